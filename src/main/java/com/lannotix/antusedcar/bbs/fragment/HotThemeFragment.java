/*
 * Hosts two tabbed child fragments, both EssenceThemeFragment built with arguments 1 and 2, in one
 * frame and switches between them by hiding one and showing, or on first use adding, the other.
 * The screen opens on the first tab once the view exists, and the header tabs swap text color and
 * underline to mark the selected one. The back button removes this fragment from its host
 * BBSHomeActivity and makes that activity's first fragment refresh.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;

/**
 * 热门主题和精华主题
 */
public class HotThemeFragment extends Fragment
        implements View.OnClickListener{
    private ImageView btnBack;
    private TextView txtTitle;
    private RelativeLayout btnNewHot;
    private RelativeLayout btnEssenceTheme;
    private TextView txtEssence;
    private TextView txtNewHot;
    private ImageView lineEssence;
    private ImageView lineNewHot;
    private EssenceThemeFragment essenceFragment;
    private EssenceThemeFragment hotFragment;
    /**
     * True while the first tab, built with newInstance(1), is selected; reset on every tab switch.
     */
    public boolean isEssence = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_hot_theme, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views are looked up through getView, which is available here because onCreateView
        // has already returned.
        super.onActivityCreated(savedInstanceState);
        initView();//初始化界面
        initOnClickListener();//初始化点击事件
        this.setSelect(0);//加载essence界面


    }

    /**
     * 初始化界面
     */
    private void initView() {
        btnBack = (ImageView) this.getView().findViewById(R.id.erji_back_image);
        txtTitle = (TextView) this.getView().findViewById(R.id.erji_title_text);
        btnEssenceTheme = (RelativeLayout) this.getView().findViewById(R.id.rl_esscence_layout);
        btnNewHot = (RelativeLayout) this.getView().findViewById(R.id.rl_hot_layout);
        txtEssence = (TextView) this.getView().findViewById(R.id.fragment_esscence_text);
        txtNewHot = (TextView) this.getView().findViewById(R.id.fragment_hot_text);
        lineEssence = (ImageView) this.getView().findViewById(R.id.fragment_esscence_baseline);
        lineNewHot = (ImageView) this.getView().findViewById(R.id.fragment_hot_baseline);
        txtTitle.setText("热门主题");
    }

    /**
     * 初始化点击事件
     */
    private void initOnClickListener() {
        btnBack.setOnClickListener(this);
        btnEssenceTheme.setOnClickListener(this);
        btnNewHot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.erji_back_image://返回上一界面
                // Back does more than pop: it removes this fragment, drops it from the activity's
                // public list, marks firstFragment as current and pulls that fragment down to
                // refresh. The cast requires the host to be BBSHomeActivity, and the lookup
                // requires a fragment tagged firstFragment to exist.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                BBSHomeActivity activity = (BBSHomeActivity) getActivity();
                activity.list.remove(this);
                transaction.commit();
                activity.fragmentName = "firstFragment";
                BBSFirstFragment bbsFirstFragment = (BBSFirstFragment) activity.getSupportFragmentManager().findFragmentByTag("firstFragment");
                // The refresh is triggered first; newsTime or selectTime is then set to 1
                // depending on which list that fragment shows.
                bbsFirstFragment.onRefreshListener.onPullDownToRefresh(bbsFirstFragment.refreshScrollView);
                if (bbsFirstFragment.isNew){
                    bbsFirstFragment.newsTime = 1;
                }else {
                    bbsFirstFragment.selectTime = 1;
                }
                break;
            case R.id.rl_esscence_layout://精华主题
                this.setSelect(0);
                break;
            case R.id.rl_hot_layout://最新热门
                this.setSelect(1);
                break;
            default:
                break;
        }
    }

    //选择页面
    private void setSelect(int i) {
        // Tabs go through getChildFragmentManager so they belong to this fragment rather than the
        // activity.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both tabs are hidden first, then the chosen one is added on first use or shown again, so
        // each keeps its state between switches.
        this.hideFragment(transaction);
        switch (i) {
            case 0://精华主题
                this.isEssence = true;
                if (essenceFragment == null) {
                    essenceFragment = EssenceThemeFragment.newInstance(1);
                    transaction.add(R.id.fragment_hot_framelayout, essenceFragment, "essenceFragment");
                } else {
                    transaction.show(essenceFragment);
                }
                // The selected tab gets the erji_topbar color and orange underline; the other gets
                // the select color and blue underline.
                txtEssence.setTextColor(getResources().getColor(R.color.erji_topbar));
                lineEssence.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
                txtNewHot.setTextColor(getResources().getColor(R.color.select));
                lineNewHot.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                break;
            case 1://最新热门
                this.isEssence = false;
                if (hotFragment == null) {
                    hotFragment = EssenceThemeFragment.newInstance(2);
                    transaction.add(R.id.fragment_hot_framelayout, hotFragment, "hotFragment");
                } else {
                    transaction.show(hotFragment);
                }
                txtNewHot.setTextColor(getResources().getColor(R.color.erji_topbar));
                lineNewHot.setImageDrawable(getResources().getDrawable(R.drawable.orange_line));
                txtEssence.setTextColor(getResources().getColor(R.color.select));
                lineEssence.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
                break;
            default:
                break;
        }
        transaction.commit();

    }

    /**
     * Only tabs already created are hidden; on the first call both are null and nothing is hidden.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (essenceFragment != null) {
            transaction.hide(essenceFragment);
        }
        if (hotFragment != null) {
            transaction.hide(hotFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is only a request; the runtime may ignore it.
        System.gc();
    }
}
