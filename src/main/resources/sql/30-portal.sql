-- Portal integration: the CWID directory read by PSUserProfileUtilsImplOTSingleton
-- (template PSUserProfileUtilsImplOTSingleton.QueryTemplates.getCwidDetailsByCwid).
CREATE SCHEMA IF NOT EXISTS cmn;
DROP TABLE IF EXISTS cmn.cwid_details;
CREATE TABLE cmn.cwid_details (
  cwid                 varchar(100) PRIMARY KEY,
  title                varchar(100),
  firstname            varchar(200),
  middleinitial        varchar(50),
  lastname             varchar(200),
  suffix               varchar(50),
  fullname             varchar(400),
  notesname            varchar(400),
  officephonenumber    varchar(100),
  officefaxphonenumber varchar(100),
  companyname          varchar(200),
  department           varchar(200),
  location             varchar(200),
  sitecode             varchar(50),
  country              varchar(50),
  internetaddress      varchar(200)
);
