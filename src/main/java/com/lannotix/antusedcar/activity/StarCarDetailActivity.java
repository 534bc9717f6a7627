/*
 * Shows the detail screen for one used-car listing. It reads the product and store ids and some
 * display switches from the launching Intent, then sends store, product-detail and image-list
 * requests, and fills the views as each response arrives. Only after a "true" detail response are
 * the local browse record written, the gearbox request sent and the server browse history posted,
 * because those steps read the fields that response filled. One progress dialog, opened in
 * onCreate, is shared by all request callbacks, and each one dismisses it. Clicks open related
 * screens, share the listing through the UMeng share panel, or open dialogs that submit a phone
 * number or start a call.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.ServiceDetailAdapter;
import com.lannotix.antusedcar.adapter.StarCarDetailImageAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CircleImageView;
import com.lannotix.antusedcar.custom.CustomDialog;
import com.lannotix.antusedcar.custom.CustomGridView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarJibencanshuInfo;
import com.lannotix.antusedcar.entity.SqliteList;
import com.lannotix.antusedcar.entity.StarCarDetailEntity;
import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;
import com.lannotix.antusedcar.entity.StoreInfo;
import com.lannotix.antusedcar.entity.StoreKeeperInfo;
import com.lannotix.antusedcar.entity.detectionreport.CarListDetailBean;
import com.lannotix.antusedcar.sqlite.MyOperator;
import com.lannotix.antusedcar.sqlite.SQLiteHelper;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.view.ObserverScrollView2;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity registers itself as the single click listener for every tappable view, and onClick
 * dispatches on the view id. Many fields below start null or 0 and are filled later by network
 * callbacks, so the click branches read whatever those callbacks have stored so far.
 */
public class StarCarDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StarCarDetailActivity";
    private ImageView backImageView;
    /**
     * Holds the "stated" value parsed from the detail response. It is 0 until that response
     * arrives, and it is forwarded unchanged to the detection-report screen as its "stated" extra.
     */
    private int stated1;

    private ImageView zhishi_icon;
    private TextView biansu_xiang;
    private TextView shangpai_city;
    private TextView titleTextView;
    private TextView tv_chakan_more_liangdian;
    private TextView tv_daohang;
    private TextView tv_chezhu_miao;
    private TextView tv_all_pinggu;
    private ImageView fenxiangImageView;
    private TextView moreTextView;
    private TextView name;
    private TextView tradeprice;
    private TextView newprice;
    private TextView dizhi;
    private TextView ontime;
    private TextView licheng;
    private TextView paiqiliang;
    private TextView pfbiaozhun;
    private TextView color;
    private TextView njdaoqi;
    private TextView qxdaoqi;
    private ImageView showiImageView;
    private LinearLayout listView;
    private RelativeLayout layout;
    private LinearLayout yuyueRelativeLayout;
    private LinearLayout phoneRelativeLayout;
    private RelativeLayout layouttext;
    private TextView chakanStore;
    private TextView cheshangName;
    private TextView cheshangAddress;
    private LinearLayout diBuLinearLayout;
    /**
     * Request parameters used only by DoSelector, which replaces this object with a fresh one on
     * each call.
     */
    private RequestParams params;
    private CustomGridView customGridView;
    private CustomGridView customLiangdian;
    /**
     * Comma-separated pieces of the store-service string. The detail callback fills it, and
     * ServiceDetailAdapter turns each piece into one grid item.
     */
    private String[] textStrings;
    private String textString;
    private RelativeLayout shopLayout1;
    private RelativeLayout shopLayout2;
    private LinearLayout ll_top;
    private LinearLayout selector_car;
    private LinearLayout renzhengLayout;
    private TextView jycishu;
    private CustomYuyueDialog yuyueDialog;
    private CustomDialog confirmDialog;
    private RelativeLayout rl_shoucang;
    private String nameString;
    private String shangpaiCityName;
    private String gonglishuString;
    private String pfbzString;
    private String contactPhone;
    private ImageView shoucangImageView;
    private TextView shoucangTextView;
    /**
     * Request helper for the favourite (collection) post. DoSelector creates a new one on every
     * call.
     */
    private GetSMSMessage getSMSMessage;
    private Intent intent;
    private String zhanting_name;
    /**
     * Vehicle identifier from the detail response. The report and maintenance branches of onClick
     * pass it on as "vin". While it is null, the maintenance query only shows a toast.
     */
    private String psn;
    private ServiceDetailAdapter serviceDetailAdapter;
    /**
     * Product id. getData1, getBianSu, the more-arguments click and popupDialog each reload it
     * from the same "pid" extra with default 1, so the copies agree. DoSelector and the share link
     * read whatever value the field holds when they run.
     */
    private int pid;

    /**
     * SQLite helper for the local browse history. DoBrowsingRecord creates a new one on every call
     * rather than reusing this one.
     */
    private SQLiteOpenHelper helper = null;
    /**
     * Table operator bound to the helper's writable database. DoBrowsingRecord rebuilds it before
     * inserting.
     */
    private MyOperator mytab = null;
    /**
     * Store id, set from the "storeid" extra (default 1) at the start of getCSInfo. The view-store
     * click passes it on.
     */
    private int storeid;
    /**
     * Fixed-size list view over the split highlight pieces. Its size decides whether all pieces or
     * only the first eight become tiles.
     */
    private List<String> list;
    private List<CarJibencanshuInfo> jbcsentitys;
    private String gearbox;
    private String ontimeString;
    /**
     * Value of the "flag" extra (default 0). When it is 1, the price view shows the negotiable
     * label instead of a figure.
     */
    private int flag = 0;
    private int lujin;
    private List<StoreKeeperInfo> storeKeeperInfos;
    private int yincang = 0;
    private List<StarCarDetailEntity> entities;
    private List<StarCarDetailImageEntity> entities2;
    private StarCarDetailImageAdapter adapter;
    private List<StoreInfo> listInfos;
    private String address1;
    private Intent intent1;
    /**
     * Measured pixel height of the header image, taken once after the first layout pass. It is the
     * denominator of the top-bar fade and stays 0 until that pass.
     */
    private int height;
    /**
     * The shared progress dialog. Every request callback dismisses it on success or failure, so
     * the first callback to finish hides it.
     */
    private CustomProgressDialog dialogs;
    /**
     * Two-decimal formatter created in the detail callback. DoBrowsingRecord reuses it, so that
     * method must only run after the callback has assigned it.
     */
    private DecimalFormat df;
    private String imageString;
    private LinearLayout ll_pinggu;
    private CarListDetailBean carListDetailBean;
    /**
     * Car fields from the detail response. It stays null until that response arrives, which is why
     * the report and share clicks test it before use.
     */
    private CarListDetailBean.MessageBean messageBean;
    /**
     * Appraisal block of the detail response. It may be null, and it decides whether the
     * condition-grade row and the appraisal section are shown.
     */
    private CarListDetailBean.PingGuInfoBean pingGuInfoBean;
    private TextView tv_pinggushi_name;
    private CircleImageView pinggushiCircleView;
    private TextView pinggushi_level;
    private TextView pinggushi_count;
    private TextView pinggushi_description;
    private RelativeLayout rl_chezhu;
    private RelativeLayout rl_baoyang;
    private RelativeLayout rl_pingguBaoGao;
    private TextView tv_pinggushi_description;
    private TextView tv_buycar_dengji;
    private CustomGridView liangdian_GrideView;
    /**
     * Raw list of maps backing every SimpleAdapter on the highlight grid. Each map holds an icon
     * resource id under "brandimg" and a label under "brandtext". It is recreated on each detail
     * response, so tiles never pile up across responses.
     */
    private List listbrand;
    private int maxDescripLine = 1;
    private RelativeLayout rl_liangdian;
    private TextView tv_liangdian;
    private LinearLayout ll_zonghe_car;
    private UMImage image;
    private String showImg;
    private View view;
    private TextView address;
    private ImageView carYiSHouChu;
    private TextView descriptionView;
    private View expandView;
    private ImageView imageView;
    /**
     * Mutable copy of every highlight piece, including any beyond the first eight. It is
     * serialized to JSON for the more-highlights screen.
     */
    private ArrayList<String> listString;
    private LinearLayout ll_car_showimage;
    private TextView morecanshu;
    private RelativeLayout rl_description;
    /**
     * Sale price divided by 10000, kept so DoBrowsingRecord can store the same figure the price
     * view shows.
     */
    private double shopPriceWan;
    private LinearLayout zaixianLayout;

    /**
     * Icons for the highlight grid: 33 entries, indexed 0 to 32. Each index pairs with one keyword
     * test in getData1, from 0 for ESP to 32 for ABS防抱死. Reordering the array or inserting in the
     * middle moves icons onto the wrong features. A new feature needs its drawable appended at the
     * end and a matching test added to each of the three test sequences.
     */
    private int[] BrandImages = {R.drawable.esps, R.drawable.silundiesha,
            R.drawable.taiyajiance,
            R.drawable.duogongnengfangxiangpan,
            R.drawable.dingsuxunhang,
            R.drawable.zidongboche,
            R.drawable.wuyaoshiqidong,
            R.drawable.ertongzuoyijiekou,
            R.drawable.zidongkongtiao,
            R.drawable.daocheyingxiang,
            R.drawable.ertongsuo,
            R.drawable.kongqijinghua,
            R.drawable.gpss,
            R.drawable.zhenpizuoyi,
            R.drawable.zhongyangchasusuo,
            R.drawable.tianchuang,
            R.drawable.xianqidadeng,
            R.drawable.wolunzengya,
            R.drawable.zhongkongdaping,
            R.drawable.silunqudong,
            R.drawable.lvhejinlungu,
            R.drawable.huandangbopian,
            R.drawable.houpaiyingji,
            R.drawable.ganyingyushua,
            R.drawable.engineeletricfangdao,
            R.drawable.ebdfeipei,
            R.drawable.electricweimen,
            R.drawable.dianximen,
            R.drawable.electriczuoyi,
            R.drawable.bingxianfuzhu,
            R.drawable.tcs,
            R.drawable.hud,
            R.drawable.abss};


    /**
     * After the base setup, this records the device's Wi-Fi address for the browse-history request
     * and opens the shared progress dialog that the request callbacks later dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MainApplication)getApplication();
        titleTextView.setText("");
        // When Wi-Fi is on, getConnectionInfo reports an address. That address goes out as "ip"
        // with the browse-history record.
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // 判断WiFi是否开启
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ipAddress = wifiInfo.getIpAddress();
        }
        // The conversion runs in both cases, so ip is never null when addBrowseHistories sends it.
        ip = intToIp(ipAddress);
        // The dialog is built from a frame animation resource and shown at once. Touches outside
        // it do not close it, so it normally goes away through a request callback.
        dialogs = new CustomProgressDialog(this, R.anim.frame);
        dialogs.show();
        dialogs.setCanceledOnTouchOutside(false);
    }

    /**
     * Raw address as returned by WifiInfo.getIpAddress, or 0 when Wi-Fi is off.
     */
    private int ipAddress;
    /**
     * Dotted IPv4 text sent as the "ip" parameter by addBrowseHistories.
     */
    private String ip;

    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.car_details;
    }

    /**
     * Reads the "lujin" and "xiajia" extras, both defaulting to 0 when the launching Intent lacks
     * them.
     */
    @Override
    protected void initVariable() {
        Intent intent = getIntent();
        lujin = intent.getIntExtra("lujin", 0);
        yincang = intent.getIntExtra("xiajia", 0);
    }

    /**
     * Binds every view field used later and decides whether the bottom bar shows. Every click
     * registration in initWidgetListener needs these lookups done first.
     */
    @Override
    protected void initView() {
        view = findViewById(R.id.view);
        zhishi_icon = (ImageView) findViewById(R.id.zhishi_icon);
        tv_daohang = (TextView) findViewById(R.id.tv_daohang);
        biansu_xiang = (TextView) findViewById(R.id.biansu_xiang);
        shangpai_city = (TextView) findViewById(R.id.shangpai_city);
        ll_top = (LinearLayout) findViewById(R.id.erji_topbar_layout);
        sc = (ObserverScrollView2) findViewById(R.id.car_detail_scrollview2);

        rl_baoyang = (RelativeLayout) findViewById(R.id.baoyang_query);
        tv_chezhu_miao = (TextView) findViewById(R.id.miaoshu_content);
        rl_chezhu = (RelativeLayout) findViewById(R.id.chezhu_miaoshu);
        tv_chankan_more = (TextView) findViewById(R.id.ll_chankanmore);
        ll_pinggu = (LinearLayout) findViewById(R.id.ll_pinggu);
        rl_pingguBaoGao = (RelativeLayout) findViewById(R.id.pinggushi_layout);
        ll_zonghe_car = (LinearLayout) findViewById(R.id.ll_zonghe_car);
        tv_buycar_dengji = (TextView) findViewById(R.id.tv_buycar_dengji);
        pinggushiCircleView = (CircleImageView) findViewById(R.id.pinggushi_touxiang);
        tv_pinggushi_name = (TextView) findViewById(R.id.pinggushi_name);
        pinggushi_level = (TextView) findViewById(R.id.pinggushi_level);
        pinggushi_count = (TextView) findViewById(R.id.assment_counts);
        pinggushi_description = (TextView) findViewById(R.id.assess_description_view);
        tv_pinggushi_description = (TextView) findViewById(R.id.pinggushi_chenshu);
        tv_liangdian = (TextView) findViewById(R.id.liangdian);
        liangdian_GrideView = (CustomGridView) findViewById(R.id.cus_grides_images);
        rl_liangdian = (RelativeLayout) findViewById(R.id.rl_liangdian);
        tv_chakan_more_liangdian = (TextView) findViewById(R.id.chakan_more_liangdian);

        tv_all_pinggu = (TextView) findViewById(R.id.assess_description_text);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backTextView = (TextView) findViewById(R.id.erji_back_text);
        fenxiangImageView = (ImageView) findViewById(R.id.erji_fenxiangimg);
        name = (TextView) findViewById(R.id.tv_buycar_carname);
        tradeprice = (TextView) findViewById(R.id.tv_buycar_money);
        newprice = (TextView) findViewById(R.id.tv_buycar_new_money);
        dizhi = (TextView) findViewById(R.id.tv_buycar_city);
        ontime = (TextView) findViewById(R.id.car_ontime);
        licheng = (TextView) findViewById(R.id.car_gonglishu);
        paiqiliang = (TextView) findViewById(R.id.car_paiqiliang);
        pfbiaozhun = (TextView) findViewById(R.id.car_pfbiaozhun);
        color = (TextView) findViewById(R.id.car_yanse);
        njdaoqi = (TextView) findViewById(R.id.car_njdaoqi);
        qxdaoqi = (TextView) findViewById(R.id.car_qxdaoqi);
        showiImageView = (ImageView) findViewById(R.id.car_showimage);
        listView = (LinearLayout) findViewById(R.id.car_imageshow);
        yuyueRelativeLayout = (LinearLayout) findViewById(R.id.yuyue);
        phoneRelativeLayout = (LinearLayout) findViewById(R.id.dianhua);
        chakanStore = (TextView) findViewById(R.id.chakan_store);
        cheshangName = (TextView) findViewById(R.id.cheshang_nametext);
        cheshangAddress = (TextView) findViewById(R.id.cheshang_dizhitext);
        diBuLinearLayout = (LinearLayout) findViewById(R.id.dibulinearlayout);
        customGridView = (CustomGridView) findViewById(R.id.car_detail_grid);
        layout = (RelativeLayout) findViewById(R.id.miaoshu);
        rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
        shoucangImageView = (ImageView) findViewById(R.id.shoucang_image);
        renzhengLayout = (LinearLayout) findViewById(R.id.renzheng_linearlayout);
        // The "flags" extra defaults to 0. Exactly the values 109 and 121 hide the bottom bar
        // layout, and every other value, including a missing extra, shows it.
        flag1 = getIntent().getIntExtra("flags", 0);
        if (flag1 == 109 || flag1 == 121) {
            diBuLinearLayout.setVisibility(View.GONE);
        } else {
            diBuLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the share icon visible. initGetData calls this first, before any request is sent.
     */
    private void inittopbar() {
        fenxiangImageView.setVisibility(View.VISIBLE);
    }


    /**
     * 获取车商信息
     */

    private void getCSInfo() {
        // The store id comes from the "storeid" extra with default 1 and is kept in a field, so
        // the view-store click sends the same id that was queried here.
        storeid = getIntent().getIntExtra("storeid", 1);
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("storeId", storeid);
        // On "true" the same response is parsed twice, once into store rows and once into keeper
        // rows, and only the first store row is shown. get(0) expects a successful response to
        // contain at least one store. Any other status hides the navigation link.
        request.getData(UrlUtils.STORE_INFO, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    // The navigation link is shown only together with a known store address,
                    // because its click passes address1 to the map screen.
                    tv_daohang.setVisibility(View.VISIBLE);
                    listInfos = ParserJsonDatas.parserStoreData(responseString);
                    storeKeeperInfos = ParserJsonDatas.parserStoreKeeperData(responseString);

                    zhanting_name = listInfos.get(0).getName();
                    cheshangName.setText(zhanting_name);
                    // Kept in address1 for the navigation click, in addition to being displayed.
                    address1 = listInfos.get(0).getAddress();
                    cheshangAddress.setText(address1);

                } else {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    tv_daohang.setVisibility(View.GONE);
                }
            }

            // A network failure only hides the progress dialog, so the store name and address keep
            // their layout defaults and address1 stays null.
            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }

            }
        });
    }

    /**
     * 车辆信息
     */
    private void getData1() {
        // Reads flag and pid from intent1. initGetData assigns intent1 just before calling this
        // method, and calling it earlier would fail on a null intent1.
        flag = intent1.getIntExtra("flag", 0);
        pid = intent1.getIntExtra("pid", 1);
        String stated = intent1.getStringExtra("stated");
        // A missing or empty "stated" extra is sent as "1".
        if (stated == null || stated.equals("")) {
            stated = "1";
        }
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("productId", pid);

        params.put("stated", stated);
        // The user id is stored in shared preferences under "Uid". An empty value means nobody is
        // logged in, and then no uid parameter is added.
        String uid = (String) SPUserInfoUtil.get(StarCarDetailActivity.this, "Uid", "");

        if (!uid.equals("")) {
            params.put("uid", uid);
        }

        request.getData(UrlUtils.PRODUCT_INFOSS, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // Only the status "true" fills the screen. "false" dismisses the progress dialog
                // and opens the closing notice. Any other status string does nothing.
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }

                    Gson gson = new Gson();
                    // Gson maps the whole response into CarListDetailBean. message carries the car
                    // fields and pingGuInfo the appraisal. The lines below use messageBean without
                    // a null check, so they require a successful response to include message.
                    carListDetailBean = gson.fromJson(responseString, CarListDetailBean.class);
                    stated1 = carListDetailBean.getStated();
                    messageBean = carListDetailBean.getMessage();
                    pingGuInfoBean = carListDetailBean.getPingGuInfo();
                    // The condition-grade row shows only when an appraisal block exists and its
                    // vcid is non-empty. A null block or an empty vcid hides the row.
                    String vcid = pingGuInfoBean != null ? pingGuInfoBean.getVcid() : null;
                    if (vcid != null && !vcid.equals("")) {
                        ll_zonghe_car.setVisibility(View.VISIBLE);
                        tv_buycar_dengji.setText(vcid);
                    } else {
                        ll_zonghe_car.setVisibility(View.GONE);
                    }
                    contactPhone = messageBean.getContactPhone();
                    nameString = messageBean.getName();
                    textString = messageBean.getStoreService();
                    double shopPric = messageBean.getShopPrice();
                    // Prices are divided by 10000 and shown with the 万 unit. Example: a shopPrice
                    // of 123400 gives 12.34, which df prints as "12.34". The pattern "######0.00"
                    // always keeps two decimals and at least one integer digit, so 5000 prints as
                    // "0.50".
                    shopPriceWan = shopPric / 10000.0;
                    df = new DecimalFormat("######0.00");
                    double newPrice = messageBean.getNewPrice();
                    double newPriceWan = newPrice / 10000.0;
                    df = new DecimalFormat("######0.00");
                    String dizhiString = messageBean.getCityName();
                    ontimeString = messageBean.getOnTime();
                    messageBean.getLicenceArea();
                    // Mileage is concatenated as given, without dividing. The 万 suffix only labels
                    // the server value, and DoBrowsingRecord stores it with the longer 万公里 suffix.
                    gonglishuString = messageBean.getDrivingMileage() + "万";
                    // Displacement text is the volume followed directly by its unit, with no space
                    // between them.
                    String paiqilString = messageBean.getOutputVolume() + messageBean.getDisplacementUnit();
                    pfbzString = messageBean.getEmissionStandard();
                    String carCountry = messageBean.getCarCountry();
                    messageBean.getCarColor();
                    String njdqString = messageBean.getAnnualInspection();
                    String qxdqString = messageBean.getCoerciveTime();
                    imageString = messageBean.getShowImg();

                    messageBean.getTransferNumber();
                    name.setText(nameString);
                    // A "flag" extra of 1 replaces the price with the negotiable label. Every
                    // other value shows "¥ " plus the formatted figure and 万.
                    if (flag == 1) {
                        tradeprice.setText("面议");
                    } else {
                        tradeprice.setText("¥ " + df.format(shopPriceWan) + "万");
                    }
                    shangpaiCityName = messageBean.getCityName();
                    shangpai_city.setText(shangpaiCityName);
                    // The new-car price uses the same two-decimal formatting but has no currency
                    // sign.
                    newprice.setText(df.format(newPriceWan) + "万");
                    dizhi.setText(dizhiString);
                    licheng.setText(gonglishuString);
                    paiqiliang.setText(paiqilString);
                    pfbiaozhun.setText(pfbzString);
                    color.setText(carCountry);
                    // refFormatNowDate must return year and month as the first two '-' separated
                    // parts, because both dates below are compared numerically against them. A
                    // value with fewer parts fails at currenttime[1].
                    String timeString = app.refFormatNowDate();
                    String[] currenttime = timeString.split("-");
                    String yearString = currenttime[0];
                    String monthString = currenttime[1];

                    String[] ontimeParts = ontimeString.split("-");
                    String[] njdqParts = njdqString.split("-");
                    // The value "2099-01", or any year-month after the current one, shows the
                    // not-registered label. Otherwise the label is year年month月, built from the
                    // parts as received with any leading zero kept. Example, within the current
                    // year when the current month is 05: an ontime month of 07 gives
                    // not-registered, and 03 gives year年03月.
                    if (ontimeString.equals("2099-01")) {
                        ontime.setText("未上牌");
                    } else if (Integer.parseInt(ontimeParts[0]) > Integer.parseInt(yearString)) {
                        ontime.setText("未上牌");
                    } else if (Integer.parseInt(ontimeParts[0]) == Integer.parseInt(yearString)) {
                        if (Integer.parseInt(ontimeParts[1]) > Integer.parseInt(monthString)) {
                            ontime.setText("未上牌");
                        } else {
                            ontime.setText(ontimeParts[0] + "年" + ontimeParts[1] + "月");
                        }
                    } else {
                        ontime.setText(ontimeParts[0] + "年" + ontimeParts[1] + "月");
                    }
                    // Annual inspection uses the reverse rule. "1900-01", or any year-month before
                    // the current one, shows the expired label. The current month itself still
                    // counts as valid and is shown as a date. Example, in the current year with
                    // current month 05: an inspection month of 04 is expired and 05 is shown.
                    if (njdqString.equals("1900-01")) {
                        njdaoqi.setText("已过期");
                    } else if (Integer.parseInt(njdqParts[0]) < Integer.parseInt(yearString)) {
                        njdaoqi.setText("已过期");
                    } else if (Integer.parseInt(njdqParts[0]) == Integer.parseInt(yearString)) {
                        if (Integer.parseInt(njdqParts[1]) < Integer.parseInt(monthString)) {
                            njdaoqi.setText("已过期");
                        } else {
                            njdaoqi.setText(njdqParts[0] + "年" + njdqParts[1] + "月");
                        }
                    } else {
                        njdaoqi.setText(njdqParts[0] + "年" + njdqParts[1] + "月");
                    }
                    // Keeps the first seven characters, so a year-month-day value shows only its
                    // year-month part. A null value or one shorter than seven characters leaves
                    // the view as laid out.
                    if (qxdqString != null && qxdqString.length() >= 7) {
                        qxdaoqi.setText(qxdqString.substring(0, 7));
                    }
                    showiImageView.setImageResource(R.drawable.ditu);
                    ImageLoader.getInstance().displayImage(imageString, showiImageView, ImageLoaderOptions.options);
                    // A null or empty store-service string hides both the service grid and the
                    // certification row. Otherwise every comma-separated piece, empty ones
                    // included, becomes one adapter item.
                    if (textString == null || textString.length() == 0) {
                        customGridView.setVisibility(View.GONE);
                        renzhengLayout.setVisibility(View.GONE);
                    } else {
                        textStrings = textString.split(",");
                        serviceDetailAdapter = new ServiceDetailAdapter(StarCarDetailActivity.this, textStrings);
                        customGridView.setAdapter(serviceDetailAdapter);
                    }

                    //车主描述
                    String description = messageBean.getDescription();
                    // The owner-description block and its text are shown only for a non-empty
                    // description and hidden as a pair otherwise.
                    if (description != null && !description.equals("")) {
                        tv_chezhu_miao.setVisibility(View.VISIBLE);
                        rl_chezhu.setVisibility(View.VISIBLE);
                        tv_chezhu_miao.setText(description);
                    } else {
                        tv_chezhu_miao.setVisibility(View.GONE);
                        rl_chezhu.setVisibility(View.GONE);
                    }
                    // The appraisal section appears only when the block exists and its state flag
                    // is true. Avatar, level, name and appraised-car count then come from the
                    // block. Otherwise every part of the section, including the divider view, is
                    // hidden.
                    if (pingGuInfoBean != null && pingGuInfoBean.isState()) {
                        ll_pinggu.setVisibility(View.VISIBLE);
                        tv_all_pinggu.setVisibility(View.VISIBLE);
                        rl_pingguBaoGao.setVisibility(View.VISIBLE);
                        tv_pinggushi_description.setVisibility(View.VISIBLE);
                        pinggushi_description.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (pingGuInfoBean == null || pingGuInfoBean.equals("")) {
                            ll_pinggu.setVisibility(View.GONE);
                        } else {
                            ll_pinggu.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(pingGuInfoBean.getAppraiserAvar(), pinggushiCircleView, ImageLoaderOptions.options);
                            pinggushi_level.setText(pingGuInfoBean.getAppraiserLevel());
                            tv_pinggushi_name.setText(pingGuInfoBean.getAppraiserName());
                            // Appending "" turns the count into text, so setText takes the
                            // CharSequence overload. A bare int would be treated as a string
                            // resource id.
                            pinggushi_count.setText(pingGuInfoBean.getAppraiserSetCarCount() + "");
                            String pingGuRemark = pingGuInfoBean.getPingGuRemark();
                            // An empty or missing remark hides both the remark heading and its
                            // text, while the rest of the appraisal section stays visible.
                            if (pingGuRemark == null || pingGuRemark.equals("")) {
                                pinggushi_description.setVisibility(View.GONE);
                                tv_pinggushi_description.setVisibility(View.GONE);
                            } else {
                                pinggushi_description.setVisibility(View.VISIBLE);
                                tv_pinggushi_description.setVisibility(View.VISIBLE);
                                pinggushi_description.setText(pingGuRemark);
                            }
                        }
                    } else {
                        ll_pinggu.setVisibility(View.GONE);
                        tv_all_pinggu.setVisibility(View.GONE);
                        rl_pingguBaoGao.setVisibility(View.GONE);
                        tv_pinggushi_description.setVisibility(View.GONE);
                        pinggushi_description.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                    // Kept for the detection-report and maintenance clicks. A null value makes the
                    // maintenance click show its unsupported toast.
                    psn = messageBean.getPSN();
                    // A fresh list on every detail response, so the grid shows only tiles from the
                    // latest data.
                    listbrand = new ArrayList();
                    String highlightConfig = messageBean.getHighlightConfig();
                    // No highlight configuration hides the heading, the icon grid and their
                    // container together.
                    if (highlightConfig == null || highlightConfig.equals("")) {
                        tv_liangdian.setVisibility(View.GONE);
                        liangdian_GrideView.setVisibility(View.GONE);
                        rl_liangdian.setVisibility(View.GONE);
                    } else {
                        // Chosen only when the whole config string is exactly one character long.
                        // The keyword tests in this branch run on that whole string rather than on
                        // split pieces, and a matched tile is labelled with the whole string.
                        if (highlightConfig != null && highlightConfig.length() == 1) {
                            tv_liangdian.setVisibility(View.VISIBLE);
                            liangdian_GrideView.setVisibility(View.VISIBLE);
                            rl_liangdian.setVisibility(View.VISIBLE);
                            // Each test appends one map whose icon sits at the index paired with
                            // its keyword. It then builds a new SimpleAdapter over listbrand and
                            // sets it on the grid. Every adapter wraps the same list, so the one
                            // set last shows all tiles added so far.
                            if (highlightConfig.contains("ESP")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[0]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("四轮碟刹")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[1]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("胎压监测")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[2]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("多功能方向盘")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[3]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("定速巡航")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[4]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("自动泊车")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[5]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("无钥匙启动")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[6]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("儿童座椅接口")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[7]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("自动空调")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[8]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("倒车影像")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[9]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("儿童锁")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[10]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("空气净化器")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[11]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("GPS导航")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[12]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("真皮座椅")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[13]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("中央差速锁")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[14]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            // Within this branch a match on one keyword does not stop later tests,
                            // so a string matching several keywords yields several tiles with the
                            // same label.
                            if (highlightConfig.contains("天窗")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[15]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("氙气大灯")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[16]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("涡轮增压")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[17]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("中控大屏")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[18]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("四轮驱动")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[19]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("铝合金轮毂")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[20]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("换挡拨片")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[21]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("后排影像")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[22]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("感应雨刷")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[23]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("发动机电子防盗")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[24]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("EBD制动力分配")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[25]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("电动尾门")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[26]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("电吸门")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[27]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }

                            if (highlightConfig.contains("电动座椅")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[28]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }
                            if (highlightConfig.contains("并线辅助")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[29]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }

                            if (highlightConfig.contains("TCS牵引力控制")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[30]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }

                            if (highlightConfig.contains("HUD抬头显示")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[31]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }

                            // Index 32 is the last entry of BrandImages. A feature added after
                            // this one needs a new array entry before a test can refer to it.
                            if (highlightConfig.contains("ABS防抱死")) {
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("brandimg", BrandImages[32]);
                                map2.put("brandtext", highlightConfig);
                                listbrand.add(map2);
                                SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                liangdian_GrideView.setAdapter(simpleAdapter1);
                            }


                        } else {
                            // The comma split path, used for any config longer than one character.
                            // Example: "天窗,倒车影像,ESP" gives three pieces. String.split drops
                            // trailing empty pieces but keeps inner ones, so "a,,b" yields an
                            // empty middle piece that matches no keyword and adds no tile.
                            tv_liangdian.setVisibility(View.VISIBLE);
                            liangdian_GrideView.setVisibility(View.VISIBLE);
                            String[] split = highlightConfig.split(",");
                            // Arrays.asList returns a fixed-size view backed by the split array.
                            // Copying it into an ArrayList gives the mutable ArrayList<String>
                            // that the more-highlights click serializes with its type token.
                            list = Arrays.asList(split);
                            listString = new ArrayList<>();
                            listString.addAll(list);
                            // Up to eight pieces: every piece is tested, in list order. Tiles
                            // appear in piece order, and within one piece in the order of the
                            // tests below. Example: "ESP,天窗" yields the ESP tile first, then 天窗.
                            if (list != null && list.size() <= 8) {
                                for (int i = 0; i < list.size(); i++) {
                                    String s = list.get(i);
                                    // Each piece is tested against every keyword rather than
                                    // stopping at the first match, so a piece containing two
                                    // keywords yields two tiles. The tile label is the piece's own
                                    // text, spaces included. The test is case-sensitive, so "esp"
                                    // matches nothing.
                                    if (s.contains("ESP")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[0]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("四轮碟刹")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[1]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("胎压监测")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[2]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("多功能方向盘")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[3]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("定速巡航")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[4]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("自动泊车")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[5]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("无钥匙启动")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[6]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("儿童座椅接口")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[7]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("自动空调")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[8]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // The reversing-camera keyword (index 9) and the rear-camera
                                    // keyword (index 22) share only their last two characters, so
                                    // a piece matches at most one of them unless it names both.
                                    if (s.contains("倒车影像")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[9]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // Neither the child-lock keyword nor the child-seat-interface
                                    // keyword contains the other, so a piece naming one does not
                                    // also match the other.
                                    if (s.contains("儿童锁")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[10]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("空气净化器")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[11]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // The whole phrase GPS导航 is required, so a piece reading only
                                    // "GPS" adds no tile.
                                    if (s.contains("GPS导航")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[12]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("真皮座椅")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[13]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("中央差速锁")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[14]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // contains also matches longer names that include this
                                    // keyword, such as 全景天窗. Such a piece gets the same icon,
                                    // labelled with its own text.
                                    if (s.contains("天窗")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[15]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("氙气大灯")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[16]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("涡轮增压")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[17]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("中控大屏")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[18]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("四轮驱动")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[19]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("铝合金轮毂")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[20]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("换挡拨片")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[21]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("后排影像")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[22]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("感应雨刷")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[23]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("发动机电子防盗")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[24]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // The whole phrase is required here as well, so a piece that
                                    // says only "EBD" adds no tile.
                                    if (s.contains("EBD制动力分配")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[25]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }

                                    if (s.contains("电动尾门")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[26]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("电吸门")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[27]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }

                                    if (s.contains("电动座椅")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[28]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("并线辅助")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[29]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // The whole phrase TCS牵引力控制 is required, so a piece that is
                                    // just "TCS" is not matched.
                                    if (s.contains("TCS牵引力控制")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[30]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("HUD抬头显示")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[31]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    // The last test in the sequence. A piece such as "ABS" alone
                                    // fails it, so it produces no tile even though an ABS icon
                                    // exists.
                                    if (s.contains("ABS防抱死")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[32]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }


                                }
                            } else {
                                // Reached only with nine or more pieces, so indices 0 to 7 always
                                // exist. Example: ten pieces turn pieces 0 to 7 into tiles, and
                                // pieces 8 and 9 reach the user only through the more-highlights
                                // screen via listString. The more-highlights link is made visible
                                // only in this branch.
                                for (int i = 0; i < 8; i++) {
                                    tv_chakan_more_liangdian.setVisibility(View.VISIBLE);
                                    String s = list.get(i);
                                    if (s.contains("ESP")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[0]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("四轮碟刹")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[1]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("胎压监测")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[2]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("多功能方向盘")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[3]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("定速巡航")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[4]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("自动泊车")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[5]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("无钥匙启动")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[6]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("儿童座椅接口")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[7]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("自动空调")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[8]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("倒车影像")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[9]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("儿童锁")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[10]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("空气净化器")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[11]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("GPS导航")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[12]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("真皮座椅")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[13]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("中央差速锁")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[14]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("天窗")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[15]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("氙气大灯")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[16]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("涡轮增压")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[17]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("中控大屏")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[18]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("四轮驱动")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[19]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("铝合金轮毂")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[20]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("换挡拨片")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[21]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("后排影像")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[22]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("感应雨刷")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[23]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("发动机电子防盗")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[24]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("EBD制动力分配")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[25]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("电动尾门")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[26]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("电吸门")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[27]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("电动座椅")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[28]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("并线辅助")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[29]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("TCS牵引力控制")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[30]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("HUD抬头显示")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[31]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }
                                    if (s.contains("ABS防抱死")) {
                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                        map2.put("brandimg", BrandImages[32]);
                                        map2.put("brandtext", s);
                                        listbrand.add(map2);
                                        SimpleAdapter simpleAdapter1 = new SimpleAdapter(StarCarDetailActivity.this, listbrand, R.layout.item_liangdian, new String[]{"brandimg", "brandtext"}, new int[]{R.id.iv_liangdian, R.id.tv_liangdian_name});
                                        liangdian_GrideView.setAdapter(simpleAdapter1);
                                    }

                                }
                            }
                        }
                    }
                    // These three calls run only after a "true" detail response. DoBrowsingRecord
                    // needs messageBean, df and shopPriceWan from above, getBianSu reads intent1,
                    // and addBrowseHistories sends the ip computed in onCreate.
                    DoBrowsingRecord();//添加本地足迹
                    getBianSu();
                    addBrowseHistories();
                } else if (statusCode.equals("false")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    dialog();
                }
            }

            // A network failure only hides the progress dialog. The views keep their layout
            // defaults, and messageBean stays null, so the guarded clicks keep showing their
            // loading toast.
            @Override
            public void fail(int statusCode, String statusMsg) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }

            }


        });
    }

    /*
     * 本地浏览记录
	 */
    protected void DoBrowsingRecord() {
        // Keeps the local history at 15 rows or fewer. A snapshot is read first and check_same
        // runs for this pid. If 15 rows are then present, the first row of the snapshot is deleted
        // before the insert. Example: 15 rows, none removed by check_same: delete snapshot row 0,
        // leaving 14, insert, back to 15. The test is for exactly 15, so a table already holding
        // more is not trimmed here.
        helper = new SQLiteHelper(this);
        mytab = new MyOperator(helper.getWritableDatabase());
        List<SqliteList> list = mytab.find();
        // The pid is passed as text, matching the text form used in the insert below.
        mytab.check_same("" + messageBean.getPid());
        if (mytab.find().size() == 15) {
            mytab.delete(list.get(0).getPid());
        }
        // A fresh operator on the writable database is created for the insert, after the find,
        // check_same and delete calls above.
        mytab = new MyOperator(helper.getWritableDatabase());
        // The values are stored already formatted for display: the price as shown above (in 万, with
        // a "万" suffix), mileage with "万公里". The other fields are forced to text with "" +, so a
        // null field is stored as the text "null".
        mytab.insert("" + messageBean.getPid(), "" + messageBean.getName(), df.format(shopPriceWan) + "万", "" + messageBean.getShowImg(), "" + messageBean.getEmissionStandard(), messageBean.getDrivingMileage() + "万公里", "" + messageBean.getOnTime(), "" + messageBean.getStoreId());
        // Closes the writable database once the insert is done. The helper stays in its field
        // until the next call replaces it.
        helper.getWritableDatabase().close();
    }


    /**
     * 图片列表
     */
    private void getData2() {
        // Reads pid from getIntent() directly instead of intent1, so this request does not depend
        // on the field being assigned first. It sends type 5 as a fixed value.
        int pid = getIntent().getIntExtra("pid", 1);
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("productId", pid);
        params.put("type", 5);
        request.getData(UrlUtils.PRODUCT_IMAGE_LIST, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                Log.e("cardetail", "success: " + responseString);
                // "true" parses the image list and appends one view per image. "false" opens the
                // same closing notice as a failed detail request.
                if (statusCode.equals("true")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    entities2 = ParserJsonDatas.parserCarDetailImageData(responseString);
                    setData2(entities2);
                } else if (statusCode.equals("false")) {
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    dialog();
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
     * Appends one full-width ImageView per entry to the image container, in response order, with a
     * 9-pixel bottom margin between them. With a WRAP_CONTENT height and adjustViewBounds, each
     * view's height follows the loaded bitmap's aspect ratio, and FIT_XY then fills that box.
     * Existing children are kept, so a second call would show the images twice. An empty list adds
     * nothing.
     */
    private void setData2(List<StarCarDetailImageEntity> message) {
        for (int i = 0; i < message.size(); i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 9);
            img.setLayoutParams(params);//设置ImageView控件的LinearLayout布局的大小属性
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setAdjustViewBounds(true);
            ImageLoader.getInstance().displayImage(message.get(i).getShowImg(), img, ImageLoaderOptions.options);
            listView.addView(img);
        }
    }


    /**
     * Scroll view whose offset drives the top-bar fade installed in initWidgetListener.
     */
    private ObserverScrollView2 sc;
    private TextView backTextView;
    /**
     * "View more parameters" link, which opens MoreArgumentsActivity with the pid and the "name"
     * extra.
     */
    private TextView tv_chankan_more;

    /**
     * Non-cancelable notice: the back key does not close it. Its single button dismisses it and
     * finishes the activity, leaving the detail screen. The detail and image callbacks use it when
     * they receive "false".
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("对不起,该车暂无其他信息,详情请前往www.carshop.example查看。");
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


    /**
     * Sends all three initial requests. getData1 reads intent1, so the assignment must come before
     * it. getCSInfo and getData2 read getIntent() themselves.
     */
    @Override
    protected void initGetData() {
        inittopbar();
        intent1 = getIntent();
        getCSInfo();
        getData1();
        getData2();
    }

    /**
     * Posts this view to the server's browse history. Guests are sent uid -1. A stored uid is
     * parsed as an int, so a non-numeric stored value throws NumberFormatException. source is
     * fixed at 2, and ip is the Wi-Fi address from onCreate. The response is only logged, and
     * failures are ignored.
     */
    private void addBrowseHistories() {
        int pid = getIntent().getIntExtra("pid", 1);
        String uid = (String) SPUserInfoUtil.get(StarCarDetailActivity.this, "Uid", "");
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("pid", pid);
        if (uid.equals("")) {
            params.put("uid", -1);
        } else {
            params.put("uid", Integer.parseInt(uid));
        }
        params.put("source", 2);
        params.put("ip", ip);
        request.getData(UrlUtils.AddBrowseHistories, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                Log.e(TAG, "成功了");
            }

            @Override
            public void fail(int statusCode, String statusMsg) {

            }
        });
    }

    /**
     * Requests the extended parameters and shows the gearbox of the first parsed entry. The status
     * is not checked, so the response is parsed whatever it says. A null or empty result leaves
     * the gearbox text as it was.
     */
    private void getBianSu() {
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        // Reloads pid from intent1, the same "pid" extra with default 1 that getData1 used, so the
        // value does not change.
        pid = intent1.getIntExtra("pid", 1);
        params.put("productId", pid);
        request.getData(UrlUtils.MORE_ARGUMENTS, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (dialogs != null) {
                    dialogs.dismiss();
                }
                jbcsentitys = ParserJsonDatas.parserCarjibenData(responseString);
                if (jbcsentitys != null && jbcsentitys.size() > 0) {
                    gearbox = jbcsentitys.get(0).getGearbox();
                    biansu_xiang.setText(gearbox);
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
     * Registers this activity for all clickable views, then sets up the top-bar fade. The fade
     * needs the header image height, which is only known after layout.
     */
    @Override
    protected void initWidgetListener() {
        tv_daohang.setOnClickListener(this);
        tv_chakan_more_liangdian.setOnClickListener(this);
        zhishi_icon.setOnClickListener(this);
        ll_zonghe_car.setOnClickListener(this);
        rl_shoucang.setOnClickListener(this);
        rl_baoyang.setOnClickListener(this);
        tv_chankan_more.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        yuyueRelativeLayout.setOnClickListener(this);
        fenxiangImageView.setOnClickListener(this);
        phoneRelativeLayout.setOnClickListener(this);
        chakanStore.setOnClickListener(this);
        tv_all_pinggu.setOnClickListener(this);
        rl_baoyang.setOnClickListener(this);
        // A one-shot global-layout listener reads the header height and removes itself first, so
        // the scroll listener is installed once rather than on every layout pass.
        ViewTreeObserver vto = showiImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showiImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = showiImageView.getHeight();


                // 随滚动距离渐变顶栏背景
                sc.setScrollViewListener(new ObserverScrollView2.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObserverScrollView2 scrollView, int x, int y, int oldx, int oldy) {
                        // Only offsets between 0 and the header height change the bar. Alpha is
                        // 255·y/height, capped at 60, and the color stays at RGB 239, 81, 26.
                        // Example: with height 600, y 100 gives 42.5, cast to 42, and y 200 gives
                        // 85, so 60 is used. Past the header the last color stays. If the height
                        // measured 0, only y 0 passes; 0/0 is NaN, the comparison fails, and alpha
                        // 60 is set.
                        if (y >= 0 && y <= height) {
                            float radio = (float) y / height;
                            float maxAlpha = 255;
                            if (maxAlpha * radio < 60) {
                                ll_top.setBackgroundColor(Color.argb((int) (maxAlpha * radio), 239, 81, 26));
                            } else {
                                ll_top.setBackgroundColor(Color.argb(60, 239, 81, 26));
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Value of the "flags" extra that initView uses to decide whether the bottom bar shows.
     */
    private int flag1;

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
     * Switches the favourite icon and text to the unselected look, using the shoucang drawable and
     * the top-bar color.
     */
    private void resetStyle() {
        shoucangImageView.setImageResource(R.drawable.shoucang);
        shoucangTextView.setTextColor(getResources().getColor(R.color.topbar));
    }

    /**
     * Switches the favourite icon and text to the selected look, using the white drawable and
     * white text.
     */
    private void setStyle() {
        shoucangImageView.setImageResource(R.drawable.shoucangwhite);
        shoucangTextView.setTextColor((Color.WHITE));
    }


    /**
     * 分享回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        // Shows a success toast for WeChat, WeChat Moments, Weibo and QQ. Qzone, which the share
        // panel also offers, finishes with no toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (SHARE_MEDIA.WEIXIN == platform) {
                Toast.makeText(StarCarDetailActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                Toast.makeText(StarCarDetailActivity.this, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.SINA == platform) {
                Toast.makeText(StarCarDetailActivity.this, "微博分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.QQ == platform) {
                Toast.makeText(StarCarDetailActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        // Failure toasts follow the same four-platform pattern. A Qzone failure is silent, and the
        // Throwable is not shown.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {


            if (SHARE_MEDIA.WEIXIN == platform) {
                Toast.makeText(StarCarDetailActivity.this, "微信分享失败了", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                Toast.makeText(StarCarDetailActivity.this, "朋友圈分享失败了", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.SINA == platform) {
                Toast.makeText(StarCarDetailActivity.this, "微博分享失败了", Toast.LENGTH_SHORT).show();
            } else if (SHARE_MEDIA.QQ == platform) {
                Toast.makeText(StarCarDetailActivity.this, "QQ分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        // A cancellation toasts the same text for every platform.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StarCarDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * Several branches read fields that the network callbacks fill, such as messageBean, psn,
     * storeid and address1. Those guarded by a null check toast a loading message instead of
     * opening a screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The back arrow and the back text share one branch, and either one finishes the
            // activity.
            case R.id.erji_back_image:
            case R.id.erji_back_text: {
                finish();
            }
            break;
            // Opens the vehicle-condition screen with no extras, the same target as the
            // condition-grade row below.
            case R.id.zhishi_icon: {
                Intent intent = new Intent(this, CarVehicleConditionActivity.class);
                startActivity(intent);
            }
            break;
            // Guarded by messageBean so it only runs after the detail response. It passes psn as
            // "vin", the fixed type 10 and stated1 from that response.
            case R.id.assess_description_text: {

                if (messageBean == null) {
                    toastMessage("数据加载中，请稍后再试");
                } else {
                    Intent intent = new Intent(this, DetectionReportActivity.class);
                    intent.putExtra("vin", psn);
                    intent.putExtra("type", 10);
                    intent.putExtra("stated", stated1);
                    startActivity(intent);

                }


            }
            break;
            // Requires a stored uid and a non-null psn. An empty psn still passes the check. The
            // search screen receives the car name, psn as "vin" and flag 2.
            case R.id.baoyang_query:
                String userId = (String) SPUserInfoUtil.get(StarCarDetailActivity.this, "Uid", "");
                if (userId.equals("")) {
                    toastMessage("请先登录");
                } else if (psn == null) {
                    toastMessage("暂不支持当前车辆维保记录查询");
                } else {
                    Intent intent = new Intent(this, BaoYangSearchActivity.class);
                    intent.putExtra("brandName", nameString);
                    intent.putExtra("vin", psn);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }

                break;
            // Guarded by messageBean, because the share text uses fields that the detail callback
            // set.
            case R.id.erji_fenxiangimg: {

                if (messageBean == null) {
                    toastMessage("数据加载中，请稍后再试");
                    break;
                }
                showImg = messageBean.getShowImg();
                // A listing with no show image falls back to a bundled logo bitmap. Otherwise the
                // image is passed to UMImage by its URL.
                if (showImg == null) {
                    image = new UMImage(
                            this, BitmapFactory.decodeResource(
                            getResources(), R.drawable.fenxianlogo));
                } else {
                    image = new UMImage(this, showImg);
                }

                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE
                        };
                // The share text joins four parts with '|': the registration label from
                // getShangpai (same rule as the screen), mileage, emission standard and
                // registration city. The title is the car name, and the target link ends with the
                // current pid.
                new ShareAction(this).setDisplayList(displaylist)
                        .withText("上牌时间" + getShangpai(ontimeString) + "|" + "行驶里程" + gonglishuString + "|" + "排放标准" + pfbzString + "|" + "上牌城市" + shangpaiCityName)
                        .withTitle(nameString)
                        .withTargetUrl("http://www.carshop.example/mob/Catalog/Product?pid=" + pid)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .open();
            }
            break;
            case R.id.ll_zonghe_car: {
                //跳转到车辆综合状况
                Intent intent = new Intent(StarCarDetailActivity.this, CarVehicleConditionActivity.class);
                startActivity(intent);
            }
            break;
            // The title comes from the "name" extra of the launching Intent, not from the loaded
            // car name. The local intent1 shadows the field of the same name, which stays
            // unchanged.
            case R.id.ll_chankanmore: {
                Intent intent = getIntent();
                pid = intent.getIntExtra("pid", 1);
                String names = intent.getStringExtra("name");
                Intent intent1 = new Intent(this, MoreArgumentsActivity.class);
                intent1.putExtra("productid", pid);
                intent1.putExtra("title", names);
                startActivity(intent1);

            }
            break;
            // Serializes the full highlight list with an explicit ArrayList<String> type token.
            // The receiving screen gets a JSON array of every piece, including any beyond the
            // first eight shown here.
            case R.id.chakan_more_liangdian: {
                Intent intent = new Intent(this, MoreHightLightActivity.class);
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                String json = new Gson().toJson(listString, type);
                intent.putExtra("list", json);
                startActivity(intent);
            }

            break;
            // Sends the storeid set at the start of getCSInfo, so it is available even before the
            // store response arrives.
            case R.id.chakan_store: {
                Intent intent = new Intent(this, ScanStoreActivity.class);
                intent.putExtra("storeid", storeid);
                startActivity(intent);
            }
            break;
            // address1 is set only by a successful store response. Before that the map screen
            // receives a null "dizhi".
            case R.id.tv_daohang: {
                Intent intent = new Intent(this, GetStoreMapActivity.class);
                intent.putExtra("dizhi", address1);
                startActivity(intent);
            }
            break;
            // The favourite post itself goes through DoSelector, and the toast after it repeats
            // the server's message.
            case R.id.rl_shoucang: {
                String uid = (String) SPUserInfoUtil.get(StarCarDetailActivity.this, "Uid", "");
                if (uid.equals("")) {
                    toastMessage("请先登录");
                }
                DoSelector();
            }

            break;
            // Opens the appointment dialog, which collects and submits a phone number.
            case R.id.yuyue:

                popupDialog(this);

                break;

            // Opens the hotline dialog, whose confirm button places the call.
            case R.id.dianhua:
                popupPhoneDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards activity results to UMShareAPI, so the share callbacks above can fire for platforms
     * that report back through an activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //底部电话
    public void popupPhoneDialog(final Context context) {
        // Builds a centered, wrap-content dialog showing the hotline number. Confirming dismisses
        // it and starts ACTION_CALL with a tel: URI, which dials directly and needs the CALL_PHONE
        // permission.
        yuyueDialog = new CustomYuyueDialog(this);
        Window dialogWindow = yuyueDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView phone = (TextView) yuyueDialog.getTextphone();
        phone.setText("0123-4567890");
        yuyueDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuyueDialog.dismiss();
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "0123-4567890"));
                startActivity(intent);
            }
        });
        // Outside taps and the negative button both just close the dialog without calling.
        yuyueDialog.setCanceledOnTouchOutside(true);

        yuyueDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yuyueDialog.dismiss();
            }
        });
        yuyueDialog.show();

    }


    /**
     * Removes every "+86" and then requires exactly 11 digits beginning with 13, 15, 17 or 18.
     * Example: "+86" followed by 13 and nine digits passes, while a number starting with 14, or
     * one containing spaces or dashes, fails. A null number would throw at replace.
     */
    private boolean checkMobilePhone(String number) {
        Pattern p = null;
        Matcher m = null;
        p = Pattern.compile("^(13|15|18|17)[0-9]{9}$");
        String number1 = number.replace("+86", "");
        m = p.matcher(number1);
        return m.matches();
    }

    /**
     * Appointment dialog. An empty field and a badly formatted number each get their own toast and
     * keep the dialog open. A valid number is posted with pid and Source 1. A "true" reply toasts
     * and closes the dialog, any other status leaves it open silently, and a network failure
     * toasts its message.
     */
    public void popupDialog(final Context context) {
        confirmDialog = new CustomDialog(this);
        Window dialogWindow = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        final EditText editphone = (EditText) confirmDialog.getEditphone();
        // pid is reloaded from the launching Intent before the listener is set, so the submit
        // sends the listing shown on this screen.
        pid = getIntent().getIntExtra("pid", 1);
        confirmDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editphone.getText().toString() != null && !editphone.getText().toString().equals("")) {
                    if (!checkMobilePhone(editphone.getText().toString())) {
                        Toast.makeText(context, "对不起,请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
                        RequestParams params = new RequestParams();
                        params.put("pid", pid);
                        params.put("phone", editphone.getText().toString());
                        params.put("Source", 1);
                        request.getData(UrlUtils.SUBMITMARKET_PHONE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
                            @Override
                            public void success(String statusCode, String responseString) {
                                if (statusCode.equals("true")) {
                                    Toast.makeText(context, "恭喜您已提交成功", Toast.LENGTH_SHORT).show();
                                    confirmDialog.dismiss();
                                }
                            }

                            @Override
                            public void fail(int statusCode, String statusMsg) {
                                Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    Toast.makeText(context, "对不起,您未输入电话号码", Toast.LENGTH_SHORT).show();
                }


            }
        });
        confirmDialog.setCanceledOnTouchOutside(true);

        confirmDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Posts productId (the current pid), the stored uid as text, and Source 1 to the collection
     * endpoint. Whatever the status, the server's message is what the user sees. A network failure
     * is only logged under the "sms" tag.
     */
    private void DoSelector() {
        String uid = (String) SPUserInfoUtil.get(StarCarDetailActivity.this, "Uid", "");
        getSMSMessage = new GetSMSMessage();
        params = new RequestParams();
        params.put("productId", pid);
        params.put("uid", uid);
        params.put("Source", 1);
        getSMSMessage.getsms(UrlUtils.ADD_Collection, params, new GetSMSMessage.GetUserInfoListener() {
            @Override
            public void success(String statusCode, String SMSmessage) {
                if (statusCode.equals("true")) {
                    toastMessage(SMSmessage);
                } else {
                    toastMessage(SMSmessage);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                Log.d("sms", statusMsg);
            }
        });


    }


    /**
     * Drops the reference to the image adapter after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;

    }

    /**
     * Returns the registration label. It applies the same rule as the detail screen so the share
     * text matches what is shown.
     */
    public String getShangpai(String ontimeString) {
        // Starts from the not-registered label. Every branch below assigns a value, so the initial
        // one is never what the method returns.
        String shangpaiLabel = "未上牌";
        // Same precondition as the detail screen: the current date text must split on '-' into
        // year and month first. The ontime value must be non-null and contain a '-'.
        String timeString = app.refFormatNowDate();
        String[] currenttime = timeString.split("-");
        String yearString = currenttime[0];
        String monthString = currenttime[1];
        String[] ontimeParts = ontimeString.split("-");
        // Same example as on screen: in the current year with current month 05, an ontime month of
        // 07 returns the not-registered label and 03 returns year年03月. A year before the current
        // one always returns the formatted date.
        if (ontimeString.equals("2099-01")) {
            shangpaiLabel = "未上牌";
        } else if (Integer.parseInt(ontimeParts[0]) > Integer.parseInt(yearString)) {
            shangpaiLabel = "未上牌";
        } else if (Integer.parseInt(ontimeParts[0]) == Integer.parseInt(yearString)) {
            if (Integer.parseInt(ontimeParts[1]) > Integer.parseInt(monthString)) {
                shangpaiLabel = "未上牌";
            } else {
                shangpaiLabel = ontimeParts[0] + "年" + ontimeParts[1] + "月";
            }
        } else {
            shangpaiLabel = ontimeParts[0] + "年" + ontimeParts[1] + "月";
        }

        return shangpaiLabel;
    }

}
