/*
 * Binds auction cars to list rows and picks one of three displays by comparing the current time
 * with each item's start and end time. Before the start, the row shows the start month, day, hour
 * and minute with "等待开拍". After the end, it shows "已结束" and the final or current price. Otherwise
 * it feeds the remaining days, hours, minutes and seconds to the row's TimeDownView. Each price
 * string is run through MoneyTool.quWanHouZhui and parsed as a double, and zero is treated as
 * having no price.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.AuctionCarListEntity;
import com.lannotix.antusedcar.utils.MoneyTool;
import com.lannotix.antusedcar.utils.TimeDownView;
import com.lannotix.antusedcar.utils.TimesTamp;

import java.util.List;

public class AuctionMoreListAdapter extends BaseAdapter {

	private Context context;
	private List<AuctionCarListEntity.MessageBean> list;
	private ViewHolder holder;
	/**
	 * day, hour, minute and second hold the countdown for the row being bound and are overwritten
	 * on each call to getView.
	 */
	private int day;
	private int hour;
	private int minute;
	private int second;


	public AuctionMoreListAdapter(Context context,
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.auction_carlist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.auction_more_name);
			holder.qipaiPrice = (TextView) convertView.findViewById(R.id.auction_more_qipai);
			holder.miaoshaPrice = (TextView) convertView.findViewById(R.id.auction_more_miaosha);
			holder.xianjia = (TextView) convertView.findViewById(R.id.auction_more_xianjia);
			holder.showImageView = (ImageView) convertView
					.findViewById(R.id.auction_more_image);
			holder.timeDownView = (TimeDownView) convertView
					.findViewById(R.id.timedown_view);
			holder.weikaishiLayout = (RelativeLayout) convertView
					.findViewById(R.id.weikaishi);
			holder.weikaishiTextView = (TextView) convertView
					.findViewById(R.id.weikaishi_text);
			holder.dengdaiTextView = (TextView) convertView
					.findViewById(R.id.weikaishi_dengdai);
			holder.VCID = (TextView) convertView
					.findViewById(R.id.auction_more_VCID);
			holder.text_city = (TextView) convertView.findViewById(R.id.text_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String aname = list.get(position).getAname();
		// The name is treated as HTML, so markup in it is rendered rather than shown as text.
		holder.name.setText(Html.fromHtml(aname));
		holder.text_city.setText("所在地:"+list.get(position).getCityName());
		holder.VCID.setText("车况:" + list.get(position).getVCID());
		// A starting price that parses to zero shows "无起拍价". A string that does not parse as a
		// number throws NumberFormatException.
		if ((Double.parseDouble(MoneyTool.quWanHouZhui(list.get(position).getOnset())))==0) {
			holder.qipaiPrice.setText("无起拍价");
		}else
			holder.qipaiPrice.setText("起拍价：" + list.get(position).getOnset());
		// Visibility is set in both branches because a recycled row keeps the previous row's
		// state.
		if ((Double.parseDouble(MoneyTool.quWanHouZhui(list.get(position).getSeckill())))==0) {
			holder.miaoshaPrice.setVisibility(View.GONE);
		} else {
			holder.miaoshaPrice.setVisibility(View.VISIBLE);
			holder.miaoshaPrice.setText("秒杀价：" + list.get(position).getSeckill());
		}

		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(),
				holder.showImageView, ImageLoaderOptions.options);

		// StartTime must contain a space between the date and the time; the date splits on "-"
		// into year, month and day, and the time splits on ":".
		String[] startTime = list.get(position).getStartTime().split(" ");
		String[] startTime1 = startTime[0].split("-");
		String[] startTime2 = startTime[1].split(":");
		// The checks run in order: not started, already ended, otherwise running. Each compares
		// the current milliseconds with what TimesTamp.getLongDate returns.
		if (System.currentTimeMillis() < TimesTamp.getLongDate(list.get(position).getStartTime())) {
			holder.timeDownView.setVisibility(View.GONE);
			holder.weikaishiLayout.setVisibility(View.VISIBLE);
			holder.weikaishiTextView.setText(startTime1[1] + "月" + startTime1[2]
					+ "日" + startTime2[0] + "时"+startTime2[1]+"分");
			// Colors are set explicitly because the ended branch gives this view a gray drawable
			// that a recycled row would otherwise keep.
			holder.weikaishiTextView.setBackgroundColor(Color.parseColor("#f37400"));
			holder.weikaishiTextView.setTextColor(Color.WHITE);
			holder.dengdaiTextView.setVisibility(View.VISIBLE);
			holder.xianjia.setVisibility(View.GONE);
			holder.dengdaiTextView.setText("等待开拍");
		}else if (System.currentTimeMillis() > TimesTamp.getLongDate(list.get(position).getEndTime())) {
			holder.timeDownView.setVisibility(View.GONE);
			holder.weikaishiLayout.setVisibility(View.VISIBLE);
			holder.weikaishiTextView.setText("已结束");
			holder.weikaishiTextView.setTextColor(Color.parseColor("#666666"));
			holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
			holder.dengdaiTextView.setVisibility(View.GONE);
			// EndStatus 1 labels NowPrice as the deal price (成交价). Any other status shows 现价, or
			// "暂无报价" when the price is zero.
			if (list.get(position).getEndStatus() == 1) {
				holder.xianjia.setVisibility(View.VISIBLE);
				holder.xianjia.setText("成交价:"+list.get(position).getNowPrice());
			} else
			{
				holder.xianjia.setVisibility(View.VISIBLE);
				if ((Double.parseDouble(MoneyTool.quWanHouZhui(list.get(position).getNowPrice())))==0) {
					holder.xianjia.setText("暂无报价");
				}else
				holder.xianjia.setText("现价:" + list.get(position).getNowPrice());
			}
		} else {
			holder.timeDownView.setVisibility(View.VISIBLE);
			holder.weikaishiLayout.setVisibility(View.GONE);
			holder.dengdaiTextView.setVisibility(View.GONE);
			holder.xianjia.setVisibility(View.VISIBLE);
			if ((Double.parseDouble(MoneyTool.quWanHouZhui(list.get(position).getNowPrice())))==0) {
				holder.xianjia.setText("暂无报价");
			}else
				holder.xianjia.setText("现价:" + list.get(position).getNowPrice());
			// remaining time as "hours:minutes:seconds", split into days below
			String[] time = TimesTamp.millisToStringModel((long) list.get(position).getEndTimeSeconds() * 1000L,true, true, "", "", "").split(":");
			// The seconds value is cast to long before multiplying by 1000, so the product cannot
			// overflow an int.
			hour=Integer.parseInt(time[0]);
			minute=Integer.parseInt(time[1]);
			second=Integer.parseInt(time[2]);
			// Whole days are split off the hours, e.g. 50 hours becomes day 2, hour 2.
			if (hour>24) {
				day=hour/24;
				hour=hour-(day*24);
			}else {
				day=0;
			}
			int [] times=new int[]{day,hour,minute,second};
			// A countdown that has already reached zero is shown as ended, but the current-price
			// line set above stays visible.
			if (day ==0&&hour==0&&minute==0&&second==0) {
				holder.timeDownView.setVisibility(View.GONE);
				holder.weikaishiLayout.setVisibility(View.VISIBLE);
				holder.weikaishiTextView.setText("已结束");
				holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
				holder.weikaishiTextView.setTextColor(Color.parseColor("#666666"));
				holder.dengdaiTextView.setVisibility(View.GONE);
			}else {
				holder.timeDownView.setTimes(times);

			// run() is called only when isRun() is false, so a countdown already running on a
			// recycled view is not started a second time; it just takes the new times.
			if (holder.timeDownView.isRun() == false) {
				holder.timeDownView.run();
			}
			}

		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, qipaiPrice, miaoshaPrice,dengdaiTextView;
		TextView VCID,text_city;
		TextView weikaishiTextView;
		RelativeLayout weikaishiLayout;
		ImageView showImageView;
		TimeDownView timeDownView;
		TextView xianjia;
	}

}
