/*
 * Shows claim entries as rows that can be expanded and collapsed, each with a title, content and
 * an arrow image. A per-item closed flag decides whether the content is hidden and which arrow is
 * shown. Tapping the title layout flips that flag on the list item and calls notifyDataSetChanged,
 * so the ListView rebinds and getView applies the new state. Because the state lives in the data
 * objects rather than in the views, it is kept when rows are recycled.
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

public class ClaimInformationAdapter extends BaseAdapter {
    private List<InsuranceInquiryBean.MessageBean.ClaimBean> list;
    private Context context;
    private ViewHolder holder;
    public ClaimInformationAdapter(Context context, List<InsuranceInquiryBean.MessageBean.ClaimBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.claim_information_listview_item, null);
                holder = new ViewHolder();
                holder.titleTextview=(TextView)view.findViewById(R.id.title_text);
                holder.itemContent=(TextView)view.findViewById(R.id.itemContent);
                holder.titleLayout=(LinearLayout)view.findViewById(R.id.item_title);
                holder.itemImageView=(ImageView)view.findViewById(R.id.item_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleTextview.setText(list.get(i).getTitle());
            holder.itemContent.setText(list.get(i).getContent());
            // Closed items hide the content with GONE, so it takes no space, and show xiangyou;
            // open items show the content and xiangxia.
            if(list.get(i).isColsed()){
                holder.itemContent.setVisibility(View.GONE);
                holder.itemImageView.setImageResource(R.drawable.xiangyou);
            }else{
                holder.itemContent.setVisibility(View.VISIBLE);
                holder.itemImageView.setImageResource(R.drawable.xiangxia);
            }
            // The row position goes in the title layout's tag, and the listener reads it back when
            // tapped; a recycled row gets a new tag and a new listener on each bind.
            holder.titleLayout.setTag(i);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the flag: tapping row 2 while it is closed opens it, and the refresh
                    // then shows its content with the xiangxia arrow.
                    if(list.get((Integer)view.getTag()).isColsed()){
                        list.get((Integer)view.getTag()).setColsed(false);
                    }else{
                        list.get((Integer)view.getTag()).setColsed(true);
                    }
                    notifyDataSetChanged();
                }
            });
        return view;
    }
    static class ViewHolder {
        TextView titleTextview,itemContent;
        LinearLayout titleLayout;
        ImageView itemImageView;
    }
}
