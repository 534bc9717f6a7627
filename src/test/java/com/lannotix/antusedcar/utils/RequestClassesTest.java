package com.lannotix.antusedcar.utils;

import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.testing.Wait;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The request classes' rules, against the stand-in server (GetSMSMessage, GetSMSMessage2, GetDataRequest). */
@RunWith(RobolectricTestRunner.class)
public class RequestClassesTest {
    /** What reached the listener: "success <state> <message>" or "fail <code> <message>". */
    private final List<String> calls = new ArrayList<>();
    private int isMember = -1;

    private final GetSMSMessage2.GetUserInfoListener login = new GetSMSMessage2.GetUserInfoListener() {
        @Override
        public void success(String resultCode, String data, int ismember) {
            isMember = ismember;
            calls.add("success " + resultCode + " " + data);
        }

        @Override
        public void fail(int statusCode, String msg) {
            calls.add("fail " + statusCode + " " + msg);
        }
    };

    private final GetSMSMessage.GetUserInfoListener sms = new GetSMSMessage.GetUserInfoListener() {
        @Override
        public void success(String resultCode, String data) {
            calls.add("success " + resultCode + " " + data);
        }

        @Override
        public void fail(int statusCode, String msg) {
            calls.add("fail " + statusCode + " " + msg);
        }
    };

    private final GetDataRequest.GetDataListener data = new GetDataRequest.GetDataListener() {
        @Override
        public void success(String state, String message) {
            calls.add("success " + state + " " + message);
        }

        @Override
        public void fail(int code, String errorMessage) {
            calls.add("fail " + code + " " + errorMessage);
        }
    };

    private static RequestParams params(String... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private String reply() throws InterruptedException {
        Wait.until(() -> !calls.isEmpty());
        return calls.remove(0);
    }

    @Test
    public void loginWithAStoredUserReturnsThatUserAndAWrongPasswordTheServersMessage() throws Exception {
        new GetSMSMessage2().getsms(UrlUtils.Login,
                params("userName", "13800138000", "passWord", "abc123", "RegistrationId", "", "terminal", "0"), login);
        String reply = reply();
        assertEquals("success true ", reply.substring(0, 13));
        JSONObject user = new JSONObject(reply.substring(13));
        assertEquals("1", user.getString("Uid"));
        assertEquals("13800138000", user.getString("UserName"));
        assertEquals("1", user.getString("StoreId"));
        assertEquals(1, isMember);

        new GetSMSMessage2().getsms(UrlUtils.Login,
                params("userName", "13800138000", "passWord", "abc124", "RegistrationId", "", "terminal", "0"), login);
        assertEquals("fail 0 用户名或密码错误", reply());
    }

    @Test
    public void getSmsMessageHandsBothStatesToSuccess() throws Exception {
        new GetSMSMessage().getsms(UrlUtils.GetPermissionsByUid, params("Uid", "2"), sms);
        String reply = reply();
        assertEquals("success true ", reply.substring(0, 13));
        assertEquals("0034", new JSONObject(reply.substring(13)).getJSONArray("0000").getJSONObject(5).keys().next());

        new GetSMSMessage().getsms(UrlUtils.GetPermissionsByUid, params("Uid", "99"), sms);
        assertEquals("success false 用户不存在", reply());
    }

    @Test
    public void getDataRequestHandsOnTheWholeReplyOnlyWhenStateIsTrue() throws Exception {
        new GetDataRequest().getData(UrlPath.BBS_GET_EMOJY, params("Uid", "1", "Version", "", "Source", "1"), data);
        String reply = reply();
        assertEquals("success true ", reply.substring(0, 13));
        assertEquals("[weixiao]", new JSONObject(reply.substring(13)).getJSONArray("Emoji").getJSONObject(0)
                .getJSONArray("EmojiList").getJSONObject(0).getString("Phrase"));

        new GetDataRequest().getData(UrlUtils.Login, params("userName", "lisi", "passWord", ""), data);
        assertEquals("success false 用户名或密码错误", reply());
    }

    @Test
    public void aReplyWithoutTheKeysReachesFail() throws Exception {
        // The emoji reply has no "message"; a permissions reply has no "IsMember".
        new GetSMSMessage().getsms(UrlPath.BBS_GET_EMOJY, params("Uid", "1"), sms);
        assertEquals("fail 200 获取用户详情接口数据解析失败", reply());
        new GetSMSMessage2().getsms(UrlUtils.GetPermissionsByUid, params("Uid", "1"), login);
        assertEquals("fail 200 获取用户详情接口数据解析失败", reply());
    }

    @Test
    public void anUnreachableServerReachesFailWithEachClasssMessage() throws Exception {
        String nowhere;
        try (ServerSocket socket = new ServerSocket(0)) {
            nowhere = "http://127.0.0.1:" + socket.getLocalPort() + "/app/home/Login_2_0_6";
        }
        new GetSMSMessage().getsms(nowhere, params(), sms);
        assertEquals("fail 0 数据加载失败", reply());
        new GetSMSMessage2().getsms(nowhere, params(), login);
        assertEquals("fail 0 数据加载失败", reply());
        new GetDataRequest().getData(nowhere, params(), data);
        assertEquals("fail 0 获取信息失败", reply());
    }
}
