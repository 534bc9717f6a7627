/*
 * Shows a forum reply thread in a pull-to-refresh WebView and lets the user post a comment to it.
 * onCreate reads uid, bid and parentId from the launching Intent, builds the page URL and wires up
 * the WebView. Page JavaScript can then open the reply window through the BBSMutual bridge. The
 * reply window collects typed text and emoji phrases, adds the shared head prefix, and sendReply
 * posts the result; on success the server response goes back to the page's resultData function.
 * The fields head, isPublishing and isRefresh carry state between these callbacks.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.CommonReplyUtils;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.GetIPAddressUtils;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @desc 回复评论页面,我来说两句
 */
public class BBSCommentActivity extends Activity implements View.OnClickListener{

	private			ImageView backBtn;
	private				ImageView zanBtn;
	private			ImageView shareBtn;
	private			TextView  titleTxt;
	private  		TextView  publisherBtn;
	private 		TextView  replyBtn;
	private					PullToRefreshWebView   refreshwebView;

	private 				WebView   		webView;
	private 				String 			url;
	/**
	 * Ids read from the Intent; each is -1 when the extra is absent, and the like button treats a
	 * uid of -1 as not logged in.
	 */
	private  				int 			uid,bid,parentId;
	private 				MainApplication app;
	private 				EditText 		contentView;
	private  				GridView   		gridView;

	/**
	 * Set by sendReply and cleared on every callback path, so taps on publish are ignored while a
	 * request is pending.
	 */
	private 				boolean isPublishing = false;
	private 				boolean faceListIsShow = false;
	private 				List<EmojyBean.EmojiBean.EmojiListBean> emojyList;

	/**
	 * True only between a pull-down reload and the next onPageFinished.
	 */
	private 				boolean isRefresh = false;
	/**
	 * Text put in front of the typed reply. The page's ReplyKeyBoard call sets it; opening the
	 * reply from the toolbar, a ReplyKeyBoardParent call, or a successful post clears it.
	 */
	private 				String head="";
	private 				CommonReplyUtils replyWindow;
	private 				AlertDialog.Builder builder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_detail);
		app = (MainApplication) getApplication();
		
		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", -1);
		bid  	 = intent.getIntExtra("bid", -1);
		parentId = intent.getIntExtra("parentId", -1);
		// For example, uid 5, bid 12 and parentId 3 give
		// .../AppForum/ReplyDetails?uid=5&bid=12&source=1&rid=3; a pull-down reloads this same
		// url.
		url = UrlPath.BBS_DETAIL_Url  + "/AppForum/ReplyDetails?uid=" + uid +"&bid=" + bid + "&source=1&rid=" + parentId;
		initView();

		// 加载数据
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView instead of going to another app, and
				// returning true tells the WebView the load was handled here.
				view.loadUrl(url);
				return true;

			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if(refreshwebView!=null){
					// Ends the pull-to-refresh spinner after both the first load and pull-down
					// reloads.
					refreshwebView.onRefreshComplete();
				}
				if(!isRefresh){
					
				}
				isRefresh = false;
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
				if(refreshwebView!=null){
					refreshwebView.onRefreshComplete();
					ToastUtil.contantShow(BBSCommentActivity.this, "刷新失败");
				}
				super.onReceivedError(view, request, error);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// Exposes JavaScriptInterface to page scripts as the global object BBSMutual, which needs
		// the JavaScript setting enabled above.
		webView.addJavascriptInterface(new JavaScriptInterface(), "BBSMutual");
	}

	private void initView() {

		backBtn		= (ImageView) findViewById(R.id.bbs_detail_back);
		zanBtn 		= (ImageView) findViewById(R.id.bbs_detail_zan);
		shareBtn 	= (ImageView) findViewById(R.id.bbs_detail_share);
    	titleTxt    = (TextView)findViewById(R.id.bbs_detail_title);
    	publisherBtn= (TextView)findViewById(R.id.bbs_detail_publisher);
    	replyBtn    = (TextView)findViewById(R.id.bbs_detail_reply);
    	refreshwebView = (PullToRefreshWebView)findViewById(R.id.bbs_detail);		
    	// The PullToRefresh wrapper owns the real WebView, and all page loading goes through it.
    	webView = refreshwebView.getRefreshableView();

		//分享按钮不显示
		LinearLayout llShare =(LinearLayout)findViewById(R.id.bbs_detail_ll_share);
		llShare.setVisibility(View.GONE);
		
		//设置标题,发布者按钮不显示
		titleTxt.setText("评 论");
		publisherBtn.setVisibility(View.INVISIBLE);
		
		backBtn.setOnClickListener(this);
		zanBtn.setOnClickListener(this);
		replyBtn.setOnClickListener(this);

		PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshwebView, this);

		refreshwebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				isRefresh = true;
				webView.loadUrl(url);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
	}
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		
		case R.id.bbs_detail_back:
			finish();
			break;
			
		case R.id.bbs_detail_reply:
			head = "";
			showReplyWindow(uid,bid,parentId);
			break;
			
		case R.id.bbs_detail_zan:
			// Without a uid the like action asks the user to log in; otherwise it calls the page's
			// forumdz() function.
			if(uid==-1){
				showDialog();
			}else{
				webView.loadUrl("javascript:forumdz()");
			}
			break;
		}
		
	}
	
	private void showDialog() {
		// The builder is created once and reused; its title, message and buttons are set again on
		// each call.
		if(builder==null){ 
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle("系统提示");
		builder.setMessage("请先登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(BBSCommentActivity.this,LoginActivity.class));
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 显示回复窗口
	 * */
	private void showReplyWindow(final int uid, final int bid, final int parentId) {
		// A new reply window is created on every call, so contentView and gridView always point at
		// the window currently shown.
		replyWindow = new CommonReplyUtils(this);
		contentView = replyWindow.getCommentView();
		contentView.setHint("我来说两句...（最多500字）");
		gridView = replyWindow.getGridView();
		// Adjust-resize keeps the reply window above the keyboard when the keyboard opens.
		replyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 取消按钮
		replyWindow.getCancelView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyWindow.dismiss();
			}
		});
		
		// 发表按钮
		replyWindow.getPublishView().setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				if (!isPublishing) {
					String content = contentView.getText().toString().trim();// 发布内容	
					if (content != null && !content.equals("")) {
						// The 500 limit counts only the typed text, because head is added after
						// the check. With head "A:" and content "hi", the text sent is "A:hi".
						if(content.length()>500){
							ToastUtil.contantShow(BBSCommentActivity.this, "内容最多500字");
						}else{
							content=head+content;
							sendReply(uid,bid,parentId,content);
						}
					} else {
						ToastUtil.contantShow(BBSCommentActivity.this, "内容不能为空");
					}
				}
			}
		});

		// 弹出表情列表
		replyWindow.getFaceImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (faceListIsShow) {
					gridView.setVisibility(View.GONE);
					faceListIsShow = false;
				} else {
					// The keyboard is hidden before the emoji grid is shown, so the two don't
					// compete for the space.
					hideSoftInputView(replyWindow.getFaceImage()); // 隐藏键盘
					popChatfaceView(); // 显示表情列表
					faceListIsShow = true;
				}
			}
		});
		// 显示
		replyWindow.showPopupWindow(getWindow().getDecorView());
	}
	
	private void sendReply(final int uid, final int bid, final int parentId,String content) {
		this.isPublishing = true;
		GetDataRequest getDataRequest = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid",uid);
		params.put("Bid", bid);
		params.put("ParentID", parentId);
		params.put("Content", content);
		params.put("Location", app.getLocAddress());
		params.put("IP", GetIPAddressUtils.getIPAddress(this));
		params.put("Tags", "");
		// Source 1 matches the source=1 query parameter used to load the page.
		params.put("Source", 1);

		getDataRequest.getData(UrlPath.BBS_REPLY,params, new GetDataRequest.GetDataListener() { // 发表内容和服务器返回结果
					@Override
					public void success(String statusCode, final String responseString) {
						// statusCode is a string, and only "true" counts as success; any other
						// value leaves the window open with the text still in it.
						if (statusCode.equals("true")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// JSONObject.quote wraps the response in quotes and escapes
									// it, so resultData gets it as one JavaScript string literal;
									// loadUrl is posted to the UI thread.
									webView.loadUrl("javascript:resultData(" + JSONObject.quote(responseString) + ")");
								}
							});
													
							replyWindow.dismiss();
							ToastUtil.contantShow(BBSCommentActivity.this, "评论成功");
							head="";
							isPublishing = false;
						} else {
							isPublishing = false;
							ToastUtil.contantShow(BBSCommentActivity.this, "评论失败");
						}
					}

					@Override
					public void fail(int status, String statusMsg) {
						isPublishing = false;
						ToastUtil.contantShow(BBSCommentActivity.this, "请求数据失败,请检查网络");
					}
				});
	}
	
	/**
	 * 显示表情列表
	 */
	private void popChatfaceView() {
		
		gridView.setVisibility(View.VISIBLE);
		FaceGVAdapter faceGVAdapter = new FaceGVAdapter(app.getBitmaps(), this);
		gridView.setAdapter(faceGVAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// position indexes app.getEmojyList(), so that list must be in the same order as
				// the app.getBitmaps() images the adapter shows.
				String phrase = app.getEmojyList().get(position).getPhrase();
				// Adds the phrase at the end of the text, not at the cursor.
				contentView.setText(contentView.getText().toString()+phrase);
			}
		});	
	}
	
	/**
	 * 隐藏软键盘
	 * */
	public void hideSoftInputView(ImageView ivfaceImage) {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Hides the keyboard only when the window's soft-input mode isn't already the hidden
		// state.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			manager.hideSoftInputFromWindow(ivfaceImage.getWindowToken(), 0);
		}
	}
	
	/**
	 * Page JavaScript calls these methods on a background thread, so they post the window work to
	 * the UI thread.
	 */
	class JavaScriptInterface{

		@JavascriptInterface
		public void ReplyKeyBoardParent(final int uid,final int bid,final int parentId){		
			head = "";
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showReplyWindow(uid,bid,parentId);
				}
			});
		}
		
		@JavascriptInterface
		public void ReplyKeyBoard(final int uid,final int bid,final int parentId,String str){		
			head = str;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showReplyWindow(uid,bid,parentId);
				}
			});
		}
	}
}
