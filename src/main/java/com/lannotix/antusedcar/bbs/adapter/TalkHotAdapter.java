/*
 * Binds hot forum threads to rows of the bbs home item layout: avatar, nickname, time, like and
 * reply counts, an emoji-converted title and up to four one-character flag labels. getView builds
 * and caches a viewHolder only when no recycled row is given, then rebinds every field from the
 * bean at that position. The like and reply areas carry the whole bean as their tag and share one
 * click listener from the caller, which must read the tag to know which thread was tapped. The
 * image container and the bbs_home_chequan text are hidden on every bind.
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
import com.lannotix.antusedcar.bbs.javabean.TalkHotBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

/*****************************************************
 * Description :热门帖子的适配器
 **********************************************************/
public class TalkHotAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener click;
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private List<TalkHotBean.MessageBean> list;
    /**
     * Typed as HashMap rather than Map, and passed unchanged to FaceConversionUtil for the title.
     */
    private HashMap<String, String> emojiMap;

    public TalkHotAdapter(Context context,
                          View.OnClickListener click, List<TalkHotBean.MessageBean> list, HashMap<String, String> emojiMap) {
        super();
        this.context = context;
        this.click = click;
        this.list = list;
        this.emojiMap = emojiMap;
    }

    @Override
    public int getCount() {
        // Both arms of the ternary give list.size(), so the count is simply the list size, and 0
        // for an empty list.
        return list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A local holder that is either freshly built below or taken from the recycled row's tag.
        viewHolder holder = null;
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
            holder.bbsTime = ((TextView) view.findViewById(R.id.bbs_home_tv_time));
            holder.nickName = (TextView) view.findViewById(R.id.bbs_home_nickname);
            holder.bbsChequan = (TextView) view.findViewById(R.id.bbs_home_chequan);
            holder.bbsTitle = (TextView) view.findViewById(R.id.bbs_home_content_title);
            holder.dianZanCount = ((TextView) view.findViewById(R.id.bbs_home_tv_dianzan_count));
            holder.pingLunCount = ((TextView) view.findViewById(R.id.bbs_home_tv_pinglun_count));
            holder.touxiang = (CircleImageView) view.findViewById(R.id.bbs_home_touxiang);
            holder.dianZan = ((LinearLayout) view.findViewById(R.id.bbs_ll_dianzan));
            holder.pingLun = ((LinearLayout) view.findViewById(R.id.bbs_ll_pinglun));
            holder.imgContainer = ((LinearLayout) view.findViewById(R.id.bbs_home_container));
            holder.jinghua = ((TextView) view.findViewById(R.id.bbs_home_jinghua));
            holder.zhiding = ((TextView) view.findViewById(R.id.bbs_home_zhiding));
            holder.remen = ((TextView) view.findViewById(R.id.bbs_home_remen));
            holder.tuijian = ((TextView) view.findViewById(R.id.bbs_home_tuijian));
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        TalkHotBean.MessageBean dataBean = list.get(i);
        String userImageUrl = dataBean.getAvatar();
        // The avatar loads with the shared ImageLoaderOptions.options display settings.
        ImageLoader.getInstance().displayImage(userImageUrl, holder.touxiang, ImageLoaderOptions.options);
        holder.nickName.setText(dataBean.getNickname());
        holder.bbsTime.setText(dataBean.getCreateTime());
        holder.dianZanCount.setText(String.valueOf(dataBean.getLikeCount()));
        holder.pingLunCount.setText(String.valueOf(dataBean.getRepleyCount()));
        // This plain title is overwritten a few lines below by the emoji-converted version, so the
        // spannable text is what ends up shown.
        holder.bbsTitle.setText(dataBean.getTitle());
        // Hidden on every bind, so no row in this list shows the image area.
        holder.imgContainer.setVisibility(View.GONE);
        // Tags are reset on each bind because a recycled row would otherwise still point at the
        // previous thread's bean.
        holder.dianZan.setTag(dataBean);
        holder.dianZan.setOnClickListener(click);
        holder.pingLun.setTag(dataBean);
        holder.pingLun.setOnClickListener(click);
        holder.bbsChequan.setVisibility(View.GONE);
        SpannableString spannableString = FaceConversionUtil.getInstace()
                .getExpressionString(context, dataBean.getTitle(), emojiMap);
        holder.bbsTitle.setText(spannableString);
        // Each label is shown only when its flag is exactly 1. When shown, its text, its padding
        // of 10 by 3 pixels and its background are set again on every bind, with the same values
        // for every row.
        if (dataBean.getIsEssence() == 1) {
            holder.jinghua.setVisibility(View.VISIBLE);
            holder.jinghua.setText("精");
            holder.jinghua.setPadding(10, 3, 10, 3);
            holder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            holder.jinghua.setVisibility(View.GONE);
        }

        if (dataBean.getIsStick() == 1) {
            holder.zhiding.setVisibility(View.VISIBLE);
            holder.zhiding.setText("顶");
            holder.zhiding.setPadding(10, 3, 10, 3);
            holder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            holder.zhiding.setVisibility(View.GONE);
        }
        if (dataBean.getIsHot() == 1) {
            holder.remen.setVisibility(View.VISIBLE);
            holder.remen.setText("热");
            holder.remen.setPadding(10, 3, 10, 3);
            holder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            holder.remen.setVisibility(View.GONE);
        }
        if (dataBean.getIsRecommend() == 1) {
            holder.tuijian.setVisibility(View.VISIBLE);
            holder.tuijian.setText("荐");
            holder.tuijian.setPadding(10, 3, 10, 3);
            holder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
        } else {
            holder.tuijian.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the fourteen child views found once per inflated row.
     */
    static class viewHolder {
        TextView bbsTime;
        TextView nickName;
        TextView bbsChequan;
        TextView bbsTitle;
        TextView dianZanCount;
        TextView pingLunCount;
        CircleImageView touxiang;
        LinearLayout dianZan;
        LinearLayout pingLun;
        LinearLayout imgContainer;
        TextView jinghua;
        TextView zhiding;
        TextView remen;
        TextView tuijian;
    }
}
