/*
 * Shows the user's browsing history of forum threads. Each row has the author's round avatar,
 * nickname, forum name, emoji-converted title, creation time, like and reply counts, and up to
 * three thumbnails. getView inflates a row only when no recycled view is offered, caches its
 * children in a ViewHolder kept as the row tag, and rebinds every field on each call. Image slots
 * are shown or hidden by explicit branches on the image count, so a recycled row's old visibility
 * never carries into a new one.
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
import com.lannotix.antusedcar.bbs.javabean.FootprintBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.List;
import java.util.Map;

/*****************************************************
 * Description :浏览足迹列表的适配器
 **********************************************************/
public class ScanhisAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied, so edits to the caller's list appear here after
     * notifyDataSetChanged.
     */
    private List<FootprintBean.MessageBean> list;
    private Context context;
    private Map<String, String> emojiMap;

    public ScanhisAdapter(List<FootprintBean.MessageBean> list, Context context, Map<String, String> emojiMap) {
        super();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.scanhis_list_item, null);
            holder = new ViewHolder();

            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.foot_touxiang);
            holder.nickname = (TextView) convertView.findViewById(R.id.foot_nickname);
            holder.forumname = (TextView) convertView.findViewById(R.id.foot_forumname);
            holder.title = (TextView) convertView.findViewById(R.id.foot_title);
            holder.time = (TextView) convertView.findViewById(R.id.foot_time);
            holder.zanNums = (TextView) convertView.findViewById(R.id.dianzan_text);
            holder.commentNums = (TextView) convertView.findViewById(R.id.comment_text);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.foot_iv1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.foot_iv2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.foot_iv3);

            // The tag lets the else branch skip all ten lookups for a recycled row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the title goes through emoji conversion. Nickname and forum name are shown as plain
        // text.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, list.get(position).getTitle(), emojiMap);
        holder.title.setText(spannableString);
        holder.nickname.setText(list.get(position).getNickname());
        holder.forumname.setText(list.get(position).getForumName());
        holder.time.setText(list.get(position).getCreateTime());
        holder.zanNums.setText(list.get(position).getLikeCount() + "");
        holder.commentNums.setText(list.get(position).getRepleyCount() + "");
        // No options argument is given, so the avatar uses the image loader's configured default
        // display settings.
        ImageLoader.getInstance().displayImage(list.get(position).getAvatar(), holder.circleImageView);

        // getImages must not be null. Every branch sets all three visibilities, so a row recycled
        // from a thread with more images hides the extra slots. A hidden slot keeps its old
        // bitmap, but being GONE it is not seen.
        if (list.get(position).getImages().size() == 0) {
            holder.imageView1.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
        } else if (list.get(position).getImages().size() == 1) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
        } else if (list.get(position).getImages().size() == 2) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
        } else if (list.get(position).getImages().size() == 3) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(2), holder.imageView3);
        } else {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
            ImageLoader.getInstance().displayImage(list.get(position).getImages().get(2), holder.imageView3);
        }


        return convertView;

    }

    /**
     * Reassigned by each getView call and read only within it.
     */
    private ViewHolder holder;

    /*****************************************************
     * Description :ViewHolder
     **********************************************************/
    static class ViewHolder {
        /**
         * Cast straight to CircleImageView, so the foot_touxiang view in the layout must be that
         * class or the cast throws.
         */
        CircleImageView circleImageView;
        TextView nickname;
        TextView forumname;
        TextView title;
        TextView time;
        TextView zanNums;
        TextView commentNums;

        /**
         * Thumbnail slots, filled in order from getImages indexes 0, 1 and 2.
         */
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;


    }


}
