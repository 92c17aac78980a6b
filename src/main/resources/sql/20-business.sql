SET client_min_messages = warning;
-- Business layer tables: news, session store, translations, display texts, navigation,
-- task scheduler, web info, surveys. Re-runnable. Schema names follow the dbx schema map
-- (config dbx.objectserver.schema.CMN / schema.SV).
CREATE SCHEMA IF NOT EXISTS cmn;
CREATE SCHEMA IF NOT EXISTS sv;

DROP TABLE IF EXISTS cmn.news_read_by;
DROP TABLE IF EXISTS cmn.news_data;
DROP TABLE IF EXISTS cmn.news;
CREATE TABLE cmn.news (
  object_id                bigint PRIMARY KEY,
  created                  timestamp DEFAULT now(),
  changed                  timestamp DEFAULT now(),
  created_by               varchar(100),
  changed_by               varchar(100),
  created_on               varchar(100),
  changed_on               varchar(100),
  valid_from               timestamp,
  valid_to                 timestamp,
  is_mandatory             smallint DEFAULT 0,
  topic                    varchar(400),
  segment_id               bigint,
  object_state_id          bigint,
  object_state_internal_id bigint,
  limited_to               varchar(100)
);
CREATE TABLE cmn.news_data (
  object_id     bigint PRIMARY KEY,
  created       timestamp DEFAULT now(),
  changed       timestamp DEFAULT now(),
  created_by    varchar(100),
  changed_by    varchar(100),
  created_on    varchar(100),
  changed_on    varchar(100),
  news_id       bigint NOT NULL REFERENCES cmn.news(object_id) ON DELETE CASCADE,
  language_code varchar(10) NOT NULL,
  title         varchar(400),
  text          text
);
CREATE TABLE cmn.news_read_by (
  object_id  bigint PRIMARY KEY,
  created    timestamp DEFAULT now(),
  changed    timestamp DEFAULT now(),
  created_by varchar(100),
  changed_by varchar(100),
  created_on varchar(100),
  changed_on varchar(100),
  news_id    bigint NOT NULL REFERENCES cmn.news(object_id) ON DELETE CASCADE,
  user_id    bigint NOT NULL
);

-- Session store: created/changed/endoflife are kept by the database (as the data carrier expects).
DROP TABLE IF EXISTS cmn.session_data;
CREATE TABLE cmn.session_data (
  object_id  bigint PRIMARY KEY,
  id         varchar(400) NOT NULL,
  component  varchar(200),
  created    timestamp,
  changed    timestamp,
  timetolive bigint,
  endoflife  timestamp,
  data       text
);
CREATE INDEX session_data_id ON cmn.session_data(id, component);
CREATE OR REPLACE FUNCTION cmn.session_data_lifetime() RETURNS trigger AS $$
BEGIN
  IF TG_OP = 'INSERT' THEN
    NEW.created := coalesce(NEW.created, now());
  ELSE
    NEW.created := OLD.created;
  END IF;
  -- the wall-clock time: now() stays at the start of a transaction that a pooled connection may hold open
  NEW.changed := clock_timestamp();
  NEW.endoflife := clock_timestamp() + coalesce(NEW.timetolive, 0) * interval '1 second';
  RETURN NEW;
END $$ LANGUAGE plpgsql;
CREATE TRIGGER session_data_lifetime BEFORE INSERT OR UPDATE ON cmn.session_data
  FOR EACH ROW EXECUTE PROCEDURE cmn.session_data_lifetime();

-- Translations (JSP page tags), display texts and text types
DROP TABLE IF EXISTS cmn.translations;
CREATE TABLE cmn.translations (
  object_id     bigint PRIMARY KEY,
  created       timestamp DEFAULT now(),
  changed       timestamp DEFAULT now(),
  created_by    varchar(100),
  changed_by    varchar(100),
  created_on    varchar(100),
  changed_on    varchar(100),
  mandant       varchar(100),
  component     varchar(100),
  jsp_name      varchar(200),
  tag_name      varchar(200),
  language_code varchar(10),
  country_code  varchar(10),
  tag_value     text
);
CREATE INDEX translations_page ON cmn.translations(mandant, component, jsp_name);

DROP TABLE IF EXISTS cmn.displaytext;
DROP TABLE IF EXISTS cmn.texttype;
CREATE TABLE cmn.texttype (
  text_type_id         bigint PRIMARY KEY,
  text_type            varchar(100) NOT NULL,
  parent_text_type_id  bigint,
  is_managed_by_appl   smallint DEFAULT 0,
  owner                varchar(100),
  is_fully_distributed smallint DEFAULT 0,
  based_on_standard    varchar(100),
  is_untranslated      smallint DEFAULT 0,
  is_deprecated        smallint DEFAULT 0
);
CREATE TABLE cmn.displaytext (
  text_id            bigint NOT NULL,
  text_type_id       bigint NOT NULL REFERENCES cmn.texttype(text_type_id) ON DELETE CASCADE,
  language_iso_code  varchar(10) NOT NULL,
  text               varchar(2000),
  description        varchar(2000),
  code               varchar(100),
  segment_id         bigint,
  is_active          smallint DEFAULT 1,
  order_by           bigint,
  parent_text_id     bigint,
  is_default         smallint DEFAULT 0,
  app_classification varchar(100),
  PRIMARY KEY (text_id, language_iso_code)
);
-- a segment, which the news reader pages look up by the session's segment as its code (__session__.segment=2001);
-- the news item page takes the session's segment as the item's segment id
INSERT INTO cmn.texttype (text_type_id, text_type, is_untranslated) VALUES (2, 'SEGMENT', 1);
INSERT INTO cmn.displaytext (text_id, text_type_id, language_iso_code, text, code) VALUES (2001, 2, 'en', 'Segment 2001', '2001');

-- Navigation
DROP TABLE IF EXISTS cmn.navigation;
CREATE TABLE cmn.navigation (
  object_id          bigint PRIMARY KEY,
  created            timestamp DEFAULT now(),
  changed            timestamp DEFAULT now(),
  created_by         varchar(100),
  changed_by         varchar(100),
  created_on         varchar(100),
  changed_on         varchar(100),
  nav_component      varchar(100) NOT NULL,
  nav_context        varchar(200),
  nav_tag            varchar(200),
  link               varchar(1000),
  post_parameters    varchar(1000),
  target             varchar(100),
  position           bigint,
  groups             varchar(1000),
  cwid               varchar(100),
  information        varchar(1000),
  parent_id          bigint,
  access_checker     varchar(400),
  link_builder       varchar(400),
  navigation_builder varchar(400),
  to_be_translated   smallint DEFAULT 0
);
-- navigation of the application (component "main"): start page below the root, and the support console for
-- holders of the permission SUPPORT (access checker "support", nav.builder.* in web.properties; not for group gla,
-- which NavigationTester expands without a request)
INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link, position, groups, parent_id)
  VALUES (nextval('cmn.fdt_oid_seq'), 'main', 'top', 'nav.top', '/', 1, '|all|gla|admin|', NULL);
INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link, position, groups, parent_id)
  SELECT nextval('cmn.fdt_oid_seq'), 'main', 'top_home', 'nav.home', '/', 1, '|all|gla|admin|', object_id
  FROM cmn.navigation WHERE nav_component = 'main' AND nav_context = 'top';
INSERT INTO cmn.navigation (object_id, nav_component, nav_context, nav_tag, link, position, groups, parent_id, access_checker)
  SELECT nextval('cmn.fdt_oid_seq'), 'main', 'top_support', 'nav.support', '/SupportConsole', 2, '|all|admin|', object_id, 'support'
  FROM cmn.navigation WHERE nav_component = 'main' AND nav_context = 'top';

-- Task scheduler
DROP TABLE IF EXISTS cmn.scheduled_tasks;
CREATE TABLE cmn.scheduled_tasks (
  object_id       bigint PRIMARY KEY,
  task_name       varchar(200) NOT NULL UNIQUE,
  status          bigint,
  start_time      timestamp,
  interval        bigint,
  last_execution  timestamp,
  parameters      text,
  full_classname  varchar(400),
  limited_machine varchar(200)
);

-- Web info
DROP TABLE IF EXISTS cmn.webinfo;
DROP TABLE IF EXISTS cmn.webinfo_component_type;
CREATE TABLE cmn.webinfo_component_type (
  comp_type     varchar(100) PRIMARY KEY,
  comp_desc     varchar(400),
  comp_desc_tag varchar(200),
  display_group bigint
);
CREATE TABLE cmn.webinfo (
  object_id             bigint PRIMARY KEY,
  created               timestamp DEFAULT now(),
  changed               timestamp DEFAULT now(),
  created_by            varchar(100),
  changed_by            varchar(100),
  created_on            varchar(100),
  changed_on            varchar(100),
  component             varchar(200) NOT NULL UNIQUE,
  comp_type             varchar(100),
  description           varchar(1000),
  display_pos           bigint,
  email_to              varchar(1000),
  email_not_avail_body  text,
  email_avail_body      text,
  is_active_flg         smallint DEFAULT 0,
  monitor_flg           smallint DEFAULT 0,
  email_static_flg      smallint DEFAULT 0,
  email_um_flg          smallint DEFAULT 0,
  news_flg              smallint DEFAULT 0,
  news_id               bigint,
  webmetrix_flg         smallint DEFAULT 0,
  is_available_flg      smallint DEFAULT 1,
  last_avail_check      timestamp,
  last_avail_change     timestamp,
  send_news_flg         smallint DEFAULT 0,
  task_type             varchar(100),
  task_exists           varchar(400),
  task_output           text,
  send_email_static_flg smallint DEFAULT 0,
  send_email_um_flg     smallint DEFAULT 0
);
-- a change of availability marks the messages configured for the component as to be sent
-- (WIFMessagesTask sends them and clears the marks)
CREATE OR REPLACE FUNCTION cmn.webinfo_avail_change() RETURNS trigger AS $$
BEGIN
  IF NEW.is_available_flg IS DISTINCT FROM OLD.is_available_flg THEN
    NEW.send_email_static_flg := NEW.email_static_flg;
    NEW.send_email_um_flg := NEW.email_um_flg;
    NEW.send_news_flg := NEW.news_flg;
  END IF;
  RETURN NEW;
END $$ LANGUAGE plpgsql;
CREATE TRIGGER webinfo_avail_change BEFORE UPDATE ON cmn.webinfo
  FOR EACH ROW EXECUTE PROCEDURE cmn.webinfo_avail_change();

-- Surveys
DROP TABLE IF EXISTS sv.sv_survey_answer;
DROP TABLE IF EXISTS sv.sv_survey_answer_head;
DROP TABLE IF EXISTS sv.sv_survey_question;
DROP TABLE IF EXISTS sv.sv_survey_section;
DROP TABLE IF EXISTS sv.sv_survey_assign;
DROP TABLE IF EXISTS sv.sv_survey;
CREATE TABLE sv.sv_survey (
  object_id       bigint PRIMARY KEY,
  created         timestamp DEFAULT now(),
  changed         timestamp DEFAULT now(),
  created_by      varchar(100),
  changed_by      varchar(100),
  created_on      varchar(100),
  changed_on      varchar(100),
  user_changed    timestamp,
  last_changed_by varchar(100),
  sv_number       varchar(100),
  title           varchar(400),
  description     varchar(4000),
  is_deleted      smallint DEFAULT 0
);
CREATE TABLE sv.sv_survey_assign (
  object_id       bigint PRIMARY KEY,
  created         timestamp DEFAULT now(),
  changed         timestamp DEFAULT now(),
  created_by      varchar(100),
  changed_by      varchar(100),
  created_on      varchar(100),
  changed_on      varchar(100),
  user_changed    timestamp,
  last_changed_by varchar(100),
  survey_id       bigint REFERENCES sv.sv_survey(object_id),
  group_id        bigint,
  obj_table_id    bigint,
  obj_table       varchar(100),
  obj_type        varchar(100),
  title           varchar(400),
  description     varchar(4000),
  start_date      timestamp,
  end_date        timestamp,
  is_deleted      smallint DEFAULT 0,
  is_active       smallint DEFAULT 1
);
CREATE TABLE sv.sv_survey_section (
  object_id       bigint PRIMARY KEY,
  created         timestamp DEFAULT now(),
  changed         timestamp DEFAULT now(),
  created_by      varchar(100),
  changed_by      varchar(100),
  created_on      varchar(100),
  changed_on      varchar(100),
  user_changed    timestamp,
  last_changed_by varchar(100),
  survey_id       bigint REFERENCES sv.sv_survey(object_id),
  page            bigint,
  title           varchar(400),
  position        bigint
);
CREATE TABLE sv.sv_survey_question (
  object_id          bigint PRIMARY KEY,
  created            timestamp DEFAULT now(),
  changed            timestamp DEFAULT now(),
  created_by         varchar(100),
  changed_by         varchar(100),
  created_on         varchar(100),
  changed_on         varchar(100),
  user_changed       timestamp,
  last_changed_by    varchar(100),
  survey_id          bigint REFERENCES sv.sv_survey(object_id),
  survey_section_id  bigint REFERENCES sv.sv_survey_section(object_id),
  position           bigint,
  question           varchar(4000),
  answer_type        varchar(100),
  answer_texttype_id bigint,
  tooltip            varchar(4000),
  tooltip_type       varchar(100),
  is_obligatory      smallint DEFAULT 0,
  is_range           smallint DEFAULT 0,
  has_comment        smallint DEFAULT 0,
  is_deleted         smallint DEFAULT 0
);
CREATE TABLE sv.sv_survey_answer_head (
  object_id        bigint PRIMARY KEY,
  created          timestamp DEFAULT now(),
  changed          timestamp DEFAULT now(),
  created_by       varchar(100),
  changed_by       varchar(100),
  created_on       varchar(100),
  changed_on       varchar(100),
  user_changed     timestamp,
  last_changed_by  varchar(100),
  survey_assign_id bigint REFERENCES sv.sv_survey_assign(object_id),
  user_id          bigint,
  is_finalized     smallint DEFAULT 0
);
CREATE TABLE sv.sv_survey_answer (
  object_id             bigint PRIMARY KEY,
  created               timestamp DEFAULT now(),
  changed               timestamp DEFAULT now(),
  created_by            varchar(100),
  changed_by            varchar(100),
  created_on            varchar(100),
  changed_on            varchar(100),
  user_changed          timestamp,
  last_changed_by       varchar(100),
  survey_answer_head_id bigint REFERENCES sv.sv_survey_answer_head(object_id) ON DELETE CASCADE,
  survey_question_id    bigint REFERENCES sv.sv_survey_question(object_id),
  answer_texttype_id    bigint,
  comments              varchar(4000)
);

-- module version checked by OTSurveySingleton (FDTSurvey >= 1.0); table from 10-db.sql
DELETE FROM cmn.versions WHERE module = 'FDTSurvey';
INSERT INTO cmn.versions (module, version, subversion, changedby, changedon) VALUES ('FDTSurvey', 1, 0, 'setup', 'setup');
