/*
 * Fills a post list from AllTalkBean.MessageBean items with text-only rows. Like AllListAdapter,
 * it inflates item_bbs_home only when no recycled view is given and caches its children in a
 * ViewHolder kept in the view's tag. getView binds the avatar through ImageLoader, the author, the
 * emoji-converted title, three flag badges, time, and like and reply counts, and it always hides
 * the image container. The like and comment containers of every row get the row's bean as their
 * tag and share the one click listener passed in.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.AllTalkBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class AllTalkAdapter extends BaseAdapter {
    private static final String TAG = "AllTalkAdapter";
    private Context context;
    private List<AllTalkBean.MessageBean> list;
    /**
     * A shared handler for each row's like and comment containers, which reads the bean from the
     * tapped view's tag.
     */
    private View.OnClickListener click;
      /**
       * Passed unchanged to FaceConversionUtil when each title is converted.
       */
      private HashMap<String,String> emojiMap;

    public AllTalkAdapter(Context context, List<AllTalkBean.MessageBean> list, View.OnClickListener click,HashMap<String,String> emojiMap) {
        this.context = context;
        this.list = list;
        this.click = click;
        this.emojiMap=emojiMap;

    }


    @Override
    public int getCount() {
        // The row count is the list's size, so an empty list gives zero rows.
        return list.size()!=0 ? list.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean itself, so i has to be below getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view arrives. On reuse, the ViewHolder is read
        // back from the tag instead of searching the view tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
            holder.bbsTime = (TextView) convertView.findViewById(R.id.bbs_home_tv_time);
            holder.nickName = (TextView) convertView.findViewById(R.id.bbs_home_nickname);
            holder.bbsTitle = (TextView) convertView.findViewById(R.id.bbs_home_content_title);
            holder.dianZanCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_dianzan_count);
            holder.pingLunCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_pinglun_count);
            holder.touxiang = (CircleImageView) convertView.findViewById(R.id.bbs_home_touxiang);
            holder.dianZan = (LinearLayout) convertView.findViewById(R.id.bbs_ll_dianzan);
            holder.pingLun = (LinearLayout) convertView.findViewById(R.id.bbs_ll_pinglun);
            // The image container is looked up so that getView can hide it on every bind.
            holder.imgContainer = (LinearLayout) convertView.findViewById(R.id.bbs_home_container);
            holder.jinghua = (TextView) convertView.findViewById(R.id.bbs_home_jinghua);
            holder.zhiding = (TextView) convertView.findViewById(R.id.bbs_home_zhiding);
            holder.remen = (TextView) convertView.findViewById(R.id.bbs_home_remen);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllTalkBean.MessageBean bean=list.get(i);
        ImageLoader.getInstance().displayImage(bean.getUserImage(), holder.touxiang, ImageLoaderOptions.options);
        holder.nickName.setText(bean.getUserName());

        // The title is converted to a SpannableString using emojiMap before it is displayed.
        SpannableString spannableString = FaceConversionUtil.getInstace().
                getExpressionString(context,
                        bean.getTitle(),emojiMap);
        holder.bbsTitle.setText(spannableString);

        // A badge appears only when its flag is exactly 1, and every other value sets it to GONE.
        // This also clears a badge left on a recycled row.
        if(bean.getIsEssence() == 1){
            holder.jinghua.setVisibility(View.VISIBLE);
            holder.jinghua.setText("精");
            holder.jinghua.setPadding(10,3,10,3);
            holder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else {
            holder.jinghua.setVisibility(View.GONE);
        }

        if(bean.getIsStick() == 1){
            holder.zhiding.setVisibility(View.VISIBLE);
            holder.zhiding.setText("顶");
            holder.zhiding.setPadding(10,3,10,3);
            holder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else {
            holder.zhiding.setVisibility(View.GONE);
        }
        if(bean.getIsHot() == 1){
            holder.remen.setVisibility(View.VISIBLE);
            holder.remen.setText("热");
            holder.remen.setPadding(10,3,10,3);
            holder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else {
            holder.remen.setVisibility(View.GONE);
        }

        holder.bbsTime.setText(bean.getCreateTime());
        holder.bbsTitle.setText(spannableString);
        // String.valueOf makes the counts strings, so setText does not treat them as resource ids.
        holder.dianZanCount.setText(String.valueOf(bean.getLikeCount()));
        holder.pingLunCount.setText(String.valueOf(bean.getRepleyCount()));
        // The image container is hidden for every row whatever the bean holds, which keeps these
        // rows text-only.
        holder.imgContainer.setVisibility(View.GONE);
        //点击事件
        holder.dianZan.setTag(bean);
        // The bean tag tells the shared listener which post's like or comment container was
        // tapped, even after the row is recycled.
        holder.dianZan.setOnClickListener(click);
        holder.pingLun.setTag(bean);
        holder.pingLun.setOnClickListener(click);
        return convertView;
    }

    /**
     * Caches one inflated row's child views so a reused row is rebound without looking them up
     * again.
     */
    static class ViewHolder {
        CircleImageView touxiang;
        TextView bbsTime;
        TextView nickName;
        TextView bbsTitle;
        TextView dianZanCount;
        TextView pingLunCount;
        TextView jinghua,zhiding,remen;
        LinearLayout imgContainer;
        LinearLayout dianZan,pingLun;
    }

}
