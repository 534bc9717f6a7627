/*
 * Lists collected stores with their name and the date they were added, each with a delete icon.
 * Tapping the icon posts the store id, saved Uid and Source 1 to DELETE_COLLECSTORE. On a status
 * of 'true' it removes that entry from the list and refreshes the rows; any other status shows the
 * server's message. The list is held by reference, so a removal here also changes the caller's
 * list.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.StoreCollectInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

//收藏列表（车商）adapter
public class StoreCollectionListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<StoreCollectInfo> list;
	private MainApplication app;
	/**
	 * Overwritten by each delete tap with the tapped row's index.
	 */
	private int clickPosition;
	private GetSMSMessage getSMSMessage;
	private RequestParams params;
	private Context contexts;
	/**
	 * The list parameter is a raw List whose elements are read as StoreCollectInfo.
	 */
	public StoreCollectionListAdapter(Context context, List list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = (MainApplication) context.getApplicationContext();
		this.contexts=context;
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

	/**
	 * Ignores position and simply asks every visible row to rebind.
	 */
	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.storecollect_item, null);
			viewHolder.cheshangname=(TextView) convertView.findViewById(R.id.cheshang_name);
			viewHolder.cheshangtime=(TextView) convertView.findViewById(R.id.cheshang_time);
			viewHolder.collection_delete=(ImageView) convertView.findViewById(R.id.storecollect_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.cheshangname.setText(list.get(position).getName());
		// Keeps only the first ten characters of addtime. A shorter value throws
		// StringIndexOutOfBoundsException.
		viewHolder.cheshangtime.setText(list.get(position).getAddtime().substring(0, 10));
		// The tag holds the current position, so a recycled icon deletes the row it is now
		// showing.
		viewHolder.collection_delete.setTag(position);
		viewHolder.collection_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickPosition is an adapter field that each click overwrites, so the clicked
				// item is captured here for the success callback.
				clickPosition = (Integer) v.getTag();
				final StoreCollectInfo item = list.get(clickPosition);
				// Reads the stored Uid, with an empty string when none is saved.
				String uid = (String) SPUserInfoUtil.get(contexts, "Uid", "");
				getSMSMessage = new GetSMSMessage();
				params = new RequestParams();
				params.put("storeId", item.getStoreid());
				params.put("uid", uid);
				params.put("Source", 1);
				getSMSMessage.getsms(UrlUtils.DELETE_COLLECSTORE, params, new GetSMSMessage.GetUserInfoListener() {
					
					@Override
					public void success(String statusCode, String SMSmessage) {
						
						if(statusCode.equals("true")){
							Toast.makeText(app, "删除成功!", Toast.LENGTH_LONG).show();
							// Removes the first element equal to the captured item rather than an
							// index, so it still targets that entry if the list has shifted while
							// the request was pending.
							list.remove(item);
							// Rebinding also refreshes every icon's position tag to match the
							// shortened list.
							notifyDataSetChanged();
						}else{
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
						}
						
					}
					
					@Override
					public void fail(int statusCode, String statusMsg) {
						// Failures are only logged under the tag sms, and the row stays in place.
						Log.d("sms",statusMsg);
					}
				});  
			}
		});

		return convertView;
	}

	public class ViewHolder {
		ImageView collection_delete;
		TextView cheshangname,cheshangtime;
	}
}
