/*
 * Binds current auction offers to rows showing avatar, bidder name, bid and bid time. Inflation,
 * holder reuse and image loading live in the static bindRow, which the history list also calls
 * with its own bean fields. getView adds what only this list has: the avatar gets the row position
 * as its tag and the caller's click listener. The listener can then tell from the tag which row
 * was tapped.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.AuctionOfferBean;

import java.util.List;

/**
 * 报价列表：头像、出价人、出价和出价时间。点头像交给调用者的监听，tag为行号
 */
public class AuctionerNewListAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionOfferBean.AuctionRecordListBean> list;
	/**
	 * One listener is shared by every row; rows are told apart only by the avatar's tag.
	 */
	private View.OnClickListener cliker;

	public AuctionerNewListAdapter(Context context, List<AuctionOfferBean.AuctionRecordListBean> list, View.OnClickListener cliker) {
		this.context = context;
		this.list = list;
		this.cliker = cliker;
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
		AuctionOfferBean.AuctionRecordListBean bean = list.get(position);
		convertView = bindRow(context, convertView, bean.getUsername(), bean.getBidMoney(), bean.getBidTime(), bean.getAvatar());
		// The view is looked up on each call rather than read from the holder; it is the same view
		// bindRow stores as holder.touxiang.
		View touxiang = convertView.findViewById(R.id.touxiang);
		// The position is reset on every bind because recycled rows move between positions; a
		// stale tag would point the listener at the wrong bidder.
		touxiang.setTag(position);
		touxiang.setOnClickListener(cliker);
		return convertView;
	}

	/** 两个出价列表共用的行：convertView为空时新建 */
	static View bindRow(Context context, View convertView, String username, String bidMoney, String bidTime, String avatar) {
		ViewHolder holder;
		if (convertView == null) {
			// The view is inflated only when no recycled row is given; later calls rely on the tag
			// set below holding a ViewHolder.
			convertView = LayoutInflater.from(context).inflate(R.layout.auctioner_list_item, null);
			holder = new ViewHolder();
			holder.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
			holder.name = (TextView) convertView.findViewById(R.id.auctioner_name);
			holder.price = (TextView) convertView.findViewById(R.id.auctioner_price);
			holder.time = (TextView) convertView.findViewById(R.id.auctioner_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(username);
		// The label prefix is added here, so callers pass the bare amount.
		holder.price.setText("出价:" + bidMoney);
		holder.time.setText(bidTime);
		// displayImage runs on every bind, so a recycled row switches to the new bidder's avatar.
		// The shared ImageLoaderOptions govern display and caching.
		ImageLoader.getInstance().displayImage(avatar, holder.touxiang, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		ImageView touxiang;//头像
		TextView name;//出价人
		TextView price;//出价
		TextView time;//出价时间
	}
}
