/*
 * Binds ended auction entries to auction_endlist_item rows, showing name, number, vehicle summary,
 * start and end times, starting price, current price and a user name. It handles no clicks itself.
 * The user area and the detail button of every row get the caller's listener, tagged with the row
 * position. The caller tells the two apart by view id and can find the entry through getItem.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;

import java.util.List;

public class AuctionEndListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;// 布局加载器
	private List<AuctionManageListEntity> list;// 已结束竞拍列表
	private MainApplication app;
	private View.OnClickListener cliker;

	/**
	 * 构造方法，初始化所需要的数据
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 */
	public AuctionEndListAdapter(Context context,
			List<AuctionManageListEntity> list, View.OnClickListener cliker) {
		// The listener is attached to two views of every row in getView. The application context
		// must be a MainApplication, or the cast throws ClassCastException.
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = ((MainApplication) context.getApplicationContext());
		this.cliker = cliker;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 刷新列表
	 */
	public void toggle(int position) {
		// Ignores position; every visible row is rebound from the current list.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获得容器
			convertView = layoutInflater.inflate(
					R.layout.auction_endlist_item, null);
			viewHolder.bidNbTextView = ((TextView) convertView
					.findViewById(R.id.bidNb));
			viewHolder.userTextView = ((TextView) convertView
					.findViewById(R.id.user));
			viewHolder.auctionName = ((TextView) convertView
					.findViewById(R.id.auction_name));
			viewHolder.OnTime = ((TextView) convertView
					.findViewById(R.id.OnTime));
			viewHolder.Onset = ((TextView) convertView.findViewById(R.id.Onset));
			viewHolder.Seckill = ((TextView) convertView
					.findViewById(R.id.Seckill));
			viewHolder.starttime = ((TextView) convertView
					.findViewById(R.id.starttime));
			viewHolder.endtime = ((TextView) convertView
					.findViewById(R.id.endtime));
			viewHolder.auctionIV = ((ImageView) convertView
					.findViewById(R.id.auctionIV));

			viewHolder.userLayout = (LinearLayout) convertView
					.findViewById(R.id.user_layout);
			viewHolder.xqtTextView = (TextView) convertView
					.findViewById(R.id.xqbtn);

			convertView.setTag(viewHolder);// 给converView打上标记
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.auctionName.setText(list.get(position).getAname());
		viewHolder.bidNbTextView.setText("编号:" + list.get(position).getBidNb());

		String xqString = list.get(position).getOnTime();

		// The summary reads onTime/mileage万公里/emission standard/city; a null onTime shows as the
		// text "null".
		viewHolder.OnTime.setText(new StringBuilder(String.valueOf(xqString))
				.append("/").append(list.get(position).getDrivingMileage())
				.append("万公里/").append(list.get(position).getEmissionStandard())
				.append("/").append(list.get(position).getCityName()));
		viewHolder.Onset.setText(list.get(position).getOnset());
		// In this list the Seckill view shows the entry's current price.
		viewHolder.Seckill.setText(list.get(position).getNowPrice());
		// Characters 5 to 15 of a yyyy-MM-dd HH:mm:ss time give MM-dd HH:mm; strings shorter than
		// 16 characters make substring throw.
		viewHolder.starttime.setText("开拍:"
				+ list.get(position).getStartTime().substring(5, 16));
		viewHolder.endtime.setText("结束:"
				+ list.get(position).getEndTime().substring(5, 16));

		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(),
				viewHolder.auctionIV, ImageLoaderOptions.options);

		viewHolder.userTextView.setText(list.get(position).getUsername());
		// The tags are reset on every bind because rows are recycled; the caller's listener reads
		// the Integer position from the clicked view's tag.
		viewHolder.userLayout.setTag(position);
		viewHolder.userLayout.setOnClickListener(cliker);
		viewHolder.xqtTextView.setTag(position);
		viewHolder.xqtTextView.setOnClickListener(cliker);
		return convertView;
	}

	/**
	 * ListView组件的容器
	 * 
	 * 
	 */
	public class ViewHolder {

		ImageView auctionIV;

		TextView OnTime;
		TextView endtime;
		TextView starttime;
		TextView Seckill;
		TextView CityName;

		TextView bidNbTextView;
		LinearLayout userLayout;
		TextView userTextView;
		TextView xqtTextView;

		TextView auctionName;
		TextView DrivingMileage;
		TextView EmissionStandard;
		TextView Onset;

	}

}
