/*
 * Adapts a list of forum posts for a ListView, drawing each into the item_bbs_home layout. Row
 * views are inflated only when the ListView has none to recycle; their child views are held in a
 * VieHolder stored as the row's tag, and every getView call fills all of them again from the
 * MessageBean at that position. The like and comment areas share one caller-supplied click
 * listener and carry the bound bean as their tag. Titles are rendered through FaceConversionUtil
 * with the emoji map given to the constructor.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.LastedPublishedBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**圈子首页最新发布的Listview适配器
 *
 */
public class LastedPublishedAdapter extends BaseAdapter {
    /**
     * Needed to inflate rows and to fetch the badge background drawable.
     */
    private Context context;
    /**
     * Read directly on each call with no copy made, so the caller's later edits to it are what the
     * adapter shows.
     */
    private List<LastedPublishedBean.MessageBean> list;
    /**
     * Passed untouched to FaceConversionUtil for every title.
     */
    private HashMap<String , String> emojiMap;
    /**
     * Shared by the like and comment areas of all rows; the bean tagged on the clicked view is the
     * only per-post data it receives.
     */
    private View.OnClickListener cliker;
    /**
     * Keeps all arguments as passed; the list must not be null, since getCount and getView call it
     * directly.
     */
    public LastedPublishedAdapter(Context context , List<LastedPublishedBean.MessageBean> list, View.OnClickListener cliker, HashMap<String , String> emojiMap) {
        this.context = context;
        this.list = list;
        this.cliker = cliker;
        this.emojiMap = emojiMap;
    }

    @Override
    public int getCount() {
        // Both branches return list.size(), so an empty list means no rows.
        if (list.size()!=0) {
            return  list.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // ListView passes positions from 0 to getCount()-1; any other index makes List.get throw.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow positions rather than posts.
        return position;
    }

    /**
     * Suppresses lint's NewApi warning for setBackground, a method added in API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VieHolder holder = null;
        // Without a recycled view, inflate the row and resolve its children once; otherwise reuse
        // the holder kept on the view.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
            holder = new VieHolder();
            holder.bbsTime = (TextView) convertView.findViewById(R.id.bbs_home_tv_time);
            holder.nickName = (TextView) convertView.findViewById(R.id.bbs_home_nickname);
            holder.chequan = (TextView) convertView.findViewById(R.id.bbs_home_chequan);
            holder.bbsTitle = (TextView) convertView.findViewById(R.id.bbs_home_content_title);//论坛发布的标题
            holder.dianZanCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_dianzan_count);
            holder.pingLunCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_pinglun_count);
            holder.touxiang = (CircleImageView) convertView.findViewById(R.id.bbs_home_touxiang);//头像
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv1);//图片1
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv2);//图片2
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv3);//图片3
            holder.dianZan = (LinearLayout) convertView.findViewById(R.id.bbs_ll_dianzan);//点赞按钮
            holder.pingLun = (LinearLayout) convertView.findViewById(R.id.bbs_ll_pinglun);//评论按钮
            holder.jinghua = (TextView) convertView.findViewById(R.id.bbs_home_jinghua);//精
            holder.zhiding = (TextView) convertView.findViewById(R.id.bbs_home_zhiding);//顶
            holder.remen = (TextView) convertView.findViewById(R.id.bbs_home_remen);//热
            holder.tuijian = (TextView) convertView.findViewById(R.id.bbs_home_tuijian);//荐

            // Stores the holder on the row so the else branch can fetch it when this view comes
            // back for reuse.
            convertView.setTag(holder);
        }else {
            holder = (VieHolder) convertView.getTag();
        }

        LastedPublishedBean.MessageBean messageBean = list.get(position);
        //用户头像
        final String user_image =  messageBean.getUserImage();
        // Reloaded on every bind, because a recycled avatar view would otherwise keep the previous
        // post's image.
        ImageLoader.getInstance().displayImage(user_image, holder.touxiang, ImageLoaderOptions.options);

        //用户名
        String name =  messageBean.getUserName();
        // Only names above five characters are shortened: "ABCDEFGH" shows as "ABCDE...". A null
        // name would fail at length().
        if (name.length()>5){
            name = name.substring(0,5);
            holder.nickName.setText(name+"...");
        }else {
            holder.nickName.setText(name);
        }

        //帖子标题
        SpannableString spannable= FaceConversionUtil.getInstace().getExpressionString(context, messageBean.getTitle(), emojiMap);
        // Displays the SpannableString built from the title and emojiMap, not the plain title.
        holder.bbsTitle.setText(spannable);

        //所属车圈
        holder.chequan.setText(messageBean.getForumName());
        //精华
        if (messageBean.getIsEssence()==1) {
            // A value of exactly 1 shows the 精 badge; any other value sets GONE, which also clears
            // the badge left by a previously bound post.
            holder.jinghua.setVisibility(View.VISIBLE);
            holder.jinghua.setText("精");
            holder.jinghua.setPadding(10, 3, 10, 3);
            holder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.jinghua.setVisibility(View.GONE);
        }

        //置顶
        if (messageBean.getIsStick() == 1) {
            // 顶 follows the same rule, driven by getIsStick().
            holder.zhiding.setVisibility(View.VISIBLE);
            holder.zhiding.setText("顶");
            holder.zhiding.setPadding(10, 3, 10, 3);
            holder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.zhiding.setVisibility(View.GONE);
        }
        //热门
        if (messageBean.getIsHot()==1) {
            // 热 follows the same rule, driven by getIsHot().
            holder.remen.setVisibility(View.VISIBLE);
            holder.remen.setText("热");
            holder.remen.setPadding(10, 3, 10, 3);
            holder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.remen.setVisibility(View.GONE);
        }

        //推荐
        if (messageBean.getIsRecommend()==1) {
            // 荐 follows the same rule, driven by getIsRecommend().
            holder.tuijian.setVisibility(View.VISIBLE);
            holder.tuijian.setText("荐");
            holder.tuijian.setPadding(10, 3, 10, 3);
            holder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.tuijian.setVisibility(View.GONE);
        }

        // The image count chooses the slots: 0 hides all three, 1 fills the first, 2 fills two,
        // and 3 or more fill all three from indices 0 to 2. For example, 4 URLs leave the fourth
        // unused. getShowImg must not be null.
        switch (messageBean.getShowImg().size()) {
            case 0:
                // Each slot is set explicitly, so a recycled row cannot keep images from a post
                // that had more of them.
                holder.imageView1.setVisibility(View.GONE);
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);
                break;
            case 1:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1 , ImageLoaderOptions.options);
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);
                break;
            case 2:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1 , ImageLoaderOptions.options);
                // Each filled slot in this branch and the next also stores its URL as the view's
                // tag.
                holder.imageView1.setTag(messageBean.getShowImg().get(0));
                holder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(1), holder.imageView2 , ImageLoaderOptions.options);
                holder.imageView2.setTag(messageBean.getShowImg().get(1));
                holder.imageView3.setVisibility(View.GONE);
                break;
            // Reached for any count of three or more, which guarantees that get(2) is in range.
            default:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1 , ImageLoaderOptions.options);
                holder.imageView1.setTag(messageBean.getShowImg().get(0));
                holder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(1), holder.imageView2 , ImageLoaderOptions.options);
                holder.imageView2.setTag(messageBean.getShowImg().get(1));
                holder.imageView3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(2), holder.imageView3 , ImageLoaderOptions.options);
                holder.imageView3.setTag(messageBean.getShowImg().get(2));
                break;
        }

        //发表时间
        holder.bbsTime.setText(messageBean.getCreateTime());
        //点赞数
        holder.dianZanCount.setText(String.valueOf(messageBean.getLikeCount()));
        //评论数
        holder.pingLunCount.setText(String.valueOf(messageBean.getRepleyCount()));
        // The current bean is set as the tag on every bind so the shared listener's getTag()
        // yields this row's post, not an older one.
        holder.dianZan.setTag(messageBean);
        holder.dianZan.setOnClickListener(cliker);
        holder.pingLun.setTag(messageBean);
        holder.pingLun.setOnClickListener(cliker);
        return convertView;
    }
    /**
     * Holds one row's child views; created once per inflated row and kept as that row's tag.
     */
    static class VieHolder{
        TextView nickName;//用户名
        TextView dianZanCount;//点赞计数
        TextView pingLunCount;//评论计数
        LinearLayout pingLun;//评论LinearLayout
        LinearLayout dianZan;//点赞LinearLayout
        TextView bbsTime;//论坛发布时间
        TextView bbsTitle;//论坛发布的标题
        TextView chequan, jinghua, zhiding, remen, tuijian;//所属车圈及精、顶、热、荐标签
        ImageView imageView1,imageView2,imageView3;//图片
        CircleImageView touxiang;//头像
    }
}
