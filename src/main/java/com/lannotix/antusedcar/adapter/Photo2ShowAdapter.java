/*
 * Fills a grid with the car's existing images, one ShowImg URL per cell. The static bindImage does
 * the cell work and is shared with QuestionPhoto2ShowAdapter, which passes its own URLs.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 车辆已有图片的宫格（图片修改）：每格一张 ShowImg。
 */
public class Photo2ShowAdapter extends BaseAdapter {
	private Context context;
	private List<StarCarDetailImageEntity> list;

	public Photo2ShowAdapter(Context context, List<StarCarDetailImageEntity> list) {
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
		return bindImage(context, convertView, list.get(position).getShowImg());
	}

	/**
	 * 一格图片（QuestionPhoto2ShowAdapter 也用）。
	 */
	static View bindImage(Context context, View convertView, String url) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_show_item, null);
			// The tag holds the ImageView itself rather than a holder class, since each cell has
			// only one view to reach.
			convertView.setTag(convertView.findViewById(R.id.photo_image));
		}
		// Every bind requests the URL again, so a recycled cell switches to its new image. The
		// cast relies on the tag having been set when the cell was inflated.
		ImageLoader.getInstance().displayImage(url, (ImageView) convertView.getTag(),
				ImageLoaderOptions.options);
		return convertView;
	}
}
