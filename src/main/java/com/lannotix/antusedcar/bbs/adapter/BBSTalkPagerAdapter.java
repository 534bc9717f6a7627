/*
 * Two-page pager that behaves exactly like BBSHomePagerAdapter and passes its ListViews through.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.widget.ListView;

import java.util.ArrayList;

/**
 * 车圈、说说页"最新"/"精华(热门)"两页，与论坛首页的两页相同。
 */
public class BBSTalkPagerAdapter extends BBSHomePagerAdapter {

    public BBSTalkPagerAdapter(ArrayList<ListView> listViews) {
        super(listViews);
    }
}
