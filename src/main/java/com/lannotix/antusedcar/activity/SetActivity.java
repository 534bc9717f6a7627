/*
 * Runs the settings screen and sends each row tap to its action: close, the about page, cache
 * clearing with confirmation, logout, and user feedback. Feedback first sends users with no stored
 * Uid to login. Views are found and wired through the BaseActivity hooks, while onCreate reads the
 * application object and, from the stored UserName, decides whether the logout button shows.
 * Logout wipes stored user info, resets the shared profile and key list, opens login and sends two
 * local logout broadcasts. UpDateApp loads the server version and download address into the
 * application object, and updateAPP compares them with the stored version so it can offer a
 * download.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.utils.DataCleanUtil;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView titleText;
	private RelativeLayout userfeedback;
	private Button loginout;
	private TextView backTextView;
	/**
	 * Shared application object holding the profile, the key list, both version strings and the
	 * update path that this screen reads and writes.
	 */
	private MainApplication app;
	private Personal_information information;
	private RelativeLayout softabout, update;
	/**
	 * Last values parsed from the update response; updateAPP and DownLoad read the copies stored
	 * in app, not these fields.
	 */
	private String versionsNumber, path;


	@Override
	protected int getContentViewId() {
		return R.layout.set;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, and updateData then uses loginout, so the view lookup
		// must already have happened by this point or the call throws.
		app = (MainApplication) getApplication();
		app.addActivity(this);
		information = app.getPersonal_information();
		updateData();
	}

	private void updateData() {
		if (!((String) SPUserInfoUtil.get(this, "UserName", "")).equals("")) {
			// An empty stored UserName hides the logout button.
			loginout.setVisibility(View.VISIBLE);
		} else {
			loginout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		titleText = (TextView) findViewById(R.id.erji_title_text);
		userfeedback = (RelativeLayout) findViewById(R.id.user_feedback);
		loginout = (Button) findViewById(R.id.loginout);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		softabout = (RelativeLayout) findViewById(R.id.softabout_relaitive);
		update = (RelativeLayout) findViewById(R.id.update_relaitive);

	}

	@Override
	protected void initGetData() {
		initTopbar();

	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		userfeedback.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		loginout.setOnClickListener(this);
		softabout.setOnClickListener(this);
		update.setOnClickListener(this);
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

	private void initTopbar() {
		titleText.setText("设置");
	}

	/**
	 * The profile is replaced only when one was loaded; if it is null it stays null and the key
	 * list is left as it was.
	 */
	private void LoginOut() {

		SPUserInfoUtil.clear(this);
		if (information != null) {
			information = new Personal_information();
			app.setPersonal_information(information);
			List<String> list = new ArrayList<String>();
			app.setKeyList(list);
		}
		exit();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
		// Both broadcasts use the same action and differ only in the state extra;
		// LocalBroadcastManager delivers them only to receivers registered in this process.
		BroadCastOrder("");
		BroadCastOrder1("");
	}

	/**
	 * 广播退出登录
	 */
	private void BroadCastOrder(String callback) {
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "LoginOut");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * 广播退出登录（商店id）
	 */
	private void BroadCastOrder1(String callback) {
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("state", "LoginOutOfStoreid");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Back text and back icon share one case; the update row clears the cache rather than checking
	 * for a new version.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.erji_back_text:
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.softabout_relaitive: // 软件关于
			Intent softabout_intent = new Intent(this, SoftAboutActivity.class);
			startActivity(softabout_intent);
			break;
		case R.id.update_relaitive:
			//清除缓存
			cleanInternalCache();
			break;
		case R.id.loginout: //退出登录
			LoginOut();
			break;
		case R.id.user_feedback: // 用户反馈
			// An empty Uid counts as logged out, so the login screen opens instead of the feedback
			// screen.
			String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
			if (uid.equals("")) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent userfeedback = new Intent(this,
						UserFeedbackActivity.class);
				startActivity(userfeedback);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * If reading the size throws, the dialog still appears with the default 0.0MB text. The cache
	 * is cleared only on confirm, and cancel only dismisses.
	 */
	private void cleanInternalCache() {
		String size = "0.0MB";
		try {
			size = DataCleanUtil.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您当前的缓存为：  " + size + ",确定清除缓存吗？");
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				DataCleanUtil.clearAllCache(SetActivity.this);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 更新APP
	 */
	private void updateAPP() {
		// Both strings must be non-empty; otherwise the fetch counts as failed, and the confirm
		// button calls UpDateApp again, which re-enters this method on success.
		if (app.getVersions().length() != 0 && app.getVersionsNumber().length() != 0) {
			// Any difference counts as an update, not only a higher number. With a stored
			// getVersions value of 1.10 and a server value of 1.9, the update dialog still
			// appears.
			if (!app.getVersionsNumber().equals(app.getVersions())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("有新版本啦！\n快去更新体验吧！");
				builder.setCancelable(false);
				builder.setTitle("温馨提示");
				builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						DownLoad();
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("当前已是最新版本！");
				builder.setCancelable(false);
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("加载失败！点击刷新！  ");
			builder.setCancelable(false);
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					UpDateApp();
				}
			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * 客户端升级
	 */
	public void UpDateApp() {
		// Sends androidOrIos set to 0. Only a status of true is parsed, and a response missing
		// either JSON key throws JSONException, which is printed with no dialog shown. A network
		// failure goes to the empty fail callback, so nothing is shown.
		GetSMSMessage sms = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("androidOrIos", 0);
		sms.getsms(UrlUtils.UPDATAAPP, params,
				new GetSMSMessage.GetUserInfoListener() {
					@Override
					public void success(String statusCode, String message) {

						Log.d("sms", message);
						if (statusCode.equals("true")) {
							try {
								JSONObject obj = new JSONObject(message);
								versionsNumber = obj
										.getString("versionsNumber");
								path = obj.getString("updateAddress");
								app.setVersionsNumber(versionsNumber);
								app.setUpdataPath(path);
								updateAPP();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							toastMessage("亲，网络出现问题了，请稍后再试");
						}
					}

					@Override
					public void fail(int code, String msg) {

					}
				});

	}

	/**
	 * 下载新版本
	 */
	protected void DownLoad() {
		// Hands the stored update address to whatever app handles ACTION_VIEW for that URI, rather
		// than downloading it inside this app.
		Uri uri = Uri.parse(app.getUpdataPath());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * 
	 * 安装最新版本
	 * @param file
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
