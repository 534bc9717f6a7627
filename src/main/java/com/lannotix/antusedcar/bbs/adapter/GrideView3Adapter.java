/*
 * Displays the forum names from LocationSelectBean's getQbdq list in a grid, using cells inflated
 * from item_grideview_location3. Each TextView carries its position as an Integer tag and shares
 * the caller's click listener, which must read that index back from getQbdq. The count treats a
 * null list as empty.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.LocationSelectBean;

public class GrideView3Adapter extends BaseAdapter {


    private LocationSelectBean locationSelectBean;
    private Context context;
    private View.OnClickListener click;

    public GrideView3Adapter(LocationSelectBean locationSelectBean, Context context, View.OnClickListener click) {
        this.locationSelectBean = locationSelectBean;
        this.context = context;
        this.click = click;
    }


    @Override
    public int getCount() {
        // A null getQbdq list gives zero cells, so no getView call reaches the list.
        return locationSelectBean.getQbdq()==null? 0 : locationSelectBean.getQbdq().size();
    }

    @Override
    public Object getItem(int Qb_i) {
        return locationSelectBean.getQbdq().get(Qb_i);
    }

    @Override
    public long getItemId(int Qb_i) {
        return Qb_i;
    }

    @Override
    public View getView(int Qb_i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new cell is inflated and gets its TextView looked up; recycled cells reuse the
        // cached holder.
        if (view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.item_grideview_location3,null);
            holder.textView=view.findViewById(R.id.item_location3);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        LocationSelectBean.QbdqBean quBanBean= locationSelectBean.getQbdq().get(Qb_i);
        final String forumName = quBanBean.getForumName();
        holder.textView.setText(forumName);
        // Reset on every bind so the listener reads the current index, e.g. 2 for the third forum,
        // even from a recycled view.
        holder.textView.setTag(Qb_i);
        holder.textView.setOnClickListener(click);
        return view;
    }
    /**
     * Caches the one TextView of a cell between binds.
     */
    static class ViewHolder {
        private TextView textView;
    }
}
