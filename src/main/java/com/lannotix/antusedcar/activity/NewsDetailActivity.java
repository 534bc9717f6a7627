/*
 * Shows one news article in a WebView and lets the user share it through the share SDK. initView
 * looks up the views. initGetData then sets the top-bar title from the "title" extra and loads
 * UrlUtils.NEWS_DETAIL followed by the "newsid" extra, so initView must run first or both steps
 * hit null views. The title and newsid saved in those steps are reused by the share button, which
 * opens a share panel that points at the same article URL. Share outcomes come back through
 * umShareListener, and onActivityResult passes activity results on to the share SDK.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebSettings;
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
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * 资讯详情界面
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	private TextView backTextView;// 顶部导航返回
	private ImageView fenxiangImageView;
	private WebView webView = null;
	/**
	 * Article id from the intent. It forms both the page URL and the shared link, so the two
	 * always match.
	 */
	private int newsid;
	/**
	 * Set in initTopbar and reused as the share text. It is null if the intent carries no "title"
	 * extra.
	 */
	private String title;

	/**
	 * 初始化topbar
	 */
	private void initTopbar() {
		title = getIntent().getStringExtra("title");
		titleTextView.setText(title);
		fenxiangImageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.help_news_detail;
	}

	@Override
	protected void initVariable() {
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void init() {
			// A missing "newsid" extra falls back to 1, so the screen then shows article 1 rather
			// than failing.
			newsid = getIntent().getIntExtra("newsid", 1);
			WebSettings ws = webView.getSettings();
			// 启用支持javascript
			ws.setJavaScriptEnabled(true);
			//希望超链接继续在当前WebView中处理，可以调用WebView对象的setWebViewClient(WebViewClient client)方法，
			//并传递一个WebViewClient对象。
			webView.setWebViewClient(new WebViewClient());
			// 指定要显示的页面
			webView.loadUrl(UrlUtils.NEWS_DETAIL + newsid);
	}

	@Override
	protected void initView() {
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		webView=(WebView) findViewById(R.id.news_webview);
		fenxiangImageView=(ImageView) findViewById(R.id.erji_fenxiangimg);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		init();
	}

	@Override
	protected void initWidgetListener() {
		// 返回
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		// 分享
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
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the back arrow and the back label fall through to finish().
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.erji_fenxiangimg://分享
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
			// The logo bitmap is decoded from resources on every share tap and wrapped as the
			// share image.
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo);
			UMImage image = new UMImage(this, bitmap);
			// The panel offers only the four platforms listed above. The share text is the article
			// title, the heading is fixed, and the link is the same URL the WebView loaded.
			new ShareAction(this).setDisplayList(displaylist).withText(title).withTitle("示例车网").withTargetUrl(UrlUtils.NEWS_DETAIL + newsid).withMedia(image).setCallback(umShareListener).open();
			break;
		default:
			break;
		}
	}
     /**
      * Reports each share outcome with a toast for that platform. A platform that no branch
      * matches, such as QZONE, finishes with no toast.
      */
     UMShareListener umShareListener=new UMShareListener() {
    	  
         @Override
         public void onResult(SHARE_MEDIA platform) {
                 if(SHARE_MEDIA.WEIXIN == platform){
                	 Toast.makeText(NewsDetailActivity.this,"微信分享成功啦",Toast.LENGTH_SHORT).show();
                 }else if(SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                	 Toast.makeText(NewsDetailActivity.this,"朋友圈分享成功啦",Toast.LENGTH_SHORT).show();
                 }else if(SHARE_MEDIA.SINA == platform){
                	 Toast.makeText(NewsDetailActivity.this, "微博分享成功啦",Toast.LENGTH_SHORT).show();
                 }else if(SHARE_MEDIA.QQ == platform){
                     Toast.makeText(NewsDetailActivity.this,"QQ分享成功啦",Toast.LENGTH_SHORT).show();
                 }
         }
	
         @Override
         public void onError(SHARE_MEDIA platform, Throwable t) {
    
                     if(SHARE_MEDIA.WEIXIN == platform){
                    	 Toast.makeText(NewsDetailActivity.this, "微信分享失败了", Toast.LENGTH_SHORT).show();
                     }else if(SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                    	 Toast.makeText(NewsDetailActivity.this,"朋友圈分享失败了",Toast.LENGTH_SHORT).show();
                     }else if(SHARE_MEDIA.SINA == platform){
                    	 Toast.makeText(NewsDetailActivity.this,"微博分享失败了",Toast.LENGTH_SHORT).show();
                     }else if(SHARE_MEDIA.QQ == platform){
                    	 Toast.makeText(NewsDetailActivity.this, "QQ分享失败了",Toast.LENGTH_SHORT).show();
                     }
         }
	
         @Override
         public void onCancel(SHARE_MEDIA platform) {
     			// Cancel shows one message whatever platform was chosen.
     			Toast.makeText(NewsDetailActivity.this, "分享取消了",Toast.LENGTH_SHORT).show();
         }
     };
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     	super.onActivityResult(requestCode, resultCode, data);
     	// The share SDK gets replies from the platform apps through activity results, so it must
     	// see each one after the base class has handled it.
     	UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
     }
}
