/*
 * Part of the stand-in API server (see Server): live shows. The list with the next show (trailer), a
 * host going live (a new show, or the one already live) and ending it (it becomes a replay).
 * Table: liveshows; it reads users.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LiveApi {
    private final Server server;
    private final Store store;

    LiveApi(Server server) {
        this.server = server;
        store = server.store;
        server.on("/app/BBS/VideoList", this::shows);
        server.on("/app/bbs/IHaveLive", this::goLive);
        server.on("/app/bbs/CloseVideo", this::stop);
    }

    /** Every show, newest first; the trailer is the earliest one not started. */
    private Object shows(Request request) {
        List<JsonObject> shows = new ArrayList<>(store.table("liveshows"));
        Collections.reverse(shows);
        JsonArray message = new JsonArray();
        JsonObject next = null;
        for (JsonObject show : shows) {
            message.add(Reply.without(show, "Uid"));
            if (show.get("State").getAsString().equals("未开始")
                    && (next == null || show.get("StartTime").getAsString().compareTo(next.get("StartTime").getAsString()) <= 0)) {
                next = show;
            }
        }
        JsonObject reply = Reply.ok(message);
        if (next != null) {
            JsonObject trailer = new JsonObject();
            trailer.add("Yg", next.get("Title"));
            trailer.add("YgDateTime", next.get("StartTime"));
            reply.add("trailer", trailer);
        }
        return reply;
    }

    /** I_HAVE_LIVE: the host's show that is live, else a new one; message is where to push the stream, room its Id. */
    private Object goLive(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonObject live = null;
        for (JsonObject show : store.where("liveshows", "Uid", request.get("uid"))) {
            if (show.get("State").getAsString().equals("正在直播")) {
                live = show;
            }
        }
        if (live == null) {
            live = new JsonObject();
            live.addProperty("Uid", request.get("uid"));
            live.addProperty("Title", user.get("NickName").getAsString() + "的直播验车");
            live.add("CreatePerson", user.get("NickName"));
            live.addProperty("StartTime", LookupApi.now("yyyy-MM-dd HH:mm:ss"));
            live.addProperty("State", "正在直播");
            live.addProperty("VideoLink", "");
            store.insert("liveshows", "Id", live);
            String id = live.get("Id").getAsString();
            live.addProperty("LivePictures", server.address + "/upload/live/" + id + ".jpg");
            live.addProperty("LaAaddress", server.address + "/live/" + id + ".m3u8");
        }
        JsonObject reply = Reply.ok(server.address + "/live/push/" + live.get("Id").getAsString());
        reply.add("room", live.get("Id"));
        return reply;
    }

    /** STOP_LIVE: the host's live show in the room ends and its recording becomes the replay. */
    private Object stop(Request request) {
        JsonObject show = store.find("liveshows", "Id", request.get("room"));
        if (show == null || !show.get("Uid").getAsString().equals(request.get("uid"))
                || !show.get("State").getAsString().equals("正在直播")) {
            return Reply.fail("没有正在进行的直播");
        }
        show.addProperty("State", "已结束");
        show.addProperty("LaAaddress", "");
        show.addProperty("VideoLink", server.address + "/upload/live/" + show.get("Id").getAsString() + ".mp4");
        return Reply.ok("直播已结束");
    }
}
