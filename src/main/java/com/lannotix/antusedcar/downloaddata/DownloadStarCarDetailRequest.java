/*
 * Sends a POST with caller-supplied parameters from one lazily created shared instance and
 * forwards the JSON reply to the listener passed to getData. The listener and the URL are fields
 * that each getData call replaces, so the callbacks reach whichever listener was stored last. A
 * non-null reply goes to success as its "state" value plus the full JSON text. A failed request or
 * a null reply goes to fail with the status code.
 */
package com.lannotix.antusedcar.downloaddata;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStarCarDetailRequest extends PZAsynnClientJson {

    private static DownloadStarCarDetailRequest request;
    private DownloadStarCarDetailListener mListener;
    private String url;

    public static DownloadStarCarDetailRequest getInstance() {
        if (request == null) {
            request = new DownloadStarCarDetailRequest();
        }
        return request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        sendFailMsg(statusCode, "获取数据失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Default used when "state" is missing: {"state":"true"} gives success("true", ...), but
        // {} gives success("false", "{}").
        String StateCode1 = "false";

        if (response == null) {
            sendFailMsg(statusCode, "数据加载失败");
        } else {
            try {
                StateCode1 = response.getString("state");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String sms = response.toString();
            if (mListener != null) {
                mListener.success(StateCode1, sms);
            }
        }
    }

    public void getData(String url, RequestParams params, DownloadStarCarDetailListener l) {
        mListener = l;
        // Saved before postParams runs, because postParams reads this field rather than taking the
        // URL as an argument.
        this.url = url;
        postParams(params);
    }

    /**
     * Sends a POST to the url saved by getData.
     */
    private RequestHandle postParams(RequestParams params) {
        return super.post(url, params);
    }

    private void sendFailMsg(int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.fail(errorCode, errorMsg);
        }
    }

    public interface DownloadStarCarDetailListener {
        public void success(String StateCode1, String sms);

        public void fail(int errorCode, String errorMsg);
    }

}
