/*
 * Fills rows of my_reply_list_item from a list of reply records. getView inflates a row and caches
 * its views in a ViewHolder only when there is no view to recycle, then sets the avatar, name,
 * reply time, a "我回复 <name>:" line, the reply content, the post title and the forum name. Content
 * and title are trimmed and turned into a SpannableString by FaceConversionUtil with the
 * constructor's emoji map.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.MyReplyBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;

import java.util.HashMap;
import java.util.List;

/**
 *   我的回复界面的Listview适配器
 */
public class MyReplyAdapter extends BaseAdapter{
    /**
     * Reassigned on every getView call to the holder of the row being bound; it is not meant to
     * hold state between calls.
     */
    private ViewHolder holder;
    private Context context;
    private List<MyReplyBean.MessageBean> list;
    private HashMap<String, String> emojiMap;

    /**
     * Stores the arguments as given; list must be non-null, as getCount calls size() on it.
     */
    public MyReplyAdapter(Context context , List<MyReplyBean.MessageBean> list, HashMap<String , String> emojiMap ) {
        this.context = context;
        this.list = list;
        this.emojiMap = emojiMap;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates and looks up the child views once per new row; recycled rows get their holder
        // back from the tag.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_reply_list_item, null);
            holder = new ViewHolder();
            holder.replyImageView = (ImageView) convertView.findViewById(R.id.reply_iamge);//头像
            holder.replyNameTitle = (TextView) convertView.findViewById(R.id.reply_name_title);//用户名
            holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);//回复时间
            holder.replyName = (TextView) convertView.findViewById(R.id.reply_name);//回复人文本
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);//回复人的内容
            holder.replyTitle = (TextView) convertView.findViewById(R.id.reply_title);//帖子标题
            holder.labelText = (TextView) convertView.findViewById(R.id.label_text);//所属车圈
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //加载头像
        ImageLoader.getInstance().displayImage(list.get(position).getUserImage(), holder.replyImageView , ImageLoaderOptions.options);
        holder.replyNameTitle.setText(list.get(position).getUsername());
        holder.replyTime.setText(list.get(position).getReplyTime());
        // The username is trimmed inside the brackets, e.g. " Tom " gives "我回复 <Tom>:".
        // getUsername must be non-null here, as it must for the name line above.
        holder.replyName.setText(("我回复 <" + list.get(position).getUsername().trim() + ">:").trim());
        //回复的内容
        SpannableString spannable= FaceConversionUtil.getInstace().getExpressionString(context, list.get(position).getContent().trim(), emojiMap);
        // Content is trimmed before conversion, so leading and trailing spaces never reach the
        // span.
        holder.replyContent.setText(spannable);

        //论坛发布的标题
        SpannableString spannableTitle= FaceConversionUtil.getInstace().getExpressionString(context, list.get(position).getTitle().trim(), emojiMap);
        // The title gets the same trim and emoji conversion as the content.
        holder.replyTitle.setText(spannableTitle);

        holder.labelText.setText(list.get(position).getForumName());

        return convertView;
    }

    /**
     * Cache for one row's child views, stored as that row's tag.
     */
    static class ViewHolder{
        ImageView replyImageView;//头像
        TextView replyNameTitle;//我回复的名字
        TextView replyTime;//回复的时间
        TextView replyName;//回复人对应的名字
        TextView replyContent;//回复的内容
        TextView replyTitle;//回复的那条帖子的标题
        TextView labelText;//标签
    }
}
