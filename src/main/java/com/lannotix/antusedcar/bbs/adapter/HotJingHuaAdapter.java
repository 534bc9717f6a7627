/*
 * Binds a list of forum post records to rows of the item_bbs_home layout in a ListView. getView
 * inflates a row only when no recycled view is offered, caches its child views in a ViewHolder
 * kept as the row's tag, and then rewrites every child from the MessageBean at that position.
 * Because rows are reused, each field and each badge is set on both branches, so a recycled row
 * never shows the previous post's data. The caller supplies the post list, one click listener
 * shared by the like and comment areas of all rows, and an emoji map used when rendering titles.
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
import com.lannotix.antusedcar.bbs.javabean.HotJingHuaBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 热点精华ListView适配器
 */
public class HotJingHuaAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to load the badge background drawable.
     */
    private Context context;
    /**
     * Kept as passed, with no copy, so changes the caller makes to this list are what getCount and
     * getView read.
     */
    private List<HotJingHuaBean.MessageBean> list;
    /**
     * Handed unchanged to FaceConversionUtil for every title.
     */
    private HashMap<String , String>emojiMap;
    /**
     * One listener for the like and comment areas of every row; it can tell posts apart only
     * through the MessageBean set as each view's tag in getView.
     */
    private View.OnClickListener click;

    /**
     * Stores the four arguments as given; list must be non-null because getCount calls size() on
     * it.
     */
    public HotJingHuaAdapter(Context context , List<HotJingHuaBean.MessageBean> list, View.OnClickListener click, HashMap<String , String> emojiMap) {
        this.context = context;
        this.list = list;
        this.click = click;
        this.emojiMap = emojiMap;
    }

    @Override
    public int getCount() {
        // Result equals list.size() in both branches, so an empty list yields 0 rows.
        if (list.size()!=0) {
            return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position is expected in 0..getCount()-1; outside that range List.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a post's id changes if the list is reordered.
        return position;
    }

    /**
     * Silences lint's NewApi check for View.setBackground, which exists only from API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // First use of a row: inflate once and look up all child views, so later binds of this
        // view skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
            holder = new ViewHolder();
            holder.bbsTime = (TextView) convertView.findViewById(R.id.bbs_home_tv_time);
            holder.nickName = (TextView) convertView.findViewById(R.id.bbs_home_nickname);
            holder.chequan = (TextView) convertView.findViewById(R.id.bbs_home_chequan);
            holder.bbsTitle = (TextView) convertView.findViewById(R.id.bbs_home_content_title);
            holder.dianZanCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_dianzan_count);
            holder.pingLunCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_pinglun_count);
            holder.touxiang = (CircleImageView) convertView.findViewById(R.id.bbs_home_touxiang);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv3);
            holder.pingLun = (LinearLayout) convertView.findViewById(R.id.bbs_ll_pinglun);
            holder.dianZan = (LinearLayout) convertView.findViewById(R.id.bbs_ll_dianzan);
            holder.jinghua = (TextView) convertView.findViewById(R.id.bbs_home_jinghua);
            holder.zhiding = (TextView) convertView.findViewById(R.id.bbs_home_zhiding);
            holder.remen = (TextView) convertView.findViewById(R.id.bbs_home_remen);
            holder.tuijian = (TextView) convertView.findViewById(R.id.bbs_home_tuijian);
            // Ties the holder to the row; the else branch reads it back when the ListView recycles
            // this view.
            convertView.setTag(holder);
        }else {
             holder = (ViewHolder) convertView.getTag();
        }
        HotJingHuaBean.MessageBean messageBean = list.get(position);
        //用户头像
        final String user_image =  messageBean.getUserImage();
        // The avatar is loaded on every bind with the shared display options, since a recycled row
        // still holds the previous post's image view.
        ImageLoader.getInstance().displayImage(user_image , holder.touxiang , ImageLoaderOptions.options);
        //用户名
        String name =  messageBean.getUserName();
        // Names longer than five characters are cut, e.g. "ABCDEFG" becomes "ABCDE..."; "ABCDE" is
        // shown as is. getUserName must be non-null here.
        if (name.length()>5){
            name = name.substring(0,5);
            holder.nickName.setText(name+"...");
        }else {
            holder.nickName.setText(name);
        }
        //帖子标题
        SpannableString spannable= FaceConversionUtil.getInstace().getExpressionString(context, messageBean.getTitle(), emojiMap);
        // The title is first run through FaceConversionUtil with emojiMap, and the resulting
        // SpannableString, not the raw title, is shown.
        holder.bbsTitle.setText(spannable);
        //精华
        if (messageBean.getIsEssence()==1) {
            // Only the value 1 shows the 精 badge; any other value hides it with GONE, freeing its
            // space in the layout.
            holder.jinghua.setVisibility(View.VISIBLE);
            holder.jinghua.setText("精");
            holder.jinghua.setPadding(10, 3, 10, 3);
            holder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.jinghua.setVisibility(View.GONE);
        }

        //置顶
        if (messageBean.getIsStick()==1) {
            // Same rule for the 顶 badge: shown only when getIsStick() is 1.
            holder.zhiding.setVisibility(View.VISIBLE);
            holder.zhiding.setText("顶");
            holder.zhiding.setPadding(10, 3, 10, 3);
            holder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.zhiding.setVisibility(View.GONE);
        }
        //热门
        if (messageBean.getIsHot()==1) {
            // Same rule for the 热 badge: shown only when getIsHot() is 1.
            holder.remen.setVisibility(View.VISIBLE);
            holder.remen.setText("热");
            holder.remen.setPadding(10, 3, 10, 3);
            holder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.remen.setVisibility(View.GONE);
        }
        //推荐
        if (messageBean.getIsRecommend()==1) {
            // Same rule for the 荐 badge: shown only when getIsRecommend() is 1.
            holder.tuijian.setVisibility(View.VISIBLE);
            holder.tuijian.setText("荐");
            holder.tuijian.setPadding(10, 3, 10, 3);
            holder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        }else{
            holder.tuijian.setVisibility(View.GONE);
        }
        //所属车圈
        holder.chequan.setText(messageBean.getForumName());
        // Picks how many of the three image slots to fill from the image count; getShowImg must be
        // non-null. With 5 URLs the default branch shows indices 0, 1 and 2 and ignores the rest;
        // with 0 all three slots are hidden.
        switch (messageBean.getShowImg().size()){
            case 0:
                holder.imageView1.setVisibility(View.GONE);
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);
                break;
            case 1:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1, ImageLoaderOptions.options);
                // In the one-image case, the first image's URL is stored as the view's tag.
                holder.imageView1.setTag(messageBean.getShowImg().get(0));
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);
                break;
            case 2:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1 , ImageLoaderOptions.options);
                holder.imageView1.setTag(messageBean.getShowImg().get(0));
                holder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(1), holder.imageView2 , ImageLoaderOptions.options);
                holder.imageView3.setVisibility(View.GONE);
                break;
            // Any count of three or more lands here, so index 2 always exists when this branch
            // runs.
            default:
                holder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(0), holder.imageView1 , ImageLoaderOptions.options);
                holder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(1), holder.imageView2 , ImageLoaderOptions.options);
                holder.imageView3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getShowImg().get(2), holder.imageView3 , ImageLoaderOptions.options);
                break;
        }

        //发表时间
        holder.bbsTime.setText(messageBean.getCreateTime());
        //点赞数
        holder.dianZanCount.setText(String.valueOf(messageBean.getLikeCount()));
        //评论数
        holder.pingLunCount.setText(String.valueOf(messageBean.getRepleyCount()));
        // Tagging both areas with the current bean on each bind lets the shared listener read the
        // post with getTag(), and keeps recycled rows from pointing at an old post.
        holder.dianZan.setTag(messageBean);
        holder.dianZan.setOnClickListener(click);
        holder.pingLun.setTag(messageBean);
        holder.pingLun.setOnClickListener(click);
        return convertView;
    }
    /**
     * Caches one row's child views; one instance is created per inflated row and travels with it
     * as its tag.
     */
    static class ViewHolder{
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
