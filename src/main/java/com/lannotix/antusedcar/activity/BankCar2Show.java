/*
 * Shows the signed-in user's bound bank card with most characters masked. After the views are
 * bound, initGetData sets the title and requests card info for the stored Uid. When the status is
 * "true", the message text is wrapped as the value of a "name" key and parsed as a JSON array. The
 * first entry of that array fills the name, ID number and card number views. The back image and
 * back text both finish the activity.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCar2Show extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView backTextView, titleText;

	private TextView CardName, CardIDNumber, CardNumber;

	@Override
	protected int getContentViewId() {
		return R.layout.my_bank_card;
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initView() {

		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);

        CardName = (TextView) findViewById(R.id.card_name);
        CardIDNumber = (TextView) findViewById(R.id.card_idnumber);
        CardNumber = (TextView) findViewById(R.id.card_number);
	}

	@Override
	protected void initGetData() {
		titleText.setText("我的银行卡");
		DocheckBankCard();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		}
	}
	private void DocheckBankCard() {
		// Uid falls back to "" when none is stored, and the request is still sent with that empty
		// value.
		String UidString = (String) SPUserInfoUtil.get(this, "Uid", "");
		GetSMSMessage SMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("uid",UidString);
		SMSMessage.getsms(UrlUtils.GET_BANKCARD_INFO,params, new GetSMSMessage.GetUserInfoListener() {
			
			@Override
			public void success(String status, String message) {
				Log.d("sms", message);
				if (status.equals("true")) {
					// Wrapping the raw message lets it be read as a JSON array under "name". If
					// the message is not an array, getJSONArray throws a JSONException, which is
					// caught and printed, and the views keep their layout text.
					String result="{\"name\":"+message+"}";
                     UnparsedData(result);
				}
				
			}
			
			@Override
			public void fail(int statusCode, String msg) {
				// A failure is shown as a toast with "1" prefixed to the message.
				toastMessage("1"+msg);
			}
		});
		
	}

	protected void UnparsedData(String sMSmessage) {
		JSONObject jObject;
		try {
			jObject = new JSONObject(sMSmessage);
			JSONArray jsonArray = jObject.getJSONArray("name");
			// Only index 0 is read. An empty array makes getJSONObject(0) throw a JSONException,
			// which is caught below.
			for (int i = 0; i < 1; i++) {
                JSONObject jo=jsonArray.getJSONObject(i);
                String name=jo.getString("RealName");
                // Every character but the first is kept, so "ABC" becomes "*BC". An empty name
                // makes substring(1) throw a StringIndexOutOfBoundsException, which this catch
                // does not handle.
                CardName.setText("*"+name.substring(1));
                // Keeps the first and last 4 characters around 10 stars, so "abcdefghijklmnopqr"
                // becomes "abcd**********opqr". A value shorter than 4 characters throws
                // StringIndexOutOfBoundsException.
                CardIDNumber.setText(jo.getString("IdNumber").substring(0,4)+"**********"+jo.getString("IdNumber").substring(jo.getString("IdNumber").length()-4));
                // Keeps the first and last 3 characters around 12 stars, so "abcdefghijklmnop"
                // becomes "abc************nop".
                CardNumber.setText(jo.getString("CardNumber").substring(0,3)+"************"+jo.getString("CardNumber").substring(jo.getString("CardNumber").length()-3,jo.getString("CardNumber").length()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
