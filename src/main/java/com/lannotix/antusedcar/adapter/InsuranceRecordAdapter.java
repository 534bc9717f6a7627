/*
 * Shows insurance records as list rows holding the company, state, insured person and creation
 * date. getView reuses recycled rows through a ViewHolder kept in the view's tag and fills all
 * four text views on every call, so no field from an earlier row is left behind.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.InsuranceRecordBean;

import java.util.List;

public class InsuranceRecordAdapter extends BaseAdapter {
    private Context context;
    private List<InsuranceRecordBean.MessageBean> list;
    /**
     * Shared between calls; it points to the holder of the row being bound in the current getView
     * call.
     */
    private ViewHolder holder;

    public InsuranceRecordAdapter(Context context, List<InsuranceRecordBean.MessageBean> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.insurance_record_listview_item, null);
            holder = new ViewHolder();
            holder.insuranceCompanyName = (TextView) convertView.findViewById(R.id.insurancecompany_name);
            holder.insuranceState = (TextView) convertView.findViewById(R.id.insurancecompany_state);
            holder.insurancerName = (TextView) convertView.findViewById(R.id.insurancer_name);
            holder.insuranceTime = (TextView) convertView.findViewById(R.id.insurance_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The company name and the insured person get fixed Chinese labels; the state is shown as
        // is.
        holder.insuranceCompanyName.setText("保险公司：" + list.get(position).getInsuranceCompany());
        holder.insuranceState.setText(list.get(position).getState());
        holder.insurancerName.setText("被保险人：" + list.get(position).getBbxr());
        // Keeps only the first ten characters of the creation time, which is the date part when
        // the value starts with a yyyy-MM-dd date. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.insuranceTime.setText(list.get(position).getCreateTime().substring(0, 10));
        return convertView;
    }

    static class ViewHolder {

        TextView insuranceCompanyName;
        TextView insuranceState;
        TextView insurancerName;
        TextView insuranceTime;

    }
}
