/*
 * Part of the stand-in API server (see Server): the account area and what every screen loads at
 * start: login, permission keys, adverts, the emoji set and the app's newest version.
 * Also registering (picture captcha, SMS codes), passwords, the pay password, profile fields, feedback
 * and the bank card (its "para" in utils/EncryptionArithmetic's encoding, keyed by the user's Salt).
 * Tables: users (with passWord, IsMember and the "0000" permission tree), adverts, emoji, versions,
 * bankcards (one card a Uid), smscodes, tokens and feedback (made at run time).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private final Store store;
    private final Random random = new Random();

    AccountApi(Server server) {
        store = server.store;
        server.on("/app/home/Login_2_0_6", this::login);
        server.on("/app/permissions/GetPermissionsByUid", this::permissions);
        server.on("/app/home/GetAdvertList_1_1", this::adverts);
        server.on("/app/bbs/GetEmojiByUid", this::emoji);
        server.on("/app/home/GetNewVersionsNumberAndUpdateAddress", this::newestVersion);
        server.on("/app/Home/SecurityCode", this::captcha);
        server.on("/app/home/getVerificationCode", request -> smsCode(request.get("phone")));
        server.on("/app/auction/BandBankCardCode", request -> smsCode(request.get("mobile")));
        server.on("/app/home/Register", this::register);
        server.on("/app/home/FindPwd", this::findPassword);
        server.on("/app/auction/SetPayPassword", this::setPayPassword);
        server.on("/app/auction/ChangePayPwd", this::changePayPassword);
        server.on("/app/home/TestPhone", request -> bind(request, "Mobile", "phone", "VerifyMobile", "手机号"));
        server.on("/app/home/TestEmail", request -> bind(request, "Email", "email", "VerifyEmail", "邮箱"));
        server.on("/app/home/UpdateUserInfo", this::updateUserInfo);
        server.on("/app/home/UserFeedfack", this::feedback);
        server.on("/app/auction/GetToken", this::token);
        server.on("/app/auction/GetBankCardInfo", this::bankCard);
        server.on("/app/auction/BandBanlCard2_0_6", this::bindBankCard);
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

    /** The picture captcha: a small image; the SMS code request only needs the captcha field filled in. */
    private Object captcha(Request request) throws IOException {
        return PageApi.png(0x2060a0 | (request.get("key").hashCode() & 0x1f1f1f), 80, 30);
    }

    /** Makes a six-digit code for the phone, keeps it and answers it as the message (the screens compare it). */
    private Object smsCode(String phone) {
        if (!phone.replace("+86", "").matches("1[0-9]{10}")) {
            return Reply.fail("手机号码格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        JsonObject row = store.find("smscodes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            store.table("smscodes").add(row);
        }
        row.addProperty("code", code);
        return Reply.ok(code);
    }

    /** A new buyer: the phone's SMS code must match; the user gets the buyer role's keys. */
    private Object register(Request request) {
        JsonObject sent = store.find("smscodes", "phone", request.get("mobile"));
        if (sent == null || !sent.get("code").getAsString().equals(request.get("code"))) {
            return Reply.fail("短信验证码错误");
        }
        if (store.find("users", "Mobile", request.get("mobile")) != null
                || store.find("users", "UserName", request.get("userName")) != null) {
            return Reply.fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserName", request.get("userName"));
        user.addProperty("passWord", request.get("passWord"));
        user.addProperty("Mobile", request.get("mobile"));
        for (String key : new String[]{"Email", "NickName", "Avatar", "LiftBanTime", "PayPassword"}) {
            user.addProperty(key, "");
        }
        for (String key : new String[]{"StoreId", "MallAGid", "PayCredits", "RankCredits", "VerifyEmail"}) {
            user.addProperty(key, "0");
        }
        user.addProperty("UserRid", "1");
        user.addProperty("VerifyMobile", "1");
        user.addProperty("Salt", "s" + random.nextInt(100000));
        user.addProperty("IsMember", 0);
        user.add("Permissions", store.find("users", "UserRid", "1").get("Permissions").deepCopy());
        store.insert("users", "Uid", user);
        return Reply.ok("注册成功");
    }

    /** Sets a new login password for the user with this phone (forgotten password and password change). */
    private Object findPassword(Request request) {
        JsonObject user = store.find("users", "Mobile", request.get("phone"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        user.addProperty("passWord", request.get("passWord"));
        return Reply.ok("密码修改成功");
    }

    private Object setPayPassword(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null || !user.get("passWord").getAsString().equals(request.get("loginPwd"))) {
            return Reply.fail("登录密码错误");
        }
        user.addProperty("PayPassword", request.get("payPwd"));
        return Reply.ok("支付密码设置成功");
    }

    private Object changePayPassword(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null || !user.get("PayPassword").getAsString().equals(request.get("oldPayPwd"))) {
            return Reply.fail("原支付密码错误");
        }
        user.addProperty("PayPassword", request.get("newPayPwd"));
        return Reply.ok("支付密码修改成功");
    }

    /** Binds a phone or e-mail address to the user unless another user holds it. */
    private Object bind(Request request, String field, String param, String verified, String what) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        JsonObject holder = store.find("users", field, request.get(param));
        if (user == null || request.get(param).isEmpty()) {
            return Reply.fail(what + "认证失败");
        }
        if (holder != null && holder != user) {
            return Reply.fail("该" + what + "已被绑定");
        }
        user.addProperty(field, request.get(param));
        user.addProperty(verified, "1");
        return Reply.ok(what + "认证成功");
    }

    private Object updateUserInfo(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        user.addProperty("Avatar", request.get("avatar"));
        return Reply.ok("头像修改成功");
    }

    private Object feedback(Request request) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"uid", "phone", "feedbackContent"}) {
            row.addProperty(key, request.get(key));
        }
        store.insert("feedback", "id", row);
        return Reply.ok("感谢您的反馈，我们会尽快处理");
    }

    /** A fresh token for the user's next bank card binding. */
    private Object token(Request request) {
        if (store.find("users", "Uid", request.get("uid")) == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject row = store.find("tokens", "Uid", request.get("uid"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("Uid", request.get("uid"));
            store.table("tokens").add(row);
        }
        row.addProperty("token", Long.toHexString(random.nextLong()));
        return Reply.ok(row.get("token").getAsString());
    }

    /** The user's card as a list of one row, its bank (开户行, Address) and type beside it as parserBankcardType reads them. */
    private Object bankCard(Request request) {
        JsonObject card = store.find("bankcards", "Uid", request.get("uid"));
        if (card == null) {
            return Reply.fail("未绑定银行卡");
        }
        JsonArray cards = new JsonArray();
        cards.add(card);
        JsonObject reply = Reply.ok(cards);
        reply.add("bankName", card.get("Address"));
        reply.addProperty("card_type", card.has("card_type") ? card.get("card_type").getAsString() : "");
        return reply;
    }

    /** "para" holds the card and the login password, encoded with the user's Salt; the token must be the latest. */
    private Object bindBankCard(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("Uid"));
        JsonObject token = store.find("tokens", "Uid", request.get("Uid"));
        if (user == null || token == null || !token.get("token").getAsString().equals(request.get("token"))) {
            return Reply.fail("token无效");
        }
        store.table("tokens").remove(token);
        Map<String, String> para = decode(request.get("para"), user.get("Salt").getAsString());
        if (para == null || !user.get("passWord").getAsString().equals(para.get("pwd"))) {
            return Reply.fail("身份验证失败");
        }
        if (!para.getOrDefault("IdNumber", "").matches("[0-9]{17}[0-9Xx]")
                || !para.getOrDefault("CardNumber", "").matches("[0-9]{12,19}")) {
            return Reply.fail("身份证号或银行卡号不正确");
        }
        JsonObject card = store.find("bankcards", "Uid", request.get("Uid"));
        if (card == null) {
            card = new JsonObject();
            card.addProperty("Uid", request.get("Uid"));
            card.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            card.addProperty("Status", 1);
            store.insert("bankcards", "BankCardId", card);
        }
        for (String key : new String[]{"RealName", "IdNumber", "CardNumber", "Mobile", "Address"}) {
            card.addProperty(key, para.get(key));
        }
        return Reply.ok("银行卡绑定成功");
    }

    /** Undoes EncryptionArithmetic.Encrypt: drop the salt, interleave the even and odd halves, Base64 back. */
    static Map<String, String> decode(String para, String salt) {
        if (!para.endsWith(salt)) {
            return null;
        }
        String halves = para.substring(0, para.length() - salt.length());
        int evens = (halves.length() + 1) / 2;
        StringBuilder base64 = new StringBuilder();
        for (int i = 0; i < halves.length(); i++) {
            base64.append(halves.charAt(i % 2 == 0 ? i / 2 : evens + i / 2));
        }
        Map<String, String> fields = new HashMap<>();
        try {
            String text = new String(Base64.getMimeDecoder().decode(base64.toString()), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return fields;
    }
}
