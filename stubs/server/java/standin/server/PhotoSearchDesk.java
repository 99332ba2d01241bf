/*
 * Stand-in for the photo-search service (the module's SearchApi and UploadApi on the exam API and
 * file hosts), which cannot be had here. Recognising a picture is the real server's work and is
 * not rebuilt: the desk keeps a small question bank (/standin-photo.json) in which each question
 * records the average hash (8x8, grey, one bit per cell darker than the mean) of the picture it was
 * printed in, and an uploaded picture whose hash lies within a few bits of one finds that question;
 * any other finds nothing. Uploaded pictures are kept and served back under their storage key;
 * each search becomes a record of the user whose token it carries, with its wrong-question book.
 * The request signature is not checked.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class PhotoSearchDesk implements StandInServer.Desk {

    /** How many of the 64 hash bits may differ for a picture to still be the question's. */
    private static final int MAX_DISTANCE = 8;

    private StandInServer server;
    private Bank bank;
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    // "userId/questionId" of each question in a user's wrong-question book.
    private final Set<String> wrongBook = new HashSet<>();

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        bank = server.load("/standin-photo.json", Bank.class);
        routes.put("/PhotoSearch/UploadImage", this::upload);
        routes.put("/PhotoSearch/SearchQuestion", this::search);
        routes.put("/PhotoSearch/OcrImage", this::recognise);
        routes.put("/PhotoSearch/GetTypesetting", call -> typesetting(call.query));
        routes.put("/PhotoSearch/GetQuestionData", call -> recordQuestions(call.query));
        routes.put("/PhotoSearch/GetSearchSubject", this::subjects);
        routes.put("/PhotoSearch/GetSearchRecord", this::recordList);
        routes.put("/PhotoSearch/DeleteSearchRecord", this::deleteRecords);
        routes.put("/PhotoSearch/WrongBook", this::toggleWrongBook);
        routes.put("/PhotoSearch/IsAddWrongBook", this::wrongBookStatus);
        routes.put("/PhotoSearch/GetSimilarQuestions", call -> similar(call.query));
        routes.put("/PhotoSearch/GetBanner", call -> StandInServer.ok(new JsonArray()));
        routes.put("/oss/photo", call -> {
            Upload u = uploads.get(call.query.get("key"));
            return u == null ? null : u.bytes;
        });
    }

    /** The records that the user (by account id) has now, newest first. */
    public synchronized List<String> recordIds(int userId) {
        List<String> ids = new ArrayList<>();
        for (Record r : records) {
            if (r.UserId == userId) {
                ids.add(0, r.RecId);
            }
        }
        return ids;
    }

    /** The bank's question of this id as QuestionBankDesk holds one (its course: its subject), or null. */
    QuestionBankDesk.BankQuestion bankQuestion(int id) {
        Question q = findQuestion(id);
        if (q == null) {
            return null;
        }
        QuestionBankDesk.BankQuestion x = new QuestionBankDesk.BankQuestion();
        x.QuesId = q.QuestionId;
        x.CourseId = q.SubjectId;
        x.QuesTypeId = q.questypeid;
        x.QuesTypeName = q.questypename;
        x.Difficulty = q.diff;
        x.QuesBody = q.content;
        x.QuesAnswer = q.answer;
        x.QuesParse = q.analysis;
        x.Score = q.Score;
        return x;
    }

    // ---- endpoints ----

    private synchronized JsonObject upload(StandInServer.Call call) throws IOException {
        byte[] image = multipartFile(call);
        Upload u = new Upload();
        u.key = "photo-" + (uploads.size() + 1) + ".jpg";
        u.bytes = image;
        u.question = match(image);
        uploads.put(u.key, u);
        JsonObject d = new JsonObject();
        d.addProperty("OssKey", u.key);
        d.addProperty("Context", u.question == null ? "" : u.question.content);
        return StandInServer.ok(d);
    }

    /** The text of the bank's question in the picture ("search more"), or none. */
    private synchronized JsonObject recognise(StandInServer.Call call) throws IOException {
        Question q = match(multipartFile(call));
        JsonArray rows = new JsonArray();
        if (q != null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(q.QuestionId));
            row.addProperty("question", q.content);
            row.addProperty("answer", q.answer);
            row.addProperty("hint", q.analysis);
            row.add("css", new JsonArray());
            row.add("js", new JsonArray());
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    /**
     * The pages of a question (originalquesid) typeset for the printer: typesetting is the real
     * server's work, so the page is the picture that the question was found in.
     */
    private synchronized JsonObject typesetting(Map<String, String> q) {
        JsonArray pages = new JsonArray();
        for (Upload u : uploads.values()) {
            if (u.question != null && String.valueOf(u.question.QuestionId).equals(q.get("originalquesid"))) {
                pages.add(System.getProperty("xy.server") + "/oss/photo?key=" + u.key);
                break;
            }
        }
        return pages.size() == 0 ? StandInServer.fail("题目不存在") : StandInServer.ok(pages);
    }

    /** The questions of an uploaded picture; the search is kept as a record of the user. */
    private synchronized JsonObject search(StandInServer.Call call) {
        Upload u = uploads.get(call.query.get("osskey"));
        if (u == null) {
            return StandInServer.fail("图片不存在");
        }
        Record r = new Record();
        r.RecId = "rec-" + (records.size() + 1);
        r.UserId = server.userId(call);
        r.Date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        r.key = u.key;
        r.question = u.question;
        records.add(r);
        return questions(r);
    }

    private synchronized JsonObject recordQuestions(Map<String, String> q) {
        Record r = findRecord(q.get("uid"));
        return r == null ? StandInServer.fail("记录不存在") : questions(r);
    }

    /** The subjects of the user's records. */
    private synchronized JsonObject subjects(StandInServer.Call call) {
        JsonArray rows = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        int user = server.userId(call);
        for (Record r : records) {
            if (r.UserId == user && r.question != null && seen.add(r.question.SubjectId)) {
                JsonObject s = new JsonObject();
                s.addProperty("SubjectId", r.question.SubjectId);
                s.addProperty("SubjectName", r.question.SubjectName);
                rows.add(s);
            }
        }
        return StandInServer.ok(rows);
    }

    /** A page (index from 1, pageSize) of the user's records of a subject (0: all), newest first. */
    private synchronized JsonObject recordList(StandInServer.Call call) {
        Map<String, String> q = call.query;
        int subject = parse(q.get("subject"));
        int index = Math.max(1, parse(q.get("index")));
        int size = Math.max(1, parse(q.get("pageSize")));
        List<Record> mine = new ArrayList<>();
        for (Record r : records) {
            if (r.UserId == server.userId(call) && (subject == 0 || (r.question != null && r.question.SubjectId == subject))) {
                mine.add(0, r);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
            Record r = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("Date", r.Date);
            row.addProperty("RecId", r.RecId);
            row.addProperty("SubjectId", r.question == null ? 0 : r.question.SubjectId);
            row.addProperty("SubjectName", r.question == null ? "" : r.question.SubjectName);
            JsonArray photos = new JsonArray();
            photos.add(photo(r));
            row.add("Photos", photos);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("Count", mine.size());
        d.addProperty("TotalPage", (mine.size() + size - 1) / size);
        d.add("List", rows);
        return StandInServer.ok(d);
    }

    /** photoIds: the records' picture ids, comma-separated. */
    private synchronized JsonObject deleteRecords(StandInServer.Call call) {
        String ids = call.query.get("photoIds");
        if (ids == null || ids.isEmpty()) {
            return StandInServer.bool(false, "未选择记录");
        }
        Set<String> keys = new HashSet<>();
        for (String id : ids.split(",")) {
            keys.add(id.trim());
        }
        int user = server.userId(call);
        boolean removed = records.removeIf(r -> r.UserId == user && keys.contains(r.key));
        return StandInServer.bool(removed, removed ? "" : "记录不存在");
    }

    /** addrecord 1 puts the question in the user's wrong-question book, 0 takes it out. */
    private synchronized JsonObject toggleWrongBook(StandInServer.Call call) {
        Map<String, String> q = call.query;
        if (findQuestion(parse(q.get("questionid"))) == null) {
            return StandInServer.bool(false, "题目不存在");
        }
        String entry = server.userId(call) + "/" + q.get("questionid");
        if ("1".equals(q.get("addrecord"))) {
            wrongBook.add(entry);
        } else {
            wrongBook.remove(entry);
        }
        return StandInServer.bool(true, "");
    }

    private synchronized JsonObject wrongBookStatus(StandInServer.Call call) {
        JsonArray rows = new JsonArray();
        String ids = call.query.get("questionids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject row = new JsonObject();
            row.addProperty("QuestionId", parse(id));
            row.addProperty("IsErrorQues", wrongBook.contains(server.userId(call) + "/" + parse(id)));
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    /** The bank's questions that name the question (originalid) as the one they are like. */
    private synchronized JsonObject similar(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (Question s : bank.Questions) {
            if (String.valueOf(s.SimilarTo).equals(q.get("originalid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("QuestionId", s.QuestionId);
                row.addProperty("OriginalQuesID", s.QuestionId);
                row.addProperty("Content", s.content);
                row.addProperty("Answer", s.answer);
                row.addProperty("Analysis", s.analysis);
                row.addProperty("CourseId", s.SubjectId);
                row.addProperty("CourseName", s.SubjectName);
                row.addProperty("DiffName", s.diffname);
                row.addProperty("QuesTypeName", s.questypename);
                row.add("Option", new JsonArray());
                rows.add(row);
            }
        }
        return StandInServer.ok(rows);
    }

    // ---- records ----

    private JsonObject questions(Record r) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        if (r.question != null) {
            JsonObject row = new JsonObject();
            row.addProperty("content", r.question.content);
            row.addProperty("answer", r.question.answer);
            row.addProperty("analysis", r.question.analysis);
            row.addProperty("diff", r.question.diff);
            row.addProperty("diffname", r.question.diffname);
            row.addProperty("questypeid", r.question.questypeid);
            row.addProperty("questypename", r.question.questypename);
            row.addProperty("questionId", r.question.QuestionId);
            row.addProperty("originalId", r.question.QuestionId);
            row.addProperty("courseId", r.question.SubjectId);
            row.addProperty("courseName", r.question.SubjectName);
            row.addProperty("isInWrongBooks", wrongBook.contains(r.UserId + "/" + r.question.QuestionId));
            list.add(row);
        }
        d.addProperty("SubjectId", r.question == null ? 0 : r.question.SubjectId);
        d.addProperty("isAnalysisSuccess", r.question != null);
        d.add("list", list);
        d.add("photo", photo(r));
        return StandInServer.ok(d);
    }

    private JsonObject photo(Record r) {
        JsonObject p = new JsonObject();
        p.addProperty("Id", r.key);
        p.addProperty("ImgPath", System.getProperty("xy.server") + "/oss/photo?key=" + r.key);
        return p;
    }

    private Question match(byte[] image) {
        long hash;
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) {
                return null;
            }
            hash = averageHash(picture);
        } catch (IOException e) {
            return null;
        }
        for (Question q : bank.Questions) {
            if (q.PictureHash != null && Long.bitCount(hash ^ Long.parseUnsignedLong(q.PictureHash, 16)) <= MAX_DISTANCE) {
                return q;
            }
        }
        return null;
    }

    /** 64 bits, row by row from the top left: 1 where the cell is darker than the picture's mean. */
    static long averageHash(BufferedImage picture) {
        double[] cells = new double[64];
        int w = picture.getWidth(), h = picture.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB(x, y);
                double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                cells[(y * 8 / h) * 8 + x * 8 / w] += grey;
            }
        }
        double mean = 0;
        for (double c : cells) {
            mean += c / 64;
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] < mean) {
                hash |= 1L << (63 - i);
            }
        }
        return hash;
    }

    /** The bytes of the request's first multipart file. */
    private static byte[] multipartFile(StandInServer.Call call) throws IOException {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(call.body, "ISO-8859-1");
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        return body.substring(start, end).getBytes("ISO-8859-1");
    }

    private Record findRecord(String recId) {
        for (Record r : records) {
            if (r.RecId.equals(recId)) {
                return r;
            }
        }
        return null;
    }

    private Question findQuestion(int id) {
        for (Question q : bank.Questions) {
            if (q.QuestionId == id) {
                return q;
            }
        }
        return null;
    }

    // ---- the data file's shape ----

    private static final class Bank {
        List<Question> Questions = new ArrayList<>();
    }

    /** A bank question, with its picture's hash and the question it is like (0: none). */
    private static final class Question {
        int QuestionId;
        int SubjectId;
        String SubjectName;
        String PictureHash;
        int SimilarTo;
        String content;
        String answer;
        String analysis;
        int diff;
        String diffname;
        int questypeid;
        String questypename;
        float Score;
    }

    private static final class Upload {
        String key;
        byte[] bytes;
        Question question;
    }

    private static final class Record {
        String RecId;
        int UserId;
        String Date;
        String key;
        Question question;
    }
}
