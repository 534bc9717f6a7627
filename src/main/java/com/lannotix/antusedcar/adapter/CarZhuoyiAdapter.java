/*
 * Supplies seat-configuration records to an Android list view, one row per record. For a new row,
 * getView inflates zhuoyipeizhi_item, finds sixteen text views once and stores them in a
 * ViewHolder set as the row's tag. A recycled row gets that holder back from its tag. Both paths
 * then copy sixteen string fields of the record at that position into the views, so each bind
 * fully replaces the row's text.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarZuoyiInfo;

import java.util.List;

public class CarZhuoyiAdapter extends BaseAdapter {
	/**
	 * Reassigned at the start of every getView, so between calls it only refers to the last row
	 * bound.
	 */
	private ViewHolder holder;
	/**
	 * Held by reference; getCount and getItem read it on each call rather than keeping a snapshot.
	 */
	private List<CarZuoyiInfo> list;
	private Context context;
	public CarZhuoyiAdapter(Context context, List<CarZuoyiInfo> list) {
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
		// Returns the record itself as Object, so callers cast it back to CarZuoyiInfo.
		return list.get(position);
	}
	/**
	 * 返回item的id
	 */

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an id names a slot in the list, not a particular record.
		return position;
	}
	/**
	 * 返回每个item对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a row with no convertView pays for inflation and the sixteen findViewById calls;
		// recycling avoids repeating them while scrolling.
		if(convertView==null){
			convertView=LayoutInflater.from(context)
					.inflate(R.layout.zhuoyipeizhi_item, null);
			holder=new ViewHolder();
			holder.zuoyi = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_zuoyicaizhi);
			holder.yundong = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_yundongfg);
			holder.gaodi = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_zuoyigaodi);
			holder.yaobu = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_yaobu);
			holder.jianbu = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_jianbu);
			holder.zhufu = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_zhufu);
			holder.kaobei = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_dierpai);
			holder.dierzuoyi = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_dierpaizy);
			holder.houpaizuoyi = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_houpai);
			holder.diandongzy = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_diandongzuoyi);
			holder.jiare = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_qianhoupai);
			holder.anmo = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_anmo);
			holder.disan = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_disanpai);
			holder.fangdao = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_fangdao);
			holder.zhongyang = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_fushou);
			holder.beijia = (TextView) convertView
					.findViewById(R.id.zhuoyipeizhi_beijia);
			// Without this tag the else branch would get null back and the field reads below would
			// throw.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Every one of the sixteen views is set here, whichever branch ran above, so no text from
		// an earlier record survives on a reused row.
		holder.zuoyi.setText(list.get(position).getSeatMaterial());
		holder.yundong.setText(list.get(position).getMovementStyle());
		holder.gaodi.setText(list.get(position).getHeightAdjustment());
		holder.yaobu.setText(list.get(position).getLumbarSupport());
		holder.jianbu.setText(list.get(position).getShoulderSupport());
		holder.zhufu.setText(list.get(position).getDriverSeatElectricAdjustment());
		holder.kaobei.setText(list.get(position).getSecondRowOfBackrestAngleAdjustment());
		holder.dierzuoyi.setText(list.get(position).getSecondSeatMove());
		holder.houpaizuoyi.setText(list.get(position).getRearSeatElectricAdjustment());
		holder.diandongzy.setText(list.get(position).getElectricSeatMemory());
		holder.jiare.setText(list.get(position).getHeating());
		holder.anmo.setText(list.get(position).getMassage());
		holder.disan.setText(list.get(position).getThirdRowSeat());
		holder.fangdao.setText(list.get(position).getBackDowmMode());
		holder.zhongyang.setText(list.get(position).getHandrail());
		holder.beijia.setText(list.get(position).getRearGlassFrame());
		return convertView;
	}
	
	static class ViewHolder {
		TextView zuoyi, // 座位材质
				yundong, // 运动风格座椅
				gaodi, // 座椅高低调节
				yaobu, // 腰部支撑调节
				jianbu, // 肩部支撑调节
				zhufu, // 主/副驾驶座位电动调节
				kaobei, // 第二排靠背角度调节
				dierzuoyi, // 第二排座椅移动
				houpaizuoyi, // 后排座椅电动调节
				diandongzy, // 电动座椅记忆
				jiare, // 前/后排座椅加热
				anmo, // 前/后排座椅按摩
				disan, // 三排座椅
				fangdao, // 后排座椅放倒方式
				zhongyang, // 脚托/中央扶手
				beijia;// 後排可調遮陽壁板
	}
	
}
