/*
 * Drives the account ("mine") tab: it shows login state, VIP badge, avatar and account amounts,
 * shows, dims or hides menu blocks according to the permission keys held by MainApplication, and
 * routes each menu click to a screen, sending users without a stored uid to LoginActivity instead.
 * State comes from SPUserInfoUtil preferences and from MainApplication; onCreate paints it once
 * and registers a local receiver on the "android.intent.action.CART_BROADCAST" action so that
 * later login, logout, avatar, VIP and payment events repaint it. Key-driven visibility is applied
 * through UIHandler messages 3 (logged in) and 4 (logged out), and amounts arrive asynchronously
 * from the capital request.
 */
package com.lannotix.antusedcar.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.AssessmentManageActivity;
import com.lannotix.antusedcar.activity.AuctionManageActivity;
import com.lannotix.antusedcar.activity.BankCar2Show;
import com.lannotix.antusedcar.activity.BankCardCertification;
import com.lannotix.antusedcar.activity.BaoYangRecordActivity;
import com.lannotix.antusedcar.activity.CollectActivity;
import com.lannotix.antusedcar.activity.LocalScantActivity;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.MessageCenterActivity;
import com.lannotix.antusedcar.activity.OfferMangeActivity;
import com.lannotix.antusedcar.activity.PayPassword2Set;
import com.lannotix.antusedcar.activity.ScanActivity;
import com.lannotix.antusedcar.activity.SetActivity;
import com.lannotix.antusedcar.activity.StoreCollectActivity;
import com.lannotix.antusedcar.activity.StoreManageActivity;
import com.lannotix.antusedcar.activity.UserInfomationChangeActivity;
import com.lannotix.antusedcar.activity.Voucher.UptoVIPActivity;
import com.lannotix.antusedcar.activity.Voucher.VoucherActivity;
import com.lannotix.antusedcar.activity.WeizhangQueryActivity;
import com.lannotix.antusedcar.activity.account.AccountAllSumActivity;
import com.lannotix.antusedcar.activity.account.CarryCashActivity;
import com.lannotix.antusedcar.activity.account.DaifuMoneyActivity;
import com.lannotix.antusedcar.activity.account.MyAccountActivity;
import com.lannotix.antusedcar.activity.account.PrepaidMoneyActivity;
import com.lannotix.antusedcar.activity.account.RechargeActivity;
import com.lannotix.antusedcar.activity.order.AllOrderActivity;
import com.lannotix.antusedcar.activity.order.AlreadyCompleteOrderActivity;
import com.lannotix.antusedcar.activity.order.ContractMangeActivity;
import com.lannotix.antusedcar.activity.order.MyAuctionPriceActivity;
import com.lannotix.antusedcar.activity.order.WaitExchangeOrderActivity;
import com.lannotix.antusedcar.activity.order.WaitPayOrderActivity;
import com.lannotix.antusedcar.activity.pushmessage.MakeMoneyActivity;
import com.lannotix.antusedcar.activity.pushmessage.MyCleeActivity;
import com.lannotix.antusedcar.activity.uploadphoto.CarManageActivity;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.MyFootprintActivity;
import com.lannotix.antusedcar.bbs.activity.MyThemeActivity;
import com.lannotix.antusedcar.bbs.activity.SubjectAndReplyActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CircleImageView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AccountMoneyEntity;
import com.lannotix.antusedcar.entity.Personal_information;
import com.lannotix.antusedcar.live.livestreaming.MediaPreviewActivity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.view.ObserverScrollView2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of every menu view in initWidgetListener, so onClick switches
 * on the clicked view id instead of using one listener per view.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MineFragment.class.getSimpleName();
    /**
     * The order, account, service, notice, make_money and my_clee blocks are shown at 0.45 alpha
     * when logged out and at full alpha when the matching key is held; the BBS sub-entries only
     * get click handling.
     */
    private LinearLayout myOrderLayout, waitpayLayout, waitexchangeLayout, completeLayout, myAccountLayout, rechargeLayout, carryCashLayout,
            systemServiceLayout, tongzhiLayout, makeMoney, myscLayout, myztLayout, myhfLayout, myBBSLayout, myClee;
    private LinearLayout myOrderButtonLayout, myAccountButtonLayout, balanceLayout, dongjieLayout, allsumLayout, yifuLayout, daifuLayout, daijinquan_ll, myauctionLayout;
    private LinearLayout weibao_history;
    private LinearLayout mylive;
    private TextView accountYue, dongjieJine;
    private TextView zongJine, yifuJine, daifuJine, loginTextView;
    private RelativeLayout storemanageLayout, carmanageLayout, paimaiLayout, pingguLayout, collectionLayout, storeCollecLayout, scanLayout, setLayout, weizhangLayout, offerPriceLayout;
    private RelativeLayout mine_topbar;
    private TextView tuichu;
    private LinearLayout shimingLayout, BBSlayout;
    private LinearLayout hetongLayout;
    private LinearLayout mine_lin;
    /**
     * User id re-read from preferences in every onStart; an empty string is how onClick tells a
     * logged-out user, and it is sent as the "uid" parameter of each network request here.
     */
    private String uid;
    /**
     * Application object holding personal_information and the permission key list that UIHandler
     * message 3 checks.
     */
    private MainApplication app;
    /**
     * Replaced with a fresh empty Personal_information on logout and handed to the application.
     */
    private Personal_information information;
    /**
     * Balance and frozen amount taken from the first parsed capital entry; kept only to build the
     * displayed text.
     */
    private double accountYueString;
    private double dongjiejineString;
    /**
     * Total, prepaid and to-be-paid amounts from the same entry; the latter two are displayed with
     * the 万 suffix, the total with 元.
     */
    private double totalamountString, prepaidString, tobepaidString;
    /**
     * Two badge images used as a pair: the code sets one VISIBLE and the other INVISIBLE, so the
     * header keeps the badge's space either way.
     */
    private ImageView vip_state_yes, vip_state_no;
    private TextView shengjiVIP;
    private ImageView img_shouji, img_shiming;
    /**
     * Progress dialog for the live-permission request; a new one is created on every request and
     * dismissed in both the success and fail callbacks.
     */
    private CustomProgressDialog waitDialog;
    /**
     * Parsed capital entries; only index 0 is read. The previous list is cleared before being
     * replaced on each successful response.
     */
    private List<AccountMoneyEntity> list;
    private RelativeLayout mineTopLayout;
    private ImageView touxiangView;
    private ObserverScrollView2 scrollView2;
    /**
     * Host activity cast in onCreate; the store-management click writes its mRadioButton and mark
     * fields when the user has no store.
     */
    private MainActivity mMainActivity;
    /**
     * Height in pixels of mine_lin, measured on the first global layout; the scroll listener uses
     * it as the distance over which the top bar fades from transparent to opaque.
     */
    private int imageHeight;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager used for registration and nulls the
        // field, so a repeated call skips the unregister.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-read on each start so a login finished in another activity is reflected in uid; the
        // fallback "" marks a logged-out user.
        uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        // Amounts are fetched only when a uid exists; otherwise the amount views keep whatever
        // text they already show.
        if (!uid.equals("")) {
            //网络请求资金
            requestGetCapitalData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require the fragment to be hosted by MainActivity in an app whose Application
        // is MainApplication; any other host throws ClassCastException here.
        app = (MainApplication) getActivity().getApplication();
        mMainActivity = (MainActivity) getActivity();
        initTopbar();
        // Paints name, VIP badge and avatar from preferences; it dereferences view fields, so
        // initView must already have bound them when onCreate runs.
        updateData();
        // A process-local manager: broadcasts sent through it stay inside the app, and the sends
        // in BroadCastOrder and BroadCastOrder1 use the same action string registered here.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is listened for; the "state" extra then selects the branch in
        // onReceive.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Dispatches on the "state" extra; a value matching no branch, such as the
                // "LoginOutOfStoreid" sent by BroadCastOrder1, leaves the screen unchanged.
                if (intent.getStringExtra("state").equals("TX")) {
                    //修改完头像
                    ImageLoader.getInstance().displayImage((String) SPUserInfoUtil.get(getActivity(), "Avatar", ""), touxiangView);
                } else if (intent.getStringExtra("state").equals("Login")) {
                    //修改完账号信息
                    requestGetCapitalData();
                    // Login branch: the new name comes from the broadcast extra, while avatar,
                    // StoreId and VIP are read back from preferences, so the sender must have
                    // saved them before broadcasting.
                    loginTextView.setText(intent.getStringExtra("UserName"));
                    ImageLoader.getInstance().displayImage((String) SPUserInfoUtil.get(getActivity(), "Avatar", ""), touxiangView);
                    // Disabled views receive no clicks, so tapping the name no longer reaches
                    // onClick's login_text case.
                    loginTextView.setEnabled(false);
                    tuichu.setVisibility(View.VISIBLE);
                    // StoreId "0" (also the fallback) hides store management; message 3 posted
                    // below runs afterwards and re-sets this view from key "0004", so that result
                    // is what finally shows.
                    if (((String) SPUserInfoUtil.get(getActivity(), "StoreId", "0")).equals("0")) {
                        storemanageLayout.setVisibility(View.GONE);
                    } else {
                        storemanageLayout.setVisibility(View.VISIBLE);

                    }
                    //设置vip标志
                    int vip = (int) SPUserInfoUtil.get(getActivity(), "VIP", 0);
                    // VIP 0 means not VIP: show the vip_state_no badge and the upgrade link; any
                    // other value shows the vip_state_yes badge and hides the link.
                    if (vip == 0) {
                        vip_state_no.setVisibility(View.VISIBLE);
                        vip_state_yes.setVisibility(View.INVISIBLE);
                        shengjiVIP.setVisibility(View.VISIBLE);
                    } else {
                        vip_state_no.setVisibility(View.INVISIBLE);
                        vip_state_yes.setVisibility(View.VISIBLE);
                        shengjiVIP.setVisibility(View.GONE);
                    }
                    // A Handler created without a Looper binds to the current main thread;
                    // sendMessage only queues the work, so message 3's key-driven visibility is
                    // applied after this onReceive returns.
                    Handler apphandler = new UIHandler();
                    Message apphandlerMsg = new Message();
                    apphandlerMsg.what = 3;
                    apphandler.sendMessage(apphandlerMsg);
                } else if (intent.getStringExtra("state").equals("LoginOut")) {
                    //退出完登录
                    app = (MainApplication) getActivity().getApplication();
                    // Logout branch: restores the default avatar and the tappable "点击登录" prompt,
                    // queues message 4 for the dimmed logged-out layout and zeroes the amounts.
                    storemanageLayout.setVisibility(View.GONE);
                    touxiangView.setImageResource(R.drawable.tx);
                    loginTextView.setText("点击登录");
                    loginTextView.setEnabled(true);
                    Handler apphandler = new UIHandler();
                    Message apphandlerMsg = new Message();
                    apphandlerMsg.what = 4;
                    apphandler.sendMessage(apphandlerMsg);
                    // All five amount labels go to "0.00元", since no capital request is made
                    // without a uid.
                    resetAccount();
                } else if (intent.getStringExtra("state").equals("recharge")) {
                    //充值完或者付款完
                    requestGetCapitalData();
                } else if (intent.getStringExtra("state").equals("刷新")) {
                    //刷新账户
                    requestGetCapitalData();
                } else if (intent.getStringExtra("state").equals("isVIP")) {
                    //开通vip
                    vip_state_no.setVisibility(View.INVISIBLE);
                    // VIP granted: only the badge and the upgrade link change; preferences are not
                    // read in this branch.
                    vip_state_yes.setVisibility(View.VISIBLE);
                    shengjiVIP.setVisibility(View.GONE);
                } else if (intent.getStringExtra("state").equals("chujia")) {
                    // The "chujia", "recharge" and "刷新" states all just refetch amounts using the
                    // current uid field.
                    requestGetCapitalData();
                }

            }
        };
        // Registration lasts from onCreate to onDestroy and is not tied to visibility, so events
        // are handled even while the fragment is hidden.
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);


        // Initial layout choice: an empty user name in the application's personal_information
        // selects message 4 (logged out), anything else message 3; getUserName must return
        // non-null here.
        if (app.personal_information.getUserName().length() == 0) {
            Handler apphandler = new UIHandler();
            Message apphandlerMsg = new Message();
            apphandlerMsg.what = 4;
            apphandler.sendMessage(apphandlerMsg);
        } else {
            Handler apphandler = new UIHandler();
            Message apphandlerMsg = new Message();
            apphandlerMsg.what = 3;
            apphandler.sendMessage(apphandlerMsg);
        }
    }


    /**
     * Inner Handler reading the enclosing fragment's fields, which is why the leak lint warning is
     * suppressed; it runs on the looper of the thread that creates it.
     */
    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 3 applies the key list of a logged-in user, what 4 applies the fixed logged-out
            // layout, any other value is ignored.
            switch (msg.what) {

                // Each block is shown only if app.getKeyList() contains its key, and alpha is
                // restored to 1 because message 4 may have dimmed it earlier. Example: keys
                // ["0001","0008"] show the order block and the vehicle-collection row and hide
                // account, service, store, car, auction, assessment, offer, BBS and live entries.
                case 3:
                    if (app.getKeyList().contains("0001")) {
                        myOrderLayout.setVisibility(View.VISIBLE);
                        myOrderButtonLayout.setVisibility(View.VISIBLE);
                        myOrderLayout.setAlpha(1f);
                        myOrderButtonLayout.setAlpha(1f);

                    } else {
                        myOrderLayout.setVisibility(View.GONE);
                        myOrderButtonLayout.setVisibility(View.GONE);
                    }

                    if (app.getKeyList().contains("0002")) {
                        myAccountLayout.setAlpha(1f);
                        myAccountButtonLayout.setAlpha(1f);
                        myAccountLayout.setVisibility(View.VISIBLE);
                        myAccountButtonLayout.setVisibility(View.VISIBLE);

                    } else {
                        myAccountLayout.setVisibility(View.GONE);
                        myAccountButtonLayout.setVisibility(View.GONE);

                    }

                    // Key "0003" controls four service entries together; weibao_history only has
                    // its alpha restored here, its visibility is never changed in this class.
                    if (app.getKeyList().contains("0003")) {
                        systemServiceLayout.setAlpha(1f);
                        tongzhiLayout.setAlpha(1f);
                        makeMoney.setAlpha(1f);
                        myClee.setAlpha(1f);
                        weibao_history.setAlpha(1f);
                        systemServiceLayout.setVisibility(View.VISIBLE);
                        tongzhiLayout.setVisibility(View.VISIBLE);
                        makeMoney.setVisibility(View.VISIBLE);
                        myClee.setVisibility(View.VISIBLE);

                    } else {
                        systemServiceLayout.setVisibility(View.GONE);
                        tongzhiLayout.setVisibility(View.GONE);
                        makeMoney.setVisibility(View.GONE);
                        myClee.setVisibility(View.GONE);
                    }

                    // This overrides any StoreId-based visibility set earlier by the receiver's
                    // Login branch.
                    if (app.getKeyList().contains("0004")) {
                        storemanageLayout.setVisibility(View.VISIBLE);

                    } else {
                        storemanageLayout.setVisibility(View.GONE);
                    }

                    if (app.getKeyList().contains("0005")) {
                        carmanageLayout.setVisibility(View.VISIBLE);
                    } else {
                        carmanageLayout.setVisibility(View.GONE);
                    }
                    if (app.getKeyList().contains("0006")) {
                        paimaiLayout.setVisibility(View.VISIBLE);
                    } else {
                        paimaiLayout.setVisibility(View.GONE);
                    }

                    if (app.getKeyList().contains("0007")) {
                        pingguLayout.setVisibility(View.VISIBLE);
                    } else {
                        pingguLayout.setVisibility(View.GONE);
                    }
                    if (app.getKeyList().contains("0008")) {//车源收藏
                        collectionLayout.setVisibility(View.VISIBLE);
                    } else {
                        collectionLayout.setVisibility(View.GONE);
                    }
                    if (app.getKeyList().contains("0009")) {//门店收藏
                        storeCollecLayout.setVisibility(View.VISIBLE);
                    } else {
                        storeCollecLayout.setVisibility(View.GONE);
                    }
                    if (app.getKeyList().contains("0022")) {
                        offerPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        offerPriceLayout.setVisibility(View.GONE);
                    }

                    // One key shows both the BBS heading row and its layout.
                    if (app.getKeyList().contains("0034")) {

                        myBBSLayout.setVisibility(View.VISIBLE);
                        BBSlayout.setVisibility(View.VISIBLE);
                    } else {
                        myBBSLayout.setVisibility(View.GONE);
                        BBSlayout.setVisibility(View.GONE);
                    }

                    // 直播功能权限
                    if (app.getKeyList().contains("00030002")) {
                        // List.contains compares whole strings, so only the exact key "00030002"
                        // shows the live entry; holding "0003" alone does not.
                        mylive.setVisibility(View.VISIBLE);
                        mylive.setAlpha(1f);
                    } else {
                        mylive.setVisibility(View.GONE);
                    }


                    break;
                // Logged-out layout: order, account and service blocks stay visible at 0.45 alpha,
                // and tapping them still leads to LoginActivity through onClick's uid check;
                // store, car, auction, assessment, collection, offer and BBS entries are hidden.
                case 4:
                    myOrderLayout.setVisibility(View.VISIBLE);
                    myOrderButtonLayout.setVisibility(View.VISIBLE);
                    myAccountLayout.setVisibility(View.VISIBLE);
                    myAccountButtonLayout.setVisibility(View.VISIBLE);
                    systemServiceLayout.setVisibility(View.VISIBLE);
                    tongzhiLayout.setVisibility(View.VISIBLE);
                    makeMoney.setVisibility(View.VISIBLE);
                    myClee.setVisibility(View.VISIBLE);
                    myOrderLayout.setAlpha(0.45f);
                    myOrderButtonLayout.setAlpha(0.45f);
                    myAccountLayout.setAlpha(0.45f);
                    myAccountButtonLayout.setAlpha(0.45f);
                    systemServiceLayout.setAlpha(0.45f);
                    tongzhiLayout.setAlpha(0.45f);
                    makeMoney.setAlpha(0.45f);
                    myClee.setAlpha(0.45f);
                    // mylive and weibao_history are dimmed but keep their current visibility, so a
                    // live entry hidden by message 3 stays hidden.
                    mylive.setAlpha(0.45f);
                    weibao_history.setAlpha(0.45f);

                    storemanageLayout.setVisibility(View.GONE);
                    carmanageLayout.setVisibility(View.GONE);
                    paimaiLayout.setVisibility(View.GONE);
                    pingguLayout.setVisibility(View.GONE);
                    collectionLayout.setVisibility(View.GONE);
                    storeCollecLayout.setVisibility(View.GONE);
                    offerPriceLayout.setVisibility(View.GONE);
                    myBBSLayout.setVisibility(View.GONE);
                    BBSlayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Paints the header from SPUserInfoUtil preferences, treating a non-empty UserName as logged
     * in.
     */
    private void updateData() {
        app.getPersonal_information();
        String info_userName = (String) SPUserInfoUtil.get(getActivity(), "UserName", "");
        int vip = (int) SPUserInfoUtil.get(getActivity(), "VIP", 0);
        String info_Avatar = (String) SPUserInfoUtil.get(getActivity(), "Avatar", "");
        // Logged in: the name becomes a disabled label, the exit button shows, and the stored VIP
        // flag (0 = not VIP) chooses the badge and the upgrade link.
        if (!info_userName.equals("")) {
            loginTextView.setText(info_userName);
            loginTextView.setEnabled(false);
            tuichu.setVisibility(View.VISIBLE);
            if (vip == 0) {
                vip_state_no.setVisibility(View.VISIBLE);
                vip_state_yes.setVisibility(View.INVISIBLE);
                shengjiVIP.setVisibility(View.VISIBLE);
            } else {
                vip_state_no.setVisibility(View.INVISIBLE);
                vip_state_yes.setVisibility(View.VISIBLE);

                shengjiVIP.setVisibility(View.GONE);
            }
        } else {
            // Logged out: the label becomes the tappable login prompt and the upgrade link stays
            // hidden, since the upgrade screen needs a uid.
            loginTextView.setText("点击登录");
            loginTextView.setEnabled(true);
            tuichu.setVisibility(View.INVISIBLE);
            shengjiVIP.setVisibility(View.GONE);
            vip_state_no.setVisibility(View.VISIBLE);
            vip_state_yes.setVisibility(View.INVISIBLE);
        }
        // An empty avatar URL leaves the current image untouched rather than clearing it.
        if (!info_Avatar.equals("")) {
            ImageLoader.getInstance().displayImage(info_Avatar, touxiangView);
        }
    }

    @Override
    protected int getContentViewId() {
        // Layout whose ids initView looks up.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        // Each lookup is cast to the field's widget type; an id absent from fragment_mine leaves
        // the field null and fails later when initWidgetListener sets listeners.
        storemanageLayout = (RelativeLayout) view.findViewById(R.id.managestore_line);
        carmanageLayout = (RelativeLayout) view.findViewById(R.id.managecar_line);
        loginTextView = (TextView) view.findViewById(R.id.login_text);// 登录按钮
        collectionLayout = (RelativeLayout) view.findViewById(R.id.collection_line);
        scanLayout = (RelativeLayout) view.findViewById(R.id.scan_line);
        setLayout = (RelativeLayout) view.findViewById(R.id.set_line);
        // Found as CircleImageView but stored as ImageView, which is all that ImageLoader and
        // setImageResource need.
        touxiangView = (CircleImageView) view.findViewById(R.id.touxiang);
        weizhangLayout = (RelativeLayout) view.findViewById(R.id.weizhangcx_line);
        storeCollecLayout = (RelativeLayout) view.findViewById(R.id.storeCollection_line);
        paimaiLayout = (RelativeLayout) view.findViewById(R.id.paimai_line);
        pingguLayout = (RelativeLayout) view.findViewById(R.id.pinggu_line);
        myOrderLayout = (LinearLayout) view.findViewById(R.id.my_order);
        waitpayLayout = (LinearLayout) view.findViewById(R.id.daizhifu_layout);
        waitexchangeLayout = (LinearLayout) view
                .findViewById(R.id.daituihuan_layout);
        completeLayout = (LinearLayout) view.findViewById(R.id.yiwancheng_layout);

        myAccountLayout = (LinearLayout) view.findViewById(R.id.my_account);
        rechargeLayout = (LinearLayout) view.findViewById(R.id.recharge_layout);

        carryCashLayout = (LinearLayout) view.findViewById(R.id.carry_cash_layout);
        myOrderButtonLayout = (LinearLayout) view.findViewById(R.id.my_order_button);
        myAccountButtonLayout = (LinearLayout) view
                .findViewById(R.id.my_account_button);
        systemServiceLayout = (LinearLayout) view
                .findViewById(R.id.system_service);

        accountYue = (TextView) view.findViewById(R.id.account_yue);
        dongjieJine = (TextView) view.findViewById(R.id.dongjie_jine);

        tongzhiLayout = (LinearLayout) view.findViewById(R.id.tongzhiceshi_layout);
        makeMoney = (LinearLayout) view.findViewById(R.id.make_money);
        myClee = (LinearLayout) view.findViewById(R.id.my_clee);
        balanceLayout = (LinearLayout) view.findViewById(R.id.balance_layout);
        dongjieLayout = (LinearLayout) view.findViewById(R.id.dongjie_layout);

        zongJine = (TextView) view.findViewById(R.id.allsum_text);
        yifuJine = (TextView) view.findViewById(R.id.yifu_jine);
        daifuJine = (TextView) view.findViewById(R.id.daifu_jine);
        allsumLayout = (LinearLayout) view.findViewById(R.id.allsum_layout);
        yifuLayout = (LinearLayout) view.findViewById(R.id.yifu_layout);
        daifuLayout = (LinearLayout) view.findViewById(R.id.daifu_layout);
        hetongLayout = (LinearLayout) view.findViewById(R.id.hetong_layout);
        offerPriceLayout = (RelativeLayout) view.findViewById(R.id.offer_price_line);
        myauctionLayout = (LinearLayout) view.findViewById(R.id.myauction_layout);
        myBBSLayout = (LinearLayout) view.findViewById(R.id.my_bbs);
        BBSlayout = (LinearLayout) view.findViewById(R.id.bbs_layout);
        myztLayout = (LinearLayout) view.findViewById(R.id.myzt);
        myhfLayout = (LinearLayout) view.findViewById(R.id.myhf);
        myscLayout = (LinearLayout) view.findViewById(R.id.mysc);
        mylive = (LinearLayout) view.findViewById(R.id.mine_live);

        // Scroll view whose offset drives the top-bar fade installed in initWidgetListener.
        scrollView2 = (ObserverScrollView2) view.findViewById(R.id.mine_srollview);

        //实名认证后的控件
        img_shiming = (ImageView) view.findViewById(R.id.img_shimingrenzheng);
        img_shouji = (ImageView) view.findViewById(R.id.img_shoujirenzheng);

        vip_state_yes = (ImageView) view.findViewById(R.id.vip_state_yes);
        vip_state_no = (ImageView) view.findViewById(R.id.vip_state_no);
        shengjiVIP = (TextView) view.findViewById(R.id.shengjiVIP_text);


        // Header container whose measured height becomes imageHeight.
        mine_lin = (LinearLayout) view.findViewById(R.id.mine_linearlayout);

        daijinquan_ll = (LinearLayout) view.findViewById(R.id.daijinquan_layout);
        mine_topbar = (RelativeLayout) view.findViewById(R.id.rl_mine);

        // Exit-login button; visible only while logged in.
        tuichu = ((TextView) view.findViewById(R.id.mine_tuichu));
        weibao_history = (LinearLayout) view.findViewById(R.id.mine_baoyangsearchhistory);

    }

    private void initTopbar() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTopbar();
        }
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        // All entries share this fragment as listener, so onClick needs a case for each id
        // registered here; an id without a case falls to default and does nothing.
        offerPriceLayout.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        touxiangView.setOnClickListener(this);
        storemanageLayout.setOnClickListener(this);
        weizhangLayout.setOnClickListener(this);
        storeCollecLayout.setOnClickListener(this);
        paimaiLayout.setOnClickListener(this);
        pingguLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        waitpayLayout.setOnClickListener(this);
        waitexchangeLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        carryCashLayout.setOnClickListener(this);
        tongzhiLayout.setOnClickListener(this);
        carmanageLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        dongjieLayout.setOnClickListener(this);
        allsumLayout.setOnClickListener(this);
        yifuLayout.setOnClickListener(this);
        daifuLayout.setOnClickListener(this);
        hetongLayout.setOnClickListener(this);
        myauctionLayout.setOnClickListener(this);
        myztLayout.setOnClickListener(this);
        myhfLayout.setOnClickListener(this);
        myscLayout.setOnClickListener(this);
        myBBSLayout.setOnClickListener(this);
        myClee.setOnClickListener(this);
        makeMoney.setOnClickListener(this);
        mylive.setOnClickListener(this);
        img_shiming.setOnClickListener(this);
        img_shouji.setOnClickListener(this);
        shengjiVIP.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        daijinquan_ll.setOnClickListener(this);
        weibao_history.setOnClickListener(this);


        // Height is only known after layout, so the scroll listener is installed from the first
        // global layout callback.
        ViewTreeObserver vto = mine_lin.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once; later layouts neither re-measure
                // imageHeight nor re-install the listener.
                mine_lin.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //初始化
                imageHeight = mine_lin.getHeight();
                scrollView2.setScrollViewListener(new ObserverScrollView2.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObserverScrollView2 view, int x, int y, int oldx, int oldy) {

                        // Fades the top bar from transparent to opaque over the first imageHeight
                        // pixels of scroll, keeping the fixed colour 239,81,26.
                        if (y <= 0) {
                            mine_topbar.setBackgroundColor(Color.argb(0, 239, 81, 26));
                        } else if (y > 0 && y <= imageHeight) {
                            // Linear alpha: with imageHeight 400 and y 100, scale is 0.25 and
                            // alpha 63.75, cast to 63; at y 400 alpha is 255. If imageHeight were
                            // 0, every positive y would take the opaque branch instead of
                            // dividing.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            mine_topbar.setBackgroundColor(Color.argb((int) alpha, 239, 81, 26));
                        } else {
                            mine_topbar.setBackgroundColor(Color.argb(255, 239, 81, 26));
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void afterGetBindData(int index, Object result) {

    }

    @Override
    public void onClick(View v) {
        // Most cases follow one pattern: an empty uid (as last read in onStart) opens
        // LoginActivity, otherwise the target screen; the exceptions are noted at their cases.
        Intent intent;
        switch (v.getId()) {
            case R.id.myauction_layout://我的竞拍

                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyAuctionPriceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.recharge_layout://充值
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }
                break;
            // Avatar tap opens the VIP upgrade screen with uid and "isVip", which is true when the
            // stored VIP flag is non-zero.
            case R.id.touxiang:
                int vip = (int) SPUserInfoUtil.get(getActivity(), "VIP", 0);
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(getActivity(), UptoVIPActivity.class);
                    intent.putExtra("uid", uid);
                    if (vip == 0) {
                        intent.putExtra("isVip", false);
                    } else {
                        intent.putExtra("isVip", true);
                    }
                    startActivity(intent);
                }
                break;
            // Real-name certification first asks the server whether a bank card exists; see
            // DocheckBankCard for the screen choice.
            case R.id.img_shimingrenzheng://实名认证
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    DocheckBankCard();
                }
                break;
            case R.id.img_shoujirenzheng://手机认证
                // Here the intent is chosen in the branches and started once after them.
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), UserInfomationChangeActivity.class);

                }
                startActivity(intent);
                break;
            // No uid check: this label is disabled while logged in, so a click arrives only from
            // the logged-out prompt.
            case R.id.login_text:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            // The upgrade link is shown only to non-VIP users, so "isVip" is passed as false.
            case R.id.shengjiVIP_text:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(getActivity(), UptoVIPActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("isVip", false);
                    startActivity(intent);
                }
                break;
            case R.id.my_order:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AllOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.daizhifu_layout:// 待支付
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(),
                            WaitPayOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.daituihuan_layout:// 待交换
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(),
                            WaitExchangeOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.yiwancheng_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(),
                            AlreadyCompleteOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_account:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
                break;
            // AccountAllSumActivity serves three entries told apart by "type": 1 total, 2 balance,
            // 3 frozen amount.
            case R.id.allsum_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AccountAllSumActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.balance_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AccountAllSumActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.dongjie_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AccountAllSumActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.daijinquan_layout:

                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), VoucherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.yifu_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PrepaidMoneyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.daifu_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), DaifuMoneyActivity.class);
                    startActivity(intent);
                }
                break;
            // Withdrawal requires a pay password: without one, a verified mobile ("1") leads to
            // setting the password, otherwise the user is told to bind a phone and sent to profile
            // editing; with one, the withdrawal screen opens. Both preferences are read even when
            // logged out.
            case R.id.carry_cash_layout:
                String passWord = (String) SPUserInfoUtil.get(getActivity(), "PayPassword", "");
                String verifyMobile = (String) SPUserInfoUtil.get(getActivity(), "VerifyMobile", "");
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (passWord.equals("")) {
                        if (verifyMobile.equals("1")) {
                            intent = new Intent(getActivity(), PayPassword2Set.class);
                        } else {
                            toastMessage("请先绑定手机号");
                            intent = new Intent(getActivity(), UserInfomationChangeActivity.class);
                        }
                    } else {
                        intent = new Intent(getActivity(), CarryCashActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.hetong_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ContractMangeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_bbs:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyThemeActivity.class);
                    startActivity(intent);
                }
                break;
            // Theme, reply and collect lists reuse activities distinguished by the "tag" extra.
            case R.id.myzt:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), SubjectAndReplyActivity.class);
                    intent.putExtra("tag", "theme");
                    startActivity(intent);
                }
                break;
            case R.id.myhf:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), SubjectAndReplyActivity.class);
                    intent.putExtra("tag", "reply");
                    startActivity(intent);
                }
                break;
            case R.id.mysc:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyFootprintActivity.class);
                    intent.putExtra("tag", "collect");
                    startActivity(intent);
                }
                break;
            case R.id.tongzhiceshi_layout:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MessageCenterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.make_money:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MakeMoneyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_clee:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyCleeActivity.class);
                    startActivity(intent);
                }
                break;
            // The live entry opens no screen directly: requestLivePermission asks the server and
            // opens the preview only on success.
            case R.id.mine_live://我的直播
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    requestLivePermission();
                }
                break;
            case R.id.mine_baoyangsearchhistory://保养操作记录
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), BaoYangRecordActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.pinggu_line: // 我的评估
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AssessmentManageActivity.class);
                    intent.putExtra("notfromZhanTing", true);//不是从展厅跳转过来的
                    startActivity(intent);
                }

                break;
            case R.id.managecar_line:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), CarManageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.offer_price_line: // 我的询价
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), OfferMangeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.paimai_line://竞拍页面
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AuctionManageActivity.class);
                    startActivity(intent);
                }
                break;

            // The StoreId fallback here is "", unlike the "0" used in the receiver, so only a
            // stored "0" means no store. Then the host's radio button is checked, mark is set to 1
            // and MainActivity started again instead of store management.
            case R.id.managestore_line:
                String storeId = (String) SPUserInfoUtil.get(getActivity(), "StoreId", "");
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else if (storeId.equals("0")) {
                    mMainActivity.mRadioButton.setChecked(true);
                    mMainActivity.mark = 1;
                    intent = new Intent(getActivity(), MainActivity.class);
                } else {
                    intent = new Intent(getActivity(), StoreManageActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.collection_line:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), CollectActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.storeCollection_line:
                if (uid.equals("")) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), StoreCollectActivity.class);
                }
                startActivity(intent);
                break;
            // Scan works logged out: an empty UserName (not uid) picks LocalScantActivity, a
            // stored name picks ScanActivity.
            case R.id.scan_line:
                String userName = (String) SPUserInfoUtil.get(getActivity(), "UserName", "");
                if (userName.equals("")) {
                    intent = new Intent(getActivity(), LocalScantActivity.class);
                } else {
                    intent = new Intent(getActivity(), ScanActivity.class);
                }
                startActivity(intent);
                break;
            // Violation query and settings need no login.
            case R.id.weizhangcx_line: /*违章查询*/
                intent = new Intent(getActivity(), WeizhangQueryActivity.class);
                startActivity(intent);
                break;

            case R.id.set_line: // 设置
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            // After LoginOut the header is reset directly and the scroll returned to the top; the
            // "LoginOut" broadcast then completes the reset in the receiver.
            case R.id.mine_tuichu:
                LoginOut();
                vip_state_no.setVisibility(View.VISIBLE);
                vip_state_yes.setVisibility(View.INVISIBLE);
                tuichu.setVisibility(View.INVISIBLE);
                shengjiVIP.setVisibility(View.GONE);
                scrollView2.scrollTo(0, 0);
                break;

            default:
                break;
        }

    }

    private void requestLivePermission() {
        // A new dialog per request, not dismissable by tapping outside, covers the screen until a
        // callback dismisses it.
        waitDialog = new CustomProgressDialog(getActivity(), R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();

        GetDataRequest mGetDataRequest = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // Success with statusCode "true" means the user may stream: the JSON "message" becomes the
        // mediaPath extra and "room" an int extra; any other status shows the response text as a
        // toast.
        mGetDataRequest.getData(UrlUtils.I_HAVE_LIVE, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    try {
                        JSONObject mJSONObject = new JSONObject(responseString);
                        String message = mJSONObject.getString("message");
                        // A missing "message" or "room" key throws JSONException, which is only
                        // printed, and no screen opens.
                        Integer room = (Integer) mJSONObject.get("room");

                        int value = room.intValue();

                        Intent intent = new Intent(getActivity(), MediaPreviewActivity.class);
                        intent.putExtra("mediaPath", message);

                        // The preview is launched at SD resolution with the filter flag set.
                        intent.putExtra("videoResolution", "SD");
                        intent.putExtra("filter", true);

                        intent.putExtra("room", value);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.contantShow(getContext(), responseString);
                }

            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                // Network failure: the dialog is dismissed and a fixed slow-network toast is
                // shown.
                ToastUtil.contantShow(getContext(), "网速有点小慢，请稍后再试");
            }
        });
    }

    /**
     * Order matters: preferences, the application's user data and its key list are emptied first,
     * so later readers see a logged-out user; then every tracked activity is finished,
     * LoginActivity started, and the two logout broadcasts sent.
     */
    private void LoginOut() {
        SPUserInfoUtil.clear(getActivity());
        information = new Personal_information();
        app.setPersonal_information(information);
        List<String> list = new ArrayList<String>();
        app.setKeyList(list);
        exit();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // LocalBroadcastManager delivers asynchronously on the main thread, so this fragment's own
        // receiver handles "LoginOut" after LoginOut returns, as long as onDestroy has not
        // unregistered it by then.
        BroadCastOrder("");
        BroadCastOrder1("");
    }

    /**
     * 发送退出广播
     */
    private void BroadCastOrder(String string) {
        // Same action the receiver filters on; the "LoginOut" state drives its logout branch.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "LoginOut");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void BroadCastOrder1(String string) {
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        // Same action with state "LoginOutOfStoreid"; this fragment's receiver has no branch for
        // it.
        intent.putExtra("state", "LoginOutOfStoreid");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Finishes every non-null activity in BaseActivity.mList; an exception thrown while iterating
     * is printed and ends the loop, leaving later entries running.
     */
    public void exit() {
        try {
            for (Activity activity : BaseActivity.mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes all five amount labels; called from the receiver's logout branch.
     */
    private void resetAccount() {
        accountYue.setText("0.00元");
        dongjieJine.setText("0.00元");
        zongJine.setText("0.00元");
        yifuJine.setText("0.00元");
        daifuJine.setText("0.00元");
    }

    /**
     * A "true" status opens the existing bank card view, any other status the certification form;
     * only a request failure shows statusMsg and opens nothing.
     */
    private void DocheckBankCard() {
        GetSMSMessage mGetSMSMessage = new GetSMSMessage();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        mGetSMSMessage.getsms(UrlUtils.GET_BANKCARD_INFO, params, new GetSMSMessage.GetUserInfoListener() {
            @Override

            public void success(String statusCode, String message) {
                // Logs the server message under tag "sms" before branching.
                Log.d("sms", message);
                if (statusCode.equals("true")) {
                    Intent intent = new Intent(getActivity(), BankCar2Show.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BankCardCertification.class);
                    startActivity(intent);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage(statusMsg);
            }
        });
    }

    //  网络请求资金数据
    private void requestGetCapitalData() {
        // Fetches account amounts for the current uid and fills the five labels; called from
        // onStart and from several receiver states.
        DownloadStarCarDetailRequest mDownloadStarCarDetailRequest = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        mDownloadStarCarDetailRequest.getData(UrlUtils.GET_CAPITAL, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Only a "true" status updates the labels; other statuses leave the previous text
                // in place.
                if (statusCode.equals("true")) {
                    if (list != null) {
                        list.clear();
                    }
                    list = ParserJsonDatas.parserAccountMoneyData(responseString);
                    // Only the first parsed entry is used.
                    accountYueString = list.get(0).getBalance();
                    dongjiejineString = list.get(0).getFreezeAmount();
                    totalamountString = list.get(0).getTotalAmount();
                    prepaidString = list.get(0).getPrePaid();
                    tobepaidString = list.get(0).getTobePaid();
                    // String.valueOf(double) gives no fixed decimals: 1234.5 shows as "1234.5元"
                    // and 0 as "0.0元", unlike the "0.00元" written by resetAccount.
                    accountYue.setText(String.valueOf(accountYueString) + "元");
                    dongjieJine.setText(String.valueOf(dongjiejineString) + "元");
                    zongJine.setText(String.valueOf(totalamountString) + "元");
                    yifuJine.setText(String.valueOf(prepaidString) + "万");
                    daifuJine.setText(String.valueOf(tobepaidString) + "万");
                }
            }

            // Failure is silent; the labels keep their last values.
            @Override
            public void fail(int statusCode, String statusMsg) {

            }
        });

    }

}
