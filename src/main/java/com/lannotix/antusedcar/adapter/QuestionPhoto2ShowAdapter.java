/*
 * Shows an inspection item's saved photos by turning each stored relative path into a full URL and
 * drawing it with Photo2ShowAdapter.bindImage.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

/**
 * 检测项已保存的照片。路径是上传后存的相对路径（/upload/quality/&lt;vin&gt;/x.jpg），
 * 拼在图片服务器 UrlUtils.IMAGE_URL 后显示。
 */
public class QuestionPhoto2ShowAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public QuestionPhoto2ShowAdapter(Context context, List<String> list) {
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
		// No separator is inserted between IMAGE_URL and the stored path; the two strings are
		// joined as they are.
		return Photo2ShowAdapter.bindImage(context, convertView, UrlUtils.IMAGE_URL + list.get(position));
	}
}
