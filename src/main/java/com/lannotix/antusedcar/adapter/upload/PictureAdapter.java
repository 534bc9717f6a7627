/*
 * Shows the photos held in the static Bimp.tempSelectBitmap list, plus an add cell while fewer
 * than max are chosen. The count and the cells are read from that shared list on every call, so
 * callers change the list and then call notifyDataSetChanged.
 */
package com.lannotix.antusedcar.adapter.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

/**
 * 已选照片的网格：前面是Bimp.tempSelectBitmap中的照片，未满max张时最后一格为添加
 */
public class PictureAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int max;

	public PictureAdapter(Context context, int max) {
		this.inflater = LayoutInflater.from(context);
		this.max = max;
	}

	@Override
	public int getCount() {
		int size = Bimp.tempSelectBitmap.size();
		// With max 9, three photos give four cells with add last, and nine photos give nine cells
		// and no add cell.
		return size < max ? size + 1 : size;
	}

	@Override
	public Object getItem(int position) {
		return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_upload_picture, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		// A position equal to the photo count can only be the add cell, which is also why getItem
		// returns null there.
		if (position == Bimp.tempSelectBitmap.size()) {
			image.setImageResource(R.drawable.add);
		} else {
			image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
		}
		return convertView;
	}
}
