/*
 * Pages through a caller-supplied list of fragments in list order; both the page count and the
 * page content come from that list.
 */
package com.lannotix.antusedcar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 车市页面的ViewPager：按顺序显示给定的Fragment
 */
public class CarMarketBodyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public CarMarketBodyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
		// page yet.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
