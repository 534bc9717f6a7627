/*
 * Lists account transactions in an Android list view, one row per CheckDetailEntity. getView
 * reuses rows through a cached ViewHolder and splits each entry's creation time on spaces. It
 * picks a label, a status text and an icon from the entry's numeric type, with types 1 to 10 each
 * having their own branch. toggle calls notifyDataSetChanged, which makes the list rebind its
 * visible rows.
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
import com.lannotix.antusedcar.entity.CheckDetailEntity;

import java.util.List;

public class CheckDetailAdapter extends BaseAdapter {

	private Context context;
	private List<CheckDetailEntity> list;

	public CheckDetailAdapter(Context context, List<CheckDetailEntity> list) {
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

	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Local, so it cannot be left pointing at another row between calls.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.check_detail_list_item, null);
			holder = new ViewHolder();
			
			holder.flagImg = (ImageView) convertView
					.findViewById(R.id.check_image);
			holder.flagtext = (TextView) convertView
					.findViewById(R.id.check_flagtext);
			holder.name = (TextView) convertView.findViewById(R.id.check_name);
			holder.time = (TextView)convertView.findViewById(R.id.check_time);
			holder.price = (TextView)convertView.findViewById(R.id.check_price);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// time[0] is the text before the first space and time[1] the text after it. Branches that
		// print time[1] need at least one space in createTime, or indexing throws
		// ArrayIndexOutOfBoundsException. A null createTime throws here before any branch runs.
		String time[] = list.get(position).getCreateTime().split(" ");
		// Concatenating the double uses Java's default formatting, so an amount of 5 shows as 5.0元
		// and 12.5 shows as 12.5元.
		double price = list.get(position).getAmount();
		// Each matching branch sets name, time, price, status text and icon; a type outside 1 to
		// 10 matches no branch and sets none of them.
		if (list.get(position).getType() == 1) {//红包
			holder.name.setText("领取红包");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已领取");
			holder.flagImg.setImageResource(R.drawable.hongbaoxhdpi);
		} else if (list.get(position).getType() == 2) {// 充值
			holder.name.setText("支付宝充值");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已充值");
			holder.flagImg.setImageResource(R.drawable.chongxhdpi);
		} else if (list.get(position).getType() == 3) {// 提现
			holder.name.setText("提现");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已提现");
			holder.flagImg.setImageResource(R.drawable.tixhdpi);
		} else if (list.get(position).getType() == 4) {// 消费
			holder.name.setText("消费");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已消费");
			holder.flagImg.setImageResource(R.drawable.fukuanxhdpi);
		} else if (list.get(position).getType() == 5) {// 退款
			holder.name.setText("退款");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已退款");
			holder.flagImg.setImageResource(R.drawable.tuixhdpi);
		} else if (list.get(position).getType() == 6) {// 冻结
			holder.name.setText("冻结金额");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已冻结");
			holder.flagImg.setImageResource(R.drawable.dongjiexhdpi);
		} else if (list.get(position).getType() == 7) {// 解冻
			holder.name.setText("解冻金额");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已解冻");
			holder.flagImg.setImageResource(R.drawable.jiedongxhdpi);
		} else if (list.get(position).getType() == 8) {// 抵扣
			holder.name.setText("抵扣");
			// Types 8 and 9 show only the part before the first space, so for them createTime
			// needs no space.
			holder.time.setText(time[0]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已抵扣");
			holder.flagImg.setImageResource(R.drawable.dikouxhdpi);
		} else if (list.get(position).getType() == 9) {// 退回
			holder.name.setText("退回");
			holder.time.setText(time[0]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("已退回");
			holder.flagImg.setImageResource(R.drawable.tuixhdpi);
		}else if (list.get(position).getType() == 10) {// 提现金额申请
			holder.name.setText("提现申请");
			holder.time.setText(time[0] + " " + time[1]);
			holder.price.setText(price + "元");
			holder.flagtext.setText("提现中");
			holder.flagImg.setImageResource(R.drawable.tuixhdpi);
		}

		return convertView;
	}
	
	/**
	 * Holds the five views looked up once per inflated row, so later binds skip findViewById.
	 */
	public class ViewHolder {
		ImageView flagImg;
		TextView flagtext;
		TextView name;
		TextView time;
		TextView price;
	}
}
