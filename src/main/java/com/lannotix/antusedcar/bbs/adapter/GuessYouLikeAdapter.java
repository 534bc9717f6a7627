/*
 * Binds GuessYouLikeBean.MessageBean entries to cells inflated from index_jsgridview_item. Each
 * cell shows a photo through the shared ImageLoader, a mileage with a fixed suffix, a name, a
 * price prefixed with ¥, a reformatted date and a city name. The emission standard text is set but
 * kept hidden. The current holder sits in an instance field rather than a local, so each getView
 * call sets it first, from a new inflation or from the view's tag, before using it.
 */
package com.lannotix.antusedcar.bbs.adapter;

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
import com.lannotix.antusedcar.bbs.javabean.GuessYouLikeBean;

import java.util.List;

public class GuessYouLikeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter uses this caller's list as given; getCount reads its size, so it must be
	 * non-null.
	 */
	private List<GuessYouLikeBean.MessageBean> list;
	
	public GuessYouLikeAdapter(Context context,List<GuessYouLikeBean.MessageBean> list){
		this.context=context;
		this.list=list;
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
		// New cells are inflated and their seven views cached; recycled cells hand back their
		// holder through the tag.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.index_jsgridview_item, null);
			holder=new ViewHolder();
			holder.carImageView=(ImageView) convertView.findViewById(R.id.js_image);
			holder.driving=(TextView) convertView.findViewById(R.id.js_driving);
			holder.name=(TextView) convertView.findViewById(R.id.js_name);
			holder.time=(TextView) convertView.findViewById(R.id.js_ontime);
			holder.xianjia=(TextView) convertView.findViewById(R.id.js_xianprice);
			holder.buycar_address=(TextView) convertView.findViewById(R.id.buycar_address);
			holder.buycar_paifang=(TextView) convertView.findViewById(R.id.buycar_paifang);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), holder.carImageView,
				ImageLoaderOptions.options);
        // The mileage value is followed by a fixed suffix, e.g. a value that prints as 3.5 becomes
        // "3.5" plus that suffix.
        holder.driving.setText(String.valueOf(list.get(position).getDrivingMileage()+"万公里"));
        holder.name.setText(list.get(position).getAname());
        holder.xianjia.setText("¥"+list.get(position).getShopprice());
        
        try {
        	// Replaces 年 with a dash and drops 月, so "2015年6月" becomes "2015-6". Any exception,
        	// such as a null onTime, shows the fixed fallback text instead.
        	String onTime = list.get(position).getOnTime().replace("年", "-").replace("月", "");
        	holder.time.setText(onTime);
		} catch (Exception e) {
			holder.time.setText("未知");
		}
        
        // Every 市 in the city name is removed. Unlike onTime this line has no try, so a null city
        // name throws.
        holder.buycar_address.setText((list.get(position).getCityName()).replace("市", ""));
        // Kept GONE on every bind although its text is still set, so it never appears in these
        // cells.
        holder.buycar_paifang.setVisibility(View.GONE);
        holder.buycar_paifang.setText(list.get(position).getEmissionStandard());
        return convertView;
	}
	static class ViewHolder{
		ImageView carImageView;
		TextView driving;
		TextView name;
		TextView time;
		TextView xianjia;
		TextView buycar_address;
		TextView buycar_paifang;
	}
	/**
	 * Shared across getView calls; every call overwrites it before use, so it carries no state
	 * from one row to the next.
	 */
	private ViewHolder holder;
}
