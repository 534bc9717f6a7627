/*
 * Binds auction messages to rows showing each message's remark and send time, reusing row views
 * through a holder kept in the view tag. The list uses a wildcard type so subclasses can pass
 * lists of any AuctionMessageEntity subtype, as AuctionDynamicAdapter does.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.AuctionMessageEntity;

import java.util.List;

/**
 * 拍卖消息列表：每行显示消息内容和发送时间
 */
public class AuctionMessageListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, so changes to the caller's list appear only after
	 * notifyDataSetChanged.
	 */
	private List<? extends AuctionMessageEntity> list;

	public AuctionMessageListAdapter(Context context, List<? extends AuctionMessageEntity> list) {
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
		ViewHolder holder;
		// A row is inflated and its text views are looked up only when no recycled view is
		// offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.auction_message_list_item, null);
			holder = new ViewHolder();
			holder.remark = (TextView) convertView.findViewById(R.id.message_remark);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry the holder set above, which skips findViewById on every scroll.
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are rewritten on every bind, so a recycled row keeps nothing from its
		// previous message.
		holder.remark.setText(list.get(position).getRemark());
		holder.time.setText(list.get(position).getSendTime());
		return convertView;
	}

	static class ViewHolder {
		TextView remark;//消息内容
		TextView time;//发送时间
	}
}
