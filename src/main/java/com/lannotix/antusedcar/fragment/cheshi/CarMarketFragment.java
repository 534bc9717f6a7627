/*
 * Hosts four car-market pages in a swipeable pager whose tabs are the RadioButton children of a
 * radio group. Swiping to a page checks and highlights the matching tab, and tapping a tab moves
 * the pager, so the two stay in step. initGetData must build the pager before wiring the tabs,
 * because initTitles sizes its array from the fragments list. The host MainActivity can request a
 * page through its public mark field, which is applied and reset to -1 when the fragment registers
 * or becomes visible again.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.adapter.CarMarketBodyFragmentPagerAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.base.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class CarMarketFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = CarMarketFragment.class.getSimpleName();

    /**
     * Host activity, cast in onCreateView; its public mark field holds a requested page index,
     * with -1 meaning no request.
     */
    private MainActivity mMainActivity;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    /**
     * Tab buttons in pager order, so titles[i] drives page i.
     */
    private RadioButton[] titles;
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both fields are set before the superclass builds the view, and the cast assumes the host
        // is always MainActivity.
        app = (MainApplication) getActivity().getApplication();
        mMainActivity = (MainActivity) getActivity();

        initTopbar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void register() {
        super.register();
        // A pending page request is consumed once: after moving the pager, mark is reset so a
        // later register does not jump back to the same page.
        if (mMainActivity.mark != -1) {
            viewPager.setCurrentItem(mMainActivity.mark);
            mMainActivity.mark = -1;
        }
    }

    /**
     * Requires initViewPager to have run first, since fragments sizes the array; the radio group
     * must have at least that many RadioButton children or the cast or setTag fails.
     */
    public void initTitles() {
        titles = new RadioButton[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            titles[i] = (RadioButton) radioGroup.getChildAt(i);
            // The tag stores the page index, so one shared click handler can read which page to
            // show.
            titles[i].setTag(i);
            titles[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only the page is changed here; the tab highlight is then set by the
                    // page-change listener in initViewPager.
                    viewPager.setCurrentItem((Integer) v.getTag());
                }
            });
        }

    }

    /**
     * Builds the four child pages in tab order and attaches them through the child fragment
     * manager, so they live inside this fragment rather than in the activity.
     */
    public void initViewPager() {
        fragments = new ArrayList<Fragment>();
        Fragment buycarFragmnet = new BuyCarFragment();
        Bundle buycarBundle = new Bundle();
        // Each child gets a 1-based "index" argument matching its position plus one, for example
        // OrderFragment at pager position 3 gets 4.
        buycarBundle.putInt("index", 1);
        buycarFragmnet.setArguments(buycarBundle);

        Fragment sellcarFragmnet = new SellCarFragment();
        Bundle sellcarBundle = new Bundle();
        sellcarBundle.putInt("index", 2);
        sellcarFragmnet.setArguments(sellcarBundle);

        Fragment assessFragment = new AssessFragment();
        Bundle assessBundle = new Bundle();
        assessBundle.putInt("index", 3);
        assessFragment.setArguments(assessBundle);

        Fragment orderFragment = new OrderFragment();
        Bundle orderBundle = new Bundle();
        orderBundle.putInt("index", 4);
        orderFragment.setArguments(orderBundle);

        fragments.add(buycarFragmnet);
        fragments.add(sellcarFragmnet);
        fragments.add(assessFragment);
        fragments.add(orderFragment);

        CarMarketBodyFragmentPagerAdapter adapter = new CarMarketBodyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Keeps tabs in sync with swipes: the selected position checks its radio id and paints
        // that tab in the highlight colour, with the other three in grey.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Children are looked up on each change and null-checked, so a layout with fewer
                // than four tabs does not crash here.
                RadioButton bt0 = (RadioButton) radioGroup.getChildAt(0);
                RadioButton bt1 = (RadioButton) radioGroup.getChildAt(1);
                RadioButton bt2 = (RadioButton) radioGroup.getChildAt(2);
                RadioButton bt3 = (RadioButton) radioGroup.getChildAt(3);

                switch (position) {

                    // Example: swiping to page 0 checks wymaiche, colours bt0 with #EF511A and
                    // greys bt1 to bt3; positions above 3 fall to default and change nothing.
                    case 0:
                        radioGroup.check(R.id.wymaiche);
                        if (bt0 != null) {
                            bt0.setTextColor(Color.parseColor("#EF511A"));
                        }

                        if (bt1 != null) {
                            bt1.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt2 != null) {
                            bt2.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt3 != null) {
                            bt3.setTextColor(Color.parseColor("#666666"));
                        }
                        break;
                    case 1:
                        radioGroup.check(R.id.wymaiiche);
                        if (bt0 != null) {
                            bt0.setTextColor(Color.parseColor("#666666"));
                        }

                        if (bt1 != null) {
                            bt1.setTextColor(Color.parseColor("#EF511A"));
                        }
                        if (bt2 != null) {
                            bt2.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt3 != null) {
                            bt3.setTextColor(Color.parseColor("#666666"));
                        }
                        break;
                    case 2:
                        radioGroup.check(R.id.acpinggu);
                        if (bt0 != null) {
                            bt0.setTextColor(Color.parseColor("#666666"));
                        }

                        if (bt1 != null) {
                            bt1.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt2 != null) {
                            bt2.setTextColor(Color.parseColor("#EF511A"));
                        }
                        if (bt3 != null) {
                            bt3.setTextColor(Color.parseColor("#666666"));
                        }
                        break;
                    case 3:
                        radioGroup.check(R.id.espifa);
                        if (bt0 != null) {
                            bt0.setTextColor(Color.parseColor("#666666"));
                        }

                        if (bt1 != null) {
                            bt1.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt2 != null) {
                            bt2.setTextColor(Color.parseColor("#666666"));
                        }
                        if (bt3 != null) {
                            bt3.setTextColor(Color.parseColor("#EF511A"));
                        }
                        break;

                    default:
                        break;
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_cheshi;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        // Both views must be bound here before initGetData runs, since initViewPager and
        // initTitles use them.
        viewPager = ((ViewPager) view.findViewById(R.id.cheshi_content));
        radioGroup = ((RadioGroup) view.findViewById(R.id.cheshi_rg));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again, any page requested through mark meanwhile is applied
        // and cleared, the same as in register.
        if (!hidden) {

            initTopbar();

            if (mMainActivity.mark != -1) {
                viewPager.setCurrentItem(mMainActivity.mark);
                mMainActivity.mark = -1;
            }

        }
    }

    private void initTopbar() {
        return;
    }


    @Override
    protected void initGetData() {
        // Order matters: initTitles reads fragments, which initViewPager creates.
        initViewPager();
        initTitles();

    }

    @Override
    protected void initWidgetListener() {
    }

    @Override
    protected void afterGetBindData(int code, Object objectResult) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows a non-cancelable login prompt ("please log in to view"): confirm opens LoginActivity,
     * cancel sends the pager back to the first page.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("请登录后查看!");
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Returning to page 0 moves the user off the page that needed a login.
                viewPager.setCurrentItem(0);
            }
        });
        builder.create().show();
    }

    /**
     * Same non-cancelable dialog with a caller-supplied message; its only button dismisses and
     * returns the pager to page 0.
     */
    protected void dialog1(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewPager.setCurrentItem(0);
            }
        });
        builder.create().show();
    }

}
