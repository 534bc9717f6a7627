/*
 * Posts caller parameters to a URL kept in a shared instance and judges the JSON reply by its
 * "error_code" field rather than a "state" field. An empty error_code counts as success and passes
 * "true" with the whole reply. Any other value passes "false" with just that code's text. A failed
 * request or a null reply goes to fail with the status code.
 */
package com.lannotix.antusedcar.downloaddata;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInsuranceRequest extends PZAsynnClientJson {
    private static GetInsuranceRequest request;
    private GetInsuranceListener mListener;
    private String url;

    public static GetInsuranceRequest getInstance() {
        if (request == null) {
            request = new GetInsuranceRequest();
        }
        return request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        sendFailMsg(statusCode, "获取信息失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (response == null) {
            sendFailMsg(statusCode, "数据加载失败");
        } else {
            try {

                    // getString throws JSONException when the key is absent, so a reply without
                    // error_code ends in the catch and no listener method runs. Example:
                    // {"error_code":""} gives success("true", "{\"error_code\":\"\"}"), while
                    // {"error_code":"x"} gives success("false", "x").
                    if(response.getString("error_code").toString().length()==0){
                        mListener.success("true",response.toString());
                    }else {
                        mListener.success("false",response.getString("error_code").toString());
                    }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        }

        public void getData (String url, RequestParams params, GetInsuranceListener l){
            mListener = l;
            this.url = url;
            postParams(params);
        }

        private RequestHandle postParams (RequestParams params){
            return super.post(url, params);
        }

        private void sendFailMsg (int errorCode, String errorMsg){
            if (mListener != null) {
                mListener.fail(errorCode, errorMsg);
            }
        }

        public interface GetInsuranceListener {
            public void success(String StateCode1, String sms);

            public void fail(int errorCode, String errorMsg);


        }


    }
