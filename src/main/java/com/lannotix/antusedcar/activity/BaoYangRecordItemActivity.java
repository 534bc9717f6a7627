/*
 * Shows a full-screen swipeable gallery of images with a description text. onCreate parses the
 * "images" extra, a JSON array of image URLs, into imageList and calls initData. initData builds
 * one ImageView per URL, starts loading each image through ImageLoader and hands the prebuilt
 * views to MyAdapter on the ViewPagerFixed. initView separately fills the description from the
 * "content" extra.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.view.ViewPagerFixed;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BaoYangRecordItemActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bt_back;
    private ViewPagerFixed viewPager;
    private TextView save;
    private ArrayList<ImageView> imageViewArrayList;
    private ArrayList<String> imageList;
    private MyAdapter myAdapter;
    private TextView tv_miaosu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String images = intent.getStringExtra("images");
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic ArrayList<String> type. Gson needs it
        // because a plain class literal loses the element type.
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        imageList = gson.fromJson(images, type);
        // initData uses both imageList and viewPager, so it runs only after the list is parsed
        // here and after super.onCreate has returned.
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.baoyang_record_item;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        tv_miaosu = (TextView) findViewById(R.id.tv_miao);
        viewPager = (ViewPagerFixed) findViewById(R.id.gallery02);
        bt_back = (ImageView) findViewById(R.id.galler_back);
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        tv_miaosu.setText(content);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void initWidgetListener() {
        bt_back.setOnClickListener(this);
        // save没有绑定控件
        if (save != null)
        save.setOnClickListener(this);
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
        // Only the back button is handled; any other id does nothing.
        switch(v.getId()){
            case R.id.galler_back:
                finish();
                break;

        }
    }

    private void initData() {
        imageViewArrayList = new ArrayList<ImageView>();
        // All views are created up front, one per URL, so three URLs give three pages. Each image
        // fills in asynchronously when ImageLoader finishes.
        for (int i = 0; i < imageList.size(); i++) {
            final ImageView imageView = new ImageView(this);
            ImageLoader.getInstance().displayImage(imageList.get(i),
                    imageView, ImageLoaderOptions.options);
            imageViewArrayList.add(imageView);
        }
        myAdapter = new MyAdapter(imageViewArrayList);
        viewPager.setAdapter(myAdapter);
    }
    class MyAdapter extends PagerAdapter {
        /**
         * The page count is fixed at construction, and a null list gives 0 pages.
         */
        private int size;
        private ArrayList<ImageView> imageViewArrayList;
        public MyAdapter(ArrayList<ImageView> imageArrayList) {
            this.imageViewArrayList = imageArrayList;
            this.size = (imageArrayList == null ? 0 : imageArrayList.size());
        }
        // 返回POSITION_NONE，刷新时重新创建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // 返回页卡数量
        @Override
        public int getCount() {
            return size;
        }

        // 判断一个View是否和instantiateItem作用，标识完全一样
        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The identity check works because instantiateItem returns the view itself as the page
            // key.
            return view == object;
        }

        // 将view 添加到container里面去并返回
        @Override
        public Object instantiateItem(View container, int position) {
            // Attaches the prebuilt view for this position. An exception from addView is
            // swallowed, and the same view is still returned as the key.
            try {
                ((ViewPagerFixed) container).addView(imageViewArrayList
                        .get(position));
            } catch (Exception e) {
            }

            return imageViewArrayList.get(position);
        }

        /**
         * Detaches the prebuilt view so it can be attached again when the pager revisits that
         * position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(imageViewArrayList
                    .get(position));
        }
    }
}
