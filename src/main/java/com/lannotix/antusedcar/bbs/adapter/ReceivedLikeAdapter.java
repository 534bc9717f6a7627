/*
 * Renders the likes other users gave the current user's posts, one row per bean, and caches the
 * row's two text views in a ViewHolder kept as the row tag. Each row builds a sentence from the
 * liker's trimmed name and the post title. It runs the sentence through FaceConversionUtil for
 * emoji, then colours the liker's name.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.ReceivedLikeBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;

import java.util.List;
import java.util.Map;

/*****************************************************
 * Description :我收到的点赞 适配器类
 **********************************************************/
public class ReceivedLikeAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private List<ReceivedLikeBean.MessageBean> list;
    private Context context;
    private Map<String,String> emojiMap;

    public ReceivedLikeAdapter(List<ReceivedLikeBean.MessageBean> list, Context context,Map<String,String> emojiMap) {
        super();
        this.list = list;
        this.context = context;
        this.emojiMap=emojiMap;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_mylike_item, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.mylike_content);
            holder.time = (TextView) convertView.findViewById(R.id.mylike_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(list.get(position).getCreateTime());

        // The liker's name is trimmed here and again for the span length, so the two agree. The
        // span offsets assume the converted string still begins with that trimmed name.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
                list.get(position).getDianzanren().trim() + " 点赞了 " +
                        "您在《" +
                        list.get(position).getTitle() + "》上的帖子",emojiMap);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F37400"));

        // The span covers character 0 up to the trimmed name's length. For example, " Tom " trims
        // to "Tom" and the span runs from 0 to 3. SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at
        // either edge uncoloured.
        spannableString.setSpan(span, 0,list.get(position).getDianzanren().trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.content.setText(spannableString);
        return convertView;

    }

    /**
     * Reassigned by each getView call and holds no state across rows.
     */
    private ViewHolder holder;

    static class ViewHolder {
        TextView content;
        TextView time;
    }

}
