/*
 * Hosts the app's main screen: a bottom radio-button bar swaps four tab fragments inside one
 * container, and an auction button opens a separate list screen instead. It also starts continuous
 * AMap location updates, and passes each fix through mHandler to the location label and the shared
 * MainApplication. At startup it silently logs in again with stored credentials, checks the server
 * for a newer version, and listens for local login and logout broadcasts to show or hide the exit
 * text. The tab switch needs a fixed order: selection() builds the shared transaction, then the
 * caller commits it and moves newFragment into oldFragment.
 */
package com.lannotix.antusedcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.activity.AdvancedScreenActivityNew;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.NewAuctionCarListActivity;
import com.lannotix.antusedcar.activity.SearchActivity;
import com.lannotix.antusedcar.activity.location.LocationCitylistActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.WonderfulActivityDetail;
import com.lannotix.antusedcar.bbs.tools.EmojyUtils;
import com.lannotix.antusedcar.custom.CustomSearchBar;
import com.lannotix.antusedcar.custom.ExampleUtil;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.fragment.cheshi.CarMarketFragment;
import com.lannotix.antusedcar.fragment.help.HelpFragment;
import com.lannotix.antusedcar.fragment.index.NewIndexFragment;
import com.lannotix.antusedcar.fragment.mine.MineFragment;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.GetSMSMessage2;
import com.lannotix.antusedcar.utils.InternetUtil;
import com.lannotix.antusedcar.utils.LocationUtils;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AMapLocationListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        NetBroadcastReceiver.netEventHandler {
    /**
     * Set only by registerMessageReceiver(); it stays null until that method is called.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Local receiver for the CART_BROADCAST action, registered in onCreate and unregistered in
     * onDestroy so the activity does not keep receiving after it is gone.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    /**
     * Action and extra keys that MessageReceiver matches; the receiver only reacts to intents
     * whose action equals MESSAGE_RECEIVED_ACTION.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet, so the first press always falls outside the two-second window.
     */
    private long exitTime = 0;// 两次按退出系统的时间

    public static final int REQUEST_CODE = 1;
    /**
     * The fragment shown by the last selection() call; callers copy it into oldFragment after
     * committing, so the next switch can hide it.
     */
    private Fragment newFragment;
    private Fragment oldFragment;
    // fragment的管理类
    private FragmentManager fm;
    // fragment的事务
    private FragmentTransaction transaction;
    /**
     * Holds the gongneng (car market) tab button, looked up in initView.
     */
    public RadioButton mRadioButton;

    /********************** 获取GPS定位 **********/
    // 声明AMapLocationClient类对象 声明定位回调监听器
    private AMapLocationClientOption locationOption = null;
    /**
     * Created in initVariable, with its option object; onDestroy destroys it and nulls both.
     */
    private AMapLocationClient locationClient = null;
    private TextView locationTextView, tuichuTextView, advanceScreenText, titleTextView;
    /********************** 获取GPS定位 **********/
    private MainApplication app;
    // 定义LinearLayout
    private LinearLayout antcar_linearlayout;
    private RelativeLayout rl_none;
    /**
     * Public flag with an initial value of -1; nothing in this class reads or writes it after
     * that.
     */
    public int mark = -1;
    private CarMarketFragment carMarketFragment;
    private NewIndexFragment indexFragment;
    private HelpFragment helpFragment;
    private MineFragment mineFragment;
    /***************** 获取GPS定位 ***************/
    // topbar的控件
    private RadioGroup mainRadioGroup;
    // 获取对象
    private EditText searchbars;
    private ImageView toplogoImageView, phoneImageView, locationImageView, iv_shaixuan;
    private LinearLayout topbarlayout;
    private RelativeLayout relativeLayout, rl_ding, rl_ll;
    private FrameLayout fl_dingwei;
    private CustomSearchBar searchbar;
    public TextView tv_none;

    private String latitude, longitude, address, cityName, provinceName, districtName, versionsNumber, path;
    /**
     * Toggle for the auction tab: onCheckedChanged launches the auction list only while this is
     * true and flips it on every auction check.
     */
    private Boolean first = true;
    private RequestParams params;
    private Personal_information information;
    private List<Bitmap> bitmaps;
    private String UserName, PassWord;

    /**
     * Handler created while the activity is being built, so its messages run on that thread; what
     * 0 shows the locating text, 1 applies a location fix, 2 stops the location client.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The default branch sits before case 1, but switch matches by value, so messages with
            // what 1 and 2 still reach their cases.
            switch (msg.what) {
                case 0:
                    locationResult.setText("定位中...");
                    break;
                default:
                    break;
                case 1:
                    // Message 1 comes only from onLocationChanged, which puts a non-null
                    // AMapLocation in obj.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    String result = LocationUtils.getLocationStr(loc);

                    // The formatted location goes into the application first, so other screens can
                    // read it even when it is empty.
                    app.setLocalAddress(result);

                    locationResult.setText(result);
                    // An empty location string leaves the index fragment's location field as it
                    // is; otherwise the fragment is found by its tag and gets the same text.
                    if (!result.equals("")) {
                        NewIndexFragment fragment = (NewIndexFragment) fm.findFragmentByTag(NewIndexFragment.TAG);
                        fragment.txt_dingwei.setText(result);
                    }
                    longitude = LocationUtils.getLongitude(loc);
                    latitude = LocationUtils.getLatitude(loc);
                    address = LocationUtils.getLocAddress(loc);
                    provinceName = LocationUtils.getProvinceName(loc);
                    cityName = LocationUtils.getCityName(loc);
                    districtName = LocationUtils.getDistrictName(loc);

                    // The parsed coordinates and place names are copied into MainApplication,
                    // which is the shared store other code reads; this activity keeps its own
                    // copies only in fields.
                    app.setLongItude(longitude);
                    app.setLatitude(latitude);
                    app.setLocAddress(address);
                    app.setProvinceName(provinceName);
                    app.setCityName(cityName);
                    app.setDistrictName(districtName);
                    break;
                case 2:
                    locationClient.stopLocation();
                    break;
            }
        }
    };

    private TextView locationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for network change callbacks (onNetChange); onDestroy removes it again, so the
        // static listener list does not keep the activity.
        NetBroadcastReceiver.mListeners.add(this);

        information = app.getPersonal_information();
        // An empty stored Uid means no saved login, so the automatic re-login is skipped.
        if (!((String) SPUserInfoUtil.get(this, "Uid", "")).equals("")) {
            UserName = (String) SPUserInfoUtil.get(this, "name", "");
            PassWord = (String) SPUserInfoUtil.get(this, "password", "");
            this.getUser_2();
        }

        LocalBroadcastManager BroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.CART_BROADCAST");
        // Reacts only to the "Login" and "LoginOut" states. The exit text appears on login only
        // when the current tab state is 3 (personal centre); logout always hides it. Other states
        // sent on this action, such as those from BroadCastOrder1/3/4, change nothing here.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 得到广播中得到的数据，并显示出来
                if (intent.getStringExtra("state").equals("Login")) {
                    if (app.getFragmentStateid() == 3) {
                        tuichuTextView.setVisibility(View.VISIBLE);
                        tuichuTextView.setText("退出");
                        tuichuTextView.setTextSize(16);
                    }

                }
                if (intent.getStringExtra("state").equals("LoginOut")) {
                    tuichuTextView.setVisibility(View.GONE);
                }
            }
        };
        BroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter2);

        // Both bid and ActivityID must be present (not -1) before the detail screen opens on top
        // of this one; the name extra is passed through as it is, even if null.
        int bid = getIntent().getIntExtra("bid", -1);
        int activityid = getIntent().getIntExtra("ActivityID", -1);
        String title = getIntent().getStringExtra("name");
        if (bid != -1 && activityid != -1) {
            Intent intent = new Intent(this, WonderfulActivityDetail.class);
            intent.putExtra("bid", bid);
            intent.putExtra("ActivityID", activityid);
            intent.putExtra("name", title);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the emoji bitmap list on every start and replaces the copy held by the
        // application.
        bitmaps = EmojyUtils.addImageToList(this);
        app.setBitmaps(bitmaps);

    }

    // 加载自动登录后服务器返回的数据
    private void getUser_2() {
        // Sends the stored user name and password with the push registration id and terminal 0 to
        // the login URL. A "true" status string hands the response body to UnparsedData; any other
        // status, and any failure, is shown as a toast.
        GetSMSMessage2 getSMSMessage = new GetSMSMessage2();
        RequestParams params = new RequestParams();
        params.put("userName", UserName.toString());
        params.put("passWord", PassWord.toString());
        params.put("RegistrationId", app.getRegistrationId());
        Log.e("RegistrationId", app.getRegistrationId());
        params.put("terminal", 0);
        getSMSMessage.getsms(UrlUtils.Login, params, new GetSMSMessage2.GetUserInfoListener() {
            @Override
            public void success(String statusCode, String message,
                                int isMember) {
                Log.d("sms", message);
                // 对自动登录返回的数据进行和存储
                if (statusCode.equals("true")) {
                    UnparsedData(message, isMember);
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

    /**
     * 自动登录返回数据的解析
     */
    protected void UnparsedData(String result, int isMember) {
        // Builds a new Personal_information from the login JSON and sets it on the application,
        // then writes the same fields into stored preferences. optString gives "" for missing
        // keys, so absent fields are stored as empty strings. Only the JSONObject constructor can
        // throw here, so on malformed JSON nothing is stored and a toast shows the exception.
        Personal_information information = new Personal_information();
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            information.setUserName(obj.optString("UserName"));
            information.setUid(obj.optString("Uid"));
            information.setEmail(obj.optString("Email"));
            information.setMobile(obj.optString("Mobile"));
            information.setUserRid(obj.optString("UserRid"));
            information.setStoreId(obj.optString("StoreId"));
            information.setMallAGid(obj.optString("MallAGid"));
            information.setNickName(obj.optString("NickName"));
            information.setAvatar(obj.optString("Avatar") + "");
            // The server key PayCredits goes into the setter spelled setPayGredits.
            information.setPayGredits(obj.optString("PayCredits"));
            information.setRankCredits(obj.optString("RankCredits"));
            information.setVerifyEmail(obj.optString("VerifyEmail"));
            information.setVerifyMobile(obj.optString("VerifyMobile"));
            information.setLiftBanTime(obj.optString("LiftBanTime"));
            information.setSalt(obj.optString("Salt"));
            information.setVip(isMember);
            app.setPersonal_information(information);
            SPUserInfoUtil.put(this, "UserName", obj.optString("UserName"));
            SPUserInfoUtil.put(this, "Avatar", obj.optString("Avatar"));
            SPUserInfoUtil.put(this, "Uid", obj.optString("Uid"));
            SPUserInfoUtil.put(this, "Email", obj.optString("Email"));
            SPUserInfoUtil.put(this, "Mobile", obj.optString("Mobile"));
            SPUserInfoUtil.put(this, "UserRid", obj.optString("UserRid"));
            SPUserInfoUtil.put(this, "StoreId", obj.optString("StoreId"));
            SPUserInfoUtil.put(this, "MallAGid", obj.optString("MallAGid"));
            SPUserInfoUtil.put(this, "NickName", obj.optString("NickName"));
            SPUserInfoUtil.put(this, "PayCredits", obj.optString("PayCredits"));
            SPUserInfoUtil.put(this, "RankCredits",
                    obj.optString("RankCredits"));
            SPUserInfoUtil.put(this, "VerifyEmail", obj.optString("VerifyEmail"));
            SPUserInfoUtil.put(this, "VerifyMobile",
                    obj.optString("VerifyMobile"));
            SPUserInfoUtil
                    .put(this, "LiftBanTime", obj.optString("LiftBanTime"));
            SPUserInfoUtil.put(this, "Salt", obj.optString("Salt"));
            // PayPassword and the VIP flag are written only to preferences here; PayPassword is
            // not set on the Personal_information object.
            SPUserInfoUtil.put(this, "PayPassword",
                    obj.optString("PayPassword"));
            SPUserInfoUtil.put(this, "VIP", isMember);

        } catch (JSONException e) {
            toastMessage("JSONException=" + e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and releases the location client; the null
        // check skips this if initVariable never created the client.
        NetBroadcastReceiver.mListeners.remove(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Sets high-accuracy, continuous (not single-shot) updates that include address details; needs
     * initVariable to have created locationOption first.
     */
    public void initLocationOption() {
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(false);// 设置单次定位
        locationOption.setNeedAddress(true);// 设置是否需要地址信息，默认需要
    }

    /**
     * Gets the fragment manager, then applies the tab that is already checked in the layout. If no
     * button is checked, the id is -1, the default branch runs, and no fragment is shown.
     */
    private void setUpView() {
        fm = this.getSupportFragmentManager();
        onCheckedChanged(mainRadioGroup, mainRadioGroup.getCheckedRadioButtonId());
    }

    /**
     * RadioGroup的List事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every fragment tab follows the same order: selection() prepares the shared transaction,
        // the branch commits it, then records the shown fragment as oldFragment for the next
        // switch.
        switch (checkedId) {
            case R.id.index_radioButton:
                selection(0);
                transaction.commit();
                oldFragment = newFragment;
                break;
            case R.id.gongneng_radioButton:
                selection(1);
                transaction.commit();
                oldFragment = newFragment;
                break;
            case R.id.jingpai_radioButton:
                // The auction button does not swap a fragment. It opens the auction list with
                // request code 0, and onActivityResult re-checks the previous tab when that screen
                // returns with result code 0. Because first flips on every check, the launch
                // happens only on alternate checks of this button.
                if (first) {
                    first = false;
                    Intent intent = new Intent(this, NewAuctionCarListActivity.class);
                    intent.putExtra("flag", "button");
                    startActivityForResult(intent, 0);
                } else {
                    first = true;
                }
                break;
            case R.id.help_radioButton:
                selection(2);
                transaction.commit();
                oldFragment = newFragment;
                break;
            case R.id.mine_radioButton:
                selection(3);
                transaction.commit();
                oldFragment = newFragment;
                break;

            default:
                break;
        }
    }

    /*********************************** 获取GPS定位start **********************************************/
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Location callbacks are forwarded as message 1 to mHandler, which updates the labels and
        // the application on the handler's thread; null fixes are dropped.
        if (loc != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds two transactions. ft hides every fragment that has a tag and is committed here. The
     * field transaction hides oldFragment and shows or adds the target, and the caller must commit
     * it. Because ft is committed first, its hides are queued ahead of the show. Index 0 to 3 maps
     * to index, car market, info and personal centre; the same index goes into the application's
     * fragment state id, which onActivityResult reads.
     */
    private void selection(int i) {
        // 开启一个added事务（自动执行）
        transaction = fm.beginTransaction();
        // 隐藏到所有Fragment
        // 得到所有fragment，迭代
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f.getTag() != null) {
                    ft.hide(f);
                }
            }
        }

        switch (i) {
            case 0:
                app.setFragmentStateid(0);
                topbarlayout.setVisibility(View.GONE);
                rl_ding.setVisibility(View.VISIBLE);
                toplogoImageView.setVisibility(View.VISIBLE);
                iv_shaixuan.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                tuichuTextView.setVisibility(View.GONE);
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }
                // A fragment is created and added under its tag only the first time; after that it
                // is found by tag and shown again, so its state survives tab switches.
                newFragment = fm.findFragmentByTag(NewIndexFragment.TAG);

                if (newFragment == null) {
                    indexFragment = new NewIndexFragment();
                    newFragment = indexFragment;
                    transaction.add(R.id.antcar_linearlayout, newFragment, NewIndexFragment.TAG);
                } else {
                    // When the index fragment already exists, showing it again also sends the "刷新"
                    // state broadcast.
                    BroadCastOrder3();
                    // 此处根据需求可以添加一个判重显示
                    transaction.show(newFragment);
                }
                break;
            case 1:
                app.setFragmentStateid(1);
                topbarlayout.setVisibility(View.VISIBLE);
                rl_ding.setVisibility(View.GONE);
                toplogoImageView.setVisibility(View.GONE);
                iv_shaixuan.setVisibility(View.GONE);
                tuichuTextView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText("车市");
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }
                newFragment = fm.findFragmentByTag(CarMarketFragment.TAG);
                if (newFragment == null) {
                    carMarketFragment = new CarMarketFragment();
                    newFragment = carMarketFragment;
                    transaction.add(R.id.antcar_linearlayout, newFragment, CarMarketFragment.TAG);
                } else {
                    // An existing car market fragment is shown again together with the "huiqu"
                    // state broadcast.
                    BroadCastOrder4();
                    // 此处根据需求可以添加一个判重显示
                    transaction.show(newFragment);
                }
                break;
            case 2:
                app.setFragmentStateid(2);

                topbarlayout.setVisibility(View.VISIBLE);
                rl_ding.setVisibility(View.GONE);
                toplogoImageView.setVisibility(View.GONE);
                iv_shaixuan.setVisibility(View.GONE);
                tuichuTextView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText("资讯");
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }
                newFragment = fm.findFragmentByTag(HelpFragment.TAG);
                if (newFragment == null) {
                    helpFragment = new HelpFragment();
                    newFragment = helpFragment;
                    transaction.add(R.id.antcar_linearlayout, newFragment, HelpFragment.TAG);
                } else {
                    // 此处根据需求可以添加一个判重显示
                    transaction.show(newFragment);
                }

                break;
            case 3:
                // A non-empty stored Uid means the user is logged in, which is the condition for
                // showing the exit text on this tab.
                String uid = (String) SPUserInfoUtil.get(this, "Uid", "");

                app.setFragmentStateid(3);

                topbarlayout.setVisibility(View.GONE);
                toplogoImageView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                iv_shaixuan.setVisibility(View.GONE);
                if (uid.equals("")) {
                    tuichuTextView.setVisibility(View.GONE);
                } else {
                    tuichuTextView.setVisibility(View.VISIBLE);
                    tuichuTextView.setText("退出");
                    tuichuTextView.setTextSize(16);
                }

                titleTextView.setText("个人中心");
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }
                newFragment = fm.findFragmentByTag(MineFragment.TAG);
                if (newFragment == null) {
                    mineFragment = new MineFragment();
                    newFragment = mineFragment;
                    transaction.add(R.id.antcar_linearlayout, newFragment, MineFragment.TAG);
                } else {
                    // 此处根据需求可以添加一个判重显示
                    transaction.show(newFragment);
                }
                break;
        }
        ft.commit();
    }

    /*
     * 页面控件的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the city list with request code 1 and the current label text as the "city"
            // extra; the chosen result comes back through onActivityResult.
            case R.id.location_text1:
                Intent intent = new Intent(this, LocationCitylistActivity.class);
                String string = locationResult.getText().toString();
                intent.putExtra("city", string);
                startActivityForResult(intent, 1);
                break;
            case R.id.cheshi_search_text:
                // 跳转到筛选界面
                Intent intent1 = new Intent(this, AdvancedScreenActivityNew.class);
                startActivity(intent1);
                break;
            case R.id.tuichu:
                LoginOut();
                break;
        }
    }

    // 退出登录
    private void LoginOut() {
        // Preferences are cleared before and after exit(); the application's user object and key
        // list are reset only when a user object was loaded in onCreate. After the login screen
        // starts, the two local broadcasts tell listeners, including this activity's receiver,
        // that the user has logged out.
        SPUserInfoUtil.clear(this);
        if (information != null) {
            information = new Personal_information();
            app.setPersonal_information(information);

            List<String> list = new ArrayList<String>();
            app.setKeyList(list);
        }
        exit();
        SPUserInfoUtil.clear(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        BroadCastOrder("");
        BroadCastOrder1("");
    }

    /**
     * The result argument is not used; each BroadCastOrder method always sends a fixed state
     * string on the CART_BROADCAST action.
     */
    private void BroadCastOrder(String result) {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "LoginOut");
        // 发送广播到MainActivity
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void BroadCastOrder1(String result) {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "LoginOutOfStoreid");
        // 发送广播到MainActivity
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 通知首页刷新
     */
    private void BroadCastOrder3() {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "刷新");
        // 发送广播到MainActivity
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void BroadCastOrder4() {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "huiqu");
        // 发送广播到MainActivity
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, from the city list or the auction list, stops location first. A
        // "findCity" result restarts location and shows the locating text; any other string is
        // treated as a city name and put into both the label and the index fragment.
        if (resultCode == RESULT_OK) {
            locationClient.stopLocation();
            String string = data.getStringExtra("result");
            if (string.equals("findCity")) {
                locationClient.startLocation();
                mHandler.sendEmptyMessage(0);
            } else {
                locationResult.setText(string);
                NewIndexFragment fragment = (NewIndexFragment) fm.findFragmentByTag(NewIndexFragment.TAG);
                fragment.txt_dingwei.setText(string);
            }
        }
        // Result code 0 is RESULT_CANCELED. When the auction list (request 0) returns with it, the
        // tab recorded by the last selection() is checked again, so the bar stops showing the
        // auction button as selected.
        if (requestCode == 0 && resultCode == 0) {
            switch (app.getFragmentStateid()) {
                case 0:
                    mainRadioGroup.check(R.id.index_radioButton);
                    break;
                case 1:
                    mainRadioGroup.check(R.id.gongneng_radioButton);
                    break;
                case 2:
                    mainRadioGroup.check(R.id.help_radioButton);
                    break;
                case 3:
                    mainRadioGroup.check(R.id.mine_radioButton);
                    break;
            }
        }

    }

    /**
     * 检查更新
     */
    public void UpDateApp() {
        // The application's update flag is cleared before the request, so the check runs at most
        // once while the flag stays false.
        if (app.getIsUpdata()) {
            app.setIsUpdata(false);
            GetSMSMessage getSMSMessage = new GetSMSMessage();
            RequestParams params = new RequestParams();
            params.put("androidOrIos", 0);

            getSMSMessage.getsms(UrlUtils.UPDATAAPP, params, new GetSMSMessage.GetUserInfoListener() {

                @Override
                public void success(String statusCode, String message) {
                    Log.d("sms", message);
                    if (statusCode.equals("true")) {
                        try {
                            JSONObject obj = new JSONObject(message);
                            // The version string and download address are stored in the
                            // application whatever the comparison gives. If either the local or
                            // the server version is empty, no comparison runs and no dialog
                            // appears.
                            versionsNumber = obj.getString("versionsNumber");

                            path = obj.getString("updateAddress");
                            app.setVersionsNumber(versionsNumber);
                            app.setUpdataPath(path);

                            if (app.getVersions().length() == 0 || versionsNumber.length() == 0) {
                            } else {
                                boolean flag = compare(app.getVersions(), versionsNumber);
                                if (flag) {
                                    dialog();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                    }
                }

                @Override
                public void fail(int statusCode, String statusMsg) {

                }
            });
        }
    }

    /**
     * Returns true only when the server version is newer, comparing major, then minor, then patch.
     * Example: local "1.2.3" and server "1.3.0" give [1,2,3] and [1,3,0]; the majors are equal and
     * 3 > 2, so the result is true. Equal versions return false. Both strings need at least three
     * dot-separated integer parts, or the index lookup or parseInt throws.
     */
    public boolean compare(String localVersion, String serverVersion) {

        boolean flag = true;
        String[] localParts = localVersion.split("\\.");
        String[] serverParts = serverVersion.split("\\.");
        int[] localNums = {Integer.parseInt(localParts[0]), Integer.parseInt(localParts[1]), Integer.parseInt(localParts[2])};
        int[] serverNums = {Integer.parseInt(serverParts[0]), Integer.parseInt(serverParts[1]), Integer.parseInt(serverParts[2])};
        if (serverNums[0] > localNums[0]) {
            return flag;
        } else if (serverNums[0] == localNums[0]) {
            if (serverNums[1] > localNums[1]) {
                return flag;
            } else if (serverNums[1] == localNums[1]) {
                if (serverNums[2] > localNums[2]) {
                    return flag;
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * The dialog cannot be cancelled and has only the update button, which hands off to
     * DownLoad().
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("本次升级优化了用户体验，增加APP稳定性。\n点我升级吧!");
        builder.setCancelable(false);
        builder.setTitle("有新版本了!");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownLoad();
            }
        });
        builder.create().show();
    }

    protected void DownLoad() {
        // Opens the update address stored by UpDateApp with ACTION_VIEW, so the system picks the
        // app that handles that URI.
        Uri uri = Uri.parse(app.getUpdataPath());
        Intent No1intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(No1intent);
    }

    /**
     * 监听返回系统键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. Example: a press at t=10000 shows the toast and
            // stores 10000; a press at t=11500 gives a gap of 1500, which is not over 2000, so the
            // activity finishes and the process ends. A press at t=12500 would show the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back is always consumed here; other keys go to the superclass.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /*********************************************** 获取GPS定位end ****************************************************/

    @Override
    protected int getContentViewId() {

        return R.layout.activity_main;
    }

    @Override
    protected void initVariable() {
        // The location client and option are created here, and initLocationOption and
        // initWidgetListener use them afterwards.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void initView() {
        rl_none = (RelativeLayout) findViewById(R.id.rl_none);
        tv_none = (TextView) findViewById(R.id.tv_none);
        SpannableString ss = new SpannableString("网络连接失败,点击重试");
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
        // The colour span runs from index 9 to the end, so only the last two characters of the
        // 11-character prompt are drawn in red.
        ss.setSpan(span, 9, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_none.setText(ss);
        tv_none.setTextSize(15);

        antcar_linearlayout = (LinearLayout) findViewById(R.id.antcar_linearlayout);
        rl_ding = (RelativeLayout) findViewById(R.id.rl_dingwei);
        searchbars = (EditText) findViewById(R.id.cheshi_topbar_searchbar);
        mainRadioGroup = (RadioGroup) findViewById(R.id.main_radioGroup);
        mRadioButton = (RadioButton) findViewById(R.id.gongneng_radioButton);
        locationResult = (TextView) findViewById(R.id.location_text1);
        toplogoImageView = (ImageView) findViewById(R.id.index_topbar_logo);
        iv_shaixuan = (ImageView) findViewById(R.id.cheshi_search_text);
        titleTextView = (TextView) findViewById(R.id.title_text222);
        topbarlayout = (LinearLayout) findViewById(R.id.topbar);
        tuichuTextView = (TextView) findViewById(R.id.tuichu);
        tv_none.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying does nothing while offline. When online it hides the error panel, then
                // shows the index tab with the usual selection, commit and record order. check()
                // then moves the bar to index; if another button was checked, this fires
                // onCheckedChanged, which selects the index tab again.
                if (InternetUtil.isNetWorkConn(MainActivity.this)) {
                    rl_none.setVisibility(View.GONE);
                    antcar_linearlayout.setVisibility(View.VISIBLE);
                    selection(0);
                    transaction.commit();
                    oldFragment = newFragment;
                    mainRadioGroup.check(R.id.index_radioButton);
                }
            }
        });
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void initGetData() {
        // The application reference is set here, and the handler, receiver and location code in
        // this class use it.
        app = (MainApplication) getApplication();
        app.addActivity(this);
        setUpView();
        initLocationOption();
        // A fresh location request runs only when the application has no stored address; the
        // locating text is shown at once through message 0.
        if (app.getAddress() == null) {
            locationClient.startLocation();
            mHandler.sendEmptyMessage(0);
        }
        UpDateApp();
    }

    @Override
    protected void initWidgetListener() {
        rl_ding.setOnClickListener(this);
        iv_shaixuan.setOnClickListener(this);
        mainRadioGroup.setOnCheckedChangeListener(this);
        locationClient.setLocationListener(this);
        tuichuTextView.setOnClickListener(this);
        locationResult.setOnClickListener(this);
        // Tapping the search field hides the keyboard and opens the search screen instead of
        // taking typed input.
        searchbars.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideInput(MainActivity.this,v);
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void afterGetBindData(int requestCode, Object objectResult) {

    }

    /**
     * 判断有字母数字汉字是
     */
    public static boolean isLetterDigitOrChinese(String str) {
        // Matches one or more ASCII letters, digits, '.' or CJK ideographs in the range U+4E00 to
        // U+9FA5. Example: "abc.中" gives true; "a b" and "" give false, because a space is not
        // allowed and + needs at least one character.
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5.]+$";
        return str.matches(regex);
    }

    @Override
    protected Activity getAppActivity() {

        return null;
    }

    /**
     * Not the lifecycle callback (note the capital O); it only calls finish().
     */
    public void OnDestroy() {
        finish();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Builds a text of the message and, when the extras string is not empty, the extras
            // too; nothing is built for other actions.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Registers globally, not through LocalBroadcastManager, with the high priority 1000 for the
     * MESSAGE_RECEIVED_ACTION intent.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onNetChange() {
        // Connectivity decides which one is visible: the retry panel or the fragment container,
        // never both.
        if (InternetUtil.isNetWorkConn(this)) {
            rl_none.setVisibility(View.GONE);
            antcar_linearlayout.setVisibility(View.VISIBLE);
        } else {
            rl_none.setVisibility(View.VISIBLE);
            antcar_linearlayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Display metrics are read only once per application, on the first resume when none are
        // stored yet.
        if(app.getMetrics() == null){
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = this.getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            app.setMetrics(metrics);
        }
    }

    public static void hideInput(Context con,View v) {
        // Hides the soft keyboard for the window that owns v; HIDE_NOT_ALWAYS does not close a
        // keyboard the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
