/*
 * Pages over a fixed list of ListViews and uses each one as both the page view and its key.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 论坛首页"最新"/"精选"两页：每页就是传入的一个ListView，顺序同列表。
 */
public class BBSHomePagerAdapter extends PagerAdapter {

    private ArrayList<ListView> listViews;

    public BBSHomePagerAdapter(ArrayList<ListView> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ListView is added again whenever its page comes back. This works only because
        // destroyItem removed it first, since a view cannot have two parents.
        container.addView(listViews.get(position));
        return listViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
