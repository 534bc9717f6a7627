/*
 * Posts form parameters to a URL through the PZAsynnClientJson base class and reports the JSON
 * reply to one listener. The single shared instance keeps only the listener and URL from the
 * latest getData call. If a second call comes before the first reply arrives, both replies reach
 * the newer listener. HTTP failures and null bodies go to fail; every parsed body goes to success.
 */
package com.lannotix.antusedcar.bbs.tools;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataRequest extends PZAsynnClientJson {
    private static GetDataRequest request;
    private GetDataListener mListener;
    private String url;

    public static GetDataRequest getInstance() {
        if (request == null)
            request = new GetDataRequest();
        return request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        sendFailMsg(statusCode, "获取信息失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (response == null) {
            sendFailMsg(statusCode, "数据加载失败");
        } else {
            // Defaults to false, so when the state key is missing, getString throws, the string
            // stays false and the message key is read instead.
            String StateCode = "false";
            String massage = "";
            try {
                StateCode = response.getString("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact text true counts as success; in that case the whole response JSON is
            // passed on as a string.
            if (StateCode.equals("true")) {
                massage = response.toString();
                if (mListener != null)
                    mListener.success(StateCode, massage);

            } else {
                // State values other than true are still delivered through success, carrying that
                // state and the server's message, not through fail.
                try {
                    massage = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mListener != null)
                    mListener.success(StateCode, massage);
            }
        }

    }

    /**
     * Stores the listener and URL before posting, because the response callbacks read these fields
     * when the reply arrives.
     */
    public void getData(String url, RequestParams params, GetDataListener listener) {
        this.mListener = listener;
        this.url = url;
        postParams(params);
    }

    private RequestHandle postParams(RequestParams params) {
        return super.post(url, params);
    }

    private void sendFailMsg(int statusCode, String msg) {
        if (mListener != null) {
            mListener.fail(statusCode, msg);
        }
    }

    public interface GetDataListener {
        void success(String state, String message);

        void fail(int code, String errorMessage);
    }
}
