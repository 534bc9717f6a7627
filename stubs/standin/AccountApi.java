/*
 * Part of the stand-in API server (see Server): the account area and what every screen loads at
 * start: login, permission keys, adverts, the emoji set and the app's newest version.
 * Tables: users (with passWord, IsMember and the "0000" permission tree), adverts, emoji, versions.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AccountApi {
    private final Store store;

    AccountApi(Server server) {
        store = server.store;
        server.on("/app/home/Login_2_0_6", this::login);
        server.on("/app/permissions/GetPermissionsByUid", this::permissions);
        server.on("/app/home/GetAdvertList_1_1", this::adverts);
        server.on("/app/bbs/GetEmojiByUid", this::emoji);
        server.on("/app/home/GetNewVersionsNumberAndUpdateAddress", this::newestVersion);
    }

    /** userName is the user name or the mobile number; the password is compared as sent. */
    private Object login(Request request) {
        for (JsonObject user : store.table("users")) {
            boolean named = request.get("userName").equals(user.get("UserName").getAsString())
                    || request.get("userName").equals(user.get("Mobile").getAsString());
            if (named && request.get("passWord").equals(user.get("passWord").getAsString())) {
                JsonObject reply = Reply.ok(Reply.without(user, "passWord", "Permissions"));
                reply.add("IsMember", user.get("IsMember"));
                return reply;
            }
        }
        return Reply.fail("用户名或密码错误");
    }

    private Object permissions(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("Uid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject keys = new JsonObject();
        keys.add("0000", user.get("Permissions"));
        return Reply.ok(keys);
    }

    private Object adverts(Request request) {
        return Reply.ok(store.where("adverts", "AdPosId", request.get("adPosId")));
    }

    /** The emoji categories, read from the top level: this reply has no "message". */
    private Object emoji(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        JsonArray categories = new JsonArray();
        store.table("emoji").forEach(categories::add);
        reply.add("Emoji", categories);
        return reply;
    }

    /** androidOrIos: 0 Android, 1 iOS. */
    private Object newestVersion(Request request) {
        JsonObject version = store.find("versions", "androidOrIos", request.get("androidOrIos"));
        return version == null ? Reply.fail("没有版本信息") : Reply.ok(Reply.without(version, "androidOrIos"));
    }
}
