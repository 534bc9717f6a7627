/*
 * Loads the queryable brands when the screen opens, preselects one when a car name is passed in,
 * and lets the user pick another from a dialog. It then checks the VIN and the optional engine
 * number before handing everything to PayInfoActivity. selectBrand is the only place that sets the
 * chosen brand, so the price label and the engine field's visibility always follow it. brandList
 * stays null until the request succeeds, and the brand dialog does nothing before then.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.downloaddata.GetInsuranceRequest;
import com.lannotix.antusedcar.entity.SelectBrandBean;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 维保查询：选品牌（SelectBrand，带查询价格和是否需要发动机号），填车架号（和发动机号），去支付页 PayInfoActivity。
 * 首页进入时没有参数；车辆详情（flag=2）和拍卖详情（flag=1）带 brandName 和 vin。
 */
public class BaoYangSearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleText;
    private TextView brandText;
    private EditText vinEdit;
    private EditText engineEdit;
    private TextView priceText;
    private Button submit;
    /**
     * Null until SelectBrand answers with "true"; onClick checks it before building the dialog.
     */
    private List<SelectBrandBean.ResponseBean> brandList;
    /**
     * Null until selectBrand runs; while it is null, submit stops with a toast.
     */
    private SelectBrandBean.ResponseBean brand;//选中的品牌
    private String brandName;
    /**
     * 0 when opened without extras; only the value 1 changes anything, by making auctiontype 1.
     */
    private int flag;

    @Override
    protected int getContentViewId() {
        return R.layout.baoyang_search;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleText = (TextView) findViewById(R.id.erji_title_text);
        brandText = (TextView) findViewById(R.id.baoyang_brand);
        vinEdit = (EditText) findViewById(R.id.baoyang_vin);
        engineEdit = (EditText) findViewById(R.id.baoyang_engine);
        priceText = (TextView) findViewById(R.id.baoyang_price);
        submit = (Button) findViewById(R.id.baoyang_submit);
    }

    @Override
    protected void initGetData() {
        titleText.setText("维保查询");
        brandName = getIntent().getStringExtra("brandName");
        flag = getIntent().getIntExtra("flag", 0);
        // The VIN field is filled only when the extra is present, so a plain open keeps whatever
        // the layout holds.
        if (getIntent().getStringExtra("vin") != null) {
            vinEdit.setText(getIntent().getStringExtra("vin"));
        }
        getBrands();
    }

    //获取可查询的品牌
    private void getBrands() {
        GetInsuranceRequest request = new GetInsuranceRequest();
        // The brand list needs no request parameters, so null is passed.
        request.getData(UrlUtils.SelectBrand, null, new GetInsuranceRequest.GetInsuranceListener() {
            @Override
            public void success(String StateCode1, String sms) {
                // Only the exact string "true" counts as success; any other state code shows sms
                // as the error text.
                if (StateCode1.equals("true")) {
                    brandList = new Gson().fromJson(sms, SelectBrandBean.class).getResponse();
                    // 从车辆详情进入时，选中车名开头的品牌
                    for (int i = 0; brandName != null && i < brandList.size(); i++) {
                        // The loop does not stop at the first hit: every brand whose name is a
                        // prefix of brandName is selected in turn, so the last match in list order
                        // wins. For example, with brands "A" then "AB" and brandName "AB 5", "AB"
                        // ends up selected. A null brandName skips the loop.
                        if (brandName.startsWith(brandList.get(i).getBrand_name())) {
                            selectBrand(brandList.get(i));
                        }
                    }
                } else {
                    toastMessage(sms);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                toastMessage(errorMsg);
            }
        });
    }

    private void selectBrand(SelectBrandBean.ResponseBean b) {
        brand = b;
        brandText.setText(b.getBrand_name());
        priceText.setText("查询金额：" + b.getBrand_price() + "元");
        // Only the exact value "1" shows the engine number field; any other value hides it with
        // GONE, and submit then skips the engine check.
        engineEdit.setVisibility("1".equals(b.getIs_need_engine_number()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        brandText.setOnClickListener(this);
        submit.setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.baoyang_brand:
                // Before the brand list arrives there is nothing to pick, so the tap is ignored.
                if (brandList == null) {
                    return;
                }
                String[] names = new String[brandList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = brandList.get(i).getBrand_name();
                }
                // The dialog items follow brandList's order, so the tapped position indexes
                // straight back into it.
                new AlertDialog.Builder(this).setTitle("选择品牌").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectBrand(brandList.get(which));
                    }
                }).show();
                break;
            case R.id.baoyang_submit:
                // The VIN is trimmed and upper-cased before the length check, which requires
                // exactly 17 characters and checks nothing else; a lower-case 17-character VIN
                // with spaces around it passes and is sent in upper case.
                String vin = vinEdit.getText().toString().trim().toUpperCase();
                String engine = engineEdit.getText().toString().trim();
                if (brand == null) {
                    toastMessage("请选择品牌");
                } else if (vin.length() != 17) {
                    toastMessage("请输入17位车架号");
                } else if ("1".equals(brand.getIs_need_engine_number()) && engine.equals("")) {
                    // This check applies only when the brand's flag is "1", so other brands may
                    // submit an empty engine number.
                    toastMessage("请输入发动机号");
                } else {
                    Intent intent = new Intent(this, PayInfoActivity.class);
                    intent.putExtra("vin", vin);
                    intent.putExtra("brandid", brand.getBrand_id());
                    // The engine number is sent even when the brand does not need it, possibly as
                    // "".
                    intent.putExtra("engine", engine);
                    intent.putExtra("brandname", brand.getBrand_name());
                    // 拍卖详情进入的查询
                    intent.putExtra("auctiontype", flag == 1 ? 1 : 0);
                    // Flag 2 (car detail) and 0 (home) both give auctiontype 0 above; the price
                    // goes out as a double extra, so the receiver must read it as a double.
                    intent.putExtra("priced", (double) brand.getBrand_price());
                    startActivity(intent);
                }
                break;
        }
    }
}
