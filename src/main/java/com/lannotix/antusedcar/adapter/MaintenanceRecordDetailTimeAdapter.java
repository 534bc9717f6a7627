/*
 * Shows maintenance records as timeline rows with date, mileage, type and content. Each record's
 * status chooses red or a neutral color for the dot image and the date, mileage and type text.
 * getView reuses rows through a ViewHolder tag and sets every color and text on each call, so
 * recycled rows never keep another record's style.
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
import com.lannotix.antusedcar.entity.MaintenanceRecordDetailBean;

import java.util.List;

public class MaintenanceRecordDetailTimeAdapter extends BaseAdapter {
    private Context context;
    private List<MaintenanceRecordDetailBean.MessageBean.ResultContentBean> list;
    /**
     * Shared across calls; valid only for the row being bound in the current getView call.
     */
    private ViewHolder holder;

    public MaintenanceRecordDetailTimeAdapter(Context context, List<MaintenanceRecordDetailBean.MessageBean.ResultContentBean> list) {
        this.list = list;
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.maintenance_record_time_adapter_item, null);
            holder = new ViewHolder();
            holder.km = (TextView) convertView.findViewById(R.id.record_km);
            holder.date = (TextView) convertView.findViewById(R.id.record_date);
            holder.content = (TextView) convertView.findViewById(R.id.record_content);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.iv_quan = (ImageView) convertView.findViewById(R.id.iv_quan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only status "1" gives the red style; any other value, such as "0", gives the neutral
        // one.
        if (list.get(position).getStatus().equals("1")) {
            holder.iv_quan.setImageResource(R.drawable.time_red);
            // The content text view is not recolored in either branch, so it keeps its layout
            // color.
            holder.date.setTextColor(context.getResources().getColor(R.color.red));
            holder.km.setTextColor(context.getResources().getColor(R.color.red));
            holder.type.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.iv_quan.setImageResource(R.drawable.time_green);
            holder.date.setTextColor(context.getResources().getColor(R.color.g3));
            holder.km.setTextColor(context.getResources().getColor(R.color.g3));
            holder.type.setTextColor(context.getResources().getColor(R.color.g3));
        }
        holder.date.setText(list.get(position).getDate());
        holder.content.setText(list.get(position).getContent());
        // The unit is appended to the raw mileage value, so 5000 shows as "5000公里".
        holder.km.setText(list.get(position).getKilometers() + "公里");
        holder.type.setText(list.get(position).getType());
        return convertView;
    }


    static class ViewHolder {
        TextView km;
        TextView date;
        TextView time;
        TextView content;
        TextView type;
        ImageView iv_quan;
    }
}
