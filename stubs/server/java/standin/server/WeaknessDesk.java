/*
 * Stand-in desk for a class's weak spots (the hub's weak-spot button). A class's correct rate on a
 * knowledge point is computed from the students' submissions (ReportDesk) of the homeworks that
 * are assigned to the class in the subject (HomeworkDesk): the points each answer was given
 * against its question's score, summed over the answers to questions of that point. The weak
 * points are those of lowest rate; the new ones are those of the class's latest homework that was
 * answered. Questions for chosen points are drawn from the question bank (standin-bank.json,
 * which SmartDesk adds to HomeworkDesk's bank). The knowledge points' names are those of the
 * app's question-bank database, kept in /standin-weakness.json with the power levels' names; a
 * knowledge point's rates per power level are summed alike, by the level of each question (or of
 * each child question, for an answer in parts).
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class WeaknessDesk implements StandInServer.Desk {

    /** How many points of lowest rate the weak-point chart shows. */
    private static final int WEAK_POINTS = 10;

    private StandInServer server;
    private final Map<Integer, String> names = new HashMap<>();
    private Map<Integer, String> levels;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        Records records = server.load("/standin-weakness.json", Records.class);
        for (KnowledgePoint k : records.KnowledgePoints) {
            names.put(k.Id, k.Name);
        }
        levels = records.PowerLevels;
        routes.put("/Teacher/ClassWeakness/LoadingBar", call -> loadingBar(call.query));
        routes.put("/Teacher/ClassWeakness/GetClassKpointList", call -> kpointList(call.query));
        routes.put("/Teacher/ClassWeakness/GetAutoQuesList", call -> autoQuesList(call.query));
        routes.put("/Teacher/ClassWeakness/GetClassPowerLevelRate", call -> powerLevelRate(call.query));
    }

    // ---- endpoints ----

    /** classid, subjectid: the weak points ({ktIDs, ktName, value}, lowest first) and the new ones. */
    private JsonObject loadingBar(Map<String, String> q) {
        int classId = parse(q.get("classid"));
        int subjectId = parse(q.get("subjectid"));
        List<Figures> all = sorted(figures(classId, subjectId, 0));
        JsonArray rateMin = new JsonArray();
        for (Figures f : all.subList(0, Math.min(WEAK_POINTS, all.size()))) {
            rateMin.add(bar(f));
        }
        JsonArray newKpoint = new JsonArray();
        int latest = latestHomework(classId, subjectId);
        if (latest != 0) {
            for (Figures f : sorted(figures(classId, subjectId, latest))) {
                newKpoint.add(bar(f));
            }
        }
        JsonObject o = new JsonObject();
        o.add("RateMin", rateMin);
        o.add("NewKpoint", newKpoint);
        return StandInServer.ok(o);
    }

    /**
     * grade, classid, subjectid, pageindex (from 1), pagesize: the class's knowledge points, lowest
     * rate first, each with its answers, right answers and the bank's number of its questions.
     */
    private JsonObject kpointList(Map<String, String> q) {
        int classId = parse(q.get("classid"));
        int subjectId = parse(q.get("subjectid"));
        int size = parse(q.get("pagesize"));
        int from = (parse(q.get("pageindex")) - 1) * size;
        List<Figures> all = sorted(figures(classId, subjectId, 0));
        JsonArray list = new JsonArray();
        for (Figures f : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", f.id);
            o.addProperty("SchoolID", server.data.School.SchoolId);
            o.addProperty("SubjectID", subjectId);
            o.addProperty("ClassID", classId);
            o.addProperty("KTID", f.id);
            o.addProperty("Kname", name(f.id));
            o.addProperty("CorrectRate", f.rate());
            o.addProperty("TotalSum", f.answers);
            o.addProperty("TrueSum", f.right);
            o.addProperty("QuesCount", bank(f.id).size());
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /**
     * subjectid, grade, jsonArray ([{kpoint, num, rate}]): num bank questions of each point, each
     * question once, as the question preview reads them, with their course.
     */
    private JsonObject autoQuesList(Map<String, String> q) {
        HomeworkDesk homeworks = server.desk(HomeworkDesk.class);
        List<HomeworkDesk.Question> drawn = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(q.get("jsonArray")).getAsJsonArray()) {
            JsonObject chosen = e.getAsJsonObject();
            int left = chosen.get("num").getAsInt();
            for (HomeworkDesk.Question x : bank(chosen.get("kpoint").getAsInt())) {
                if (left > 0 && !drawn.contains(x)) {
                    drawn.add(x);
                    left--;
                }
            }
        }
        JsonObject o = new JsonObject();
        if (drawn.isEmpty()) {
            JsonObject none = StandInServer.reply(StandInServer.OK, "题库中没有这些知识点的题目");
            none.add("Data", o);
            return none;
        }
        JsonArray questions = new JsonArray();
        for (HomeworkDesk.Question x : drawn) {
            questions.add(homeworks.questionJson(x, 0));
        }
        o.addProperty("CourseID", drawn.get(0).CourseId);
        o.add("Questions", questions);
        return homeworks.hosted(StandInServer.ok(o));
    }

    /**
     * classid, ktids (the touched bar's knowledge points, comma-separated): each power level of the
     * class's answers to those points' questions, by level, with the class's rate of points at it
     * ({LevelName, TureRate}); none when nothing was answered.
     */
    private JsonObject powerLevelRate(Map<String, String> q) {
        List<Integer> points = new ArrayList<>();
        for (String id : String.valueOf(q.get("ktids")).split(",")) {
            points.add(parse(id.trim()));
        }
        Map<Integer, Figures> byLevel = new TreeMap<>();
        for (ReportDesk.Submission s : server.desk(ReportDesk.class).data.Submissions) {
            if (counts(s, parse(q.get("classid")), 0)) {
                for (ReportDesk.Answer a : s.Answers) {
                    addToLevel(byLevel, points, a);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Figures f : byLevel.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("LevelName", levels.getOrDefault(f.id, String.valueOf(f.id)));
            o.addProperty("TureRate", String.valueOf(f.rate()));
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    // ---- the computation ----

    /** A knowledge point's sums in one class: points given, questions' scores, answers, full marks. */
    static final class Figures {
        final int id;
        float points;
        float score;
        int answers;
        int right;

        Figures(int id) {
            this.id = id;
        }

        /** The points given as a percentage of the scores, to one decimal. */
        float rate() {
            return score == 0 ? 0 : Math.round(points * 1000 / score) / 10f;
        }
    }

    /**
     * The class's figures per knowledge point, from its students' submissions of the subject's
     * homeworks assigned to it; only those of one homework unless homeworkId is 0.
     */
    private Map<Integer, Figures> figures(int classId, int subjectId, int homeworkId) {
        HomeworkDesk homeworks = server.desk(HomeworkDesk.class);
        Map<Integer, Figures> map = new TreeMap<>();
        for (ReportDesk.Submission s : server.desk(ReportDesk.class).data.Submissions) {
            if (!counts(s, classId, subjectId) || (homeworkId != 0 && s.TRHomeWorkID != homeworkId)) {
                continue;
            }
            for (ReportDesk.Answer a : s.Answers) {
                HomeworkDesk.Question x = homeworks.find(a.QuesId);
                for (int point : x == null ? new ArrayList<Integer>() : x.KnowledgePoints) {
                    Figures f = map.computeIfAbsent(point, Figures::new);
                    f.points += a.Point;
                    f.score += x.Score;
                    f.answers++;
                    f.right += a.Point >= x.Score ? 1 : 0;
                }
            }
        }
        return map;
    }

    /** An answer's points at its question's level (its parts', at theirs), if of one of the points. */
    private void addToLevel(Map<Integer, Figures> byLevel, List<Integer> points, ReportDesk.Answer a) {
        HomeworkDesk.Question x = server.desk(HomeworkDesk.class).find(a.QuesId);
        if (!a.Parts.isEmpty()) {
            for (ReportDesk.Answer part : a.Parts) {
                addToLevel(byLevel, points, part);
            }
        } else if (x != null && !Collections.disjoint(x.KnowledgePoints, points)) {
            Figures f = byLevel.computeIfAbsent(x.PowerLevel, Figures::new);
            f.points += a.Point;
            f.score += x.Score;
            f.answers++;
        }
    }

    /** A submission of a student of the class, of a homework of the subject (any, for 0) assigned to it. */
    private boolean counts(ReportDesk.Submission s, int classId, int subjectId) {
        HomeworkDesk homeworks = server.desk(HomeworkDesk.class);
        HomeworkDesk.Homework h = homeworks.homework(s.TRHomeWorkID);
        StandInServer.Account student = server.findById(String.valueOf(s.UserID));
        return h != null && (subjectId == 0 || h.SubjectID == subjectId) && homeworks.assignment(h.TRHomeWorkID, classId) != null
                && student != null && student.ClassIds.contains(classId);
    }

    /** The class's homework of latest start whose answers count for a knowledge point, or 0. */
    private int latestHomework(int classId, int subjectId) {
        HomeworkDesk.Assignment latest = null;
        for (HomeworkDesk.Assignment a : server.desk(HomeworkDesk.class).data.Assignments) {
            if (a.ClassID == classId && !figures(classId, subjectId, a.TRHomeWorkID).isEmpty() && (latest == null
                    || HomeworkDesk.parseDate(a.StartDate) > HomeworkDesk.parseDate(latest.StartDate))) {
                latest = a;
            }
        }
        return latest == null ? 0 : latest.TRHomeWorkID;
    }

    /** Lowest rate first; equal rates by id. */
    private static List<Figures> sorted(Map<Integer, Figures> figures) {
        List<Figures> list = new ArrayList<>(figures.values());
        list.sort((a, b) -> Float.compare(a.rate(), b.rate()));
        return list;
    }

    /** The bank's questions of the knowledge point. */
    private List<HomeworkDesk.Question> bank(int point) {
        List<HomeworkDesk.Question> list = new ArrayList<>();
        for (HomeworkDesk.Question x : server.desk(HomeworkDesk.class).data.Bank) {
            if (x.KnowledgePoints.contains(point)) {
                list.add(x);
            }
        }
        return list;
    }

    private JsonObject bar(Figures f) {
        JsonObject o = new JsonObject();
        o.addProperty("ktIDs", String.valueOf(f.id));
        o.addProperty("ktName", name(f.id));
        o.addProperty("value", String.valueOf(f.rate()));
        return o;
    }

    private String name(int point) {
        return names.getOrDefault(point, String.valueOf(point));
    }

    // ---- the data file's shape ----

    static final class Records {
        List<KnowledgePoint> KnowledgePoints = new ArrayList<>();
        Map<Integer, String> PowerLevels = new TreeMap<>();
    }

    static final class KnowledgePoint {
        int Id;
        String Name;
    }
}
