/*
 * Stand-in for the notice endpoints of constant/ServerUrls.ApiUrls, which cannot be had here: a
 * teacher's received notices (newest first, each page after the last notice id shown), the deleted
 * ones (by page index), one notice or the one before or after it in the same box (reading marks it
 * read), and deleting one. The notices are the core's records, seeded from /standin-data.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NoticeDesk implements StandInServer.Desk {

    private static final int INBOX = 1, TRASH_CAN = 2;
    private static final int PREVIOUS = 1, NEXT = 2;

    private StandInServer server;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) {
        this.server = server;
        routes.put("/Common/Notices/GetNoticeSendList", this::receivedList);
        routes.put("/Common/Notices/GetNoticeDeletedList", this::deletedList);
        routes.put("/Common/Notices/GetNoticeInfo", this::noticeInfo);
        routes.put("/Common/Notices/DeleteNoticeSendByNoticeId", this::deleteNotice);
    }

    /** The user's notices in one box, newest first; null for an unknown user. */
    private List<StandInServer.Notice> box(String userId, boolean deleted) {
        StandInServer.Account a = server.findById(userId);
        if (a == null) {
            return null;
        }
        List<StandInServer.Notice> box = new ArrayList<>();
        for (StandInServer.Notice n : server.data.Notices) {
            if (n.ToUserId == a.UserID && n.Deleted == deleted) {
                box.add(n);
            }
        }
        box.sort((x, y) -> y.NoticeId - x.NoticeId);
        return box;
    }

    /** Query: userid, noticeid (the last one shown, 0 for the first page), pagesize. */
    private Object receivedList(StandInServer.Call call) {
        List<StandInServer.Notice> box = box(call.query.get("userid"), false);
        if (box == null) {
            return StandInServer.fail("用户不存在");
        }
        int after = number(call.query.get("noticeid"), 0);
        List<StandInServer.Notice> page = new ArrayList<>();
        for (StandInServer.Notice n : box) {
            if ((after <= 0 || n.NoticeId < after) && page.size() < number(call.query.get("pagesize"), 20)) {
                page.add(n);
            }
        }
        return list(page, box.size());
    }

    /** Query: userid, pageindex (from 1), pagesize. */
    private Object deletedList(StandInServer.Call call) {
        List<StandInServer.Notice> box = box(call.query.get("userid"), true);
        if (box == null) {
            return StandInServer.fail("用户不存在");
        }
        int size = number(call.query.get("pagesize"), 20);
        int from = Math.min(box.size(), Math.max(0, number(call.query.get("pageindex"), 1) - 1) * size);
        return list(box.subList(from, Math.min(box.size(), from + size)), box.size());
    }

    private static JsonObject list(List<StandInServer.Notice> page, int total) {
        JsonArray rows = new JsonArray();
        for (StandInServer.Notice n : page) {
            JsonObject row = new JsonObject();
            row.addProperty("Id", n.NoticeId);
            row.addProperty("NoticeId", n.NoticeId);
            row.addProperty("SenderName", n.SenderName);
            row.addProperty("Title", n.Title);
            row.addProperty("Brief", n.Notice == null ? "" : n.Notice);
            row.addProperty("Readed", n.Read);
            row.addProperty("CreateDate", n.CreateDate);
            row.addProperty("Deleted", n.Deleted);
            rows.add(row);
        }
        JsonObject reply = StandInServer.ok(rows);
        reply.addProperty("totalCount", total);
        return reply;
    }

    /**
     * Query: userid, noticeid, ordertypeid (0 this one, 1 the one before, 2 the one after),
     * addresstypeid (1 received, 2 deleted). No Data when there is none before or after.
     */
    private Object noticeInfo(StandInServer.Call call) {
        boolean deleted = number(call.query.get("addresstypeid"), INBOX) == TRASH_CAN;
        List<StandInServer.Notice> box = box(call.query.get("userid"), deleted);
        if (box == null) {
            return StandInServer.fail("用户不存在");
        }
        int at = -1;
        for (int i = 0; i < box.size(); i++) {
            if (box.get(i).NoticeId == number(call.query.get("noticeid"), 0)) {
                at = i;
            }
        }
        if (at < 0) {
            return StandInServer.fail("通知不存在");
        }
        int order = number(call.query.get("ordertypeid"), 0);
        at += order == PREVIOUS ? -1 : order == NEXT ? 1 : 0;
        if (at < 0 || at >= box.size()) {
            return StandInServer.ok(JsonNull.INSTANCE);
        }
        StandInServer.Notice n = box.get(at);
        n.Read = true;
        JsonObject d = new JsonObject();
        d.addProperty("Id", n.NoticeId);
        d.addProperty("Title", n.Title);
        d.addProperty("Notice", n.Notice == null ? "" : n.Notice);
        d.addProperty("CreateDate", n.CreateDate);
        d.addProperty("Deleted", n.Deleted);
        return StandInServer.ok(d);
    }

    /** Query: userid, noticeid; moves a received notice to the deleted ones. */
    private Object deleteNotice(StandInServer.Call call) {
        List<StandInServer.Notice> box = box(call.query.get("userid"), false);
        for (StandInServer.Notice n : box == null ? new ArrayList<StandInServer.Notice>() : box) {
            if (n.NoticeId == number(call.query.get("noticeid"), 0)) {
                n.Deleted = true;
                return StandInServer.bool(true, "");
            }
        }
        return StandInServer.bool(false, "通知不存在");
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
