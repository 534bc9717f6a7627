/*
 * Binds inspection items to a list or grid row by row, padding an odd-sized list to an even count
 * with one blank cell. getCount, getItem and getView all agree that position == list.size() is
 * that blank cell; for example, 5 items give a count of 6 and position 5 is blank. getView
 * inflates the row once per recycled view, keeps its child views in a ViewHolder stored as the
 * view's tag, and picks the icon and the visibility of the extra label from each item's text.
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
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;

import java.util.List;

/**
 * 描 述：验车报告检测项目
 */
public class DetectionTypeAdapter extends BaseAdapter {
    private Context context;
    private List<DetectionTypeListEntity> list;
    /**
     * Holds whichever row's holder the last getView call used; it is only meaningful during a
     * single getView call.
     */
    private ViewHolder holder;

    public DetectionTypeAdapter(Context context, List<DetectionTypeListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // pad an odd-sized list with one empty cell
        return list.size() % 2 == 1 ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The padding position returns an empty String rather than an entity, so a caller that
        // casts getItem results must skip it.
        return position == list.size() ? "" : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appearance_detection_item, null);
            holder = new ViewHolder();
            holder.detectImageView = (ImageView) convertView.findViewById(R.id.detection_type_item_image);
            holder.detectTextView = (TextView) convertView.findViewById(R.id.detection_type_item_text);
            holder.chakanTextView = (TextView) convertView.findViewById(R.id.detection_type_item_chakan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The padding cell shows empty text and its icon is hidden.
        holder.chakanTextView.setVisibility(View.GONE);
        if (position == list.size()) {
            holder.detectTextView.setText("");
            // INVISIBLE rather than GONE keeps the icon's space, so the blank cell keeps the same
            // layout as the real cells.
            holder.detectImageView.setVisibility(View.INVISIBLE);
        } else {
            // Restores the icon, because this view may be a recycled padding cell whose icon was
            // hidden.
            holder.detectImageView.setVisibility(View.VISIBLE);
            // Both of the first two text values give the tick icon and no extra label. Any other
            // text gives the exclamation icon and shows the extra label.
            if (list.get(position).getTextString().equals("请选择")) {
                holder.detectTextView.setText(list.get(position).getName());
                holder.detectImageView.setImageResource(R.drawable.jianceduigou);
            } else if (list.get(position).getTextString().equals("正常")) {
                holder.detectTextView.setText(list.get(position).getName());
                holder.detectImageView.setImageResource(R.drawable.jianceduigou);
            } else {
                holder.detectTextView.setText(list.get(position).getName());
                holder.detectImageView.setImageResource(R.drawable.gantanhao);
                holder.chakanTextView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView detectTextView;
        ImageView detectImageView;
        TextView chakanTextView;
    }
}
