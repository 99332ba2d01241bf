/*
 * Stand-in desk for homework management (the homework button of the hub): the teachers' classes
 * and subjects (teaching records, userClassListUrl), homeworks with their sections and questions,
 * the assignment of a homework to classes with its dates, the unassigned list, renaming, new
 * dates, cancelling, saving an edited homework, replacement questions and error reports. State in
 * memory, seeded from the classpath resource /standin-homework.json; the records are package
 * fields so that other desks (and tests, through server.desk(HomeworkDesk.class)) read and extend
 * them. Dates are "yyyy-MM-dd HH:mm:ss" in this JVM's time zone, as the app formats them.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeworkDesk implements StandInServer.Desk {

    private StandInServer server;
    /** The records, as the data file holds them. */
    Records data;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        data = server.load("/standin-homework.json", Records.class);
        for (Homework h : data.Homeworks) {
            for (Section sec : h.Sections) {
                original(sec.Questions);
            }
        }
        original(data.Bank);
        routes.put("/Teacher/Teaching/GetUserClassList", call -> userClassList(call.query));
        routes.put("/Teacher/HomeWork/GetTRHomeWorkLIstByClassId", call -> homeworkList(call.query));
        routes.put("/Teacher/HomeWork/GetNoAssignmentList", call -> noAssignmentList(call.query));
        routes.put("/Teacher/HomeWork/GetHWAssignedClasses", call -> assignedClasses(call.query));
        routes.put("/Teacher/HomeWork/CancelHomeWork", call -> cancel(call.query));
        routes.put("/Teacher/HomeWork/UpdateHomeworkName", call -> rename(call.query));
        routes.put("/Teacher/HomeWork/GetHomeWorkStructure", call -> structure(call.query));
        routes.put("/Teacher/HomeWork/GetHomeWorkInfoByHomeWorkId", call -> info(call.query));
        routes.put("/Teacher/HomeWork/NoAssginHomeWorkSave", call -> save(call.query, call.text()));
        routes.put("/teacher/homework/GetClassListForAssign", call -> classesForAssign(call.query));
        routes.put("/Teacher/HomeWork/v2/AddTRHomeWorks", call -> assign(call.text()));
        routes.put("/Teacher/QuesStatistics/GetReplaceMDMQuesList", call -> replacements(call.query));
        routes.put("/Teacher/QuesStatistics/PostErrorQues", call -> errorReport(call.text()));
        routes.put("/HomeworkDocs/page", call -> "<html><body><p>" + call.query.get("text") + "</p></body></html>");
    }

    // ---- endpoints ----

    /** userid: the teacher's teaching records (class and subject), as the class tabs show them. */
    private JsonObject userClassList(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (Teaching t : data.Teaching) {
            if (String.valueOf(t.UserID).equals(q.get("userid"))) {
                StandInServer.SchoolClass c = server.findClass(t.ClassID);
                JsonObject o = classJson(c);
                o.addProperty("ID", t.ID);
                o.addProperty("SubjectID", t.SubjectID);
                o.addProperty("SubjectName", t.SubjectName);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** subjectid, classid, userid: the homeworks of the subject assigned to the class. */
    private JsonObject homeworkList(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (Assignment a : data.Assignments) {
            Homework h = homework(a.TRHomeWorkID);
            if (h != null && String.valueOf(a.ClassID).equals(q.get("classid"))
                    && String.valueOf(h.SubjectID).equals(q.get("subjectid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("AssignID", String.valueOf(a.AssignID));
                o.addProperty("TRHomeWorkID", h.TRHomeWorkID);
                o.addProperty("TRHomeWorkName", h.TRHomeWorkName);
                o.addProperty("UserID", String.valueOf(h.UserID));
                o.addProperty("PFlag", h.PFlag);
                o.addProperty("IsExam", h.IsExam);
                o.addProperty("StartDateStr", a.StartDate);
                o.addProperty("CompleteDateStr", a.CompleteDate);
                o.addProperty("Status", status(a));
                o.addProperty("Cancelable", !a.Submitted);
                o.addProperty("PreviewVideo", a.PreviewVideo);
                o.addProperty("PreviewVideoImgPath", a.PreviewVideoImgPath);
                o.addProperty("ReviewVideo", a.ReviewVideo);
                o.addProperty("ReviewVideoImgPath", a.ReviewVideoImgPath);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** userid: the teacher's homeworks that no class has. */
    private JsonObject noAssignmentList(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (Homework h : data.Homeworks) {
            if (String.valueOf(h.UserID).equals(q.get("userid")) && assignments(h.TRHomeWorkID).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("TRHomeWorkID", h.TRHomeWorkID);
                o.addProperty("TRHomeWorkName", h.TRHomeWorkName);
                o.addProperty("UserID", h.UserID);
                o.addProperty("PFlag", h.PFlag);
                o.addProperty("SubjectID", h.SubjectID);
                o.addProperty("CoursesID", h.CoursesID);
                o.addProperty("DateTime", h.DateTime);
                o.addProperty("DateTimeStr", h.DateTime);
                o.addProperty("Assigned", false);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** homeworkid: the classes that have the homework, each with whether a student submitted. */
    private JsonObject assignedClasses(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (Assignment a : assignments(parse(q.get("homeworkid")))) {
            JsonObject o = classJson(server.findClass(a.ClassID));
            o.addProperty("ID", a.AssignID);
            o.addProperty("IsAssign", true);
            o.addProperty("IsMine", true);
            o.addProperty("IsSubmited", a.Submitted);
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /** userid, classids (comma-joined), homeworkid: takes the homework back from those classes. */
    private JsonObject cancel(Map<String, String> q) {
        Homework h = homework(parse(q.get("homeworkid")));
        if (h == null || !String.valueOf(h.UserID).equals(q.get("userid"))) {
            return StandInServer.bool(false, "只能撤销自己布置的作业");
        }
        List<Assignment> gone = new ArrayList<>();
        for (String id : String.valueOf(q.get("classids")).split(",")) {
            for (Assignment a : assignments(h.TRHomeWorkID)) {
                if (String.valueOf(a.ClassID).equals(id.trim())) {
                    if (a.Submitted) {
                        return StandInServer.bool(false, "已有学生提交，不能撤销");
                    }
                    gone.add(a);
                }
            }
        }
        if (gone.isEmpty()) {
            return StandInServer.bool(false, "未布置到所选班级");
        }
        data.Assignments.removeAll(gone);
        return StandInServer.bool(true, "");
    }

    /** hwid, hwname, startdate and completedate (epoch ms), assignid: a new name and new dates. */
    private JsonObject rename(Map<String, String> q) {
        Homework h = homework(parse(q.get("hwid")));
        Assignment a = null;
        for (Assignment x : data.Assignments) {
            if (String.valueOf(x.AssignID).equals(q.get("assignid"))) {
                a = x;
            }
        }
        String name = q.get("hwname");
        if (h == null || a == null || a.TRHomeWorkID != h.TRHomeWorkID) {
            return StandInServer.fail("作业不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.bool(false, "作业名称不能为空");
        }
        long start = parseMillis(q.get("startdate"));
        long end = parseMillis(q.get("completedate"));
        if (end <= start) {
            return StandInServer.bool(false, "截止时间须晚于开始时间");
        }
        h.TRHomeWorkName = name;
        a.StartDate = format(start);
        a.CompleteDate = format(end);
        return StandInServer.bool(true, "");
    }

    /** homeworkid: the homework with its sections and questions. */
    private JsonObject structure(Map<String, String> q) {
        Homework h = homework(parse(q.get("homeworkid")));
        if (h == null) {
            return StandInServer.fail("作业不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("TRHomeWorkID", h.TRHomeWorkID);
        o.addProperty("TRHomeWorkName", h.TRHomeWorkName);
        o.addProperty("PFlag", h.PFlag);
        o.addProperty("PathContent", doc(h.PathContent));
        o.addProperty("PathAnswer", doc(h.PathAnswer));
        o.addProperty("Notes", h.Notes);
        o.add("Sections", server.gson.toJsonTree(h.Sections));
        return hosted(StandInServer.ok(o));
    }

    /** homeworkid: the homework's record, its document pages and its questions one by one. */
    private JsonObject info(Map<String, String> q) {
        Homework h = homework(parse(q.get("homeworkid")));
        if (h == null) {
            return StandInServer.fail("作业不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("TRHomeWorkID", h.TRHomeWorkID);
        o.addProperty("TRHomeWorkName", h.TRHomeWorkName);
        o.addProperty("SubjectID", h.SubjectID);
        o.addProperty("PathContent", doc(h.PathContent));
        o.addProperty("PathAnswer", doc(h.PathAnswer));
        JsonArray sections = new JsonArray();
        JsonArray questions = new JsonArray();
        for (Section s : h.Sections) {
            for (Question x : s.Questions) {
                JsonObject sec = new JsonObject();
                sec.addProperty("Description", s.Content);
                sec.addProperty("QuesID", x.QuesId);
                sec.addProperty("TRHomeWorkID", h.TRHomeWorkID);
                sections.add(sec);
                questions.add(questionJson(x, 0));
            }
        }
        o.add("HomeWorkSections", sections);
        o.add("Question", questions);
        return hosted(StandInServer.ok(o));
    }

    /**
     * Query courseid, homeworkid, homeworkname; body (the app posts its form values as the body):
     * the sections as the edit screen saves them ([{Content, Num, List: [{QuesId, OrderNumber, Score, Child: [{QuesId, OrderNumber,
     * Score}]}]}]). A question is found in the homework or in the bank. Answers the homework id.
     */
    JsonObject save(Map<String, String> p, String pamer) {
        Homework h = homework(parse(p.get("homeworkid")));
        String name = p.get("homeworkname");
        if (h == null) {
            return StandInServer.fail("作业不存在");
        }
        if (name == null || name.trim().isEmpty() || pamer.isEmpty()) {
            return StandInServer.fail("作业名称不能为空");
        }
        List<Section> sections = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(pamer).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            Section s = new Section();
            s.Content = StandInServer.string(in, "Content");
            for (JsonElement qe : in.getAsJsonArray("List")) {
                Question x = copy(qe.getAsJsonObject(), h);
                if (x == null) {
                    return StandInServer.fail("题目不存在");
                }
                JsonArray child = qe.getAsJsonObject().getAsJsonArray("Child");
                if (child != null && child.size() > 0) {
                    x.Child = new ArrayList<>();
                    for (JsonElement ce : child) {
                        Question c = copy(ce.getAsJsonObject(), h);
                        if (c == null) {
                            return StandInServer.fail("题目不存在");
                        }
                        x.Child.add(c);
                    }
                }
                s.Questions.add(x);
            }
            if (!s.Questions.isEmpty()) {
                sections.add(s);
            }
        }
        if (sections.isEmpty()) {
            return StandInServer.fail("作业没有题目");
        }
        h.Sections = sections;
        h.TRHomeWorkName = name;
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", h.TRHomeWorkID);
        return r;
    }

    /** userid, homeworkid: the teacher's classes in the homework's subject, and which have it. */
    private JsonObject classesForAssign(Map<String, String> q) {
        Homework h = homework(parse(q.get("homeworkid")));
        if (h == null) {
            return StandInServer.fail("作业不存在");
        }
        JsonArray list = new JsonArray();
        for (Teaching t : data.Teaching) {
            if (String.valueOf(t.UserID).equals(q.get("userid")) && t.SubjectID == h.SubjectID) {
                JsonObject o = classJson(server.findClass(t.ClassID));
                o.addProperty("SubjectID", t.SubjectID);
                o.addProperty("SubjectName", t.SubjectName);
                o.addProperty("IsMine", true);
                o.addProperty("IsAssign", assignment(h.TRHomeWorkID, t.ClassID) != null);
                o.addProperty("StudentNumber", server.classStudents(t.ClassID).size());
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /**
     * Body (the app posts its one form value, para, as the body): {TRHomeWorkID, TRHomeWorkName, ClassID (comma-joined), StartDate, CompleteDate,
     * Notes, OpenAnswerType, OpenAnswerTime, Permission, PreviewVideo, ReviewVideo}. One
     * assignment per class; a class that already has the homework is refused.
     */
    private JsonObject assign(String para) {
        if (!para.startsWith("{")) {
            return StandInServer.fail("参数错误");
        }
        JsonObject raw = JsonParser.parseString(para).getAsJsonObject();
        String classIds = StandInServer.string(raw, "ClassID");
        raw.remove("ClassID");
        Assignment in = server.gson.fromJson(raw, Assignment.class);
        Homework h = homework(in.TRHomeWorkID);
        if (h == null || classIds == null || classIds.isEmpty()) {
            return StandInServer.bool(false, "请选择班级");
        }
        if (parseDate(in.CompleteDate) <= parseDate(in.StartDate)) {
            return StandInServer.bool(false, "截止时间须晚于开始时间");
        }
        List<Assignment> added = new ArrayList<>();
        for (String id : classIds.split(",")) {
            int classId = parse(id.trim());
            if (server.findClass(classId) == null || assignment(h.TRHomeWorkID, classId) != null) {
                return StandInServer.bool(false, "班级已布置该作业");
            }
            Assignment a = server.gson.fromJson(raw, Assignment.class);
            a.ClassID = classId;
            a.AssignID = nextAssignId() + added.size();
            added.add(a);
        }
        if (in.TRHomeWorkName != null && !in.TRHomeWorkName.trim().isEmpty()) {
            h.TRHomeWorkName = in.TRHomeWorkName;
        }
        data.Assignments.addAll(added);
        return StandInServer.bool(true, "布置成功");
    }

    /**
     * quesid (the question to replace), quesids (the homework's questions of its type, left out),
     * quescount: bank questions of the same type and course.
     */
    private JsonObject replacements(Map<String, String> q) {
        Question old = find(parse(q.get("quesid")));
        List<String> taken = new ArrayList<>();
        for (String id : String.valueOf(q.get("quesids")).split(",")) {
            taken.add(id.trim());
        }
        taken.add(q.get("quesid"));
        int count = q.get("quescount") == null ? 10 : parse(q.get("quescount"));
        JsonArray list = new JsonArray();
        for (Question x : data.Bank) {
            if (old != null && x.QuesTypeId == old.QuesTypeId && x.CourseId == old.CourseId
                    && !taken.contains(String.valueOf(x.QuesId)) && list.size() < count) {
                list.add(questionJson(x, 0));
            }
        }
        return hosted(StandInServer.ok(list));
    }

    /** Body (the form value errorques): {description, errortype, fromsource, homeworkid, quesid}; kept. */
    private JsonObject errorReport(String errorques) {
        if (!errorques.startsWith("{")) {
            return StandInServer.fail("参数错误");
        }
        ErrorReport r = server.gson.fromJson(errorques, ErrorReport.class);
        if (find(r.quesid) == null) {
            return StandInServer.bool(false, "题目不存在");
        }
        r.description = StandInServer.decode(r.description);
        data.ErrorReports.add(r);
        return StandInServer.bool(true, "提交成功");
    }

    // ---- records ----

    /** The error reports kept for a question (a test reads them). */
    public int errorReports(long quesId) {
        synchronized (server) {
            int n = 0;
            for (ErrorReport r : data.ErrorReports) {
                n += r.quesid == quesId ? 1 : 0;
            }
            return n;
        }
    }

    Homework homework(long id) {
        for (Homework h : data.Homeworks) {
            if (h.TRHomeWorkID == id) {
                return h;
            }
        }
        return null;
    }

    /** The classes that have the homework. */
    List<Assignment> assignments(long homeworkId) {
        List<Assignment> list = new ArrayList<>();
        for (Assignment a : data.Assignments) {
            if (a.TRHomeWorkID == homeworkId) {
                list.add(a);
            }
        }
        return list;
    }

    Assignment assignment(long homeworkId, int classId) {
        for (Assignment a : assignments(homeworkId)) {
            if (a.ClassID == classId) {
                return a;
            }
        }
        return null;
    }

    /** A question of any homework or of the bank, by id (children included). */
    Question find(long quesId) {
        List<Question> all = new ArrayList<>(data.Bank);
        for (Homework h : data.Homeworks) {
            for (Section s : h.Sections) {
                all.addAll(s.Questions);
            }
        }
        for (int i = 0; i < all.size(); i++) {
            Question x = all.get(i);
            if (x.QuesId == quesId) {
                return x;
            }
            all.addAll(x.Child);
        }
        return null;
    }

    /** A question that the data file gives no original id keeps its own id as that. */
    static void original(List<Question> questions) {
        for (Question x : questions) {
            x.OriginalQuesId = x.OriginalQuesId == 0 ? x.QuesId : x.OriginalQuesId;
            original(x.Child);
        }
    }

    private Question copy(JsonObject in, Homework h) {
        Question found = find(parse(StandInServer.string(in, "QuesId")));
        if (found == null) {
            return null;
        }
        Question x = server.gson.fromJson(server.gson.toJson(found), Question.class);
        String score = StandInServer.string(in, "Score");
        x.OrderNumber = parse(StandInServer.string(in, "OrderNumber"));
        x.Score = score == null ? found.Score : Float.parseFloat(score);
        x.Child = new ArrayList<>();
        return x;
    }

    private int nextAssignId() {
        int max = 0;
        for (Assignment a : data.Assignments) {
            max = Math.max(max, a.AssignID);
        }
        return max + 1;
    }

    /** 0 under way, 1 not started yet, 2 past its deadline. */
    private static int status(Assignment a) {
        long now = System.currentTimeMillis();
        return now < parseDate(a.StartDate) ? 1 : now > parseDate(a.CompleteDate) ? 2 : 0;
    }

    /** A page of the homework's document, served by this desk, or "" for none. */
    private String doc(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return "{server}/HomeworkDocs/page?text=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply with "{server}" in its texts (media and document links) made this server's URL. */
    JsonObject hosted(JsonObject reply) {
        return JsonParser.parseString(server.gson.toJson(reply).replace("{server}", server.url())).getAsJsonObject();
    }

    private static JsonObject classJson(StandInServer.SchoolClass c) {
        JsonObject o = new JsonObject();
        o.addProperty("ClassID", c.ClassId);
        o.addProperty("ClassName", c.ClassName);
        o.addProperty("GradeID", c.GradeId);
        o.addProperty("GradeName", c.GradeName);
        return o;
    }

    /** A question as the question lists read it (QuesDataBean, QuestionEntity). */
    JsonObject questionJson(Question x, int parentId) {
        JsonObject o = new JsonObject();
        o.addProperty("QuesID", x.QuesId);
        o.addProperty("ParentQuesID", parentId);
        o.addProperty("QuesType", x.QuesTypeName);
        o.addProperty("QuesTypeID", x.QuesTypeId);
        o.addProperty("OriginalQuesID", x.QuesId);
        o.addProperty("QuesBody", x.QuesBody);
        o.addProperty("QuesAnswer", x.QuesAnswer);
        o.addProperty("QuesParse", x.QuesParse);
        o.addProperty("Score", x.Score);
        o.addProperty("Point", x.Score);
        o.addProperty("OrderNumber", x.OrderNumber);
        o.addProperty("VideoPath", x.VideoPath);
        o.addProperty("AudioPath", x.AudioPath);
        o.add("Option", server.gson.toJsonTree(x.Option));
        o.addProperty("HasChildQues", x.Child.isEmpty() ? 0 : 1);
        JsonArray child = new JsonArray();
        for (Question c : x.Child) {
            child.add(questionJson(c, x.QuesId));
        }
        o.add("ChildQues", child);
        return o;
    }

    private static long parseMillis(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long parseDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    // ---- the data file's shape ----

    static final class Records {
        /** Which teacher teaches which subject in which class (ids of standin-data.json's classes). */
        List<Teaching> Teaching = new ArrayList<>();
        List<Homework> Homeworks = new ArrayList<>();
        /** A homework given to a class, with its dates and settings. */
        List<Assignment> Assignments = new ArrayList<>();
        /** Questions that can replace a homework's question (same type and course). */
        List<Question> Bank = new ArrayList<>();
        List<ErrorReport> ErrorReports = new ArrayList<>();
    }

    static final class Teaching {
        int ID;
        int UserID;
        int ClassID;
        int SubjectID;
        String SubjectName;
    }

    static final class Homework {
        int TRHomeWorkID;
        String TRHomeWorkName;
        /** The teacher who made it. */
        int UserID;
        int SubjectID;
        int CoursesID;
        /** 2: a self-made homework, shown as its document pages (PathContent, PathAnswer). */
        int PFlag;
        int IsExam;
        String DateTime;
        String Notes;
        String PathContent;
        String PathAnswer;
        List<Section> Sections = new ArrayList<>();
    }

    static final class Section {
        String Content;
        List<Question> Questions = new ArrayList<>();
    }

    static final class Question {
        int QuesId;
        /** The bank question that this one is a copy of; the edit screen finds a question by it. */
        long OriginalQuesId;
        int QuesTypeId;
        String QuesTypeName;
        int CourseId;
        /** Ids of the question bank's knowledge points (the weak-spot desk counts answers by them). */
        List<Integer> KnowledgePoints = new ArrayList<>();
        /** The power level (ability level) that it asks of a student, of WeaknessDesk's levels. */
        int PowerLevel;
        String QuesBody;
        String QuesAnswer;
        String QuesParse;
        float Score;
        Map<String, String> Option = new HashMap<>();
        int OrderNumber;
        String VideoPath;
        String AudioPath;
        List<Question> Child = new ArrayList<>();
    }

    static final class Assignment {
        int AssignID;
        int TRHomeWorkID;
        String TRHomeWorkName;
        int ClassID;
        String StartDate;
        String CompleteDate;
        String Notes;
        int OpenAnswerType;
        String OpenAnswerTime;
        int Permission;
        int PreviewVideo;
        String PreviewVideoImgPath;
        int ReviewVideo;
        String ReviewVideoImgPath;
        /** A student of the class has handed it in: it can no longer be taken back. */
        boolean Submitted;
    }

    static final class ErrorReport {
        String description;
        String errortype;
        int fromsource;
        int homeworkid;
        long quesid;
    }
}
