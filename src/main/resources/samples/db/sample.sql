-- SQLScript sample: statements end with ';', comments are skipped
CREATE TABLE IF NOT EXISTS public.sqlscript_demo (id INTEGER PRIMARY KEY, name VARCHAR(40));
DELETE FROM public.sqlscript_demo;
INSERT INTO public.sqlscript_demo VALUES (1, 'one; with a semicolon');
/* a block comment */
INSERT INTO public.sqlscript_demo VALUES (2, 'two');
SELECT id, name FROM public.sqlscript_demo ORDER BY id;
