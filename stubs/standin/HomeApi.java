/*
 * Part of the stand-in API server (see Server): what the home page asks that no other area answers:
 * its three brands (those with the most cars on sale), the forum's hot topics and whether the forum
 * is open (the bbs_settings row BBSVisit: Value "1" open, else closed); and the notice a push
 * message's text names (PushMessageBlankActivity).
 * Tables read: brands and cars (browsing), bbs_posts, bbs_sections and bbs_settings (forum), notices (dealer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {
    private final Store store;

    HomeApi(Server server) {
        store = server.store;
        server.on("/app/Home/GetHomeBrand", this::homeBrands);
        server.on("/app/bbs/HotBBSRecommend", this::hotTopics);
        server.on("/app/bbs/BBSVisit", this::forumOpen);
        server.on("/app/home/GetInforemID", this::noticeId);
    }

    /** Whether the forum is open, as its setting says. */
    private Object forumOpen(Request request) {
        JsonObject setting = store.find("bbs_settings", "Name", "BBSVisit");
        return setting != null && setting.get("Value").getAsString().equals("1")
                ? Reply.ok("论坛开放") : Reply.fail("论坛维护中");
    }

    /** The InformID of the newest notice whose title is the pushed text. */
    private Object noticeId(Request request) {
        JsonObject found = null;
        for (JsonObject notice : store.where("notices", "Title", request.get("InformTitle"))) {
            if (found == null || notice.get("SendTime").getAsString().compareTo(found.get("SendTime").getAsString()) > 0) {
                found = notice;
            }
        }
        return found == null ? Reply.fail("没有这条消息") : Reply.ok(found.get("InformID").getAsString());
    }

    /** The three brands with the most cars on sale (State 0), then by DisplayOrder. */
    private Object homeBrands(Request request) {
        List<JsonObject> brands = new ArrayList<>(store.table("brands"));
        brands.sort(Comparator.comparingInt((JsonObject brand) -> -onSale(brand.get("BrandId").getAsString()))
                .thenComparingInt(brand -> brand.get("DisplayOrder").getAsInt()));
        return Reply.ok(brands.subList(0, Math.min(3, brands.size())));
    }

    private int onSale(String brandId) {
        int count = 0;
        for (JsonObject car : store.where("cars", "BrandId", brandId)) {
            count += car.get("State").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    /**
     * The page of the posts with a title (说说 have none), hot and recommended ones first, then by
     * replies, then newest first; with the section's name and the first picture.
     */
    private Object hotTopics(Request request) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.table("bbs_posts")) {
            if (!post.get("Title").getAsString().isEmpty()) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingInt((JsonObject post) -> -post.get("IsHot").getAsInt())
                .thenComparingInt(post -> -post.get("IsRecommend").getAsInt())
                .thenComparingInt(post -> -post.get("RepleyCount").getAsInt())
                .thenComparing(post -> post.get("CreateTime").getAsString(), Comparator.reverseOrder()));
        JsonArray topics = new JsonArray();
        for (JsonObject post : request.page(posts)) {
            JsonObject topic = new JsonObject();
            for (String key : new String[]{"Bid", "Title", "CreateTime", "RepleyCount", "IsEssence", "IsHot"}) {
                topic.add(key, post.get(key));
            }
            JsonObject section = store.find("bbs_sections", "ForumID", post.get("ForumID").getAsString());
            topic.addProperty("forumName", section == null ? "" : section.get("ForumName").getAsString());
            JsonArray images = post.getAsJsonArray("ShowImg");
            JsonElement first = images == null || images.size() == 0 ? null : images.get(0);
            topic.addProperty("images", first == null ? "" : first.getAsString());
            topics.add(topic);
        }
        return Reply.ok(topics);
    }
}
