/*
 * Lists the titles of CheQuanBean.TopPlateBean entries, one TextView per row from the
 * zhiding_list_item layout, and reuses recycled rows through a ViewHolder kept in the view tag.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.CheQuanBean;

import java.util.List;

public class ZhiDingAdapter extends BaseAdapter{

	private Context context;
	private List<CheQuanBean.TopPlateBean> topPlateBeanList;
	
	
	
	public ZhiDingAdapter(Context context,List<CheQuanBean.TopPlateBean> topPlateBeanList) {
		this.context=context;
		this.topPlateBeanList=topPlateBeanList;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the list is not indexed in
		// either case.
		return topPlateBeanList==null||topPlateBeanList.size()==0 ? 0 : topPlateBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return topPlateBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.zhiding_list_item, null);
			holder.textView=(TextView) convertView.findViewById(R.id.text_zhiding_one_one);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Only the title is bound, and it is overwritten for each position, so a recycled row
		// never keeps the text of its previous entry.
		holder.textView.setText(topPlateBeanList.get(position).getTitle());
		
		return convertView;
	}

	
	/**
	 * Caches the single title view so findViewById runs once per inflated row.
	 */
	static class ViewHolder{
		private TextView textView;
	}
}
