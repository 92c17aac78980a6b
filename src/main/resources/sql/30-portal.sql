-- Portal integration: the CWID directory read by PSUserProfileUtilsImplOTSingleton
-- (template PSUserProfileUtilsImplOTSingleton.QueryTemplates.getCwidDetailsByCwid). The user
-- management's schema (40-usermgmt.sql) owns this table; it is only created here when missing.
CREATE SCHEMA IF NOT EXISTS cmn;
CREATE TABLE IF NOT EXISTS cmn.cwid_details (
  object_id            bigint PRIMARY KEY,
  created              timestamp,
  changed              timestamp,
  created_by           varchar(100),
  changed_by           varchar(100),
  created_on           varchar(100),
  changed_on           varchar(100),
  user_changed         timestamp,
  last_changed_by      varchar(100),
  cwid                 varchar(400),
  title                varchar(400),
  firstname            varchar(400),
  firstname_u          varchar(400),
  middleinitial        varchar(400),
  lastname             varchar(400),
  lastname_u           varchar(400),
  suffix               varchar(400),
  fullname             varchar(400),
  notesname            varchar(400),
  officephonenumber    varchar(400),
  officefaxphonenumber varchar(400),
  companyname          varchar(400),
  department           varchar(400),
  location             varchar(400),
  sitecode             varchar(400),
  country              varchar(400),
  internetaddress      varchar(400),
  is_deleted           smallint DEFAULT 0
);
