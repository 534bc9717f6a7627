/*
 * Shows the web page given by the BannerUrl extra, with JavaScript on, under the title from the
 * ExtField1 extra, and lets the user share that link through the Umeng share panel. When opened
 * with fromWelcomPage set, the share icon is hidden, and both the bar's back controls and the
 * system back key first start the guide page on first run or the main screen otherwise. Share
 * outcomes come back through umShareListener, and onActivityResult passes activity results on to
 * the share SDK.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.guidepage.GuidePage;

/**
 * 顶部滚动栏目跳转界面
 *
 *
 */
public class ToBannerActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTextView;
    private TextView titleTextView;
    /**
     * Page title from the intent; it is also the text of the share.
     */
    private String title;
    private ImageView backImageView,fenxiangImageView;
    private WebView webView = null;
    /**
     * Address loaded in the WebView and sent as the share's target link.
     */
    private String BannerUrl;
    /**
     * Set from the fromWelcomPage extra; when true it hides sharing and sends every exit through
     * gotoGuidePageOrMainActivity.
     */
    private boolean isFromWelcome;

    @Override
    protected int getContentViewId() {
        return R.layout.help_news_detail;
    }

    @Override
    protected void initVariable() {

    }
    private void initTopbar() {
        title = getIntent().getStringExtra("ExtField1");
        titleTextView.setText(title);
    }
    /**
     * 加载网页
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void init() {
        BannerUrl= getIntent().getStringExtra("BannerUrl");
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links tapped in the page load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BannerUrl);
    }
    @Override
    protected void initView() {
        backTextView= (TextView) findViewById(R.id.erji_back_text);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        webView = (WebView) findViewById(R.id.news_webview);
        fenxiangImageView= (ImageView) findViewById(R.id.erji_fenxiangimg);
        // Read here so the share icon is set before the screen is used, and so onClick and
        // onBackPressed see the same value.
        isFromWelcome=getIntent().getBooleanExtra("fromWelcomPage",false);
        if(isFromWelcome){
            fenxiangImageView.setVisibility(View.GONE);
        }else {
            fenxiangImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initGetData() {
        initTopbar();
        init();
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        fenxiangImageView.setOnClickListener(this);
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
            case R.id.erji_back_text:
                // From the welcome flow the next screen is started first and then this one
                // finishes, the same order onBackPressed uses.
                if(isFromWelcome){
                    gotoGuidePageOrMainActivity();
                }
                finish();
                break;
            case R.id.erji_fenxiangimg:
                // Only these platforms appear in the panel; the share carries the page title as
                // text, a fixed app name as title, BannerUrl as link and the bundled logo as
                // image.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE
                        };

                UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo));
                new ShareAction(this).setDisplayList(displaylist).withText(title).withTitle("非凡蚂蚁二手车").withTargetUrl(BannerUrl)
                        .withMedia(image)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    //监听回调函数
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only WeChat, Moments, Weibo and QQ have a toast, so a Qzone share, though offered in
            // the panel, ends without one here and in onError.
            if (SHARE_MEDIA.WEIXIN == platform){
                Toast.makeText(ToBannerActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                Toast.makeText(ToBannerActivity.this, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.SINA == platform){
                Toast.makeText(ToBannerActivity.this, "微博分享成功啦", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.QQ == platform){
                Toast.makeText(ToBannerActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (SHARE_MEDIA.WEIXIN == platform){
                Toast.makeText(ToBannerActivity.this, "微信分享失败了", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                Toast.makeText(ToBannerActivity.this, "朋友圈分享失败了", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.SINA == platform){
                Toast.makeText(ToBannerActivity.this, "微博分享失败了", Toast.LENGTH_SHORT).show();
            }else if (SHARE_MEDIA.QQ == platform){
                Toast.makeText(ToBannerActivity.this, "QQ分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling shows one toast whatever the platform.
            Toast.makeText(ToBannerActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the Umeng SDK finish a share that came back through another
        // app and report it to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        if(isFromWelcome){
            gotoGuidePageOrMainActivity();
        }
        finish();
    }
    private void gotoGuidePageOrMainActivity() {
        SharedPreferences sp = getSharedPreferences("zhonghaicf",
                Context.MODE_PRIVATE);
        // isFirstIn reads as true while the zhonghaicf preferences have never stored it.
        boolean isFirstIn = sp.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            SharedPreferences.Editor sharedInput = sp.edit();
            // The flag is cleared and committed synchronously before the guide page starts, so any
            // later call here goes to MainActivity instead.
            sharedInput.putBoolean("isFirstIn", false);
            sharedInput.commit();
            startActivity(new Intent(ToBannerActivity.this, GuidePage.class));

        } else {
            startActivity(new Intent(ToBannerActivity.this, MainActivity.class));
        }
    }
}
