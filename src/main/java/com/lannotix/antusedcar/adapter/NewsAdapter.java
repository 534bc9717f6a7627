/*
 * Shows news items with a title image, title, short description and publish time, reusing rows
 * through a holder kept in the view tag. The image URL is built by putting UrlUtils.NEWS_TITLEIMG
 * in front of the item's titleimg. Universal Image Loader then loads it with the shared options
 * after getView returns.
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
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.NewsEntity;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资讯列表（热新闻 / 车资讯 / 车优惠）：标题图、标题、简介和发布时间。titleimg 是文件名，
 * 图片地址与 ParserJsonDatas.parserNewsData 一样拼在 UrlUtils.NEWS_TITLEIMG 后。
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<NewsEntity> list;

	public NewsAdapter(Context context, List<NewsEntity> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			// A row is inflated and its four views are looked up only for a fresh row; recycled
			// rows supply the holder from their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.news_image);
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.desc = (TextView) convertView.findViewById(R.id.news_desc);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is read once into a local so the four bindings come from the same entity.
		NewsEntity news = list.get(position);
		holder.title.setText(news.getTitle());
		holder.desc.setText(news.getShortdesc());
		holder.time.setText(news.getAddtime());
		// Because this is plain concatenation, titleimg must be relative to the prefix; "a.jpg"
		// becomes NEWS_TITLEIMG followed by "a.jpg".
		ImageLoader.getInstance().displayImage(UrlUtils.NEWS_TITLEIMG + news.getTitleimg(),
				holder.image, ImageLoaderOptions.options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title, desc, time;
	}
}
