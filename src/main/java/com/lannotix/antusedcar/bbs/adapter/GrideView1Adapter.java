/*
 * Shows the forum names from LocationSelectBean's getLldq list in a grid, one TextView per cell
 * inflated from item_grideview_location. Each TextView receives its position as an Integer tag
 * plus the caller's click listener, so the listener must look that index up in the same getLldq
 * list. getCount treats a null list as empty, which leaves the grid blank.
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

public class GrideView1Adapter extends BaseAdapter {

    private View.OnClickListener click;
    private LocationSelectBean locationSelectBean;
    private Context context;

    public GrideView1Adapter(LocationSelectBean locationSelectBean, Context context, View.OnClickListener click) {
        this.locationSelectBean = locationSelectBean;
        this.context = context;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null getLldq list gives zero cells, so getView and getItem are not reached for an
        // empty grid.
        return locationSelectBean.getLldq() == null ? 0 : locationSelectBean.getLldq().size();
    }

    @Override
    public Object getItem(int ll_i) {
        return locationSelectBean.getLldq().get(ll_i);
    }

    @Override
    public long getItemId(int ll_i) {
        return ll_i;
    }

    @Override
    public View getView(int ll_i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the lookup run only for a new cell; recycled cells reuse the holder kept
        // in their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grideview_location, null);
            holder.textView = view.findViewById(R.id.item_location1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LocationSelectBean.LldqBean lldqBean = locationSelectBean.getLldq().get(ll_i);
        String forumName = lldqBean.getForumName();
        holder.textView.setText(forumName);
        // The tag is reset on every bind, so a recycled TextView reports its current position,
        // e.g. 3 for the fourth forum, to the shared listener.
        holder.textView.setTag(ll_i);
        holder.textView.setOnClickListener(click);
        return view;
    }

    static class ViewHolder {
        private TextView textView;
    }
}
