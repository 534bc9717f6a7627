/*
 * Binds a list of AuctionOrderEntity objects to order_list_item rows for a list view. Each row
 * shows the order number, payment status, name, a price in 万 or 元, transfer status, service
 * charge, current auction price, a shortened order time, the prepaid amount and a picture loaded
 * through the shared ImageLoader. The list is held by reference, so the caller edits it and calls
 * notifyDataSetChanged to refresh. getView reuses rows through a ViewHolder kept in each view's
 * tag.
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

public class WaitExchangeOrderAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionOrderEntity> list;
	
	/**
	 * Keeps the caller's list itself rather than a copy, so getCount and getView always read its
	 * current contents.
	 */
	public WaitExchangeOrderAdapter(Context context, List<AuctionOrderEntity> orderlist) {
		super();
		this.context = context;
		this.list = orderlist;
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
		 if(convertView==null){
			 convertView=LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			 holder=new ViewHolder();
			 holder.ordernum=(TextView) convertView.findViewById(R.id.order_number);
			 holder.status=(TextView) convertView.findViewById(R.id.order_state);
			 holder.name=(TextView) convertView.findViewById(R.id.order_name);
			 holder.hsj=(TextView) convertView.findViewById(R.id.order_heshouprice);
			 holder.guohustate=(TextView) convertView.findViewById(R.id.guohu_state);
			 holder.servicePrice=(TextView) convertView.findViewById(R.id.fuwu_price);
			 holder.auctionPrice=(TextView) convertView.findViewById(R.id.jingpai_price);
			 holder.time=(TextView) convertView.findViewById(R.id.order_time);
			 holder.alreadypay=(TextView) convertView.findViewById(R.id.chengjiao_price);
			 holder.showimg=(ImageView) convertView.findViewById(R.id.order_showimg);
			 holder.dibuLayout=(LinearLayout) convertView.findViewById(R.id.dibu_linearlayout);
			 convertView.setTag(holder);
		 }else{
			 holder=(ViewHolder) convertView.getTag();
		 }
		 // The bottom layout is hidden on every bind, including recycled rows.
		 holder.dibuLayout.setVisibility(View.GONE);
		 holder.ordernum.setText("订单编号:"+list.get(position).getOrderNo());
		 holder.status.setText("支付状态:"+list.get(position).getPayStatus());
		 holder.name.setText(list.get(position).getName());
		 // getHsj must be a numeric string, because both the BigDecimal constructor and
		 // parseDouble throw on anything else. Above 10000 the value is shown in units of ten
		 // thousand, e.g. "125000" divided by 10000 gives "12.5万". Values of 10000 or less, e.g.
		 // "8000", are shown raw as "8000元".
		 BigDecimal bigDecimal =new BigDecimal(list.get(position).getHsj());
		 BigDecimal BigDecimal2=new BigDecimal("10000");
		 if (Double.parseDouble(list.get(position).getHsj())>10000) {
			 holder.hsj.setText("合手价:"+bigDecimal.divide(BigDecimal2)+"万");
		} else {
			holder.hsj.setText("合手价:"+list.get(position).getHsj()+"元");
		}
		
		 holder.guohustate.setText("过户状态:"+list.get(position).getTransfer());
		 holder.servicePrice.setText("服务费:"+list.get(position).getServiceCharge()+"元");
		 holder.auctionPrice.setText("竞拍价格:"+list.get(position).getNowPrice());
		 // Expects a time shaped like "yyyy-MM-dd HH:mm:ss" and keeps only month-day and
		 // hour:minute, giving "MM-dd HH:mm". A value without a space, or with too few dash or
		 // colon parts, makes the array indexing throw.
		 String [] ordertime=list.get(position).getOrderTime().split(" ");
		 String [] parms=ordertime[0].split("-");
		 String [] parmtime=ordertime[1].split(":");
		 holder.time.setText(parms[1]+"-"+parms[2]+" "+parmtime[0]+":"+parmtime[1]);
		 holder.alreadypay.setText("已支付费用:"+list.get(position).getPrepaidMoney()+"元");
		 ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), holder.showimg, ImageLoaderOptions.options);
		 return convertView;
     }  
	/**
	 * Caches one row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class ViewHolder{
		TextView ordernum;
		TextView status;
		TextView name;
		TextView hsj;
		TextView guohustate;
		TextView servicePrice;
		TextView auctionPrice;
		TextView time;
		TextView alreadypay;
		LinearLayout  dibuLayout;
		ImageView  showimg;
	}
}
