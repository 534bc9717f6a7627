/*
 * Calls GetSMSMessage, GetSMSMessage2 and GetDataRequest against real HTTP endpoints and records
 * each listener callback as a line in calls. reply() waits for the next line and takes it, so
 * every assertion consumes exactly one callback, in order of arrival. The tests check which
 * failure code and message each class gives when a reply lacks its keys or no server answers.
 */
package com.lannotix.antusedcar.utils;

import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.testing.Wait;
import com.loopj.android.http.RequestParams;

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

    /**
     * Records the code and the data only; ismember is left out of the line.
     */
    private final GetSMSMessage2.GetUserInfoListener login = new GetSMSMessage2.GetUserInfoListener() {
        @Override
        public void success(String resultCode, String data, int ismember) {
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

    /**
     * GetDataRequest's listener gets a state and a message on success.
     */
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

    /**
     * Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the last
     * name.
     */
    private static RequestParams params(String... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Removes the oldest line, so the next call waits for a later callback; it fails after Wait's
     * 10 seconds.
     */
    private String reply() throws InterruptedException {
        Wait.until(() -> !calls.isEmpty());
        return calls.remove(0);
    }

    @Test
    public void aReplyWithoutTheKeysReachesFail() throws Exception {
        // The emoji reply has no "message"; a permissions reply has no "IsMember".
        new GetSMSMessage().getsms(UrlPath.BBS_GET_EMOJY, params("Uid", "1"), sms);
        // Status 200: the HTTP call succeeded and only the parsing failed.
        assertEquals("fail 200 获取用户详情接口数据解析失败", reply());
        new GetSMSMessage2().getsms(UrlUtils.GetPermissionsByUid, params("Uid", "1"), login);
        assertEquals("fail 200 获取用户详情接口数据解析失败", reply());
    }

    @Test
    public void anUnreachableServerReachesFailWithEachClasssMessage() throws Exception {
        String nowhere;
        // Port 0 gets a free port; closing the socket leaves nothing listening there, so
        // connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            nowhere = "http://127.0.0.1:" + socket.getLocalPort() + "/app/home/Login_2_0_6";
        }
        new GetSMSMessage().getsms(nowhere, params(), sms);
        // Code 0: no HTTP status came back. Both SMS classes give the same text.
        assertEquals("fail 0 数据加载失败", reply());
        new GetSMSMessage2().getsms(nowhere, params(), login);
        assertEquals("fail 0 数据加载失败", reply());
        new GetDataRequest().getData(nowhere, params(), data);
        // GetDataRequest has its own failure text.
        assertEquals("fail 0 获取信息失败", reply());
    }
}
