-- The stand-in's later version (3) of the question bank: the app's teacher_db.sql with these rows
-- added; build-resources.sh makes the downloadable file standin-teacher_db.db from both.
INSERT INTO "Courses" VALUES (23, '高中英语', 3, 'SENIOR_MIDDLE', 3);
INSERT INTO "TextBookVersions" VALUES (301, 23, '人教版', 1, 1);
INSERT INTO "TextBooks" VALUES (3011, 23, 301, '必修第一册', 1);
