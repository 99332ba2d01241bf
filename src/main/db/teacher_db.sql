-- The question-bank database that the app ships as the asset teacher_db.db (build-resources.sh
-- makes it from this file). Tables as DaoMaster creates them; user_version is DaoMaster's
-- SCHEMA_VERSION, so greenDAO opens the copied file without creating the tables again.
PRAGMA user_version = 2;

CREATE TABLE "Area" ("id" INTEGER NOT NULL, "name" TEXT, "shortName" TEXT);
CREATE TABLE "CatalogNodes" ("Id" INTEGER PRIMARY KEY NOT NULL, "Depth" INTEGER NOT NULL, "KPointIds" TEXT,
  "Name" TEXT, "Ordinal" INTEGER NOT NULL, "ParentId" INTEGER NOT NULL, "TextBookId" INTEGER NOT NULL,
  "Checked" INTEGER NOT NULL);
CREATE TABLE "EduInfoClass" ("ClassID" TEXT, "ClassName" TEXT, "ParentID" TEXT, "Child" TEXT, "OrderID" TEXT,
  "ChannelID" TEXT);
CREATE TABLE "Courses" ("CoursesID" INTEGER NOT NULL, "CoursesName" TEXT, "Ordinal" INTEGER NOT NULL, "Stage" TEXT,
  "SubjectId" INTEGER NOT NULL);
CREATE TABLE "KnowledgePoints" ("Id" INTEGER NOT NULL, "CourseId" INTEGER NOT NULL, "Depth" INTEGER NOT NULL,
  "Name" TEXT, "Ordinal" INTEGER NOT NULL, "ParentId" INTEGER NOT NULL, "Type" TEXT);
CREATE TABLE "StudentAnswerImg" ("ImageId" INTEGER PRIMARY KEY AUTOINCREMENT, "StudentId" INTEGER NOT NULL,
  "HomeworkId" INTEGER NOT NULL, "ImgWidth" INTEGER NOT NULL, "ImgHeight" INTEGER NOT NULL, "ImgKey" TEXT,
  "ImgPath" TEXT);
CREATE TABLE "QuesTypes" ("Id" INTEGER NOT NULL, "Name" TEXT, "CourseId" INTEGER NOT NULL,
  "ParentId" INTEGER NOT NULL, "Ordinal" INTEGER NOT NULL);
CREATE TABLE "StudentAnswers" ("Id" INTEGER NOT NULL);
CREATE TABLE "TextBooks" ("Id" INTEGER NOT NULL, "CourseId" INTEGER NOT NULL, "VersionId" INTEGER NOT NULL,
  "Volume" TEXT, "Ordinal" INTEGER NOT NULL);
CREATE TABLE "TextBookVersions" ("Id" INTEGER NOT NULL, "CourseId" INTEGER NOT NULL, "Name" TEXT,
  "InUse" INTEGER NOT NULL, "Ordinal" INTEGER NOT NULL);

-- The first area row stands for all areas: PaperFilterPopup replaces it with 全部地区 (id 0).
INSERT INTO "Area" VALUES (0, '全国', '全国');
INSERT INTO "Area" VALUES (11, '北京市', '北京'), (33, '浙江省', '浙江');

-- Two subjects (1 语文, 2 数学), each in the junior and the senior stage.
INSERT INTO "Courses" VALUES
  (11, '初中语文', 1, 'JUNIOR_MIDDLE', 1), (12, '初中数学', 2, 'JUNIOR_MIDDLE', 2),
  (21, '高中语文', 1, 'SENIOR_MIDDLE', 1), (22, '高中数学', 2, 'SENIOR_MIDDLE', 2);

-- Textbook versions (InUse 0 is not offered) and their books.
INSERT INTO "TextBookVersions" VALUES
  (101, 21, '人教版', 1, 1), (102, 21, '苏教版', 0, 2),
  (201, 22, '人教A版', 1, 1), (202, 22, '北师大版', 1, 2),
  (111, 11, '人教版', 1, 1), (121, 12, '人教版', 1, 1);
INSERT INTO "TextBooks" VALUES
  (1011, 21, 101, '必修上册', 1), (1012, 21, 101, '必修下册', 2),
  (2011, 22, 201, '必修第一册', 1), (2012, 22, 201, '必修第二册', 2),
  (2021, 22, 202, '必修第一册', 1),
  (1111, 11, 111, '七年级上册', 1), (1211, 12, 121, '七年级上册', 1);

-- Catalogue trees (ParentId 0 at the top, Depth from 1); KPointIds names the knowledge points.
INSERT INTO "CatalogNodes" VALUES
  (101101, 1, '21102', '第一单元 青春激扬', 1, 0, 1011, 0),
  (101102, 2, '21102', '沁园春·长沙', 1, 101101, 1011, 0),
  (101103, 2, '21102', '立在地球边上放号', 2, 101101, 1011, 0),
  (101104, 1, '21103', '第二单元 劳动光荣', 2, 0, 1011, 0),
  (101105, 2, '21103', '喜看稻菽千重浪', 1, 101104, 1011, 0),
  (201101, 1, '22102,22103', '第一章 集合与常用逻辑用语', 1, 0, 2011, 0),
  (201102, 2, '22102', '1.1 集合的概念', 1, 201101, 2011, 0),
  (201103, 2, '22103', '1.2 集合间的基本关系', 2, 201101, 2011, 0),
  (201104, 1, '22105', '第二章 一元二次函数、方程和不等式', 2, 0, 2011, 0),
  (201105, 2, '22105', '2.1 等式性质与不等式性质', 1, 201104, 2011, 0),
  (201201, 1, '22107', '第六章 平面向量及其应用', 1, 0, 2012, 0),
  (201202, 2, '22107', '6.1 平面向量的概念', 1, 201201, 2012, 0);

-- Knowledge points of each senior course: NODE groups KNOWLEDGE_POINT entries.
INSERT INTO "KnowledgePoints" VALUES
  (21101, 21, 1, '现代文阅读', 1, 0, 'NODE'),
  (21102, 21, 2, '文学类文本阅读', 1, 21101, 'KNOWLEDGE_POINT'),
  (21103, 21, 2, '论述类文本阅读', 2, 21101, 'KNOWLEDGE_POINT'),
  (21104, 21, 1, '语言文字运用', 2, 0, 'NODE'),
  (21105, 21, 2, '病句辨析', 1, 21104, 'KNOWLEDGE_POINT'),
  (22101, 22, 1, '集合', 1, 0, 'NODE'),
  (22102, 22, 2, '集合的含义与表示', 1, 22101, 'KNOWLEDGE_POINT'),
  (22103, 22, 2, '集合间的基本关系', 2, 22101, 'KNOWLEDGE_POINT'),
  (22104, 22, 1, '不等式', 2, 0, 'NODE'),
  (22105, 22, 2, '不等式的性质', 1, 22104, 'KNOWLEDGE_POINT'),
  (22106, 22, 1, '平面向量', 3, 0, 'NODE'),
  (22107, 22, 2, '平面向量的概念', 1, 22106, 'KNOWLEDGE_POINT');

-- Question types of each course; 选择题 of 高中数学 has two sub-types. Ids 2 to 7 are the app's choice
-- types (2, 3, 6 single, 4, 5, 7 multiple; GetQuesStatisticsResult), alike in every course.
INSERT INTO "QuesTypes" VALUES
  (3, '选择题', 21, 0, 1), (8, '现代文阅读', 21, 0, 2), (9, '作文', 21, 0, 3),
  (11, '选择题', 22, 0, 1), (12, '填空题', 22, 0, 2), (13, '解答题', 22, 0, 3),
  (2, '单选题', 22, 11, 1), (4, '多选题', 22, 11, 2),
  (3, '选择题', 11, 0, 1), (3, '选择题', 12, 0, 1), (32, '解答题', 12, 0, 2);

-- Reading sub-classes (EduInfoClass): ParentID is the class of a reading page (arrays_reading.xml),
-- whose HomeworkClassFragment then lists these instead of its articles.
INSERT INTO "EduInfoClass" VALUES
  ('10101', '人工智能', '101', '0', '1', '前沿常识'), ('10102', '航天探索', '101', '0', '2', '前沿常识');
