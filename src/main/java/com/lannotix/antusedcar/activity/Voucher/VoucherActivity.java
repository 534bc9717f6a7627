/*
 * Shows the user's vouchers in a pull-to-refresh list that is fetched from the server ten at a
 * time. When the activity is opened with a nonzero "price" extra, tapping rows picks vouchers
 * until their face values cover that price, and the picks are then returned to the caller as JSON.
 * initGetData resets the selection state, shows a progress dialog, wires the refresh listener and
 * requests page 1. getData's callback appends each page to the shared list and builds the adapter
 * and click handler only once. A pull-down clears the page counter, running total, picks and rows
 * before refetching, while a pull-up requests the next page.
 */
package com.lannotix.antusedcar.activity.Voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.PayInfoActivity;
import com.lannotix.antusedcar.adapter.VoucherListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.entity.VoucherUploadBean;
import com.lannotix.antusedcar.entity.VouchersBean;
import com.lannotix.antusedcar.popupwindow.CustomDialogTips;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backImageView;
    private TextView titleText;
    private CustomProgressDialog dialog;
    /**
     * Rows from all loaded pages, in order; null until the first successful response. The adapter
     * is built on this same list, so clear and addAll here show up after notifyDataSetChanged.
     */
    private ArrayList<VouchersBean.MessageBean> list;
    private VoucherListAdapter mAdapter;
    private PullToRefreshListView pullToRefreshListView;// 下拉刷新组件
    /**
     * Page number sent as pageIndex; it starts at 1 and grows by one per pull-up.
     */
    private int addtimes;
    private CustomYuyueDialog useDialog;
    /**
     * Amount the picks must cover, read from the "price" extra with a default of 0. When it is 0
     * no item click listener is set, so the list is view-only.
     */
    private double price;
    private Intent intent;
    /**
     * Running sum of face value times chosen count over all picks; compared against the double
     * price.
     */
    private int nowPrice;//已选的价格
    /**
     * One record per successful pick click, kept in click order and turned into the JSON result
     * once nowPrice reaches price.
     */
    private List<VoucherUploadBean> nlist;//记录所选的代金券
    @Override
    protected int getContentViewId() {
        return R.layout.voucher_activity;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleText = (TextView) findViewById(R.id.erji_title_text);
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.voucher_listview);
    }

    @Override
    protected void initGetData() {
        nlist=new ArrayList<>();
        price=getIntent().getDoubleExtra("price",0);
        nowPrice=0;
        initTopbar();
        showDialog();
        // Paging starts at 1, and the refresh listener is set before the first request goes out.
        addtimes=1;
        AddRefresh();
        getData(addtimes);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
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
                this.finish();
                break;
            // Casts the view's tag to int, so the tag must hold an Integer that indexes list.
            case R.id.use_info:
                popupTips((int)v.getTag());
                break;
        }
    }

    //代金券说明
    private void popupTips(int postion) {
        // Shows the explain text of the row at that index in a tips dialog titled with the fixed
        // caption.
        CustomDialogTips.Builder bustomBuilder = new CustomDialogTips.Builder(this)
                .setTitle("使用说明").setMessage(list.get(postion).getExplain());
        bustomBuilder.create().show();
    }

    //获取数据
    private void  getData(int pageIndex){
        // Falls back to an empty uid when no "Uid" is stored in preferences.
        final String uid = (String) SPUserInfoUtil.get(this, "Uid", "");
        GetDataRequest getDataRequest=new GetDataRequest();
        RequestParams params=new RequestParams();
        params.put("uid",uid);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",10);
        getDataRequest.getData(UrlUtils.VouchersList, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // The listener reports success as the string "true"; any other value counts as a
                // failed query.
                if (statusCode.equals("true")){
                    if (list == null) {
                        list = new ArrayList<VouchersBean.MessageBean>();
                    }
                    Gson gson = new Gson();
                    VouchersBean vouchersBean = gson.fromJson(responseString,VouchersBean.class);
                    List<VouchersBean.MessageBean> mList = vouchersBean.getMessage();
                    // Appends rather than replaces; a pull-down has already emptied the list, so
                    // page 1 then starts fresh.
                    list.addAll(mList);
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    // The adapter and the click handler are created only on the first successful
                    // load, and later pages only trigger a notify. As a result, price must already
                    // be nonzero at that moment for selection to be enabled.
                    if (mAdapter == null) {
                        mAdapter = new VoucherListAdapter(VoucherActivity.this, list,VoucherActivity.this);
                        pullToRefreshListView.setAdapter(mAdapter);
                        if(price!=0){
                            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Shifts the clicked position down by one to index list,
                                    // because the header row of the pull-to-refresh list takes
                                    // position 0.
                                    int postion=position-1;
                                    // Only vouchers of type 1 can be picked; every other type
                                    // shows a toast and leaves the totals unchanged.
                                    if (list.get(postion).getType()==1) {
                                        // A voucher whose chosen count already equals its
                                        // available count cannot be picked again.
                                        if (list.get(postion).getChooeseCount() == list.get(postion).getCount()) {
                                            toastMessage("该代金劵已全部选择");
                                            return;
                                        }
                                        // Once the total has reached price the click does nothing,
                                        // although the activity normally finishes before that can
                                        // happen.
                                        if (nowPrice < price){
                                            int a;
                                            // Takes the number of vouchers of this face value
                                            // needed to cover what remains, rounded up. For
                                            // example, with price 250, nowPrice 0 and face 100,
                                            // 250/100 truncates to 2. The remainder of 50 is not
                                            // zero, so a becomes 3 and nowPrice becomes 300.
                                            a = (int) ((price- nowPrice) / list.get(postion).getPrice());
                                            if ((price- nowPrice)%list.get(postion).getPrice()!=0){
                                                a++;
                                            }
                                            //如果a大于这种面值的个数则设为其个数
                                            if (a>list.get(postion).getCount()){
                                                a=list.get(postion).getCount();
                                            }
                                            //选中的个数
                                            list.get(postion).setChooeseCount(a);
                                            //加上选中的钱数
                                            nowPrice+=list.get(postion).getPrice()*a;
                                            mAdapter.notifyDataSetChanged();
                                            VoucherUploadBean voucherUploadBean = new VoucherUploadBean();
                                            voucherUploadBean.setCount(list.get(postion).getChooeseCount());
                                            voucherUploadBean.setPrice(list.get(postion).getPrice());
                                            voucherUploadBean.setDateTime(list.get(postion).getTermOfValidity());
                                            // The record copies this voucher's chosen count, face
                                            // value and validity date.
                                            nlist.add(voucherUploadBean);
                                            // Covered: every record collected so far is serialized
                                            // with the keys "count", "DateTime" and "price".
                                            if (nowPrice>=price){
                                                JSONArray jsonArray=new JSONArray();
                                                JSONObject jsonObject=new JSONObject();
                                                int n=nlist.size();
                                                for (int i=0;i<n;i++){
                                                    JSONObject jl=new JSONObject();
                                                    try {
                                                        jl.put("count",nlist.get(i).getCount());
                                                        jl.put("DateTime",nlist.get(i).getDateTime());
                                                        jl.put("price",nlist.get(i).getPrice());

                                                    } catch (JSONException e) {
                                                        // A failed put is only printed, and the partly
                                                        // filled object is still added to the array.
                                                        e.printStackTrace();
                                                    }
                                                    jsonArray.put(jl);
                                                }
                                                String str = jsonArray.toString();
                                                Log.e("zhl",str);
                                                // Returned to the caller through setResult. The
                                                // extras hold the JSON string and the int total,
                                                // which can exceed price by up to one face value.
                                                intent=new Intent(VoucherActivity.this,PayInfoActivity.class);
                                                intent.putExtra("json",str);
                                                intent.putExtra("price", nowPrice);
                                                VoucherActivity.this.setResult(RESULT_OK, intent);
                                                VoucherActivity.this.finish();
                                            }
                                        } else {
                                            return;
                                        }

                                    } else {
                                        toastMessage("该代金劵类型不适用");
                                        return;
                                    }
                                }
                            });
                        }
                    }  else {
                        // A later page only refreshes the adapter that already exists.
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-"true" status hides the progress dialog, shows a "no data" toast and
                    // stops the refresh spinner. The list keeps whatever rows it already holds.
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    toastMessage("没有查询到信息");
                    if (pullToRefreshListView != null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // A network-level failure is handled the same way, but it shows the message
                // supplied by the listener.
                if(dialog!=null){
                    dialog.dismiss();
                }
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                toastMessage(statusMsg);
            }
        });
    }

    /**
     * Builds a centered, content-sized dialog that shows the explain text of the row at postion.
     * The positive button and the image are hidden, so the dialog can only be closed through the
     * negative button or by tapping outside it.
     */
    public void popupExplainDialog(Context context, int postion) {
        useDialog = new CustomYuyueDialog(this);
        Window dialogWindow = useDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView textphone = (TextView) useDialog.getTextphone();
        textphone.setText(list.get(postion).getExplain());
        Button button = (Button) useDialog.getpositionButton();
        button.setVisibility(View.GONE);
        useDialog.getImage().setVisibility(View.GONE);
        TextView title_text = (TextView) useDialog.getTitle();
        title_text.setText("使用说明");
        useDialog.setCanceledOnTouchOutside(true);
        useDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useDialog.dismiss();
            }
        });
        useDialog.show();
    }
    //显示对话框
    private void showDialog() {
        // Frame-animated progress dialog that cannot be closed by tapping outside; only the
        // request callbacks dismiss it.
        dialog=new CustomProgressDialog(this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
    //顶部TopBar
    private void initTopbar() {
        titleText.setText("代金劵");
    }
    //刷新
    private void AddRefresh() {
        // Sets up the list's date-labelled refresh header here, and again on each refresh in
        // changeList.
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, this);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        changeList(true);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        changeList(false);
                    }
                });
        // BOTH enables pulling down to reload and pulling up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    private void changeList(boolean isPullDownToRefresh) {
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView,
                this);
        if (isPullDownToRefresh) {
            // A pull-down throws away all picks along with the rows, since each chosen count lives
            // on the row objects being cleared. Clearing and notifying first empties the list
            // before page 1 arrives.
            addtimes = 1;
            nowPrice = 0;
            nlist.clear();
            if (null != list) {
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A pull-up keeps the rows and picks, and the response of the next page is appended
            // below them.
            addtimes++;
        }
        getData(addtimes);
    }
}
