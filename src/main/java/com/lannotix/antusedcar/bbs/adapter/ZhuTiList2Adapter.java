/*
 * Adds nothing to ZhuTiListAdapter: the constructor passes the context and the list of
 * HotBBSRecommendBean rows straight to it.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.HotBBSRecommendBean;

import java.util.List;

/**
 * 首页热门话题列表（NewIndexFragment），行与ZhuTiListAdapter相同。
 */
public class ZhuTiList2Adapter extends ZhuTiListAdapter {

    public ZhuTiList2Adapter(Context context, List<HotBBSRecommendBean.MessageBean> list) {
        super(context, list);
    }
}
