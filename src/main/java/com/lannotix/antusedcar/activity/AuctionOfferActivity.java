/*
 * Runs a live bidding screen for one auction, identified by the "aid" and "BidNb" intent extras.
 * It loads paged auction details from the server and shows prices, a countdown, the bid list and
 * the deal history. It also keeps a long-polling hub connection open that pushes events. A type
 * "1" event reloads the bid list from page one, and a type "2" event announces an instant purchase
 * and closes the screen. Bids go through DoOffer, then optional confirmation and password dialogs,
 * then DoQuote. Paging state (addtimes, list) and the request params field are shared between the
 * loading and bidding paths.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.account.RechargeActivity;
import com.lannotix.antusedcar.adapter.AuctionerHistoryListAdapter;
import com.lannotix.antusedcar.adapter.AuctionerNewListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomDialogPassWord;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.AuctionOfferRequest;
import com.lannotix.antusedcar.entity.AuctionOfferBean;
import com.lannotix.antusedcar.utils.MoneyTool;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.TimeTextView;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubInvokeCallback;
import com.zsoft.signala.hubs.HubOnDataCallback;
import com.zsoft.signala.hubs.IHubProxy;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller that wires the hub connection, paging loads, price labels and bid submission
 * together through shared fields.
 */
public class AuctionOfferActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backImageView;
    private TextView backTextView;
    private TextView titleTextView;

    private CustomListView listview;

    private TextView AuctionProductName, SeckillPrice, OnsetPrice, NowPrice, AuctionTimes, downtimeTextView;
    private TimeTextView timeTextView;
    private Button auctionButton;
    private EditText auctionPricEditText;
    private ImageView auctionIV;
    /**
     * Countdown parts filled in setData from the remaining time and passed to timeTextView as
     * {day, hour, minute, second}.
     */
    private int hour,minute,second,day;

    private TextView antcheRule;
    private CustomDialogPassWord customDialog;      //密码框
    private CustomProgressDialog dialog;

    private AuctionerNewListAdapter myAdapter;
    private PullToRefreshScrollView scrollView;

    /**
     * 1-based page index for getData. It is reset to 1 on pull-down and on a type "1" push, and
     * advanced by one on pull-up.
     */
    private int addtimes;
    private AuctionOfferRequest auctionOfferRequest;
    private AuctionOfferBean auctionOfferBean;
    private List<AuctionOfferBean.AuctionRecordListBean> auctionRecordList;
    /**
     * Bid records accumulated across pages; the bid list adapter is built once over this same
     * instance, so it must be cleared and appended to rather than replaced.
     */
    private List<AuctionOfferBean.AuctionRecordListBean> list;
    private TextView PledgeTextview, AddPrice;
    private RequestParams params;
    private List<AuctionOfferBean.AuctionRecordHistoryBean> auctionRecordHistory;
    private LinearLayout historyLaout;
    private CustomListView historyList;
    private AuctionerHistoryListAdapter historyAdapter;
    private CustomMiaoshaDialog miaoshaDialog;
    private TextView Recharge;
    /**
     * Instant-buy price in plain units, computed in DoOffer from the label text times 10000 and
     * sent as the price of a type 2 offer.
     */
    private double seckillPrice;
    private CustomYuyueDialog confirmDialog;
    /**
     * Parsed seckill value from the last load; zero, including before the first load completes,
     * makes DoOffer take the ordinary-bid path.
     */
    private double miaoshaprice;

    /**
     * The progress dialog is dismissed only by the getData callbacks or by setData, so each load
     * path must end in one of them.
     */
    private void showDialog(){
        dialog = new CustomProgressDialog(this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleTextView is bound only in initView, so initTitle depends on super.onCreate having
        // already bound the views.
        showDialog();
        initTitle();
        beginConnect();
    }

    /**
     * Set by beginConnect; stays null if proxy creation fails.
     */
    private IHubProxy hub = null;
    /**
     * Skips the reconnect check on the first onStart, because onCreate has just started the
     * connection itself.
     */
    private boolean isFirst=true;
    private ConnectionState currentConnectState;
    /**
     * Becomes true only after the first Connected state and is cleared in onDestroy; ReStart does
     * nothing while it is false.
     */
    private boolean isOrNotRestart=false;
    /**
     * Built during field initialization with this activity as context, so it exists before
     * onCreate and is started from beginConnect.
     */
    private HubConnection conn = new HubConnection(UrlUtils.HUB_URL, this, new LongPollingTransport()) {
        @Override
        public void OnError(Exception exception) {
        }

        @Override
        public void OnMessage(String message) {
        }

        @Override
        public void OnStateChanged(StateBase oldState, StateBase newState) {
            // Mirrors each hub state into currentConnectState, which onStart reads to decide
            // whether to reconnect.
            switch (newState.getState()) {
                case Connected:
                    isOrNotRestart=true;
                    currentConnectState = ConnectionState.Connected;
                    // Every Connected transition, including those after ReStart, re-sends the
                    // auctionIndexLoad registration so pushes for this auction resume.
                    sendMessage();
                    break;
                case Disconnected:
                    currentConnectState = ConnectionState.Disconnected;
                    // A dropped connection restarts itself, but only once a connection has
                    // succeeded and the screen is not being destroyed.
                    ReStart();
                    break;
                case Connecting:
                    currentConnectState = ConnectionState.Connecting;
                    break;
                case Reconnecting:
                    currentConnectState = ConnectionState.Reconnecting;
                    break;
                case Disconnecting:
                    currentConnectState = ConnectionState.Disconnecting;
                    break;
            }
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        // When the screen returns to the foreground without a live connection, it reconnects; the
        // very first start is skipped.
        if (currentConnectState!= ConnectionState.Connected){
            if(!isFirst) {
                ReStart();
            }
        }
        isFirst=false;
    }

    /**
     * Stops and starts the same HubConnection instead of building a new one, so the proxy and the
     * sendAuctionBid handler registered in beginConnect are reused.
     */
    private void ReStart(){
        if (isOrNotRestart) {
            conn.Stop();
            conn.Start();
        }
    }

    /**
     * The proxy and its sendAuctionBid handler are registered before conn.Start, so pushes that
     * arrive right after connecting are handled.
     */
    private void beginConnect(){
        try {
            hub = conn.CreateHubProxy("maYiPush");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        try {
            hub.On("sendAuctionBid", new HubOnDataCallback() {
                @Override
                public void OnReceived(JSONArray jsonArray) {
                    try {
                        // Each array element is handled as one JSON message; a null element ends
                        // the loop early.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            if (jsonArray.opt(i) == null) {
                                break;
                            } else {
                                Log.e("zhl", jsonArray.opt(i).toString());
                                // All backslashes are stripped before parsing, so an escaped
                                // payload like {\"type\":\"1\"} becomes {"type":"1"}; backslashes
                                // inside values are removed as well.
                                String string=jsonArray.opt(i).toString().replace("\\","");
                                Log.e("zhl","string="+string);
                                JSONObject object=new JSONObject(string);
                                // Type "1" means the bids changed: clear the shown list and
                                // refetch page one, so new bids appear at the top instead of being
                                // appended.
                                if (object.getString("type").equals("1")){
                                    if (list!=null){
                                        list.clear();
                                        if (myAdapter!=null){
                                            myAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    addtimes=1;
                                    getData(addtimes);
                                }else if(object.getString("type").equals("2")){

                                    confirmDialog = new CustomYuyueDialog(AuctionOfferActivity.this);
                                    Window dialogWindow = confirmDialog.getWindow();
                                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                    dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
                                    lp.width = LayoutParams.WRAP_CONTENT; // 宽度
                                    lp.height = LayoutParams.WRAP_CONTENT; // 高度
                                    dialogWindow.setAttributes(lp);
                                    TextView textphone=(TextView)confirmDialog.getTextphone();
                                    TextView titleTextView = (TextView) confirmDialog.getTitle();
                                    ImageView imageView = (ImageView) confirmDialog.getImage();
                                    LinearLayout naLayout = (LinearLayout) confirmDialog.getLayout();
                                    LinearLayout yincang = (LinearLayout) confirmDialog.getYincang();
                                    yincang.setVisibility(View.GONE);
                                    naLayout.setVisibility(View.GONE);
                                    titleTextView.setText("秒杀提示");
                                    imageView.setVisibility(View.GONE);
                                    textphone.setText("该车已被"+object.getString("nickname")+"秒杀！");
                                    confirmDialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                            Intent intent=new Intent();
                                            // The caller receives RESULT_OK with flag=true, and
                                            // the local broadcast tells other listeners, before
                                            // this screen finishes.
                                            intent.putExtra("flag",true);
                                            setResult(RESULT_OK,intent);
                                            BroadCastOrder();
                                            finish();
                                        }
                                    });
                                    confirmDialog.setCanceledOnTouchOutside(true);

                                    confirmDialog.show();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // The catch wraps the whole loop, so one bad message also drops any
                        // remaining elements in the same array.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
        }

        conn.Start();
    }


    /**
     * Sent only through LocalBroadcastManager, so only receivers registered in this process for
     * this action get state "miaosha".
     */
    private void BroadCastOrder(){
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "miaosha");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before Stop so the Disconnected state change caused by stopping does
        // not trigger ReStart.
        isOrNotRestart=false;
        if (conn!=null)
            conn.Stop();
    }

    /**
     * Registers this client for one auction by invoking auctionIndexLoad with a single "BidNb,uid"
     * string. Both callbacks ignore the result.
     */
    private void sendMessage(){
        HubInvokeCallback callback=new HubInvokeCallback(){
            @Override
            public void OnResult(boolean succeeded, String response) {
            }
            @Override
            public void OnError(Exception ex) {
            }
        };
        List<String> args1 = new ArrayList<>();
        String uid=(String)SPUserInfoUtil.get(this,"Uid","");
        // Without a stored uid the pair ends in -1; for example, BidNb "88" and an empty uid give
        // "88,-1".
        if (uid.equals("")){
            args1.add(getIntent().getStringExtra("BidNb")+",-1");
        }else {
            args1.add(getIntent().getStringExtra("BidNb") + "," + uid);
        }
        hub.Invoke("auctionIndexLoad", args1, callback);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.auction_offer;
    }

    private void initTitle(){
        titleTextView.setText("报价大厅");
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView=(ImageView) findViewById(R.id.erji_back_image);
        backTextView=(TextView) findViewById(R.id.erji_back_text);
        titleTextView=(TextView)findViewById(R.id.erji_title_text);

        listview=(CustomListView)findViewById(R.id.auction_offer_list);
        AuctionProductName=(TextView)findViewById(R.id.auction_product_name);
        SeckillPrice=(TextView)findViewById(R.id.seckill_price);
        OnsetPrice=(TextView)findViewById(R.id.onset_price);
        NowPrice=(TextView) findViewById(R.id.now_price);
        AuctionTimes=(TextView)findViewById(R.id.times_auction);
        downtimeTextView=(TextView) findViewById(R.id.id_downtime);
        timeTextView=(TimeTextView) findViewById(R.id.id_downtime_text);
        auctionButton=(Button)findViewById(R.id.auction_btn);
        auctionPricEditText=(EditText)findViewById(R.id.auction_price);
        auctionIV=(ImageView)findViewById(R.id.auctionIV);
        antcheRule=(TextView)findViewById(R.id.antche_ruletext);
        scrollView=(PullToRefreshScrollView)this.findViewById(R.id.auction_carScrollview);
        PledgeTextview=(TextView)this.findViewById(R.id.pledge_textview);
        AddPrice=(TextView)this.findViewById(R.id.add_price);
        Recharge=(TextView)findViewById(R.id.recharge);
        historyLaout = (LinearLayout) findViewById(R.id.history_layout);
        historyList = (CustomListView) findViewById(R.id.auction_offer_history_list);

    }

    @Override
    protected void initGetData() {
        // Initial load always starts at page one, independent of any earlier paging.
        addtimes=1;
        getData(addtimes);
        PulltoRefreshDate();        //分页

    }

    /**
     * Pull-down restarts paging and pull-up loads the next page; both go through changeList.
     */
    private void PulltoRefreshDate() {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(scrollView, this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                changeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                changeList(false);
            }
        });

        // BOTH enables pull-down and pull-up on the same scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        auctionButton.setOnClickListener(this);
        antcheRule.setOnClickListener(this);
        Recharge.setOnClickListener(this);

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
        switch (v.getId()){
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
            case R.id.antche_ruletext:      //蚂蚁车规则说明
                Intent intent=new Intent(this,AntcheRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge:             //充值
                Intent intentRecharge=new Intent(this,RechargeActivity.class);
                startActivity(intentRecharge);
                break;
            case R.id.auction_btn:          //出价

                DoOffer();
                break;
        }
    }

    /**
     * Chooses between an ordinary bid (type 1, the typed price) and an instant purchase (type 2,
     * the seckill price). The instant path is taken only when a seckill price exists and the typed
     * amount reaches it.
     */
    private void DoOffer() {
        if (miaoshaprice==0){
            // The placeholder prompt text counts as empty input, just like an empty field.
            if (auctionPricEditText.getText().toString().length() == 0 || auctionPricEditText.getText().toString().equals("请输入您的报价")) {
                toastMessage("请输入报价");
            } else{
                params = new RequestParams();
                params.put("type", 1);
                params.put("price", auctionPricEditText.getText().toString());
                DoQuote();
            }
        }else {
            // The label was written by setData as the prefix plus getSeckill, so stripping the
            // prefix recovers the raw seckill string.
            String price=SeckillPrice.getText().toString();
            price=price.replace("秒杀价:","");
            // The parsed value is scaled by 10000; for example, if MoneyTool.quWanHouZhui returns
            // "3.5", seckillPrice becomes 35000.
            seckillPrice=Double.parseDouble(MoneyTool.quWanHouZhui(price))*10000;

            if (auctionPricEditText.getText().toString().length() == 0 || auctionPricEditText.getText().toString().equals("请输入您的报价")) {
                toastMessage("请输入报价");
            } else {
                params = new RequestParams();
                // A typed amount at or above the instant price triggers a confirmation; for
                // example, 40000 against 35000 asks to buy outright, while 30000 is sent as a
                // normal bid.
                if (Double.parseDouble(auctionPricEditText.getText().toString()) >= seckillPrice) {
                    miaoshaDialog = new CustomMiaoshaDialog(this);        //以下为秒杀确认提示框
                    Window dialogWindow = miaoshaDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
                    lp.width = LayoutParams.WRAP_CONTENT; // 宽度
                    lp.height = LayoutParams.WRAP_CONTENT; // 高度
                    dialogWindow.setAttributes(lp);
                    miaoshaDialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miaoshaDialog.dismiss();
                            // ispwd from the last loaded bean decides whether a password dialog
                            // must come before the instant purchase.
                            if (auctionOfferBean.isIspwd()) {
                                popupDialog();
                            } else {
                                // The submitted price is seckillPrice, not the typed amount, so
                                // typing 40000 against a 35000 instant price sends 35000.
                                params.put("type", 2);
                                params.put("price", seckillPrice);
                                DoQuote();
                            }
                        }
                    });
                    miaoshaDialog.setCanceledOnTouchOutside(true);
                    miaoshaDialog.setOnNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            miaoshaDialog.dismiss();
                        }
                    });
                    miaoshaDialog.show();
                } else {
                    params.put("type", 1);
                    params.put("price", auctionPricEditText.getText().toString());
                    DoQuote();
                }
            }
        }
    }

    /**
     * Password step for instant purchase. On confirm it adds mspwd to the params field, as it
     * holds at click time, next to type 2 and the instant price, then submits.
     */
    public void popupDialog() {
        customDialog = new CustomDialogPassWord(this);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        lp.width = LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        final EditText editPwd=(EditText)customDialog.getEditpwd();
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.put("type", 2);
                params.put("price",seckillPrice);
                params.put("mspwd",editPwd.getText().toString());
                DoQuote();
            }
        });
        customDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Completes the params built by the caller with user, auction and device fields, then posts
     * the offer. The bid button stays disabled until either callback runs, which blocks double
     * submission.
     */
    private void DoQuote() {

        String uid=(String)SPUserInfoUtil.get(this,"Uid","");
        auctionOfferRequest=new AuctionOfferRequest();
        auctionButton.setEnabled(false);        //提交时按钮设置为不可用
        params.put("uid",uid);
        // aid falls back to -1 if the intent has no such extra.
        params.put("aid",getIntent().getIntExtra("aid",-1));
        params.put("RegistrationId",app.getRegistrationId());
        params.put("terminal",0);
        auctionOfferRequest.getData(UrlUtils.AUCTION_OFFER, params,new AuctionOfferRequest.AuctionOfferListener() {

            @Override
            public void success(String statusCode, String responseString) {
                auctionButton.setEnabled(true);
                // A "true" status is success: other screens get state "chujia" and the input is
                // cleared. The server message is shown whether or not the bid succeeded.
                if (statusCode.equals("true")){
                    BroadCastOrder1();
                    auctionPricEditText.setText("");
                }
                try {
                    JSONObject object=new JSONObject(responseString);
                    toastMessage(object.getString("message"));
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // On a transport failure the button is only re-enabled; no message is shown.
                auctionButton.setEnabled(true);     //提交服务器失败后恢复按钮可用

            }
        });
    }

    /**
     * Same local broadcast action as BroadCastOrder, but with state "chujia" after a successful
     * bid.
     */
    private void BroadCastOrder1(){
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("state", "chujia");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 数据请求
     */
    protected void getData(int addtimes) {
        // Replaces the shared params field with a fresh page request of 10 records; a bid being
        // built in an open dialog reads the field only when its confirm button is clicked.
        GetDataRequest getDataRequest = new GetDataRequest();
        params=new RequestParams();
        params.put("aid",getIntent().getIntExtra("aid",-1));
        params.put("pageIndex",addtimes);
        params.put("pageSize",10);
        getDataRequest.getData(UrlUtils.JINGJIA_DETAIL, params,new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // On success setData both fills the views and ends the refresh and progress
                // dialog; the other branches end them here.
                if (statusCode.equals("true")) {
                    Gson gson = new Gson();
                    auctionOfferBean = gson.fromJson(responseString, AuctionOfferBean.class);
                    setData();
                } else {
                    if (scrollView!=null){
                        scrollView.onRefreshComplete();
                    }
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    toastMessage(responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (scrollView!=null) {
                    scrollView.onRefreshComplete();
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * Fills every label from the loaded bean, restarts or updates the countdown, appends the page
     * to list, and shows history only for page one.
     */
    private void setData() {
        AuctionProductName.setText(auctionOfferBean.getAname());            //所拍车名

        // Refreshed on every page load, so DoOffer always uses the latest seckill value.
        miaoshaprice=Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getSeckill()));

        // With no instant price the label is hidden and keeps its old text; DoOffer reads that
        // text only when miaoshaprice is nonzero.
        if (Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getSeckill()))==0){
            SeckillPrice.setVisibility(View.GONE);
        }else {
            SeckillPrice.setText("秒杀价:" + auctionOfferBean.getSeckill());        //秒杀价
        }
        if (Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getOnset()))==0){
            OnsetPrice.setText("无起拍价");
        }else {
            OnsetPrice.setText("起拍价:" + auctionOfferBean.getOnset());        //起拍价
        }

        if (Double.parseDouble(MoneyTool.quWanHouZhui(auctionOfferBean.getNowPrice()))==0){
            NowPrice.setText("暂无报价");
        }else {
            NowPrice.setText("现价:" + auctionOfferBean.getNowPrice());            //现价
        }
        AuctionTimes.setText(auctionOfferBean.getCount() + "人次出价");          //已有X人出价
        AddPrice.setText("注:" + auctionOfferBean.getOfferHallMessage());
        ImageLoader.getInstance().displayImage(auctionOfferBean.getShowImg(), auctionIV);

        // Compares the device clock against the parsed end time; a past end time shows the ended
        // text instead of the countdown.
        if (System.currentTimeMillis()>TimesTamp.getLongDate(auctionOfferBean.getEndTime())){
            timeTextView.setVisibility(View.GONE);
            downtimeTextView.setVisibility(View.VISIBLE);
            downtimeTextView.setText("已结束");
        }else {
            timeTextView.setVisibility(View.VISIBLE);
            downtimeTextView.setVisibility(View.GONE);
            // Remaining seconds are converted to milliseconds and formatted as
            // hours:minutes:seconds, and hours may exceed 24; for example, "50:10:05" becomes day
            // 2, hour 2, minute 10, second 5.
            String timestime = TimesTamp.millisToStringModel((long)auctionOfferBean.getEndTimeSeconds()*1000, true, true, "", "", "");
            String[] timesarray = timestime.split(":");
            hour = Integer.parseInt(timesarray[0]);
            minute = Integer.parseInt(timesarray[1]);
            second = Integer.parseInt(timesarray[2]);
            if (hour < 24) {
                day = 0;
            } else {
                day = hour / 24;
                hour = hour - day * 24;
            }
            int[] times = new int[]{day, hour, minute, second};
            // A zero remainder shows the ended text, but the zero times are still handed to the
            // timer below.
            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                timeTextView.setVisibility(View.GONE);
                downtimeTextView.setVisibility(View.VISIBLE);
                downtimeTextView.setText("已结束");
            }
            timeTextView.setTimes(times);
            // The timer is started only once; later loads just replace its times through setTimes.
            if (!timeTextView.isRun()) {
                timeTextView.run();
            }
        }
        auctionRecordList=auctionOfferBean.getAuctionRecordList();       //出价列表
        // Created lazily and reused, so the adapter keeps pointing at the same list across loads.
        if (list==null){
            list=new ArrayList<>();
        }
        auctionRecordHistory=auctionOfferBean.getAuctionRecordHistory();        //历史成交列表
        dialog.dismiss();
        if (scrollView!=null){
            scrollView.onRefreshComplete();
        }
        // An empty page leaves list unchanged and shows a no-more-bids message; addtimes is not
        // reduced again.
        if (auctionRecordList.size()==0){
            toastMessage("没有更多报价");
        }else {
            list.addAll(auctionRecordList);
            // The adapter is created on the first non-empty page; later pages only notify it of
            // the appended rows.
            if (myAdapter==null){
                myAdapter=new AuctionerNewListAdapter(this,list,this);
                listview.setAdapter(myAdapter);
            }else {
                myAdapter.notifyDataSetChanged();
            }
        }
        // History is handled only on page one. Once historyAdapter exists, later page-one loads
        // only toggle visibility, and the adapter keeps the first history list it was given.
        if (addtimes==1) {
            if (auctionRecordHistory.size() == 0){
                historyLaout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
            }else {
                historyLaout.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
                if (historyAdapter == null) {
                    historyAdapter = new AuctionerHistoryListAdapter(this, auctionRecordHistory, this);
                    historyList.setAdapter(historyAdapter);
                }
            }
        }

    }

    /**
     * Pull-down resets to page one and clears list before the request, so the reload is not
     * appended to old rows; pull-up requests the following page.
     */
    private void changeList(boolean down) {

        // Re-applies the refresh header setup on every pull before the request starts.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(scrollView,this);
        if (down) {
            addtimes=1;
            if(list!=null){
                list.clear();
                if (myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                }
            }

        } else {
            addtimes++;
        }
        getData(addtimes);
    }
}
