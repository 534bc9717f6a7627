/*
 * Runs a cash withdrawal screen. It first fetches the user's bank cards and either shows the form
 * with the first card masked, or hides the form and offers to go and bind a card. A submit
 * disables the button and goes through steps in a fixed order: the local captcha check, a token
 * request, a pay-password check on the server, and finally the encrypted withdrawal request. Each
 * step starts the next one only from its success callback. When the withdrawal succeeds, the
 * screen sends an in-app broadcast and closes.
 */
package com.lannotix.antusedcar.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.BankCardInfoEntity;
import com.lannotix.antusedcar.entity.BankCardType;
import com.lannotix.antusedcar.utils.EncryptionArithmetic;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.utils.securitycode.Code;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarryCashActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleTextView,bankcardText,kaihuText;
	private ImageView backImageView,vcImageView;
	private Button button;
	private EditText mSecurityCode,tixianMoney,tixianPwd;
	private LinearLayout bankLayout,tixianLayout,zhifuLayout,securityLayout,buttonLayout,kaihuLayout;
	/**
	 * Text of the captcha currently shown. It must be replaced together with the bitmap so that
	 * the two match.
	 */
	private String getCode = null;
	/**
	 * Filled by getToken before checkPayPwd runs, and then sent with the withdrawal request.
	 */
	private String tokenString;
	/**
	 * cardNumber is always the first card returned by the bank card request.
	 */
	private String cardNumber,rawData,encriptionString;
	private List<BankCardInfoEntity> list;
	private List<BankCardType> types;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on titleTextView having been looked up already.
		initTopbar();
		getCode=Code.getInstance().getCode();
		// The server's "true" or "false" reply decides which of the two display modes is used.
		requestBankcardInfoData();

	}

	private void setData() {
		// Keeps the first 4 and last 4 digits around ten asterisks. For example, 1234567890123456
		// becomes 1234**********3456.
		bankcardText.setText(list.get(0).getCardNumber().substring(0, 4)+"**********"+list.get(0).getCardNumber().substring(list.get(0).getCardNumber().length()-4, list.get(0).getCardNumber().length()));
		// Takes the bank name from the first parsed type and pairs it with the first card.
		kaihuText.setText(types.get(0).getBankName());
	}

	private void initTopbar() {
		titleTextView.setText("提现");
	}
	//	没有银行卡时，隐藏提现并提示绑定
	private void initGoneDisplay() {
		bankLayout.setVisibility(View.GONE);
		tixianLayout.setVisibility(View.GONE);
		zhifuLayout.setVisibility(View.GONE);
		securityLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
		kaihuLayout.setVisibility(View.GONE);
		// The prompt cannot be cancelled, so the user can only confirm and go to card binding.
		dialog();
	}
	//	有银行卡时显示提现
	private void initVisibleDisplay() {
		bankLayout.setVisibility(View.VISIBLE);
		tixianLayout.setVisibility(View.VISIBLE);
		zhifuLayout.setVisibility(View.VISIBLE);
		securityLayout.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		kaihuLayout.setVisibility(View.VISIBLE);
		setData();
	}

	@Override
	protected int getContentViewId() {
		return  R.layout.carry_cash;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView=(TextView)findViewById(R.id.erji_title_text);
		backImageView=(ImageView)findViewById(R.id.erji_back_image);
		vcImageView=(ImageView)findViewById(R.id.tixian_checkview);
		vcImageView.setImageBitmap(Code.getInstance().getBitmap());
		mSecurityCode=(EditText)findViewById(R.id.tixian_securitycode);
		button=(Button) findViewById(R.id.tixian_button);
		bankLayout=(LinearLayout) findViewById(R.id.bank_line);
		tixianLayout=(LinearLayout) findViewById(R.id.tixian_line);
		zhifuLayout=(LinearLayout) findViewById(R.id.zhifu_line);
		securityLayout=(LinearLayout) findViewById(R.id.securitycode_line);
		buttonLayout=(LinearLayout) findViewById(R.id.button_line);
		bankcardText=(TextView) findViewById(R.id.bank_text);
		tixianMoney=(EditText) findViewById(R.id.bank_money_edit);
		tixianPwd=(EditText) findViewById(R.id.bank_pwd_edit);
		kaihuText=(TextView) findViewById(R.id.kaihuhang_text);
		kaihuLayout=(LinearLayout) findViewById(R.id.kaihuhang_line);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		button.setOnClickListener(this);
		vcImageView.setOnClickListener(this);;
		tixianPwd.setOnClickListener(this);

	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int methodFlag, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.erji_back_image:
				finish();
				break;
			case R.id.bank_pwd_edit:
				// An empty stored PayPassword is treated as "no pay password set", and the user is
				// sent to set one.
				if (((String) SPUserInfoUtil.get(this, "PayPassword", "")).equals("")) {
					Intent intent =new Intent(this,PayPassword2Set.class);
					startActivity(intent);
				}
				break;
			case R.id.tixian_checkview:
				// Regenerates the image and then reads the new code, so a stale code is never
				// compared against the new picture.
				vcImageView.setImageBitmap(Code.getInstance().getBitmap());
				getCode = Code.getInstance().getCode();
				break;
			case R.id.tixian_button:
				// Disabled to block repeated submits. The later steps turn it back on when they
				// report an error.
				button.setEnabled(false);
				String userInput = mSecurityCode.getText().toString();
				// Exact, case-sensitive match against the captcha text that is currently shown.
				if (userInput.equals(getCode))
				{
					getToken();
				}
				else
				{
					toastMessage("请填写正确的验证码");
					button.setEnabled(true);
				}
				break;

			default:break;
		}
	}
	private void requestWithdrawCashData() {
		// The login password is read from the "zhonghaicf" preferences file, with "" as the
		// default.
		SharedPreferences sp = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
		String passWord=sp.getString("password", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		String userName=(String) SPUserInfoUtil.get(this, "UserName", "");
		String salt=(String) SPUserInfoUtil.get(this, "Salt", "");
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		// Builds query-string style text from the credentials, the card, the amount and the pay
		// password. It is encrypted with the stored salt and sent as the single "para" value, next
		// to the token, Uid and Source 1.
		rawData = "username="+userName+"&pwd="+passWord+"&uid="+uid+
				"&cardNumber="+cardNumber+"&money="+tixianMoney.getText().toString()+"&payPwd="+tixianPwd.getText().toString();
		encriptionString = EncryptionArithmetic.Encrypt(rawData, salt);
		params.put("para", encriptionString);
		params.put("token", tokenString);
		params.put("Uid", uid);
		params.put("Source", 1);
		request.getData(UrlUtils.WITH_DRAW_CASH, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				// Both "true" and "false" replies carry a "message" field, which is shown as a
				// toast. Only "true" also broadcasts and closes the screen.
				if (statusCode.equals("true")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(responseString);
						String tips=jsonObject.getString("message");
						toastMessage(tips);
						button.setEnabled(true);
						// Sent before finish so that receivers registered for this action can
						// refresh their data.
						BroadCastOrder();
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (statusCode.equals("false")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(responseString);
						String tips=jsonObject.getString("message");
						toastMessage(tips);
						button.setEnabled(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
				button.setEnabled(true);
			}
		}
		);
	}
	private void BroadCastOrder() {
		// LocalBroadcastManager delivers only to receivers inside this app.
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "recharge");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void getToken() {
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);

		request.getData(UrlUtils.GET_TOKEN, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					JSONObject jo;
					try {
						jo = new JSONObject(responseString);
						// The token is the reply's "message" field. If the reply cannot be parsed,
						// the raw text is shown and the button comes back.
						tokenString = jo.getString("message");
						checkPayPwd();
					} catch (JSONException e) {
						toastMessage(responseString);
						button.setEnabled(true);
					}

				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
				button.setEnabled(true);
			}
		}
		);
	}

	private void checkPayPwd() {
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// An empty field, or one holding the hint text, is sent as an empty pay password.
		if (tixianPwd.getText().toString().length()==0||tixianPwd.getText().toString().equals("请输入您的支付密码")) {
			params.put("payPwd", "");
		}else{
			params.put("payPwd", tixianPwd.getText().toString());
		}
		request.getData(UrlUtils.CHECK_PAY_PWD, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {

				if (statusCode.equals("true")) {
					// The withdrawal request goes out only after the server accepts the pay
					// password.
					requestWithdrawCashData();
				}else if (statusCode.equals("false")) {
					toastMessage("请输入正确的支付密码");
					button.setEnabled(true);
				}

			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
				button.setEnabled(true);
			}
		}
		);
	}
	private void requestBankcardInfoData() {
		String uid=(String) SPUserInfoUtil.get(this, "Uid", "");
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("uid", uid);

		request.getData(UrlUtils.GET_BANKCARD_INFO, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					// Card types and card details are both parsed from the same reply and read by
					// index 0.
					types=ParserJsonDatas.parserBankcardType(responseString);
					list=ParserJsonDatas.parserBankcardInfoData(responseString);
					cardNumber=list.get(0).getCardNumber();
					initVisibleDisplay();

				}else if (statusCode.equals("false")) {
					initGoneDisplay();
				}
			}

			// A network failure leaves every layout's visibility as it was and shows nothing.
			@Override
			public void fail(int statusCode, String statusMsg) {

			}
		}
		);

	}
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CarryCashActivity.this);
		builder.setMessage("您尚未绑定银行卡,是否前往绑定银行卡");
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Intent intent=new Intent(CarryCashActivity.this,BankCardCertification.class);
				startActivity(intent);
				// This screen closes once the binding screen opens, so going back from binding
				// does not return to the hidden form.
				finish();
			}
		});
		builder.create().show();
	}

}
