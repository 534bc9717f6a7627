/*
 * Shows past bids with the same row layout and binding as AuctionerNewListAdapter, through its
 * shared static bindRow. Unlike the current-offer list, no avatar click listener or position tag
 * is set here.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.entity.AuctionOfferBean;

import java.util.List;

/**
 * 历史出价列表，行与报价列表相同。头像不接点击：调用者的监听按报价列表的行号找人
 */
public class AuctionerHistoryListAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionOfferBean.AuctionRecordHistoryBean> list;

	public AuctionerHistoryListAdapter(Context context, List<AuctionOfferBean.AuctionRecordHistoryBean> list, View.OnClickListener cliker) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuctionOfferBean.AuctionRecordHistoryBean bean = list.get(position);
		// convertView is passed through so bindRow can reuse a recycled row. The history bean's
		// bid amount is not a String, so String.valueOf converts it before bindRow adds the "出价:"
		// prefix.
		return AuctionerNewListAdapter.bindRow(context, convertView, bean.getUsername(),
				String.valueOf(bean.getBidMoney()), bean.getBidTime(), bean.getAvatar());
	}
}
