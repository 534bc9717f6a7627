/*
 * Shows one forum post in a pull-to-refresh WebView and connects the page to native UI for
 * replies, likes, reports, sharing and a desktop shortcut. onCreate reads the post id, title and
 * launch flag from the Intent, builds the detail URL from the stored login uid and loads it, while
 * getImage fetches a share picture in the background. The page calls native code through the
 * JavaScriptInterface registered as BBSMutual, and native code answers by loading javascript: URLs
 * such as forumdz(), resultData(...) and pageload(...). Actions that need a login re-read the
 * stored uid when they run and show a login prompt when it is empty. Network calls go through
 * GetDataRequest, and their listeners treat only a status string of "true" as success.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BBS详情页面
 */
public class BBSDetailActivity extends Activity implements View.OnClickListener {
    private ImageView btnBack;// 返回按钮
    private ImageView btnShare;// 分享按钮
    private ImageView btnZan;// 点赞按钮
    private TextView titleText;// 标题文字
    private TextView btnPublisher;// 只看楼主按钮
    private TextView btnReply;// 评论按钮
    private WebView webView;// 加载详情的网页
    private PullToRefreshWebView refreshwebView;// 下拉刷新的webView
    private LinearLayout reply_container;// 回复控件的容器

    private CommonReplyUtils replyWindow;// 回复弹出来的窗口
    private EditText contentView;// 回复框中的文字控件
    private GridView gridView;// 放置表情的Gridview

    private boolean faceListIsShow = false;// 是否已经打开表情列表了
    /**
     * Toggled by the only-OP button; each reload appends &lookuser=1 when true and &lookuser=0
     * when false, so pull-to-refresh keeps the chosen filter.
     */
    private boolean onlyLookUser = false;//是($onlyLookUser=1),否($onlyLookUser=0)为只看楼主
    /**
     * Set when a reply is sent and cleared on success, server refusal and network failure alike,
     * so the publish button ignores taps while a request is in flight.
     */
    private boolean isPublishing = false;// 是否正在评论中
    private Gson gson;
    private int bid;// 帖子id
    /**
     * Re-read from stored preferences in onCreate and again on every click, so it reflects a login
     * made after the page opened; -1 marks no login.
     */
    private int uid;// 用户id,如果没有登录则为-1
    private String title;// 标题,其它页面需要显示时使用
    /**
     * Also hides the back button and the emoji button of the reply popup; the desktop shortcut
     * intent built in addDesktopShortcut sets it to true.
     */
    private boolean flag;//true为从桌面快捷方式打开的
    private int repleyCount;//评论数量
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
    private String url;// 帖子详情
    private String ip;
    private MainApplication app;

    private AlertDialog.Builder builder;//显示确认取消的弹窗

    /**
     * Index into message of the report reason last tapped; sendCorruptionRequest reads the reason
     * at this index.
     */
    private int checkesItem;// 单选框的位置

    /**
     * Report reasons filled by getCorruptionData just before showAlertDialog builds its choice
     * list from them.
     */
    private List<CorruptionBean.MessageBean> message;// 显示的数据

    private UMImage image; // 分享到朋友圈和微信的图片
    /**
     * Share picture location set asynchronously by getImage; it stays null until that request
     * succeeds, and while it is null sharing uses a bundled drawable.
     */
    private String imagePath;


    /**
     * Main-thread handler: a message with what 0 dismisses the reply popup, and every other code
     * is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0: {
                    replyWindow.dismiss();
                    break;
                }

                default:
                    break;
            }
        }


    };
    /**
     * This flag and isLookerUser mark a reload whose finished page should wipe the WebView back
     * stack; onPageFinished clears history and resets them.
     */
    private boolean isRefresh = false;// 是否是刷新操作,在webView过程中调用
    private boolean isLookerUser = false;//是否是点击只看楼主按钮加载网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail);
        app = (MainApplication) getApplication();
        ip = GetIPAddressUtils.getIPAddress(BBSDetailActivity.this);
        gson = new Gson();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing bid extra becomes -1, and that value still goes into the URL.
        bid = intent.getIntExtra("bid", -1);
        flag = intent.getBooleanExtra("flag", false);
        repleyCount = intent.getIntExtra("repleyCount", 0);
        // initView must run before the WebView settings below because it assigns webView from the
        // pull-to-refresh wrapper, and flag must already be read because initView hides the back
        // button based on it.
        initView();

        // The stored uid is a string, and an empty one means logged out. Example: "" gives uid -1,
        // and "57" gives 57, so the URL ends in &uid=57&source=1.
        String uid_Str = (String) SPUserInfoUtil.get(this, "Uid", "");

        if (uid_Str.equals("")) {
            uid = -1;//如果没有登录则请求网页时 uid = -1
        } else {
            uid = Integer.parseInt(uid_Str);
        }

        url = UrlPath.BBS_DETAIL_Url + "/AppForum/ForumDetails?bid=" + bid + "&uid=" + uid + "&source=1";

        // Starts the share-image request now, so imagePath may already be set by the time the
        // share button is tapped.
        getImage();

        // JavaScript must be on for the page's own scripts as well as for the javascript: calls
        // and the BBSMutual bridge used below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never navigates on its own.
                // Links on the forum host are loaded explicitly, anything else goes to the system
                // as ACTION_VIEW, and when no app handles it the exception is only logged.
                if (isForumUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 停止刷新
                if (refreshwebView != null) {
                    refreshwebView.onRefreshComplete();
                }

                // Clearing history after a pull-to-refresh or only-OP reload makes the reloaded
                // page the bottom of the back stack, so WebView back navigation cannot return to
                // the earlier copy of the same post.
                if (isRefresh) {
                    webView.clearHistory();
                    isRefresh = false;
                }
                if (isLookerUser) {
                    webView.clearHistory();//只看楼主也相当于一个网页刷新
                    isLookerUser = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                // 停止刷新
                if (refreshwebView != null) {
                    // This overload is called for errors on any resource, not just the main page,
                    // so each such error ends the refresh indicator and shows a failure toast.
                    refreshwebView.onRefreshComplete();
                    ToastUtil.contantShow(BBSDetailActivity.this, "刷新失败");
                }
                super.onReceivedError(view, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        // Exposes JavaScriptInterface to the page's scripts under the name BBSMutual, through
        // which the page asks for the native reply, report and login UI.
        webView.addJavascriptInterface(new JavaScriptInterface(), "BBSMutual");

    }


    /**
     * 判断链接是否属于论坛页面所在的站点
     */
    private boolean isForumUrl(String target) {
        // A null link is not a forum link, so shouldOverrideUrlLoading sends it down the
        // external-intent branch.
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(String.valueOf(UrlPath.BBS_DETAIL_Url));
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        // Matches only when the host equals the host of UrlPath.BBS_DETAIL_Url, ignoring case, and
        // the scheme is http or https. The same host with another scheme is rejected, as is any
        // other host, and if the base URL has no host nothing matches.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(uri.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    /**
     * 显示投诉选择对话框
     */
    private void showCorruptionWindow(final int uid, final int bid) {
        // Only starts the fetch; the choice dialog opens from the success callback once the reason
        // list has arrived.
        getCorruptionData(uid, bid);
    }

    /**
     * 请求投诉的数据
     *
     * @param uid 用户id
     * @param bid 帖子id
     */
    private void getCorruptionData(final int uid, final int bid) {

        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        // The request is sent with type 1, and the reply is parsed as a CorruptionBean whose
        // entries supply the tag names and ParamIDs used by the dialog and the report request.
        params.put("type", 1);

        request.getData(UrlPath.BBS_TAG_LIST, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {

                // Only a status of "true" is parsed; any other status shows the raw response as a
                // toast and no dialog opens.
                if (statusCode.equals("true")) {
                    CorruptionBean corruptionBean = gson.fromJson(responseString, CorruptionBean.class);
                    message = corruptionBean.getMessage();
                    showAlertDialog(uid, bid);
                } else {
                    ToastUtil.contantShow(BBSDetailActivity.this, responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(BBSDetailActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 显示AlertDialog的弹窗
     */
    private void showAlertDialog(final int uid, final int bid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // Builds one label per reason in server order, so a dialog row index equals the index into
        // message. For example, three reasons fill items[0..2], and tapping the second row sets
        // checkesItem to 1.
        String[] items = new String[message.size()];//新建一个同mess一样大小的数组
        for (int i = 0; i < message.size(); i++) {
            items[i] = message.get(i).getTagName();
        }

        // 与默认选中项保持一致
        checkesItem = 0;
        builder.setSingleChoiceItems(items, 0, //0项默认为默认选中
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkesItem = which;
                    }
                });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The cancel label sits on the positive slot and the confirm label on the negative slot;
        // only the confirm button sends the report.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 调用网络接口,发送投诉请求
                sendCorruptionRequest(uid, bid);
            }
        });
        builder.show();
    }

    /**
     * 发送投诉接口
     *
     * @param uid 用户id
     * @param bid 帖子id
     */
    private void sendCorruptionRequest(int uid, int bid) {
        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("Bid", bid);
        params.put("Uid", uid);
        // Takes the reason at checkesItem, which is 0 unless the user tapped another row.
        params.put("CorruptionType", message.get(checkesItem).getParamID());
        // Source 1 is the same value the page URL carries as source=1.
        params.put("Source", 1);

        request.getData(UrlPath.BBS_CORRUPTION, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    ToastUtil.contantShow(BBSDetailActivity.this, "举报成功");
                } else {
                    ToastUtil.contantShow(BBSDetailActivity.this, responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(BBSDetailActivity.this, "请求数据失败,请检查网络");
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        refreshwebView = (PullToRefreshWebView) findViewById(R.id.bbs_detail);
        // webView is the WebView inside the pull-to-refresh wrapper, so settings and loads applied
        // to it change the refreshable content.
        webView = refreshwebView.getRefreshableView();
        btnBack = (ImageView) findViewById(R.id.bbs_detail_back);
        btnShare = (ImageView) findViewById(R.id.bbs_detail_share);
        btnZan = (ImageView) findViewById(R.id.bbs_detail_zan);
        titleText = (TextView) findViewById(R.id.bbs_detail_title);
        btnPublisher = (TextView) findViewById(R.id.bbs_detail_publisher);
        btnReply = (TextView) findViewById(R.id.bbs_detail_reply);
        reply_container = (LinearLayout) findViewById(R.id.bbs_detail_reply_container);

        // 从桌面快捷方式打开时不需要返回按钮
        if (flag) {
            // INVISIBLE rather than GONE keeps the space the button takes in the title bar.
            btnBack.setVisibility(View.INVISIBLE);
        }
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnReply.setOnClickListener(this);
        btnZan.setOnClickListener(this);
        btnPublisher.setOnClickListener(this);


        PulltoRefreshDateLayout.newInstance()
                .initLayoutDateView(refreshwebView, this);
        refreshwebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                        // Reloads the base URL with the current only-OP filter. isRefresh lets
                        // onPageFinished clear history afterwards, and onRefreshComplete there
                        // ends the spinner. Pulling up does nothing.
                        isRefresh = true;
                        if (onlyLookUser) {
                            webView.loadUrl(url + "&lookuser=1");
                        } else {
                            webView.loadUrl(url + "&lookuser=0");
                        }

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                    }
                });

    }

    /**
     * 获取分享图片路径
     */
    private void getImage() {

        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();

        params.put("Bid", bid);
        params.put("Source", 1);

        request.getData(UrlPath.GetImage, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        // The picture path is the message field of the JSON reply; a parse failure
                        // leaves imagePath null, so the drawable fallback is used.
                        imagePath = obj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.contantShow(getApplicationContext(), responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                ToastUtil.contantShow(getApplicationContext(), "网速有点小慢，请稍后再试");
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Login state is re-read on every click, so a login done in LoginActivity takes effect
        // without reopening the page.
        String uid_Str = (String) SPUserInfoUtil.get(this, "Uid", "");

        if (uid_Str.equals("")) {
            uid = -1;//如果没有登录则请求网页时 uid = -1
        } else {
            uid = Integer.parseInt(uid_Str);
        }

        switch (v.getId()) {
            // The back button finishes the activity in both branches; when the reply popup is
            // open, it is dismissed first.
            case R.id.bbs_detail_back://返回按钮
                //关闭回复框
                if (replyWindow != null && replyWindow.isShowing()) {
                    replyWindow.dismiss();
                    finish();

                } else {//返回上一层
                    finish();
                }
                break;
            case R.id.bbs_detail_publisher://只看楼主
                // Marks this load so that onPageFinished clears history, then flips onlyLookUser
                // and the button style together. For example, starting from false, the URL gets
                // &lookuser=1 and the button takes the selected colours.
                isLookerUser = true;
                if (onlyLookUser) {
                    webView.loadUrl(url + "&lookuser=0");
                    //设置button样式为未选中样式
                    btnPublisher.setTextColor(getResources().getColor(R.color.white));
                    btnPublisher.setBackground(getResources().getDrawable(R.drawable.bg_white_stroke));
                    onlyLookUser = false;
                } else {
                    webView.loadUrl(url + "&lookuser=1");
                    //设置button样式为选中样式
                    btnPublisher.setTextColor(getResources().getColor(R.color.erji_topbar));
                    btnPublisher.setBackground(getResources().getDrawable(R.drawable.bg_white_solid));
                    onlyLookUser = true;
                }
                break;
            case R.id.bbs_detail_reply://回复
                // Replying to the post itself uses parentId 0; replies to a floor come through
                // ForumKeyBoard with a parentId supplied by the page.
                if (uid == -1) {//表示没有登录
                    showDialog();
                } else {
                    //呼出回复的popWindow,请注意uid,bid的取值
                    showReplyWindow(uid, bid, 0);
                }
                break;
            case R.id.bbs_detail_zan://点赞
                if (uid == -1) {//表示没有登录
                    showDialog();
                } else {
                    // Liking is delegated to the page's own forumdz() function; native code sends
                    // no like request itself.
                    webView.loadUrl("javascript:forumdz()");
                }
                break;
            case R.id.bbs_detail_share://分享,友盟分享

                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                        };

                // The share picture falls back to the bundled drawable when getImage has not
                // produced a path.
                if (imagePath == null) {
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo));
                } else {
                    image = new UMImage(this, imagePath);
                }

                // The share board lists the four platforms above plus one custom desktop button
                // whose keyword is umeng_sharebutton_custom.
                new ShareAction(this).setDisplayList(displaylist)
                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "zhuomian", "zhuomian")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // A null SHARE_MEDIA marks a custom button here, so the keyword
                                // decides which custom action runs.
                                if (share_media == null) {

                                    if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                                        //桌面分享的自定义button处理
                                        addDesktopShortcut();
                                        ToastUtil.contantShow(BBSDetailActivity.this, "桌面分享成功啦");
                                        sendShareInfo("桌面");
                                    }
                                } else {
                                    // The shared link uses uid=-1 and source=3 instead of the
                                    // viewer's uid and source=1. WEIXIN_CIRCLE gets the post title
                                    // as its share title, the other platforms get a fixed string,
                                    // and success, failure or cancel is reported to
                                    // umShareListener.
                                    new ShareAction(BBSDetailActivity.this).setPlatform(share_media)
                                            .withText(title)
                                            .withTitle(share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? title : "非凡蚂蚁二手车")
                                            .withTargetUrl(UrlPath.BBS_DETAIL_Url + "/AppForum/ForumDetails?bid=" + bid + "&uid=-1&source=3")
                                            .withMedia(image)
                                            .setCallback(umShareListener).share();
                                }
                            }
                        }).open();

                break;
        }
    }

    /**
     * 发送桌面快捷方式
     */
    private void addDesktopShortcut() {
        // Asks the launcher, through the INSTALL_SHORTCUT broadcast, for an icon that reopens this
        // activity.
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra("duplicate", true); // 允许重复创建
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // 设置快捷方式图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.antlogo_fast); // 获取快捷键的图标
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The shortcut reopens this screen with the same bid and title and with flag set to true.
        // It carries no repleyCount or uid, so onCreate defaults the count to 0 and reads the uid
        // from storage.
        Intent intent3 = new Intent(getApplicationContext(),
                BBSDetailActivity.class); // 设置快捷方式要启动的程序入口
        intent3.putExtra("bid", bid);
        intent3.putExtra("flag", true);
        intent3.putExtra("title", title);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent3);
        sendBroadcast(shortcutintent);
    }


    /**
     * 显示回复的window,供下一个方法调用用
     *
     * @param uid      用户id
     * @param bid      帖子id
     * @param parentId 0代表在主页发表评论和回复所有在主页面显示的楼层即可,这里我们默认设置为0
     *                 如果是楼里楼回复,那么则需要调用另一个方法通过JS来传递,回传值是ParentID
     */
    private void showReplyWindow(final int uid, final int bid, final int parentId) {

        // A new popup is built on each call and replaces the field, so the dismiss calls elsewhere
        // always reach the latest window.
        replyWindow = new CommonReplyUtils(this);

        contentView = replyWindow.getCommentView();
        contentView.setHint("我来说两句...（最多500字）");
        gridView = replyWindow.getGridView();

        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens.
        replyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //取消按钮
        replyWindow.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting faceListIsShow means the first emoji tap in the next popup opens the
                // grid instead of trying to hide it.
                faceListIsShow = false;
                replyWindow.dismiss();

            }
        });
        // 发布按钮
        replyWindow.getPublishView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps made while a reply is in flight are ignored.
                if (!isPublishing) {
                    String content = contentView.getText().toString().trim();

                    // The text is trimmed first, so whitespace-only input counts as empty. A
                    // 500-character reply is sent, and a 501-character one is refused with a
                    // toast.
                    if (content == null || content.equals("")) {
                        ToastUtil.contantShow(BBSDetailActivity.this, "内容不能为空");
                    } else if (content.length() > 500) {
                        ToastUtil.contantShow(BBSDetailActivity.this, "内容最多500字");
                    } else {
                        sendReply(uid, bid, parentId, content);
                    }
                }
            }
        });

        // APP模式下不需要表情
        if (flag) {
            // The emoji button is hidden when the page was opened from a desktop shortcut.
            replyWindow.getFaceImage().setVisibility(View.GONE);
        }

        // 表情按钮，切换表情列表
        replyWindow.getFaceImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles the emoji grid: hiding it only changes its visibility, while showing it
                // first closes the keyboard and then attaches a fresh adapter.
                if (faceListIsShow) {
                    gridView.setVisibility(View.GONE);
                    faceListIsShow = false;
                } else {
                    hideSoftInputView(replyWindow.getFaceImage());
                    popChatfaceView();
                    faceListIsShow = true;
                }

            }
        });

        replyWindow.showPopupWindow(getWindow().getDecorView());
    }

    /**
     * 回复接口
     *
     * @param uid      用户id
     * @param bid      帖子id
     * @param ParentID 楼层id
     * @param content  回复内容
     */
    private void sendReply(int uid, int bid, int ParentID, final String content) {
        // Set before the request, so a second tap on publish is blocked until one of the callbacks
        // below clears the flag.
        isPublishing = true;
        GetDataRequest request = new GetDataRequest();

        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("Bid", bid);
        params.put("ParentID", ParentID);
        params.put("Content", content);
        // The reply carries the app-wide location text and the device IP read in onCreate.
        params.put("Location", app.getLocAddress());
        params.put("IP", ip);
        params.put("Tags", "");
        params.put("Source", 1);

        request.getData(UrlPath.BBS_REPLY, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, final String responseString) {
                if (statusCode.equals("true")) {

                    // loadUrl is posted to the UI thread because WebView methods must be called
                    // there, whatever thread delivers this callback. JSONObject.quote wraps the
                    // reply in double quotes and escapes quotes, backslashes and control
                    // characters, so resultData receives the whole reply as one string.
                    BBSDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 以转义后的字符串字面量传给页面脚本
                            webView.loadUrl("javascript:resultData(" + JSONObject.quote(responseString) + ")");
                        }
                    });

                    // On success the popup closes and both flags return to their defaults; on
                    // failure the popup stays open with its text, so the user can try again.
                    replyWindow.dismiss();
                    ToastUtil.contantShow(BBSDetailActivity.this, "评论成功");
                    isPublishing = false;
                    faceListIsShow = false;// 恢复原始值

                } else {
                    isPublishing = false;
                    ToastUtil.contantShow(BBSDetailActivity.this, "评论失败");
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                isPublishing = false;
                ToastUtil.contantShow(BBSDetailActivity.this, "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 弹出表情的window
     */
    private void popChatfaceView() {

        gridView.setVisibility(View.VISIBLE);

        // The grid shows app.getBitmaps(), while a tap reads app.getEmojyList() at the same
        // position, so the two lists must be in the same order.
        FaceGVAdapter faceGVAdapter = new FaceGVAdapter(app.getBitmaps(), BBSDetailActivity.this);
        gridView.setAdapter(faceGVAdapter);
        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        // Appends the tapped emoji's phrase text to the end of the reply rather
                        // than at the cursor.
                        contentView.setText(contentView.getText()
                                .toString()
                                + app.getEmojyList().get(position)
                                .getPhrase());
                    }
                });
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInputView(ImageView inputView) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));

        // Hides the keyboard through the given view's window token unless the window's soft input
        // mode is exactly SOFT_INPUT_STATE_HIDDEN.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * 提示登录框
     */
    private void showDialog() {
        // The builder is created once and reused. Title, message and both buttons are set again on
        // every call, and each show() creates a new dialog.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("系统提示");
        builder.setMessage("请先登录");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After login the user comes back here, and onStart then passes the stored
                        // uid to the page.
                        startActivity(new Intent(
                                BBSDetailActivity.this, LoginActivity.class));
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * Records a completed share with the server, sending the platform label, uid and bid with
     * Reserve1 "3". Both callbacks are empty, so the result is ignored.
     */
    private void sendShareInfo(String platform) {
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("bid", bid);
        params.put("shareType", platform);
        params.put("Reserve1", "3");
        params.put("Reserve2", "");

        request.getData(UrlPath.ADD_BBS_SHARE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
            @Override
            public void success(String statusCode, String responseString) {

            }

            @Override
            public void fail(int statusCode, String statusMsg) {

            }
        });
    }


    // 微信，新浪，qq分享的回调监听
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Each platform gets its own success toast and is recorded through sendShareInfo.
            // WEIXIN and WEIXIN_CIRCLE record the same label, as do QQ and QZONE.
            if (SHARE_MEDIA.WEIXIN == platform) {
                Toast.makeText(BBSDetailActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微信");
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                Toast.makeText(BBSDetailActivity.this, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微信");
            } else if (SHARE_MEDIA.SINA == platform) {
                Toast.makeText(BBSDetailActivity.this, "微博分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("微博");
            } else if (SHARE_MEDIA.QQ == platform) {
                Toast.makeText(BBSDetailActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("QQ");
            } else if (SHARE_MEDIA.QZONE == platform) {
                Toast.makeText(BBSDetailActivity.this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
                sendShareInfo("QQ");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures only show a toast, and nothing is recorded.
            if (SHARE_MEDIA.WEIXIN == platform) {
                ToastUtil.contantShow(BBSDetailActivity.this, "微信分享失败了");
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                ToastUtil.contantShow(BBSDetailActivity.this, "朋友圈分享失败了");
            } else if (SHARE_MEDIA.SINA == platform) {
                ToastUtil.contantShow(BBSDetailActivity.this, "微博分享失败了");
            } else if (SHARE_MEDIA.QQ == platform) {
                ToastUtil.contantShow(BBSDetailActivity.this, "QQ分享失败了");
            } else if (SHARE_MEDIA.QZONE == platform) {
                ToastUtil.contantShow(BBSDetailActivity.this, "QQ空间分享失败了");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.contantShow(BBSDetailActivity.this, "分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, so the share library receives the results
        // of activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page's scripts call these methods on a WebView background thread, so each UI action is
     * posted with runOnUiThread. The uid argument from the page is overwritten with the stored
     * login, so native code always acts with the stored value.
     */
    class JavaScriptInterface {

        // 发表评论
        @JavascriptInterface
        public void ForumKeyBoard(int uid, int bid, int parentId) {


            String uid_Str = (String) SPUserInfoUtil.get(BBSDetailActivity.this, "Uid", "");


            if (uid_Str.equals("")) {
                uid = -1;//如果没有登录则请求网页时 uid = -1
            } else {
                uid = Integer.parseInt(uid_Str);
            }
            // uid is reassigned above, so its value is copied into the final userId for the
            // Runnable. bid and parentId are captured as the page passed them and open the in-page
            // reply popup for that floor.
            final int userId = uid;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userId == -1) {
                        showDialog();
                    } else {
                        showReplyWindow(userId, bid, parentId);
                    }
                }
            });
        }

        // 回复评论
        @JavascriptInterface
        public void ReplyKeyBoard(int uid, int bid, int parentId) {


            String uid_Str = (String) SPUserInfoUtil.get(BBSDetailActivity.this, "Uid", "");


            if (uid_Str.equals("")) {
                uid = -1;//如果没有登录则请求网页时 uid = -1
            } else {
                uid = Integer.parseInt(uid_Str);
            }
            final int userId = uid;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userId == -1) {
                        showDialog();
                    } else {
                        // Replies to a comment open BBSCommentActivity instead of the popup,
                        // carrying the stored uid and the page's bid and parentId.
                        Intent intent = new Intent(BBSDetailActivity.this, BBSCommentActivity.class);
                        intent.putExtra("uid", userId);
                        intent.putExtra("bid", bid);
                        intent.putExtra("parentId", parentId);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Opens the report flow for the bid supplied by the page, after the same stored-login
         * check as the other bridge methods.
         */
        @JavascriptInterface
        public void ForumCorruption(int uid, int bid, int tid) {


            String uid_Str = (String) SPUserInfoUtil.get(BBSDetailActivity.this, "Uid", "");

            if (uid_Str.equals("")) {
                uid = -1;//如果没有登录则请求网页时 uid = -1
            } else {
                uid = Integer.parseInt(uid_Str);
            }
            final int userId = uid;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userId == -1) {
                        showDialog();
                    } else {
                        //呼出投诉的popWindow,请注意uid,bid的取值
                        showCorruptionWindow(userId, bid);
                    }
                }
            });
        }

        @JavascriptInterface
        public void ShowTips(String toast) {

            ToastUtil.contantShow(BBSDetailActivity.this, toast);
        }

        @JavascriptInterface
        public void pushLogin() {
            // Lets the page trigger the native login prompt, posted to the UI thread like the
            // other dialog calls.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again whenever the activity returns to the foreground, for
        // example after LoginActivity, so the page learns the current uid. Nothing is sent while
        // logged out, and the stored text is placed into the script unquoted, so the page receives
        // it as a number literal.
        String uids = (String) SPUserInfoUtil.get(this, "Uid", "");
        if (!uids.equals("")) {
            webView.loadUrl("javascript:pageload(" + uids + ")");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(replyWindow != null){
            // Dismisses the popup so it does not outlive the activity's window.
            replyWindow.dismiss();
        }
    }

    /**
     * Back always finishes the activity instead of stepping back through WebView history; an open
     * reply popup is closed first.
     */
    @Override
    public void onBackPressed() {
        //关闭回复框
        if (replyWindow != null && replyWindow.isShowing()) {
            replyWindow.dismiss();
            finish();

        } else {//返回上一层
            finish();
        }
    }
}
