/*
 * Lists completed auction orders, one AuctionOrderEntity per row, formatting the order number,
 * payment and transfer status, fees, prices, completion time and a picture into a recycled row
 * layout. Each row has two clickable layouts, tagged with the row position and wired to the click
 * listener passed to the constructor. One listener therefore serves every row and reads the tag to
 * find which order was tapped.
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
import com.lannotix.antusedcar.entity.AuctionOrderEntity;

import java.math.BigDecimal;
import java.util.List;

public class AlreadyCompleteOrderAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionOrderEntity> list;
	private View.OnClickListener cliker;
	ViewHolder holder;
	/**
	 * The list reference is kept as given. cliker receives clicks from the two action layouts of
	 * every row.
	 */
	public AlreadyCompleteOrderAdapter(Context context,List<AuctionOrderEntity> list,View.OnClickListener cliker){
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
		ViewHolder holder;
		if (convertView == null) {
			// Rows are inflated without a parent, so the layout parameters on the item layout's
			// root element are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder =  new ViewHolder();
			holder.ordernum = (TextView)convertView.findViewById(R.id.order_number);
			holder.status = (TextView)convertView.findViewById(R.id.order_state);
			holder.name = (TextView)convertView.findViewById(R.id.order_name);
			holder.hsj = (TextView)convertView.findViewById(R.id.order_heshouprice);
			holder.guohustate = (TextView)convertView.findViewById(R.id.guohu_state);
			holder.servicePrice = (TextView)convertView.findViewById(R.id.fuwu_price);
			holder.auctionPrice = (TextView)convertView.findViewById(R.id.jingpai_price);
			holder.time = (TextView)convertView.findViewById(R.id.order_time);
			holder.alreadypay = (TextView)convertView.findViewById(R.id.chengjiao_price);
			holder.showimg = (ImageView)convertView.findViewById(R.id.order_showimg);
			holder.xiazai = (LinearLayout)convertView.findViewById(R.id.xiazai_layout);
			holder.chakan = (LinearLayout)convertView.findViewById(R.id.chakan_layout);
			holder.xiazaiht = (TextView)convertView.findViewById(R.id.xiazaihetong);
			holder.chakanht = (TextView)convertView.findViewById(R.id.chakanhetong);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.ordernum.setText("订单编号:" + list.get(position).getOrderNo());
		holder.status.setText("支付状态:" + list.get(position).getPayStatus());
		holder.name.setText(list.get(position).getName());
		// getHsj must parse both as BigDecimal and as double, even when it is under the threshold,
		// because hsjPrice is built first.
		BigDecimal hsjPrice = new BigDecimal(list.get(position).getHsj());
		BigDecimal tenThousand = new BigDecimal("10000");
		// Amounts above 10000 are shown in units of ten thousand: a string of 123456 divides
		// exactly by 10000 to 12.3456 and shows as 12.3456万, while 10000 itself takes the else
		// branch and shows as 10000元. getHsj must be a plain decimal string, since the BigDecimal
		// constructor and parseDouble both throw NumberFormatException otherwise.
		if (Double.parseDouble(list.get(position).getHsj()) > 10000) {
			holder.hsj.setText("合手价:" + hsjPrice.divide(tenThousand) + "万");
		}else {
			holder.hsj.setText("合手价:" + list.get(position).getHsj() + "元");
		}
		holder.guohustate.setText("过户状态:" + list.get(position).getTransfer());
		holder.servicePrice.setText("服务费:" + list.get(position).getServiceCharge() + "元");
		holder.auctionPrice.setText("竞拍价格:" + list.get(position).getNowPrice());
		// The order time is cut down to month-day and hour:minute. A value shaped like yyyy-MM-dd
		// HH:mm:ss shows as MM-dd HH:mm. A value missing the space, a dash or the colon throws
		// ArrayIndexOutOfBoundsException.
		String timeString = list.get(position).getOrderTime();
		String[] time = timeString.split(" ");
		String[] year = time[0].split("-");
		String[] hour = time[1].split(":");
		holder.time.setText(year[1] + "-" + year[2] + " " + hour[0] + ":" + hour[1]);
		holder.alreadypay.setText("已支付费用:" + list.get(position).getPrepaidMoney() + "元");
		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), holder.showimg, ImageLoaderOptions.options);
		// Tags and listeners are set on every bind, not only on inflation, because a recycled row
		// must report its current position to the listener.
		holder.xiazai.setTag(position);
		holder.chakan.setTag(position);
		holder.xiazai.setOnClickListener(cliker);
		holder.chakan.setOnClickListener(cliker);
		return convertView;
	}
	public class ViewHolder{
		
		TextView ordernum;//订单编号
		TextView status;//支付状态
		TextView name;//订单名称
		TextView hsj;//合手价
		TextView guohustate;//过户状态
		TextView servicePrice;//服务费用
		TextView auctionPrice;//竟拍价格
		TextView time;//订单完成时间
		TextView alreadypay;//已支付
		ImageView showimg;//订单展示图
		LinearLayout xiazai,chakan;
		LinearLayout quxiao;
		TextView xiazaiht;
		TextView chakanht;
		View lineView;
	}

}
