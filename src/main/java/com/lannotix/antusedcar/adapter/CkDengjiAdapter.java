/*
 * Binds a list of CarVehicleEntity items to rows inflated from dengji_list_item, and keeps each
 * row's child views in a ViewHolder stored as the row's tag. For items whose type is 0, getView
 * sets the content text and picks an image by matching the title against eight fixed strings. For
 * any other type, this call sets nothing on the row. getItemId returns the position itself, so ids
 * move when the list changes.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarVehicleEntity;

import java.util.List;

/**
 * 车况等级适配器
 *
 */
public class CkDengjiAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor and read on every getCount and getView call, so
	 * changes the caller makes to this list appear after the next refresh.
	 */
	private List<CarVehicleEntity> list;
	private Context context;
	/**
	 * Overwritten with the holder of whichever row is being bound, so it is only meaningful inside
	 * a single getView call.
	 */
	private ViewHolder holder;

	public CkDengjiAdapter(Context context, List<CarVehicleEntity> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so one is inflated and its children
		// are looked up once; reused rows get them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dengji_list_item, null);// listview_item布局部分均转换为view
			holder = new ViewHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.dengji_content);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.dengji_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only type 0 items are bound, so on a reused row any other type keeps the text and image
		// from that row's previous use.
		if (list.get(position).getType() == 0) {
		holder.content.setText(list.get(position).getContent());
		
		// Titles are compared exactly: "A-" selects ajian while "A" selects a, and a title outside
		// the eight leaves the image as it was. getTitle must not return null, because equals is
		// called on it.
		if(list.get(position).getTitle().equals("A"))
		{
			holder.imageView.setImageResource(R.drawable.a);
		}else if(list.get(position).getTitle().equals("A-"))
		{
			holder.imageView.setImageResource(R.drawable.ajian);
		}else if(list.get(position).getTitle().equals("B"))
		{
			holder.imageView.setImageResource(R.drawable.b);
		}else if(list.get(position).getTitle().equals("B-"))
		{
			holder.imageView.setImageResource(R.drawable.bjian);
		}else if(list.get(position).getTitle().equals("C"))
		{
			holder.imageView.setImageResource(R.drawable.c);
		}else if(list.get(position).getTitle().equals("C-"))
		{
			holder.imageView.setImageResource(R.drawable.cjian);
		}else if(list.get(position).getTitle().equals("D"))
		{
			holder.imageView.setImageResource(R.drawable.d);
		}else if(list.get(position).getTitle().equals("D-"))
		{
			holder.imageView.setImageResource(R.drawable.djian);
		}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title, content,contents;
		ImageView imageView;
	}
}
