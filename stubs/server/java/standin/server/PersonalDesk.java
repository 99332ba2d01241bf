/*
 * Stand-in for the personal centre's endpoints: changing one's password, the students of a class
 * and their password reset, the school's classes and the teacher's teaching records (adding,
 * changing and removing them in HomeworkDesk's records, which GetUserClassList serves), feedback,
 * the static web pages (help, agreement, privacy, report, account cancellation), the
 * question-bank data update on the OSS host (its db-version.json and the later database file that
 * build-resources.sh makes as /standin-teacher_db.db) and the "package" that an app update
 * downloads, a few placeholder bytes and not an installable app. Its data is the classpath
 * resource /standin-personal.json; the accounts and classes are the server's shared records.
 * Feedback is stored in memory, not sent.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PersonalDesk implements StandInServer.Desk {

    private StandInServer server;
    private Personal personal;
    private final List<JsonObject> feedback = new ArrayList<>();

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        personal = server.load("/standin-personal.json", Personal.class);
        byte[] database = StandInServer.read("/standin-teacher_db.db");
        routes.put("/Common/User/ModifyPassword", call -> modifyPassword(call.query));
        routes.put("/Teacher/Manage/GetStudents", call -> students(call.query));
        routes.put("/Teacher/Manage/ResetPassword", call -> resetPassword(call.query));
        routes.put("/Teacher/Teaching/GetSchoolClassList", call -> schoolClasses());
        routes.put("/Teacher/Teaching/AddTeaching", call -> saveTeaching(null, call.query));
        routes.put("/Teacher/Teaching/UpdateTeaching", call -> saveTeaching(teaching(call.query), call.query));
        routes.put("/Teacher/Teaching/DeleteTeaching", call -> deleteTeaching(call.query));
        routes.put("/Common/User/AddFeedBack", call -> addFeedback(call.text()));
        for (Map.Entry<String, String> page : personal.Pages.entrySet()) {
            routes.put(page.getKey(), call -> "<html><body><h1>" + page.getValue() + "</h1></body></html>");
        }
        routes.put("/apppackage/sqlite/db-version.json", call -> dbVersion());
        routes.put(personal.DatabasePath, call -> database);
        routes.put(personal.AppPackagePath, call -> personal.AppPackagePath.getBytes("UTF-8"));
    }

    /** Publishes a newer app version, whose package this desk serves, to the version check. */
    public void publishAppVersion(String versionCode, boolean force) {
        synchronized (server) {
            StandInServer.AppVersion v = server.data.AppVersion;
            v.VersionCode = versionCode;
            v.VersionForce = force;
            v.VersionInfo = "stand-in version " + versionCode;
            v.VersionPath = server.url() + personal.AppPackagePath;
        }
    }

    /** The feedback received, each as the JSON object that the app sent. */
    public List<JsonObject> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }

    /** userid, oldpassword, newpassword (as typed). */
    private JsonObject modifyPassword(Map<String, String> q) {
        StandInServer.Account a = server.findById(q.get("userid"));
        if (a == null) {
            return StandInServer.fail("用户不存在");
        }
        if (!a.Password.equals(q.get("oldpassword"))) {
            return StandInServer.bool(false, "原密码错误");
        }
        a.Password = q.get("newpassword");
        return StandInServer.bool(true, "密码修改成功");
    }

    /** The student accounts of the class. */
    private JsonObject students(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (StandInServer.Account a : server.classStudents(Integer.parseInt(q.get("classid")))) {
            JsonObject row = new JsonObject();
            row.addProperty("UserId", a.UserID);
            row.addProperty("UserName", a.UserName);
            row.addProperty("TrueName", a.TrueName);
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    /** Sets a student's password back to the school's initial password. */
    private JsonObject resetPassword(Map<String, String> q) {
        StandInServer.Account a = server.findById(q.get("userid"));
        if (a == null || a.UserType != 1) {
            return StandInServer.bool(false, "学生不存在");
        }
        a.Password = personal.ResetPassword;
        return StandInServer.bool(true, "");
    }

    private JsonObject schoolClasses() {
        JsonArray rows = new JsonArray();
        for (StandInServer.SchoolClass c : server.data.Classes) {
            JsonObject row = new JsonObject();
            row.addProperty("ClassID", c.ClassId);
            row.addProperty("ClassName", c.ClassName);
            row.addProperty("GradeID", c.GradeId);
            row.addProperty("GradeName", c.GradeName);
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    /** The user's teaching record of this teachingid, or null. */
    private HomeworkDesk.Teaching teaching(Map<String, String> q) {
        for (HomeworkDesk.Teaching t : server.desk(HomeworkDesk.class).data.Teaching) {
            if (String.valueOf(t.ID).equals(q.get("teachingid")) && String.valueOf(t.UserID).equals(q.get("userid"))) {
                return t;
            }
        }
        return null;
    }

    /**
     * userid, classid, subjectid (and teachingid to change one): Data 0 when saved, else 1 with
     * the reason, as the app reads it.
     */
    private JsonObject saveTeaching(HomeworkDesk.Teaching changed, Map<String, String> q) {
        List<HomeworkDesk.Teaching> records = server.desk(HomeworkDesk.class).data.Teaching;
        StandInServer.SchoolClass c = server.findClass(Integer.parseInt(q.get("classid")));
        String subject = personal.Subjects.get(q.get("subjectid"));
        if (server.findById(q.get("userid")) == null || c == null || subject == null
                || q.containsKey("teachingid") && changed == null) {
            return intData(1, "班级或学科不存在");
        }
        for (HomeworkDesk.Teaching t : records) {
            if (t != changed && String.valueOf(t.UserID).equals(q.get("userid")) && t.ClassID == c.ClassId
                    && t.SubjectName.equals(subject)) {
                return intData(1, "已绑定该班级的这个学科");
            }
        }
        HomeworkDesk.Teaching t = changed;
        if (t == null) {
            t = new HomeworkDesk.Teaching();
            for (HomeworkDesk.Teaching other : records) {
                t.ID = Math.max(t.ID, other.ID);
            }
            t.ID++;
            t.UserID = Integer.parseInt(q.get("userid"));
            records.add(t);
        }
        t.ClassID = c.ClassId;
        t.SubjectID = Integer.parseInt(q.get("subjectid"));
        t.SubjectName = subject;
        return intData(0, "");
    }

    /** userid, teachingid. */
    private JsonObject deleteTeaching(Map<String, String> q) {
        HomeworkDesk.Teaching t = teaching(q);
        if (t == null) {
            return intData(1, "任教记录不存在");
        }
        server.desk(HomeworkDesk.class).data.Teaching.remove(t);
        return intData(0, "");
    }

    private static JsonObject intData(int value, String message) {
        JsonObject r = StandInServer.reply(StandInServer.OK, message);
        r.addProperty("Data", value);
        return r;
    }

    /** The body is the feedback itself: {"Message":..,"Phone":..,"UserID":..,"UserName":..}. */
    private JsonObject addFeedback(String json) {
        if (json.isEmpty()) {
            return StandInServer.fail("反馈内容为空");
        }
        feedback.add(JsonParser.parseString(json).getAsJsonObject());
        return intData(feedback.size(), "");
    }

    private JsonObject dbVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("id", "teacher-db");
        v.addProperty("code", personal.DatabaseVersion);
        v.addProperty("url", server.url() + personal.DatabasePath);
        JsonArray versions = new JsonArray();
        versions.add(v);
        JsonObject r = new JsonObject();
        r.add("versions", versions);
        return r;
    }

    // ---- the data file's shape ----

    private static final class Personal {
        String ResetPassword;
        int DatabaseVersion;
        String DatabasePath;
        String AppPackagePath;
        /** The subjects that a class can be taught in, by id. */
        Map<String, String> Subjects;
        Map<String, String> Pages;
    }
}
