SET client_min_messages = warning;
-- User management: the [UM] tables of the user management and user management N, the
-- user parameters ([CMN].UM_User_Param) and the CWID details ([CMN-CWIDS].Cwid_Details, the
-- directory extract the owner import and the mail address resolvers read). Re-runnable.
-- Column names are the data carrier field names (matched ignoring case and "_").
CREATE SCHEMA IF NOT EXISTS cmn;
CREATE SCHEMA IF NOT EXISTS um;

DROP TABLE IF EXISTS um.um_users CASCADE;
DROP TABLE IF EXISTS um.um_groups CASCADE;
DROP TABLE IF EXISTS um.um_profiles CASCADE;
DROP TABLE IF EXISTS um.um_permissions CASCADE;
DROP TABLE IF EXISTS um.um_pgu_permissions CASCADE;
DROP TABLE IF EXISTS um.um_users_groups CASCADE;
DROP TABLE IF EXISTS um.um_users_profiles CASCADE;
DROP TABLE IF EXISTS um.um_obj_permission CASCADE;
DROP TABLE IF EXISTS um.um_dpt_permission CASCADE;
DROP TABLE IF EXISTS cmn.um_user_param CASCADE;
DROP TABLE IF EXISTS cmn.cwid_details CASCADE;
CREATE TABLE um.um_users (
  object_id                      bigint PRIMARY KEY,
  created                        timestamp,
  changed                        timestamp,
  created_by                     varchar(100),
  changed_by                     varchar(100),
  created_on                     varchar(100),
  changed_on                     varchar(100),
  user_changed                   timestamp,
  last_changed_by                varchar(100),
  objectstate_id                 bigint,
  objectstateinternal_id         bigint,
  cwid                           varchar(400),
  login_id                       varchar(400),
  login_password                 varchar(400),
  salutation_id                  bigint,
  title                          varchar(400),
  lastname                       varchar(400),
  middleinitial                  varchar(400),
  firstname                      varchar(400),
  email                          varchar(400),
  phone1                         varchar(400),
  phone2                         varchar(400),
  fax                            varchar(400),
  address                        varchar(400),
  timezone_id                    bigint,
  language_code                  varchar(400),
  country_code                   varchar(400),
  display_language_code          varchar(400),
  display_country_code           varchar(400),
  state_province                 varchar(400),
  termsofuse                     timestamp,
  termsofuselast                 timestamp,
  lastlogin                      timestamp,
  isexternal                     smallint DEFAULT 0,
  reports_show_logs              smallint,
  sponsored_by                   varchar(400),
  do_ext_revalidate              smallint DEFAULT 0,
  ext_id                         varchar(400),
  title_comment                  varchar(400),
  company_name                   varchar(400),
  company_code                   varchar(400),
  leading_subgroup               varchar(400),
  org_name                       varchar(400),
  org_acronym                    varchar(400),
  org_unit                       bigint,
  location                       varchar(400),
  site_code                      varchar(400),
  building                       varchar(400),
  room                           varchar(400),
  external_company               varchar(400),
  primary_cwid                   varchar(400),
  supervisor_cwid                varchar(400),
  sponsor_cwid                   varchar(400),
  out_of_office_start_date       timestamp,
  out_of_office_end_date         timestamp,
  out_of_office_msg              varchar(400),
  out_of_office_appl_act_date    timestamp,
  out_of_office_appl_deact_date  timestamp,
  out_of_office_deputy_user_cwid varchar(400),
  is_pw_reset_requested          smallint,
  supervisor_cwid_f              varchar(400),
  supervisor_cwid_r              varchar(400),
  related_cwid1                  varchar(400),
  related_cwid2                  varchar(400),
  related_cwid3                  varchar(400),
  is_training_required           smallint,
  last_training_date             timestamp,
  position_text                  varchar(400),
  global_job_text                varchar(400),
  is_contractor_cwid             smallint,
  is_machine_cwid                smallint,
  is_primary_cwid                smallint,
  is_secondary_cwid              smallint,
  last_verified_date             timestamp,
  expiry_date                    timestamp,
  expiry_mail_sent               timestamp,
  expiry_reminder_sent           timestamp,
  was_locked_inactive_date       timestamp,
  was_locked_reason              varchar(400)
);
CREATE TRIGGER um_users_cc BEFORE INSERT OR UPDATE ON um.um_users FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_groups (
  object_id                  bigint PRIMARY KEY,
  created                    timestamp,
  changed                    timestamp,
  created_by                 varchar(100),
  changed_by                 varchar(100),
  created_on                 varchar(100),
  changed_on                 varchar(100),
  user_changed               timestamp,
  last_changed_by            varchar(100),
  groupnumber                varchar(400),
  groupname                  varchar(400),
  groupdescription           varchar(400),
  objectstate_id             bigint,
  subtype                    varchar(400),
  toptype                    varchar(400),
  md_system_id_group_number  varchar(400),
  md_is_delete_marked        smallint,
  md_vat_reg_number          varchar(400),
  ad_name1                   varchar(400),
  ad_name2                   varchar(400),
  ad_name3                   varchar(400),
  ad_name4                   varchar(400),
  ad_street                  varchar(400),
  ad_st_postal_code          varchar(400),
  ad_st_city                 varchar(400),
  ad_st_city_area            varchar(400),
  ad_post_box                varchar(400),
  ad_pb_postal_code          varchar(400),
  ad_pb_city                 varchar(400),
  ad_pb_city_area            varchar(400),
  ad_state_province          varchar(400),
  ad_formatted_address_lines varchar(400),
  ad_language_code           varchar(400),
  ad_country_code            varchar(400),
  ad_phone1                  varchar(400),
  ad_fax                     varchar(400),
  ad_email                   varchar(400),
  ad_website                 varchar(400),
  do_ext_revalidate          smallint DEFAULT 0
);
CREATE TRIGGER um_groups_cc BEFORE INSERT OR UPDATE ON um.um_groups FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_profiles (
  object_id          bigint PRIMARY KEY,
  created            timestamp,
  changed            timestamp,
  created_by         varchar(100),
  changed_by         varchar(100),
  created_on         varchar(100),
  changed_on         varchar(100),
  user_changed       timestamp,
  last_changed_by    varchar(100),
  profilename        varchar(400),
  profiledescription varchar(400),
  isexternal         smallint DEFAULT 0,
  do_ext_revalidate  smallint DEFAULT 0,
  type               varchar(400),
  owner              varchar(400)
);
CREATE TRIGGER um_profiles_cc BEFORE INSERT OR UPDATE ON um.um_profiles FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_permissions (
  object_id             bigint PRIMARY KEY,
  created               timestamp,
  changed               timestamp,
  created_by            varchar(100),
  changed_by            varchar(100),
  created_on            varchar(100),
  changed_on            varchar(100),
  user_changed          timestamp,
  last_changed_by       varchar(100),
  permissionname        varchar(400),
  permissiondescription varchar(400),
  code                  varchar(400),
  assign_user           smallint DEFAULT 0,
  assign_group          smallint DEFAULT 0,
  assign_profile        smallint DEFAULT 0,
  type                  varchar(400),
  orderby               bigint,
  do_ext_revalidate     smallint DEFAULT 0
);
CREATE TRIGGER um_permissions_cc BEFORE INSERT OR UPDATE ON um.um_permissions FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_pgu_permissions (
  object_id         bigint PRIMARY KEY,
  created           timestamp,
  changed           timestamp,
  created_by        varchar(100),
  changed_by        varchar(100),
  created_on        varchar(100),
  changed_on        varchar(100),
  user_changed      timestamp,
  last_changed_by   varchar(100),
  permission_id     bigint,
  profile_id        bigint,
  user_id           bigint,
  group_id          bigint,
  do_ext_revalidate smallint DEFAULT 0
);
CREATE TRIGGER um_pgu_permissions_cc BEFORE INSERT OR UPDATE ON um.um_pgu_permissions FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_users_groups (
  object_id         bigint PRIMARY KEY,
  created           timestamp,
  changed           timestamp,
  created_by        varchar(100),
  changed_by        varchar(100),
  created_on        varchar(100),
  changed_on        varchar(100),
  user_changed      timestamp,
  last_changed_by   varchar(100),
  user_id           bigint,
  group_id          bigint,
  do_ext_revalidate smallint DEFAULT 0
);
CREATE TRIGGER um_users_groups_cc BEFORE INSERT OR UPDATE ON um.um_users_groups FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_users_profiles (
  object_id         bigint PRIMARY KEY,
  created           timestamp,
  changed           timestamp,
  created_by        varchar(100),
  changed_by        varchar(100),
  created_on        varchar(100),
  changed_on        varchar(100),
  user_changed      timestamp,
  last_changed_by   varchar(100),
  user_id           bigint,
  profile_id        bigint,
  do_ext_revalidate smallint DEFAULT 0
);
CREATE TRIGGER um_users_profiles_cc BEFORE INSERT OR UPDATE ON um.um_users_profiles FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_obj_permission (
  object_id         bigint PRIMARY KEY,
  created           timestamp,
  changed           timestamp,
  created_by        varchar(100),
  changed_by        varchar(100),
  created_on        varchar(100),
  changed_on        varchar(100),
  user_changed      timestamp,
  last_changed_by   varchar(100),
  obj_table_id      bigint,
  obj_table         varchar(400),
  obj_type          varchar(400),
  permission        varchar(400),
  profile_id        bigint,
  user_id           bigint,
  group_id          bigint,
  do_ext_revalidate smallint DEFAULT 0
);
CREATE TRIGGER um_obj_permission_cc BEFORE INSERT OR UPDATE ON um.um_obj_permission FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE um.um_dpt_permission (
  object_id         bigint PRIMARY KEY,
  created           timestamp,
  changed           timestamp,
  created_by        varchar(100),
  changed_by        varchar(100),
  created_on        varchar(100),
  changed_on        varchar(100),
  user_changed      timestamp,
  last_changed_by   varchar(100),
  text_id           bigint,
  code              varchar(400),
  text_type_id      bigint,
  permission        varchar(400),
  profile_id        bigint,
  user_id           bigint,
  group_id          bigint,
  do_ext_revalidate smallint DEFAULT 0
);
CREATE TRIGGER um_dpt_permission_cc BEFORE INSERT OR UPDATE ON um.um_dpt_permission FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE cmn.um_user_param (
  object_id       bigint PRIMARY KEY,
  created         timestamp,
  changed         timestamp,
  created_by      varchar(100),
  changed_by      varchar(100),
  created_on      varchar(100),
  changed_on      varchar(100),
  user_changed    timestamp,
  last_changed_by varchar(100),
  is_deleted      smallint DEFAULT 0,
  user_id         bigint,
  param_type_code varchar(400),
  object_no       varchar(400),
  value1_char     varchar(400),
  value1_date     timestamp,
  value1_number   numeric,
  value2_char     varchar(400),
  value2_date     timestamp,
  value2_number   numeric,
  value1_id       bigint,
  value2_id       bigint,
  value_big_char  varchar(400)
);
CREATE TRIGGER um_user_param_cc BEFORE INSERT OR UPDATE ON cmn.um_user_param FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();
CREATE TABLE cmn.cwid_details (
  object_id            bigint PRIMARY KEY,
  created              timestamp,
  changed              timestamp,
  created_by           varchar(100),
  changed_by           varchar(100),
  created_on           varchar(100),
  changed_on           varchar(100),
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
  it_status            varchar(400),
  purpose_of_usage     varchar(400),
  is_deleted           smallint DEFAULT 0
);
CREATE TRIGGER cwid_details_cc BEFORE INSERT OR UPDATE ON cmn.cwid_details FOR EACH ROW EXECUTE PROCEDURE cmn.fdt_created_changed();

-- Schema versions the user management checks at start (Foundation-UserMgmt >= 1.24, 1.37 enables
-- the newer templates; Foundation-UserMgmtO >= 1.25 for the old user management)
DELETE FROM cmn.versions WHERE module IN ('Foundation-UserMgmt', 'Foundation-UserMgmtO');
INSERT INTO cmn.versions (module, version, subversion, changedby, changedon) VALUES ('Foundation-UserMgmt', 1, 37, 'setup', 'setup');
INSERT INTO cmn.versions (module, version, subversion, changedby, changedon) VALUES ('Foundation-UserMgmtO', 1, 25, 'setup', 'setup');

-- The profiles the user management assigns: "exu" to external users, "int" to owners
INSERT INTO um.um_profiles (object_id, profilename, profiledescription, isexternal, type, created_by)
  VALUES (nextval('cmn.fdt_oid_seq'), 'exu', 'External user', 1, 'FDT', 'setup');
INSERT INTO um.um_profiles (object_id, profilename, profiledescription, isexternal, type, created_by)
  VALUES (nextval('cmn.fdt_oid_seq'), 'int', 'Owner (internal user)', 0, 'FDT', 'setup');

-- The active languages (a language entry active in its own language): FormatPool maps every other
-- language, and a user without a display locale, to CMN.FormatterPool.inactiveLanguageFallbackLocale
DELETE FROM cmn.displaytext WHERE text_type_id = 5 AND text_id IN (5001, 5002, 5003);
INSERT INTO cmn.texttype (text_type_id, text_type) SELECT 5, 'LANGUAGE'
  WHERE NOT EXISTS (SELECT 1 FROM cmn.texttype WHERE text_type_id = 5);
INSERT INTO cmn.displaytext (text_id, text_type_id, language_iso_code, text, code, is_active, order_by)
  VALUES (5001, 5, 'de', 'Deutsch', 'de', 1, 1), (5002, 5, 'en', 'English', 'en', 1, 2), (5003, 5, 'fr', 'Français', 'fr', 1, 3);

-- Mail texts of the user expiry task (UserExpiryTask: tagsMandant FDT, tagsComponent UserMgmtN, page ExpiryTask)
DELETE FROM cmn.translations WHERE mandant = 'FDT' AND component = 'UserMgmtN' AND jsp_name = 'ExpiryTask';
INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name, language_code, country_code, tag_value) VALUES
  (nextval('cmn.fdt_oid_seq'), 'FDT', 'UserMgmtN', 'ExpiryTask', 'USER_EXPIRY_SUBJECT', 'en', 'US', 'User account of [EXPIRED_USERNAME] ([EXPIRED_CWID]) expires'),
  (nextval('cmn.fdt_oid_seq'), 'FDT', 'UserMgmtN', 'ExpiryTask', 'USER_EXPIRED_SUBJECT', 'en', 'US', 'User account of [EXPIRED_USERNAME] ([EXPIRED_CWID]) expired'),
  (nextval('cmn.fdt_oid_seq'), 'FDT', 'UserMgmtN', 'ExpiryTask', 'USER_EXPIRY_REMINDER', 'en', 'US', 'Dear [RECEIVER_USERNAME], the user account of [EXPIRED_USERNAME] ([EXPIRED_CWID]) expires on [DATE] (within [DAYS] days). [OPEN_EXTEND_USER_EXPIRY_BASE_URL]'),
  (nextval('cmn.fdt_oid_seq'), 'FDT', 'UserMgmtN', 'ExpiryTask', 'USER_EXPIRED_MAIL', 'en', 'US', 'Dear [RECEIVER_USERNAME], the user account of [EXPIRED_USERNAME] ([EXPIRED_CWID]) expired on [DATE] and has been locked.');
