/*
 * Binds DaifuchekuanEntity orders to rows showing number, time, name, agreed price, prepaid
 * amount, an image and a selection box. The box image is drawn only from getState. Clicks on the
 * select area, tagged with the row position, go to the caller's listener. To show a new selection,
 * the entity's state must change and the adapter must be refreshed.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.DaifuchekuanEntity;

import java.util.List;

/**
 * 已付车款列表
 */
public class YifuMoneyAdapter extends BaseAdapter {
	/**
	 * Shared across calls but reassigned at the start of each getView, so while binding it refers
	 * to the row being bound.
	 */
	ViewHolder holder;
	private Context context;
	private List<DaifuchekuanEntity> list;
	private View.OnClickListener cliker;

	public class ViewHolder {
		TextView bianhao,time,name,cjprice,yifumoney;
		ImageView selectimg,showimg;
		LinearLayout xuanzeLayout;
	}

	public YifuMoneyAdapter(Context context, List<DaifuchekuanEntity> list,
							View.OnClickListener cliker) {
		this.context = context;
		this.list = list;
		this.cliker = cliker;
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
		// Views are inflated and looked up only when there is no row to recycle; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.daifuchekuan_list_item, null);
			holder = new ViewHolder();
			holder.bianhao = (TextView) convertView
					.findViewById(R.id.daifukuan_num);
			holder.time = (TextView) convertView
					.findViewById(R.id.daifukuan_time);
			holder.name = (TextView) convertView
					.findViewById(R.id.daifukuan_name);
			holder.cjprice = (TextView) convertView
					.findViewById(R.id.daifukuan_cjprice);
			holder.yifumoney = (TextView) convertView
					.findViewById(R.id.daifukuan_price);
			holder.selectimg = (ImageView) convertView
					.findViewById(R.id.daifukuan_select);
			holder.showimg = (ImageView) convertView
					.findViewById(R.id.daifukuan_showimg);
			holder.xuanzeLayout = (LinearLayout)convertView
					.findViewById(R.id.xuanze_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 给控件设置内容
		holder.bianhao.setText("编号:"+list.get(position).getOrderNo());
		holder.time.setText(list.get(position).getOrderTime());
		holder.name.setText(list.get(position).getAname());
		// getHsj is parsed as a double before printing, so "1500" shows as "1500.0", and a
		// non-numeric string throws NumberFormatException.
		holder.cjprice.setText("合手价格:"+Double.parseDouble(list.get(position).getHsj())+"元");
		holder.yifumoney.setText("已付车款:" + list.get(position).getPrePaid()
						+ "元");

		ImageLoader.getInstance().displayImage(
				list.get(position).getShowimg(),
				holder.showimg, ImageLoaderOptions.options);

		// Every bind sets one of the two images, so a recycled row never keeps the previous row's
		// selection.
		if (list.get(position).getState()) {
			holder.selectimg.setImageResource(R.drawable.xuanzhongkuang);
		} else {
			holder.selectimg.setImageResource(R.drawable.morenkuang);
		}
		// The tag is reset on each bind so the caller reads the current row index from the clicked
		// view.
		holder.xuanzeLayout.setTag(position);
		holder.xuanzeLayout.setOnClickListener(cliker);
		return convertView;
	}
}
