/*
 * Pages the help/news fragments with CarMarketBodyFragmentPagerAdapter's logic, adding only a
 * constructor that forwards the manager and list.
 */
package com.lannotix.antusedcar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 资讯页面的ViewPager，与车市页面的相同
 */
public class HelpBodyFragmentPagerAdapter extends CarMarketBodyFragmentPagerAdapter {

	public HelpBodyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
