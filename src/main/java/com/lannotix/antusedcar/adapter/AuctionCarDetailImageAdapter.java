package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.AuctionCarDetailEntity2;

import java.util.List;

/**
 * 拍卖车详情的车图列表：每行一张图(ShowImg)，宽度铺满
 */
public class AuctionCarDetailImageAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionCarDetailEntity2.MessageBean> list;

	public AuctionCarDetailImageAdapter(Context context, List<AuctionCarDetailEntity2.MessageBean> list) {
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
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setAdjustViewBounds(true);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getShowImg(), img, ImageLoaderOptions.options);
		return img;
	}
}
