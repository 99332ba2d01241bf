/*
 * Stand-in for the question basket of the gateway's homework service (/hwk-zy-service/basket/*),
 * which cannot be had here: each teacher (by the token the request carries) has a basket of
 * question ids per course, grouped by question type when it is shown, with the average difficulty
 * of its questions. The photo search's bank gives the types of its questions; another question
 * counts as of no type.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BasketDesk implements StandInServer.Desk {

    private StandInServer server;
    // "userId/courseId": the basket's question ids, in the order they were added.
    private final Map<String, Set<String>> baskets = new HashMap<>();

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) {
        this.server = server;
        routes.put("/hwk-zy-service/basket/addQues", call -> change(call, true));
        routes.put("/hwk-zy-service/basket/deleteQues", call -> change(call, false));
        routes.put("/hwk-zy-service/basket/resume", call -> contents(basket(call, call.query.get("courseId"))));
        routes.put("/hwk-zy-service/basket/deleteQuesAll", call -> {
            Set<String> basket = basket(call, call.query.get("courseId"));
            synchronized (this) {
                basket.clear();
            }
            return contents(basket);
        });
    }

    /** The question ids of the user's basket of the course, for a test. */
    public synchronized List<String> questions(int userId, int courseId) {
        return new ArrayList<>(baskets.getOrDefault(userId + "/" + courseId, new LinkedHashSet<>()));
    }

    /** Makes these ids the user's basket of the course (the preview's changes). */
    synchronized void set(int userId, int courseId, List<String> ids) {
        baskets.put(userId + "/" + courseId, new LinkedHashSet<>(ids));
    }

    /** Body: {"courseId":..,"list":["questionId",..]}. */
    private JsonObject change(StandInServer.Call call, boolean add) {
        JsonObject body = JsonParser.parseString(call.text()).getAsJsonObject();
        Set<String> basket = basket(call, body.get("courseId").getAsString());
        synchronized (this) {
            for (JsonElement id : body.getAsJsonArray("list")) {
                if (add) {
                    basket.add(id.getAsString());
                } else {
                    basket.remove(id.getAsString());
                }
            }
        }
        return contents(basket);
    }

    private synchronized Set<String> basket(StandInServer.Call call, String courseId) {
        return baskets.computeIfAbsent(server.userId(call) + "/" + courseId, k -> new LinkedHashSet<>());
    }

    /**
     * The basket's questions, all and by type, and their average difficulty (rounded; 0: none
     * known), in the gateway's answer.
     */
    private synchronized JsonObject contents(Set<String> basket) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        int diffSum = 0, diffCount = 0;
        for (String id : basket) {
            all.add(id);
            // of the bank or the photo bank, whose questions no desk changes: no lock is taken
            QuestionBankDesk.BankQuestion x = server.desk(QuestionBankDesk.class).question(StandInServer.parse(id));
            int diff = x == null ? 0 : x.Difficulty;
            diffSum += diff;
            diffCount += diff > 0 ? 1 : 0;
            byType.computeIfAbsent(x == null ? "0/其他" : x.QuesTypeId + "/" + x.QuesTypeName, k -> new JsonArray()).add(id);
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("typeId", Integer.parseInt(e.getKey().split("/", 2)[0]));
            type.addProperty("typeName", e.getKey().split("/", 2)[1]);
            type.addProperty("quesCount", e.getValue().size());
            type.add("quesIdList", e.getValue());
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.addProperty("diff", diffCount == 0 ? 0 : Math.round((float) diffSum / diffCount));
        data.addProperty("quesCount", all.size());
        data.add("quesIdList", all);
        data.add("list", types);
        JsonObject r = new JsonObject();
        r.addProperty("code", 1200);
        r.addProperty("message", "");
        r.add("data", data);
        return r;
    }
}
