/*
 * Lists WonderfulShare.MessageBean rows, one share_list_item row per element, by passing each
 * bean's title, "分享到" plus share type, and time to the static bindRow, which ShareMyAdapter also
 * uses for the same layout. The adapter keeps the caller's list itself, not a copy, so changes to
 * that list appear after notifyDataSetChanged, and a null list fails in getCount.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.WonderfulShare;

import java.util.List;

/**
 * 我分享的：每行显示分享的标题、分享到哪里和分享时间。
 */
public class MyShareAdapter extends BaseAdapter {

    private Context context;
    private List<WonderfulShare.MessageBean> list;

    public MyShareAdapter(Context context, List<WonderfulShare.MessageBean> list) {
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
        // The row position doubles as the id, so an id stays with a row only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WonderfulShare.MessageBean bean = list.get(position);
        // A share type of QQ gives the text "分享到QQ"; a null share type gives "分享到null" through
        // string concatenation.
        return bindRow(context, convertView, bean.getStitle(), "分享到" + bean.getShareType(), bean.getShareTime());
    }

    /**
     * 分享行（share_list_item），ShareMyAdapter也用它：标题、分享到哪里、时间。
     */
    static View bindRow(Context context, View convertView, String title, String type, String time) {
        ViewHolder holder;
        // A recycled row carries its ViewHolder as its tag, so the three lookups by id run only
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.share_title);
            holder.type = (TextView) convertView.findViewById(R.id.share_type);
            holder.time = (TextView) convertView.findViewById(R.id.share_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(title);
        holder.type.setText(type);
        holder.time.setText(time);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView type;
        TextView time;
    }
}
