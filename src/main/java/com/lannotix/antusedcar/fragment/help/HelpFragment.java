/*
 * Hosts three news tabs in a ViewPager under a RadioGroup and keeps the two in step. initView
 * finds both views, and initGetData then builds the three pages and the pager adapter before
 * tagging each radio button with its page index. Tapping a button moves the pager, and a page
 * change checks the matching button and recolours all three.
 */
package com.lannotix.antusedcar.fragment.help;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.HelpBodyFragmentPagerAdapter;
import com.lannotix.antusedcar.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseFragment {
	public static final String TAG = HelpFragment.class.getSimpleName();
	private ViewPager viewPager;
	/**
	 * The order in which pages are added here fixes the indices used by both the radio tags and
	 * onPageSelected.
	 */
	private List<Fragment> fragments;
	private RadioGroup radioGroup;
	private RadioButton[] titles;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initTopbar();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void initTitles() {
		// Needs initViewPager to have run first, because fragments is null before then; the radio
		// group must hold at least as many RadioButton children as there are pages, or getChildAt
		// returns null here.
		titles = new RadioButton[fragments.size()];
		for (int i = 0; i < fragments.size(); i++) {
			titles[i] = (RadioButton) radioGroup.getChildAt(i);
			// The tag stores the page index, so each click listener reads its target page from the
			// clicked view.
			titles[i].setTag(i);
			titles[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem((Integer) v.getTag());
					
				}
			});
		}
	}

	public void initViewPager() {
		fragments = new ArrayList<Fragment>();
		Fragment fg1 = new RexinwenFragment();
		Bundle bundle1 = new Bundle();
		// The "index" argument uses the same values, 1 to 3, that HelpFragmentShow reads.
		bundle1.putInt("index", 1);
		fg1.setArguments(bundle1);

		Fragment fg2 = new ChezixunFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("index", 2);
		fg2.setArguments(bundle2);

		Fragment fg3 = new CheyouhuiFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("index", 3);
		fg3.setArguments(bundle3);

		fragments.add(fg1);
		fragments.add(fg2);
		fragments.add(fg3);

		// The child fragment manager ties the pages to this fragment's lifecycle rather than to
		// the activity's.
		HelpBodyFragmentPagerAdapter adapter = new HelpBodyFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				RadioButton bt0 = (RadioButton) radioGroup.getChildAt(0);
				RadioButton bt1 = (RadioButton) radioGroup.getChildAt(1);
				RadioButton bt2 = (RadioButton) radioGroup.getChildAt(2);

				// Positions 0 to 2 follow the order in which the pages were added; the selected
				// tab's text gets one colour and the other two share a second. The null checks
				// skip buttons the group lacks.
				switch (position) {
				case 0:
					radioGroup.check(R.id.rexinwen);
					if (null != bt0) {
						bt0.setTextColor(Color.parseColor("#EF511A"));
					}
					if (null != bt1) {
						bt1.setTextColor(Color.parseColor("#666666"));
					}
					if (null != bt2) {
						bt2.setTextColor(Color.parseColor("#666666"));
					}
					break;
				case 1:
					radioGroup.check(R.id.chezixun);
					if (null != bt0) {
						bt0.setTextColor(Color.parseColor("#666666"));
					}
					if (null != bt1) {
						bt1.setTextColor(Color.parseColor("#EF511A"));
					}
					if (null != bt2) {
						bt2.setTextColor(Color.parseColor("#666666"));
					}
					break;
				case 2:
					radioGroup.check(R.id.cheyouhui);
					if (null != bt0) {
						bt0.setTextColor(Color.parseColor("#666666"));
					}
					if (null != bt1) {
						bt1.setTextColor(Color.parseColor("#666666"));
					}
					if (null != bt2) {
						bt2.setTextColor(Color.parseColor("#EF511A"));
					}
					break;
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	protected int getContentViewId() {
		return R.layout.fragment_help;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) view.findViewById(R.id.help_content);
		radioGroup = (RadioGroup) view.findViewById(R.id.help_rg);
	}

	private void initTopbar() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initTopbar();
		}
	}

	@Override
	protected void initGetData() {
		// Relies on initView having set viewPager and radioGroup; initTitles runs second because
		// it sizes its array from fragments.
		initViewPager();
		initTitles();
	}

	@Override
	protected void initWidgetListener() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}

}
