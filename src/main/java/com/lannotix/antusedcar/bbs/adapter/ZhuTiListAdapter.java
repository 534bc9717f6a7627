/*
 * Binds HotBBSRecommendBean.MessageBean topics to rows of the zhutilist_item layout. Each row
 * shows an image from getImages loaded by ImageLoader, the title, the forum name, a shortened
 * creation time, and hot and essence labels toggled by flags. New rows have their child views
 * looked up once into a ViewHolder stored as the view tag, and recycled rows take it back from the
 * tag. The list passed in is read by reference on every call.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.entity.HotBBSRecommendBean;

import java.util.List;

public class ZhuTiListAdapter extends BaseAdapter{

    private Context context;
    private List<HotBBSRecommendBean.MessageBean> list;
    /**
     * Set on every getView call to the current row's holder; no value carries over between calls.
     */
    private ViewHolder holder;

    public ZhuTiListAdapter(Context context,
                                   List<HotBBSRecommendBean.MessageBean> list) {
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
        if (convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.zhutilist_item, null);
            holder=new ViewHolder();
            holder.zhutiImageView=(ImageView) convertView.findViewById(R.id.zhuti_imageView);
            holder.name=(TextView) convertView.findViewById(R.id.zhuti_name_text);
            holder.hotText=(TextView) convertView.findViewById(R.id.hot_text);
            holder.essenceText=(TextView) convertView.findViewById(R.id.essence_text);
            holder.ForumNameText=(TextView) convertView.findViewById(R.id.ForumName_text);
            holder.timeText=(TextView) convertView.findViewById(R.id.time_text);
            holder.recommendText=(TextView) convertView.findViewById(R.id.recommend_text);
            holder.isStickText=(TextView) convertView.findViewById(R.id.stick_text);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(
                list.get(position).getImages(), holder.zhutiImageView,
                ImageLoaderOptions.options);

        holder.name.setText(list.get(position).getTitle());
        // Visibility is set in both branches because a recycled row may still show the label from
        // its previous topic; only a flag of 1 shows it.
        if (list.get(position).getIsHot()==1) {
            holder.hotText.setVisibility(View.VISIBLE);
        }else {
            holder.hotText.setVisibility(View.GONE);
        }

        // Same rule as the hot label, using getIsEssence.
        if (list.get(position).getIsEssence()==1) {
            holder.essenceText.setVisibility(View.VISIBLE);
        }else {
            holder.essenceText.setVisibility(View.GONE);
        }

        holder.ForumNameText.setText(list.get(position).getForumName());

        // Keeps the first 16 characters of the creation time string; a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.timeText.setText(list.get(position).getCreateTime().substring(0,16));

        return convertView;
    }

    /**
     * Fields are filled only in getView's inflate branch and reused for every later bind of the
     * same row.
     */
    static class ViewHolder {
        ImageView   zhutiImageView;
        TextView 	name;//名字
        TextView    hotText;
        TextView    essenceText;
        TextView    ForumNameText;
        TextView    timeText;
        TextView    recommendText;
        TextView    isStickText;
    }

}
