/*
 * Stand-in desk for marking one student's submission (RecordDetailsActivity,
 * AppraiseQuesParseActivity, CorrectStateActivity, ImgEditActivity): the submissions are
 * ReportDesk's (standin-report.json), with their answers, the parts of a question's child
 * questions, the ratings and remark, and the photos of the written work. It shows a student's
 * record and answers, takes the points, ratings and remark of the marking (refusing points above
 * a question's full score) and releases the marking lock. It also stands in for the Aliyun OSS
 * bucket that the app uploads the corrected photos to (PUT and GET /oss-jqzy/<key>, path style,
 * the signature unchecked), which holds the photos in memory (each seeded one is
 * standin-answer.png) and refuses an upload larger than the room left in it; a corrected
 * photo's key then replaces the photo's own.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarkingDesk implements StandInServer.Desk {

    static final String BUCKET = "/oss-jqzy/";

    private StandInServer server;
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Bytes the bucket still takes; a test makes it small to have an upload refused. */
    public long room = Long.MAX_VALUE;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        byte[] photo = StandInServer.read("/standin-answer.png");
        for (ReportDesk.Submission s : reports().data.Submissions) {
            for (ReportDesk.Picture p : s.Pictures) {
                objects.put(p.OssKey, photo);
            }
        }
        routes.put("/Teacher/HomeWork/GetStudentQuesInfo", call -> record(call.query));
        routes.put("/Teacher/HomeWork/CancelEnterPoint", call -> cancel(call.query));
        routes.put("/Teacher/HomeWork/GetAnswerPicList", call -> pictures(call.query));
        routes.put("/Teacher/HomeWork/GetCompleteHomeWrokStatus", call -> answers(call.query));
        routes.put("/Teacher/HomeWork/UpdateQuesPoint", call -> mark(call.query, call.text()));
        routes.put("/Teacher/HomeWork/AnswerPicCorrectionsPhone", call -> correct(call.query));
        routes.put(BUCKET + "*", this::bucket);
    }

    /** The submission's marking state (HWEnterPointFlag), or -1 when it was not handed in. */
    public int markingState(int homeworkId, int studentId) {
        synchronized (server) {
            ReportDesk.Submission s = reports().submission(homeworkId, studentId);
            return s == null ? -1 : s.HWEnterPointFlag;
        }
    }

    /** Whether the bucket holds an object of this key. */
    public synchronized boolean holds(String key) {
        return objects.containsKey(key);
    }

    // ---- endpoints ----

    /**
     * studentid, homeworkid, userid: the student's points per question (a child question on its
     * own), the ratings and remark, the total and who marks it; UserType 0 not marked yet, 1
     * being marked by the asker, 2 marked (only 0 and 1 mark).
     */
    private JsonObject record(Map<String, String> q) {
        ReportDesk.Submission s = submission(q.get("homeworkid"), q.get("studentid"));
        if (s == null) {
            return business(1001, "该学生未提交作业");
        }
        int teacher = parse(q.get("userid"));
        if (s.HWEnterPointFlag == 1 && s.AppriseUserID != teacher) {
            return business(1002, reports().name(s.AppriseUserID) + "正在批阅");
        }
        JsonArray list = new JsonArray();
        for (Object[] x : questions(s)) {
            HomeworkDesk.Question question = (HomeworkDesk.Question) x[0];
            ReportDesk.Answer answer = (ReportDesk.Answer) x[1];
            JsonObject o = new JsonObject();
            o.addProperty("QuesID", question.QuesId);
            o.addProperty("QuesTypeID", question.QuesTypeId);
            o.addProperty("OrderNumber", (int) x[2]);
            o.addProperty("Score", question.Score);
            o.addProperty("Point", answer == null ? 0 : answer.Point);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("StudentQues", list);
        d.addProperty("StudentTotalPoint", ReportDesk.score(s));
        d.addProperty("EnterPointUserID", s.AppriseUserID);
        d.addProperty("EnterPointUserName", reports().name(s.AppriseUserID));
        d.addProperty("UserType", Math.min(s.HWEnterPointFlag, 2));
        d.addProperty("VolumeScore", s.VolumeScore);
        d.addProperty("AnswerSteps", s.AnswerSteps);
        d.addProperty("WriteStandardize", s.WriteStandardize);
        d.addProperty("OverallEvaluation", s.OverallEvaluation);
        d.addProperty("TeacherRemarks", s.TeacherRemarks);
        JsonObject r = StandInServer.ok(d);
        r.addProperty("BussCode", 1000);
        return r;
    }

    /** userid, hwstudentid, homeworkid: the teacher stops marking; the submission is free again. */
    private JsonObject cancel(Map<String, String> q) {
        ReportDesk.Submission s = submission(q.get("homeworkid"), q.get("hwstudentid"));
        if (s == null || s.HWEnterPointFlag != 1 || s.AppriseUserID != parse(q.get("userid"))) {
            return StandInServer.bool(false, "没有正在批阅的作业");
        }
        s.HWEnterPointFlag = 0;
        s.AppriseUserID = 0;
        return StandInServer.bool(true, "");
    }

    /** userid, studentid, homeworkid: the photos of the student's written work. */
    private JsonObject pictures(Map<String, String> q) {
        ReportDesk.Submission s = submission(q.get("homeworkid"), q.get("studentid"));
        if (s == null) {
            return StandInServer.fail("该学生未提交作业");
        }
        JsonArray list = new JsonArray();
        for (ReportDesk.Picture p : s.Pictures) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", p.ID);
            o.addProperty("OssKey", p.OssKey);
            o.addProperty("ImgPath", url(p.OssKey));
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /** userid, studentid, homeworkid: the homework's questions with the student's answers and points. */
    private JsonObject answers(Map<String, String> q) {
        ReportDesk.Submission s = submission(q.get("homeworkid"), q.get("studentid"));
        HomeworkDesk.Homework h = s == null ? null : homeworks().homework(s.TRHomeWorkID);
        if (h == null) {
            return StandInServer.fail("该学生未提交作业");
        }
        JsonArray list = new JsonArray();
        for (HomeworkDesk.Section section : h.Sections) {
            for (HomeworkDesk.Question x : section.Questions) {
                ReportDesk.Answer answer = ReportDesk.answer(s, x.QuesId);
                JsonObject o = answer(x, answer, 0);
                JsonArray children = new JsonArray();
                for (HomeworkDesk.Question c : x.Child) {
                    children.add(answer(c, answer == null ? null : part(answer, c.QuesId), x.QuesId));
                }
                o.addProperty("HasChildQues", x.Child.isEmpty() ? 0 : 1);
                o.add("ChildQuesList", children);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("PFlag", h.PFlag);
        d.addProperty("PathContent", h.PathContent);
        d.addProperty("PathAnswer", h.PathAnswer);
        d.addProperty("EnterPointName", s.HWEnterPointFlag == 0 ? "" : reports().name(s.AppriseUserID));
        d.add("QuesInfos", list);
        return StandInServer.ok(d);
    }

    /**
     * userid, classid and the body (the form's param, JSON: HwStudentId, HomeworkId, the four ratings,
     * TeacherRemarks, QuesPoints "id|point^id|point", ErrorQuesIDs): the marking is stored and
     * the submission is marked by the teacher; refused while another teacher marks it, or when a
     * point is not one of the homework's questions' or above its full score.
     */
    private JsonObject mark(Map<String, String> p, String body) {
        JsonObject para = JsonParser.parseString(body).getAsJsonObject();
        ReportDesk.Submission s = submission(para.get("HomeworkId").getAsString(), para.get("HwStudentId").getAsString());
        int teacher = parse(p.get("userid"));
        if (s == null) {
            return business(1001, "该学生未提交作业");
        }
        if (s.HWEnterPointFlag == 1 && s.AppriseUserID != teacher) {
            return business(1002, reports().name(s.AppriseUserID) + "正在批阅");
        }
        String points = StandInServer.string(para, "QuesPoints");
        Map<ReportDesk.Answer, Float> given = new HashMap<>();
        for (String item : points == null || points.isEmpty() ? new String[0] : points.split("\\^")) {
            String[] idPoint = item.split("\\|");
            ReportDesk.Answer answer = null;
            for (Object[] x : questions(s)) {
                if (String.valueOf(((HomeworkDesk.Question) x[0]).QuesId).equals(idPoint[0])) {
                    answer = (ReportDesk.Answer) x[1];
                    float point = Float.parseFloat(idPoint[1]);
                    if (answer == null || point < 0 || point > ((HomeworkDesk.Question) x[0]).Score) {
                        return business(1001, "分数超出满分");
                    }
                    given.put(answer, point);
                }
            }
            if (answer == null) {
                return business(1001, "试题不存在");
            }
        }
        for (Map.Entry<ReportDesk.Answer, Float> e : given.entrySet()) {
            e.getKey().Point = e.getValue();
        }
        for (ReportDesk.Answer answer : s.Answers) {
            if (!answer.Parts.isEmpty()) {
                answer.Point = 0;
                for (ReportDesk.Answer part : answer.Parts) {
                    answer.Point += part.Point;
                }
            }
        }
        s.VolumeScore = para.get("PaperStar").getAsInt();
        s.AnswerSteps = para.get("AnswerSteps").getAsInt();
        s.WriteStandardize = para.get("WriteStandardize").getAsInt();
        s.OverallEvaluation = para.get("OverallEvaluation").getAsInt();
        s.TeacherRemarks = StandInServer.string(para, "TeacherRemarks");
        s.HWEnterPointFlag = 2;
        s.AppriseUserID = teacher;
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("BussCode", 1000);
        r.addProperty("Data", given.size());
        return r;
    }

    /** hid, studentid, osskey (an uploaded object), index (the photo's ID): the corrected photo replaces it. */
    private JsonObject correct(Map<String, String> q) {
        ReportDesk.Submission s = submission(q.get("hid"), q.get("studentid"));
        String key = q.get("osskey");
        for (ReportDesk.Picture p : s == null ? List.<ReportDesk.Picture>of() : s.Pictures) {
            if (String.valueOf(p.ID).equals(q.get("index"))) {
                if (!holds(key)) {
                    return StandInServer.fail("图片不存在");
                }
                p.OssKey = key;
                JsonObject r = StandInServer.reply(StandInServer.OK, "");
                r.addProperty("Data", url(key));
                return r;
            }
        }
        return StandInServer.fail("答案图片不存在");
    }

    /** PUT stores the object (refused with OSS's QuotaExceeded past the room left), GET serves it. */
    private Object bucket(StandInServer.Call call) throws IOException {
        String key = call.path.substring(BUCKET.length());
        synchronized (this) {
            if ("PUT".equals(call.method)) {
                if (call.body.length > room) {
                    // Both RequestId and HostId are fixed here: RequestId is the object key and
                    // HostId is 127.0.0.1. Aliyun OSS instead puts a fresh request id and the
                    // bucket's endpoint host in its error body.
                    String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>QuotaExceeded</Code>"
                            + "<Message>The bucket has no room for the object.</Message><RequestId>" + key
                            + "</RequestId><HostId>127.0.0.1</HostId></Error>";
                    // The x-oss-request-id header repeats the object key, so every upload of one
                    // key gets the same id. Aliyun OSS gives each request a unique generated id.
                    call.exchange.getResponseHeaders().set("x-oss-request-id", key);
                    StandInServer.send(call.exchange, 403, error.getBytes(StandardCharsets.UTF_8), "application/xml");
                    return null;
                }
                room -= call.body.length;
                objects.put(key, call.body);
                call.exchange.getResponseHeaders().set("ETag", "\"" + md5(call.body) + "\"");
                call.exchange.getResponseHeaders().set("x-oss-request-id", key);
                return new byte[0];
            }
            return "GET".equals(call.method) ? objects.get(key) : null;
        }
    }

    // ---- helpers ----

    private ReportDesk reports() {
        return server.desk(ReportDesk.class);
    }

    private HomeworkDesk homeworks() {
        return server.desk(HomeworkDesk.class);
    }

    private ReportDesk.Submission submission(String homeworkId, String studentId) {
        return reports().submission(parse(homeworkId), parse(studentId));
    }

    /** Each question that gets points, a child on its own: {question, answer, order number}. */
    private List<Object[]> questions(ReportDesk.Submission s) {
        List<Object[]> list = new ArrayList<>();
        HomeworkDesk.Homework h = homeworks().homework(s.TRHomeWorkID);
        for (HomeworkDesk.Section section : h == null ? List.<HomeworkDesk.Section>of() : h.Sections) {
            for (HomeworkDesk.Question x : section.Questions) {
                ReportDesk.Answer answer = ReportDesk.answer(s, x.QuesId);
                if (x.Child.isEmpty()) {
                    list.add(new Object[]{x, answer, x.OrderNumber});
                }
                for (HomeworkDesk.Question c : x.Child) {
                    list.add(new Object[]{c, answer == null ? null : part(answer, c.QuesId), x.OrderNumber});
                }
            }
        }
        return list;
    }

    private static ReportDesk.Answer part(ReportDesk.Answer answer, int quesId) {
        for (ReportDesk.Answer p : answer.Parts) {
            if (p.QuesId == quesId) {
                return p;
            }
        }
        return null;
    }

    /** A question with the student's answer, as GetCompleteHomeWrokStatus gives it. */
    private static JsonObject answer(HomeworkDesk.Question x, ReportDesk.Answer answer, int parentId) {
        JsonObject o = new JsonObject();
        o.addProperty("QuesID", x.QuesId);
        o.addProperty("ParentQuesID", parentId);
        o.addProperty("QuesType", x.QuesTypeName);
        o.addProperty("QuesTypeID", x.QuesTypeId);
        o.addProperty("QuesBody", x.QuesBody);
        o.addProperty("QuesAnswer", x.QuesAnswer);
        o.addProperty("QuesParse", x.QuesParse);
        for (Map.Entry<String, String> option : x.Option.entrySet()) {
            o.addProperty("Option" + option.getKey(), option.getValue());
        }
        o.addProperty("OrderNumber", x.OrderNumber);
        o.addProperty("Score", x.Score);
        o.addProperty("Point", answer == null ? 0 : answer.Point);
        o.addProperty("StudentAnswer", answer == null ? "" : answer.Answer);
        o.addProperty("VideoPath", x.VideoPath);
        o.addProperty("AudioPath", x.AudioPath);
        return o;
    }

    private String url(String key) {
        return server.url() + BUCKET + key;
    }

    private static JsonObject business(int code, String message) {
        JsonObject r = StandInServer.reply(StandInServer.OK, message);
        r.addProperty("BussCode", code);
        return r;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
