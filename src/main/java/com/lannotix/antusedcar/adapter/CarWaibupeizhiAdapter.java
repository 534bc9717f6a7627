/*
 * Adapts a list of exterior-equipment records, such as sunroofs, doors and trunk options, for an
 * Android list view. getView builds rows from waibupeizhi_item and caches nine text views in a
 * ViewHolder stored as the row tag. It fills them from nine string fields of the record at the
 * given position. Recycled rows skip the inflate and the lookups.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarWaipeizhiInfo;

import java.util.List;

public class CarWaibupeizhiAdapter extends BaseAdapter {
	private ViewHolder holder;
	private List<CarWaipeizhiInfo> list;
	/**
	 * Only used to obtain a LayoutInflater when a new row has to be created.
	 */
	private Context context;
	public CarWaibupeizhiAdapter(Context context, List<CarWaipeizhiInfo> list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * 返回的数据的条数
	 */
	@Override
	public int getCount() {
		// Read live on each call, so the count follows the current size of the list passed in.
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
		return position;
	}
	/**
	 * 返回每个item对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Either inflate and cache a new row or recover the cached holder from a recycled one;
		// both paths leave holder pointing at this row's views.
		if(convertView==null){
			convertView=LayoutInflater.from(context)
					.inflate(R.layout.waibupeizhi_item, null);
			holder=new ViewHolder();
			holder.diandong = (TextView) convertView
					.findViewById(R.id.waibupeizhi_diandongtc);
			holder.quanjing = (TextView) convertView
					.findViewById(R.id.waibupeizhi_quanjingtc);
			holder.yundong = (TextView) convertView
					.findViewById(R.id.waibupeizhi_yundong);
			holder.lvhejin = (TextView) convertView
					.findViewById(R.id.waibupeizhi_lvhejin);
			holder.xihemen = (TextView) convertView
					.findViewById(R.id.waibupeizhi_xihemen);
			holder.cehuamen = (TextView) convertView
					.findViewById(R.id.waibupeizhi_cehuamen);
			holder.diandonghoubei = (TextView) convertView
					.findViewById(R.id.waibupeizhi_diandonghbx);
			holder.ganyinghoubei = (TextView) convertView
					.findViewById(R.id.waibupeizhi_ganying);
			holder.cheding = (TextView) convertView
					.findViewById(R.id.waibupeizhi_cheding);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// All nine views are written on every call, whether the row is fresh or recycled.
		holder.diandong.setText(list.get(position).getElectricSkylight());
		holder.quanjing.setText(list.get(position).getPanoramicSunroof());
		holder.yundong.setText(list.get(position).getAluminumAlloyWheels());
		holder.lvhejin.setText(list.get(position).getAppearancePackage());
		holder.xihemen.setText(list.get(position).getElectricSuctionDoor());
		holder.cehuamen.setText(list.get(position).getSlideDoor());
		holder.diandonghoubei.setText(list.get(position).getElectricTrunk());
		holder.ganyinghoubei.setText(list.get(position).getInductionReserve());
		holder.cheding.setText(list.get(position).getRoofRack());
		return convertView;
	}
	
	/**
	 * Plain bag of view references; being static, it keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView diandong, // 电动天窗
				quanjing, // 全景天窗
				yundong, // 运动铝合金轮
				lvhejin, // 铝合金轮辋
				xihemen, // 电吸门
				cehuamen, // 侧滑门
				diandonghoubei, // 电动后备箱
				ganyinghoubei, // 感应后备箱
				cheding;// 车顶行李架
	}
	
}
