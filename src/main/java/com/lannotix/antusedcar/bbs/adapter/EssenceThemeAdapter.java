/*
 * Binds a list of HotTopicsBean.MessageBean posts to rows inflated from item_bbs_home. getView
 * reuses each row through a ViewHolder kept in the view's tag. It then fills the row: the avatar
 * and up to three content images load through the shared ImageLoader, the nickname is cut to five
 * characters, the title passes through FaceConversionUtil with emojiMap, and four flag badges are
 * shown or hidden. Both clickable layouts get the row's MessageBean as their tag and share the one
 * listener supplied by the caller, so that listener must read the tag to tell which post was
 * tapped.
 */
package com.lannotix.antusedcar.bbs.adapter;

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
import com.lannotix.antusedcar.bbs.javabean.HotTopicsBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Silences the deprecation warning from Resources.getDrawable(int), which sets the badge
 * backgrounds in getView.
 */
@SuppressWarnings("deprecation")
public class EssenceThemeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter uses this caller's list as given; getCount reads its size directly, so it must
     * be non-null before the adapter is attached.
     */
    private List<HotTopicsBean.MessageBean> list;

    /**
     * One handler shared by ll_dianzan and ll_pinglun in every row; it tells rows apart only by
     * the MessageBean tag set in getView.
     */
    private View.OnClickListener listener;

    /**
     * Handed unchanged to FaceConversionUtil for every title, so all rows use the same mapping.
     */
    private HashMap<String, String> emojiMap;

    public EssenceThemeAdapter(Context context, List<HotTopicsBean.MessageBean> list, View.OnClickListener listener, HashMap<String, String> emojiMap) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
        ViewHolder viewHolder;
        // Inflation and the findViewById lookups run only when there is no recycled row; after
        // that the holder in the tag supplies the views.
        if (convertView == null) {
            // Inflated with a null parent, so LayoutInflater does not apply the root element's
            // layout_ attributes from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
            viewHolder = new ViewHolder();
            viewHolder.bbsTime = (TextView) convertView.findViewById(R.id.bbs_home_tv_time);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.bbs_home_nickname);
            viewHolder.chequan = (TextView) convertView.findViewById(R.id.bbs_home_chequan);
            viewHolder.bbsTitle = (TextView) convertView.findViewById(R.id.bbs_home_content_title);
            viewHolder.dianZanCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_dianzan_count);
            viewHolder.pingLunCount = (TextView) convertView.findViewById(R.id.bbs_home_tv_pinglun_count);
            viewHolder.touxiang = (CircleImageView) convertView.findViewById(R.id.bbs_home_touxiang);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv1);
            viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv2);
            viewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.bbs_home_content_iv3);

            viewHolder.dianZan = (ImageView) convertView.findViewById(R.id.bbs_home_iv_dianzan);
            viewHolder.pingLun = (ImageView) convertView.findViewById(R.id.bbs_home_iv_pinglun);
            viewHolder.ll_dianzan = (LinearLayout) convertView.findViewById(R.id.bbs_ll_dianzan);
            viewHolder.ll_pinglun = (LinearLayout) convertView.findViewById(R.id.bbs_ll_pinglun);

            viewHolder.jinghua = (TextView) convertView.findViewById(R.id.bbs_home_jinghua);
            viewHolder.zhiding = (TextView) convertView.findViewById(R.id.bbs_home_zhiding);
            viewHolder.remen = (TextView) convertView.findViewById(R.id.bbs_home_remen);
            viewHolder.tuijian = (TextView) convertView.findViewById(R.id.bbs_home_tuijian);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row may still show an earlier post, so every view below is set again on
            // each bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotTopicsBean.MessageBean messageBean = list.get(position);
        String userImageUrl = messageBean.getAvatar();
        ImageLoader.getInstance().displayImage(userImageUrl, viewHolder.touxiang, ImageLoaderOptions.options);
        String nickname = messageBean.getNickname();
        // Names longer than five characters keep their first five plus "...", e.g. "abcdefgh" (8)
        // shows "abcde..."; a name of exactly 5 shows as is.
        if (nickname.length() > 5) {
            nickname = nickname.substring(0, 5);
            viewHolder.nickName.setText(nickname + "...");
        } else {
            viewHolder.nickName.setText(nickname);
        }
        // Builds a SpannableString from the raw title, with emojiMap guiding FaceConversionUtil's
        // conversion, and sets it in place of plain text.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, messageBean.getTitle(), emojiMap);
        viewHolder.bbsTitle.setText(spannableString);

        //判读精华\置顶
        if (messageBean.getIsEssence() == 1) {
            // A badge shows only when its flag equals exactly 1, and its text, padding and
            // background are set every time it is shown.
            viewHolder.jinghua.setVisibility(View.VISIBLE);
            viewHolder.jinghua.setText("精");
            viewHolder.jinghua.setPadding(10, 3, 10, 3);
            viewHolder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            // Set to GONE rather than left alone, so a recycled row cannot keep a badge from an
            // earlier post; GONE also frees its space.
            viewHolder.jinghua.setVisibility(View.GONE);
        }
        if (messageBean.getIsStick() == 1) {
            viewHolder.zhiding.setVisibility(View.VISIBLE);
            viewHolder.zhiding.setText("顶");
            viewHolder.zhiding.setPadding(10, 3, 10, 3);
            viewHolder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            viewHolder.zhiding.setVisibility(View.GONE);
        }

        // getIsHot and getIsRecommend follow the same rule: 1 shows the badge, any other value
        // removes it from layout.
        if (messageBean.getIsHot() == 1) {
            viewHolder.remen.setVisibility(View.VISIBLE);
            viewHolder.remen.setText("热");
            viewHolder.remen.setPadding(10, 3, 10, 3);
            viewHolder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            viewHolder.remen.setVisibility(View.GONE);
        }
        if (messageBean.getIsRecommend() == 1) {
            viewHolder.tuijian.setVisibility(View.VISIBLE);
            viewHolder.tuijian.setText("荐");
            viewHolder.tuijian.setPadding(10, 3, 10, 3);
            viewHolder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            viewHolder.tuijian.setVisibility(View.GONE);
        }

        viewHolder.chequan.setText(messageBean.getForumName());
        // Each branch sets all three image views so recycled rows stay consistent. Zero hides them
        // all, 1 and 2 show that many, and the default covers three or more: with 5 images,
        // indexes 0 to 2 load and 3 and 4 are not shown.
        switch (messageBean.getImages().size()) {
            case 0:
                viewHolder.imageView1.setVisibility(View.GONE);
                viewHolder.imageView2.setVisibility(View.GONE);
                viewHolder.imageView3.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(0), viewHolder.imageView1, ImageLoaderOptions.options);
                viewHolder.imageView2.setVisibility(View.GONE);
                viewHolder.imageView3.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(0), viewHolder.imageView1, ImageLoaderOptions.options);
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(1), viewHolder.imageView2, ImageLoaderOptions.options);
                viewHolder.imageView3.setVisibility(View.GONE);
                break;
            default:
                viewHolder.imageView1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(0), viewHolder.imageView1, ImageLoaderOptions.options);
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(1), viewHolder.imageView2, ImageLoaderOptions.options);
                viewHolder.imageView3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(messageBean.getImages().get(2), viewHolder.imageView3, ImageLoaderOptions.options);
                break;
        }

        // createTime is shown exactly as the bean holds it, with no formatting.
        viewHolder.bbsTime.setText(messageBean.getCreateTime());
        // String.valueOf is needed because TextView.setText(int) treats an int as a string
        // resource id.
        viewHolder.dianZanCount.setText(String.valueOf(messageBean.getLikeCount()));
        viewHolder.pingLunCount.setText(String.valueOf(messageBean.getRepleyCount()));

        // The tag is set on every bind, so a recycled layout passes the current post, not the one
        // it first showed, to the shared listener.
        viewHolder.ll_dianzan.setTag(messageBean);
        viewHolder.ll_dianzan.setOnClickListener(listener);
        viewHolder.ll_pinglun.setTag(messageBean);
        viewHolder.ll_pinglun.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Holds the cached view lookups for one row. Being static, it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {
        TextView bbsTime;
        TextView bbsTitle;
        TextView dianZanCount;
        TextView pingLunCount;
        CircleImageView touxiang;
        TextView nickName;
        TextView chequan;
        TextView jinghua;
        TextView zhiding;
        TextView remen;
        TextView tuijian;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView dianZan;
        ImageView pingLun;
        LinearLayout ll_dianzan;
        LinearLayout ll_pinglun;
    }

}
