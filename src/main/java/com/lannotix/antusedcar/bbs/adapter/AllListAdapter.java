/*
 * Fills a post list from AllAreaBean.MessageBean items. A row layout is inflated only when no
 * recycled view is passed in, and its child views are cached in a ViewHolder stored as the view's
 * tag. getView then binds everything: the title with emoji text converted through
 * FaceConversionUtil using emojiMap, three flag badges, author and forum names, time, like and
 * reply counts, the avatar, and up to three post images loaded by ImageLoader. The like and
 * comment containers of every row get the row's bean as their tag and share the one listener
 * passed to the constructor. The list is kept as given, not copied.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.AllAreaBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class AllListAdapter extends BaseAdapter {

    private Context context;
    private List<AllAreaBean.MessageBean> list;
    /**
     * This one listener is attached to both the like and comment containers of every row, and it
     * finds the tapped post through the view's tag.
     */
    private View.OnClickListener listener;
    /**
     * Passed unchanged to FaceConversionUtil each time a title is converted.
     */
    private HashMap<String,String> emojiMap;

    public AllListAdapter(Context context, List<AllAreaBean.MessageBean> list, View.OnClickListener listener,HashMap<String,String> emojiMap) {
        this.context = context;
        this.list = list;
        this.listener= listener;
        this.emojiMap=emojiMap;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so position has to be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when the ListView has no view to recycle. After that, the
        // ViewHolder saved in the tag spares repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_bbs_home, null);
            holder.username = (TextView) convertView.findViewById(R.id.bbs_home_nickname);
            holder.user_imageView = (CircleImageView) convertView.findViewById(R.id.bbs_home_touxiang);
            holder.title = (TextView) convertView.findViewById(R.id.bbs_home_content_title);
            holder.time = (TextView) convertView.findViewById(R.id.bbs_home_tv_time);
            holder.likeCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_dianzan_count);
            holder.repalyCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_pinglun_count);
            holder.image1 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv3);
            holder.dianzan = (LinearLayout) convertView.findViewById(R.id.bbs_ll_dianzan);
            holder.pinglun = (LinearLayout) convertView.findViewById(R.id.bbs_ll_pinglun);
            holder.formName = (TextView) convertView.findViewById(R.id.bbs_home_chequan);
            holder.jinghua = (TextView) convertView.findViewById(R.id.bbs_home_jinghua);
            holder.zhiding = (TextView) convertView.findViewById(R.id.bbs_home_zhiding);
            holder.remen = (TextView) convertView.findViewById(R.id.bbs_home_remen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllAreaBean.MessageBean bean=list.get(position);

        // The title goes through the emoji converter, so the TextView gets a SpannableString
        // rather than the raw text.
        SpannableString spannableString = FaceConversionUtil.getInstace().
                getExpressionString(context,
                        bean.getTitle(),emojiMap);
        holder.title.setText(spannableString);
        // Each badge shows only when its flag equals exactly 1, and any other value sets it to
        // GONE. Setting both states matters because a recycled row would otherwise keep a badge
        // from an earlier post.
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

        holder.username.setText(bean.getUserName());
        holder.formName.setText(bean.getForumName());
        holder.title.setText(spannableString);
        holder.time.setText(bean.getCreateTime());
        // Appending "" turns the numeric counts into strings. Passing an int straight to setText
        // would be read as a resource id.
        holder.likeCount.setText(bean.getLikeCount() + "");
        holder.repalyCount.setText(bean.getRepleyCount() + "");
        ImageLoader.getInstance().displayImage(bean.getUserImage(), holder.user_imageView, ImageLoaderOptions.options);
        // The image count picks how many of the three slots to fill. For example, 2 images show
        // image1 and image2 and hide image3, while 5 images fill all three and ignore the rest.
        // Every branch sets all three visibilities, so recycled rows never keep stale pictures.
        switch (bean.getShowImg().size()) {
            case 0:
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                break;
            case 1:
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), holder.image1, ImageLoaderOptions.options);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                break;
            case 2:
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), holder.image1, ImageLoaderOptions.options);
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(1), holder.image2, ImageLoaderOptions.options);
                holder.image3.setVisibility(View.GONE);
                break;
            default:
                holder.image1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), holder.image1, ImageLoaderOptions.options);
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(1), holder.image2, ImageLoaderOptions.options);
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getShowImg().get(2), holder.image3, ImageLoaderOptions.options);
                break;
        }
        // Tagging the container with the bean lets the shared listener act on the right post even
        // after the row has been recycled for a different position.
        holder.dianzan.setTag(bean);
        holder.dianzan.setOnClickListener(listener);

        holder.pinglun.setTag(bean);
        holder.pinglun.setOnClickListener(listener);
        return convertView;
    }


    /**
     * Holds the child views found once per inflated row. It is stored as the row view's tag and
     * read back in getView on reuse.
     */
    static class ViewHolder {
        TextView username, formName, title, time, likeCount, repalyCount, jingxuan,jinghua,zhiding,remen;
        ImageView image1, image2, image3;
        LinearLayout dianzan, pinglun;
        CircleImageView user_imageView;
    }

}
