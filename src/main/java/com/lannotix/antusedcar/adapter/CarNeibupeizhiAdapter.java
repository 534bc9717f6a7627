/*
 * Shows a list of interior-equipment records in an Android list view, mostly steering wheel and
 * driver-aid items. Each new row is inflated from neibupeizhi_item, and its thirteen text views
 * are looked up once and cached in a ViewHolder set as the row's tag. Recycled rows reuse that
 * holder. On every getView call, thirteen string fields of the record at the given position are
 * copied into those views.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarNeipeizhiInfo;

import java.util.List;

public class CarNeibupeizhiAdapter extends BaseAdapter {
	/**
	 * Shared across calls but reassigned at the start of each getView, so it only ever refers to
	 * the row being bound.
	 */
	private ViewHolder holder;
	private List<CarNeipeizhiInfo> list;
	private Context context;
	public CarNeibupeizhiAdapter(Context context, List<CarNeipeizhiInfo> list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * 返回的数据的条数
	 */
	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * 返回对应position的item对象
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * 返回item的id
	 */

	@Override
	public long getItemId(int position) {
		// The row index is returned as the id; nothing here ties ids to the records themselves.
		return position;
	}
	/**
	 * 返回每个item对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no spare row to recycle, so a fresh one is built
		// and its lookups are cached.
		if(convertView==null){
			convertView=LayoutInflater.from(context)
					.inflate(R.layout.neibupeizhi_item, null);
			holder=new ViewHolder();
			holder.zhenpi = (TextView) convertView
					.findViewById(R.id.neibupeizhi_zhenpi);
			holder.fangxptj = (TextView) convertView
					.findViewById(R.id.neibupeizhi_tiaojie);
			holder.fangxpdd = (TextView) convertView
					.findViewById(R.id.neibupeizhi_ddtiaojie);
			holder.duogongn = (TextView) convertView
					.findViewById(R.id.neibupeizhi_duogongn);
			holder.huandang = (TextView) convertView
					.findViewById(R.id.neibupeizhi_huandang);
			holder.jiare = (TextView) convertView
					.findViewById(R.id.neibupeizhi_jiare);
			holder.jiyi = (TextView) convertView
					.findViewById(R.id.neibupeizhi_jiyi);
			holder.xunhang = (TextView) convertView
					.findViewById(R.id.neibupeizhi_dingsu);
			holder.qianhou = (TextView) convertView
					.findViewById(R.id.neibupeizhi_leida);
			holder.daoche = (TextView) convertView
					.findViewById(R.id.neibupeizhi_daoche);
			holder.xingche = (TextView) convertView
					.findViewById(R.id.neibupeizhi_xingche);
			holder.quanyejing = (TextView) convertView
					.findViewById(R.id.neibupeizhi_quanyejing);
			holder.hud = (TextView) convertView
					.findViewById(R.id.neibupeizhi_hud);
			// Storing the holder here is what lets the else branch recover it on reuse; without it
			// getTag would return null and the first field access below would throw.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Text is set unconditionally for each field, so a recycled row never keeps values from
		// the record it showed earlier.
		holder.zhenpi.setText(list.get(position).getLeatherSteeringWheel());
		holder.fangxptj.setText(list.get(position).getSteeringWheelAdjustment());
		holder.fangxpdd.setText(list.get(position).getSteeringWheelOfElectricControl());
		holder.duogongn.setText(list.get(position).getMultifunctionSteeringWheel());
		holder.huandang.setText(list.get(position).getSteeringWheelShift());
		holder.jiare.setText(list.get(position).getSteeringWheelHeating());
		holder.jiyi.setText(list.get(position).getSteeringWheelMemory());
		holder.xunhang.setText(list.get(position).getCruiseControl());
		holder.qianhou.setText(list.get(position).getParkingRadar());
		holder.daoche.setText(list.get(position).getReverseVideoPhotography());
		holder.xingche.setText(list.get(position).getDrivingComputerDispaly());
		holder.quanyejing.setText(list.get(position).getFullLCDPanel());
		holder.hud.setText(list.get(position).getHUD());
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView zhenpi, // 真皮/仿皮方向盘
				fangxptj, // 方向盘调节
				fangxpdd, // 方向盘电动调节
				duogongn, // 多功能方向盘
				huandang, // 方向盘换挡
				jiare, // 方向盘加热
				jiyi, // 方向盘记忆
				xunhang, // 定速巡航
				qianhou, // 泊车雷达
				daoche, // 倒车视频影像
				xingche, // 车辆行驶电脑显示
				quanyejing, // 全液晶仪表盘
				hud;// 平视显示
	}
	
}
