/*
 * Signs a user in with phone number and password, or with credentials handed back by the
 * registration screen, and then loads that user's session data. A successful login reply is parsed
 * by `UnparsedData`. It puts the profile into `MainApplication`, the `zhonghaicf` preferences and
 * `SPUserInfoUtil`, and broadcasts the store id. It then starts two asynchronous requests:
 * permissions and emoji. Only the permissions success callback broadcasts the login and closes the
 * screen, so that broadcast always comes after the store-id one. A QQ button runs Umeng OAuth and
 * platform-info calls and only shows their results. `serialize` turns a `Personal_information`
 * into a URL-encoded string.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.GetSMSMessage2;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView; // 返回按钮
	private TextView titleText; // 标题
	private TextView backTextView; // 返回键文字
	private EditText edit_phonenum,edit_password;
	private Button login_btn;
	/**
	 * Set in `UnparsedData` before the permissions request starts, and read by that request's
	 * callback for the login broadcast; null until a login reply has been parsed.
	 */
	private  String usernameString;
	private MainApplication app;

	private TextView zhuceTextView;
	private TextView wjpassword; //忘记密码

	private EmojyBean emojyBean;
	/**
	 * Only the first emoji group's list is kept here and copied to the application.
	 */
	private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
	private CustomYuyueDialog confirmDialog;
	private ImageView QQ_login;
	private TextView QQ_text;
	private UMShareAPI mShareAPI;

	@Override
	protected int getContentViewId() {
		return R.layout.login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MainApplication) getApplication();
		app.addActivity(this);
		// The Umeng share handle is taken after `super.onCreate`; the QQ click handler uses it.
		mShareAPI = UMShareAPI.get(this);
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		zhuceTextView = (TextView) findViewById(R.id.zhucehint);
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_password = (EditText) findViewById(R.id.edit_authcodenum);
		login_btn = (Button) findViewById(R.id.login_btn);
		wjpassword = (TextView) findViewById(R.id.wjpassword);
		QQ_login = (ImageView) findViewById(R.id.QQ_login);
		QQ_text = (TextView) findViewById(R.id.QQ_text);
	}

	@Override
	protected void initGetData() {
		initTopbar();
	}

	/**
	 * Both fields must be non-empty; nothing is trimmed, so a lone space passes this check. Status
	 * "true" hands the reply text and member flag to `UnparsedData`; any other status shows the
	 * reply text as a toast.
	 */
	protected void DoLogin(){
		if(edit_password.getText().toString().length() == 0 || edit_phonenum.getText().toString().length() == 0){
			toastMessage("请输入正确的信息！");
		}else{
			GetSMSMessage2 getSMSMessage = new GetSMSMessage2();
			RequestParams params = new RequestParams();
			params.put("userName", edit_phonenum.getText().toString());
			params.put("passWord", edit_password.getText().toString());
			params.put("RegistrationId", app.getRegistrationId());
			params.put("terminal", 0);
			getSMSMessage.getsms(UrlUtils.Login, params, new GetSMSMessage2.GetUserInfoListener() {
				@Override
				public void success(String statusCode, String message,int isMember) {
					if(statusCode.equals("true")){
						UnparsedData(message,isMember);
					}else{
						toastMessage(message);
					}
				}
				@Override
				public void fail(int statusCode, String statusMsg) {
					toastMessage(statusMsg);
				}
			});
		}
	}

	/**
	 * Sent through `LocalBroadcastManager`, so only receivers in this app's process that
	 * registered with it and match this action get it; state "Login" marks a finished login.
	 */
	private void BroadCastOrder(String userName) {
		// 创建一个Intent
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		//向Intent中写入要传递的数据
		intent.putExtra("state","Login");
		intent.putExtra("UserName", userName);
		//发送广播
		LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
	}
	/**
	 * Uses the same action as `BroadCastOrder` with state "LoginToStoreid"; it fires from
	 * `UnparsedData` before the permissions reply arrives.
	 */
	private void BroadCastOrder1(String Storeid) {
		// 创建一个Intent
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		//向Intent中写入要传递的数据
		intent.putExtra("state","LoginToStoreid");
		intent.putExtra("Storeid", Storeid);
		//发送广播
		LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
	}
	/**
	 * `optString` yields an empty string for any absent key, so missing fields are stored as ""
	 * rather than failing. Only text that is not a JSON object reaches the catch, which shows a
	 * toast and skips every later step, including the broadcasts and `finish`.
	 */
	protected void UnparsedData(String message, int isMember) {
		Personal_information information = new Personal_information();
		try {
			JSONObject obj = new JSONObject(message);
		       information.setUserName(obj.optString("UserName"));
				information.setUid(obj.optString("Uid"));
		       information.setEmail(obj.optString("Email"));
		       information.setMobile(obj.optString("Mobile"));
		       information.setUserRid(obj.optString("UserRid"));
		       information.setStoreId(obj.optString("StoreId"));
		       information.setMallAGid(obj.optString("MallAGid"));
		       information.setNickName(obj.optString("NickName"));
			information.setAvatar(obj.optString("Avatar"));
			information.setPayGredits(obj.optString("PayCredits"));
			information.setRankCredits(obj.optString("RankCredits"));
			information.setVerifyEmail(obj.optString("VerifyEmail"));
			information.setVerifyMobile(obj.optString("VerifyMobile"));
			information.setLiftBanTime(obj.optString("LiftBanTime"));
			information.setSalt(obj.optString("Salt"));
			information.setPayPassword(obj.optString("PayPassword"));
			// The phone/password path passes the server's member flag; the post-registration path
			// always passes 0.
			information.setVip(isMember);
			app.setPersonal_information(information);
			// `commit` writes synchronously, so `isLogin` and the credentials are on disk before
			// the network calls below start.
			SharedPreferences preferences = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("isLogin", true);//登录标志
			edit.putString("name", edit_phonenum.getText().toString());
			edit.putString("password", edit_password.getText().toString());
			edit.putString("Uid",obj.optString("Uid"));
			edit.commit();
			// These per-field copies must come before `requestEmojyData`, which reads "Uid" back
			// from `SPUserInfoUtil`.
			SPUserInfoUtil.put(this,"UserName",obj.optString("UserName"));
			SPUserInfoUtil.put(this,"Avatar",obj.optString("Avatar"));
			SPUserInfoUtil.put(this,"Uid",obj.optString("Uid"));
			SPUserInfoUtil.put(this,"Email",obj.optString("Email"));
			SPUserInfoUtil.put(this,"Mobile",obj.optString("Mobile"));
			SPUserInfoUtil.put(this,"UserRid",obj.optString("UserRid"));
			SPUserInfoUtil.put(this,"StoreId",obj.optString("StoreId"));
			SPUserInfoUtil.put(this,"MallAGid",obj.optString("MallAGid"));
			SPUserInfoUtil.put(this,"NickName",obj.optString("NickName"));
			SPUserInfoUtil.put(this,"PayCredits",obj.optString("PayCredits"));
			SPUserInfoUtil.put(this,"RankCredits",obj.optString("RankCredits"));
			SPUserInfoUtil.put(this,"VerifyEmail",obj.optString("VerifyEmail"));
			SPUserInfoUtil.put(this,"VerifyMobile",obj.optString("VerifyMobile"));
			SPUserInfoUtil.put(this,"LiftBanTime",obj.optString("LiftBanTime"));
			SPUserInfoUtil.put(this,"Salt",obj.optString("Salt"));
			SPUserInfoUtil.put(this,"PayPassword",obj.optString("PayPassword"));
			SPUserInfoUtil.put(this,"VIP",isMember);
			// Must be assigned before `GetPermissions` starts, because its callback broadcasts
			// this name.
			usernameString=obj.optString("UserName");
			BroadCastOrder1(obj.optString("StoreId"));
			GetPermissions(obj.optString("Uid"));
			requestEmojyData();
		} catch (JSONException e) {
			toastMessage("JSONException=" + e);
			e.printStackTrace();
		}
	}


	/**
	 * Sends the uid stored by `UnparsedData`, an empty Version and Source 1. If the reply holds no
	 * emoji groups, the application's emoji list is left unchanged.
	 */
	private void requestEmojyData() {
		String uid = (String) SPUserInfoUtil.get(this,"Uid","");
		GetDataRequest dataRequest = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid",uid);
		params.put("Version","");
		params.put("Source",1);
		dataRequest.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					emojyBean = gson.fromJson(responseString, EmojyBean.class);
					if(emojyBean.getEmoji()!=null && emojyBean.getEmoji().size()>0){
						emojyList = emojyBean.getEmoji().get(0).getEmojiList();
						app.setEmojyList(emojyList);
					}
				} else {
					toastMessage(responseString);
				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});
	}


	/**
	 * Flattens the permission tree from the reply into one list of keys and stores it on the
	 * application. A successful reply then always broadcasts the login and closes the screen, even
	 * if parsing failed.
	 */
	private void GetPermissions(String uid) {
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("Uid", uid);
		getSMSMessage.getsms(UrlUtils.GetPermissionsByUid, params, new GetSMSMessage.GetUserInfoListener() {

			@Override
			public void success(String statusCode, String responseString) {
				List<String> permissionsList = new ArrayList<>();
				List<String> mList = new ArrayList<>();
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// The reply must hold an array under "0000" whose elements map keys to arrays.
					// Each array entry is either a plain string or an object mapping keys to
					// string arrays. Every key and leaf is appended in walk order. Example:
					// {"0000":[{"A":[{"B":["c","d"]},"e"]}]} gives [A, B, c, d, e]. A is added;
					// entry 0 is an object, so B, c and d follow; entry 1 is not an object, so the
					// catch adds e.
					JSONArray child1Array = jsonObject.getJSONArray("0000");
					for (int i = 0; i < child1Array.length(); i++) {
						JSONObject object = child1Array.getJSONObject(i);
						Iterator keyIter = object.keys();
						while (keyIter.hasNext()) {
							String child1Key = (String) keyIter.next();
							mList.add(child1Key);
							JSONArray child2Array = object.getJSONArray(child1Key);
							for(int j = 0;j<child2Array.length();j++){
								// 元素为对象时展开其下的权限，否则直接作为权限键
								try{
									// A string entry makes `getJSONObject` throw before anything
									// is added, so the catch below adds the entry itself as a
									// permission key.
									JSONObject object2 = child2Array.getJSONObject(j);
									Iterator keyIter2 = object2.keys();
									while(keyIter2.hasNext()){
										String child2Key = (String) keyIter2.next();
										mList.add(child2Key);
										JSONArray child3Array = object2.getJSONArray(child2Key);
										for(int k = 0;k<child3Array.length();k++){
											mList.add((String) child3Array.get(k));
										}
									}
								}catch (JSONException e){
									mList.add((String) child2Array.get(j));
								}
							}
						}
					}
					// Reached only if the whole tree parsed; otherwise the application's key list
					// keeps its previous value.
					app.setKeyList(mList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(confirmDialog!=null){
					confirmDialog.dismiss();
				}
				BroadCastOrder(usernameString);
				finish();
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
			}
		});
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		zhuceTextView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		wjpassword.setOnClickListener(this);
		QQ_login.setOnClickListener(this);
	}


	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int id, Object objectResult) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	private void initTopbar() {
		titleText.setText("登 录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回按钮
			case R.id.erji_back_image:
			case R.id.erji_back_text:
				finish();
				break;
			case R.id.login_btn:
				hideInput(LoginActivity.this,v);
				DoLogin();
				break;
			case R.id.zhucehint:
				Intent it = new Intent(LoginActivity.this, ZhuceActivity.class);
				// Request code 1 is matched in `onActivityResult` to log in with the credentials
				// the registration screen returns.
				startActivityForResult(it, 1);
				break;
			case R.id.wjpassword:
				Intent fgpassword = new Intent(LoginActivity.this, FindPasswordActivity.class);
				startActivity(fgpassword);
				// Going to password recovery also closes the login screen.
				finish();
				break;
			case R.id.QQ_login:
				SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
				// Starts OAuth and a platform-info request for QQ, each reporting to its own
				// listener; neither result is used to sign in.
				mShareAPI.doOauthVerify(this, share_media, umAuthListener);
				mShareAPI.getPlatformInfo(this, share_media, umAuthListener1);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Runs only when registration returns result code 1 with "userName" and "passWord"
			// extras. It fills both fields and logs in through `GetSMSMessage`, whose listener
			// gives no member flag, so 0 is passed.
			if (requestCode == 1 && resultCode == 1) {
				toastMessage("登录中...");
				edit_phonenum.setText(data.getStringExtra("userName"));
				edit_password.setText(data.getStringExtra("passWord"));
				GetSMSMessage getSMSMessage = new GetSMSMessage();
				RequestParams params = new RequestParams();
				params.put("userName", data.getStringExtra("userName"));
				params.put("passWord", data.getStringExtra("passWord"));
				params.put("RegistrationId", app.getRegistrationId());
				params.put("terminal", 0);
				getSMSMessage.getsms(UrlUtils.Login, params, new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String statusCode, String message) {
						if (statusCode.equals("true")) {
							UnparsedData(message, 0);
						} else {
							toastMessage(message);
						}
					}
					@Override
					public void fail(int statusCode, String statusMsg) {
						toastMessage(statusMsg);
					}
				});
		}
	}

	/**
	 * 隐藏软键盘
	 *
	 * @param ctx
	 * @param v
	 */
	public static void hideInput(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
		// `HIDE_NOT_ALWAYS` leaves the keyboard up if it was shown with `SHOW_FORCED`.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	//QQ授权回调
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// The log line records only whether an access token came back, not its value.
			Log.e("wly","qq返回的信息22222----" + (data.get("access_token") != null ? "[redacted]" : null));
			toastMessage("access_token" + data.get("access_token"));
			QQ_text.setText(data.toString());
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
	};
	private UMAuthListener umAuthListener1 = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Log.e("wly","qq返回的信息11111----" + (data.get("access_token") != null ? "[redacted]" : null));
			toastMessage("access_tokenqq返回的信息11111----" + data.get("access_token"));
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Uses Java object serialization, so `Personal_information` must be `Serializable`, or
	 * `writeObject` throws `NotSerializableException`.
	 */
	private String serialize( Personal_information person) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
		objectOutputStream.writeObject(person);
		// ISO-8859-1 maps each byte to exactly one char, so the bytes survive as text;
		// URL-encoding as UTF-8 then makes the string safe to pass in a URL.
		String serStr = byteArrayOutputStream.toString("ISO-8859-1");
		serStr = URLEncoder.encode(serStr, "UTF-8");
		objectOutputStream.close();
		byteArrayOutputStream.close();
		Log.d("serial", "serialize str length =" + serStr.length());
		return serStr;
	}
}
