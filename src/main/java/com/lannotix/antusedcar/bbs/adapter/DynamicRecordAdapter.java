/*
 * Binds each record through a two-field holder. The content string goes through FaceConversionUtil
 * with the caller's code-to-image map, while the time is shown as given. The map is held by
 * reference, so entries the caller adds later apply to rows bound afterwards.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.DynamicRecordingBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;

import java.util.List;
import java.util.Map;

/**
 * 动态记录列表：每行一条动态的内容（表情转换为图片）和时间，行不可点击。
 */
public class DynamicRecordAdapter extends BaseAdapter {

    private List<DynamicRecordingBean.MessageBean> list;
    private Context context;
    private Map<String, String> emojiMap;

    public DynamicRecordAdapter(List<DynamicRecordingBean.MessageBean> list, Context context, Map<String, String> emojiMap) {
        this.list = list;
        this.context = context;
        this.emojiMap = emojiMap;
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
        ViewHolder holder;
        if (convertView == null) {
            // Uses the bbs_mylike_item row layout and its mylike ids, so any change to that layout
            // or those ids changes this list too.
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_mylike_item, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.mylike_content);
            holder.time = (TextView) convertView.findViewById(R.id.mylike_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Conversion runs again on every bind, recycled or not, so its cost is paid while
        // scrolling. The spannable is built before setText so that the row shows images in place
        // of the codes.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
                list.get(position).getContent(), emojiMap);
        holder.content.setText(spannableString);
        holder.time.setText(list.get(position).getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        TextView content;
        TextView time;
    }
}
