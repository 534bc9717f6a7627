/*
 * Posts caller-supplied parameters to a caller-supplied URL and reports the JSON reply to one
 * listener, using the instance that getInstance creates on first use and then reuses. getData
 * stores the listener and the URL, then postParams sends the POST. When a reply arrives, onSuccess
 * passes the reply's "state" text and the whole JSON text to success. onFailure, or a null reply,
 * calls fail with the status code and a fixed Chinese message.
 */
package com.lannotix.antusedcar.downloaddata;

import com.hzpz.pzlibrary.http.request.PZAsynnClientJson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionOfferRequest extends PZAsynnClientJson {

	private static AuctionOfferRequest request;
	private AuctionOfferListener mListener;
	private String url;

	public static AuctionOfferRequest getInstance() {
		if (request == null) {
			request = new AuctionOfferRequest();
		}
		return request;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		sendFailMsg(statusCode, "获取车辆商品信息接口数据失败");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Stays "false" when the reply has no "state" key, because getString then throws and the
		// catch keeps this default; for example {"a":1} gives success("false", "{\"a\":1}").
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

	public void getData(String url, RequestParams params, AuctionOfferListener l) {
		mListener = l;
		this.url = url;
		postParams(params);
	}

	/**
	 * Sends a POST to the url stored by getData.
	 */
	private RequestHandle postParams(RequestParams params) {
		return super.post(url, params);
	}

	private void sendFailMsg(int errorCode, String errorMsg) {
		if (mListener != null) {
			mListener.fail(errorCode, errorMsg);
		}
	}

	public interface AuctionOfferListener {
		public void success(String StateCode1, String sms);

		public void fail(int errorCode, String errorMsg);
	}
}
