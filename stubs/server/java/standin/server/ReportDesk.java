/*
 * Stand-in desk for the report of one homework in one class (MainFragActivity): the students'
 * submissions of the homeworks that HomeworkDesk keeps (each answer's points, whether it was
 * redone or its video watched, the time it came in, its marking state), from which it computes
 * the submitted, unsubmitted and not-yet-marked students, the enter-point (marking) lock, the
 * reminders (a notice to each student still to hand in), sending a submission back to redo
 * (checked against the login code last texted to the homework's teacher), the wrong-question
 * situation, the rank and transcript, and the question statistics with each question's body.
 * A class's students are the accounts of standin-data.json (UserType 1) that name the class.
 * State in memory, seeded from the classpath resource /standin-report.json.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ReportDesk implements StandInServer.Desk {

    /** The code with which RecordDetailsActivity and CorrectStateActivity send a submission back. */
    private static final String MARKING_CODE = "abcd";

    private StandInServer server;
    Records data;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        data = server.load("/standin-report.json", Records.class);
        routes.put("/Teacher/HomeWork/GetSubmittedAnswerStudentList", call -> students(call.query));
        routes.put("/Teacher/HomeWork/GetEnterPointState", call -> enterPoint(call.query));
        routes.put("/Teacher/HomeWork/Remind", call -> remind(call.text()));
        routes.put("/Teacher/HomeWork/RedoItBack", call -> redo(call.query));
        routes.put("/Teacher/HomeWork/GetErrorQuesSituation", call -> errorQuestions(call.query));
        routes.put("/Teacher/Transcripts/GetAllTranscriptsByHomeWorkIdAndClassId", call -> transcripts(call.query));
        routes.put("/Teacher/QuesStatistics/GetQuesStatisticsById", call -> statistics(call.query));
        routes.put("/Teacher/QuesStatistics/GetQuestionBodyById", call -> questionBody(call.query));
    }

    /** Hands the homework in for the student, with no answers (a test's student doing it late). */
    public void submit(int homeworkId, int studentId) {
        Submission s = new Submission();
        s.TRHomeWorkID = homeworkId;
        s.UserID = studentId;
        s.SubmitTime = HomeworkDesk.format(System.currentTimeMillis());
        data.Submissions.add(s);
    }

    /** The submissions as the data file gives them again (a test's marking undone). */
    public void reload() throws IOException {
        synchronized (server) {
            data = server.load("/standin-report.json", Records.class);
        }
    }

    /** Whether the student's submission of the homework stands (not sent back to redo). */
    public boolean submitted(int homeworkId, int studentId) {
        return submission(homeworkId, studentId) != null;
    }

    // ---- endpoints ----

    /** classid, homeworkid, stype: 1 handed in, 2 not handed in, 3 handed in and not marked yet. */
    private JsonObject students(Map<String, String> q) {
        int homeworkId = parse(q.get("homeworkid"));
        String type = q.get("stype");
        JsonArray list = new JsonArray();
        for (StandInServer.Account a : server.classStudents(parse(q.get("classid")))) {
            Submission s = submission(homeworkId, a.UserID);
            if ("2".equals(type) ? s == null : s != null && (!"3".equals(type) || s.HWEnterPointFlag < 2)) {
                JsonObject o = new JsonObject();
                o.addProperty("UserID", a.UserID);
                o.addProperty("UserName", a.TrueName);
                if (s != null) {
                    o.addProperty("Score", score(s));
                    o.addProperty("HWEnterPointFlag", s.HWEnterPointFlag);
                    o.addProperty("AppriseUserName", name(s.AppriseUserID));
                    o.addProperty("IsOnTime", onTime(s, parse(q.get("classid"))));
                }
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /**
     * homeworkid, studentid, userid: may the teacher mark (or view) the submission? 1000 yes, and a
     * submission not marked yet is now being marked by the teacher; 1002 another teacher is
     * marking it.
     */
    private JsonObject enterPoint(Map<String, String> q) {
        Submission s = submission(parse(q.get("homeworkid")), parse(q.get("studentid")));
        int teacher = parse(q.get("userid"));
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        if (s == null) {
            r.addProperty("BussCode", 1001);
            r.addProperty("Message", "该学生未提交作业");
            return r;
        }
        if (s.HWEnterPointFlag == 1 && s.AppriseUserID != teacher) {
            r.addProperty("BussCode", 1002);
            r.addProperty("Message", name(s.AppriseUserID) + "正在批阅");
        } else {
            if (s.HWEnterPointFlag == 0) {
                s.HWEnterPointFlag = 1;
                s.AppriseUserID = teacher;
            }
            r.addProperty("BussCode", 1000);
        }
        r.addProperty("Data", s.HWEnterPointFlag);
        return r;
    }

    /**
     * The body (JSON: HomeWorkID, UserID, ClassID, StudentIDs): a notice to each of the students
     * who still have not handed the homework in; refused when none is left.
     */
    private JsonObject remind(String body) {
        JsonObject para = JsonParser.parseString(body).getAsJsonObject();
        int homeworkId = para.get("HomeWorkID").getAsInt();
        HomeworkDesk.Homework h = homeworks().homework(homeworkId);
        List<Integer> left = new ArrayList<>();
        for (com.google.gson.JsonElement id : para.getAsJsonArray("StudentIDs")) {
            if (submission(homeworkId, id.getAsInt()) == null) {
                left.add(id.getAsInt());
            }
        }
        if (h == null || left.isEmpty()) {
            return StandInServer.bool(false, "学生都已提交作业");
        }
        for (int id : left) {
            server.addNotice(id, "请按时提交作业：" + h.TRHomeWorkName);
        }
        return StandInServer.bool(true, "");
    }

    /**
     * homeworkid, studentid, code: sends the submission back (the student hands it in again),
     * when the code is the one last texted to the phone of the homework's teacher, or the fixed
     * code that the marking screens send once the teacher has confirmed in their picture dialog.
     */
    private JsonObject redo(Map<String, String> q) {
        int homeworkId = parse(q.get("homeworkid"));
        HomeworkDesk.Homework h = homeworks().homework(homeworkId);
        StandInServer.Account teacher = h == null ? null : server.findById(String.valueOf(h.UserID));
        String code = q.get("code");
        if (teacher == null || code == null || !(code.equals(server.lastSmsCode(teacher.Mobile)) || code.equals(MARKING_CODE))) {
            return StandInServer.bool(false, "验证码错误");
        }
        Submission s = submission(homeworkId, parse(q.get("studentid")));
        if (s == null) {
            return StandInServer.bool(false, "该学生未提交作业");
        }
        data.Submissions.remove(s);
        return StandInServer.bool(true, "");
    }

    /** classid, homeworkid: each student with wrong answers, how many, how many redone. */
    private JsonObject errorQuestions(Map<String, String> q) {
        int homeworkId = parse(q.get("homeworkid"));
        JsonArray list = new JsonArray();
        for (StandInServer.Account a : server.classStudents(parse(q.get("classid")))) {
            Submission s = submission(homeworkId, a.UserID);
            int wrong = 0;
            int redone = 0;
            for (Answer x : s == null ? new ArrayList<Answer>() : s.Answers) {
                if (wrong(x)) {
                    wrong++;
                    redone += x.Redone ? 1 : 0;
                }
            }
            if (wrong > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("StudentName", a.TrueName);
                o.addProperty("OriginalNumber", wrong);
                o.addProperty("DoNumber", redone);
                o.addProperty("IsDo", redone == wrong);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /**
     * classid, homeworkid, pagesize, pageindex, tag: the students who handed it in with their
     * scores and ranks (equal scores share a rank); tag 1 in rank order, else in the class's order.
     */
    private JsonObject transcripts(Map<String, String> q) {
        int homeworkId = parse(q.get("homeworkid"));
        List<Submission> handedIn = new ArrayList<>();
        for (StandInServer.Account a : server.classStudents(parse(q.get("classid")))) {
            Submission s = submission(homeworkId, a.UserID);
            if (s != null) {
                handedIn.add(s);
            }
        }
        if ("1".equals(q.get("tag"))) {
            handedIn.sort(Comparator.comparingDouble(s -> -score(s)));
        }
        int size = Math.max(1, parse(q.get("pagesize")));
        int from = Math.max(0, parse(q.get("pageindex")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + size, handedIn.size()); i++) {
            Submission s = handedIn.get(i);
            int order = 1;
            for (Submission other : handedIn) {
                order += score(other) > score(s) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("UserID", s.UserID);
            o.addProperty("UserName", name(s.UserID));
            o.addProperty("Score", score(s));
            o.addProperty("ClassOrder", order);
            o.addProperty("AppriseUserID", s.AppriseUserID);
            o.addProperty("AppriseUserName", name(s.AppriseUserID));
            o.addProperty("HWEnterPointFlag", s.HWEnterPointFlag);
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /**
     * classid, homeworkid: for each question, the class's points, who got it wrong, who watched its
     * video and, for a choice question, who chose each option (and the whole right answer); for a
     * multiple answer, who left out each of its letters.
     */
    private JsonObject statistics(Map<String, String> q) {
        int homeworkId = parse(q.get("homeworkid"));
        HomeworkDesk.Homework h = homeworks().homework(homeworkId);
        if (h == null) {
            return StandInServer.fail("作业不存在");
        }
        List<StandInServer.Account> students = new ArrayList<>();
        for (StandInServer.Account a : server.classStudents(parse(q.get("classid")))) {
            if (submission(homeworkId, a.UserID) != null) {
                students.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (HomeworkDesk.Section section : h.Sections) {
            for (HomeworkDesk.Question x : section.Questions) {
                JsonObject o = new JsonObject();
                o.addProperty("QuesID", x.QuesId);
                o.addProperty("OrderNumber", x.OrderNumber);
                o.addProperty("QuesType", x.QuesTypeName);
                o.addProperty("QuesTypeID", x.QuesTypeId);
                o.addProperty("QuesAnswer", x.QuesAnswer);
                o.addProperty("Score", x.Score);
                o.addProperty("IsExistVideo", x.VideoPath != null && !x.VideoPath.isEmpty());
                JsonArray wrong = new JsonArray();
                JsonArray watched = new JsonArray();
                Map<String, List<String>> chosen = new TreeMap<>();
                for (String letter : x.Option.keySet()) {
                    chosen.put(letter, new ArrayList<>());
                }
                boolean multiple = x.QuesAnswer != null && x.QuesAnswer.length() > 1 && !x.Option.isEmpty();
                if (multiple) {
                    chosen.put(x.QuesAnswer, new ArrayList<>());
                }
                double total = 0;
                for (StandInServer.Account a : students) {
                    Answer answer = answer(submission(homeworkId, a.UserID), x.QuesId);
                    total += answer == null ? 0 : answer.Point;
                    if (answer == null || wrong(answer)) {
                        wrong.add(student(a));
                    }
                    if (answer != null && answer.WatchedVideo) {
                        watched.add(student(a));
                    }
                    String given = answer == null || answer.Answer == null ? "" : answer.Answer;
                    for (Map.Entry<String, List<String>> option : chosen.entrySet()) {
                        String name = option.getKey();
                        boolean leftOut = multiple && x.QuesAnswer.contains(name);
                        if (name.length() > 1 ? given.equals(name) : leftOut ? !given.contains(name) : given.contains(name)) {
                            option.getValue().add(a.TrueName);
                        }
                    }
                }
                JsonArray options = new JsonArray();
                for (Map.Entry<String, List<String>> option : chosen.entrySet()) {
                    JsonObject o2 = new JsonObject();
                    o2.addProperty("Name", option.getKey());
                    o2.addProperty("Count", option.getValue().size());
                    o2.add("Students", server.gson.toJsonTree(option.getValue()));
                    options.add(o2);
                }
                o.addProperty("Count", students.size());
                o.addProperty("TotalPoint", total);
                o.add("DiffUser", wrong);
                o.add("VedioUser", watched);
                o.add("Options", options);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** questionid: the question with its options and child questions. */
    private JsonObject questionBody(Map<String, String> q) {
        HomeworkDesk.Question x = homeworks().find(parse(q.get("questionid")));
        return x == null ? StandInServer.fail("试题不存在") : StandInServer.ok(body(x));
    }

    // ---- helpers ----

    private HomeworkDesk homeworks() {
        return server.desk(HomeworkDesk.class);
    }

    Submission submission(int homeworkId, int studentId) {
        for (Submission s : data.Submissions) {
            if (s.TRHomeWorkID == homeworkId && s.UserID == studentId) {
                return s;
            }
        }
        return null;
    }

    static Answer answer(Submission s, int quesId) {
        for (Answer x : s.Answers) {
            if (x.QuesId == quesId) {
                return x;
            }
        }
        return null;
    }

    /** Fewer points than the question is worth. */
    private boolean wrong(Answer x) {
        HomeworkDesk.Question question = homeworks().find(x.QuesId);
        return question != null && x.Point < question.Score;
    }

    static float score(Submission s) {
        float sum = 0;
        for (Answer x : s.Answers) {
            sum += x.Point;
        }
        return sum;
    }

    private boolean onTime(Submission s, int classId) {
        HomeworkDesk.Assignment a = homeworks().assignment(s.TRHomeWorkID, classId);
        return a != null && HomeworkDesk.parseDate(s.SubmitTime) <= HomeworkDesk.parseDate(a.CompleteDate);
    }

    String name(int userId) {
        StandInServer.Account a = server.findById(String.valueOf(userId));
        return a == null ? "" : a.TrueName;
    }

    private JsonObject student(StandInServer.Account a) {
        StandInServer.SchoolClass c = a.ClassIds.isEmpty() ? null : server.findClass(a.ClassIds.get(0));
        JsonObject o = new JsonObject();
        o.addProperty("UserID", a.UserID);
        o.addProperty("UserName", a.UserName);
        o.addProperty("TrueName", a.TrueName);
        o.addProperty("UserType", a.UserType);
        o.addProperty("Mobile", a.Mobile);
        o.addProperty("ClassID", c == null ? 0 : c.ClassId);
        o.addProperty("ClassName", c == null ? "" : c.ClassName);
        o.addProperty("GradeName", c == null ? "" : c.GradeName);
        return o;
    }

    private JsonObject body(HomeworkDesk.Question x) {
        JsonObject o = new JsonObject();
        o.addProperty("QuesID", x.QuesId);
        o.addProperty("QuesType", x.QuesTypeName);
        o.addProperty("QuesTypeID", x.QuesTypeId);
        o.addProperty("QuesBody", x.QuesBody);
        o.addProperty("QuesAnswer", x.QuesAnswer);
        o.addProperty("QuesParse", x.QuesParse);
        o.addProperty("Score", x.Score);
        o.addProperty("OrderNumber", x.OrderNumber);
        o.add("Option", server.gson.toJsonTree(x.Option));
        o.addProperty("HasChildQues", x.Child.isEmpty() ? 0 : 1);
        JsonArray child = new JsonArray();
        for (HomeworkDesk.Question c : x.Child) {
            child.add(body(c));
        }
        o.add("ChildQues", child);
        return o;
    }

    // ---- the data file's shape ----

    static final class Records {
        List<Submission> Submissions = new ArrayList<>();
    }

    /** A student's hand-in of a homework. */
    static final class Submission {
        int TRHomeWorkID;
        int UserID;
        String SubmitTime;
        /** 0 not marked, 1 being marked by AppriseUserID, 2 marked by AppriseUserID. */
        int HWEnterPointFlag;
        int AppriseUserID;
        List<Answer> Answers = new ArrayList<>();
        /** The marking (MarkingDesk): the four ratings, the remark, the pictures of the answers. */
        int VolumeScore;
        int AnswerSteps;
        int WriteStandardize;
        int OverallEvaluation;
        String TeacherRemarks;
        List<Picture> Pictures = new ArrayList<>();
    }

    /** A photo of the student's written work, an object of MarkingDesk's OSS bucket. */
    static final class Picture {
        int ID;
        String OssKey;
    }

    static final class Answer {
        int QuesId;
        /** The option letters chosen, or the written answer. */
        String Answer;
        /** The points given (by the marking, for a written answer). */
        float Point;
        /** A wrong answer that the student has redone. */
        boolean Redone;
        boolean WatchedVideo;
        /** The answers to a question's child questions, whose points make up Point. */
        List<Answer> Parts = new ArrayList<>();
    }
}
