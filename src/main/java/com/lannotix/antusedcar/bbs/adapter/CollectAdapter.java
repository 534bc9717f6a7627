/*
 * Shows a list of posts and lets the user remove one through a confirmation dialog. getView fills
 * each recycled row through a ViewHolder and tags the row's cancel image with its position.
 * Tapping that image sends the position to deleteCollect. Confirming the dialog sends the user id,
 * the post's Bid and a Source of 1 to UrlPath.BBS_CANCEL_COLLECT. On a "true" status the post is
 * removed from the list held here, which is the caller's list object, and the list view is
 * redrawn.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.javabean.FootprintBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CircleImageView;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.List;
import java.util.Map;

public class CollectAdapter extends BaseAdapter{
	private List<FootprintBean.MessageBean> list;
	/**
	 * A single slot shared by all getView calls; each call sets it, either to a new holder or to
	 * the recycled view's tag, before using it.
	 */
	private ViewHolder holder;
	/**
	 * Created on the first delete and kept; its title, message and buttons are set again on every
	 * call, so the buttons capture the position passed in that time.
	 */
	private AlertDialog.Builder builder;
	private Context context;
	private MainApplication app;
	/**
	 * Position of the most recently tapped cancel image, set by the click listener.
	 */
	private int pos;
	private Map<String,String> emojiMap;

	public CollectAdapter(List<FootprintBean.MessageBean> list, Context context, Map<String, String> emojiMap) {
		this.list = list;
		this.context = context;
		// The application context is cast to MainApplication, so the context passed in must belong
		// to an app whose application class is MainApplication.
		app = (MainApplication) context.getApplicationContext();
		this.emojiMap=emojiMap;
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

		if (convertView==null) {
			convertView= LayoutInflater.from(context).inflate(R.layout.collect_list_item, null);
			holder=new ViewHolder();
			holder.circleImageView=(CircleImageView)convertView.findViewById(R.id.foot_touxiang);
			holder.nickname=(TextView)convertView.findViewById(R.id.foot_nickname);
			holder.forumname=(TextView)convertView.findViewById(R.id.foot_forumname);
			holder.title=(TextView)convertView.findViewById(R.id.foot_title);
			holder.time=(TextView)convertView.findViewById(R.id.foot_time);
			holder.zanNums=(TextView)convertView.findViewById(R.id.dianzan_text);
			holder.commentNums=(TextView)convertView.findViewById(R.id.comment_text);
			holder.imageView=(ImageView)convertView.findViewById(R.id.cancel_image);
			holder.imageView1=(ImageView)convertView.findViewById(R.id.foot_iv1);
			holder.imageView2=(ImageView)convertView.findViewById(R.id.foot_iv2);
			holder.imageView3=(ImageView)convertView.findViewById(R.id.foot_iv3);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The title is converted with the emoji map into a SpannableString before display.
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, list.get(position).getTitle(),emojiMap);
		holder.title.setText(spannableString);
		holder.nickname.setText(list.get(position).getNickname());
		holder.forumname.setText(list.get(position).getForumName());
		holder.time.setText(list.get(position).getCreateTime());
		// The counts are joined to "" to make them strings, because passing a bare int to setText
		// would be read as a string resource id.
		holder.zanNums.setText(list.get(position).getLikeCount()+"");
		holder.commentNums.setText(list.get(position).getRepleyCount()+"");
		ImageLoader.getInstance().displayImage(list.get(position).getAvatar(), holder.circleImageView);
		
		// One preview slot is filled per image, up to three. Exactly three and more than three are
		// handled alike and show the first three. Unused slots are set to GONE so a recycled row
		// drops images from its previous item.
		if (list.get(position).getImages().size()==0) {
			holder.imageView1.setVisibility(View.GONE);
			holder.imageView2.setVisibility(View.GONE);
			holder.imageView3.setVisibility(View.GONE);
			
		}else if (list.get(position).getImages().size()==1) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.GONE);
			holder.imageView3.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
			
		}else if (list.get(position).getImages().size()==2) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
			
		}else if (list.get(position).getImages().size()==3) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(2), holder.imageView3);
			
		}else {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(0), holder.imageView1);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(1), holder.imageView2);
			ImageLoader.getInstance().displayImage(list.get(position).getImages().get(2), holder.imageView3);
		}
		// The position tag is refreshed on every bind because the row view may now stand for
		// another item.
		holder.imageView.setTag(position);
		holder.imageView.setOnClickListener(listener);
		return convertView;
	}
	
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag was stored as an int in getView, so it unboxes back to the row position
			// here.
			pos=(Integer) v.getTag();
			switch (v.getId()) {
			case R.id.cancel_image:
				deleteCollect(pos);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds and shows the confirmation dialog; the cancel request for the item at pos is sent
	 * only from the confirming button.
	 */
	private void deleteCollect(final int pos){
		
		if (builder==null) {
			builder=new AlertDialog.Builder(context);
		}
		builder.setTitle("                     提示     ");
		builder.setMessage("                 您是否确定删除？");
		// This button only closes the dialog; the request is sent from the negative button set
		// below.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GetDataRequest data=new GetDataRequest();
				RequestParams params=new RequestParams();
				// Uid is read from saved user info, with an empty string when none is stored.
				params.put("Uid",(String) SPUserInfoUtil.get(context, "Uid", ""));
				// The item is captured before the request, so the success callback removes that
				// exact object even if the list has changed while the request was running.
				final FootprintBean.MessageBean item=list.get(pos);
				params.put("Bid",item.getBid());
				params.put("Source",1);
				data.getData(UrlPath.BBS_CANCEL_COLLECT, params, new GetDataRequest.GetDataListener() {
					
					@Override
					public void success(String statusCode, String responseString) {
						// The request helper reports success as the string "true". Any other value
						// shows the response text as a long toast, and the list is left unchanged.
						if (statusCode.equals("true")) {
							list.remove(item);
							notifyDataSetChanged();
						}else {
							Toast.makeText(context, responseString, Toast.LENGTH_LONG).show();
						}
					}
					
					@Override
					public void fail(int statusCode, String statusMsg) {
						// On a transport or server failure, only the status message is shown, and
						// the list is left unchanged.
						Toast.makeText(context, statusMsg, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
		builder.show();
	}
	
	/** 
     * View Holder 
     *  
     */  
	static class ViewHolder{  
		CircleImageView circleImageView;
		TextView nickname;
		TextView forumname;
		TextView title;
		TextView time;
		TextView zanNums;
		TextView commentNums;
		/**
		 * The row's cancel control; its tag holds the row position that the click listener reads.
		 */
		ImageView imageView;
		ImageView imageView1;//第一张图片
		ImageView imageView2;//第二张图片
		ImageView imageView3;//第三张图片
	}
}
