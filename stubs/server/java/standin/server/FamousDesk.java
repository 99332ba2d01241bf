/*
 * Stand-in for the famous-teacher video endpoints of the API host (FamousMasterApi, the
 * commodities of a video, and CommonApi's OSS address): a small catalogue of subjects, first-level
 * nodes of the three kinds (Jp, Vk, BuBian) and their videos, read from the classpath resource
 * /standin-famous.json. The OSS address of a key points back at this server, which serves one
 * small video file (/standin-famous.mp4) for every video's ".m3u8" key and no cover images.
 * Likes are kept in memory, one per user and video; no video has anything for sale.
 */
package standin.server;

import static standin.server.StandInServer.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FamousDesk implements StandInServer.Desk {

    /** The length in ms that the catalogue gives every video; they all play the one file. */
    private static final int VIDEO_MS = 1000;

    private StandInServer server;
    private Catalogue catalogue;
    private byte[] video;
    // "userId/videoKey" of each like given.
    private final Set<String> likes = new HashSet<>();
    private int searches;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws IOException {
        this.server = server;
        catalogue = server.load("/standin-famous.json", Catalogue.class);
        video = StandInServer.read("/standin-famous.mp4");
        routes.put("/Student/FamousMaster/GetSubject", call -> subjects(call.query));
        routes.put("/Student/FamousMaster/JpFirstNode", call -> firstNodes("Jp", call.query));
        routes.put("/Student/FamousMaster/VkFirstNode", call -> firstNodes("Vk", call.query));
        routes.put("/Student/FamousMaster/BuBianFirstNode", call -> firstNodes("BuBian", call.query));
        routes.put("/Student/FamousMaster/GetVideoListAll", call -> videoList(call.query));
        routes.put("/Student/FamousMaster/LikeSearch", call -> search(call.query));
        routes.put("/Student/FamousMaster/RelatedVideo", call -> related(call.query));
        routes.put("/Student/FamousMaster/Likes", this::like);
        routes.put("/Student/Pay/GetFamousCommoditys", call -> commodities(call.query));
        routes.put("/Common/User/GetOssUrl", call -> ossUrl(call.query));
        for (Video v : catalogue.Videos) {
            routes.put("/oss/" + v.NewOsskey + ".m3u8", call -> video);
        }
    }

    /** The likes that the video has now. */
    public int likes(String videoKey) {
        synchronized (server) {
            return findVideo(videoKey).Likes;
        }
    }

    /** The number of searches asked for so far. */
    public int searches() {
        synchronized (server) {
            return searches;
        }
    }

    private JsonObject subjects(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (Subject s : catalogue.Subjects) {
            if (String.valueOf(s.VtypeId).equals(q.get("vtypeid"))) {
                rows.add(server.gson.toJsonTree(s));
            }
        }
        return StandInServer.ok(rows);
    }

    /** The nodes of the kind for the subject (a course id), and for the grade where one is sent. */
    private JsonObject firstNodes(String kind, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (Node n : catalogue.Nodes) {
            if (n.Kind.equals(kind) && String.valueOf(n.CourseId).equals(q.get("subjectid"))
                    && (q.get("gradeid") == null || String.valueOf(n.Grade).equals(q.get("gradeid")))) {
                JsonObject row = new JsonObject();
                row.addProperty("Tid", n.Tid);
                row.addProperty("Name", n.Name);
                row.addProperty("NodeKey", n.NodeKey);
                row.addProperty("ParentId", 0);
                row.addProperty("Play", n.Play);
                row.addProperty("VideoCount", videosOf(n.Tid).size());
                rows.add(row);
            }
        }
        return StandInServer.ok(rows);
    }

    private JsonObject videoList(Map<String, String> q) {
        return page(videosOf(parse(q.get("id"))), q.get("pageIndex"), q.get("pageSize"));
    }

    /** Videos whose name holds the search text; the app sends that text URL-encoded once more. */
    private JsonObject search(Map<String, String> q) {
        searches++;
        String text = StandInServer.decode(q.get("search"));
        List<Video> found = new ArrayList<>();
        for (Video v : catalogue.Videos) {
            if (text != null && !text.isEmpty() && v.Name.contains(text)) {
                found.add(v);
            }
        }
        return page(found, q.get("pageindex"), q.get("pagesize"));
    }

    /** The other videos of the same node. */
    private JsonObject related(Map<String, String> q) {
        Video video = findVideo(q.get("videokey"));
        List<Video> others = new ArrayList<>();
        if (video != null) {
            for (Video v : videosOf(video.ParentId)) {
                if (v != video) {
                    others.add(v);
                }
            }
        }
        return page(others, "1", String.valueOf(others.size()));
    }

    /** A like of the video by the user of the request's token; a second one is refused. */
    private JsonObject like(StandInServer.Call call) {
        Video video = findVideo(call.query.get("nossk"));
        StandInServer.Account user = server.findByToken(call);
        if (video == null || user == null) {
            return StandInServer.fail("视频不存在");
        }
        if (!likes.add(user.UserID + "/" + video.NewOsskey)) {
            return StandInServer.bool(false, "已经点过赞了");
        }
        video.Likes++;
        return StandInServer.bool(true, "");
    }

    /** The video's name and [length ms, size bytes, plays, likes]; nothing is for sale. */
    private JsonObject commodities(Map<String, String> q) {
        Video video = findVideo(q.get("newosskey"));
        if (video == null) {
            return StandInServer.fail("视频不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("Name", video.Name);
        d.addProperty("Status", 0);
        d.add("Commoditys", new JsonArray());
        JsonArray attr = new JsonArray();
        attr.add(VIDEO_MS);
        attr.add(this.video.length);
        attr.add(video.Play);
        attr.add(video.Likes);
        d.add("VideoAttr", attr);
        return StandInServer.ok(d);
    }

    private JsonObject ossUrl(Map<String, String> q) {
        String key = q.get("osskey");
        if (key == null || key.isEmpty()) {
            return StandInServer.fail("osskey为空");
        }
        JsonObject r = StandInServer.reply(StandInServer.OK, "");
        r.addProperty("Data", server.url() + "/oss/" + key);
        return r;
    }

    private JsonObject page(List<Video> videos, String index, String size) {
        int n = Math.max(1, parse(size));
        int from = Math.max(0, (parse(index) - 1) * n);
        return StandInServer.ok(server.gson.toJsonTree(videos.subList(Math.min(from, videos.size()),
                Math.min(from + n, videos.size()))));
    }

    private List<Video> videosOf(int nodeId) {
        List<Video> list = new ArrayList<>();
        for (Video v : catalogue.Videos) {
            if (v.ParentId == nodeId) {
                list.add(v);
            }
        }
        return list;
    }

    private Video findVideo(String key) {
        for (Video v : catalogue.Videos) {
            if (v.NewOsskey.equals(key)) {
                return v;
            }
        }
        return null;
    }

    // ---- the data file's shape ----

    private static final class Catalogue {
        List<Subject> Subjects = new ArrayList<>();
        List<Node> Nodes = new ArrayList<>();
        List<Video> Videos = new ArrayList<>();
    }

    private static final class Subject {
        int VtypeId;
        int CourseId;
        int Grade;
        String GradeName;
        int SubjectId;
        String SubjectName;
    }

    private static final class Node {
        String Kind;
        int Tid;
        String Name;
        String NodeKey;
        int CourseId;
        int Grade;
        int Play;
    }

    private static final class Video {
        int Tid;
        int ParentId;
        String Name;
        String NewOsskey;
        String SubjectName;
        int Play;
        int Likes;
    }
}
