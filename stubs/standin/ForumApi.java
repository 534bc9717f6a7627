/*
 * Part of the stand-in API server (see Server): the forum (bbs) endpoints of posts, replies, likes,
 * reports, shares, events, publishing and each user's forum pages, and the post pages the app shows
 * in its WebViews (/AppForum/ForumDetails, /AppForum/ReplyDetails) with the script functions the app
 * calls (forumdz, resultData, pageload) and the links that call the app's bridge "BBSMutual".
 * Tables: bbs_sections, bbs_posts, bbs_replies, bbs_likes, bbs_reports, bbs_tags, bbs_shares,
 * bbs_events, bbs_event_members, bbs_footprints, bbs_banners (seeded from data/bbs_*.json).
 * The forum home's lists, the sections' heads and pinned posts, 说说, hot topics and my counts;
 * SetNickname changes the user's NickName in users.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class ForumApi {
    /** Section of the quality-feedback thread. */
    private static final String FEEDBACK_FORUM = "5";
    private final Store store;
    private final String address;

    ForumApi(Server server) {
        store = server.store;
        address = server.address;
        server.on("/app/bbs/Replys", this::reply);
        server.on("/app/bbs/GetTagsList", this::tags);
        server.on("/app/bbs/Report", this::report);
        server.on("/app/bbs/GetImage", this::image);
        server.on("/app/bbs/addbbsshare", this::share);
        server.on("/app/bbs/zlfk", this::feedback);
        server.on("/app/bbs/GetSectionList", r -> Reply.ok(store.table("bbs_sections")));
        server.on("/app/bbs/AddTheme", this::addTheme);
        server.on("/app/bbs/BbsRegion", this::regions);
        server.on("/app/bbs/MyTheme", this::myPosts);
        server.on("/app/bbs/DeleMyTheme", this::deletePost);
        server.on("/app/bbs/MyReply", this::myReplies);
        server.on("/app/bbs/LikeList", this::likeList);
        server.on("/app/bbs/MyFootprint", this::footprints);
        server.on("/app/bbs/CancelCollection", this::cancelCollection);
        server.on("/app/bbs/MyBbsShare", r -> page(sharesOf(r.get("uid")), r));
        server.on("/app/bbs/BbsShare", r -> page(sharesOf(null), r));
        server.on("/app/bbs/DynamicRecording", this::activityLog);
        server.on("/app/bbs/WonderfulActivities", this::events);
        server.on("/app/bbs/AddActivity", this::joinEvent);
        server.on("/app/BBS/AddLike", this::like);
        server.on("/AppForum/ForumDetails", this::postPage);
        server.on("/AppForum/ReplyDetails", this::floorPage);
        server.on("/AppForum/Collect", this::collect);
        server.on("/app/BBS/GetBbsBanner", this::banners);
        server.on("/app/BBS/HomePageList", this::homeList);
        server.on("/app/bbs/TopPlate", this::sectionHead);
        server.on("/app/bbs/RegionCarCircle", this::regionPosts);
        server.on("/app/bbs/SaySayList", this::sayings);
        server.on("/app/bbs/HotTopics", this::topics);
        server.on("/app/bbs/ForumDetail", r -> sectionsNamed(r.get("ForumName")));
        server.on("/app/bbs/GetBBSCountReplyCount", this::myCounts);
        server.on("/app/bbs/SetNickname", this::setNickname);
    }

    // ---- shared by the forum's endpoints ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The rows of page pageIndex (from 1) of pageSize rows; an empty page answers state false. */
    static JsonObject page(List<JsonObject> rows, Request request) {
        List<JsonObject> page = request.page(rows);
        return page.isEmpty() ? Reply.fail("没有查询到信息") : Reply.ok(page);
    }

    /** Newest first by the given time field; of rows with the same time, the one added last first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonObject row) -> row.get(timeField).getAsString()).reversed());
        return sorted;
    }

    private JsonObject user(String uid) {
        return uid.isEmpty() ? null : store.find("users", "Uid", uid);
    }

    private String nickName(JsonElement uid) {
        JsonObject user = user(uid.getAsString());
        return user == null ? "" : user.get("NickName").getAsString();
    }

    private String avatar(JsonElement uid) {
        JsonObject user = user(uid.getAsString());
        return user == null ? "" : user.get("Avatar").getAsString();
    }

    private JsonObject post(String bid) {
        return store.find("bbs_posts", "Bid", bid);
    }

    private String forumName(JsonElement forumId) {
        JsonObject section = store.find("bbs_sections", "ForumID", forumId.getAsString());
        return section == null ? "" : section.get("ForumName").getAsString();
    }

    /**
     * A post as the list beans read it: its own fields, the section's name and the author's name and
     * picture under both spellings the beans use (forumName, userName/userImage, nickname/avatar,
     * ShowImg/images).
     */
    JsonObject listRow(JsonObject post) {
        JsonObject row = post.deepCopy();
        row.addProperty("forumName", forumName(post.get("ForumID")));
        row.addProperty("userName", nickName(post.get("Uid")));
        row.addProperty("nickname", nickName(post.get("Uid")));
        row.addProperty("userImage", avatar(post.get("Uid")));
        row.addProperty("avatar", avatar(post.get("Uid")));
        row.add("images", post.get("ShowImg"));
        return row;
    }

    private static void increment(JsonObject row, String field) {
        row.addProperty(field, row.get(field).getAsInt() + 1);
    }

    // ---- replies, tags, reports, likes ----

    /** A reply to the post (ParentID 0) or to a floor; the post's reply count grows. */
    private Object reply(Request request) {
        JsonObject post = post(request.get("Bid"));
        if (user(request.get("Uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (post == null) {
            return Reply.fail("帖子不存在");
        }
        if (request.get("Content").trim().isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Bid", post.get("Bid").getAsInt());
        reply.addProperty("Uid", request.getInt("Uid", 0));
        reply.addProperty("ParentID", request.getInt("ParentID", 0));
        for (String field : new String[]{"Content", "Tags", "Location", "IP"}) {
            reply.addProperty(field, request.get(field));
        }
        reply.addProperty("Source", request.getInt("Source", 1));
        reply.addProperty("ReplyTime", now());
        store.insert("bbs_replies", "Rid", reply);
        increment(post, "RepleyCount");
        post.addProperty("LastReplyTime", reply.get("ReplyTime").getAsString());
        JsonObject answer = reply.deepCopy();
        answer.addProperty("userName", nickName(reply.get("Uid")));
        answer.addProperty("userImage", avatar(reply.get("Uid")));
        return Reply.ok(answer);
    }

    /** type 1 report reasons, 3 feedback tags. */
    private Object tags(Request request) {
        return Reply.ok(store.where("bbs_tags", "ParamType", request.get("type")));
    }

    private Object report(Request request) {
        if (user(request.get("Uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (post(request.get("Bid")) == null) {
            return Reply.fail("帖子不存在");
        }
        if (store.find("bbs_tags", "ParamID", request.get("CorruptionType")) == null) {
            return Reply.fail("请选择举报类型");
        }
        JsonObject report = new JsonObject();
        report.addProperty("Bid", request.getInt("Bid", 0));
        report.addProperty("Uid", request.getInt("Uid", 0));
        report.addProperty("CorruptionType", request.getInt("CorruptionType", 0));
        report.addProperty("CreateTime", now());
        store.insert("bbs_reports", "ReportID", report);
        return Reply.ok("举报成功");
    }

    /** One like per user and post (ZanPost, and the post page's forumdz); the like count grows. */
    private Object like(Request request) {
        JsonObject post = post(request.get("Bid"));
        if (user(request.get("Uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (post == null) {
            return Reply.fail("帖子不存在");
        }
        for (JsonObject like : store.where("bbs_likes", "Bid", request.get("Bid"))) {
            if (like.get("Uid").getAsString().equals(request.get("Uid"))) {
                return Reply.fail("你已经点过赞啦~");
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("Bid", post.get("Bid").getAsInt());
        like.addProperty("Uid", request.getInt("Uid", 0));
        like.addProperty("CreateTime", now());
        store.insert("bbs_likes", "Lid", like);
        increment(post, "LikeCount");
        return Reply.ok("点赞成功");
    }

    // ---- shares, the share image, the feedback thread ----

    /** The picture a share shows: the post's first photo, else its section's logo. */
    private Object image(Request request) {
        JsonObject post = post(request.get("Bid"));
        if (post == null) {
            return Reply.fail("帖子不存在");
        }
        JsonArray photos = post.getAsJsonArray("ShowImg");
        JsonObject section = store.find("bbs_sections", "ForumID", post.get("ForumID").getAsString());
        return Reply.ok(photos.size() > 0 ? photos.get(0) : section.get("logo"));
    }

    /** Reserve1: "1" an event (Reserve2 its ActivityID), "2" the feedback thread, "3" a post. */
    private Object share(Request request) {
        JsonObject post = post(request.get("bid"));
        if (post == null) {
            return Reply.fail("帖子不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("Suid", request.getInt("uid", -1));
        share.addProperty("Bid", post.get("Bid").getAsInt());
        share.addProperty("Stitle", post.get("Title").getAsString());
        share.addProperty("ShareType", request.get("shareType"));
        share.addProperty("ShareTime", now());
        share.addProperty("IsPush", 0);
        share.addProperty("Reserve1", request.get("Reserve1"));
        share.addProperty("Reserve2", request.get("Reserve2"));
        store.insert("bbs_shares", "Sid", share);
        return Reply.ok("分享成功");
    }

    /** Everyone's shares (uid null) or one user's, newest first, with the sharer's NickName. */
    private List<JsonObject> sharesOf(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject share : newestFirst(store.table("bbs_shares"), "ShareTime")) {
            if (uid == null || share.get("Suid").getAsString().equals(uid)) {
                JsonObject row = share.deepCopy();
                row.addProperty("NickName", nickName(share.get("Suid")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The quality-feedback thread: its page address for the user, its Bid and reply count. */
    private Object feedback(Request request) {
        List<JsonObject> threads = store.where("bbs_posts", "ForumID", FEEDBACK_FORUM);
        if (threads.isEmpty()) {
            return Reply.fail("暂无质量反馈");
        }
        JsonObject thread = threads.get(0);
        String uid = user(request.get("Uid")) == null ? "-1" : request.get("Uid");
        JsonObject message = new JsonObject();
        message.addProperty("Url", address + "/AppForum/ForumDetails?bid=" + thread.get("Bid").getAsString()
                + "&uid=" + uid + "&source=1");
        message.addProperty("Bid", thread.get("Bid").getAsInt());
        message.addProperty("RepleyCount", thread.get("RepleyCount").getAsInt());
        message.addProperty("Title", thread.get("Title").getAsString());
        return Reply.ok(message);
    }

    // ---- publishing, sections and regions ----

    /** A new post; iamges (sic) is the comma list of uploaded photo addresses. */
    private Object addTheme(Request request) {
        if (user(request.get("uid")) == null) {
            return Reply.fail("对不起,请您先登录");
        }
        if (store.find("bbs_sections", "ForumID", request.get("ForumID")) == null) {
            return Reply.fail("请选择板块");
        }
        if (request.get("Title").trim().isEmpty() && request.get("Content").trim().isEmpty()) {
            return Reply.fail("输入内容都为空");
        }
        JsonArray photos = new JsonArray();
        for (String photo : request.get("iamges").split(",")) {
            if (!photo.trim().isEmpty()) {
                photos.add(photo.trim());
            }
        }
        JsonObject post = new JsonObject();
        post.addProperty("ForumID", request.getInt("ForumID", 0));
        post.addProperty("Uid", request.getInt("uid", 0));
        post.addProperty("Title", request.get("Title"));
        post.addProperty("Content", request.get("Content"));
        post.addProperty("Tags", "");
        post.addProperty("CreateTime", now());
        post.addProperty("LastReplyTime", "");
        for (String count : new String[]{"LikeCount", "RepleyCount", "BrowseCount", "IsAdjunct", "IsEssence",
                "IsHot", "IsRecommend", "IsStick"}) {
            post.addProperty(count, 0);
        }
        post.addProperty("IsPicture", photos.size() > 0 ? 1 : 0);
        post.addProperty("IsShowAddress", request.getInt("IsShowAddress", 0));
        post.addProperty("Location", request.getInt("IsShowAddress", 0) == 1 ? request.get("Location") : "");
        post.addProperty("IP", request.get("IP"));
        post.addProperty("Source", request.getInt("Source", 1));
        post.addProperty("Remark", request.get("Remark"));
        post.add("ShowImg", photos);
        store.insert("bbs_posts", "Bid", post);
        return Reply.ok("发布成功");
    }

    /**
     * The region car circles (sections under ParentID 1): lldq those whose posts were read lately
     * (newest first), rmdq the hot ones, qbdq all.
     */
    private Object regions(Request request) {
        JsonArray browsed = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject seen : newestFirst(store.where("bbs_footprints", "Type", "2"), "CreateTime")) {
            JsonObject post = post(seen.get("Bid").getAsString());
            JsonObject region = post == null ? null
                    : store.find("bbs_sections", "ForumID", post.get("ForumID").getAsString());
            if (region != null && region.get("ParentID").getAsInt() == 1 && !browsed.contains(region)) {
                browsed.add(region);
            }
        }
        for (JsonObject region : store.where("bbs_sections", "ParentID", "1")) {
            all.add(region);
            if (region.get("IsHot").getAsInt() == 1) {
                hot.add(region);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.add("lldq", browsed);
        reply.add("rmdq", hot);
        reply.add("qbdq", all);
        return reply;
    }

    // ---- my forum pages ----

    private Object myPosts(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : newestFirst(store.where("bbs_posts", "Uid", request.get("Uid")), "CreateTime")) {
            rows.add(listRow(post));
        }
        return page(rows, request);
    }

    /** The author deletes a post, and with it its replies, likes and footprints. */
    private Object deletePost(Request request) {
        JsonObject post = post(request.get("Bid"));
        if (post == null || !post.get("Uid").getAsString().equals(request.get("Uid"))) {
            return Reply.fail("只能删除自己的主题");
        }
        store.table("bbs_posts").remove(post);
        for (String table : new String[]{"bbs_replies", "bbs_likes", "bbs_footprints"}) {
            store.table(table).removeAll(store.where(table, "Bid", request.get("Bid")));
        }
        return Reply.ok("删除成功");
    }

    /** My replies, newest first; username is whom I answered (the floor's or the post's author). */
    private Object myReplies(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : newestFirst(store.where("bbs_replies", "Uid", request.get("uid")), "ReplyTime")) {
            JsonObject post = post(reply.get("Bid").getAsString());
            if (post == null) {
                continue;
            }
            JsonObject floor = store.find("bbs_replies", "Rid", reply.get("ParentID").getAsString());
            JsonElement answered = floor != null ? floor.get("Uid") : post.get("Uid");
            JsonObject row = new JsonObject();
            row.add("Bid", post.get("Bid"));
            row.add("Title", post.get("Title"));
            row.add("Content", reply.get("Content"));
            row.addProperty("forumName", forumName(post.get("ForumID")));
            row.add("ReplyCount", post.get("RepleyCount"));
            row.add("ReplyTime", reply.get("ReplyTime"));
            row.addProperty("userImage", avatar(answered));
            row.addProperty("username", nickName(answered));
            rows.add(row);
        }
        return page(rows, request);
    }

    /** Type 1 likes my posts received (dianzanren: who liked), 2 likes I gave (beizanren: the author). */
    private Object likeList(Request request) {
        boolean received = request.get("Type").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject like : newestFirst(store.table("bbs_likes"), "CreateTime")) {
            JsonObject post = post(like.get("Bid").getAsString());
            if (post == null || !(received ? post.get("Uid") : like.get("Uid")).getAsString().equals(request.get("Uid"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("CreateTime", like.get("CreateTime"));
            row.add("Title", post.get("Title"));
            row.add("Bid", post.get("Bid"));
            row.addProperty(received ? "dianzanren" : "beizanren", nickName(received ? like.get("Uid") : post.get("Uid")));
            rows.add(row);
        }
        return page(rows, request);
    }

    /** Type 1 collected posts, 2 posts read, latest first. */
    private Object footprints(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject footprint : newestFirst(store.where("bbs_footprints", "Uid", request.get("Uid")), "CreateTime")) {
            JsonObject post = post(footprint.get("Bid").getAsString());
            if (post != null && footprint.get("Type").getAsString().equals(request.get("Type"))) {
                rows.add(listRow(post));
            }
        }
        return page(rows, request);
    }

    private Object cancelCollection(Request request) {
        List<JsonObject> collected = new ArrayList<>();
        for (JsonObject footprint : store.where("bbs_footprints", "Bid", request.get("Bid"))) {
            if (footprint.get("Uid").getAsString().equals(request.get("Uid")) && footprint.get("Type").getAsInt() == 1) {
                collected.add(footprint);
            }
        }
        if (collected.isEmpty()) {
            return Reply.fail("没有收藏该帖子");
        }
        store.table("bbs_footprints").removeAll(collected);
        return Reply.ok("取消收藏成功");
    }

    /** Adds or refreshes the user's footprint of the type (1 collected, 2 read). */
    private void footprint(String uid, JsonObject post, int type) {
        for (JsonObject footprint : store.where("bbs_footprints", "Uid", uid)) {
            if (footprint.get("Bid").equals(post.get("Bid")) && footprint.get("Type").getAsInt() == type) {
                footprint.addProperty("CreateTime", now());
                return;
            }
        }
        JsonObject footprint = new JsonObject();
        footprint.addProperty("Uid", Integer.parseInt(uid));
        footprint.add("Bid", post.get("Bid"));
        footprint.addProperty("Type", type);
        footprint.addProperty("CreateTime", now());
        store.insert("bbs_footprints", "Fid", footprint);
    }

    /** The user's actions, newest first, made from the user's posts, replies, likes, shares and events. */
    private Object activityLog(Request request) {
        String uid = request.get("Uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : store.where("bbs_posts", "Uid", uid)) {
            rows.add(logRow("发表了帖子《" + title(post) + "》", post.get("CreateTime")));
        }
        for (JsonObject reply : store.where("bbs_replies", "Uid", uid)) {
            rows.add(logRow("回复了帖子《" + title(post(reply.get("Bid").getAsString())) + "》："
                    + reply.get("Content").getAsString(), reply.get("ReplyTime")));
        }
        for (JsonObject like : store.where("bbs_likes", "Uid", uid)) {
            rows.add(logRow("点赞了帖子《" + title(post(like.get("Bid").getAsString())) + "》", like.get("CreateTime")));
        }
        for (JsonObject share : store.where("bbs_shares", "Suid", uid)) {
            rows.add(logRow("分享了《" + share.get("Stitle").getAsString() + "》到" + share.get("ShareType").getAsString(),
                    share.get("ShareTime")));
        }
        for (JsonObject member : store.where("bbs_event_members", "Uid", uid)) {
            JsonObject event = store.find("bbs_events", "ActivityID", member.get("ActivityID").getAsString());
            rows.add(logRow("参加了活动《" + title(event == null ? null : post(event.get("Bid").getAsString())) + "》",
                    member.get("JoinTime")));
        }
        return page(newestFirst(rows, "CreateTime"), request);
    }

    private static String title(JsonObject post) {
        return post == null ? "已删除" : post.get("Title").getAsString().isEmpty()
                ? post.get("Content").getAsString() : post.get("Title").getAsString();
    }

    private static JsonObject logRow(String content, JsonElement time) {
        JsonObject row = new JsonObject();
        row.addProperty("Content", content);
        row.add("CreateTime", time);
        return row;
    }

    // ---- events ----

    private Object events(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject event : newestFirst(store.table("bbs_events"), "StartTime")) {
            JsonObject post = post(event.get("Bid").getAsString());
            if (post != null) {
                JsonObject row = event.deepCopy();
                row.add("Title", post.get("Title"));
                row.add("RepleyCount", post.get("RepleyCount"));
                row.addProperty("JoinCount", store.where("bbs_event_members", "ActivityID",
                        event.get("ActivityID").getAsString()).size());
                rows.add(row);
            }
        }
        return page(rows, request);
    }

    private Object joinEvent(Request request) {
        if (user(request.get("Uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (store.find("bbs_events", "ActivityID", request.get("ActivityID")) == null) {
            return Reply.fail("活动不存在");
        }
        for (JsonObject member : store.where("bbs_event_members", "ActivityID", request.get("ActivityID"))) {
            if (member.get("Uid").getAsString().equals(request.get("Uid"))) {
                return Reply.fail("您已经参加过该活动了");
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("ActivityID", request.getInt("ActivityID", 0));
        member.addProperty("Uid", request.getInt("Uid", 0));
        member.addProperty("JoinTime", now());
        store.insert("bbs_event_members", "JoinID", member);
        return Reply.ok("报名成功");
    }

    // ---- the forum home, sections, 说说 and topics (lists of listRow, newest first, paged) ----

    /** The forum home's banners by DisplayOrder; Remark is a page address, else the banner opens post Bid. */
    private Object banners(Request request) {
        List<JsonObject> banners = new ArrayList<>(store.table("bbs_banners"));
        banners.sort(Comparator.comparingInt(banner -> banner.get("DisplayOrder").getAsInt()));
        return Reply.ok(banners);
    }

    /** The posts that pass the filter, as list rows, newest first. */
    private List<JsonObject> rows(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : newestFirst(store.table("bbs_posts"), "CreateTime")) {
            if (filter.test(post)) {
                rows.add(listRow(post));
            }
        }
        return rows;
    }

    private static boolean is(JsonObject post, String flag) {
        return post.get(flag).getAsInt() == 1;
    }

    private static boolean titled(JsonObject post) {
        return !post.get("Title").getAsString().isEmpty();
    }

    /** The most replied and liked first, then newest. */
    private static List<JsonObject> hottestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(row -> -(row.get("RepleyCount").getAsInt() + row.get("LikeCount").getAsInt())));
        return rows;
    }

    /** type 2 every post, newest first; type 1 the selected ones (essence or recommended). */
    private Object homeList(Request request) {
        boolean selected = request.get("type").equals("1");
        return page(rows(post -> !selected || is(post, "IsEssence") || is(post, "IsRecommend")), request);
    }

    /** A section's head (name, logo, posts, replies, essence posts) and its pinned posts. */
    private Object sectionHead(Request request) {
        JsonObject section = store.find("bbs_sections", "ForumID", request.get("ForumID"));
        if (section == null) {
            return Reply.fail("没有查询到信息");
        }
        List<JsonObject> posts = store.where("bbs_posts", "ForumID", request.get("ForumID"));
        int replies = 0;
        int essence = 0;
        JsonArray pinned = new JsonArray();
        for (JsonObject post : newestFirst(posts, "CreateTime")) {
            replies += post.get("RepleyCount").getAsInt();
            essence += post.get("IsEssence").getAsInt();
            if (is(post, "IsStick")) {
                JsonObject row = new JsonObject();
                row.add("ForumID", post.get("ForumID"));
                row.add("Bid", post.get("Bid"));
                row.addProperty("Title", title(post));
                row.add("ReplyCount", post.get("RepleyCount"));
                pinned.add(row);
            }
        }
        JsonObject head = new JsonObject();
        for (String key : new String[]{"ForumID", "ForumName", "logo"}) {
            head.add(key, section.get(key));
        }
        head.addProperty("BbsCount", posts.size());
        head.addProperty("ReplyCount", replies);
        head.addProperty("BoutiqueCount", essence);
        JsonArray heads = new JsonArray();
        heads.add(head);
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.add("TopSectionDisplay", heads);
        reply.add("TopPlate", pinned);
        return reply;
    }

    /** A region's posts: type 1 (or "") all, newest first; type 3 the essence ones; count = all rows. */
    private Object regionPosts(Request request) {
        String forumId = request.get("ForumID");
        boolean essence = request.get("type").equals("3");
        List<JsonObject> rows = rows(post -> post.get("ForumID").getAsString().equals(forumId)
                && (!essence || is(post, "IsEssence")));
        JsonObject reply = page(rows, request);
        reply.addProperty("count", rows.size());
        return reply;
    }

    /**
     * 说说 (ForumID 6): type 1 newest first, type 3 the most replied and liked first. The rows' Title is
     * the 说说's title, else its text (the list shows only Title; a 说说's title is optional).
     */
    private Object sayings(Request request) {
        List<JsonObject> rows = rows(post -> post.get("ForumID").getAsString().equals("6"));
        for (JsonObject row : rows) {
            row.addProperty("Title", title(row));
        }
        return page(request.get("type").equals("3") ? hottestFirst(rows) : rows, request);
    }

    /** Topics (posts with a title): Type 1 the essence ones, "" all; newest first. */
    private Object topics(Request request) {
        boolean essence = request.get("Type").equals("1");
        return page(rows(post -> titled(post) && (!essence || is(post, "IsEssence"))), request);
    }

    /** The sections of that name (a located province's car circle). */
    private Object sectionsNamed(String name) {
        List<JsonObject> sections = store.where("bbs_sections", "ForumName", name);
        return sections.isEmpty() ? Reply.fail("没有查询到信息") : Reply.ok(sections);
    }

    /** How many posts and replies the user has written. */
    private Object myCounts(Request request) {
        JsonObject counts = new JsonObject();
        counts.addProperty("BBSCount", store.where("bbs_posts", "Uid", request.get("uid")).size());
        counts.addProperty("ReplyCount", store.where("bbs_replies", "Uid", request.get("uid")).size());
        JsonArray message = new JsonArray();
        message.add(counts);
        return Reply.ok(message);
    }

    /** The user's forum name (users.NickName, what every list and page shows), at most 8 characters. */
    private Object setNickname(Request request) {
        JsonObject user = user(request.get("Uid"));
        String name = request.get("NickName").trim();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (name.isEmpty() || name.length() > 8) {
            return Reply.fail("昵称为1到8个字");
        }
        user.addProperty("NickName", name);
        return Reply.ok("昵称修改成功");
    }

    // ---- the post pages ----

    /**
     * A post with its floors (lookuser=1: the author's only); a logged-in reader (uid not -1) gets it
     * in the history, and the post's read count grows.
     */
    private Object postPage(Request request) {
        JsonObject post = post(request.get("bid"));
        if (post == null) {
            return html("帖子不存在", "<p>帖子不存在或已被删除</p>", "", "-1");
        }
        String uid = user(request.get("uid")) == null ? "-1" : request.get("uid");
        if (!uid.equals("-1")) {
            footprint(uid, post, 2);
        }
        increment(post, "BrowseCount");
        String bid = post.get("Bid").getAsString();
        StringBuilder body = new StringBuilder("<h1>").append(escape(title(post))).append("</h1><p>")
                .append(escape(nickName(post.get("Uid")))).append(" ").append(post.get("CreateTime").getAsString())
                .append("</p><div>").append(escape(post.get("Content").getAsString())).append("</div>");
        for (JsonElement photo : post.getAsJsonArray("ShowImg")) {
            body.append("<img src=\"").append(escape(photo.getAsString())).append("\">");
        }
        body.append("<p id=\"counts\">点赞 ").append(post.get("LikeCount").getAsInt()).append(" 回复 ")
                .append(post.get("RepleyCount").getAsInt()).append(" 浏览 ").append(post.get("BrowseCount").getAsInt());
        JsonObject event = store.find("bbs_events", "Bid", bid);
        if (event != null) {
            body.append(" 已参加 ").append(store.where("bbs_event_members", "ActivityID",
                    event.get("ActivityID").getAsString()).size());
        }
        body.append("</p><p><a href=\"javascript:forumdz()\">赞</a> <a href=\"javascript:collect()\">收藏</a> ")
                .append("<a href=\"javascript:BBSMutual.ForumCorruption(uid,").append(bid).append(",0)\">举报</a> ")
                .append("<a href=\"javascript:BBSMutual.ForumKeyBoard(uid,").append(bid).append(",0)\">回复</a></p>");
        int floor = 0;
        for (JsonObject reply : store.where("bbs_replies", "Bid", bid)) {
            if (reply.get("ParentID").getAsInt() != 0 || request.get("lookuser").equals("1")
                    && !reply.get("Uid").equals(post.get("Uid"))) {
                continue;
            }
            String rid = reply.get("Rid").getAsString();
            body.append("<div class=\"floor\">").append(++floor).append("楼 ")
                    .append(escape(nickName(reply.get("Uid")))).append("：")
                    .append(escape(reply.get("Content").getAsString())).append(tagNames(reply))
                    .append(" <a href=\"javascript:BBSMutual.ForumKeyBoard(uid,")
                    .append(bid).append(",").append(rid).append(")\">回复</a> <a href=\"javascript:BBSMutual.ReplyKeyBoard(uid,")
                    .append(bid).append(",").append(rid).append(")\">").append(store.where("bbs_replies", "ParentID", rid).size())
                    .append("条评论</a></div>");
        }
        return html(title(post), body.toString(), bid, uid);
    }

    /** A feedback reply's tags by name, e.g. " [加载慢][闪退]". */
    private String tagNames(JsonObject reply) {
        StringBuilder names = new StringBuilder();
        for (String id : reply.get("Tags").getAsString().split(",")) {
            JsonObject tag = store.find("bbs_tags", "ParamID", id.trim());
            if (tag != null) {
                names.append(names.length() == 0 ? " [" : "[").append(escape(tag.get("TagName").getAsString())).append("]");
            }
        }
        return names.toString();
    }

    /** One floor and the replies to it (BBSCommentActivity). */
    private Object floorPage(Request request) {
        JsonObject floor = store.find("bbs_replies", "Rid", request.get("rid"));
        if (floor == null) {
            return html("评论不存在", "<p>评论不存在或已被删除</p>", "", "-1");
        }
        String bid = floor.get("Bid").getAsString();
        String rid = floor.get("Rid").getAsString();
        StringBuilder body = new StringBuilder("<p>").append(escape(nickName(floor.get("Uid")))).append("：")
                .append(escape(floor.get("Content").getAsString())).append(" <a href=\"javascript:BBSMutual.ReplyKeyBoardParent(uid,")
                .append(bid).append(",").append(rid).append(")\">回复</a></p>");
        for (JsonObject reply : store.where("bbs_replies", "ParentID", rid)) {
            String name = escape(nickName(reply.get("Uid")));
            body.append("<div class=\"reply\">").append(name).append("：").append(escape(reply.get("Content").getAsString()))
                    .append(" <a href=\"javascript:BBSMutual.ReplyKeyBoard(uid,").append(bid).append(",").append(rid)
                    .append(",'回复").append(name).append(":')\">回复</a></div>");
        }
        return html("评论", body.toString(), bid, user(request.get("uid")) == null ? "-1" : request.get("uid"));
    }

    /** The page's collect link: the post goes into the reader's collection. */
    private Object collect(Request request) {
        JsonObject post = post(request.get("bid"));
        if (user(request.get("uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (post == null) {
            return Reply.fail("帖子不存在");
        }
        footprint(request.get("uid"), post, 1);
        return Reply.ok("收藏成功");
    }

    /**
     * The page with its script: forumdz() likes the post (AddLike), collect() collects it,
     * resultData(json) after the app's reply and pageload(uid) after a login reload the page.
     */
    private static String html(String title, String body, String bid, String uid) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title><script>"
                + "var uid=" + uid + ",bid='" + bid + "';"
                + "function send(path,data){if(uid<0){BBSMutual.pushLogin();return;}var x=new XMLHttpRequest();"
                + "x.onload=function(){BBSMutual.ShowTips(JSON.parse(x.responseText).message);location.reload();};"
                + "x.open('POST',path);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.send(data);}"
                + "function forumdz(){send('/app/BBS/AddLike','Bid='+bid+'&Uid='+uid+'&Source=1');}"
                + "function collect(){send('/AppForum/Collect','bid='+bid+'&uid='+uid);}"
                + "function resultData(json){location.reload();}"
                + "function pageload(u){if(uid!=u){location.href=location.href.replace(/uid=-?\\d+/,'uid='+u);}}"
                + "</script></head><body>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
