/*
 * Posts a request through a shared instance and reports the reply, including a membership flag, to
 * a listener. The stored listener and URL are replaced on each gologin or getsms call before
 * posting. A state of false becomes fail with status 0 and the reply's message. Any other state
 * reads IsMember as an int and passes state, message and that int to success.
 */
package com.lannotix.antusedcar.utils;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSMSMessage2 extends PZAsynnClientJson {
    private static GetSMSMessage2 request;
    private String Url;
    private GetUserInfoListener mListener;

    public interface GetUserInfoListener {
        /**
         * success carries the IsMember value from the reply as its third argument.
         */
        public void success(String resultCode, String data, int ismember);

        public void fail(int statusCode, String msg);
    }

    public static GetSMSMessage2 getInstance() {
        if (request == null) {
            request = new GetSMSMessage2();
        }
        return request;
    }

    public void gologin(String urls, RequestParams params, GetUserInfoListener listener) {
        mListener = listener;
        this.Url = urls;
        postParams(params);
    }
    public void getsms(String url, RequestParams params, GetUserInfoListener listener) {
        mListener = listener;
        this.Url = url;
        postParams(params);
    }
    private RequestHandle postParams(RequestParams params) {
        return super.post(Url, params);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        sendFailMsg(statusCode, "数据加载失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response == null) {
                sendFailMsg(statusCode, "数据加载失败");
            } else {
                String resultCode = response.getString("state");
                String data = response.getString("message");
                // Only the exact string false counts as failure; any other state, such as true,
                // takes the success path.
                if (resultCode.equals("false")) {
                    sendFailMsg(0, data);
                } else {
                    // getInt throws JSONException if IsMember is absent or not numeric, so a
                    // successful state without it is reported as a parse failure.
                    int ismember =  response.getInt("IsMember");
                    if (mListener != null)
                        mListener.success(resultCode, data,ismember);
                }
            }
        } catch (JSONException e) {
            // Covers a missing state, message or IsMember, reported with the HTTP status.
            sendFailMsg(statusCode, "获取用户详情接口数据解析失败");
        }
    }
    private void sendFailMsg(int statusCode, String msg) {
        if (mListener != null)
            mListener.fail(statusCode, msg);
    }
}
