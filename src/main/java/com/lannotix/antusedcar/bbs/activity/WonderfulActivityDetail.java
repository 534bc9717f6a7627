/*
 * Shows a forum post, or an activity page, in a pull-to-refresh WebView and adds native actions
 * around it: reply, report, like, join, share and add a desktop shortcut. The page URL is built
 * from the intent's uid and bid. Page scripts call back through the "BBSMutual" bridge to open the
 * reply window, the comment screen, the report dialog, a toast or the login prompt. Native code
 * calls into the page with javascript: URLs (pageload, forumdz, resultData). Login state is read
 * fresh from the stored "Uid" string at each action, and an empty string means logged out.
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
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.javabean.CorruptionBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.CommonReplyUtils;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WonderfulActivityDetail extends BaseActivity implements View.OnClickListener {
  /**
   * Activity id from the "ActivityID" extra, or -1 if absent. Joining is refused while it is -1.
   * It is also sent as Reserve2 in share reports and copied into the shortcut intent.
   */
  private int ActivityID;
  /**
   * Post id from the "bid" extra, or -1 if absent. It is set in initGetData and used by every
   * request and by the reply, report and shortcut paths.
   */
  private int bid;
  private ImageView backImageView, fenxiangIamgeView,bbsDetailZan;
  private WebView wfDetail;
  private LinearLayout layout,btnPinglun,Pinglun;
  private PullToRefreshWebView refreshwebview;
  /**
   * Full page URL built in onCreate. It is reloaded on pull-down and after a successful join.
   */
  private String addString;
  /**
   * Share image URL returned by the GetImage request. It stays null until that request succeeds;
   * while null, sharing uses the bundled logo.
   */
  private String imagePath;
  private String title;
  /**
   * parentID is the reply parent used by the reply_layout button, defaulting to -1. repleyCount is
   * read from the "repleyCount" extra, defaulting to 0.
   */
  private int parentID,repleyCount;
  private TextView titleText, replyText, locationText;
  private UMImage image;
  private Gson gson;
  /**
   * Report categories from BBS_TAG_LIST, replaced on every fetch. showAlertDialog builds its items
   * from this list, and sendCorruptionRequest indexes into it with checkesItem.
   */
  private List<CorruptionBean.MessageBean> message;
  /**
   * Index into message of the report category picked in the single-choice dialog.
   */
  private int checkesItem;
  /**
   * Numeric login id, -1 when logged out. It is refreshed in initView and on the bbs_detail_reply
   * click, and sendShareInfo sends it.
   */
  private int uid;
  private String uid_str;
  /**
   * Login-prompt builder, created once and reused by showDialog.
   */
  private AlertDialog.Builder builder;
  private GridView gridView;
  private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
  private CommonReplyUtils replyWindow;
  /**
   * Whether the emoji grid is showing. The face button toggles it; focusing the input, cancelling
   * and a successful reply all clear it.
   */
  private boolean faceListIsShow;
  private EditText contentView;
  /**
   * True when launched from the desktop shortcut, because addDesktopShortcut puts flag=true. It
   * hides the back button and the emoji button.
   */
  private boolean flag;
  /**
   * Blocks a second reply request while one is in flight. sendReply sets it, and both the success
   * and failure callbacks clear it.
   */
  private boolean isPublishing = false;
  /**
   * Marks a deliberate reload of addString, so that onPageFinished clears the WebView history once
   * the page has loaded.
   */
  private boolean isRefresh = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    gson=new Gson();
    Intent intent = getIntent();
    // These locals shadow the fields and serve only to build the URL below; the fields are filled
    // in initGetData and initView.
    int bid = intent.getIntExtra("bid", -1);
    int uid = intent.getIntExtra("uid", -1);
    flag = intent.getBooleanExtra("flag", false);
    title = getIntent().getStringExtra("name");
    wfDetail.getSettings().setJavaScriptEnabled(true);
    wfDetail.getSettings().setDefaultTextEncodingName("utf-8");
    wfDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // Example: with extras uid=12 and bid=34 the URL becomes BBS_DETAIL_Url +
    // "/AppForum/ForumDetails?uid=12&bid=34&source=1". With no uid extra (-1), the stored Uid
    // string is used instead, so a logged-out user gives "uid=".
    addString = UrlPath.BBS_DETAIL_Url +"/AppForum/ForumDetails?uid=" + (uid == -1 ? (String) SPUserInfoUtil.get(this, "Uid", "") : uid) + "&bid=" + bid + "&source=1";
    wfDetail.loadUrl(addString);
    wfDetail.setWebViewClient(new MyWebViewClient());
    wfDetail.setWebChromeClient(new WebChromeClient());
    // Exposes the bridge to page scripts under the name BBSMutual, for example
    // BBSMutual.ShowTips(msg).
    wfDetail.addJavascriptInterface(new JavaScriptInterface(),"BBSMutual");
  }

  /**
   * Only starts the category fetch; the dialog opens from that request's success callback.
   */
  private void showCorruptionWindow(final int uid, final int bid) {
    getCorruptionData(uid, bid);
  }

  /**
   * Requests the report categories with type=1. On status "true" it parses the response into
   * CorruptionBean, stores the message list and shows the picker; otherwise it toasts the raw
   * response.
   */
  private void getCorruptionData(final int uid, final int bid) {
    DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
    RequestParams params = new RequestParams();
    params.put("type", 1);
    request.getData(UrlPath.BBS_TAG_LIST, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
      @Override
      public void success(String statusCode, String responseString) {
        if (statusCode.equals("true")) {
          CorruptionBean corruptionBean = gson.fromJson(responseString, CorruptionBean.class);
          message = corruptionBean.getMessage();
          showAlertDialog(uid, bid);
        } else {
          ToastUtil.contantShow(WonderfulActivityDetail.this, responseString);
        }
      }

      @Override
      public void fail(int statusCode, String statusMsg) {
        ToastUtil.contantShow(WonderfulActivityDetail.this, "请求数据失败,请检查网络");
      }
    });
  }

  /**
   * Lists each category's tag name with the first row preselected. Confirming sends a report using
   * checkesItem, which changes only when the user taps a row.
   */
  private void showAlertDialog(final int uid, final int bid) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("");
    String[] items = new String[message.size()];
    for (int i = 0; i < message.size(); i++) {
      items[i] = message.get(i).getTagName();
    }
    builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        checkesItem = i;
      }
    });
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        sendCorruptionRequest(uid, bid);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.show();
  }

  /**
   * Posts the report for the post: the chosen category's paramID goes in as CorruptionType, with
   * Source=1. The result is shown only as a toast.
   */
  private void sendCorruptionRequest(int uid, int bid) {
    DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
    RequestParams params = new RequestParams();
    params.put("Bid", bid);
    params.put("Uid", uid);
    params.put("CorruptionType", message.get(checkesItem).getParamID());
    params.put("Source", 1);
    request.getData(UrlPath.BBS_CORRUPTION, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
      @Override
      public void success(String statusCode, String responseString) {
        if (statusCode.equals("true")) {
          ToastUtil.contantShow(WonderfulActivityDetail.this, "举报成功");
        } else {
          ToastUtil.contantShow(WonderfulActivityDetail.this, "举报失败");
        }
      }

      @Override
      public void fail(int statusCode, String statusMsg) {
        ToastUtil.contantShow(WonderfulActivityDetail.this, "请求数据失败,请检查网络");
      }
    });
  }


  @Override
  protected int getContentViewId() {
    return R.layout.wonderfulactivity_detail;
  }

  @Override
  protected void initVariable() {

  }

  /**
   * Shortens long names. For example, a 12-character name becomes its first 10 characters followed
   * by "...", while names of up to 10 characters are kept whole.
   */
  private void initTopbar() {
    String titletxet = getIntent().getStringExtra("name");
    if (titletxet != null && titletxet.length() > 10) {
      titletxet = titletxet.substring(0, 10) + "...";
    }

  }

  @Override protected void initView() {
    backImageView = (ImageView) findViewById(R.id.back_image);
    titleText = (TextView) findViewById(R.id.title_text);
    replyText = (TextView) findViewById(R.id.bbs_detail_reply);
    locationText = (TextView) findViewById(R.id.location_text);
    fenxiangIamgeView = (ImageView) findViewById(R.id.fenxiangimg);
    refreshwebview = (PullToRefreshWebView) findViewById(R.id.wf_detail);
    // The real WebView lives inside the pull-to-refresh container; wfDetail must come from here
    // before any page call.
    wfDetail = refreshwebview.getRefreshableView();
    layout= (LinearLayout) findViewById(R.id.wonderful_layout);
    btnPinglun= (LinearLayout) findViewById(R.id.reply_layout);
    bbsDetailZan= (ImageView) findViewById(R.id.bbs_detail_zan);
    uid_str = (String) SPUserInfoUtil.get(this,"Uid","");
    // An empty stored Uid means logged out and maps to -1; any other value is parsed as an int.
    if(uid_str.equals("")){
      uid=-1;
    }else{
      uid=Integer.parseInt(uid_str);
    }
    if(flag){
      backImageView.setVisibility(View.INVISIBLE);
    }
    PulltoRefreshDateLayout.newInstance().initLayoutDateView(refreshwebview,this);
    // Pull-down reloads addString with isRefresh set, so history is cleared once loading finishes.
    // Pull-up does nothing.
    refreshwebview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
      @Override public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        isRefresh=true;
        wfDetail.loadUrl(addString);
      }

      @Override public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

      }
    });

  }

  @Override protected void initGetData() {
    // Missing extras default to -1, and to 0 for repleyCount. The share image fetch then starts in
    // the background.
    parentID = getIntent().getIntExtra("parentID",-1);
    bid = getIntent().getIntExtra("bid", -1);
    ActivityID = getIntent().getIntExtra("ActivityID", -1);
    repleyCount=getIntent().getIntExtra("repleyCount",0);
    emojyList = new ArrayList<>();
    initTopbar();
    getImage();

  }

  /**
   * Asks the server for the post's share image. On success it stores the JSON "message" field in
   * imagePath; a parse error or failure leaves imagePath as it was.
   */
  private void getImage() {
    GetDataRequest request = new GetDataRequest();
    RequestParams params = new RequestParams();
    params.put("Bid", bid);
    params.put("Source", 1);
    request.getData(UrlPath.GetImage, params, new GetDataRequest.GetDataListener() {
      @Override public void success(String statusCode, String responseString) {
        if (statusCode.equals("true")) {
          try {
            JSONObject obj = new JSONObject(responseString);
            imagePath = obj.getString("message");
          } catch (JSONException e) {
            e.printStackTrace();
          }

        } else {
          ToastUtil.contantShow(getApplicationContext(), responseString);
        }
      }

      @Override public void fail(int statusCode, String statusMsg) {
        ToastUtil.contantShow(getApplicationContext(), "网速有点小慢，请稍后再试");
      }
    });
  }

  @Override protected void initWidgetListener() {
    backImageView.setOnClickListener(this);
    fenxiangIamgeView.setOnClickListener(this);
    locationText.setOnClickListener(this);
    btnPinglun.setOnClickListener(this);
    replyText.setOnClickListener(this);
    bbsDetailZan.setOnClickListener(this);
  }


  @Override protected void bindData() {

  }

  @Override protected void afterGetBindData(int code, Object objectResult) {

  }

  @Override protected Activity getAppActivity() {
    return null;
  }

  /**
   * Dispatches the taps of the six views registered in initWidgetListener.
   */
  @Override public void onClick(View view) {
    switch (view.getId()){
      case R.id.back_image:
        // Both branches finish the activity; an open reply popup is dismissed first.
        if(replyWindow != null && replyWindow.isShowing()){
          replyWindow.dismiss();
          finish();
        }else{
          finish();
        }
        break;
      case R.id.fenxiangimg:
        // The share board offers four platforms plus a custom "umeng_sharebutton_custom" button.
        // The callback receives a null share_media for the custom button, and that path creates
        // the desktop shortcut.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        };
        // The image is chosen at tap time, so a share made before getImage returns uses the
        // bundled logo.
        if(imagePath == null){
          image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxianlogo));
        }else {
          image = new UMImage(this, imagePath);
        }
        new ShareAction(this).setDisplayList(displaylist).addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "zhuomian", "zhuomian").setShareboardclickCallback(new ShareBoardlistener() {
          @Override
          public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if(share_media == null){
              if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                addDesktopShortcut();
                ToastUtil.contantShow(WonderfulActivityDetail.this,"桌面分享成功啦");
                sendShareInfo("桌面");
              }
            }else{
              // The shared link uses uid=-1 and source=3&share=1, unlike the in-app source=1. The
              // title is the post name for WEIXIN_CIRCLE and a fixed label for the other
              // platforms.
              new ShareAction(WonderfulActivityDetail.this).setPlatform(share_media).withText(title).withTitle(share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? title : "示例车行").withTargetUrl(UrlPath.BBS_DETAIL_Url+"/AppForum/ForumDetails?uid=-1&bid=" + bid + "&source=3&share=1").withMedia(image).setCallback(umShareListener).share();
            }
          }
        }).open();
        break;
      case R.id.location_text:
        String uid_Strs = (String) SPUserInfoUtil.get(this, "Uid", "");
        // Joining needs a login: logged-out users get a toast and LoginActivity. It also needs an
        // ActivityID, and the return below leaves onClick when none was passed.
        if (uid_Strs.equals("")) {
          Toast.makeText(app, "请登录", Toast.LENGTH_SHORT).show();
          Intent intent = new Intent(this, LoginActivity.class);
          startActivity(intent);
        } else {
          GetDataRequest request = new GetDataRequest();
          RequestParams params = new RequestParams();
          if (ActivityID == -1) {
            Toast.makeText(app, "缺少活动序号，重新进入",Toast.LENGTH_SHORT).show();
            return;
          }
          params.put("ActivityID",ActivityID);
          params.put("Uid", uid_Strs);
          params.put("Source", 1);
          // Posts ActivityID, Uid and Source=1. On success it toasts the server's "message" field
          // and reloads the page with history clearing so it shows the new state.
          request.getData(UrlPath.AddActivity, params, new GetDataRequest.GetDataListener() {
            @Override public void success(String statusCode, String responseString) {
              if (statusCode.equals("true")) {

                try {
                  JSONObject object = new JSONObject(responseString);
                  toastMessage(object.getString("message"));
                  isRefresh=true;
                  wfDetail.loadUrl(addString);
                } catch (JSONException e) {
                  e.printStackTrace();
                }

              } else {
                toastMessage(responseString);

              }
            }

            @Override public void fail(int statusCode, String statusMsg) {

              Toast.makeText(app, statusMsg, Toast.LENGTH_SHORT).show();
            }
          });
        }
        break;
      case R.id.reply_layout:
        // Replies here go to parentID from the intent, while bbs_detail_reply below replies at top
        // level with parent 0. A logged-out user gets the login prompt instead.
        String uids = (String) SPUserInfoUtil.get(this,"Uid","");
        if(uids.equals("")){
          showDialog();
        }else{
          showReplyWindow(Integer.parseInt(uids),bid,parentID);
        }
        break;
      case R.id.bbs_detail_reply:
        // This branch also refreshes the uid field that sendShareInfo later sends.
        String uid_Str = (String) SPUserInfoUtil.get(this,"Uid","");
        if(uid_Str.equals("")){
          uid=-1;
        }else{
          uid=Integer.parseInt(uid_Str);
        }
        if(uid==-1){
          showDialog();
        }else {
          showReplyWindow(uid, bid, 0);
        }
        break;
      case R.id.bbs_detail_zan:
        String uid1=(String) SPUserInfoUtil.get(this,"Uid","");
        if(uid1.equals("")){
          showDialog();
        }else{
          // The like itself is done by the page's own forumdz() script; native code only checks
          // the login first.
          wfDetail.loadUrl("javascript:forumdz()");
        }
        break;
    }
  }

  /**
   * Broadcasts the launcher INSTALL_SHORTCUT intent. The shortcut relaunches this activity with
   * uid (-1 when logged out), bid, name, ActivityID and flag=true. parentID is not passed, so it
   * defaults to -1 in the relaunched screen.
   */
  private void addDesktopShortcut() {
    String uid1 = (String) SPUserInfoUtil.get(this,"Uid","");
    Intent shortcutintent = new Intent(
        "com.android.launcher.action.INSTALL_SHORTCUT");
    shortcutintent
        .putExtra(
            "duplicate",
            true);
    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getIntent().getStringExtra("name"));
    Parcelable icon = Intent.ShortcutIconResource.fromContext(
        getApplicationContext(),
        R.drawable.antlogo_fast);
    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
    Intent intent3 = new Intent(getApplicationContext(),WonderfulActivityDetail.class);
    if(uid1.equals("")){
      intent3.putExtra("uid",-1);
    }else{
      intent3.putExtra("uid",Integer.parseInt(uid1));
    }
    intent3.putExtra("bid",bid);
    intent3.putExtra("name",title);
    intent3.putExtra("flag",true);
    intent3.putExtra("ActivityID",ActivityID);
    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent3);
    sendBroadcast(shortcutintent);
  }

  /**
   * Builds a new popup on every call, replacing replyWindow, and binds its views to this call's
   * uid, bid and parentId before showing it anchored to layout.
   */
  private void showReplyWindow(final int uid, final int bid, final int parentId) {
    replyWindow = new CommonReplyUtils(this);
    contentView = replyWindow.getCommentView();
    contentView.setFocusableInTouchMode(true);
    // Focusing the text box hides the emoji grid so the grid and the keyboard are not both open.
    contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean b) {
        if(b && faceListIsShow){
          gridView.setVisibility(View.GONE);
          faceListIsShow = false;
        }
      }
    });
    gridView = replyWindow.getGridView();
    // ADJUST_RESIZE makes the popup resize above the soft keyboard rather than being covered by
    // it.
    replyWindow.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    replyWindow.getCancelView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        faceListIsShow = false;
        replyWindow.dismiss();

      }
    });
    replyWindow.getPublishView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        String content = contentView.getText().toString();
        // Taps are ignored while a reply is in flight. Empty text is refused, and so is text over
        // 500 characters: 501 is rejected, 500 is sent. The button stays disabled until
        // sendReply's callback enables it again.
        if (!isPublishing) {
          if (content != null &&!content.equals("")) {
            if (content.length() > 500) {
              ToastUtil.contantShow(WonderfulActivityDetail.this, "内容最多500字");
            } else {
              sendReply(uid, bid, parentId, content);
              replyWindow.getPublishView().setEnabled(false);
            }
          } else {
            ToastUtil.contantShow(WonderfulActivityDetail.this, "内容不能为空");
          }
        }
      }
    });
    // The emoji button is hidden in shortcut launches, as well as the back button.
    if(flag){
      replyWindow.getFaceImage().setVisibility(View.GONE);
    }
    replyWindow.getFaceImage().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (faceListIsShow) {
          gridView.setVisibility(View.GONE);
          faceListIsShow = false;
        } else {
          // The keyboard is hidden before the grid is shown, so the two do not overlap.
          hideSoftInputView();
          popChatfaceView();
          faceListIsShow = true;
        }
      }
    });
    replyWindow.showPopupWindow(layout);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if(replyWindow !=null){
      replyWindow.dismiss();
    }
  }

  /**
   * Posts the reply with blank Location, IP and Tags and Source=1. On success the raw response
   * goes to the page's resultData and the popup closes. On any outcome the publish button comes
   * back and isPublishing is cleared.
   */
  private void sendReply(int uid, int bid, int parentId, String content) {
    isPublishing = true;
    DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
    RequestParams params = new RequestParams();
    params.put("Uid", uid);
    params.put("Bid", bid);
    params.put("ParentID", parentId);
    params.put("Content", content);
    params.put("Location","");
    params.put("IP","");
    params.put("Tags","");
    params.put("Source",1);
    request.getData(UrlPath.BBS_REPLY, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
      @Override public void success(String statusCode, final String responseString) {
        replyWindow.getPublishView().setEnabled(true);
        if (statusCode.equals("true")) {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              // pass the response as a properly escaped JS string literal
              wfDetail.loadUrl("javascript:resultData("+JSONObject.quote(responseString)+")");
            }
          });
          // On success the toast, dismiss and flag reset run directly in the callback, while the
          // page call is posted through runOnUiThread.
          ToastUtil.contantShow(WonderfulActivityDetail.this, "评论成功");
          replyWindow.dismiss();
          isPublishing = false;
          faceListIsShow = false;
        } else {
          isPublishing = false;
          toastMessage(responseString);
        }
      }

      @Override public void fail(int statusCode, String statusMsg) {
        isPublishing = false;
        replyWindow.getPublishView().setEnabled(true);
        ToastUtil.contantShow(WonderfulActivityDetail.this, "请求数据失败,请检查网络");
      }
    });
  }



  /**
   * Fills the grid from app.getBitmaps(). A tapped cell appends the phrase at the same position in
   * app.getEmojyList(), so both lists must keep the same order and length.
   */
  private void popChatfaceView() {
    gridView.setVisibility(View.VISIBLE);
    FaceGVAdapter faceGVAdapter = new FaceGVAdapter(app.getBitmaps(),this);
    gridView.setAdapter(faceGVAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        contentView.setText(contentView.getText().toString() + app.getEmojyList().get(position).getPhrase());
      }
    });
  }

  public void hideSoftInputView() {
    InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
    // Hides the keyboard only when the window is not already set to the hidden state and some view
    // has focus to supply a window token.
    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
      if (getCurrentFocus() != null)
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Each call sets the title, message and buttons again on the shared builder and shows a new
   * dialog. Confirming opens LoginActivity.
   */
  private void showDialog() {
    if (builder == null) {
      builder = new AlertDialog.Builder(this);
    }
    builder.setTitle("系统提示");
    builder.setMessage("请先登录");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        WonderfulActivityDetail.this.startActivity(new Intent(WonderfulActivityDetail.this, LoginActivity.class));
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.show();
  }


  private class MyWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Ends the pull-to-refresh spinner for every page load, whether a pull or a native reload
      // started it.
      if (refreshwebview != null) {
        refreshwebview.onRefreshComplete();
      }
      // After a deliberate reload the older history entries are dropped, and the flag is reset so
      // later link navigation keeps its history.
      if(isRefresh){
        wfDetail.clearHistory();
        isRefresh=false;
      }
      super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

      // Links on the forum host stay in this WebView. Any other link goes to the system as
      // ACTION_VIEW, and if no app can handle it the exception is caught and the link is ignored.
      // Returning true stops the WebView from loading the URL itself in both cases.
      if (isForumUrl(url)) {
        view.loadUrl(url);//论坛页面使用当前WebView处理跳转
      } else {
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
      }
      return true;//true表示此事件在此处被处理，不需要再广播
    }

    /**
     * Only http or https URLs whose host equals the host of BBS_DETAIL_Url, compared without
     * regard to case, count as forum URLs. Port and path are not compared. A tel: or mailto: link
     * returns false because of its scheme, and so does any URL without a host.
     */
    private boolean isForumUrl(String url) {
      if (url == null) {
        return false;
      }
      Uri target = Uri.parse(url);
      Uri base = Uri.parse(UrlPath.BBS_DETAIL_Url);
      String scheme = target.getScheme();
      if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
        return false;
      }
      return target.getHost() != null && base.getHost() != null
          && target.getHost().equalsIgnoreCase(base.getHost());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      if (refreshwebview != null) {
        refreshwebview.onRefreshComplete();
        ToastUtil.contantShow(WonderfulActivityDetail.this,"刷新失败");
      }
      super.onReceivedError(view, errorCode, description, failingUrl);
      Toast.makeText(WonderfulActivityDetail.this, "当前网络状态不好,请稍后再试", Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * The WebView calls these methods on a background thread, so each one posts its work to the UI
   * thread. The uid the page passes is ignored; the stored Uid is used, and an empty one brings up
   * the login prompt.
   */
  class JavaScriptInterface {
    @JavascriptInterface public void ForumKeyBoard( int uid, final int bid, final int ParentId){
      runOnUiThread(new Runnable() {
        @Override public void run() {
      String uid_Str = (String) SPUserInfoUtil.get(WonderfulActivityDetail.this,"Uid","");
      int storedUid;
      if(uid_Str.equals("")){
        storedUid=-1;
      }else{
        storedUid=Integer.parseInt(uid_Str);
      }
      if(storedUid==-1){
        showDialog();
      }else{
        showReplyWindow(storedUid,bid,ParentId);
      }
        }
      });
    }
    /**
     * Unlike ForumKeyBoard, this opens BBSCommentActivity with the stored uid, bid and parentId
     * rather than the inline reply popup.
     */
    @JavascriptInterface public void ReplyKeyBoard( int uid, final int bid, final int ParentId){
      runOnUiThread(new Runnable() {
        @Override public void run() {
      String uid_Str = (String) SPUserInfoUtil.get(WonderfulActivityDetail.this,"Uid","");
      int storedUid;
      if(uid_Str.equals("")){
        storedUid=-1;
      }else{
        storedUid=Integer.parseInt(uid_Str);
      }
      if(storedUid==-1){
        showDialog();
      }else{
        Intent intent = new Intent(WonderfulActivityDetail.this, BBSCommentActivity.class);
        intent.putExtra("uid",storedUid);
        intent.putExtra("bid",bid);
        intent.putExtra("parentId",ParentId);
        startActivity(intent);
      }
        }
      });
    }

    /**
     * ParentId is ignored here; the report is always for the whole post bid.
     */
    @JavascriptInterface public void ForumCorruption(int uid,final int bid,int ParentId){
      runOnUiThread(new Runnable() {
        @Override public void run() {
      String uid_Str = (String) SPUserInfoUtil.get(WonderfulActivityDetail.this,"Uid","");
      int storedUid;
      if(uid_Str.equals("")){
        storedUid=-1;
      }else{
        storedUid=Integer.parseInt(uid_Str);
      }
      if(storedUid==-1){
        showDialog();
      }else{
        showCorruptionWindow(storedUid,bid);
      }
        }
      });
    }
    @JavascriptInterface public void ShowTips(final String msg){
      runOnUiThread(new Runnable() {
        @Override public void run() {
          ToastUtil.contantShow(WonderfulActivityDetail.this,msg);
        }
      });
    }
    @JavascriptInterface public void pushLogin(){
      runOnUiThread(new Runnable() {
        @Override public void run() {
          showDialog();
        }
      });
    }

  }

  /**
   * On success each platform toasts and reports the share. WEIXIN and WEIXIN_CIRCLE both report
   * "微信", and QQ and QZONE both report "QQ". Any platform not listed does nothing.
   */
  UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {

      if(SHARE_MEDIA.WEIXIN==platform){
        Toast.makeText(WonderfulActivityDetail.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
        sendShareInfo("微信");
      }else if(SHARE_MEDIA.WEIXIN_CIRCLE==platform){
        Toast.makeText(WonderfulActivityDetail.this, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
        sendShareInfo("微信");
      }else if(SHARE_MEDIA.SINA==platform){
        Toast.makeText(WonderfulActivityDetail.this, "微博分享成功啦", Toast.LENGTH_SHORT).show();
        sendShareInfo("微博");
      }else if(SHARE_MEDIA.QQ==platform){
        Toast.makeText(WonderfulActivityDetail.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
        sendShareInfo("QQ");
      }else if(SHARE_MEDIA.QZONE==platform){
        Toast.makeText(WonderfulActivityDetail.this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
        sendShareInfo("QQ");
      }
    }

    // Failures only toast for the matching platform and send no share report.
    @Override
    public void onError( SHARE_MEDIA platform, Throwable t) {
      if(SHARE_MEDIA.WEIXIN==platform){
        Toast.makeText(WonderfulActivityDetail.this, "微信分享失败了", Toast.LENGTH_SHORT).show();
      }else if(SHARE_MEDIA.WEIXIN_CIRCLE==platform){
        Toast.makeText(WonderfulActivityDetail.this, "朋友圈分享失败了", Toast.LENGTH_SHORT).show();
      }else if(SHARE_MEDIA.SINA==platform){
        Toast.makeText(WonderfulActivityDetail.this, "微博分享失败了", Toast.LENGTH_SHORT).show();
      }else if(SHARE_MEDIA.QQ==platform){
        Toast.makeText(WonderfulActivityDetail.this, "QQ分享失败了", Toast.LENGTH_SHORT).show();
      }else if(SHARE_MEDIA.QZONE==platform){
        Toast.makeText(WonderfulActivityDetail.this, "QQ空间分享失败了", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(WonderfulActivityDetail.this, "分享取消了", Toast.LENGTH_SHORT).show();
    }
  };


  /**
   * Fire-and-forget share report. uid may be -1 when logged out, and Reserve2 is ActivityID as
   * text, e.g. "-1" when the extra was missing. Both callbacks are empty, so failures are silent.
   */
  private void sendShareInfo(String platform) {
    DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
    RequestParams params = new RequestParams();
    params.put("uid", uid);
    params.put("bid", bid);
    params.put("shareType", platform);
    params.put("Reserve1", "1");
    params.put("Reserve2", ActivityID + "");
    request.getData(UrlPath.ADD_BBS_SHARE, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
      @Override
      public void success(String statusCode, String responseString) {

      }

      @Override
      public void fail(int statusCode, String statusMsg) {

      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to the share SDK so it can finish the platform flow and call
    // umShareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Each time the activity becomes visible, including on return from LoginActivity, a logged-in
   * user's numeric uid is passed to the page's pageload function.
   */
  @Override protected void onStart() {
    super.onStart();
    String uid2 = (String) SPUserInfoUtil.get(this, "Uid", "");
    if(!uid2.equals("")){
      wfDetail.loadUrl("javascript:pageload("+Integer.parseInt(uid2)+")");
    }

  }


  /**
   * Back always finishes the activity, dismissing an open reply popup first. It never steps back
   * through the WebView history.
   */
  @Override public void onBackPressed() {
    if(replyWindow != null && replyWindow.isShowing()){
      replyWindow.dismiss();
      finish();
    }else{
      finish();
    }
  }
}
