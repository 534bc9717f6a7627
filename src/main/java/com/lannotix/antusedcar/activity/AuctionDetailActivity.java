/*
 * Shows one auction car's details and lets the user bid, instant-buy, share, call or open the
 * related reports. initGetData reads the auction id from the launching Intent and fires the
 * reservation and detail requests. The detail reply is parsed into detailEntity1, drawn by
 * setData, and then supplies pid for the image-list and share-link requests. The click handler
 * relies on two shared fields: report, maintenance and share actions wait until detailEntity1 is
 * non-null, and bid or instant-buy only proceed while setData's countdown branch has set state to
 * true. Both of those actions first recheck the auction status on the server, and an ended auction
 * triggers a reload plus a local broadcast.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.AuctionCarDetailImageAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CircleImageView;
import com.lannotix.antusedcar.custom.CustomDialogPassWord;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.downloaddata.AuctionOfferRequest;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.AuctionCarDetailEntity;
import com.lannotix.antusedcar.entity.AuctionCarDetailEntity1;
import com.lannotix.antusedcar.entity.AuctionCarDetailEntity2;
import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;
import com.lannotix.antusedcar.utils.MoneyTool;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.TimeTextView;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.ToastUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered in initWidgetListener is routed through the single onClick switch keyed on
 * view id; each registered id has a case there.
 */
public class AuctionDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView moreTextView, tishi, tv_miao_content, tv_qiangxian_daoqi;
    private List<AuctionCarDetailEntity> auctionDetailList;
    private List<StarCarDetailImageEntity> auctionImageList;
    private TextView describeTextView, titleTextView, chekuang, xingzhi, guochan, chuchang, guohu;
    private ImageView mainImage, zhishiImageView, share;
    private AuctionCarDetailImageAdapter auctionImageAdapter;
    private TextView pname, number, ontime, city, driving, paifang, qipai, miaosha, addPrice, guaranteePrice, pinggushi_name, pinggushi_level, pinggushi_count;
    private TextView address, isnot, safe;
    /**
     * Line count the assessor description collapses to in onClickLisener; the collapsed height is
     * getLineHeight() times this value.
     */
    private int maxDescripLine = 1;
    private TextView moreArguments;
    /**
     * Auction id from the launch Intent's "aid" extra, or -1 when the extra is absent. It is sent
     * with the reservation, detail, status and offer requests and forwarded to the result and
     * shortcut Intents.
     */
    private int getaid;
    /**
     * Emission text kept from setData so the share text can reuse it.
     */
    private String emissionStandard;
    /**
     * Parsed auction detail. It is null until the first detail reply parses and is reset to null
     * before each reload, which is why the report, maintenance and share handlers check it and
     * otherwise show a loading toast.
     */
    private AuctionCarDetailEntity1 detailEntity1;
    private AuctionOfferRequest auctionOfferRequest;
    private RequestParams params;
    private RelativeLayout assesserDescibeLayout, rl_miaoshu;
    private ImageView expandView;
    /**
     * Created in setData with the pattern yyyy-MM; getShangPai reuses it, so that method must only
     * run after setData.
     */
    private SimpleDateFormat dateFormat;
    /**
     * All three are filled in setData: titleString goes to MoreArgumentsActivity,
     * formatDrivingMileage is the two-decimal mileage reused in the share text, and contactPhone
     * fills the call dialog.
     */
    private String titleString, formatDrivingMileage, contactPhone;
    private TextView nianjian, wuliu, carColor;
    private ImageView backImageView;
    private TextView jpxqText;
    private TimeTextView timeTextView;
    private LinearLayout imageList, bottomLayout, chujiaLayout, phoneLayout, miaoshaLayout, zaixianLayout;
    private final static String TAG = "AuctionDetailActivity";
    /**
     * state is true only while setData's live countdown branch is active, and it gates the bid and
     * instant-buy clicks. states holds the "flag" result returned from the bid screen, and statess
     * holds the server's auction-status answer.
     */
    private boolean state = false, states, statess;
    private String monthTimeYear;
    /**
     * Launch "flag" extra: 88 hides the bottom action bar, while any other value, including the -1
     * default, shows it.
     */
    private int flag;
    private TextView ontimeTextView, pailiang;
    private Gson gson;
    private TextView downtimeTextView, pinggushi, miaoshaTextView;
    private ImageView miaoshaImageView;
    /**
     * Raw on-time string from the detail; it is passed to getShangPai when the share text is
     * built.
     */
    private String ontimes;
    private CircleImageView pinggushi_touxiang;
    /**
     * Thumbnail URL read from the detail at share time; when it is null, the share image is built
     * from a bundled drawable instead.
     */
    private String showImg;
    private UMImage image;
    private String shareUrl;
    private LinearLayout seeReportLayout, gujiaLayout, waiguanLayout, neishiLayout, peizhiLayout, fadongjiLayout;
    private ImageView gujiaImg, waiguanImg, neishiImg, peizhiImg, fadongImg, iv_detail_play;
    private RelativeLayout baoyang_query, pingguLayout;
    /**
     * Detection counts per section. setData reads indexes 0 to 4 into the gujia, waiguan, neishi,
     * peizhi and fadong rows in that order, so a non-null list must hold at least five entries.
     */
    private List<AuctionCarDetailEntity1.QualityCountBean> numList;
    private TextView gujianums, gjyichang, waiguannums, wgyichang, neishinums, nsyichang, peizhinums, pzyichang, fadongnums, fdyichang;
    /**
     * Product id set by setData from the detail. The image list, share link, more-arguments,
     * consult and shortcut Intents all use it, so they see 0 until the first detail has been
     * parsed.
     */
    private int pid;
    /**
     * Remaining time that setData splits into days, hours, minutes and seconds before handing it
     * to the countdown view.
     */
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Request code for the bid screen; onActivityResult reacts only to results that carry it.
     */
    private final static int REQUEST_CODE = 1;
    private CustomDialogPassWord customDialog;
    /**
     * Intent field reused by most onClick cases and by DoQuote's success path, whereas the video
     * case declares its own local Intent.
     */
    private Intent intent;
    private LinearLayout lijichujia_ll;
    /**
     * Year and month of the on-time as "yyyy-MM"; both setData and getShangPai overwrite it.
     */
    private String ontimeString;
    /**
     * Video address from the detail. setData shows the play button only when this is non-empty,
     * and the click passes it to VideoDetailsActivity.
     */
    private String carVedio;
    private CustomYuyueDialog yuyueDialog;
    /**
     * Progress dialog opened in onCreate and dismissed from the reply callbacks of the
     * reservation, detail, image and share requests. The null check lets each callback dismiss it
     * regardless of which reply arrives first.
     */
    private CustomProgressDialog dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One Gson instance parses both the detail reply and the image-list reply.
        gson = new Gson();
        // initTitle writes to titleTextView and share, so those views must already be bound when
        // it runs.
        initTitle();
        dialogs = new CustomProgressDialog(this, R.anim.frame);
        dialogs.show();
        // Touches outside do not cancel the dialog, so it stays up until a request callback
        // dismisses it.
        dialogs.setCanceledOnTouchOutside(false);
    }

    /**
     * 预约订单
     */
    private void requestOrderData() {
        // Posts a reservation for this auction with the stored Uid (or the empty default), the
        // app's registration id and an empty remark.
        final String uid = (String) SPUserInfoUtil.get(AuctionDetailActivity.this, "Uid", "");
        final DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        final RequestParams params = new RequestParams();
        params.put("aid", getaid);
        params.put("uid", uid);
        params.put("RegistrationId", app.getRegistrationId());
        params.put("remark", "");
        request.getData(UrlUtils.RESERVATION_ORDER, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Both branches only close the progress dialog; the reply body is never read.
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                } else {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
            }
        });
    }

    /**
     * Sets the fixed screen title and shows the share icon. The icon is visible from the start,
     * but its click only proceeds once detailEntity1 has loaded.
     */
    private void initTitle() {
        titleTextView.setText("拍卖车辆详情");
        share.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.auction_detail;
    }

    @Override
    protected void initVariable() {
    }

    /**
     * Binds every view field that setData and the click handlers later write to. Listeners are
     * attached afterwards in initWidgetListener. Note that ontime and ontimeTextView are bound to
     * the same id_ontime view.
     */
    @Override
    protected void initView() {
        tv_miao_content = (TextView) findViewById(R.id.miaoshu_content);
        rl_miaoshu = (RelativeLayout) findViewById(R.id.rl_miaoshu);
        tv_qiangxian_daoqi = (TextView) findViewById(R.id.tv_qiangxian);
        share = (ImageView) findViewById(R.id.erji_fenxiangimg);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        seeReportLayout = (LinearLayout) findViewById(R.id.see_report_layout);
        gujiaLayout = (LinearLayout) findViewById(R.id.gujia_layout);
        waiguanLayout = (LinearLayout) findViewById(R.id.waiguan_layout);
        neishiLayout = (LinearLayout) findViewById(R.id.neishi_layout);
        peizhiLayout = (LinearLayout) findViewById(R.id.peizhi_layout);
        fadongjiLayout = (LinearLayout) findViewById(R.id.fadongji_layout);
        describeTextView = (TextView) findViewById(R.id.assess_description_view);
        moreTextView = (TextView) findViewById(R.id.assess_description_text);
        expandView = (ImageView) findViewById(R.id.assess_expand_view);
        assesserDescibeLayout = (RelativeLayout) findViewById(R.id.assess_description_layout);
        mainImage = (ImageView) findViewById(R.id.auction_detail_showimage);
        pname = (TextView) findViewById(R.id.id_auction_title);
        number = (TextView) findViewById(R.id.id_bianhao);
        ontime = (TextView) findViewById(R.id.id_ontime);
        city = (TextView) findViewById(R.id.id_city);
        driving = (TextView) findViewById(R.id.id_driving);
        paifang = (TextView) findViewById(R.id.id_paifang);
        qipai = (TextView) findViewById(R.id.id_qipai_price);
        miaosha = (TextView) findViewById(R.id.id_miaosha_price);
        addPrice = (TextView) findViewById(R.id.id_add_price);
        guaranteePrice = (TextView) findViewById(R.id.id_guarantee_price);
        moreArguments = (TextView) findViewById(R.id.id_more_arguments);
        nianjian = (TextView) findViewById(R.id.id_nianjian_time);
        carColor = (TextView) findViewById(R.id.id_car_color);
        wuliu = (TextView) findViewById(R.id.id_wuliu);
        gujianums = (TextView) findViewById(R.id.gujia_nums);
        gjyichang = (TextView) findViewById(R.id.gujia_yichangnum);
        waiguannums = (TextView) findViewById(R.id.waiguan_nums);
        wgyichang = (TextView) findViewById(R.id.waiguan_yichangnum);
        neishinums = (TextView) findViewById(R.id.neishi_nums);
        nsyichang = (TextView) findViewById(R.id.neishi_yichangnum);
        peizhinums = (TextView) findViewById(R.id.peizhi_nums);
        pzyichang = (TextView) findViewById(R.id.peizhi_yichangnum);
        fadongnums = (TextView) findViewById(R.id.fadong_nums);
        fdyichang = (TextView) findViewById(R.id.fadong_yichangnum);
        imageList = (LinearLayout) findViewById(R.id.id_auction_imageslist);
        ontimeTextView = (TextView) findViewById(R.id.id_ontime);
        pailiang = (TextView) findViewById(R.id.id_pailiang);
        pinggushi = (TextView) findViewById(R.id.pinggushi_chenshu);
        pingguLayout = (RelativeLayout) findViewById(R.id.pinggushi_layout);
        downtimeTextView = (TextView) findViewById(R.id.id_downtime);
        timeTextView = (TimeTextView) findViewById(R.id.id_downtime_text);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        gujiaImg = (ImageView) findViewById(R.id.gujia_iconimg);
        waiguanImg = (ImageView) findViewById(R.id.waiguan_iconimg);
        neishiImg = (ImageView) findViewById(R.id.neishi_iconimg);
        peizhiImg = (ImageView) findViewById(R.id.peizhi_iconimg);
        fadongImg = (ImageView) findViewById(R.id.fadong_iconimg);
        miaoshaLayout = (LinearLayout) findViewById(R.id.miaosha_layout);
        chujiaLayout = (LinearLayout) findViewById(R.id.chujia_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.auction_detail_bottomlayout);
        zaixianLayout = (LinearLayout) findViewById(R.id.zaixian_layout);
        miaoshaTextView = (TextView) findViewById(R.id.miaosha_text);
        miaoshaImageView = (ImageView) findViewById(R.id.miaosha_image);
        jpxqText = (TextView) findViewById(R.id.jpxq_text);
        chekuang = (TextView) findViewById(R.id.chekuang);
        zhishiImageView = (ImageView) findViewById(R.id.zhishi_icon);
        guochan = (TextView) findViewById(R.id.id_car_guochan);
        chuchang = (TextView) findViewById(R.id.id_car_chuchang);
        guohu = (TextView) findViewById(R.id.id_car_guohu);
        xingzhi = (TextView) findViewById(R.id.id_car_clxingzhi);
        tishi = (TextView) findViewById(R.id.tishi_tv);
        pinggushi_touxiang = (CircleImageView) findViewById(R.id.pinggushi_touxiang);
        pinggushi_name = (TextView) findViewById(R.id.pinggushi_name);
        pinggushi_level = (TextView) findViewById(R.id.pinggushi_level);
        pinggushi_count = (TextView) findViewById(R.id.pinggushi_count);
        baoyang_query = (RelativeLayout) findViewById(R.id.baoyang_query);
        lijichujia_ll = (LinearLayout) findViewById(R.id.lijichujia_ll);
        iv_detail_play = (ImageView) findViewById(R.id.iv_detail_play);

    }

    @Override
    protected void initGetData() {
        // Reads the launch extras and then fires the reservation and detail requests together, so
        // their replies may arrive in either order.
        Intent intent = this.getIntent();
        flag = intent.getIntExtra("flag", -1);
        // Only the exact value 88 hides the bar; a missing extra yields -1 and the bar stays
        // visible.
        if (flag == 88) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // With no "aid" extra, the requests below are still sent, carrying -1.
        getaid = intent.getIntExtra("aid", -1);
        requestOrderData();
        // The image-list and share requests are not started here because they need pid, which only
        // the detail reply supplies.
        requestAuctionDetailData();
    }

    /**
     * Fetches the share link for the current pid with source 1. setData calls it as its last step,
     * so it runs again after every detail reload and shareUrl tracks the latest reply.
     */
    private void getShareData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        params.put("source", 1);
        request.getData(UrlUtils.JingPaiDetailShare, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    JSONObject obj;
                    // On success the reply's "message" field becomes shareUrl; a JSON parse
                    // failure leaves the previous value in place.
                    try {
                        obj = new JSONObject(responseString);
                        shareUrl = obj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    // A non-true status toasts the raw reply body, while a network failure below
                    // toasts a fixed message instead.
                    ToastUtil.contantShow(getApplicationContext(), responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                ToastUtil.contantShow(getApplicationContext(), "网速有点小慢，请稍后再试");
            }
        });
    }

    @Override
    protected void initWidgetListener() {
        // Registers this activity as the click listener for all tappable views; onClick then
        // dispatches by view id.
        share.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        seeReportLayout.setOnClickListener(this);
        gujiaLayout.setOnClickListener(this);
        waiguanLayout.setOnClickListener(this);
        neishiLayout.setOnClickListener(this);
        peizhiLayout.setOnClickListener(this);
        fadongjiLayout.setOnClickListener(this);
        moreArguments.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        miaoshaLayout.setOnClickListener(this);
        chujiaLayout.setOnClickListener(this);
        zaixianLayout.setOnClickListener(this);
        jpxqText.setOnClickListener(this);
        chekuang.setOnClickListener(this);
        zhishiImageView.setOnClickListener(this);
        baoyang_query.setOnClickListener(this);
        iv_detail_play.setOnClickListener(this);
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

    /**
     * Listener passed to each per-platform ShareAction. Success and error toasts are chosen per
     * platform constant, so a platform outside the five handled here gets no toast. Cancel always
     * toasts, whatever the platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (SHARE_MEDIA.WEIXIN == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "微信分享成功啦");
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "朋友圈分享成功啦");
            } else if (SHARE_MEDIA.SINA == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "微博分享成功啦");
            } else if (SHARE_MEDIA.QQ == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "QQ分享成功啦");
            } else if (SHARE_MEDIA.QZONE == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "QQ空间分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (SHARE_MEDIA.WEIXIN == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "微信分享失败了");
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "朋友圈分享失败了");
            } else if (SHARE_MEDIA.SINA == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "微博分享失败了");
            } else if (SHARE_MEDIA.QQ == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "QQ分享失败了");
            } else if (SHARE_MEDIA.QZONE == platform) {
                ToastUtil.contantShow(AuctionDetailActivity.this, "QQ空间分享失败了");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.contantShow(AuctionDetailActivity.this, "分享取消了");
        }
    };

    /**
     * 发送广播
     */
    private void BroadCastOrder1() {
        // Sends the CART_BROADCAST action with state "刷新" through LocalBroadcastManager, so only
        // receivers registered inside this app receive it.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "刷新");
        LocalBroadcastManager.getInstance(AuctionDetailActivity.this).sendBroadcast(intent);

    }

    /**
     * 创建快捷方式
     */
    private void addDesktopShortcut() {
        // Sends an INSTALL_SHORTCUT broadcast that asks the launcher to add a home-screen icon.
        // The icon is named after the car and reopens this activity with pid, aid and uid extras.
        // Because it reads detailEntity1.getPname(), it is only reached from the share board,
        // which already requires the detail.
        final String uid = (String) SPUserInfoUtil.get(AuctionDetailActivity.this, "Uid", "");
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 允许重复创建
        shortcutintent.putExtra("duplicate", true);
        // 需要显示的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "全球拍-" + detailEntity1.getPname());
        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.antlogo_fast);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // When the activity is opened from this shortcut, initGetData reads only aid and flag.
        // flag therefore defaults to -1 and the bottom bar shows.
        Intent intent3 = new Intent(getApplicationContext(), AuctionDetailActivity.class);
        intent3.putExtra("pid", pid);
        intent3.putExtra("aid", getaid);
        intent3.putExtra("uid", uid);
        shortcutintent.putExtra("android.intent.extra.shortcut.INTENT",
                intent3);
        // The toast that follows in the share callback appears right after this broadcast, without
        // any reply from the launcher.
        sendBroadcast(shortcutintent);
    }

    @Override
    public void onClick(View view) {
        // The Uid is read on every click. An empty value is what the login checks in the
        // maintenance, instant-buy and bid cases test.
        final String uid = (String) SPUserInfoUtil.get(AuctionDetailActivity.this, "Uid", "");
        switch (view.getId()) {
            case R.id.erji_back_image:
                // The refresh broadcast is sent before finish, so receivers hear about it as the
                // screen closes.
                BroadCastOrder1();
                finish();
                break;
            case R.id.iv_detail_play: {
                // carVedio is only non-empty when setData has shown this button.
                Intent intent = new Intent(this, VideoDetailsActivity.class);
                intent.putExtra("carVedio", carVedio);
                startActivity(intent);

                break;
            }
            // The condition label and its icon open the same screen with no extras.
            case R.id.chekuang:
                intent = new Intent(this, CarVehicleConditionActivity.class);
                startActivity(intent);
                break;
            case R.id.zhishi_icon:
                intent = new Intent(this, CarVehicleConditionActivity.class);
                startActivity(intent);
                break;
            // pid and titleString come from setData, so before the detail loads they are still 0
            // and null.
            case R.id.id_more_arguments:
                intent = new Intent(this, MoreArgumentsActivity.class);
                intent.putExtra("productid", pid);
                intent.putExtra("title", titleString);
                startActivity(intent);
                break;
            // The five section rows and the full-report row all open DetectionReportActivity with
            // the car's VIN and differ only in extras. The rows pass type 0 to 4; the full report
            // passes type 10 and also stated "0".
            case R.id.gujia_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.waiguan_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.neishi_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.peizhi_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.fadongji_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                //发动机报告
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.see_report_layout:
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                intent = new Intent(this, DetectionReportActivity.class);
                intent.putExtra("vin", detailEntity1.getVin());
                intent.putExtra("type", 10);
                intent.putExtra("stated", "0");
                startActivity(intent);

                break;
            case R.id.baoyang_query:
                // The maintenance lookup needs a stored Uid and a loaded detail. Without a Uid it
                // toasts; with a Uid but no detail the tap does nothing.
                if (uid.equals("")) {
                    toastMessage("请先登录");
                } else {
                    if (detailEntity1 != null) {
                        intent = new Intent(this, BaoYangSearchActivity.class);
                        intent.putExtra("brandName", detailEntity1.getBrand());
                        intent.putExtra("vin", detailEntity1.getVin());
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.zaixian_layout:
                // The consult screen receives pid, which is 0 before the detail loads.
                intent = new Intent(this, OnlineConsultActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.phone_layout:
                popupPhoneDialog(this);
                break;
            case R.id.miaosha_layout:
                // Instant-buy: without a Uid, LoginActivity opens. With a Uid but state false, the
                // tap is ignored. Otherwise a status check runs in mode 1, which ends in the
                // password dialog.
                if (uid.equals("")) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (state == true) {
                        requestGetAuctionStatus(1);
                    }
                }
                break;
            case R.id.chujia_layout:
                // 控制按钮点击频率
                chujiaLayout.setEnabled(false);
                // new Handler() binds to the calling thread's looper, which here is the main
                // thread, so the re-enable runs on the UI thread.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        chujiaLayout.setEnabled(true);// 2秒后btn可点击
                    }
                };
                handler.postDelayed(run, 2000);// 打开定时器，执行操作
                if (uid.equals("")) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (state == true) {
                        requestGetAuctionStatus(2);
                    }
                }
                break;
            case R.id.jpxq_text:
                // Opens the result screen with flag -1 and Station true; DoQuote's success path
                // sends the same extras.
                intent = new Intent(this, AuctionOfferResult.class);
                intent.putExtra("aid", getaid);
                intent.putExtra("flag", -1);
                intent.putExtra("Station", true);
                startActivity(intent);
                break;
            case R.id.erji_fenxiangimg:
                // The built-in platforms offered on the board. addButton adds one custom entry
                // keyed umeng_sharebutton_custom with the "zhuomian" label and icon.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                };
                if (detailEntity1 == null) {
                    toastMessage("数据加载中，请稍后再试");
                    return;
                }
                // This requires detailEntity1 to be loaded. shareUrl is whatever getShareData last
                // stored, and stays null until that reply arrives. Without a showImg, the bundled
                // logo is shared instead.
                showImg = detailEntity1.getShowImg();
                if (showImg == null) {
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo));
                } else {
                    image = new UMImage(this, showImg);
                }
                // Share text assembled from the detail. For example, an on-time of 2099-01 with
                // mileage 3.46, emission X and city Y yields "上牌时间未上牌|行驶里程3.46万|排放标准X|上牌城市Y".
                String s1 = "上牌时间" + getShangPai(ontimes) + "|行驶里程" + formatDrivingMileage + "万|排放标准" + emissionStandard + "|上牌城市" + getCity(detailEntity1.getCityName());
                new ShareAction(AuctionDetailActivity.this).setDisplayList(displaylist)
                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "zhuomian", "zhuomian")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // A null media value means a custom board button was tapped; only
                                // the button keyed umeng_sharebutton_custom is acted on, and it
                                // creates the desktop shortcut.
                                if (share_media == null) {
                                    if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                                        addDesktopShortcut();
                                        ToastUtil.contantShow(AuctionDetailActivity.this, "桌面分享成功啦");
                                    }
                                } else {
                                    // shareUrl, image and s1 are read when the platform is tapped,
                                    // not when the board opens.
                                    new ShareAction(AuctionDetailActivity.this).setPlatform(share_media)
                                            .withText(s1)
                                            .withTitle(detailEntity1.getPname())
                                            .withTargetUrl(shareUrl)
                                            .withMedia(image)
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            }
                        })
                        .open();
        }
    }

    /**
     * 发送广播
     */
    private void BroadCastOrder() {
        // Same local action as BroadCastOrder1 but with state "miaosha". It is sent when the
        // server reports the auction closed, and after a successful instant-buy.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "miaosha");
        LocalBroadcastManager.getInstance(AuctionDetailActivity.this).sendBroadcast(intent);

    }

    /**
     * Asks the server whether the auction is still open before acting on a tap. Mode 1 opens the
     * instant-buy password dialog; mode 2 opens AuctionOfferActivity for a result. A closed answer
     * drops and reloads the detail and sends the miaosha broadcast, so setData redraws the ended
     * state. A non-true status or an unparsable body does nothing, and a network failure toasts
     * its message.
     */
    private void requestGetAuctionStatus(final int i) {
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("aid", getaid);
        request.getData(UrlUtils.GET_AUCTION_STATUS, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getBoolean throws JSONException when "message" is missing or not a
                        // boolean, and the catch below then ends the call silently.
                        statess = jsonObject.getBoolean("message");
                        if (statess == true) {
                            // The Intent is built for both modes but is only started in mode 2.
                            Intent intent = new Intent(AuctionDetailActivity.this, AuctionOfferActivity.class);
                            if (i == 1) {
                                popupDialog(); //秒杀
                            } else if (i == 2) { //出价
                                intent.putExtra("flag", 2);
                                intent.putExtra("aid", getaid);
                                // BidNb is forwarded so the bid screen knows which lot it is
                                // pricing; the reply comes back through onActivityResult with
                                // REQUEST_CODE.
                                intent.putExtra("BidNb", detailEntity1.getBidNb());
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } else if (statess == false) {
                            // Clearing the detail first makes the report, maintenance and share
                            // clicks show the loading toast until the reload has parsed.
                            detailEntity1 = null;
                            requestAuctionDetailData();
                            BroadCastOrder();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * 拍卖车详情
     */
    private void requestAuctionDetailData() {
        // Loads the detail for aid and the stored Uid. On a true status the body is parsed by Gson
        // and drawn by setData, and then the image list is requested. A "false" status opens the
        // blocking alert that closes the screen.
        final String uid = (String) SPUserInfoUtil.get(AuctionDetailActivity.this, "Uid", "");
        final DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        final RequestParams params = new RequestParams();
        params.put("aid", getaid);
        params.put("uid", uid);
        request.getData(UrlUtils.GET_AUCTION_DETAIL, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    detailEntity1 = gson.fromJson(responseString, AuctionCarDetailEntity1.class);
                    if (detailEntity1 != null) {
                        setData(); //获取数据设置
                    } else {
                        toastMessage("数据解析出错");
                    }
                    // This must run after setData, because setData sets pid from this reply. If
                    // parsing produced null, the request still goes out with whatever pid already
                    // held.
                    requestAuctionDetailData1();
                } else if (statusCode.equals("false")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    // A "false" status is treated as the car having no detail: the alert below
                    // offers only a button that closes the activity.
                    dialog();
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * 拍卖车详情图片
     */
    private void requestAuctionDetailData1() {
        // Requests the images of type "5" for pid. A true status with a non-empty list appends
        // them; an empty list or a failed parse toasts a parse error; a "false" status calls
        // setData2 with an empty list, which adds nothing.
        final DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        final RequestParams params = new RequestParams();
        params.put("productId", pid);
        params.put("type", "5");
        request.getData(UrlUtils.PRODUCT_IMAGE_LIST, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    AuctionCarDetailEntity2 detailEntity2 = gson.fromJson(responseString, AuctionCarDetailEntity2.class);
                    // getMessage() is expected to be non-null whenever the entity itself parses.
                    if (detailEntity2 != null && detailEntity2.getMessage().size() != 0) {
                        setData2(detailEntity2.getMessage());
                    } else {
                        toastMessage("数据解析出错");
                    }
                } else if (statusCode.equals("false")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    setData2(new ArrayList<AuctionCarDetailEntity2.MessageBean>());
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                toastMessage(statusMsg);
            }
        });
    }


    /**
     * Appends one full-width ImageView per entry to imageList, each with a 9-pixel bottom margin,
     * and loads the image asynchronously through the shared ImageLoader options. FIT_XY with
     * adjustViewBounds and wrap_content height lets each view take its height from the loaded
     * image.
     */
    private void setData2(List<AuctionCarDetailEntity2.MessageBean> message) {
        for (int i = 0; i < message.size(); i++) { // 动态添加图片
            ImageView img = new ImageView(AuctionDetailActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 9);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setAdjustViewBounds(true);
            ImageLoader.getInstance().displayImage(message.get(i).getShowImg(), img, ImageLoaderOptions.options);
            imageList.addView(img);
        }
    }

    /**
     * 提示框
     */
    protected void dialog() {
        // Non-cancelable alert whose only button dismisses it and then finishes the activity, so
        // the user cannot stay on this screen without a detail.
        AlertDialog.Builder builder = new AlertDialog.Builder(AuctionDetailActivity.this);
        builder.setMessage("对不起,该车未查询到绑定车架号");
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    @SuppressLint("SimpleDateFormat")
    private void setData() {
        // isIspwd only sets the starting visibility of the instant-buy bar; the seckill-suffix
        // check and the phase branches below may hide it again.
        if (detailEntity1.isIspwd()) {
            miaoshaLayout.setVisibility(View.VISIBLE);
        } else {
            miaoshaLayout.setVisibility(View.GONE);
        }
        pid = detailEntity1.getPid();
        carVedio = detailEntity1.getCarVedio();
        // The play button appears only for a non-null, non-empty video address.
        if (carVedio != null && !carVedio.equals("")) {
            iv_detail_play.setVisibility(View.VISIBLE);
        } else {
            iv_detail_play.setVisibility(View.GONE);
        }
        titleString = detailEntity1.getPname();
        pname.setText(titleString);
        number.setText(detailEntity1.getBidNb());
        // The current year and month are split into two strings; every date check below compares
        // integers parsed from them.
        dateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = dateFormat.format(date);
        String[] curDate = currentDate.split("-");

        ontimes = detailEntity1.getOnTime();

        // Only the date part before the first space is split on '-', so the value needs at least
        // year and month. "2099-01-01 00:00:00" gives ontimeString 2099-01 and takes the first
        // branch.
        String[] ontimeyear = ontimes.split(" ")[0].split("-");
        ontimeString = ontimeyear[0] + "-" + ontimeyear[1];
        if (ontimeString.equals("2099-01")) {
            ontime.setText("未上牌|");
        } else if (Integer.parseInt(ontimeyear[0]) > Integer.parseInt(curDate[0])) {
            ontime.setText("未上牌|");
        } else if (Integer.parseInt(ontimeyear[0]) == Integer.parseInt(curDate[0])) {
            if (Integer.parseInt(ontimeyear[1]) > Integer.parseInt(curDate[1])) {
                ontime.setText("未上牌|");
            } else {
                ontime.setText(ontimeyear[0] + "年" + ontimeyear[1] + "月上牌|");
            }
        } else {
            ontime.setText(ontimeyear[0] + "年" + ontimeyear[1] + "月上牌|");
        }
        String cityString;
        // City names longer than five characters keep the first five followed by "...", so a
        // seven-character name is shown as five characters plus the ellipsis.
        if (detailEntity1.getCityName().length() > 5) {
            cityString = detailEntity1.getCityName().substring(0, 5) + "...";
        } else {
            cityString = detailEntity1.getCityName();
        }
        city.setText(cityString + "|");
        // Mileage is shown with two decimals, in units of 万 km; 3.456 formats as 3.46.
        DecimalFormat df = new DecimalFormat("0.00");
        double drivingMileage = detailEntity1.getDrivingMileage();
        formatDrivingMileage = df.format(drivingMileage);
        driving.setText("表显" + formatDrivingMileage + "万公里|");
        emissionStandard = detailEntity1.getEmissionStandard();
        paifang.setText(emissionStandard);
        guochan.setText(detailEntity1.getCarCountry());
        // An empty ExtField5 leaves the field blank. Otherwise its year and month are shown, and
        // monthTimeYear keeps them joined, so 2015 and 08 give 201508.
        if (detailEntity1.getExtField5().length() != 0) {
            String[] timeyear = detailEntity1.getExtField5().split(" ")[0].split("-");
            monthTimeYear = timeyear[0] + timeyear[1];
            System.out.println("出厂日期是" + monthTimeYear);
            chuchang.setText(timeyear[0] + "年" + timeyear[1] + "月");
        } else {
            chuchang.setText("");
        }

        guohu.setText(detailEntity1.getTransferNumber() + "次");

        // UseType values 0 to 3 map to four labels; any other value leaves the text as it was.
        if (detailEntity1.getUseType() == 0) {
            xingzhi.setText("非营运");
        } else if (detailEntity1.getUseType() == 1) {
            xingzhi.setText("营运");
        } else if (detailEntity1.getUseType() == 2) {
            xingzhi.setText("营转非");
        } else if (detailEntity1.getUseType() == 3) {
            xingzhi.setText("租赁");
        }
        // Prices arrive as text ending in 万. Without that suffix the start price shows a
        // placeholder. Above 10000 the number is divided by 10000, so "85000万" shows 8.5万元 while
        // "12.5万" shows 12.5万元.
        if (!detailEntity1.getOnset().endsWith("万")) {
            qipai.setText("无起拍价");
        } else {
            if (Double.parseDouble(detailEntity1.getOnset().replace("万", "")) > 10000) {
                qipai.setText("起拍价: " + Double.parseDouble(detailEntity1.getOnset().replace("万", "")) / 10000 + "万元");
            } else {
                qipai.setText("起拍价: " + Double.parseDouble(detailEntity1.getOnset().replace("万", "")) + "万元");
            }
        }
        // A seckill price without the 万 suffix hides both the price and the instant-buy bar,
        // overriding the isIspwd choice above.
        if (!detailEntity1.getSeckill().endsWith("万")) {
            miaosha.setVisibility(View.GONE);
            miaoshaLayout.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(detailEntity1.getSeckill().replace("万", "")) > 10000) {
                miaosha.setText("秒杀价: " + Double.parseDouble(detailEntity1.getSeckill().replace("万", "")) / 10000 + "万元");
            } else {
                miaosha.setText("秒杀价: " + Double.parseDouble(detailEntity1.getSeckill().replace("万", "")) + "万元");
            }
        }
        // Step size and pledge are shown as they arrive, with 元 appended.
        addPrice.setText(detailEntity1.getStepSize() + "元");
        guaranteePrice.setText(detailEntity1.getPledge() + "元");
        // The message must be non-null, since toString and trim are called on it directly.
        tishi.setText(detailEntity1.getAuctionDetailMessage().toString().trim());
        String njdaoqi = detailEntity1.getAnnualInspection();
        String[] njyear = njdaoqi.split(" ")[0].split("-");
        String nianjianString = njyear[0] + "-" + njyear[1];
        // This is the reverse of the on-time rule: an earlier year, the same year with an earlier
        // month, or the 1900-01 sentinel shows as expired, while the current month still counts as
        // valid.
        if (nianjianString.equals("1900-01")) {
            nianjian.setText("已过期");
        } else if (Integer.parseInt(njyear[0]) < Integer.parseInt(curDate[0])) {
            nianjian.setText("已过期");
        } else if (Integer.parseInt(njyear[0]) == Integer.parseInt(curDate[0])) {
            if (Integer.parseInt(njyear[1]) < Integer.parseInt(curDate[1])) {
                nianjian.setText("已过期");
            } else {
                nianjian.setText(njyear[0] + "年" + njyear[1] + "月");
            }
        } else {
            nianjian.setText(njyear[0] + "年" + njyear[1] + "月");
        }
        chekuang.setText("综合车况: " + detailEntity1.getVcid());
        carColor.setText(detailEntity1.getCarColor());
        String baoxian = detailEntity1.getCoerciveTime();
        String[] baoxianyear = baoxian.split(" ")[0].split("-");
        String baoxianString = baoxianyear[0] + "-" + baoxianyear[1];
        // getCoerciveTime goes through the same expiry rule as the inspection date.
        if (baoxianString.equals("1900-01")) {
            tv_qiangxian_daoqi.setText("已过期");
        } else if (Integer.parseInt(baoxianyear[0]) < Integer.parseInt(curDate[0])) {
            tv_qiangxian_daoqi.setText("已过期");
        } else if (Integer.parseInt(baoxianyear[0]) == Integer.parseInt(curDate[0])) {
            if (Integer.parseInt(baoxianyear[1]) < Integer.parseInt(curDate[1])) {
                tv_qiangxian_daoqi.setText("已过期");
            } else {
                tv_qiangxian_daoqi.setText(baoxianyear[0] + "年" + baoxianyear[1] + "月");
            }
        } else {
            tv_qiangxian_daoqi.setText(baoxianyear[0] + "年" + baoxianyear[1] + "月");
        }
        // Output volume and unit are concatenated directly, so 1.6 and L give 1.6L.
        pailiang.setText(detailEntity1.getOutputVolume() + detailEntity1.getDisplacementUnit());

        // This field always shows the literal 支持 and is not read from the detail.
        wuliu.setText("支持");
        ImageLoader.getInstance().displayImage(detailEntity1.getShowImg(), mainImage, ImageLoaderOptions.options);

        numList = detailEntity1.getQualityCount();
        // Each row shows its detection count. An abnormal count of 0 gives a grey all-normal label
        // and dot; a count above 0 shows the number in orange-red with a warning dot. A negative
        // count leaves the row unchanged.
        if (numList != null) {
            gujianums.setText("(" + numList.get(0).getDetectionQuantity() + "项)");
            waiguannums.setText("(" + numList.get(1).getDetectionQuantity() + "项)");
            neishinums.setText("(" + numList.get(2).getDetectionQuantity() + "项)");
            peizhinums.setText("(" + numList.get(3).getDetectionQuantity() + "项)");
            fadongnums.setText("(" + numList.get(4).getDetectionQuantity() + "项)");
            if (numList.get(0).getAbnormalQuantity() == 0) {
                gjyichang.setText("全部正常");
                gjyichang.setTextColor(Color.parseColor("#555555"));
                gujiaImg.setImageResource(R.drawable.yuandianzhengchangxhdpi);
            } else if (numList.get(0).getAbnormalQuantity() > 0) {
                gjyichang.setText(numList.get(0).getAbnormalQuantity() + "项异常");
                gjyichang.setTextColor(Color.parseColor("#ef511a"));
                gujiaImg.setImageResource(R.drawable.yuandianyichangxhdpi);
            }
            if (numList.get(1).getAbnormalQuantity() == 0) {
                wgyichang.setText("全部正常");
                wgyichang.setTextColor(Color.parseColor("#555555"));
                waiguanImg.setImageResource(R.drawable.yuandianzhengchangxhdpi);

            } else if (numList.get(1).getAbnormalQuantity() > 0) {
                wgyichang.setText(numList.get(1).getAbnormalQuantity() + "项异常");
                wgyichang.setTextColor(Color.parseColor("#ef511a"));
                waiguanImg.setImageResource(R.drawable.yuandianyichangxhdpi);
            }
            if (numList.get(2).getAbnormalQuantity() == 0) {
                nsyichang.setText("全部正常");
                nsyichang.setTextColor(Color.parseColor("#555555"));
                neishiImg.setImageResource(R.drawable.yuandianzhengchangxhdpi);
            } else if (numList.get(2).getAbnormalQuantity() > 0) {
                nsyichang.setText(numList.get(2).getAbnormalQuantity() + "项异常");
                nsyichang.setTextColor(Color.parseColor("#ef511a"));
                neishiImg.setImageResource(R.drawable.yuandianyichangxhdpi);
            }
            if (numList.get(3).getAbnormalQuantity() == 0) {
                pzyichang.setText("全部正常");
                pzyichang.setTextColor(Color.parseColor("#555555"));
                peizhiImg.setImageResource(R.drawable.yuandianzhengchangxhdpi);
            } else if (numList.get(3).getAbnormalQuantity() > 0) {
                pzyichang.setText(numList.get(3).getAbnormalQuantity() + "项异常");
                pzyichang.setTextColor(Color.parseColor("#ef511a"));
                peizhiImg.setImageResource(R.drawable.yuandianyichangxhdpi);
            }
            if (numList.get(4).getAbnormalQuantity() == 0) {
                fdyichang.setText("全部正常");
                fdyichang.setTextColor(Color.parseColor("#555555"));
                fadongImg.setImageResource(R.drawable.yuandianzhengchangxhdpi);
            } else if (numList.get(4).getAbnormalQuantity() > 0) {
                fdyichang.setText(numList.get(4).getAbnormalQuantity() + "项异常");
                fdyichang.setTextColor(Color.parseColor("#ef511a"));
                fadongImg.setImageResource(R.drawable.yuandianyichangxhdpi);
            }

        }
        ImageLoader.getInstance().displayImage(detailEntity1.getAppraiserAvar(), pinggushi_touxiang, ImageLoaderOptions.options);
        pinggushi_name.setText(detailEntity1.getAppraiserName());
        pinggushi_level.setText(detailEntity1.getAppraiserLevel());
        pinggushi_count.setText(detailEntity1.getAppraiserSetCarCount() + "辆");
        // When a description exists, it is set and the "more" label is hidden; otherwise both the
        // assessor header and its layout are hidden.
        if (detailEntity1.getDescription() != null && detailEntity1.getDescription().length() != 0) {
            describeTextView.setText(detailEntity1.getDescription());
            moreTextView.setVisibility(View.GONE);
        } else {
            pinggushi.setVisibility(View.GONE);
            assesserDescibeLayout.setVisibility(View.GONE);
        }
        // The getCheZhuMiaoShu block is hidden when that text is null or empty.
        if (detailEntity1.getCheZhuMiaoShu() == null || detailEntity1.getCheZhuMiaoShu().equals("")) {
            rl_miaoshu.setVisibility(View.GONE);
            tv_miao_content.setVisibility(View.GONE);
        } else {
            tv_miao_content.setText(detailEntity1.getCheZhuMiaoShu());
        }
        contactPhone = detailEntity1.getContactPhone();
        // The phase is chosen by comparing the device clock in milliseconds with
        // TimesTamp.getLongDate of the start and end times. Before the start, both buttons are
        // greyed and state is false, but the bid bar stays visible.
        if (System.currentTimeMillis() < TimesTamp.getLongDate(detailEntity1.getStartTime())) {
            timeTextView.setVisibility(View.GONE);
            downtimeTextView.setVisibility(View.VISIBLE);
            downtimeTextView.setText("未开始");
            lijichujia_ll.setVisibility(View.GONE);
            downtimeTextView.setTextSize(15);
            miaoshaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            miaoshaTextView.setTextColor(Color.WHITE);
            miaoshaImageView.setImageResource(R.drawable.whitemiao);
            chujiaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            state = false;
        } else if (System.currentTimeMillis() > TimesTamp.getLongDate(detailEntity1.getEndTime())) {
            miaoshaLayout.setVisibility(View.GONE);
            timeTextView.setVisibility(View.GONE);
            downtimeTextView.setVisibility(View.VISIBLE);
            downtimeTextView.setText("已结束");
            lijichujia_ll.setVisibility(View.GONE);
            downtimeTextView.setTextSize(15);
            miaoshaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            miaoshaTextView.setTextColor(Color.WHITE);
            miaoshaImageView.setImageResource(R.drawable.whitemiao);
            chujiaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            state = false;
            chujiaLayout.setVisibility(View.GONE);
            jpxqText.setVisibility(View.VISIBLE);
        } else {
            // In the running phase the countdown comes from getEndTimeSeconds, which is cast to
            // long before the multiplication by 1000, so the product is computed in long.
            // TimesTamp formats it into the colon-separated hours, minutes and seconds that the
            // split below expects.
            String datetime = TimesTamp.millisToStringModel((long) detailEntity1.getEndTimeSeconds() * 1000, true, true, "", "", "");
            String[] displayTime = datetime.split(":");
            hour = Integer.parseInt(displayTime[0]);
            minute = Integer.parseInt(displayTime[1]);
            second = Integer.parseInt(displayTime[2]);
            // Hours of 24 or more are split into days: 50:10:05 gives day 2, hour 2, minute 10,
            // second 5.
            if (hour < 24) {
                day = 0;
            } else {
                day = hour / 24;
                hour = hour - day * 24;
            }
            int[] times = {day, hour, minute, second};
            // A remainder of exactly zero is drawn as ended even though the end-time check above
            // passed.
            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                timeTextView.setVisibility(View.GONE);
                downtimeTextView.setVisibility(View.VISIBLE);
                downtimeTextView.setText("已结束");
                state = false;
                miaoshaLayout.setVisibility(View.GONE);
                jpxqText.setVisibility(View.VISIBLE);
            } else {
                state = true;
                timeTextView.setTimes(times);
                // run() is skipped when isRun() reports true, so a later setData call only passes
                // the new times to the running view.
                if (!timeTextView.isRun()) {
                    timeTextView.run();

                }
            }
        }
        // The share link is fetched last because it needs the pid set at the top of this method.
        getShareData();
    }

    /**
     * Toggles the assessor description between its full height and maxDescripLine lines with a 350
     * ms height animation, and rotates the arrow 180 degrees each way. isExpand lives in the
     * anonymous listener, so it starts collapsed and flips on every tap.
     */
    private void onClickLisener() {
        assesserDescibeLayout.setOnClickListener(new View.OnClickListener() {
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Clearing any running animation first means getHeight below reads the height
                // where the previous animation stopped.
                describeTextView.clearAnimation();
                final int startValue = describeTextView.getHeight();
                int durationMillis = 350;
                int deltaValue;
                if (isExpand) {
                    // Full height is line height times line count. With 20 px lines, 6 lines and a
                    // current height of 20, the delta is 100 px.
                    deltaValue = describeTextView.getLineHeight() * describeTextView.getLineCount() - startValue;
                    moreTextView.setText("收起");
                    RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                } else {
                    // Collapsing targets maxDescripLine lines, so with 20 px lines and a current
                    // height of 120 the delta is -100 px.
                    deltaValue = describeTextView.getLineHeight() * maxDescripLine - startValue;
                    moreTextView.setText("查看更多");
                    RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                }

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        // The height is interpolated from the start by delta times progress. At
                        // progress 0.5 the expand example gives 20 + 50 = 70 px.
                        describeTextView.setHeight((int) (startValue + deltaValue * interpolatedTime));
                    }
                };
                animation.setDuration(durationMillis);
                describeTextView.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE is handled. A true "flag" extra switches the
        // screen to the ended state without reloading: the countdown is hidden, both action bars
        // are removed, state becomes false and the result link appears.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            states = data.getBooleanExtra("flag", false);
            if (states) {
                timeTextView.setVisibility(View.GONE);
                downtimeTextView.setVisibility(View.VISIBLE);
                downtimeTextView.setText("已结束");
                downtimeTextView.setTextSize(16);
                miaoshaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                miaoshaTextView.setTextColor(Color.WHITE);
                miaoshaImageView.setImageResource(R.drawable.whitemiao);
                chujiaLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                state = false;
                miaoshaLayout.setVisibility(View.GONE);
                chujiaLayout.setVisibility(View.GONE);
                jpxqText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 拨打电话
     */
    public void popupPhoneDialog(Context context) {
        // Shows a centred, wrap-content dialog holding contactPhone. Confirm dismisses it and
        // starts ACTION_CALL with a tel: URI built from the dialog's text; that action dials
        // directly and needs the CALL_PHONE permission. Cancel, or a touch outside, only closes
        // the dialog.
        yuyueDialog = new CustomYuyueDialog(this);
        Window dialogWindow = yuyueDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        final TextView textphone = (TextView) yuyueDialog.getTextphone();
        textphone.setText(contactPhone);
        yuyueDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuyueDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + textphone.getText()));
                startActivity(intent);    //直接拨打电话
            }
        });
        yuyueDialog.setOnNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                yuyueDialog.dismiss();

            }
        });
        yuyueDialog.setCanceledOnTouchOutside(true);
        yuyueDialog.show();
    }

    public void popupDialog() {
        // Password dialog for instant-buy. Confirm passes the typed text to DoQuote and leaves the
        // dialog open; DoQuote's success callback dismisses it, and after a network failure it
        // stays up. Cancel just closes it.
        customDialog = new CustomDialogPassWord(this);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        final EditText editPwd = (EditText) customDialog.getEditpwd();

        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoQuote(editPwd.getText().toString());
            }
        });

        customDialog.setOnNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                customDialog.dismiss();

            }
        });
        customDialog.show();
    }

    /**
     * Posts an instant-buy offer of type 2 carrying the scaled seckill price, the Uid, aid, the
     * registration id, terminal 0 and the password. A successful reply's message is toasted. On a
     * true status the miaosha broadcast goes out, the detail reloads and the result screen opens.
     */
    private void DoQuote(String pwd) {
        final String uid = (String) SPUserInfoUtil.get(AuctionDetailActivity.this, "Uid", "");
        auctionOfferRequest = new AuctionOfferRequest();
        params = new RequestParams();
        params.put("type", 2);
        // Whatever MoneyTool.quWanHouZhui returns for the seckill text must parse as a double,
        // which is then multiplied by 10000, so 12.5 becomes 125000.0. Text that does not parse
        // throws NumberFormatException before any request is sent.
        double seckillPrice = Double.parseDouble(MoneyTool.quWanHouZhui(detailEntity1.getSeckill())) * 10000;
        params.put("price", Double.valueOf(seckillPrice));
        params.put("uid", uid);
        params.put("aid", getaid);
        params.put("RegistrationId", app.getRegistrationId());
        params.put("terminal", 0);
        params.put("mspwd", pwd);
        auctionOfferRequest.getData(UrlUtils.AUCTION_OFFER, params, new AuctionOfferRequest.AuctionOfferListener() {
            @Override
            public void success(String statusCode, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    toastMessage(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is closed for any reply that reaches success, whether the status is
                // true or not.
                customDialog.dismiss();
                if (statusCode.equals("true")) {
                    BroadCastOrder();
                    // The detail is cleared before the reload so that detail-dependent clicks wait
                    // for fresh data.
                    detailEntity1 = null;
                    requestAuctionDetailData();
                    intent = new Intent(AuctionDetailActivity.this, AuctionOfferResult.class);
                    intent.putExtra("aid", getaid);
                    intent.putExtra("flag", -1);
                    intent.putExtra("Station", true);
                    startActivity(intent);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * Returns the registration label without the trailing "|" used on screen, reading the on-time
     * from detailEntity1 and applying the same rules as setData. It rewrites ontimeString as a
     * side effect and needs dateFormat already set by setData.
     */
    public String getShangPai(String s) {
        Date date = new Date(System.currentTimeMillis());
        String currentDate = dateFormat.format(date);
        String[] curDate = currentDate.split("-");
        String shangpai_ontime = "未上牌";
        String[] ontimeStrings = detailEntity1.getOnTime().split(" ");
        String[] ontimeyear = ontimeStrings[0].split("-");
        ontimeString = ontimeyear[0] + "-" + ontimeyear[1];

        if (ontimeString.equals("2099-01")) {
            shangpai_ontime = "未上牌";
        } else if (Integer.parseInt(ontimeyear[0]) > Integer.parseInt(curDate[0])) {
            shangpai_ontime = "未上牌";
        } else if (Integer.parseInt(ontimeyear[0]) == Integer.parseInt(curDate[0])) {
            if (Integer.parseInt(ontimeyear[1]) > Integer.parseInt(curDate[1])) {
                shangpai_ontime = "未上牌";
            } else {
                shangpai_ontime = ontimeyear[0] + "年" + ontimeyear[1] + "月";
            }
        } else {
            shangpai_ontime = ontimeyear[0] + "年" + ontimeyear[1] + "月";
        }
        return shangpai_ontime;
    }

    /**
     * 城市名过长时截断显示
     */

    public String getCity(String city) {
        // Applies the same five-character truncation as setData, working from detailEntity1's city
        // name.
        String cityString;
        if (detailEntity1.getCityName().length() > 5) {
            cityString = detailEntity1.getCityName().substring(0, 5) + "...";
        } else {
            cityString = detailEntity1.getCityName();
        }
        return cityString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference after the base class has finished its own teardown.
        auctionImageAdapter = null;
    }


}
