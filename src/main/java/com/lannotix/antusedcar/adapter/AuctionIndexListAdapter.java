/*
 * Shows the auction car-source list: each row has name, city, starting price, cover image and a
 * status area for the auction's stage. getView compares the current time with the entry's start
 * and end times. Before the start the row shows the start time. After the end it shows an ended
 * label and, for a closed deal, the final price. In between it feeds day/hour/minute/second values
 * into the row's IndexTimeDownView and starts it. Because rows are recycled, the waiting label's
 * layout defaults are captured when the row is inflated and restored whenever the row shows the
 * not-started state.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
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
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.utils.IndexTimeDownView;
import com.lannotix.antusedcar.utils.MoneyTool;
import com.lannotix.antusedcar.utils.TimesTamp;

import java.util.List;

/**
 * 功能:竞拍-车源列表
 */
public class AuctionIndexListAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only holds the holder of the row being bound; day,
	 * hour, minute and second below are likewise scratch values for one countdown.
	 */
	private ViewHolder holder;
	private int day;
	private int second;
	private int hour;
	private int minute;
	private List<AuctionCarListEntity.MessageBean> list;// 竞拍车源列表
	private Context context;

	public AuctionIndexListAdapter(Context context,
			List<AuctionCarListEntity.MessageBean> list) {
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.auction_indexlist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.auction_index_name);
			holder.qipaiPrice = (TextView) convertView
					.findViewById(R.id.auction_index_qipai);
			holder.showImageView = (ImageView) convertView
					.findViewById(R.id.auction_index_image);
			holder.timeDownView = (IndexTimeDownView) convertView
					.findViewById(R.id.timedown_view);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.weikaishi);
			holder.weikaishiTextView = (TextView) convertView
					.findViewById(R.id.weikaishi_text);
			holder.dengdaiTextView = (TextView) convertView
					.findViewById(R.id.weikaishi_dengdai);
			// Captures the waiting label's text, colors, pixel size and visibility as inflated,
			// because the ended state overwrites them and a recycled row must get them back.
			holder.dengdaiDefaultText = holder.dengdaiTextView.getText();
			holder.dengdaiDefaultColor = holder.dengdaiTextView.getTextColors();
			holder.dengdaiDefaultSize = holder.dengdaiTextView.getTextSize();
			holder.dengdaiDefaultVisibility = holder.dengdaiTextView.getVisibility();
			holder.text_city = (TextView) convertView
					.findViewById(R.id.text_city);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getAname());
		holder.text_city.setText("所在地:" + list.get(position).getCityName());
		// The starting price text goes through MoneyTool.quWanHouZhui and is parsed as a double,
		// and zero shows the no-starting-price label; a result that does not parse throws
		// NumberFormatException.
		if (Double.parseDouble(MoneyTool.quWanHouZhui(list.get(position)
				.getOnset())) == 0) {
			holder.qipaiPrice.setText("无起拍价");
		} else {
			holder.qipaiPrice.setText(list.get(position).getOnset() + "起拍");
		}

		// The URL last requested for this image view is kept as its tag. Rebinding the same entry
		// therefore skips a new load, while a different URL or no tag starts one.
		String imgTag = (String) holder.showImageView.getTag();
		if (imgTag == null
				|| (imgTag != null && !imgTag.equals(list.get(position)
						.getShowimg()))) {
			holder.showImageView.setTag(list.get(position).getShowimg());
			ImageLoader.getInstance().displayImage(
					list.get(position).getShowimg(), holder.showImageView,
					ImageLoaderOptions.options);
		}

		// For a start time shaped yyyy-MM-dd HH:mm:ss, ymd holds year, month and day and hm holds
		// hour, minute and second; a value without a space makes holeTime[1] throw.
		String[] holeTime = list.get(position).getStartTime().split(" ");
		String[] ymd = holeTime[0].split("-");
		String[] hm = holeTime[1].split(":");

		// 判断是否开始
		if (System.currentTimeMillis() < TimesTamp.getLongDate(list
				.get(position).getStartTime())) {
			holder.timeDownView.setVisibility(View.GONE);
			holder.linearLayout.setVisibility(View.VISIBLE);
			holder.weikaishiTextView.setText(ymd[1] + "月" + ymd[2] + "日"
					+ hm[0] + "时" + hm[1] + "分");
			holder.weikaishiTextView.setTextColor(Color.WHITE);
			holder.weikaishiTextView.setBackgroundResource(R.drawable.shijiankuang);
			holder.dengdaiTextView.setText(holder.dengdaiDefaultText);
			holder.dengdaiTextView.setTextColor(holder.dengdaiDefaultColor);
			// The saved size came from getTextSize, which is in pixels, so it is restored with
			// COMPLEX_UNIT_PX; the plain setTextSize(13) in the ended branch is in sp.
			holder.dengdaiTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					holder.dengdaiDefaultSize);
			holder.dengdaiTextView.setVisibility(holder.dengdaiDefaultVisibility);
		} else if (System.currentTimeMillis() > TimesTamp.getLongDate(list
				.get(position).getEndTime())) {
			holder.timeDownView.setVisibility(View.GONE);
			holder.linearLayout.setVisibility(View.VISIBLE);
			holder.weikaishiTextView.setText("已结束");
			holder.weikaishiTextView.setTextColor(Color.parseColor("#666666"));
			holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
			// An endStatus of 1 shows the current price followed by 成交 in #f37400; any other
			// status hides the waiting label.
			if (list.get(position).getEndStatus() == 1) {
				holder.dengdaiTextView.setVisibility(View.VISIBLE);
				holder.dengdaiTextView.setText(list.get(position).getNowPrice()
						+ "成交");
				holder.dengdaiTextView.setTextColor(Color.parseColor("#f37400"));
				holder.dengdaiTextView.setTextSize(13);
			} else {
				holder.dengdaiTextView.setVisibility(View.GONE);
			}

		} else {
			holder.timeDownView.setVisibility(View.VISIBLE);
			holder.linearLayout.setVisibility(View.GONE);

			// The cast to long happens before multiplying by 1000, so the milliseconds cannot
			// overflow int. The formatted result is split on ':' and its first three parts are
			// parsed as hours, minutes and seconds.
			String TimeDown = TimesTamp.millisToStringModel(
					(long) list.get(position).getEndTimeSeconds() * 1000, true,
					true, "", "", "");
			String[] str = TimeDown.split(":");

			hour = Integer.parseInt(str[0]);
			minute = Integer.parseInt(str[1]);
			second = Integer.parseInt(str[2]);
			// 超过一天时拆分为天和小时
			if (hour >= 24) {
				day = hour / 24;
				hour = hour - day * 24;
			} else {
				day = 0;
			}

			int times[] = new int[] { day, hour, minute, second };
			// A countdown of all zeros is shown with the ended label and no price, like the ended
			// branch.
			if (day == 0 && hour == 0 && minute == 0 && second == 0) {
				holder.timeDownView.setVisibility(View.GONE);
				holder.linearLayout.setVisibility(View.VISIBLE);
				holder.weikaishiTextView.setText("已结束");
				holder.weikaishiTextView.setTextColor(Color
						.parseColor("#666666"));
				holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
				holder.dengdaiTextView.setVisibility(View.GONE);
			} else {
				// The new values are always passed in, but run is called only when the view
				// reports it is not already running.
				holder.timeDownView.setTimes(times);
				if (!holder.timeDownView.isRun()) {
					holder.timeDownView.run();
				}
			}

		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;

		TextView qipaiPrice;

		ImageView showImageView;

		IndexTimeDownView timeDownView;

		LinearLayout linearLayout;
		TextView weikaishiTextView;
		TextView dengdaiTextView;
		CharSequence dengdaiDefaultText;
		ColorStateList dengdaiDefaultColor;
		float dengdaiDefaultSize;
		int dengdaiDefaultVisibility;

		TextView text_city;
	}

}
