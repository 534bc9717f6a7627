/*
 * Feeds a list of basic-parameter records to an Android list view, one row per record. getCount
 * and getItem read the wrapped list directly. For a new row, getView inflates the jibencanshu_item
 * layout once and caches its fourteen text views in a ViewHolder stored as the view's tag. It then
 * copies fourteen string fields of the record at the given position into those views. Recycled
 * rows skip inflation and lookup and only have their text rewritten.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CarJibencanshuInfo;

import java.util.List;

public class CarJibencsAdapter extends BaseAdapter {
	/**
	 * Points at the holder of the row most recently bound by getView; each call reassigns it
	 * before use, so it carries nothing from one call to the next.
	 */
	private ViewHolder holder;
	/**
	 * Kept by reference, not copied, so changes to the caller's list show up here; a null list
	 * makes getCount throw.
	 */
	private List<CarJibencanshuInfo> list;
	private Context context;
	public CarJibencsAdapter(Context context, List<CarJibencanshuInfo> list) {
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
		// Ids are just positions, so they shift whenever items are inserted or removed before a
		// row.
		return position;
	}
	/**
	 * 返回每个item对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context)
					.inflate(R.layout.jibencanshu_item, null);
			holder=new ViewHolder();
			holder.changshang = (TextView) convertView.findViewById(R.id.jbcs_cs);
			holder.jibie = (TextView) convertView.findViewById(R.id.jbcs_jb);
			holder.fadongji = (TextView) convertView.findViewById(R.id.jbcs_fdj);
			holder.biansux = (TextView) convertView.findViewById(R.id.jbcs_bsx);
			holder.changkg = (TextView) convertView.findViewById(R.id.jbcs_ckg);
			holder.cheshen = (TextView) convertView.findViewById(R.id.jbcs_csjg);
			holder.zgchesu = (TextView) convertView.findViewById(R.id.jbcs_zgcs);
			holder.gfjiasu = (TextView) convertView.findViewById(R.id.jbcs_gfjs);
			holder.scjiasu = (TextView) convertView.findViewById(R.id.jbcs_scjs);
			holder.sczhidong = (TextView) convertView.findViewById(R.id.jbcs_sczd);
			holder.scyouhao = (TextView) convertView.findViewById(R.id.jbcs_scyh);
			holder.zhyouhao = (TextView) convertView.findViewById(R.id.jbcs_zhyh);
			holder.ldjianxi = (TextView) convertView.findViewById(R.id.jbcs_ldjx);
			holder.zczhibao = (TextView) convertView.findViewById(R.id.jbcs_zczb);
			// The tag lets a recycled convertView hand back these lookups in the else branch below
			// without calling findViewById again.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, recycled or not, so no text from a previously shown
		// record remains on the row.
		holder.changshang.setText(list.get(position).getManufacturers());
		holder.jibie.setText(list.get(position).getLevelGrade());
		holder.fadongji.setText(list.get(position).getEngine());
		holder.biansux.setText(list.get(position).getGearbox());
		holder.changkg.setText(list.get(position).getLongHighWith());
		holder.cheshen.setText(list.get(position).getBodyStructure());
		holder.zgchesu.setText(list.get(position).getMaximumSpeed());
		holder.gfjiasu.setText(list.get(position).getOfficialAcceleration());
		holder.scjiasu.setText(list.get(position).getMeasuredAcceleration());
		holder.sczhidong.setText(list.get(position).getMeasuredBrake());
		holder.scyouhao.setText(list.get(position).getMeasuredFuelConsumption());
		holder.zhyouhao.setText(list.get(position).getMinistryOfIntegratedFuelConsumption());
		holder.ldjianxi.setText(list.get(position).getMeasuredGroundClearance());
		holder.zczhibao.setText(list.get(position).getVehicleQuality());
		return convertView;
	}

	static class ViewHolder {
		TextView changshang;//厂商
		TextView jibie,//级别
		 fadongji,//发动机
		 biansux,//变速箱
		 changkg,//长宽高
		 cheshen,//车身结构
		 zgchesu,//最高车速
		 gfjiasu,//官方加速
		 scjiasu,//实测加速
		 sczhidong,//实测制动
		 scyouhao,//实测油耗
		 zhyouhao,//综合油耗
		 ldjianxi,//离地间隙
		 zczhibao;//整车质保
	}
	
}
