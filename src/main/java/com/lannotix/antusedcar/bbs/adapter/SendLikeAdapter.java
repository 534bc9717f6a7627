/*
 * Renders the likes the current user gave to other users' posts, using the same row layout and
 * holder pattern as ReceivedLikeAdapter. Each row builds a sentence naming the post's author and
 * title. It converts emoji codes through FaceConversionUtil, then colours the author's name.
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
import com.lannotix.antusedcar.bbs.javabean.SendLikeBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;

import java.util.List;
import java.util.Map;

/*****************************************************
 * Description :我发出的点赞 适配器类
 **********************************************************/
public class SendLikeAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private List<SendLikeBean.MessageBean> list;
    private Context context;
    private Map<String,String> emojiMap;

    public SendLikeAdapter(List<SendLikeBean.MessageBean> list, Context context, Map<String,String> emojiMap) {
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

        // The fixed prefix before the name is exactly five characters, four Chinese characters and
        // a space, which is where the offset 5 below comes from.
        SpannableString spanContent = FaceConversionUtil.getInstace().getExpressionString(context,
                "您点赞了 " + list.get(position).getBeizanren().trim() +  " 在《" +
                        list.get(position).getTitle() + "》的帖子",emojiMap);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F37400"));

        // The span runs from 5 to 5 plus the trimmed name's length, so an author "Ann" colours
        // characters 5 to 8. The name is trimmed in both places so the offsets agree. The offsets
        // also rely on the converted string keeping the prefix unchanged.
        spanContent.setSpan(span, 5,list.get(position).getBeizanren().trim().length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.content.setText(spanContent);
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
