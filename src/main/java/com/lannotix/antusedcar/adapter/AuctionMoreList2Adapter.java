/*
 * Binds auction car entries to a compact list row with name, city, mileage, registration time,
 * emission standard, a state text and a picture. getView reuses each row's ViewHolder through the
 * view tag and tidies a few fields before showing them.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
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
import com.lannotix.antusedcar.entity.AuctionCarListEntity;

import java.util.List;

public class AuctionMoreList2Adapter extends BaseAdapter {

	private Context context;
	private List<AuctionCarListEntity.MessageBean> list;
	/**
	 * The holder is overwritten on every getView call, so it only points at the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	private int day;
	private int hour;
	private int minute;
	private int second;


	public AuctionMoreList2Adapter(Context context,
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

			// No parent is passed to inflate, so the root element's layout params from the XML are
			// dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.buycar_list_item2, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.buycar_name);
			holder.pf_jg = (TextView) convertView.findViewById(R.id.buycar_price);
			holder.pf_lc = (TextView) convertView.findViewById(R.id.buycar_juli);
            holder.pf_sp = (TextView) convertView.findViewById(R.id.buycar_time);
			holder.pf_tp = (ImageView) convertView.findViewById(R.id.buycar_img);
			holder.address = (TextView) convertView.findViewById(R.id.buycar_address);
			holder.pf_bz = (TextView) convertView.findViewById(R.id.buycar_paifang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getAname());
		// The "市" character is removed from the city name, so a value ending in 市 shows without
		// it.
		holder.address.setText(list.get(position).getCityName().replace("市",""));
		holder.pf_lc.setText(list.get(position).getDrivingMileage()+"万公里");
		try {
			// Rewrites a 年/月 date into dash form, e.g. "2015年3月" becomes "2015-3". Any exception,
			// including a null onTime, shows "未知" instead.
			holder.pf_sp.setText(list.get(position).getOnTime().replace("年","-").replace("月",""));
		}catch (Exception e)
		{
			holder.pf_sp.setText("未知");
		}
		holder.pf_bz.setText(list.get(position).getEmissionStandard());
		// The price slot shows the JinPaiState text, not a price.
		holder.pf_jg.setText(list.get(position).getJinPaiState());
		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(),
				holder.pf_tp, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		TextView name, pf_sp, pf_lc, pf_jg,pf_bz, address;
		ImageView pf_tp;
	}

}
