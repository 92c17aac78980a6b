-- Database layer (packages db, db.log, db.exchange, dbx) on PostgreSQL.
-- Schemas of the table templates [CMN].X, [UM].X, [SV].X (config dbx.objectserver.schema.*).
CREATE SCHEMA IF NOT EXISTS cmn;
CREATE SCHEMA IF NOT EXISTS um;
CREATE SCHEMA IF NOT EXISTS sv;

-- Object ids for all data carriers (config key SelectNextOID@pgr); kept on a re-run so ids stay unique
CREATE SEQUENCE IF NOT EXISTS cmn.fdt_oid_seq START WITH 1000;

-- Module versions, read by DBSQLAccess.getModuleVersions (config key SelectModuleVersions, FDTVersionDC)
DROP TABLE IF EXISTS cmn.versions;
CREATE TABLE cmn.versions (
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
INSERT INTO cmn.versions (module, version, subversion, changedby, changedon) VALUES ('Foundation', 1, 57, 'setup', 'setup');

-- CREATED / CHANGED of the changeable data carriers are kept by the database: the carriers store
-- them as given (usually null) and read them back after the store. Attach to a table with
--   CREATE TRIGGER <table>_cc BEFORE INSERT OR UPDATE ON <table> FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE OR REPLACE FUNCTION cmn.fdt_created_changed() RETURNS trigger AS $$
BEGIN
  IF TG_OP = 'INSERT' THEN
    NEW.created := COALESCE(NEW.created, LOCALTIMESTAMP);
  ELSE
    NEW.created := OLD.created;
  END IF;
  NEW.changed := LOCALTIMESTAMP;
  RETURN NEW;
END;
$$ LANGUAGE plpgsql;
