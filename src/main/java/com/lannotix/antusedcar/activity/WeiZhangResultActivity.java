/*
 * Shows traffic violation records received as the serializable "lists" extra in a ListView through
 * WeiZhangResultAdapter, under a top bar titled 查询结果. Its back image and back text both finish the
 * screen. Layout, view lookup, the top-bar title and the listeners come through the BaseActivity
 * hooks overridden here.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.WeiZhangResultAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.entity.WeiZhangQueryEntity;

import java.util.List;

public class WeiZhangResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleText;
    private TextView backTextView;
    private List<WeiZhangQueryEntity> list1;

    @Override
    protected int getContentViewId() {
        return R.layout.result_weizhang;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //领取上级界面数据
        list1= (List<WeiZhangQueryEntity>) getIntent().getSerializableExtra("lists");

        // Relies on super.onCreate having set the content view from getContentViewId, otherwise
        // this lookup would find nothing.
        ListView listView = (ListView) findViewById(R.id.weizhang_result);
        listView.setAdapter(new WeiZhangResultAdapter(this, list1));

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        backImageView= (ImageView) findViewById(R.id.erji_back_image);
        titleText= (TextView) findViewById(R.id.erji_title_text);
        backTextView= (TextView) findViewById(R.id.erji_back_text);


    }

    @Override
    protected void initGetData() {
        // Sets the title here; titleText is assigned in initView, so that hook must have run
        // first.
        initTopbar();
    }

    private void initTopbar() {
        titleText.setText("查询结果");
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.erji_back_image:
            case R.id.erji_back_text:
                finish();
                break;
        }
    }
}
