/*
 * Shows one quality-feedback thread in a pull-to-refresh WebView and links it to native reply,
 * report, like and share actions. onCreate shows a wait dialog and calls requestData, which
 * fetches the thread's URL, bid and reply count. On success requestData also requests the feedback
 * tag list (type 3), whose callback closes the dialog, and then loads the URL. The page calls back
 * through the "BBSMutual" JavaScript object to open the reply popup, start a report or open the
 * comment screen. A native reply sends the server response back into the page through
 * javascript:resultData. The fields url, bid, uid, onlyLookUser and the select flags on
 * feedBackMessage are shared across these paths.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.javabean.CorruptionBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.CommonReplyUtils;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.GetIPAddressUtils;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量反馈详情页
 */
public class BBSFeedbackActivity extends Activity implements View.OnClickListener {
    //进来的传的参数
    private String uid;
    //是否只看楼主
    private boolean onlyLookUser = false;
    /**
     * Filled from the thread response in requestData.
     */
    private int RepleyCount;
    private boolean faceListIsShow = false;//首先将表情列表隐藏
    /**
     * Set by pull-down refresh and cleared in onPageFinished, so history is cleared only after the
     * reloaded page has finished.
     */
    private boolean isRefresh = false;
    /**
     * Set when the poster-only toggle is pressed, so the next onPageFinished clears history and
     * back leaves the screen instead of undoing the toggle.
     */
    private boolean isLookerUser = false;//记录是查看全部评论还是楼主所有评论内容
    /**
     * Blocks a second publish tap while a reply request is pending; both reply callbacks clear it.
     */
    private boolean isPublishing=false;

    private MainApplication app;
    private TextView titleText;
    private ImageView btnBack, btnShare, btnZan;
    private String ip;
    private Gson gson;
    private String url;
    /**
     * Holds 0, the int default, until requestData's response arrives, so a reply, report or share
     * sent before then carries bid 0.
     */
    private int bid;//本贴的bid
    /**
     * True only when the screen is started from the shortcut built in addDesktopShortcut; it hides
     * the back button and the emoji button.
     */
    private boolean flag;//是否从桌面快捷方式进入
    /**
     * Index into corruptionMessage, set by the single-choice report dialog.
     */
    private int checkesItem;
    /**
     * Rebuilt by getTagData(1) every time the report flow starts, just before the dialog is shown.
     */
    private List<CorruptionBean.MessageBean> corruptionMessage;
    /**
     * Starts empty so the tag adapter has something to read before tags arrive; getTagData(3)
     * replaces it, and each bean's select flag carries the user's choice into sendReply.
     */
    private List<CorruptionBean.MessageBean> feedBackMessage = new ArrayList<>();
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private PullToRefreshWebView refreshwebView;
    private CustomProgressDialog waitDialog;
    private WebView webView;
    private TextView btnPublisher, btnReply;
    //添加评论popwindow 中的控件
    private TextView publishView, cancelView;
    private EditText commentView;
    private ImageView faceImage;
    private LinearLayout feedBackContainer;
    private GridView feedBackList;
    private GridView gridView;
    /**
     * A new popup is created on every showReplyWindow call; it stays null until the first reply,
     * which the back handlers check for.
     */
    private CommonReplyUtils replyWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail);
        app = (MainApplication) getApplication();
        gson = new Gson();
        // Read once here and sent with every reply.
        ip = GetIPAddressUtils.getIPAddress(this);
        uid = getIntent().getStringExtra("uid");//获取用户id
        flag = getIntent().getBooleanExtra("flag", false);
        waitDialog = new CustomProgressDialog(BBSFeedbackActivity.this, R.anim.frame);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        // requestData's success callback reads webView, which initView and webViewSetting prepare,
        // so loadUrl must not run before both have finished.
        requestData();
        initView();//初始化子view
        webViewSetting();
    }

    /**
     * 配置webView
     */
    private void webViewSetting() {
        // Script is required for the page's forumdz and resultData functions and for the BBSMutual
        // bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning true after loadUrl keeps every link inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {//截获URL，自己处理URL
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (refreshwebView != null) {
                    // Stops the pull-to-refresh spinner whether the load came from a pull, a
                    // toggle or a link.
                    refreshwebView.onRefreshComplete();
                }
                // Clearing history after a refresh stops the back key from stepping into the older
                // copy of the same page.
                if (isRefresh) {
                    webView.clearHistory();//刷新后清空历史记录
                    isRefresh = false;
                }
                if (isLookerUser) {//点击楼主和查看全部后加载完成清除历史
                    webView.clearHistory();
                    isLookerUser = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Ends the spinner and reports the failure even when the error belongs to a
                // sub-resource, since any WebResourceError reaches this path.
                if (refreshwebView != null) {
                    refreshwebView.onRefreshComplete();
                    ToastUtil.contantShow(BBSFeedbackActivity.this, "刷新失败");
                }
                super.onReceivedError(view, request, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Page script calls the methods of JavaScriptInterface through the name BBSMutual.
        webView.addJavascriptInterface(new JavaScriptInterface(), "BBSMutual");
    }

    /**
     * 显示举报dialog
     */

    private void showCorruptionWindow() {
        // The report dialog opens only from getTagData's success callback; if the request fails,
        // only a toast is shown.
        getTagData(1);

    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BBSFeedbackActivity.this);
        builder.setTitle("");
        // Item i of the dialog is the tag name of corruptionMessage[i], so the chosen index maps
        // straight back to that list.
        String[] items = new String[corruptionMessage.size()];
        for (int i = 0; i < corruptionMessage.size(); i++) {
            items[i] = corruptionMessage.get(i).getTagName();
        }
        // The list opens with item 0 pre-checked, but checkesItem changes only when the user taps
        // an item.
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkesItem = which;
            }
        });
        // The positive button only closes the dialog.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative button sends the report for the item at checkesItem.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendCorruptionRequest();
            }
        });
        builder.show();
    }

    /**
     * 发送帖子举报
     */
    private void sendCorruptionRequest() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Bid", bid);
        params.put("Uid", uid);
        params.put("CorruptionType", corruptionMessage.get(checkesItem).getParamID());//举报类型(对应标签的ParamID)
        params.put("Source", 1);
        request.getData(UrlPath.BBS_CORRUPTION, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // A status string of "true" means success; any other status shows the server's
                // responseString as the message.
                if (statusCode.equals("true")) {
                    ToastUtil.contantShow(BBSFeedbackActivity.this, "举报成功");
                } else {
                    ToastUtil.contantShow(BBSFeedbackActivity.this, responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_FEEDBACK, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    // The tag request starts before parsing, and its callback dismisses the wait
                    // dialog on both success and failure.
                    getTagData(3);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        JSONObject message = json.getJSONObject("message");
                        // Both the pull-down refresh and the poster toggle append "&lookuser=0" or
                        // "&lookuser=1" directly to this value.
                        url = message.getString("Url");
                        bid = message.getInt("Bid");
                        RepleyCount = message.getInt("RepleyCount");
                        // WebView calls must run on the UI thread, so the load is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(url);
                            }
                        });
                    } catch (JSONException e) {
                        // A parse failure leaves the page blank, but the tag request started above
                        // still closes the wait dialog.
                        e.printStackTrace();
                    }
                } else {
                    // getTagData is not called on this path, so the wait dialog must be dismissed
                    // here.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    ToastUtil.contantShow(BBSFeedbackActivity.this, responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.contantShow(BBSFeedbackActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 初始化子view控件
     */
    private void initView() {
        refreshwebView = (PullToRefreshWebView) findViewById(R.id.bbs_detail);
        // All loads and script calls go to this inner WebView, not to the pull-to-refresh wrapper.
        webView = refreshwebView.getRefreshableView();
        btnBack = (ImageView) findViewById(R.id.bbs_detail_back);
        btnShare = (ImageView) findViewById(R.id.bbs_detail_share);
        btnZan = (ImageView) findViewById(R.id.bbs_detail_zan);
        titleText = (TextView) findViewById(R.id.bbs_detail_title);
        btnPublisher = (TextView) findViewById(R.id.bbs_detail_publisher);
        btnReply = (TextView) findViewById(R.id.bbs_detail_reply);
        if (flag) {
            // The back button is hidden, but the hardware back key still works through
            // onBackPressed.
            btnBack.setVisibility(View.INVISIBLE);
        }
        titleText.setText("质量反馈");
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        btnZan.setOnClickListener(this);
        btnPublisher.setOnClickListener(this);
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshwebView, this);//下拉刷新的样式
        refreshwebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Reloads in the current view mode; before requestData has set url, a pull loads
                // nothing.
                if (url != null && url.length() > 0) {
                    isRefresh = true;
                    if (onlyLookUser) {//加载楼主
                        webView.loadUrl(url + "&lookuser=1");
                    } else {//加载全部
                        webView.loadUrl(url + "&lookuser=0");
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bbs_detail_back:
                // Closes the reply popup before the activity finishes.
                if (replyWindow != null && replyWindow.isShowing()) {
                    replyWindow.dismiss();
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.bbs_detail_publisher:
                // The flag is set before the url check, so history is cleared on whichever load
                // finishes next.
                isLookerUser = true;
                if (url != null && url.length() > 0) {
                    // onlyLookUser holds the current mode: from poster-only it loads all posts
                    // with white text; otherwise it loads poster-only with a filled white
                    // background.
                    if (onlyLookUser) {//加载全部
                        webView.loadUrl(url + "&lookuser=0");
                        btnPublisher.setTextColor(getResources().getColor(R.color.white));
                        btnPublisher.setBackground(getResources().getDrawable(R.drawable.bg_white_stroke));
                        onlyLookUser = false;
                    } else {//加载楼主
                        webView.loadUrl(url + "&lookuser=1");
                        btnPublisher.setTextColor(getResources().getColor(R.color.erji_topbar));
                        btnPublisher.setBackground(getResources().getDrawable(R.drawable.bg_white_solid));
                        onlyLookUser = true;
                    }
                }

                break;
            case R.id.bbs_detail_reply://回帖
                // parentId 0 makes the reply answer the thread itself rather than a comment.
                showReplyWindow(uid, bid, 0);
                break;
            case R.id.bbs_detail_zan://点赞
                // The like is handled by the page's own forumdz function, so its result appears in
                // the page.
                webView.loadUrl("javascript:forumdz()");
                break;
            case R.id.bbs_detail_share://分享
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{//分享列表添加图标
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                };
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo);//分享图标logo
                final UMImage image = new UMImage(BBSFeedbackActivity.this, bmp);
                // Adds one custom board entry with the keyword "umeng_sharebutton_custom"; tapping
                // it reaches the callback with a null SHARE_MEDIA.
                ShareAction shareAction = new ShareAction(BBSFeedbackActivity.this).setDisplayList(displaylist).
                        addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "zhuomian", "zhuomian").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null share_media means a custom button was tapped, not a platform.
                        if (share_media == null) {//自定义按钮
                            if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {//自定义按钮的回调
                                addDesktopShortcut();
                                ToastUtil.contantShow(BBSFeedbackActivity.this, "桌面分享成功啦");
                                // Only the shortcut path is recorded here; platform shares are
                                // recorded from umShareListener once the share finishes.
                                sendShareInfo("桌面");
                            }

                        } else {
                            // The shared link is the detail page built from bid; the title changes
                            // for WEIXIN_CIRCLE, and umShareListener receives the result.
                            new ShareAction(BBSFeedbackActivity.this).setPlatform(share_media).withText("质量反馈")
                                    .withTitle(share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? "非凡蚂蚁二手车质量反馈" : "非凡蚂蚁二手车")
                                    .withTargetUrl(UrlPath.BBS_DETAIL_Url + "/AppForum/ForumDetails?bid=" + bid + "&uid=-1&source=3")
                                    .withMedia(image)
                                    .setCallback(umShareListener).share();
                        }
                    }
                });
                shareAction.open();
                break;
        }
    }

    /**
     * 分享至桌面
     */
    private void addDesktopShortcut() {
        // Asks the launcher, through the install-shortcut broadcast, to pin an icon that reopens
        // this screen.
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // With "duplicate" true, sharing again can add another icon instead of being refused.
        shortcutintent.putExtra("duplicate", true);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "质量反馈");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.antlogo_fast);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // Reopens this activity with the same uid and flag=true, so the screen starts without a
        // back button or emoji button.
        Intent intent = new Intent(getApplicationContext(),
                BBSFeedbackActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("flag", true);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcutintent);

    }

    private void showReplyWindow(final String uid, final int bid, final int parentId) {
        // The shared view fields below are reassigned from this new popup, so the listeners in
        // setOnClickListener attach to the popup now on screen.
        replyWindow = new CommonReplyUtils(BBSFeedbackActivity.this);
        replyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancelView = replyWindow.getCancelView();//取消按钮
        publishView = replyWindow.getPublishView();//发表按钮
        commentView = replyWindow.getCommentView();//发表内容
        faceImage = replyWindow.getFaceImage();//表情按钮
        feedBackContainer = replyWindow.getFeedBackContainer();//反馈标签容器
        feedBackList = replyWindow.getFeedBackList();//反馈标签集合
        gridView = replyWindow.getGridView();
        commentView.setHint("我来说两句...（最多500字）");
        if (flag) {
            faceImage.setVisibility(View.GONE);
        }
        feedBackContainer.setVisibility(View.VISIBLE);
        // getCount and getView read the feedBackMessage field on each call, so the list shows the
        // latest tags and stays empty until getTagData(3) succeeds.
        feedBackList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return feedBackMessage.size();
            }

            @Override
            public Object getItem(int position) {
                return feedBackMessage.get(position).getTagName();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call; convertView is not reused.
                View view = LayoutInflater.from(BBSFeedbackActivity.this).inflate(R.layout.item_feedback, null);
                TextView textView = (TextView) view.findViewById(R.id.item_feedback_text);
                textView.setText(feedBackMessage.get(position).getTagName());
                return view;
            }

        });
        // Listeners capture this call's uid, bid and parentId, so publishing replies to the target
        // this popup was opened for.
        setOnClickListener(uid, bid, parentId);
        replyWindow.showPopupWindow(getWindow().getDecorView());
    }

    /**
     * 为popwindow中的控件添加点击事件监听器
     */
    private void setOnClickListener(final String uid, final int bid, final int parentId) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag means the next emoji tap opens the list instead of hiding it.
                faceListIsShow = false;
                replyWindow.dismiss();
            }
        });
        faceImage.setOnClickListener(new View.OnClickListener() {//表情按钮的点击事件
            @Override
            public void onClick(View v) {
                //表情列表已显示则隐藏
                if (faceListIsShow) {
                    gridView.setVisibility(View.GONE);
                    faceListIsShow = false;
                } else {
                    //隐藏软键盘并显示表情列表
                    hideSoftInputView(replyWindow.getFaceImage());
                    // The keyboard is hidden first so the emoji grid can take its space in the
                    // popup.
                    popChatfaceView();
                    faceListIsShow = true;
                }
            }
        });
        feedBackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView item_feedback_text = (TextView) view.findViewById(R.id.item_feedback_text);
                // Toggles the bean's select flag and restyles the row to match; sendReply turns
                // the selected beans into the Tags parameter.
                if (feedBackMessage.get(position).isSelect()) {
                    feedBackMessage.get(position).setSelect(false);
                    item_feedback_text.setTextColor(getResources().getColor(R.color.erji_topbar));
                    item_feedback_text.setBackground(getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
                } else {
                    feedBackMessage.get(position).setSelect(true);
                    item_feedback_text.setTextColor(getResources().getColor(R.color.white));
                    item_feedback_text.setBackground(getResources().getDrawable(R.drawable.bbs_fabu));
                }
            }
        });
        //发表按钮的点击事件
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a request is pending are ignored; isPublishing is cleared only by the
                // reply callbacks.
                if(!isPublishing){
                    String content = commentView.getText().toString();
                    if (content == null || content.equals("")) {//发表内容为空不允许发表
                        ToastUtil.contantShow(BBSFeedbackActivity.this, "内容不能为空");
                    } else {
                        // length() counts UTF-16 units: 500 characters are accepted and 501 are
                        // rejected with a toast.
                        if (content.length() > 500) {
                            ToastUtil.contantShow(BBSFeedbackActivity.this, "内容最多500字");
                        } else {
                            sendReply(uid, bid, parentId, content);
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击表情按钮弹出表情列表
     */
    private void popChatfaceView() {
        gridView.setVisibility(View.VISIBLE);
        // The adapter is rebuilt from app.getBitmaps() every time the grid is shown.
        FaceGVAdapter adapter = new FaceGVAdapter(app.getBitmaps(), BBSFeedbackActivity.this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both app.getBitmaps() for the icon and app.getEmojyList() for
                // the phrase, so the two lists must be in the same order; the phrase is appended
                // at the end of the text, not at the cursor.
                commentView
                        .setText(commentView.getText().toString() + app.getEmojyList().get(position).getPhrase());
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputView(ImageView faceImage) {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        // The hide call is skipped when the window's softInputMode equals SOFT_INPUT_STATE_HIDDEN.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            manager.hideSoftInputFromWindow(faceImage.getWindowToken(), 0);
        }

    }

    /**
     * 发表评论
     */
    private void sendReply(String uid, int bid, int parentId, String content) {
        // Set before the request is built so a second tap during the request is ignored.
        isPublishing=true;
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("Bid", bid);
        params.put("ParentID", parentId);//文章时为0，回复楼层时为被回复的评论ID
        params.put("Content", content);
        params.put("Location", app.getLocAddress());
        params.put("IP", ip);
        String tags = "";
        // Joins the ParamIDs of the selected tags in list order; if tags 4 and 7 are selected,
        // Tags is "4,7", and with none selected it is an empty string.
        for (int j = 0; j < feedBackMessage.size(); j++) {
            if (feedBackMessage.get(j).isSelect()) {
                if (tags.equals("")) {
                    tags = tags + feedBackMessage.get(j).getParamID();
                } else {
                    tags = tags + "," + feedBackMessage.get(j).getParamID();
                }
            }
        }
        params.put("Tags", tags);//标签ID，多个','分隔
        params.put("Source", 1);//评论来源，1为app
        request.getData(UrlPath.BBS_REPLY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    // JSONObject.quote makes the response a quoted, escaped script string literal,
                    // so quotes or newlines in it cannot break the resultData call.
                    webView.loadUrl("javascript:resultData(" + JSONObject.quote(responseString) + ")");
                    // Tag selections stay on the feedBackMessage beans after the popup closes,
                    // until getTagData(3) replaces the list.
                    replyWindow.dismiss();
                    ToastUtil.contantShow(BBSFeedbackActivity.this,"评论成功");
                    isPublishing=false;
                    faceListIsShow = false;
                } else {
                    isPublishing=false;
                    ToastUtil.contantShow(BBSFeedbackActivity.this,"评论失败");
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                isPublishing=false;
                ToastUtil.contantShow(BBSFeedbackActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 获取标签列表
     */
    private void getTagData(final int type) {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("type", type);//（1举报标签，3质量反馈）
        request.getData(UrlPath.BBS_TAG_LIST, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                // The dialog closes on every outcome, which is what ends the first page-load wait.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (statusCode.equals("true")) {
                    CorruptionBean corruptionBean = gson.fromJson(responseString, CorruptionBean.class);
                    List<CorruptionBean.MessageBean> message = corruptionBean.getMessage();
                    if (type == 1) {
                        // A new list per report request, so tags from an earlier report do not
                        // pile up.
                        corruptionMessage = new ArrayList<>();
                        corruptionMessage.addAll(message);
                        showAlertDialog();
                    } else if (type == 3) {
                        // Replacing the list clears all earlier tag selections.
                        feedBackMessage = new ArrayList<>();
                        feedBackMessage.addAll(message);
                    }

                } else {
                    ToastUtil.contantShow(getApplicationContext(),
                            responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                ToastUtil.contantShow(getApplicationContext(), "网速有点小慢，请稍后再试");
            }
        });

    }

    /**
     * 上报分享记录
     */
    private void sendShareInfo(String platform) {
        // Records the share; both callbacks do nothing, so a failed record is never retried or
        // shown.
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("bid", bid);
        params.put("shareType", platform);// 分享类型，桌面，微信，qq，微博
        params.put("Reserve1", "2");// 质量反馈为2
        params.put("Reserve2", "");
        request.getData(UrlPath.ADD_BBS_SHARE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {
                //不做处理
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                //不做处理
            }
        });
    }

    /**
     * Shows a result toast for each platform and records the share type; both variants of each
     * platform record the same label.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(BBSFeedbackActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微信");
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(BBSFeedbackActivity.this, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微信");
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(BBSFeedbackActivity.this, "微博分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微博");
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(BBSFeedbackActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("QQ");
            } else if (platform == SHARE_MEDIA.QZONE) {
                Toast.makeText(BBSFeedbackActivity.this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("QQ");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "微信分享失败了");
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "朋友圈分享失败了");
            } else if (platform == SHARE_MEDIA.SINA) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "微博分享失败了");
            } else if (platform == SHARE_MEDIA.QQ) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "QQ分享失败了");
            } else if (platform == SHARE_MEDIA.QZONE) {
                ToastUtil.contantShow(BBSFeedbackActivity.this, "QQ空间分享失败了");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Any cancelled share shows the same toast, whatever the platform.
            ToastUtil.contantShow(BBSFeedbackActivity.this, "分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so results returned from the target app can reach
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; because refreshes and toggles clear history, it
        // steps back only through links the user followed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (replyWindow != null && replyWindow.isShowing()) {
                replyWindow.dismiss();
                finish();
            } else {
                finish();
            }
        }

    }

    /**
     * 内部类的javascript
     */
    class JavaScriptInterface {
        /**
         * 发表回复的键盘弹出-楼主
         */
        @JavascriptInterface
        public void ForumKeyBoard(final int uid, final int bid, final int parentId) {
            // Bridge methods are called off the UI thread, so the popup is built through
            // runOnUiThread; the int uid is turned into the String that showReplyWindow expects.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReplyWindow(String.valueOf(uid), bid, parentId);
                }
            });
        }

        /**
         * 跳转到评论详情页
         */
        @JavascriptInterface
        public void ReplyKeyBoard(int uid, int bid, int parentId) {
            // The comment screen gets uid, bid and parentId as int extras taken straight from the
            // page.
            Intent intent = new Intent(BBSFeedbackActivity.this,
                    BBSCommentActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("bid", bid);
            intent.putExtra("parentId", parentId);
            startActivity(intent);
        }

        /**
         * 举报
         */
        @JavascriptInterface
        public void ForumCorruption(int uid, int bid, int parentId) {
            // The page's uid, bid and parentId are ignored; the report is sent with this
            // activity's own uid and bid.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCorruptionWindow();
                }
            });
        }

        /**
         * 显示提示
         */
        @JavascriptInterface
        public void ShowTips(String info) {
            // Shows any text the page sends as a toast.
            ToastUtil.contantShow(BBSFeedbackActivity.this, info);
        }

        /**
         * html调用，跳转登录页
         */
        @JavascriptInterface
        public void pushLogin() {
            // Only opens the login screen; this activity does not wait for a result or reload when
            // login finishes.
            Intent intent = new Intent(BBSFeedbackActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
