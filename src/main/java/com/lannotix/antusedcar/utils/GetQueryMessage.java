/*
 * Posts form parameters to a caller-supplied URL through one shared instance and reports the JSON
 * reply to a listener as success or fail. Both gologin and getsms overwrite the stored listener
 * and URL before posting, so a later call takes over the callbacks of an earlier pending one. A
 * reply counts as successful only when resultcode is the string 200; the result field is then
 * passed on, and otherwise reason becomes the failure message.
 */
package com.lannotix.antusedcar.utils;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 获取额用户信息
public class GetQueryMessage extends PZAsynnClientJson {
    private static GetQueryMessage request;
    private String Url;
    private GetUserInfoListener mListener;

    public interface GetUserInfoListener {
        public void success(String resultCode, String data);

        public void fail(int statusCode, String msg);
    }

    /**
     * Returns the single instance, creating it on first use; its Url and listener are shared by
     * every caller.
     */
    public static GetQueryMessage getInstance() {
        if (request == null) {
            request = new GetQueryMessage();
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
                String resultCode = response.getString("resultcode");
                if (!resultCode.equals("200")) {
                    String message = response.getString("reason");
                    // Status 0 marks a rejection reported in the reply body, as distinct from the
                    // HTTP status used in the other fail paths.
                    sendFailMsg(0, message);
                } else {
                    // result is read only on success, so a failure reply without result still
                    // reports its reason rather than a parse error.
                    String data = response.getString("result");
                    if (mListener != null)
                        mListener.success(resultCode, data);
                }
            }
        } catch (JSONException e) {
            // Reached when resultcode, reason or result is absent, and reported with the HTTP
            // status.
            sendFailMsg(statusCode, "获取用户详情接口数据解析失败");
        }
    }
    private void sendFailMsg(int statusCode, String msg) {
        if (mListener != null)
            mListener.fail(statusCode, msg);
    }
}
