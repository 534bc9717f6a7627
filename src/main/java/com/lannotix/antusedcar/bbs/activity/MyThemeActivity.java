/*
 * Shows the user's forum hub: a header with the stored nickname, the user's post and reply counts
 * fetched from the server, and rows that each open another forum screen. At startup the nickname
 * is read from SPUserInfoUtil, and the counts are then requested with the stored Uid. The nickname
 * row opens a dialog, and its confirm button sends the new name to the server. Only after the
 * server accepts it is the name written to the stored preferences, the app's personal information
 * object and the on-screen label.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.javabean.ThemeAndReplyCountBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomDialogMailbox;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的主题
 */

public class MyThemeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are assigned in initView and stay null until then, so any method that touches
     * them must run after it.
     */
    private TextView title;
    private ImageView backImage;
    private LinearLayout themeLayout;//我的主题布局
    private LinearLayout huitieLayout;//我的回帖布局
    private LinearLayout dianzanLayout;//我的点赞布局
    private LinearLayout shoucangLayout;//我的收藏
    private LinearLayout scanLayout;//我的浏览
    private LinearLayout dynamicrecLayout;//我的动态记录

    private LinearLayout nicknameLayout; //我的昵称

    /**
     * Edit field of the nickname dialog. It is assigned each time popupNickNameDialog runs and
     * read by requestSetNickname when the user confirms, so it is null until the dialog has been
     * opened once.
     */
    private EditText editname; //昵称

    private TextView huitieNumsText;//我的回帖数
    private TextView themeNumsText;//我的主题数
    private Button goinButton;//主题按钮
    private TextView nickName; //昵称

    /**
     * A new dialog replaces this on every popupNickNameDialog call, and requestSetNickname
     * dismisses whichever one is current after a successful update.
     */
    private CustomDialogMailbox customDialog;
    /**
     * Message list parsed from the count response; only its first element is read, for both
     * counts.
     */
    private List<ThemeAndReplyCountBean.MessageBean> themesList;
    private LinearLayout ll_wonderful_share;//精彩分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle reads title and nickName, which are assigned only in initView, so this call
        // relies on initView having already run by this point.
        initTitle();
    }

    private void initTitle() {
        title.setText("我的论坛");
        nickName.setText((String) SPUserInfoUtil.get(MyThemeActivity.this, "NickName", ""));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.bbs_mytheme;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.erji_title_text);
        backImage = (ImageView) findViewById(R.id.erji_back_image);
        themeNumsText = (TextView) findViewById(R.id.bbs_mytheme_text);
        huitieNumsText = (TextView) findViewById(R.id.bbs_myhuitie_text);

        themeLayout = (LinearLayout) findViewById(R.id.bbs_mytheme_layout);
        huitieLayout = (LinearLayout) findViewById(R.id.bbs_myhuitie_layout);
        dianzanLayout = (LinearLayout) findViewById(R.id.bbs_mydianzan_layout);
        shoucangLayout = (LinearLayout) findViewById(R.id.bbs_myshoucang_layout);
        scanLayout = (LinearLayout) findViewById(R.id.bbs_myscanhos_layout);

        dynamicrecLayout = (LinearLayout) findViewById(R.id.dynamicRecording_layout);//我的动态记录
        goinButton = (Button) findViewById(R.id.bbs_mytheme_button);
        nickName = (TextView) findViewById(R.id.bbs_set_nickname);
        nicknameLayout = (LinearLayout) findViewById(R.id.set_nickname_layout);
        ll_wonderful_share = (LinearLayout) findViewById(R.id.bbs_wonderful_share);
    }

    @Override
    protected void initGetData() {
        // Counts are requested once here; the two number labels keep their layout text until a
        // successful response arrives.
        requestBBSCountReplyCount();
    }

    @Override
    protected void initWidgetListener() {
        backImage.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        huitieLayout.setOnClickListener(this);
        dianzanLayout.setOnClickListener(this);
        shoucangLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        dynamicrecLayout.setOnClickListener(this);
        goinButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);//我的昵称
        ll_wonderful_share.setOnClickListener(this);//精彩分享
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
        // Each row starts its own screen. SubjectAndReplyActivity and MyFootprintActivity each
        // serve two rows and tell them apart by the tag extra: for example, "theme" opens the
        // first tab of SubjectAndReplyActivity and "reply" the second.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.erji_back_image:
                finish();
                break;
            case R.id.bbs_mytheme_layout: //我的主题
                intent = new Intent(MyThemeActivity.this, SubjectAndReplyActivity.class);
                intent.putExtra("tag", "theme");//我的主题点进入 跳转到的页面 显示为 “我的主题”
                startActivity(intent);
                break;
            case R.id.bbs_myhuitie_layout: //我的回帖
                intent = new Intent(MyThemeActivity.this, SubjectAndReplyActivity.class);
                intent.putExtra("tag", "reply");//我的回帖点进入 跳转到的页面 显示为 “我的回帖”
                startActivity(intent);
                break;
            case R.id.bbs_mydianzan_layout: //我的点赞
                intent = new Intent(MyThemeActivity.this, MyLikeActivity.class);
                startActivity(intent);
                break;
            case R.id.bbs_myshoucang_layout: //我的收藏
                intent = new Intent(MyThemeActivity.this, MyFootprintActivity.class);
                // "collect" and "scanhis" are the two values sent to MyFootprintActivity, one for
                // each of the two rows that open it.
                intent.putExtra("tag", "collect");
                startActivity(intent);
                break;
            case R.id.bbs_myscanhos_layout: //我的浏览
                intent = new Intent(MyThemeActivity.this, MyFootprintActivity.class);
                intent.putExtra("tag", "scanhis");
                startActivity(intent);
                break;
            case R.id.bbs_wonderful_share://精彩分享
                intent = new Intent(this, WonderfulShareActivity.class);
                startActivity(intent);
                break;
            case R.id.set_nickname_layout: //昵称布局
                // No screen is started here; the nickname is edited in a dialog on top of this
                // activity.
                popupNickNameDialog();
                break;
            case R.id.dynamicRecording_layout://我的动态
                intent = new Intent(MyThemeActivity.this, DynamicRecordingActivity.class);
                startActivity(intent);
                break;
            case R.id.bbs_mytheme_button: //我也去发贴子
                intent = new Intent(MyThemeActivity.this, BBSHomeActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends the text currently in editname as the new nickname for the stored Uid, with Source 1.
     * statusCode is compared as the string "true". On success the server's message field is shown
     * and the name is saved locally; otherwise the raw response is shown. This must only run after
     * popupNickNameDialog has assigned editname and customDialog.
     */
    private void requestSetNickname() {
        String uid =(String) SPUserInfoUtil.get(MyThemeActivity.this,"Uid","");
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("Uid", uid);
        params.put("NickName", editname.getText().toString());
        params.put("Source", 1);
        request.getData(UrlPath.BBS_SET_NICKNAME, params,
                new GetDataRequest.GetDataListener() {
                    @Override
                    public void success(String statusCode, String responseString) {
                        if (statusCode.equals("true")) {
                            try {
                                // If the body has no message field, the JSONException skips the
                                // dismiss and all three local updates, so the dialog stays open
                                // and the old name stays in place.
                                String result = new JSONObject(responseString).getString("message");
                                toastMessage(result);
                                customDialog.dismiss();
                                // The local copies are written only after the server confirms, so
                                // a rejected name never reaches the preference, the app's personal
                                // information or the label.
                                SPUserInfoUtil.put(MyThemeActivity.this, "NickName", editname.getText().toString());
                                app.getPersonal_information().setNickName(editname.getText().toString());
                                nickName.setText(editname.getText().toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toastMessage(responseString);
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // A network failure shows a fixed message and does not dismiss the dialog,
                        // so the user can retry.
                        toastMessage("网速有点小慢，请稍后再试");
                    }
                });

    }


    /**
     * 获取我的发帖数量和回复数量
     */

    private void requestBBSCountReplyCount() {
        // The stored Uid is sent under the lowercase key uid, together with Source 1.
        String uid =(String) SPUserInfoUtil.get(MyThemeActivity.this,"Uid","");
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("Source", 1);
        request.getData(UrlPath.BBS_GetBBSCountReplyCount, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if (statusCode.equals("true")) {
                    Gson gson = new Gson();
                    // Gson maps the whole response onto ThemeAndReplyCountBean, and both numbers
                    // come from element 0 of its message list. For example, a first element with
                    // BBSCount 12 and ReplyCount 30 shows 12 posts and 30 replies.
                    ThemeAndReplyCountBean themeAndReplyCountBean = gson.fromJson(responseString, ThemeAndReplyCountBean.class);
                    themesList = themeAndReplyCountBean.getMessage();

                    themeNumsText.setText(themesList.get(0).getBBSCount() + "");
                    huitieNumsText.setText(themesList.get(0).getReplyCount() + "");
                } else {
                    toastMessage(responseString);
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                toastMessage("网速有点小慢，请稍后再试");
            }
        });

    }


    /**
     * Builds a fresh dialog on each call: centered, as wide as the screen and as tall as its
     * content. The current nickname is set as the hint, not as pre-filled text.
     */
    private void popupNickNameDialog() {
        customDialog = new CustomDialogMailbox(MyThemeActivity.this);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        ((TextView) customDialog.getTitle()).setText("修改昵称");
        ((Button) customDialog.getPositiveButton()).setText("确定");
        editname = (EditText) customDialog.getEditname();
        editname.setHint(nickName.getText().toString());
        // LengthFilter caps the typed nickname at 8 characters; longer input is cut off as it is
        // entered.
        editname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button does not close the dialog itself; requestSetNickname closes
                // it only after the server accepts the name.
                requestSetNickname();

            }
        });

        customDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }


}
