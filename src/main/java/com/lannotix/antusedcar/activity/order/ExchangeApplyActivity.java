/*
 * Screen for applying to return a car on an order. It shows the order number, time, name and
 * mobile passed in the launching Intent, offers four preset reason rows plus a free-text box, and
 * posts the request to the order-processing endpoint. Each row tap clears all four rows through
 * resetStateImages before marking the tapped one, so at most one status flag is true when
 * requestProcessOrders builds the remark. On a "true" reply the screen returns RESULT_OK with a
 * flag extra and closes; on other replies it shows a toast or nothing.
 */
package com.lannotix.antusedcar.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomConfirmDialog;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 退车申请
 *
 */
public class ExchangeApplyActivity extends BaseActivity implements
		View.OnClickListener {
	private Button submitButton;
	private TextView titleTextView;
	private ImageView backImageView;
	private LinearLayout line1, line2, line3, line4;
	private ImageView image1, image2, image3, image4;
	private TextView text1, text2, text3, text4;
	/**
	 * Each reasonN keeps the label of row N from its last selection; only the one whose statusN is
	 * true goes into the remark.
	 */
	private String reason1, reason2, reason3, reason4, reason;
	/**
	 * Selection flags for the four reason rows; resetStateImages keeps at most one of them true.
	 */
	private boolean status1, status2, status3, status4;
	private TextView bianhao, time, username, mobile;
	private CustomConfirmDialog customConfirmDialog;// 弹出框
	/**
	 * Header values from the launching Intent; numString is also sent as orderNo.
	 */
	private String numString, timeString, usernameString, mobileString;
	private EditText tuihuanEditText;
	private GetSMSMessage getSMSMessage;
	private RequestParams params;
	private String tuicheString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both calls use views assigned in initView, so those views must already be looked up by
		// the time super.onCreate returns.
		initTopbar();
		initData();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.exchange_apply;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {

		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);

		bianhao = (TextView) findViewById(R.id.bianhao);
		time = (TextView) findViewById(R.id.time);
		username = (TextView) findViewById(R.id.username);
		mobile = (TextView) findViewById(R.id.mobile);

		submitButton = (Button) findViewById(R.id.submit_button);

		line1 = (LinearLayout) findViewById(R.id.line1);
		line2 = (LinearLayout) findViewById(R.id.line2);
		line3 = (LinearLayout) findViewById(R.id.line3);
		line4 = (LinearLayout) findViewById(R.id.line4);

		image1 = (ImageView) findViewById(R.id.line1_image);
		image2 = (ImageView) findViewById(R.id.line2_image);
		image3 = (ImageView) findViewById(R.id.line3_image);
		image4 = (ImageView) findViewById(R.id.line4_image);

		text1 = (TextView) findViewById(R.id.line1_text);
		text2 = (TextView) findViewById(R.id.line2_text);
		text3 = (TextView) findViewById(R.id.line3_text);
		text4 = (TextView) findViewById(R.id.line4_text);

		tuihuanEditText = (EditText) findViewById(R.id.tuiche_edittext);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		line3.setOnClickListener(this);
		line4.setOnClickListener(this);
		submitButton.setOnClickListener(this);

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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.line1:
			// Resetting first makes the flag check below always pass, so the tapped row becomes
			// the only selected one; tapping a selected row again keeps it selected instead of
			// toggling it off.
			resetStateImages();
			if (!status1) {
				image1.setImageResource(R.drawable.xuanzhexhdpi);
				status1 = true;
				reason1 = text1.getText().toString();
			}
			break;
		case R.id.line2:
			resetStateImages();
			if (!status2) {
				image2.setImageResource(R.drawable.xuanzhexhdpi);
				status2 = true;
				reason2 = text2.getText().toString();
			}
			break;
		case R.id.line3:
			resetStateImages();
			if (!status3) {
				image3.setImageResource(R.drawable.xuanzhexhdpi);
				status3 = true;
				reason3 = text3.getText().toString();
			}
			break;
		case R.id.line4:
			resetStateImages();
			if (!status4) {
				image4.setImageResource(R.drawable.xuanzhexhdpi);
				status4 = true;
				reason4 = text4.getText().toString();
			}
			break;
		case R.id.submit_button:
			requestProcessOrders();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理订单
	 */
	private void requestProcessOrders() {
		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		// && binds tighter than ||, so the request goes ahead when any row is selected, or when
		// the text box is neither the prompt text nor empty; otherwise a dialog asks for a reason
		// and nothing is sent.
		if (status1 || status2 || status3 || status4
				|| !tuihuanEditText.getText().toString()
						.equals("请输入您的退车原因")
				&& tuihuanEditText.getText().toString().length() != 0) {

			// The prompt text counts as no typed reason, so it becomes an empty string before
			// being joined to the row label.
			if (tuihuanEditText.getText().toString()
					.equals("请输入您的退车原因")) {
				tuicheString = "";
			} else {
				tuicheString = tuihuanEditText.getText().toString();
			}

			// Example: row 2 selected with label "A" and typed text "B" gives remark "AB"; with no
			// row selected the remark is only the typed text.
			if (status1) {
				reason = reason1 + tuicheString;
			} else if (status2) {
				reason = reason2 + tuicheString;
			} else if (status3) {
				reason = reason3 + tuicheString;
			} else if (status4) {
				reason = reason4 + tuicheString;
			} else {
				reason = tuicheString;
			}

		} else {
			popDialog("请说明退车原因");
			return;
		}
		// Uid comes from the stored user info, with an empty default.
		String uid = (String) SPUserInfoUtil.get(ExchangeApplyActivity.this,
				"Uid", "");
		params.put("orderNo", numString); // 订单号
		params.put("state", 4); // 状态 4
		params.put("remark", reason); // 退车 理由
		params.put("Uid", uid); // uid
		params.put("Source", 1);

		getSMSMessage.getsms(UrlUtils.PROCESSING_ORDERS, params,
				new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String statusCode, String SMSmessage) {
						// Only the exact strings "true" and "false" are handled; any other status
						// code leaves the screen open with no message.
						if (statusCode.equals("true")) {
							Intent resultIntent = new Intent();
							// The caller receives RESULT_OK with flag=true before finish closes
							// this screen.
							resultIntent.putExtra("flag", true);
							setResult(Activity.RESULT_OK, resultIntent);
							toastMessage("操作成功");
							finish();
						} else if (statusCode.equals("false")) {
							toastMessage("操作失败");
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {

					}
				});
	}

	/**
	 * 重置四个选中状态
	 */
	private void resetStateImages() {
		// Also called from initData, so all four rows start with the unselected image and false
		// flags.
		image1.setImageResource(R.drawable.weixuanzhexhdpi);
		image2.setImageResource(R.drawable.weixuanzhexhdpi);
		image3.setImageResource(R.drawable.weixuanzhexhdpi);
		image4.setImageResource(R.drawable.weixuanzhexhdpi);
		status1 = false;
		status2 = false;
		status3 = false;
		status4 = false;
	}

	private void initData() {
		resetStateImages();
		Intent intent = getIntent();
		// A missing extra gives null, which the concatenation below shows as "编号:null".
		numString = intent.getStringExtra("ordernum");
		timeString = intent.getStringExtra("time");
		usernameString = intent.getStringExtra("realname");
		mobileString = intent.getStringExtra("mobile");
		bianhao.setText("编号:" + numString);
		time.setText(timeString);
		username.setText(usernameString);
		mobile.setText(mobileString);
	}

	private void initTopbar() {
		titleTextView.setText("退换申请");
	}

	private void popDialog(String msg) {
		customConfirmDialog = new CustomConfirmDialog(ExchangeApplyActivity.this);
		// The window attributes are changed before show, so the dialog opens centered, full width
		// and only as tall as its content.
		Window dialogWindow = customConfirmDialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

		dialogWindow.setAttributes(lp);
		TextView messageTextView = (TextView) customConfirmDialog.getMessage();
		messageTextView.setText(msg);
		// The positive button only dismisses; the request is not retried.
		customConfirmDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customConfirmDialog.dismiss();
			}
		});

		customConfirmDialog.show();
	}
}
