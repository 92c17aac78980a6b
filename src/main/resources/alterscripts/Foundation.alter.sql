-- Alter script of module Foundation (read by the support console's alter-script page)
--ALTER-SCRIPT:CVS1.57->1.58--
ALTER TABLE XXX_FDT.VERSIONS ADD REMARK VARCHAR(200);
UPDATE XXX_FDT.VERSIONS SET SUBVERSION = 58 WHERE MODULE = 'Foundation';
--$ID: Foundation.alter.sql 1.58 --
