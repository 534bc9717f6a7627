/*
 * Turns used-car listing entries (CarPFInfo1.MessageBean) into rows of a list view, and lets each
 * row's button send that product to the UrlUtils.ADD_Collection endpoint. getView inflates
 * buycar_list_item only when no recycled row is offered. It keeps the row's child views in a
 * ViewHolder stored as the row's tag, then fills them from the entry at the requested position.
 * The list is held by reference, so its size and contents at call time drive getCount and getView.
 * A button click reads the row position back from the button's tag, posts a GetSMSMessage request,
 * and shows the reply in a toast.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

public class BuyCarListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CarPFInfo1.MessageBean> list;
    private MainApplication app;
    private GetSMSMessage getSMSMessage;
    private RequestParams params;
    /**
     * Position of the most recently clicked row, written by the click listener from the button tag
     * just before the request is built.
     */
    private int position_a;
    private Context context;

    /**
     * The application context is cast to MainApplication for the toasts, so construction throws
     * ClassCastException if the application object is another type.
     */
    public BuyCarListAdapter(Context context,List<CarPFInfo1.MessageBean> list) {
		this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        app = (MainApplication) context.getApplicationContext();
        this.context = context;


	}

	/**
	 * Child views of one inflated row, looked up once at inflation so later binds skip
	 * findViewById.
	 */
	public class ViewHolder {
		TextView pf_cx;
		TextView pf_jg;
		TextView pfjg;
		TextView pf_lc;
		TextView pf_sp;
		ImageView pf_tp;
		ImageView pf_sy;
		TextView assment_level;
		TextView assmet_text;
		LinearLayout ll_time_km;
		LinearLayout ll_assment;
		TextView address;
		TextView new_car_price;
		Button button;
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
		// Ids are positions, so an entry's id shifts when entries ahead of it are added or
		// removed.
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the item root's layout_ attributes are not
			// resolved against the list; the SuppressLint annotation silences that lint warning.
			convertView = layoutInflater.inflate(R.layout.buycar_list_item,
					null);
			viewHolder.ll_time_km = (LinearLayout) convertView
					.findViewById(R.id.ll_time_km);
			viewHolder.ll_assment = (LinearLayout) convertView
					.findViewById(R.id.ll_assment);
			viewHolder.pf_cx = (TextView) convertView
					.findViewById(R.id.js_name);
			viewHolder.pf_jg = (TextView) convertView
					.findViewById(R.id.js_price);
			viewHolder.pf_lc = (TextView) convertView
					.findViewById(R.id.js_driving);
			viewHolder.pf_sp = (TextView) convertView
					.findViewById(R.id.js_ontime);
			viewHolder.pf_tp = (ImageView) convertView
					.findViewById(R.id.js_image1);
			viewHolder.pf_sy = (ImageView) convertView
					.findViewById(R.id.js_image2);
			viewHolder.assment_level = (TextView) convertView
					.findViewById(R.id.js_levels);
			viewHolder.assmet_text = (TextView) convertView
					.findViewById(R.id.js_level);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.js_address);
			viewHolder.new_car_price = (TextView) convertView
					.findViewById(R.id.js_new_prices);
            viewHolder.button = (Button) convertView.findViewById(R.id.collection_button1);
			// Storing the holder as the tag is what lets the else branch recover the cached views
			// from a recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Removes the 万 suffix so the text can parse; a null price or non-numeric text throws here
		// or in parseDouble, and the whole bind fails.
		String new_price = list.get(position).getNewPrice().replace("万", "");

		Double cny = Double.parseDouble(new_price);
		DecimalFormat df = new DecimalFormat("0.00");
		// Example: "12.5万" becomes "12.5", parses to 12.5 and formats as "12.50", then shows as
		// "12.50万".
		String new_Price = df.format(cny);

		viewHolder.new_car_price.setText(new_Price+"万");
		viewHolder.address.setText(list.get(position).getCityName());
		viewHolder.pf_cx.setText(list.get(position).getName());
		viewHolder.pf_jg.setText(list.get(position).getShopprice());
		// Mileage gets a leading slash and a 万公里 suffix, so 3.2 shows as "/3.2万公里".
		viewHolder.pf_lc
				.setText("/" + list.get(position).getDrivingMileage() + "万公里");
		// Both branches set visibility because a recycled row may still carry the previous entry's
		// state; INVISIBLE hides the assessment block but keeps the space it takes in the layout.
		String vcid = list.get(position).getVCID();
		if (vcid != null && !vcid.equals("")) {
			viewHolder.assmet_text.setVisibility(View.VISIBLE);
			viewHolder.assment_level.setVisibility(View.VISIBLE);
			viewHolder.ll_assment.setVisibility(View.VISIBLE);
			viewHolder.assment_level.setText(vcid);

		} else {
			viewHolder.ll_assment.setVisibility(View.INVISIBLE);
			viewHolder.assmet_text.setVisibility(View.INVISIBLE);
			viewHolder.assment_level.setVisibility(View.INVISIBLE);
		}
		viewHolder.pf_sp.setText(list.get(position).getOnTime());
		// Universal Image Loader loads the entry's image URL into pf_tp with the shared options
		// from ImageLoaderOptions.
		ImageLoader.getInstance().displayImage(list.get(position).getImage(),
                viewHolder.pf_tp, ImageLoaderOptions.options);
        // The position is re-tagged and a fresh listener attached on every bind, so a recycled
        // row's button reports the position it was last bound to.
        viewHolder.button.setTag(position);
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) SPUserInfoUtil.get(context,"Uid","");

                position_a = (Integer) v.getTag();
                getSMSMessage = new GetSMSMessage();
                params = new RequestParams();
                // The request carries the entry's Pid as productId, the stored Uid value as uid,
                // and Source fixed at 1.
                params.put("productId", list.get(position_a).getPid());
                params.put("uid", uid);
                params.put("Source", 1);

                getSMSMessage.getsms(UrlUtils.ADD_Collection,params, new GetSMSMessage.GetUserInfoListener() {

                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // Both outcomes show the server's message the same way, as a long toast on
                        // the application context.
                        if (statusCode.equals("true")) {

                            Toast.makeText(app,SMSmessage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(app,SMSmessage, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // A failed request is only logged under tag "sms"; nothing is shown to the
                        // user.
                        Log.d("sms", statusMsg);
                    }
                });
            }
        });




		return convertView;
	}

}
