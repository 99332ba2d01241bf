/*
 * Stand-in for the endpoints of the teacher's own videos (constant/ServerUrls.ApiUrls), which
 * cannot be had here: the list of a teacher's videos (newest first, each page before a time),
 * search by title, delete, play counts, and the upload: whether a file with that MD5 is held,
 * which chunk to send next, the chunks themselves (joined into one file when the last one is in,
 * and checked against the MD5), adding the held file to the teacher's videos, and the file itself.
 * Seeded from /standin-videos.json; the seeded videos' file is /standin-famous.mp4.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoDesk implements StandInServer.Desk {

    /** Upload dates as the app reads them, in this machine's time zone as the app parses them. */
    private static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";
    private static final int PASSED = 10, WAITING_FOR_REVIEW = 1;

    private StandInServer server;
    private Library library;
    /** Chunks received so far, by user and file MD5. */
    private final Map<String, List<byte[]>> partial = new HashMap<>();
    /** Held files by id, and their ids by MD5. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileIds = new HashMap<>();
    private int failChunks;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws java.io.IOException {
        this.server = server;
        library = server.load("/standin-videos.json", Library.class);
        byte[] sample = StandInServer.read("/standin-famous.mp4");
        for (Video v : library.Videos) {
            fileIds.put(v.FileMd5, v.FileId);
            // A seeded video's file is the stand-in's one small video file, served as an uploaded one.
            files.put(v.FileId, sample);
            v.VideoPath = server.url() + "/Video/GetFile?fileid=" + v.FileId;
        }
        routes.put("/Teacher/Video/GetUserVideos", this::userVideos);
        routes.put("/Teacher/Video/SearchUserVideos", this::searchUserVideos);
        routes.put("/Teacher/Video/DeleteVideo", this::deleteVideo);
        routes.put("/Common/UserVideo/UpdatePlayTimesByVideoId", this::updatePlayTimes);
        routes.put("/Common/UserVideo/JudgeFileExist", this::judgeFileExist);
        routes.put("/Video/GetFileChunk", this::fileChunk);
        routes.put("/Video/UpLoadVideo", this::uploadChunk);
        routes.put("/Common/UserVideo/AddUserVideo", this::addUserVideo);
        routes.put("/Video/GetFile", call -> files.get(call.query.get("fileid")));
    }

    /** The titles of the user's videos, newest first. */
    public List<String> titles(int userId) {
        synchronized (server) {
            List<String> titles = new ArrayList<>();
            for (Video v : videos(userId, Long.MAX_VALUE, false, null)) {
                titles.add(v.Title);
            }
            return titles;
        }
    }

    /** The next chunk uploads are refused this many times, each with a server error. */
    public void failChunks(int times) {
        synchronized (server) {
            failChunks = times;
        }
    }

    /** The bytes of the held file with this MD5, or null. */
    public byte[] file(String md5) {
        synchronized (server) {
            String id = fileIds.get(md5);
            return id == null ? null : files.get(id);
        }
    }

    /** The user's videos uploaded before the time (seconds), newest first. */
    private List<Video> videos(int userId, long before, boolean passedOnly, String keyWord) {
        List<Video> found = new ArrayList<>();
        for (Video v : library.Videos) {
            if (v.UserID == userId && seconds(v.UpLoadDate) < before && (!passedOnly || v.ExamineStatus == PASSED)
                    && (keyWord == null || v.Title.contains(keyWord))) {
                found.add(v);
            }
        }
        found.sort((x, y) -> Long.compare(seconds(y.UpLoadDate), seconds(x.UpLoadDate)));
        return found;
    }

    private JsonObject page(List<Video> videos, int size) {
        return StandInServer.ok(server.gson.toJsonTree(videos.subList(0, Math.min(size, videos.size()))));
    }

    /** Query: userid, timestamp (seconds), isexamined, pagesize. */
    private Object userVideos(StandInServer.Call call) {
        StandInServer.Account a = server.findById(call.query.get("userid"));
        if (a == null) {
            return StandInServer.fail("用户不存在");
        }
        return page(videos(a.UserID, Long.parseLong(call.query.get("timestamp")),
                Boolean.parseBoolean(call.query.get("isexamined")), null), Integer.parseInt(call.query.get("pagesize")));
    }

    /** Body: {"IsExamined":"..","KeyWord":"..","PageSize":n,"TimeStamp":seconds,"UserID":id}. */
    private Object searchUserVideos(StandInServer.Call call) {
        JsonObject in = JsonParser.parseString(call.text()).getAsJsonObject();
        StandInServer.Account a = server.findById(StandInServer.string(in, "UserID"));
        if (a == null) {
            return StandInServer.fail("用户不存在");
        }
        return page(videos(a.UserID, in.get("TimeStamp").getAsLong(), Boolean.parseBoolean(StandInServer.string(in, "IsExamined")),
                StandInServer.string(in, "KeyWord")), in.get("PageSize").getAsInt());
    }

    /** Query: userid, videoid; only the owner deletes. */
    private Object deleteVideo(StandInServer.Call call) {
        Video v = find(call.query.get("videoid"));
        StandInServer.Account a = server.findById(call.query.get("userid"));
        if (v == null || a == null || v.UserID != a.UserID) {
            return StandInServer.fail("视频不存在");
        }
        library.Videos.remove(v);
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", 1);
        return r;
    }

    /** Query: videoid. */
    private Object updatePlayTimes(StandInServer.Call call) {
        Video v = find(call.query.get("videoid"));
        if (v == null) {
            return StandInServer.bool(false, "视频不存在");
        }
        v.PlayTimes++;
        return StandInServer.bool(true, "");
    }

    /** Query: filehas; Data is the held file's id, or empty. */
    private Object judgeFileExist(StandInServer.Call call) {
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        String id = fileIds.get(call.query.get("filehas"));
        r.addProperty("Data", id == null ? "" : id);
        return r;
    }

    /** Query: userid, filehas; Data: the chunk to send next and the chunk size in KB. */
    private Object fileChunk(StandInServer.Call call) {
        List<byte[]> chunks = partial.get(call.query.get("userid") + "/" + call.query.get("filehas"));
        JsonObject d = new JsonObject();
        d.addProperty("Chunk", chunks == null ? 0 : chunks.size());
        d.addProperty("PackageSize", library.PackageSizeKB);
        return StandInServer.ok(d);
    }

    /**
     * Query: userid, filehas, chunk, chunks; body: the chunk's bytes, in order. Data is the file's
     * id once the last chunk is in and the joined file has that MD5, else empty.
     */
    private Object uploadChunk(StandInServer.Call call) throws java.io.IOException {
        if (failChunks > 0) {
            failChunks--;
            return null;
        }
        String key = call.query.get("userid") + "/" + call.query.get("filehas");
        List<byte[]> chunks = partial.computeIfAbsent(key, k -> new ArrayList<>());
        if (Integer.parseInt(call.query.get("chunk")) != chunks.size()) {
            return StandInServer.fail("分片顺序错误");
        }
        chunks.add(call.body);
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", "");
        if (chunks.size() == Integer.parseInt(call.query.get("chunks"))) {
            partial.remove(key);
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] c : chunks) {
                joined.write(c);
            }
            if (!md5(joined.toByteArray()).equals(call.query.get("filehas"))) {
                return StandInServer.fail("文件校验失败");
            }
            String id = "file-" + (files.size() + 1);
            files.put(id, joined.toByteArray());
            fileIds.put(call.query.get("filehas"), id);
            r.addProperty("Data", id);
        }
        return r;
    }

    /** Body: {"Description","FileMd5","FileName" (the file's id),"FileSize","Title","UserID"}. */
    private Object addUserVideo(StandInServer.Call call) {
        JsonObject in = JsonParser.parseString(call.text()).getAsJsonObject();
        StandInServer.Account a = server.findById(StandInServer.string(in, "UserID"));
        String fileId = StandInServer.string(in, "FileName");
        if (a == null || fileId == null || !fileId.equals(fileIds.get(StandInServer.string(in, "FileMd5")))) {
            return StandInServer.fail("文件不存在");
        }
        Video v = new Video();
        for (Video old : library.Videos) {
            v.VideoID = Math.max(v.VideoID, old.VideoID);
        }
        v.VideoID++;
        v.UserID = a.UserID;
        v.Title = StandInServer.string(in, "Title");
        v.FileId = fileId;
        v.FileMd5 = StandInServer.string(in, "FileMd5");
        v.FileSize = in.get("FileSize").getAsInt();
        v.VideoPath = server.url() + "/Video/GetFile?fileid=" + fileId;
        v.JpgPath = "";
        v.UpLoadDate = new SimpleDateFormat(DATE).format(new Date());
        v.ExamineStatus = WAITING_FOR_REVIEW;
        library.Videos.add(v);
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", v.VideoID);
        return r;
    }

    private Video find(String videoId) {
        for (Video v : library.Videos) {
            if (String.valueOf(v.VideoID).equals(videoId)) {
                return v;
            }
        }
        return null;
    }

    private static long seconds(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException(date, e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the data file's shape ----

    private static final class Library {
        int PackageSizeKB;
        List<Video> Videos = new ArrayList<>();
    }

    /** A teacher's video; UserID, FileId and FileMd5 are the stand-in's own. */
    private static final class Video {
        int VideoID;
        int UserID;
        String Title;
        String VideoPath;
        String JpgPath;
        int FileSize;
        String UpLoadDate;
        int ExamineStatus;
        int PlayTimes;
        String Reason;
        String FileId;
        String FileMd5;
    }
}
