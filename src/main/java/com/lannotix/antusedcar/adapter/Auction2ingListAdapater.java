/*
 * Binds each in-progress auction entry of a caller-supplied list to a recycled auction_manage_item
 * row, and lets the user withdraw an entry from that row. getView fills the text fields and loads
 * the cover image through the shared ImageLoader. It also tags the back button with the row
 * position. The shared listener reads that tag and passes it to DeletedAuction. DeletedAuction
 * sends the delete request with the stored user id and, only on a "true" reply, removes the entry
 * from the same list the adapter displays and refreshes the rows.
 */
package com.lannotix.antusedcar.adapter;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class Auction2ingListAdapater extends BaseAdapter {
	private Context contexts;
	private LayoutInflater layoutInflater;
	private List<AuctionManageListEntity> list;
	private MainApplication app;
	private GetSMSMessage getSMSMessage;
	private RequestParams params;
	private View.OnClickListener cliker;

	/**
	 * The list is kept by reference, so entries removed here also leave the caller's list, and the
	 * caller's own changes appear after notifyDataSetChanged. The context's application must be a
	 * MainApplication, or the cast throws ClassCastException.
	 */
	public Auction2ingListAdapater(Context context,
			List<AuctionManageListEntity> list, View.OnClickListener cliker) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.app = ((MainApplication) context.getApplicationContext());
		this.cliker = cliker;
		this.contexts = context;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores position and simply redraws every visible row from the current list.
	 */
	public void toggle(int position) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no row can be reused, so a new one is inflated, its child views
		// are looked up once, and they are cached in a ViewHolder stored as the view tag; recycled
		// rows fetch that holder instead.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.auction_manage_item,
					null);
			viewHolder.bidNbTextView = ((TextView) convertView
					.findViewById(R.id.bidNb));
			viewHolder.backbtn = ((TextView) convertView
					.findViewById(R.id.backbtn));
			viewHolder.auctionName = ((TextView) convertView
					.findViewById(R.id.auction_name));
			viewHolder.OnTime = ((TextView) convertView
					.findViewById(R.id.OnTime));
			viewHolder.Onset = ((TextView) convertView.findViewById(R.id.Onset));
			viewHolder.Seckill = ((TextView) convertView
					.findViewById(R.id.Seckill));
			viewHolder.starttime = ((TextView) convertView
					.findViewById(R.id.starttime));
			viewHolder.endtime = ((TextView) convertView
					.findViewById(R.id.endtime));
			viewHolder.auctionIV = ((ImageView) convertView
					.findViewById(R.id.auctionIV));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.auctionName.setText(list.get(position).getAname());
		viewHolder.bidNbTextView.setText("编号:" + list.get(position).getBidNb());

		String xqString = list.get(position).getOnTime();

		// Builds the summary as onTime/mileage万公里/emission standard/city; String.valueOf turns a
		// null onTime into the text "null" instead of throwing.
		viewHolder.OnTime.setText((new StringBuilder(String
				.valueOf(xqString))).append("/")
				.append(list.get(position).getDrivingMileage()).append("万公里/")
				.append(list.get(position).getEmissionStandard()).append("/")
				.append(list.get(position).getCityName()));
		viewHolder.Onset.setText(list.get(position).getOnset());
		viewHolder.Seckill.setText(list.get(position).getSeckill());
		// substring(5, 16) keeps characters 5 to 15, so a time shaped yyyy-MM-dd HH:mm:ss shows as
		// MM-dd HH:mm; both times need at least 16 characters or substring throws.
		viewHolder.starttime.setText("开拍:"
				+ list.get(position).getStartTime().substring(5, 16));
		viewHolder.endtime.setText("结束:"
				+ list.get(position).getEndTime().substring(5, 16));

		ImageLoader.getInstance().displayImage(list.get(position).getShowimg(),
				viewHolder.auctionIV, ImageLoaderOptions.options);

		// The position is stored on the button at every bind because rows are recycled; the shared
		// listener reads it back instead of each row keeping its own listener.
		viewHolder.backbtn.setTag(Integer.valueOf(position));
		viewHolder.backbtn.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * One listener serves every row's back button and dispatches on the clicked view's id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.backbtn:
				DeletedAuction((Integer) view.getTag());// 删除竞拍
				break;
			}

		}

	};

	/**
	 * Posts aid, the saved Uid (empty text when none is stored) and Source 1 to the delete
	 * endpoint, and lets the callback decide whether the row goes. Each call replaces the
	 * getSMSMessage and params fields, so those fields refer only to the latest request.
	 */
	private void DeletedAuction(final int position) {

		String Uid = (String) SPUserInfoUtil.get(contexts, "Uid", "");

		getSMSMessage = new GetSMSMessage();
		params = new RequestParams();
		final AuctionManageListEntity item = list.get(position);
		params.put("aid", list.get(position).getAid());
		params.put("Uid", Uid);
		params.put("Source", 1);

		getSMSMessage.getsms(UrlUtils.DelAuction, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String statusCode, String SMSmessage) {

						// The entry is the one captured at click time. The entry leaves the
						// backing list only after the server answers "true"; any other answer
						// shows the server's message and keeps the row.
						if (statusCode.equals("true")) {
							Toast.makeText(app, "操作成功!", Toast.LENGTH_LONG).show();
							list.remove(item);
							notifyDataSetChanged();
						} else {
							Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG)
									.show();
						}

					}

					// A failed request only logs and shows its message; the list is left
					// unchanged.
					@Override
					public void fail(int statusCode, String statusMsg) {
						Log.d("sms", statusMsg);

						Toast.makeText(app, statusMsg, Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * Holds the child views looked up once per inflated row and reused on every later bind of that
	 * row.
	 */
	public class ViewHolder {

		ImageView auctionIV;

		TextView OnTime;
		TextView endtime;
		TextView starttime;
		TextView Seckill;
		TextView CityName;
		TextView auctionName;
		TextView bidNbTextView;
		TextView backbtn;
		TextView DrivingMileage;
		TextView EmissionStandard;
		TextView Onset;

	}

}
