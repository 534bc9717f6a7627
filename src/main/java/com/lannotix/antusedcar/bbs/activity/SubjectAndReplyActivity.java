/*
 * Hosts two fragment tabs, the user's own posts and the user's replies, inside id_content, and
 * switches between them by hiding and showing rather than replacing. The tag extra sent by the
 * caller chooses the first tab shown, and tapping either header calls setSelect with 0 or 1.
 * setSelect reuses a fragment the fragment manager already holds and creates one only when none is
 * found. It also repaints both headers so that only the selected one is highlighted.
 */
package com.lannotix.antusedcar.bbs.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.fragment.MyReplyFragment;
import com.lannotix.antusedcar.bbs.fragment.MySubjectFragment;

/**
 * 我的主题 以及  我的回帖
 */

public class SubjectAndReplyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImageView;//返回iamgeView

    private TextView titleTextView;//标题textView

    private RelativeLayout mySubjectLayout;//我的主题layout


    private RelativeLayout myReplyLayout;//我的回帖layout

    /**
     * Null until its tab is first selected or until setSelect finds it in the fragment manager
     * under the tag mySubject; myReplyFragment works the same way with the tag myReply.
     */
    private Fragment mySubjectFragment;//我的主题fragment

    private Fragment myReplyFragment;//我的回帖fragment

    private TextView mySubjectText;//我的主题textView

    private TextView myReplyText;//我的回帖

    private ImageView mySubjectBaseline;//我的主题 下面的线

    private ImageView myReplyBaseline;//我的回帖 下面的线

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.erji_back_image:
                finish();
                break;

            case R.id.my_subject_layout: //我的主题
                setSelect(0);
                break;

            case R.id.my_reply_layout: //我的回帖
                setSelect(1);
                break;

            default:
                break;
        }
    }


    /**
     * 初始化顶部标题栏
     */
    private void initTopbar() {
        titleTextView.setText("我   的");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subject_and_reply;
    }

    @Override
    protected void initVariable() {

    }

    //初始化view
    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView = (TextView) findViewById(R.id.erji_title_text);
        mySubjectLayout = (RelativeLayout) findViewById(R.id.my_subject_layout);
        myReplyLayout = (RelativeLayout) findViewById(R.id.my_reply_layout);
        mySubjectText = (TextView) findViewById(R.id.my_subject_text);
        myReplyText = (TextView) findViewById(R.id.my_reply_text);
        mySubjectBaseline = (ImageView) findViewById(R.id.my_subject_baseline);
        myReplyBaseline = (ImageView) findViewById(R.id.my_reply_baseline);
    }

    @Override
    protected void initGetData() {
        initTopbar();
        // "theme" opens tab 0, "reply" opens tab 1, and any other value also opens tab 0.
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals("theme")) { //点击我的主题过来
            setSelect(0);
        } else if (tag.equals("reply")) { //点击回贴过来
            setSelect(1);
        } else {
            setSelect(0);
        }
    }

    @Override
    protected void initWidgetListener() {
        backImageView.setOnClickListener(this);
        mySubjectLayout.setOnClickListener(this);
        myReplyLayout.setOnClickListener(this);
    }

    /**
     * 根据传入的index参数来设置选中的tab
     *
     * @param i 0,1
     */
    private void setSelect(int i) {
        // 获取FragmentManager对象
        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag recovers fragments the manager already holds, for example after the
        // activity is recreated and these fields start out null again, so a second copy is not
        // added on top.
        if (mySubjectFragment == null) {
            mySubjectFragment = fm.findFragmentByTag("mySubject");
        }
        if (myReplyFragment == null) {
            myReplyFragment = fm.findFragmentByTag("myReply");
        }
        // 获取FragmentTransaction对象
        FragmentTransaction transaction = fm.beginTransaction();
        // 先将所有的Fragment隐藏，防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        // hideFragment has queued a hide for every known fragment, so showing or adding only the
        // chosen one leaves a single visible tab once the transaction commits.
        switch (i) {
            case 0://我的主题
                if (mySubjectFragment == null) {
                    // 如果mySubjectFragment为空，则创建一个并添加到界面上
                    mySubjectFragment = new MySubjectFragment();
                    transaction.add(R.id.id_content, mySubjectFragment, "mySubject");
                } else {
                    // 如果mySubjectFragment不为空，则直接将它显示出来
                    transaction.show(mySubjectFragment);
                }
                // The selected tab gets the erji_topbar text color and the orange underline, and
                // the other tab is reset to the select color and the blue underline. Both headers
                // are repainted on every switch.
                mySubjectText.setTextColor(getResources().getColor(R.color.erji_topbar));
                mySubjectBaseline.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                myReplyText.setTextColor(getResources().getColor(R.color.select));
                myReplyBaseline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));


                break;
            case 1://我的回帖
                if (myReplyFragment == null) {
                    // 如果myReplyFragment为空，则创建一个并添加到界面上
                    myReplyFragment = new MyReplyFragment();
                    transaction.add(R.id.id_content, myReplyFragment, "myReply");
                } else {
                    // 如果myReplyFragment不为空，则直接将它显示出来
                    transaction.show(myReplyFragment);
                }
                myReplyText.setTextColor(getResources().getColor(R.color.erji_topbar));
                myReplyBaseline.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));

                mySubjectText.setTextColor(getResources().getColor(R.color.select));
                mySubjectBaseline.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));

                break;

        }
        // The queued hide, add and show steps all take effect together when this transaction
        // commits.
        transaction.commit();
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mySubjectFragment != null)
            transaction.hide(mySubjectFragment);
        if (myReplyFragment != null)
            transaction.hide(myReplyFragment);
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

}
