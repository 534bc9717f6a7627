/*
 * Binds AuctionOrderEntity orders to order_list_item rows with the same fields and formatting as
 * the exchange-order list. It also wires the xiazai and chakan layouts in each row to a click
 * listener supplied by the caller. Each of those layouts carries its row position as its tag, so
 * the shared listener can find the tapped order by reading getTag and indexing the same list. The
 * list is held by reference, and changes show after notifyDataSetChanged.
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

public class WaitPayOrderAdapter extends BaseAdapter {
	private Context context;
	private List<AuctionOrderEntity> list;
	private View.OnClickListener cliker;
	/**
	 * A field rather than a local, reassigned on every getView call, so outside a call it only
	 * refers to the holder of the row bound most recently.
	 */
	ViewHolder holder;
	/**
	 * cliker receives clicks from both action layouts of every row, so it must tell them apart by
	 * view id and read the row position from the tag.
	 */
	public WaitPayOrderAdapter(Context context,List<AuctionOrderEntity> orderlist,View.OnClickListener cliker) {
		super();
		this.context = context;
		this.list = orderlist;
		this.cliker=cliker;
		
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

		 // A new row inflates the layout and caches its views. A recycled row reuses the holder
		 // from its tag, and all displayed fields are overwritten below.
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
			 holder.xiazai=(LinearLayout) convertView.findViewById(R.id.xiazai_layout);
			 holder.chakan=(LinearLayout) convertView.findViewById(R.id.chakan_layout);
			 convertView.setTag(holder);
		 }else{
			 holder=(ViewHolder) convertView.getTag();
		 }
		 holder.ordernum.setText("订单编号:"+list.get(position).getOrderNo());
		 holder.status.setText("支付状态:"+list.get(position).getPayStatus());
		 holder.name.setText(list.get(position).getName());
		 // Price rule: "250000" is divided by 10000 and shown as "25万", while "9500" is not above
		 // 10000 and is shown as "9500元". A non-numeric value throws in either the BigDecimal
		 // constructor or parseDouble.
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
		 // Reduces "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". The string must contain a space, a date
		 // with two dashes and a time with at least one colon, or indexing throws.
		 String [] ordertime=list.get(position).getOrderTime().split(" ");
		 String [] parms=ordertime[0].split("-");
		 String [] parmtime=ordertime[1].split(":");
		 holder.time.setText(parms[1]+"-"+parms[2]+" "+parmtime[0]+":"+parmtime[1]);
		 holder.alreadypay.setText("已支付费用:"+list.get(position).getPrepaidMoney()+"元");
		 ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), holder.showimg, ImageLoaderOptions.options);
		 // Tags are set again on every bind because a recycled row may have stood for a different
		 // position before.
		 holder.xiazai.setTag(position);
		 holder.chakan.setTag(position);
		 holder.xiazai.setOnClickListener(cliker);
		 holder.chakan.setOnClickListener(cliker);
		 return convertView;
     }  
	
	/**
	 * Caches the looked-up child views of one row and lives in that row's tag.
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
		ImageView flagimage;
		TextView flagtext;
		LinearLayout quxiao;
		LinearLayout xiazai;
		LinearLayout chakan;
		ImageView  showimg;
		
	}
}
