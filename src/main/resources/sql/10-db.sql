-- Database layer (packages db, db.log, db.exchange, dbx) on PostgreSQL.
-- The schema maps schema.CMN / schema.UM / schema.SV (config dbx.objectserver.schema.*) point to "public".

-- Object ids for all data carriers (config key SelectNextOID@pgr)
DROP SEQUENCE IF EXISTS fdt_oid_seq;
CREATE SEQUENCE fdt_oid_seq START WITH 1000;

-- Module versions, read by DBSQLAccess.getModuleVersions (config key SelectModuleVersions@pgr, FDTVersionDC)
DROP TABLE IF EXISTS versions;
CREATE TABLE versions (
  module        VARCHAR(64) NOT NULL PRIMARY KEY,
  version       NUMERIC(10) NOT NULL,
  subversion    NUMERIC(10) NOT NULL,
  reqversion    NUMERIC(10),
  reqsubversion NUMERIC(10),
  iscritical    NUMERIC(1) DEFAULT 0 NOT NULL,
  changed       TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
  changedby     VARCHAR(64),
  changedon     VARCHAR(64)
);
INSERT INTO versions (module, version, subversion, changedby, changedon) VALUES ('Foundation', 1, 57, 'setup', 'setup');
