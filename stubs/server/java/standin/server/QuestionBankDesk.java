/*
 * Stand-in for the question-bank services of the manual choice of questions, which cannot be had
 * here: questions by knowledge point or catalogue node, with those of the points or nodes under it
 * (the bank of standin-bank.json), school papers and teaching-book albums (standin-papers.json,
 * made of the bank's questions), each user's collected questions and papers, questions like a
 * given one, the basket as a homework (with the photo search's questions), and turning the basket
 * or a teaching-book paper into a homework of HomeworkDesk.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class QuestionBankDesk implements StandInServer.Desk {

    private static final String[] DIFF_NAMES = {"", "容易", "较易", "中等", "较难", "困难"};

    private StandInServer server;
    private Bank bank;
    private Papers papers;
    /** "userId/id" of each collected question and paper (the user of the request's token). */
    private final Set<String> collectedQuestions = new HashSet<>();
    private final Set<String> collectedPapers = new HashSet<>();
    /** How many homeworks each question was put in. */
    private final Map<Integer, Integer> usage = new HashMap<>();
    /** "userId/courseId": the basket's homework as the preview last sent it. */
    private final Map<String, JsonObject> basketHomeworks = new HashMap<>();

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        bank = server.load("/standin-bank.json", Bank.class);
        papers = server.load("/standin-papers.json", Papers.class);
        routes.put("/Question/Question/Search", call -> search(call.query, server.userId(call)));
        routes.put("/Question/SchoolPaper/SearchPaper", call -> searchPaper(call.query, server.userId(call)));
        routes.put("/Question/SchoolPaper/Detail", call -> paperDetail(call.query, server.userId(call)));
        routes.put("/Fundament/Collect/Question", call -> collect(collectedQuestions, server.userId(call) + "/" + Integer.valueOf(call.query.get("questionId")), call.query));
        routes.put("/Fundament/Collect/Paper", call -> collect(collectedPapers, server.userId(call) + "/" + Long.valueOf(call.query.get("originalPaperId")), call.query));
        routes.put("/Teacher/TeachBookAlbum/GetTeacBooks", call -> books(call.query));
        routes.put("/Teacher/TeachBookAlbum/GetTeachBookPapers", call -> bookPapers(call.query));
        routes.put("/Teacher/HomeWork/GetTeachPaperStructure", call -> paperStructure(call.query));
        routes.put("/Teacher/HomeWork/SaveTeachHomeWork", call -> saveTeach(call.query, call.text(), server.findByToken(call)));
        routes.put("/Teacher/HomeWork/SaveQuesBasketHomeWork", call -> saveBasket(call));
        routes.put("/hwk-zy-service/basket/get", call -> basket(call, call.query.get("courseId")));
        routes.put("/hwk-zy-service/basket/update", call -> updateBasket(call));
        for (BankQuestion x : bank.Questions) {
            routes.put("/hwk-que-resource-microservice/question/searchById/" + x.QuesId, call -> like(x, call.text()));
        }
    }

    /**
     * courseId: the teacher's basket (BasketDesk's question ids) as a homework: the sections that
     * the preview last sent, those still holding a question, with their scores, then the other
     * questions in a section of their type.
     */
    private synchronized JsonObject basket(StandInServer.Call call, String courseId) {
        int user = server.userId(call);
        List<String> ids = server.desk(BasketDesk.class).questions(user, parse(courseId));
        JsonObject kept = basketHomeworks.get(user + "/" + courseId);
        JsonArray sections = new JsonArray();
        List<String> placed = new ArrayList<>();
        if (kept != null) {
            for (JsonElement se : kept.getAsJsonArray("list")) {
                JsonArray quesList = new JsonArray();
                for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("quesList")) {
                    JsonObject o = qe.getAsJsonObject();
                    String id = StandInServer.string(o, "originalQuesId");
                    if (ids.contains(id) && !placed.contains(id) && question(parse(id)) != null) {
                        quesList.add(basketQuestion(question(parse(id)), o));
                        placed.add(id);
                    }
                }
                if (quesList.size() > 0) {
                    sections.add(section(StandInServer.string(se.getAsJsonObject(), "content"), quesList));
                }
            }
        }
        for (String id : ids) {
            BankQuestion x = question(parse(id));
            if (x == null || placed.contains(id)) {
                continue;
            }
            JsonObject sec = null;
            for (JsonElement se : sections) {
                if (x.QuesTypeName.equals(StandInServer.string(se.getAsJsonObject(), "content"))) {
                    sec = se.getAsJsonObject();
                }
            }
            if (sec == null) {
                sections.add(sec = section(x.QuesTypeName, new JsonArray()));
            }
            sec.getAsJsonArray("quesList").add(basketQuestion(x, null));
        }
        float score = 0;
        int count = 0;
        for (JsonElement se : sections) {
            JsonObject sec = se.getAsJsonObject();
            float sectionScore = 0;
            for (JsonElement qe : sec.getAsJsonArray("quesList")) {
                JsonObject o = qe.getAsJsonObject();
                sectionScore += o.get("score").getAsFloat();
                count += Math.max(1, o.getAsJsonArray("child").size());
            }
            sec.addProperty("score", sectionScore);
            score += sectionScore;
        }
        JsonObject homeWork = new JsonObject();
        homeWork.addProperty("courseId", parse(courseId));
        homeWork.addProperty("name", kept != null ? StandInServer.string(kept, "name") : "试题篮作业");
        homeWork.addProperty("score", score);
        homeWork.addProperty("scoreQuesCount", count);
        homeWork.add("list", sections);
        JsonObject data = new JsonObject();
        data.add("homeWork", homeWork);
        JsonObject r = new JsonObject();
        r.addProperty("code", StandInServer.OK);
        r.addProperty("message", "");
        r.add("data", data);
        return r;
    }

    /** Body: the basket as the preview changed it; it is kept, and its questions are the basket's. */
    private synchronized JsonObject updateBasket(StandInServer.Call call) {
        JsonObject homeWork = JsonParser.parseString(call.text()).getAsJsonObject().getAsJsonObject("homeWork");
        String courseId = StandInServer.string(homeWork, "courseId");
        List<String> ids = new ArrayList<>();
        for (JsonElement se : homeWork.getAsJsonArray("list")) {
            for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("quesList")) {
                ids.add(StandInServer.string(qe.getAsJsonObject(), "originalQuesId"));
            }
        }
        int user = server.userId(call);
        basketHomeworks.put(user + "/" + courseId, homeWork);
        server.desk(BasketDesk.class).set(user, parse(courseId), ids);
        return basket(call, courseId);
    }

    private static JsonObject section(String content, JsonArray quesList) {
        JsonObject sec = new JsonObject();
        sec.addProperty("content", content);
        sec.add("quesList", quesList);
        return sec;
    }

    /** A bank question as the basket holds it, with the score that the preview gave it (kept). */
    private JsonObject basketQuestion(BankQuestion x, JsonObject kept) {
        JsonObject o = new JsonObject();
        o.addProperty("quesId", x.QuesId);
        o.addProperty("originalQuesId", String.valueOf(x.QuesId));
        o.addProperty("typeId", x.QuesTypeId);
        o.addProperty("typeName", x.QuesTypeName);
        o.addProperty("diff", x.Difficulty);
        o.addProperty("score", kept != null && kept.has("score") ? kept.get("score").getAsFloat() : x.Score);
        JsonObject info = new JsonObject();
        info.addProperty("fullQuesBody", fullBody(x));
        info.addProperty("answer", x.QuesAnswer);
        info.addProperty("parse", x.QuesParse);
        o.add("info", info);
        JsonArray child = new JsonArray();
        JsonArray keptChild = kept == null ? null : kept.getAsJsonArray("child");
        for (int i = 0; i < x.Child.size(); i++) {
            child.add(basketQuestion(x.Child.get(i), keptChild != null && i < keptChild.size() ? keptChild.get(i).getAsJsonObject() : null));
        }
        o.add("child", child);
        return o;
    }

    /** Body {noQuesIdList}: the bank's other questions of the same course and type, for replacing x. */
    private synchronized JsonObject like(BankQuestion x, String body) {
        JsonArray taken = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("noQuesIdList");
        JsonArray list = new JsonArray();
        for (BankQuestion y : bank.Questions) {
            if (y != x && y.CourseId == x.CourseId && y.QuesTypeId == x.QuesTypeId
                    && (taken == null || !taken.contains(new JsonPrimitive(y.QuesId)))) {
                list.add(replacement(y));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", StandInServer.OK);
        r.addProperty("message", "");
        r.add("data", list);
        return r;
    }

    private JsonObject replacement(BankQuestion y) {
        JsonObject o = new JsonObject();
        o.addProperty("questionId", y.QuesId);
        o.addProperty("originalQuestionId", String.valueOf(y.QuesId));
        o.addProperty("originalQuesTypeId", y.QuesTypeId);
        o.addProperty("originalQuesTypeName", y.QuesTypeName);
        o.addProperty("diff", y.Difficulty);
        o.addProperty("fullQuesBody", fullBody(y));
        o.addProperty("answer", y.QuesAnswer);
        o.addProperty("parse", y.QuesParse);
        JsonArray child = new JsonArray();
        for (BankQuestion c : y.Child) {
            child.add(replacement(c));
        }
        o.add("childQuestionList", child);
        return o;
    }

    /** courseId, conditionId (0 knowledge point, 1 catalogue node), conditionValue, pageNum, pageSize. */
    private synchronized JsonObject search(Map<String, String> q, int user) {
        int course = parse(q.get("courseId"));
        long value = Long.parseLong(q.get("conditionValue"));
        boolean byCatalog = parse(q.get("conditionId")) == 1;
        List<BankQuestion> found = new ArrayList<>();
        for (BankQuestion x : bank.Questions) {
            if (x.CourseId == course && under(byCatalog ? x.CatalogNodes : x.KnowledgePoints, value)) {
                found.add(x);
            }
        }
        JsonArray list = new JsonArray();
        for (BankQuestion x : found) {
            list.add(questionItem(x, user));
        }
        return StandInServer.ok(page(list, parse(q.get("pageNum")), parse(q.get("pageSize"))));
    }

    /** Whether one of the knowledge points (catalogue nodes) is the value or lies under it. */
    private boolean under(List<Long> ids, long value) {
        for (Long id : ids) {
            for (Long n = id; n != null; n = papers.Parents.get(String.valueOf(n))) {
                if (n == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * courseId, gradeId, year (a negative year: that year or earlier), areaId, schoolRenownType,
     * typeIdList, myCollection, orderName (pdate or views), pageNum, pageSize; 0 or "" is any.
     */
    private synchronized JsonObject searchPaper(Map<String, String> q, int user) {
        int grade = parse(q.get("gradeId"));
        int year = parse(q.get("year"));
        int area = parse(q.get("areaId"));
        int renown = parse(q.get("schoolRenownType"));
        String types = q.getOrDefault("typeIdList", "");
        List<Paper> found = new ArrayList<>();
        for (Paper p : papers.Papers) {
            if (p.CourseId == parse(q.get("courseId"))
                    && (grade == 0 || p.GradeId == grade)
                    && (year == 0 || (year > 0 ? p.PaperYear == year : p.PaperYear <= -year))
                    && (area == 0 || p.AreaId == area)
                    && (renown == 0 || p.SchoolRenownType == renown)
                    && (types.isEmpty() || types.contains(String.valueOf(p.TypeId)))
                    && (parse(q.get("myCollection")) == 0 || collectedPapers.contains(user + "/" + p.OriginalPaperId))) {
                found.add(p);
            }
        }
        found.sort("views".equals(q.get("orderName"))
                ? Comparator.comparingInt((Paper p) -> -p.ViewTimes)
                : Comparator.comparing((Paper p) -> p.UpdateDate).reversed());
        JsonArray list = new JsonArray();
        for (Paper p : found) {
            list.add(paperItem(p, user));
        }
        return StandInServer.ok(page(list, parse(q.get("pageNum")), parse(q.get("pageSize"))));
    }

    /** originalPaperId: a school paper or a teaching-book paper, with its questions by section. */
    private synchronized JsonObject paperDetail(Map<String, String> q, int user) {
        long id = Long.parseLong(q.get("originalPaperId"));
        Paper p = paper(id);
        if (p == null) {
            return StandInServer.fail("试卷不存在");
        }
        p.ViewTimes++;
        JsonObject d = paperItem(p, user);
        JsonArray structure = new JsonArray();
        for (Section s : p.Sections) {
            JsonObject sec = new JsonObject();
            sec.addProperty("HeaderContent", s.HeaderContent);
            JsonArray list = new JsonArray();
            for (int quesId : s.Questions) {
                list.add(questionItem(question(quesId), user));
            }
            sec.add("QuestionList", list);
            structure.add(sec);
        }
        d.add("StructureList", structure);
        return StandInServer.ok(d);
    }

    /** action 1 collects, 0 takes the collection back. */
    private synchronized <T> JsonObject collect(Set<T> collected, T id, Map<String, String> q) {
        if ("1".equals(q.get("action"))) {
            collected.add(id);
        } else {
            collected.remove(id);
        }
        return StandInServer.bool(true, "");
    }

    /** courseid, gradeid: the teaching-book albums. */
    private synchronized JsonObject books(Map<String, String> q) {
        JsonArray list = new JsonArray();
        int row = 0;
        for (Book b : papers.Books) {
            if (b.CourseId == parse(q.get("courseid")) && b.GradeId == parse(q.get("gradeid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("CourseId", b.CourseId);
                o.addProperty("CoverUrl", b.CoverUrl);
                o.addProperty("JhId", b.JhId);
                o.addProperty("RowNum", ++row);
                o.addProperty("Title", b.Title);
                list.add(o);
            }
        }
        return StandInServer.ok(list);
    }

    /** jhid: an album's papers. */
    private synchronized JsonObject bookPapers(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (Book b : papers.Books) {
            if (b.JhId.equals(q.get("jhid"))) {
                for (Paper p : b.Papers) {
                    JsonObject o = new JsonObject();
                    o.addProperty("CourseId", b.CourseId);
                    o.addProperty("PaperId", p.PaperId);
                    o.addProperty("PaperName", p.PaperName);
                    list.add(o);
                }
            }
        }
        return StandInServer.ok(list);
    }

    /** courseid, paperid: a teaching-book paper's sections and questions (sub-questions as Child). */
    private synchronized JsonObject paperStructure(Map<String, String> q) {
        Paper p = paper(parse(q.get("paperid")));
        if (p == null) {
            return StandInServer.fail("试卷不存在");
        }
        JsonArray sections = new JsonArray();
        int order = 0;
        for (Section s : p.Sections) {
            JsonArray questions = new JsonArray();
            for (int quesId : s.Questions) {
                BankQuestion x = question(quesId);
                JsonObject o = new JsonObject();
                o.addProperty("QuesId", x.QuesId);
                o.addProperty("OrderNumber", String.valueOf(++order));
                JsonArray child = new JsonArray();
                int sub = 0;
                for (BankQuestion c : x.Child) {
                    JsonObject co = new JsonObject();
                    co.addProperty("QuesId", c.QuesId);
                    co.addProperty("ParentQuesId", x.QuesId);
                    co.addProperty("OrderNumber", order + "(" + ++sub + ")");
                    child.add(co);
                }
                o.add("Child", child);
                questions.add(o);
            }
            JsonObject sec = new JsonObject();
            sec.addProperty("Content", s.HeaderContent);
            sec.add("Questions", questions);
            sections.add(sec);
        }
        JsonObject d = new JsonObject();
        d.add("Sections", sections);
        return StandInServer.ok(d);
    }

    /**
     * Query courseid, paperid; body (the app posts its form value as the body): [{OrderNumber, QuesId,
     * PId, Score}], one per question row (PId: the parent of a sub-question). The paper, with these
     * scores, becomes a homework of the teacher of the User-Token.
     */
    private synchronized JsonObject saveTeach(Map<String, String> p, String pamer, StandInServer.Account teacher) {
        Paper paper = paper(parse(p.get("paperid")));
        if (paper == null || teacher == null) {
            return StandInServer.fail("试卷不存在");
        }
        Map<Integer, Float> scores = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(pamer).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            scores.put(o.get("QuesId").getAsInt(), o.get("Score").getAsFloat());
        }
        HomeworkDesk.Homework h = newHomework(paper.PaperName, teacher.UserID, parse(p.get("courseid")));
        for (Section s : paper.Sections) {
            HomeworkDesk.Section sec = new HomeworkDesk.Section();
            sec.Content = s.HeaderContent;
            for (int quesId : s.Questions) {
                HomeworkDesk.Question x = homeworkQuestion(question(quesId), scores.getOrDefault(quesId, 0f));
                float total = 0;
                for (HomeworkDesk.Question c : x.Child) {
                    c.Score = scores.getOrDefault(c.QuesId, 0f);
                    total += c.Score;
                }
                x.Score = x.Child.isEmpty() ? x.Score : total;
                sec.Questions.add(x);
            }
            h.Sections.add(sec);
        }
        return homeworkId(h, teacher.UserID);
    }

    /**
     * Header User-Token; body: the basket as the preview holds it ({homeWork: {name, list: [{content,
     * quesList: [{quesId, score, child: [{quesId, score}]}]}]}}). It becomes the teacher's homework.
     */
    private synchronized JsonObject saveBasket(StandInServer.Call call) {
        JsonObject homeWork = JsonParser.parseString(call.text()).getAsJsonObject().getAsJsonObject("homeWork");
        StandInServer.Account teacher = server.findByToken(call);
        JsonArray list = homeWork.getAsJsonArray("list");
        if (teacher == null || list == null || list.size() == 0) {
            return StandInServer.reply(StandInServer.FAIL, "作业没有题目");
        }
        HomeworkDesk.Homework h = null;
        for (JsonElement se : list) {
            JsonObject s = se.getAsJsonObject();
            HomeworkDesk.Section sec = new HomeworkDesk.Section();
            sec.Content = StandInServer.string(s, "content");
            for (JsonElement qe : s.getAsJsonArray("quesList")) {
                JsonObject o = qe.getAsJsonObject();
                BankQuestion b = question(o.get("quesId").getAsInt());
                if (b == null) {
                    return StandInServer.reply(StandInServer.FAIL, "题目不存在");
                }
                if (h == null) {
                    h = newHomework(StandInServer.string(homeWork, "name"), teacher.UserID, b.CourseId);
                }
                HomeworkDesk.Question x = homeworkQuestion(b, o.get("score").getAsFloat());
                JsonArray child = o.getAsJsonArray("child");
                for (int i = 0; child != null && i < child.size() && i < x.Child.size(); i++) {
                    x.Child.get(i).Score = child.get(i).getAsJsonObject().get("score").getAsFloat();
                }
                sec.Questions.add(x);
            }
            if (h != null && !sec.Questions.isEmpty()) {
                h.Sections.add(sec);
            }
        }
        return homeworkId(h, teacher.UserID);
    }

    private HomeworkDesk.Homework newHomework(String name, int userId, int courseId) {
        HomeworkDesk.Records records = server.desk(HomeworkDesk.class).data;
        HomeworkDesk.Homework h = new HomeworkDesk.Homework();
        for (HomeworkDesk.Homework other : records.Homeworks) {
            h.TRHomeWorkID = Math.max(h.TRHomeWorkID, other.TRHomeWorkID);
        }
        h.TRHomeWorkID++;
        h.TRHomeWorkName = name;
        h.UserID = userId;
        h.CoursesID = courseId;
        h.PFlag = 1;
        h.SubjectID = bank.Subjects.getOrDefault(String.valueOf(courseId), 0);
        h.DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return h;
    }

    /** Keeps the homework in HomeworkDesk's records and answers its id. */
    private JsonObject homeworkId(HomeworkDesk.Homework h, int userId) {
        synchronized (server.desk(HomeworkDesk.class)) {
            server.desk(HomeworkDesk.class).data.Homeworks.add(h);
        }
        for (HomeworkDesk.Section s : h.Sections) {
            for (HomeworkDesk.Question x : s.Questions) {
                usage.merge(x.QuesId, 1, Integer::sum);
            }
        }
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", h.TRHomeWorkID);
        return r;
    }

    /** A copy of a bank question as a homework's question. */
    private HomeworkDesk.Question homeworkQuestion(BankQuestion b, float score) {
        HomeworkDesk.Question x = server.gson.fromJson(server.gson.toJson(b), HomeworkDesk.Question.class);
        x.OriginalQuesId = b.QuesId;
        x.Score = score;
        for (HomeworkDesk.Question c : x.Child) {
            c.OriginalQuesId = c.QuesId;
        }
        return x;
    }

    /** A question as the question list shows it. */
    private JsonObject questionItem(BankQuestion x, int user) {
        JsonObject o = new JsonObject();
        o.addProperty("QuestionId", x.QuesId);
        o.addProperty("OriginalQuesTypeName", x.QuesTypeName);
        o.addProperty("DiffName", DIFF_NAMES[Math.max(0, Math.min(5, x.Difficulty))]);
        o.addProperty("TeacherUsageFrequency", usage.getOrDefault(x.QuesId, 0));
        o.addProperty("SourcePaperInfo", sourcePaper(x.QuesId));
        o.addProperty("FullQuesContent", fullBody(x));
        o.addProperty("IsCollection", collectedQuestions.contains(user + "/" + x.QuesId));
        return o;
    }

    /** The stem with its options, and the sub-questions' stems. */
    String fullBody(BankQuestion x) {
        StringBuilder sb = new StringBuilder("<p>").append(x.QuesBody).append("</p>");
        for (Map.Entry<String, String> e : x.Option.entrySet()) {
            sb.append("<p>").append(e.getKey()).append(". ").append(e.getValue()).append("</p>");
        }
        for (BankQuestion c : x.Child) {
            sb.append(fullBody(c));
        }
        return sb.toString();
    }

    private String sourcePaper(int quesId) {
        for (Paper p : papers.Papers) {
            for (Section s : p.Sections) {
                if (s.Questions.contains(quesId)) {
                    return p.Title;
                }
            }
        }
        return "";
    }

    private JsonObject paperItem(Paper p, int user) {
        int count = 0;
        for (Section s : p.Sections) {
            count += s.Questions.size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("OriginalPaperId", p.OriginalPaperId);
        o.addProperty("Title", p.Title != null ? p.Title : p.PaperName);
        o.addProperty("CourseId", p.CourseId);
        o.addProperty("GradeId", p.GradeId);
        o.addProperty("PaperYear", p.PaperYear);
        o.addProperty("AreaId", p.AreaId);
        o.addProperty("AreaName", p.AreaName);
        o.addProperty("TypeId", p.TypeId);
        o.addProperty("TypeName", p.TypeName);
        o.addProperty("OrgId", p.OrgId);
        o.addProperty("QuestionCount", count);
        o.addProperty("IsCollection", collectedPapers.contains(user + "/" + p.OriginalPaperId));
        o.addProperty("ViewTimes", p.ViewTimes);
        o.addProperty("UpdateDate", p.UpdateDate);
        return o;
    }

    private static JsonObject page(JsonArray all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < all.size() && i < pageNum * pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("PageNum", pageNum);
        d.addProperty("PageSize", pageSize);
        d.addProperty("Total", all.size());
        d.addProperty("Pages", pageSize == 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
        d.add("List", list);
        return d;
    }

    /** A school paper by its id, or a teaching-book paper by its PaperId. */
    private Paper paper(long id) {
        for (Paper p : papers.Papers) {
            if (p.OriginalPaperId == id) {
                return p;
            }
        }
        for (Book b : papers.Books) {
            for (Paper p : b.Papers) {
                if (p.PaperId.equals(String.valueOf(id))) {
                    p.OriginalPaperId = id;
                    p.CourseId = b.CourseId;
                    return p;
                }
            }
        }
        return null;
    }

    /** A top-level bank question by id, or the photo bank's question of that id. */
    BankQuestion question(int quesId) {
        for (BankQuestion x : bank.Questions) {
            if (x.QuesId == quesId) {
                return x;
            }
        }
        return server.desk(PhotoSearchDesk.class).bankQuestion(quesId);
    }

    static final class Bank {
        /** Course id: its subject id (the photo search's courses 2 and 3 are its subjects). */
        Map<String, Integer> Subjects = new HashMap<>();
        List<BankQuestion> Questions = new ArrayList<>();
    }

    /** A bank question (the fields of HomeworkDesk.Question, with where it belongs). */
    static final class BankQuestion {
        int QuesId;
        int CourseId;
        int QuesTypeId;
        String QuesTypeName;
        int Difficulty;
        List<Long> KnowledgePoints = new ArrayList<>();
        List<Long> CatalogNodes = new ArrayList<>();
        float Score;
        String QuesBody;
        String QuesAnswer;
        String QuesParse;
        Map<String, String> Option = new HashMap<>();
        List<BankQuestion> Child = new ArrayList<>();
    }

    static final class Papers {
        /** Knowledge point or catalogue node: its parent (of teacher_db.sql). */
        Map<String, Long> Parents = new HashMap<>();
        List<Paper> Papers = new ArrayList<>();
        List<Book> Books = new ArrayList<>();
    }

    /** A school paper, or (PaperId, PaperName) a paper of a teaching-book album. */
    static final class Paper {
        long OriginalPaperId;
        String PaperId;
        String PaperName;
        String Title;
        int CourseId;
        int GradeId;
        int PaperYear;
        int AreaId;
        String AreaName;
        int TypeId;
        String TypeName;
        int SchoolRenownType;
        int OrgId;
        String UpdateDate;
        int ViewTimes;
        List<Section> Sections = new ArrayList<>();
    }

    static final class Section {
        String HeaderContent;
        List<Integer> Questions = new ArrayList<>();
    }

    static final class Book {
        String JhId;
        String Title;
        int CourseId;
        int GradeId;
        String CoverUrl;
        List<Paper> Papers = new ArrayList<>();
    }
}
