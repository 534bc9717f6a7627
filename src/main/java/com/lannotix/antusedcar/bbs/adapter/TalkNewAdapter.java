/*
 * Binds a list of TalkNewBean.MessageBean posts to rows built from the item_bbs_home layout.
 * getView inflates a row only when no recycled view is offered, and keeps that row's child views
 * in a VieHolder stored as the view's tag. It then fills in the avatar, nickname, time, like and
 * reply counts, and a title passed through FaceConversionUtil with the shared emojiMap. Four badge
 * views are shown or hidden from integer flags on each post. The like and reply areas carry the
 * post as their tag and share the single click listener passed in, which reads that tag to know
 * which post was tapped.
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
import com.lannotix.antusedcar.bbs.javabean.TalkNewBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class TalkNewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied; getCount, getItem and getView all read it directly.
	 */
	private List<TalkNewBean.MessageBean> list;
	/**
	 * One listener serves both the like and reply areas of every row; it gets the post from the
	 * clicked view's tag.
	 */
	private View.OnClickListener click;
	/**
	 * Passed unchanged to FaceConversionUtil each time a title span is built.
	 */
	private HashMap<String, String> emojiMap;

	public TalkNewAdapter(Context context, List<TalkNewBean.MessageBean> list,
			View.OnClickListener click, HashMap<String, String> emojiMap) {
		this.context = context;
		this.list = list;
		this.click = click;
		this.emojiMap = emojiMap;
	}

	@Override
	public int getCount() {
		// Both branches yield list.size(), so an empty list gives zero rows.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The suppression covers Resources.getDrawable(int), which the badge backgrounds below use.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VieHolder holder = null;
		TalkNewBean.MessageBean item = null;
		// Child views are looked up once, when a row is first inflated; recycled rows reuse the
		// holder from the tag, so every field below must be reset for each position.
		if (convertView == null) {
			holder = new VieHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bbs_home, null);
			holder.bbsTime = (TextView) convertView
					.findViewById(R.id.bbs_home_tv_time);
			holder.bbsChequan = (TextView) convertView
					.findViewById(R.id.bbs_home_chequan);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.bbs_home_nickname);
			holder.bbsTitle = (TextView) convertView
					.findViewById(R.id.bbs_home_content_title);
			holder.dianZanCount = (TextView) convertView
					.findViewById(R.id.bbs_home_tv_dianzan_count);
			holder.pingLunCount = (TextView) convertView
					.findViewById(R.id.bbs_home_tv_pinglun_count);
			holder.touxiang = (CircleImageView) convertView
					.findViewById(R.id.bbs_home_touxiang);
			holder.dianZan = (LinearLayout) convertView
					.findViewById(R.id.bbs_ll_dianzan);
			holder.pingLun = (LinearLayout) convertView
					.findViewById(R.id.bbs_ll_pinglun);
			holder.imgContainer = (LinearLayout) convertView
					.findViewById(R.id.bbs_home_container);
			holder.jinghua=(TextView) convertView.findViewById(R.id.bbs_home_jinghua);
			holder.zhiding=(TextView) convertView.findViewById(R.id.bbs_home_zhiding);
			holder.remen=(TextView) convertView.findViewById(R.id.bbs_home_remen);
			holder.tuijian=(TextView) convertView.findViewById(R.id.bbs_home_tuijian);
			convertView.setTag(holder);
		} else {
			holder = (VieHolder) convertView.getTag();
		}
		
		item = list.get(position);

		String userImageUrl = item.getAvatar();
		
		ImageLoader.getInstance().displayImage(
				userImageUrl, holder.touxiang, ImageLoaderOptions.options);
		holder.nickName.setText(item.getNickname());
		holder.bbsTime.setText(item.getCreateTime());
		holder.dianZanCount.setText(String.valueOf(item.getLikeCount()));
		holder.pingLunCount.setText(String.valueOf(item.getRepleyCount()));
		holder.bbsTitle.setText(item.getTitle());
		// Hidden on every bind, including recycled rows, so this adapter never shows the image
		// container or the chequan label.
		holder.imgContainer.setVisibility(View.GONE);
		// Tagging with the bean lets the shared listener find the tapped post without tracking
		// positions.
		holder.dianZan.setTag(item);
		holder.dianZan.setOnClickListener(click);
		holder.pingLun.setTag(item);
		holder.pingLun.setOnClickListener(click);
		holder.bbsChequan.setVisibility(View.GONE);
		// Replaces the plain title set above with a spannable version built from the title and
		// emojiMap.
		SpannableString span = FaceConversionUtil.getInstace().getExpressionString(
				context, item.getTitle(), emojiMap);
		holder.bbsTitle.setText(span);
		
		//精
		if (item.getIsEssence()==1) {
			// Only a flag of exactly 1 shows the badge. Any other value takes the else branch and
			// hides it, which also clears a badge left visible by a recycled row.
			holder.jinghua.setVisibility(View.VISIBLE);
			holder.jinghua.setText("精");
			holder.jinghua.setPadding(10, 3, 10, 3);
			holder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else {
			holder.jinghua.setVisibility(View.GONE);
		}
		//顶
		if (item.getIsStick()==1) {
			// Same pattern as the essence badge, driven by getIsStick.
			holder.zhiding.setVisibility(View.VISIBLE);
			holder.zhiding.setText("顶");
			holder.zhiding.setPadding(10, 3, 10, 3);
			holder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else {
			holder.zhiding.setVisibility(View.GONE);
		}
		//热
		if (item.getIsHot()==1) {
			// Same pattern, driven by getIsHot.
			holder.remen.setVisibility(View.VISIBLE);
			holder.remen.setText("热");
			holder.remen.setPadding(10, 3, 10, 3);
			holder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else {
			holder.remen.setVisibility(View.GONE);
		}
		//荐
		if (item.getIsRecommend()==1) {
			// Same pattern, driven by getIsRecommend.
			holder.tuijian.setVisibility(View.VISIBLE);
			holder.tuijian.setText("荐");
			holder.tuijian.setPadding(10, 3, 10, 3);
			holder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else {
			holder.tuijian.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class VieHolder {
		TextView bbsChequan, bbsTime,bbsTitle,nickName, dianZanCount, pingLunCount;
		TextView jinghua,zhiding,remen,tuijian;
		LinearLayout dianZan, pingLun, imgContainer;
		CircleImageView touxiang;
	}

}
