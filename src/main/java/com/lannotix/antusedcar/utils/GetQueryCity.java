/*
 * Posts form parameters to a caller-supplied URL through one shared instance and turns the JSON
 * reply into a success or fail callback on a listener. Both gologin and getsms store the listener
 * and URL in fields before posting, so a reply still pending goes to the listener of the most
 * recent call. A reply succeeds only when its reason field equals a fixed success string; that
 * string and the result field are then passed on, and every other outcome reaches fail.
 */
package com.lannotix.antusedcar.utils;

import android.util.Log;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQueryCity extends PZAsynnClientJson {
    private static GetQueryCity request;
    private String Url;
    private GetUserInfoListener1 mListener;

    public interface GetUserInfoListener1 {
        public void success(String resultCode, String data);

        public void fail(int statusCode, String msg);
    }

    /**
     * Creates the instance on first use and returns the same one afterwards, so all callers share
     * its Url and listener fields.
     */
    public static GetQueryCity getInstance() {
        if (request == null) {
            request = new GetQueryCity();
        }
        return request;
    }

    public void gologin(String urls, RequestParams params, GetUserInfoListener1 listener) {
        mListener = listener;
        this.Url = urls;
        postParams(params);
    }
    public void getsms(String url, RequestParams params, GetUserInfoListener1 listener) {
        mListener = listener;
        this.Url = url;
        postParams(params);
    }
    /**
     * Sends a POST to the URL stored by the last call.
     */
    private RequestHandle postParams(RequestParams params) {
        return super.post(Url, params);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Any transport or HTTP failure becomes a fail callback with the status code and a fixed
        // message; the error body is not read.
        sendFailMsg(statusCode, "数据加载失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response == null) {
                sendFailMsg(statusCode, "数据加载失败");
            } else {
                Log.e("message",response.toString());
                // getString throws JSONException when reason or result is missing, which sends
                // control to the catch block below.
                String resultCode = response.getString("reason");
                String data = response.getString("result");
                // Any reason other than the exact success string is treated as a server-side
                // failure: status 0 is reported and the result field becomes the message.
                if (!resultCode.equals("成功的返回")) {
                    sendFailMsg(0, data);
                } else {
                    if (mListener != null)
                        mListener.success(resultCode, data);
                }
            }
        } catch (JSONException e) {
            sendFailMsg(statusCode, "获取用户详情接口数据解析失败");
        }
    }
    private void sendFailMsg(int statusCode, String msg) {
        if (mListener != null)
            mListener.fail(statusCode, msg);
    }
}
