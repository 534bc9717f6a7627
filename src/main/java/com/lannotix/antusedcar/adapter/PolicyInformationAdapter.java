/*
 * Shows insurance inquiry sections as collapsible rows, each with an icon, a title, a body text
 * and an arrow. Tapping a title flips that entry's open flag and redraws the list. getView then
 * shows or hides the body and swaps the arrow based on the flag, so the open state lives in the
 * entries, not in the views.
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

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.InsuranceInquiryBean;

import java.util.List;

public class PolicyInformationAdapter extends BaseAdapter {
    private List<InsuranceInquiryBean
            .MessageBean.InsuranceBean> list;
    private Context context;
    /**
     * One holder field is reused across getView calls and points only at the row currently being
     * bound.
     */
    private ViewHolder holder;

    public PolicyInformationAdapter(Context context, List<InsuranceInquiryBean
            .MessageBean.InsuranceBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.policy_information_listview_item, null);
            holder = new ViewHolder();
            holder.titleTextview = (TextView) convertView.findViewById(R.id.title_text);
            holder.itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.item_title);
            holder.itemImageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.item_iamge = (ImageView) convertView.findViewById(R.id.title_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Picks a section icon for the first five positions; a row at position 5 or later gets no
        // icon set here, so a recycled view keeps the icon it last showed.
        switch (position) {
            case 0:
                holder.item_iamge.setImageResource(R.drawable.jibenziliao);
                break;
            case 1:
                holder.item_iamge.setImageResource(R.drawable.qiche);
                break;
            case 2:
                holder.item_iamge.setImageResource(R.drawable.baoxian);
                break;
            case 3:
                holder.item_iamge.setImageResource(R.drawable.jiaofei);
                break;
            case 4:
                holder.item_iamge.setImageResource(R.drawable.shengpi);
                break;
        }

        holder.titleTextview.setText(list.get(position).getTitle());
        holder.itemContent.setText(list.get(position).getContent());

        // Both branches set the visibility and the arrow, which a recycled row needs so it drops
        // its previous entry's state; open shows the body with the down arrow, closed hides it as
        // GONE, taking no space, with the right arrow.
        if (list.get(position).isOpen()) {
            holder.itemContent.setVisibility(View.VISIBLE);
            holder.itemImageView.setImageResource(R.drawable.xiangxia);
        } else {
            holder.itemContent.setVisibility(View.GONE);
            holder.itemImageView.setImageResource(R.drawable.xiangyou);
        }

        // The position goes into the tag and the click handler reads it back, so a tap resolves to
        // the entry this view is bound to now.
        holder.titleLayout.setTag(position);
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get((Integer) v.getTag()).isOpen()) {
                    list.get((Integer) v.getTag()).setOpen(false);
                } else {
                    list.get((Integer) v.getTag()).setOpen(true);
                }
                // Redraws every row, and getView then applies the new flag.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    static class ViewHolder {
        TextView titleTextview;
        TextView itemContent;
        LinearLayout titleLayout;
        ImageView itemImageView;
        ImageView item_iamge;
    }
}
