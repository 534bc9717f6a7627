/*
 * Sets the pull-up and pull-down text labels of a handmark pull-to-refresh view. The last-updated
 * label is set to the current date and time, formatted by DateUtils for the activity. The returned
 * object keeps no state, so each call acts only on the view and activity passed in.
 */
package com.lannotix.antusedcar.custom;

import android.app.Activity;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PulltoRefreshDateLayout {

	private static PulltoRefreshDateLayout pulltoRefreshDateLayout;

	/**
	 * Returns the static field when it is set, and otherwise a new instance; either way the object
	 * holds no data that could differ between calls.
	 */
	public static PulltoRefreshDateLayout newInstance(){
		if(pulltoRefreshDateLayout == null){
			synchronized (PulltoRefreshDateLayout.class) {
				if(pulltoRefreshDateLayout == null){
					return new PulltoRefreshDateLayout();
				}
			}
		}
		return pulltoRefreshDateLayout;
	}
	
	/**
	 * getLoadingLayoutProxy(includeStart, includeEnd) picks which end's loading layout the
	 * returned proxy writes to, so the two proxies here set separate label sets.
	 */
	public void initLayoutDateView( PullToRefreshBase pullToRefreshBase , Activity activity){
		// 添加顶部与底部的数据标签
		ILoadingLayout pullUpLabels = pullToRefreshBase
				.getLoadingLayoutProxy(false, true);
		// The proxy was taken with (false, true), the end layout only, so these are the pull-up labels.
		pullUpLabels.setRefreshingLabel("正在加载中...");// 刷新时...
		pullUpLabels.setReleaseLabel("释放加载");// 下来达到一定距离时，显示的提示

		pullUpLabels.setPullLabel("上拉加载");// 设置上拉加载的标签
		// The time is read once per call, so the label shows when this method ran until it is
		// called again.
		pullUpLabels.setLastUpdatedLabel(DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL));// 上次更新时间

		// (true, false) selects the start layout only, which holds the pull-down refresh labels.
		ILoadingLayout pullDownLabels = pullToRefreshBase.getLoadingLayoutProxy(
				true, false);
		pullDownLabels.setRefreshingLabel("正在刷新中...");
		pullDownLabels.setPullLabel("下拉刷新");
		pullDownLabels.setReleaseLabel("释放刷新");
		pullDownLabels.setLastUpdatedLabel(DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL));
	}
}
