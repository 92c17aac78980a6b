-- Sample script for SQLScriptController and SQLView (a temporary table, gone with the session)
create temporary table sqlscript_demo (id integer primary key, name varchar(40));
insert into sqlscript_demo values (1, 'alpha');
insert into sqlscript_demo values (2, 'beta; with semicolon');
update sqlscript_demo set name = upper(name) where id = 1;
select id, name from sqlscript_demo order by id;
