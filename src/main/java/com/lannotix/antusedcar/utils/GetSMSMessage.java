/*
 * Sends a POST through one shared instance and forwards the reply's state and message fields to a
 * listener. Each call to gologin or getsms replaces the stored listener and URL before posting, so
 * callbacks follow the latest caller. Both values of state reach success, and fail is used only
 * for HTTP errors, a null body or a missing field.
 */
package com.lannotix.antusedcar.utils;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSMSMessage extends PZAsynnClientJson {
    private static GetSMSMessage request;
    private String Url;
    private GetUserInfoListener mListener;

    public interface GetUserInfoListener {
        public void success(String resultCode, String data);

        public void fail(int statusCode, String msg);
    }

    /**
     * Returns the one shared instance, creating it the first time.
     */
    public static GetSMSMessage getInstance() {
        if (request == null) {
            request = new GetSMSMessage();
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
        // Any HTTP or transport error is reported through fail with its status code and a fixed
        // message.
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
                // Both branches pass the same state and message to success, so the caller has to
                // check resultCode for the string false itself.
                if (resultCode.equals("false")) {
                    mListener.success(resultCode, data);
                } else {
                    if (mListener != null)
                        mListener.success(resultCode, data);
                }
            }
        } catch (JSONException e) {
            // A reply without state or message lands here and is reported with the HTTP status.
            sendFailMsg(statusCode, "获取用户详情接口数据解析失败");
        }
    }
    private void sendFailMsg(int statusCode, String msg) {
        if (mListener != null)
            mListener.fail(statusCode, msg);
    }
}
