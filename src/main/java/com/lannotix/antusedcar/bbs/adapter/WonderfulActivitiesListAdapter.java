/*
 * Shows WonderfulActivitiesBean.MessageBean entries as rows of the wonderful_activities_list_item
 * layout. Each row has a cover image loaded through ImageLoader, a start-to-end time range and a
 * join count. Row views are cached in a ViewHolder kept as the view's tag. The join text carries
 * its row position as its tag, and taps go to the caller's listener, which reads that position
 * back.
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
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;

import java.util.List;

public class WonderfulActivitiesListAdapter extends BaseAdapter{

    private Context context;
    private List<WonderfulActivitiesBean.MessageBean> list;
	private MainApplication app;
	private View.OnClickListener click;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; nothing in it carries
	 * over between calls.
	 */
	private ViewHolder holder;
	
	public WonderfulActivitiesListAdapter(Context context,
			List<WonderfulActivitiesBean.MessageBean> list, View.OnClickListener click) {
		this.context = context;
		this.list = list;
		// Casts the application context, so the app's Application must be a MainApplication or
		// construction throws ClassCastException.
		app = (MainApplication) context.getApplicationContext();
		this.click=click;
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
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.wonderful_activities_list_item, null);
			holder=new ViewHolder();
			holder.jchdImageView=(ImageView) convertView.findViewById(R.id.jchd);
			holder.textTime=(TextView) convertView.findViewById(R.id.text_time);
			holder.text_join=(TextView) convertView.findViewById(R.id.text_join);
			holder.text_number=(TextView) convertView.findViewById(R.id.text_number);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(
				list.get(position).getShowImage(), holder.jchdImageView, ImageLoaderOptions.options);
		// Drops the first five characters of each time string and joins the two remainders with 至.
		// A string shorter than five characters throws StringIndexOutOfBoundsException; for a
		// 16-character string, characters 5 to 15 are kept.
		holder.textTime.setText(list.get(position).getStartTime().substring(5, list.get(position).getStartTime().length())
				+ "至" +  list.get(position).getEndTime().substring(5, list.get(position).getEndTime().length()));
		holder.text_number.setText("加入："+list.get(position).getJoinCount());
		
		// Stores the position as a boxed Integer; the listener must cast getTag to Integer and
		// index this same list.
		holder.text_join.setTag(position);
		holder.text_join.setOnClickListener(click);
		
		return convertView;
	}


	static class ViewHolder {
		    ImageView jchdImageView;
		    TextView textTime;//时间
		    TextView text_join;//参与
		    TextView text_number;
	}
	
}
