/*
 * Lists the forum names from LocationSelectBean's getRmdq list in a grid, with cells inflated from
 * item_grideview_location2. Each TextView gets its position as an Integer tag and the caller's
 * shared click listener, so the listener must resolve the tag against getRmdq. A null getRmdq list
 * counts as zero cells.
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

public class GrideView2Adapter extends BaseAdapter {

    private Context context;
    private LocationSelectBean locationSelectBean;
    private View.OnClickListener click;

    /**
     * Takes the context first, unlike GrideView1Adapter and GrideView3Adapter, which take the bean
     * first.
     */
    public GrideView2Adapter(Context context, LocationSelectBean locationSelectBean,View.OnClickListener click) {
        this.context = context;
        this.locationSelectBean = locationSelectBean;
        this.click=click;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the grid shows nothing instead of calling getView.
        return locationSelectBean.getRmdq()==null? 0 : locationSelectBean.getRmdq().size();

    }

    @Override
    public Object getItem(int Rm_i) {
        return locationSelectBean.getRmdq().get(Rm_i);
    }

    @Override
    public long getItemId(int Rm_i) {
        return Rm_i;
    }

    @Override
    public View getView(int Rm_i, View view, ViewGroup viewGroup) {
        Viewholder holder;
        // A new cell is inflated and its TextView cached in the holder; a recycled cell takes the
        // holder from its tag.
        if (view==null){
            holder=new Viewholder();
            view=LayoutInflater.from(context).inflate(R.layout.item_grideview_location2,null);
            holder.textView=view.findViewById(R.id.item_location2);
            view.setTag(holder);
        }else {
            holder= (Viewholder) view.getTag();
        }
        LocationSelectBean.RmdqBean rmdqBean = locationSelectBean.getRmdq().get(Rm_i);
        final String forumName = rmdqBean.getForumName();
        holder.textView.setText(forumName);
        // The position tag is reset on each bind so a recycled view never reports a stale index;
        // position 0 maps to getRmdq().get(0).
        holder.textView.setTag(Rm_i);
        holder.textView.setOnClickListener(click);
        return view;
    }
static class Viewholder{
        private TextView textView;
}
}
