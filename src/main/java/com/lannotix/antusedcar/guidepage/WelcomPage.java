/*
 * Splash screen that decides where the app goes next while doing start-up work. initGetData saves
 * display metrics, checks connectivity and, for a stored login, logs in again with saved
 * credentials. That login chains a permission fetch and an emoji fetch whose results are stored on
 * app. At the same time it loads one advert image and starts a countdown. When the countdown ends
 * or skip is pressed, the screen opens the guide on first launch or the home screen otherwise, and
 * tapping the advert opens the banner page instead. clickToAd is the shared flag that stops the
 * timer from navigating once the user has chosen.
 */
package com.lannotix.antusedcar.guidepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.GetSMSMessage2;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WelcomPage extends BaseActivity {
	
	private static final int GO_GUIDE = 1001;
	private static final int GO_HOME = 1000;
	private static final int TIME = 3000;//Splash页等待时间
	/**
	 * Filled by init only when a network is available, so with no network it stays false and the
	 * timer goes home.
	 */
	private boolean isFirstIn = false;
	private Button spBtn;
	private ImageView imageView;
	private String UserName, PassWord;
	private String title;//启动链接中的title
	private String activityid;//启动链接中的activityid
	private String bid;//启动链接中的bid
	
	/**
	 * Runs TIME + 1200 = 4200 ms with 1 s ticks, so the first label reads about "4s" and then
	 * counts down. onFinish then shows 0s.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(TIME+1200, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			spBtn.setText("跳过("+millisUntilFinished/1000+"s)");
		}
		
		@Override
		public void onFinish() {
			spBtn.setText("跳过(0s)");
			// Skipped when the user already pressed skip or the advert, so that navigation is not
			// repeated.
			if (!clickToAd) {
				if (isFirstIn) {
					goGuide();
					//将首次进入的标记设置为false
					SharedPreferences preferences = getSharedPreferences("zhonghaicf", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isFirstIn", false);
					editor.commit();
				} else {
					goHome();
				}
			}
		}
	};
	private boolean clickToAd = false;
	private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
	private EmojyBean emojyBean;

	@Override
	protected int getContentViewId() {
		return R.layout.welcomepager;
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void initView() {
		imageView = (ImageView) findViewById(R.id.img_welcome);
		spBtn = (Button) findViewById(R.id.sp_jump_btn);
		spBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickToAd = true;
				SharedPreferences preferences = getSharedPreferences("zhonghaicf",
						MODE_PRIVATE);
				// Reads the preference directly rather than the field, so skip still detects a
				// first launch when init found no network and never loaded it.
				boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
				if (isFirstIn) {
					goGuide();
					//将首次进入的标记设置为false
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isFirstIn", false);
					editor.commit();
				} else {
					goHome();
				}
			}
		});
		// Query parameters of a launching URI, kept for goHome to forward to the home screen.
		Uri uridata = getIntent().getData();
		if (uridata != null) {
			bid = uridata.getQueryParameter("bid");
			activityid = uridata.getQueryParameter("activityid");
			title = uridata.getQueryParameter("title");
		}
	}

	@Override
	protected void initGetData() {
		// init runs first so isFirstIn is loaded before the timer can finish, and the advert
		// request is issued before the countdown starts.
		init();
		getSplash();
		countDownTimer.start();
	}
	
	private void getSplash() {
		GetSMSMessage request = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("adPosId", 99);
		request.getsms(UrlUtils.GetAdvertList, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							try {
								// The reply is a bare array, so it is wrapped in an object to be
								// read with getJSONArray. Only the first advert is used. An empty
								// array throws at getJSONObject(0) and falls to the default image
								// in the catch.
								JSONArray advertList = new JSONObject("{\"name\":" 
										+ responseString + "}").getJSONArray("name");
								JSONObject jsonObject = advertList.getJSONObject(0);
								final String imgUrl = jsonObject.getString("Image");
								final String hrefUrl = jsonObject.getString("Url");
								final String title = jsonObject.getString("Title");
								if (imgUrl == null || imgUrl.equals("")) {
									ImageLoader.getInstance().displayImage("drawable://" + R.drawable.welcome_default, imageView);
								} else {
									ImageLoader.getInstance().displayImage(imgUrl, 
											imageView, ImageLoaderOptions.noDiTuOptions);
								}
								// The advert only becomes clickable when it carries a non-empty
								// Url.
								if (!hrefUrl.equals("") && hrefUrl != null) {
									imageView.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											// Set before leaving so the still-running timer's
											// onFinish does nothing. finish removes the splash
											// from the back stack.
											clickToAd = true;
											Intent intent = new Intent(WelcomPage.this, ToBannerActivity.class);
											intent.putExtra("BannerUrl", hrefUrl);
											intent.putExtra("ExtField1", title);
											//标记是从欢迎页进入
											intent.putExtra("fromWelcomPage", true);
											startActivity(intent);
											finish();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
								ImageLoader.getInstance().displayImage("drawable://" + R.drawable.welcome_default, imageView);
							}
						} else {
							ImageLoader.getInstance().displayImage("drawable://" + R.drawable.welcome_default, imageView);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.welcome_default, imageView);
					}
				});
	}

	@Override
	protected void initWidgetListener() {
		
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return this;
	}
	
	/**
	 * Fetches the emoji set for the stored Uid, sent with an empty Uid when none is saved. Only
	 * the first group's list is stored on app, and only when at least one group exists.
	 */
	private void requestEmojyData() {
		String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid", uid);
		params.put("Version", "");
		params.put("Source", 1);
		request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					emojyBean = gson.fromJson(responseString, EmojyBean.class);
					if (emojyBean.getEmoji() != null && emojyBean.getEmoji().size()>0) {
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
	 * 保存屏幕参数，检查网络并在已登陆时刷新用户信息
	 */
	private void init() {
		// Screen metrics are stored on app before anything else, whether or not a network exists.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		app.setMetrics(dm);
		// 获取是否存在连接网络
		ConnectivityManager cwjManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		// With no network a non-cancellable dialog appears, and isFirstIn and the login refresh
		// are both skipped.
		if (info != null && info.isAvailable()) {
			// 初始化SharedPreferences对象
			SharedPreferences preferences = getSharedPreferences("zhonghaicf",
					MODE_PRIVATE);
			Boolean islogin = preferences.getBoolean("isLogin", false); // 登陆的状态
			if (islogin) {
				UserName = preferences.getString("name", "");
				PassWord = preferences.getString("password", "");
				getUser_2();
			}
			isFirstIn = preferences.getBoolean("isFirstIn", true);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未连接网络");
			builder.setCancelable(false);
			builder.setTitle("温馨提示");
			builder.setPositiveButton("前往设置",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							// Request code 0 makes onActivityResult rerun init after settings,
							// which shows the dialog again if the device is still offline.
							startActivityForResult(intent, 0);
						}
					});
			builder.setNegativeButton("退出app",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							WelcomPage.this.finish();
							// Ends the whole process right after closing the splash.
							System.exit(0);
						}
					});
			builder.create().show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			init();
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆刷新用户信息
	 */
	private void getUser_2() {
		// Logs in again with the name and password saved at the last login, also sending the push
		// registration id and the terminal value 0.
		int terminal = 0;// 安卓手机标识
		GetSMSMessage2 request = new GetSMSMessage2();
		RequestParams params = new RequestParams();
		params.put("userName", UserName.toString());
		params.put("passWord", PassWord.toString());
		params.put("RegistrationId", app.getRegistrationId());
		params.put("terminal", terminal);
		request.getsms(UrlUtils.Login, params, new GetSMSMessage2.GetUserInfoListener() {
			
			@Override
			public void success(String statusCode, String responseString, int isMember) {
				if (statusCode.equals("true")) {
					UnparsedData(responseString, isMember);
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
	 * 解析登陆返回的用户信息JSON
	 * isMember 0非会员用户，1会员用户
	 */
	protected void UnparsedData(String SMSMessage, int isMember) {
		// optString yields an empty string for absent keys, so missing fields are stored as "".
		// Only text that is not valid JSON reaches the catch. After the profile is set on app, the
		// permission and emoji requests start, and both rely on the stored Uid.
		Personal_information personal_information = new Personal_information();
		try {
			JSONObject list = new JSONObject(SMSMessage);
			personal_information.setUserName(list.optString("UserName"));
			personal_information.setUid(list.optString("Uid"));
			personal_information.setEmail(list.optString("Email"));
			personal_information.setMobile(list.optString("Mobile"));
			personal_information.setUserRid(list.optString("UserRid"));
			personal_information.setStoreId(list.optString("StoreId"));
			personal_information.setMallAGid(list.optString("MallAGid"));
			personal_information.setNickName(list.optString("NickName"));
			personal_information.setAvatar("" + list.optString("Avatar"));
			personal_information.setPayGredits(list.optString("PayCredits"));
			personal_information.setRankCredits(list.optString("RankCredits"));
			personal_information.setVerifyEmail(list.optString("VerifyEmail"));
			personal_information.setVerifyMobile(list.optString("VerifyMobile"));
			personal_information.setLiftBanTime(list.optString("LiftBanTime"));
			personal_information.setSalt(list.optString("Salt"));
			personal_information.setPayPassword(list.optString("PayPassword"));
			personal_information.setVip(isMember);
			app.setPersonal_information(personal_information);
			GetPermissions(list.optString("Uid"));
			requestEmojyData();
		} catch (JSONException e) {
			toastMessage("JSONException=" + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Flattens the permission tree into one list of strings. Every element of the top-level array
	 * is an object whose keys are added. Each value array holds either plain strings, added
	 * directly, or objects whose keys and string arrays are added too. For example,
	 * [{"A":["x",{"B":["y","z"]}]}] gives A, x, B, y, z in that order.
	 */
	private void GetPermissions(String uid) {
		GetSMSMessage request = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("Uid", uid);
		request.getsms(UrlUtils.GetPermissionsByUid, params, new GetSMSMessage.GetUserInfoListener() {
			
			@Override
			public void success(String statusCode, String responseString) {
				List<String> data = new ArrayList<String>();
				try {
		            JSONObject jsonObject = new JSONObject(responseString);
		            JSONArray jsonArray = jsonObject.getJSONArray("0000");
		         
		            for (int i = 0; i < jsonArray.length(); i++) {
		            	JSONObject jsonObject2 = jsonArray.getJSONObject(i);
		                Iterator<String> iterator = jsonObject2.keys();
		                while (iterator.hasNext()) {
		                    String key = iterator.next();
		                    data.add(key);
		                    JSONArray jsonArray2 = jsonObject2.getJSONArray(key);
		                    for (int j = 0; j < jsonArray2.length(); j++) {
		                    	// 元素为对象时展开其键和值，否则直接作为权限键加入
		                    	try {
		                    		JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
		                            Iterator<String> iterator2 = jsonObject3.keys();
		                            while(iterator2.hasNext()) {
		                            	String key3 = iterator2.next();
		                            	data.add(key3);
		                            	JSONArray jsonArray3 = jsonObject3.getJSONArray(key3);
		                            	for (int k = 0; k < jsonArray3.length(); k++) {
		                            		data.add((String) jsonArray3.get(k));
		                            	}
		                            }
		                        } catch(JSONException e) {
		                            data.add((String) jsonArray2.get(j));
		                        }
		                    }
		                }
		            }
		            // Stored only when the whole walk succeeds. Any outer parse error leaves app's
		            // existing key list unchanged.
		            app.setKeyList(data);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
			}
			
			@Override
			public void fail(int statusCode, String statusMsg) {
				
			}
		});
	}

	private void goHome() {
		Intent intent = new Intent(WelcomPage.this, MainActivity.class);
		// Forwards the link only when both bid and activityid are present. Both are parsed before
		// any extra is added, so bid "5" with activityid "x" adds none of the three extras and
		// opens home plainly.
		if (bid != null && activityid != null) {
			try {
				int bidValue = Integer.parseInt(bid);
				int activityValue = Integer.parseInt(activityid);
				intent.putExtra("bid", bidValue);
				intent.putExtra("ActivityID", activityValue);
				intent.putExtra("name", title);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		startActivity(intent);
		finish();
	}
	
	private void goGuide() {
		// Opens GuidePage and closes the splash so back does not return to it.
		startActivity(new Intent(WelcomPage.this, GuidePage.class));
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the JPush SDK informed of this screen's pause and resume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelled first so onFinish cannot try to navigate from a destroyed activity.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
