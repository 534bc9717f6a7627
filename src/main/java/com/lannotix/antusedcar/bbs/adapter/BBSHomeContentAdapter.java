/*
 * Binds each post in the given list to one row of the forum home feed. getView inflates
 * item_bbs_home only when no recycled row is passed in, and keeps the row's child views in a
 * ViewHolder stored as the row's tag. It then fills the avatar, a shortened nickname, the title
 * with emoji converted, the badge labels, up to three preview images, the time and the counts. The
 * like and comment areas of every row share the one click listener passed in, and each carries its
 * row's post as its tag. The list is kept as given, so changes made to it elsewhere show after
 * notifyDataSetChanged.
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
import com.lannotix.antusedcar.bbs.javabean.BBSHomeListBean.MessageBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.custom.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class BBSHomeContentAdapter extends BaseAdapter {

	private Context context;
	private List<MessageBean> list;
	/**
	 * Shared by the like and comment areas of every row; the listener finds which post was tapped
	 * from the clicked view's tag, which holds that row's MessageBean.
	 */
	private View.OnClickListener cliker;
	/**
	 * Handed to FaceConversionUtil each time a title is turned into a SpannableString.
	 */
	private HashMap<String,String> emojiMap;
	
	public BBSHomeContentAdapter(Context context,List<MessageBean> list,View.OnClickListener cliker,HashMap<String,String> emojiMap) {
		super();
		this.list = list;
		this.context = context;
		this.cliker = cliker;
		this.emojiMap=emojiMap;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int i) {
		return list.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return i;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled view already has its holder in the tag, so findViewById runs only for newly
		// inflated rows.
		ViewHolder viewHolder = null;  
		if(view == null){  
			view =  LayoutInflater.from(context).inflate(R.layout.item_bbs_home, null);
			viewHolder = new ViewHolder();  	
			viewHolder.bbsTime = (TextView) view.findViewById(R.id.bbs_home_tv_time);
			viewHolder.nickName = (TextView) view.findViewById(R.id.bbs_home_nickname);
			viewHolder.chequan = (TextView) view.findViewById(R.id.bbs_home_chequan);
			viewHolder.bbsTitle = (TextView) view.findViewById(R.id.bbs_home_content_title);
			viewHolder.dianZanCount = (TextView) view.findViewById(R.id.bbs_home_tv_dianzan_count);
			viewHolder.pingLunCount = (TextView) view.findViewById(R.id.bbs_home_tv_pinglun_count);

			viewHolder.jinghua = (TextView) view.findViewById(R.id.bbs_home_jinghua);
			viewHolder.zhiding = (TextView) view.findViewById(R.id.bbs_home_zhiding);
			viewHolder.remen = (TextView) view.findViewById(R.id.bbs_home_remen);
			viewHolder.tuijian = (TextView) view.findViewById(R.id.bbs_home_tuijian);

			viewHolder.touxiang = (CircleImageView) view.findViewById(R.id.bbs_home_touxiang);
			viewHolder.imageView1 = (ImageView) view.findViewById(R.id.bbs_home_content_iv1);
			viewHolder.imageView2 = (ImageView) view.findViewById(R.id.bbs_home_content_iv2);
			viewHolder.imageView3 = (ImageView) view.findViewById(R.id.bbs_home_content_iv3);
			viewHolder.dianZan = (ImageView) view.findViewById(R.id.bbs_home_iv_dianzan);
			viewHolder.pingLun = (ImageView) view.findViewById(R.id.bbs_home_iv_pinglun);
			viewHolder.ll_dianzan = (LinearLayout) view.findViewById(R.id.bbs_ll_dianzan);
			viewHolder.ll_pinglun = (LinearLayout) view.findViewById(R.id.bbs_ll_pinglun);
			view.setTag(viewHolder);
		}else{  
			viewHolder = (ViewHolder) view.getTag();    
		}  
		
		MessageBean bean = list.get(i);
		// The avatar loads through the shared ImageLoader with the common display options.
		ImageLoader.getInstance().displayImage(bean.getUserImage(),viewHolder.touxiang,ImageLoaderOptions.options);
		String name=bean.getUserName();
		// Names longer than five characters are cut to the first five plus "...", so the
		// seven-character "abcdefg" shows as "abcde..."; names of five or fewer are shown whole.
		if(name.length()>5){//名字限制5个字
			name=name.substring(0, 5);
			viewHolder.nickName.setText(name+"...");
		}else{
			viewHolder.nickName.setText(name);
		}
		// The title goes through the emoji map before display, so the view receives a
		// SpannableString rather than the raw text.
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, bean.getTitle(),emojiMap);
		viewHolder.bbsTitle.setText(spannableString);
		// Each badge is shown only when its flag equals 1, and is set to GONE otherwise. Both
		// branches are needed because a recycled row may still show a badge from the post it
		// displayed before.
		if (bean.getIsEssence()==1) {
			viewHolder.jinghua.setVisibility(View.VISIBLE);
			viewHolder.jinghua.setText("精");
			viewHolder.jinghua.setPadding(10, 3, 10, 3);
			viewHolder.jinghua.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else{
			viewHolder.jinghua.setVisibility(View.GONE);
		}
		if (bean.getIsStick()==1) {
			viewHolder.zhiding.setVisibility(View.VISIBLE);
			viewHolder.zhiding.setText("顶");
			viewHolder.zhiding.setPadding(10, 3, 10, 3);
			viewHolder.zhiding.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else{
			viewHolder.zhiding.setVisibility(View.GONE);
		}
		if (bean.getIsHot()==1) {
			viewHolder.remen.setVisibility(View.VISIBLE);
			viewHolder.remen.setText("热");
			viewHolder.remen.setPadding(10, 3, 10, 3);
			viewHolder.remen.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else{
			viewHolder.remen.setVisibility(View.GONE);
		}
		if (bean.getIsRecommend()==1) {
			viewHolder.tuijian.setVisibility(View.VISIBLE);
			viewHolder.tuijian.setText("荐");
			viewHolder.tuijian.setPadding(10, 3, 10, 3);
			viewHolder.tuijian.setBackground(context.getResources().getDrawable(R.drawable.shape_new_pinggubaogao));
		}else{
			viewHolder.tuijian.setVisibility(View.GONE);
		}
		viewHolder.chequan.setText(bean.getForumName());
		// One preview slot is shown per image, up to three, so four or more images show only the
		// first three. Unused slots are set to GONE so a recycled row does not keep pictures from
		// its earlier post.
		switch (bean.getShowImg().size()) {
		case 0:
			viewHolder.imageView1.setVisibility(View.GONE);
			viewHolder.imageView2.setVisibility(View.GONE);
			viewHolder.imageView3.setVisibility(View.GONE);
			break;
		case 1:viewHolder.imageView1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), viewHolder.imageView1,ImageLoaderOptions.options);
			viewHolder.imageView2.setVisibility(View.GONE);
			viewHolder.imageView3.setVisibility(View.GONE);
			break;
		case 2:viewHolder.imageView1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), viewHolder.imageView1,ImageLoaderOptions.options);
			viewHolder.imageView2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(1), viewHolder.imageView2,ImageLoaderOptions.options);
			viewHolder.imageView3.setVisibility(View.GONE);
			break;
		default://大于2张图片
			viewHolder.imageView1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(0), viewHolder.imageView1,ImageLoaderOptions.options);
			viewHolder.imageView2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(1), viewHolder.imageView2,ImageLoaderOptions.options);
			viewHolder.imageView3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getShowImg().get(2), viewHolder.imageView3,ImageLoaderOptions.options);
			break;
		}
		viewHolder.bbsTime.setText(bean.getCreateTime());
		viewHolder.dianZanCount.setText(String.valueOf(bean.getLikeCount()));
		viewHolder.pingLunCount.setText(String.valueOf(bean.getRepleyCount()));
		// The tag and listener are set again on every bind because the row may have been reused
		// from another position.
		viewHolder.ll_dianzan.setTag(bean);
		viewHolder.ll_dianzan.setOnClickListener(cliker);
		viewHolder.ll_pinglun.setTag(bean);
		viewHolder.ll_pinglun.setOnClickListener(cliker);
		return view;
	}
	
	/** 
	 * 避免重复加载Item里的控件 
	 */  
	static class ViewHolder{  
		TextView bbsTime;
		TextView nickName;
		TextView chequan;
		TextView bbsTitle;
		TextView dianZanCount;
		TextView pingLunCount;

		TextView jinghua;//是否精华帖
		TextView zhiding;//是否置顶
		TextView remen;
		TextView tuijian;
		
		CircleImageView touxiang;//头像
		ImageView imageView1;//图片1
		ImageView imageView2;//图片2
		ImageView imageView3;//图片3
		ImageView dianZan;//点赞
		ImageView pingLun;//评论
		/**
		 * Tappable containers for the like and comment actions; getView gives them the shared
		 * listener and the row's post.
		 */
		LinearLayout ll_dianzan,ll_pinglun;
	}  

}
