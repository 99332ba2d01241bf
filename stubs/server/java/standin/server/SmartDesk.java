/*
 * Stand-in desk for intelligent question selection: how many questions of the question bank
 * (the classpath resource /standin-bank.json, shared with the manual selection) each chosen
 * knowledge point or catalogue node holds at each of the five difficulties, drawing that many at
 * random, and saving the drawn questions as a new homework among HomeworkDesk's homeworks. The
 * bank's questions join HomeworkDesk's bank, where replacing and saving a question find them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SmartDesk implements StandInServer.Desk {

    private StandInServer server;
    private HomeworkDesk homework;
    private Bank bank;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        homework = server.desk(HomeworkDesk.class);
        bank = server.load("/standin-bank.json", Bank.class);
        List<HomeworkDesk.Question> questions = server.load("/standin-bank.json", Questions.class).Questions;
        HomeworkDesk.original(questions);
        homework.data.Bank.addAll(questions);
        routes.put("/Teacher/QuesStatistics/GetQuestionAmount", call -> amounts(call.query));
        routes.put("/Teacher/QuesStatistics/IntelligenceQues", call -> draw(call.query));
        routes.put("/Teacher/HomeWork/SaveCreateHomeWork", this::save);
    }

    /**
     * courseid, nodetype (KNOWLEDGE_POINT or CATALOG_NODES), nodes (comma-joined), qtypes (comma-
     * joined type ids, "0" for all): per node, the bank's questions at difficulty 1 to 5 (A to E).
     */
    private JsonObject amounts(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (String node : q.get("nodes").split(",")) {
            JsonObject o = new JsonObject();
            o.addProperty("NodeId", Integer.parseInt(node.trim()));
            for (int difficulty = 1; difficulty <= 5; difficulty++) {
                o.addProperty(String.valueOf((char) ('A' + difficulty - 1)),
                        matching(q.get("courseid"), q.get("nodetype"), node.trim(), difficulty, q.get("qtypes")).size());
            }
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /**
     * courseid, nodetype, questypeids, extparamers ("0-node-difficulty-count", comma-joined): that
     * many questions of each node and difficulty, drawn at random (fewer where the bank holds
     * fewer), each question once.
     */
    private JsonObject draw(Map<String, String> q) {
        List<Integer> drawn = new ArrayList<>();
        for (String part : q.get("extparamers").split(",")) {
            String[] f = part.trim().split("-");
            List<Integer> pool = matching(q.get("courseid"), q.get("nodetype"), f[1], Integer.parseInt(f[2]), q.get("questypeids"));
            pool.removeAll(drawn);
            Collections.shuffle(pool);
            drawn.addAll(pool.subList(0, Math.min(Integer.parseInt(f[3]), pool.size())));
        }
        if (drawn.isEmpty()) {
            return StandInServer.fail("题库中没有符合条件的题目");
        }
        JsonArray list = new JsonArray();
        for (int id : drawn) {
            list.add(homework.questionJson(homework.find(id), 0));
        }
        return StandInServer.ok(list);
    }

    /** The ids of the bank's questions of the course, node, difficulty and types ("0": any). */
    private List<Integer> matching(String courseId, String nodeType, String node, int difficulty, String types) {
        List<String> typeIds = Arrays.asList(String.valueOf(types).split(","));
        List<Integer> ids = new ArrayList<>();
        for (Tags t : bank.Questions) {
            List<Integer> nodes = "CATALOG_NODES".equals(nodeType) ? t.CatalogNodes : t.KnowledgePoints;
            if (String.valueOf(t.CourseId).equals(courseId) && t.Difficulty == difficulty
                    && nodes.contains(Integer.parseInt(node)) && ("0".equals(types) || typeIds.contains(String.valueOf(t.QuesTypeId)))) {
                ids.add(t.QuesId);
            }
        }
        return ids;
    }

    /**
     * Query courseid, homeworkname; body: the sections, as HomeworkDesk's save reads them. The
     * homework is the requesting teacher's (User-Token), in the course's subject, not assigned
     * yet; answers its id.
     */
    private JsonObject save(StandInServer.Call call) {
        StandInServer.Account teacher = server.findByToken(call);
        Integer subject = bank.Subjects.get(call.query.get("courseid"));
        if (teacher == null || subject == null) {
            return StandInServer.fail("参数错误");
        }
        HomeworkDesk.Homework h = new HomeworkDesk.Homework();
        for (HomeworkDesk.Homework other : homework.data.Homeworks) {
            h.TRHomeWorkID = Math.max(h.TRHomeWorkID, other.TRHomeWorkID + 1);
        }
        h.UserID = teacher.UserID;
        h.SubjectID = subject;
        h.CoursesID = Integer.parseInt(call.query.get("courseid"));
        h.PFlag = 1;
        h.DateTime = HomeworkDesk.format(System.currentTimeMillis());
        homework.data.Homeworks.add(h);
        Map<String, String> q = new HashMap<>(call.query);
        q.put("homeworkid", String.valueOf(h.TRHomeWorkID));
        JsonObject reply = homework.save(q, call.text());
        if (reply.get("Code").getAsInt() != StandInServer.OK) {
            homework.data.Homeworks.remove(h);
        }
        return reply;
    }

    // ---- the data file's shape ----

    static final class Bank {
        /** The subject of each course (CoursesID of the question-bank database). */
        Map<String, Integer> Subjects = new HashMap<>();
        List<Tags> Questions = new ArrayList<>();
    }

    /** What a question is drawn by. */
    static final class Tags {
        int QuesId;
        int CourseId;
        int QuesTypeId;
        int Difficulty;
        List<Integer> KnowledgePoints = new ArrayList<>();
        List<Integer> CatalogNodes = new ArrayList<>();
    }

    /** The same file's questions, as HomeworkDesk keeps them. */
    static final class Questions {
        List<HomeworkDesk.Question> Questions = new ArrayList<>();
    }
}
