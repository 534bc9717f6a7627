/*
 * Lists the user's intended-vehicle requests, one row per request, showing its creation date,
 * status, plate number, contact name, mobile number, car series and remark. The inflater is
 * created once. getView reuses rows through a ViewHolder tag and sets every text and the status
 * color on each call, so a recycled row shows only the current request.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.MyCleeBean;

import java.util.List;

/**
 * 描 述：意向车辆list
 */
public class MyCleeAdapter extends BaseAdapter {
    private List<MyCleeBean.MessageBean> list;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater layoutInflater;

    public MyCleeAdapter(Context context, List<MyCleeBean.MessageBean> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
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
        // Local to each call; it is created with the view on first use and read back from the tag
        // afterwards.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_cleelist_item, null);
            holder.myclee_time = (TextView) convertView.findViewById(R.id.myclee_time);
            holder.myclee_state = (TextView) convertView.findViewById(R.id.myclee_state);
            holder.myclee_state_item_carPlateNum = (TextView) convertView.findViewById(R.id.myclee_state_item_carPlateNum);
            holder.myclee_state_item_name = (TextView) convertView.findViewById(R.id.myclee_state_item_name);
            holder.myclee_state_item_moblie = (TextView) convertView.findViewById(R.id.myclee_state_item_moblie);
            holder.myclee_state_item_carModle = (TextView) convertView.findViewById(R.id.myclee_state_item_carModle);
            holder.myclee_state_item_remark = (TextView) convertView.findViewById(R.id.myclee_state_item_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String nameStr = list.get(position).getName();
        // Only the first ten characters of the creation time are shown, which is the date part
        // when the value starts with yyyy-MM-dd. A shorter value throws
        // StringIndexOutOfBoundsException.
        holder.myclee_time.setText(list.get(position).getCreateTime().substring(0, 10));
        holder.myclee_state.setText(list.get(position).getType());
        // Only the status text "审核中" is shown in blue. Every other status is grey, and both
        // branches set a color so a recycled row does not keep the wrong one.
        if (list.get(position).getType().equals("审核中")) {
            holder.myclee_state.setTextColor(Color.parseColor("#154792"));
        } else {
            holder.myclee_state.setTextColor(Color.parseColor("#999999"));
        }
        // The remaining fields are copied as they are, with no labels or formatting.
        holder.myclee_state_item_carPlateNum.setText(list.get(position).getCarPlateNum());
        holder.myclee_state_item_name.setText(nameStr);
        holder.myclee_state_item_moblie.setText(list.get(position).getMobile());
        holder.myclee_state_item_carModle.setText(list.get(position).getCarSeriesName());
        holder.myclee_state_item_remark.setText(list.get(position).getRemark());


        return convertView;
    }

    /**
     * Field names match the view ids they are read from in getView.
     */
    public final class ViewHolder {
        public TextView myclee_time;
        public TextView myclee_state;
        public TextView myclee_state_item_name;
        public TextView myclee_state_item_moblie;
        public TextView myclee_state_item_carPlateNum;
        public TextView myclee_state_item_carModle;
        public TextView myclee_state_item_remark;
    }
}
