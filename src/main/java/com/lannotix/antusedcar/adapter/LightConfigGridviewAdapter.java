/*
 * Fills a grid of light configuration options, each showing a caption, an icon and a selected or
 * unselected marker. The inflater is created once in the constructor. getView reuses rows through
 * a ViewHolder tag and sets the marker image on every call from the entity's state flag, so the
 * grid reflects the list whenever the adapter redraws.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.LightConfigEntity;

import java.util.List;

/**
 * 描 述：灯光光配
 */
public class LightConfigGridviewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<LightConfigEntity> list;

	public LightConfigGridviewAdapter(Context context,List<LightConfigEntity> list) {
		// Created once from the context and reused for every row inflation.
		layoutInflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Local to each call; the holder comes from the view's tag on reuse.
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.light_config_listitem, null);
			viewHolder.light_config_button = (ImageView) convertView.findViewById(R.id.light_config_select);
			viewHolder.light_config_image = (ImageView) convertView.findViewById(R.id.light_config_image);
			viewHolder.light_config_text = (TextView) convertView.findViewById(R.id.light_config_text);
			viewHolder.light_config_layout = (RelativeLayout) convertView.findViewById(R.id.light_config_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.light_config_text.setText(list.get(position).getText());
		// getImageurl is passed straight to setImageResource, so it must return a drawable
		// resource id rather than a URL string.
		viewHolder.light_config_image.setImageResource(list.get(position).getImageurl());
		// Both branches set an image, which keeps a recycled row from showing the previous item's
		// marker.
		if (list.get(position).isState()){
			viewHolder.light_config_button.setImageResource(R.drawable.axhdpi);
		}else {
			viewHolder.light_config_button.setImageResource(R.drawable.bxhdpi);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView light_config_text;
		ImageView light_config_image;
		ImageView light_config_button;
		CheckBox light_config_checkBox;
		RelativeLayout light_config_layout;
	}
}
