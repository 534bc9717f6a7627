/*
 * Binds auctions that are in progress into rows of the shared auctioning_list_item layout. Each
 * row shows car details, start and end times, an image and a countdown to the end time. The detail
 * button stays visible and forwards clicks to the caller's listener with the row position as its
 * tag. The withdraw button asks for confirmation, then posts the auction id, the stored user id
 * and a source of 1 to the Terminate endpoint. On a "true" reply the entity is removed from the
 * list and the rows are redrawn.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomMiaoshaDialog;
import com.lannotix.antusedcar.entity.AuctionManageListEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.TimeDownView;
import com.lannotix.antusedcar.utils.TimesTamp;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class AuctioningListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Holds the caller's list reference, so removals made after a withdrawal change the caller's
     * data as well.
     */
    private List<AuctionManageListEntity> list;
    private MainApplication app;
    /**
     * Listener from the caller for the detail button; this adapter only attaches it and sets the
     * position tag.
     */
    private View.OnClickListener cliker;
    private CustomMiaoshaDialog dialog;
    private GetSMSMessage getSMSMessage;
    private RequestParams params;
    private Context context;

    public AuctioningListAdapter(Context context, List<AuctionManageListEntity> list, View.OnClickListener cliker) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        // Throws ClassCastException unless the application object is a MainApplication; the result
        // is used as the Toast context.
        app = (MainApplication) context.getApplicationContext();
        this.cliker = cliker;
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
        // Ids equal positions, so they are not stable once an entry is removed.
        return position;
    }

    /**
     * Refreshes the whole list; the position argument is not used.
     */
    public void toggle(int position) {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only inflates when the ListView has no view to recycle; otherwise the cached holder from
        // the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.auctioning_list_item,
                    null);
            viewHolder.bidNbTextView = (TextView) convertView
                    .findViewById(R.id.bidNb);
            viewHolder.backbtn = (TextView) convertView
                    .findViewById(R.id.backbtn);
            viewHolder.auctionName = (TextView) convertView
                    .findViewById(R.id.auction_name);
            viewHolder.OnTime = (TextView) convertView.findViewById(R.id.OnTime);
            viewHolder.Onset = (TextView) convertView.findViewById(R.id.Onset);
            viewHolder.Seckill = (TextView) convertView
                    .findViewById(R.id.Seckill);
            viewHolder.starttime = (TextView) convertView
                    .findViewById(R.id.starttime);
            viewHolder.endtime = (TextView) convertView
                    .findViewById(R.id.endtime);
            viewHolder.xqbtn = (TextView) convertView.findViewById(R.id.xqbtn);
            viewHolder.timeTextView = (TimeDownView) convertView
                    .findViewById(R.id.timedown_view);
            viewHolder.auctionIV = (ImageView) convertView
                    .findViewById(R.id.auctionIV);
            // Storing the holder on the row is what lets the else branch skip the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a recycled row still shows the previous
        // item's values.
        viewHolder.auctionName.setText(list.get(position).getAname());
        viewHolder.bidNbTextView.setText("编号:" + list.get(position).getBidNb());
        // Joins first-registration time, mileage in units of ten thousand kilometres, emission
        // standard and city, separated by slashes.
        viewHolder.OnTime.setText(list.get(position).getOnTime()
                + "/" + list.get(position).getDrivingMileage() + "万公里" + "/"
                + list.get(position).getEmissionStandard() + "/"
                + list.get(position).getCityName());
        viewHolder.Onset.setText(list.get(position).getOnset());
        viewHolder.Seckill.setText(list.get(position).getSeckill());
        // substring(5, 16) needs a string of at least 16 characters; it shows characters 5 through
        // 15 of the start time after the label.
        viewHolder.starttime.setText("开拍:"
                + list.get(position).getStartTime().substring(5, 16));
        viewHolder.endtime.setText("结束:"
                + list.get(position).getEndTime().substring(5, 16));
        // Resets to the placeholder drawable before the asynchronous load, so a reused row does
        // not flash the old image.
        viewHolder.auctionIV.setImageResource(R.drawable.ditu);
        ImageLoader.getInstance().displayImage(
                list.get(position).getShowimg(), viewHolder.auctionIV,
                ImageLoaderOptions.options);
        // time left until the auction ends, as "hours:minutes:seconds"
        String[] displayTime = TimesTamp.millisToStringModel(
                TimesTamp.getLongDate(list.get(position).getEndTime())-System.currentTimeMillis(), true, true, "",
                "", "").split(":");
        // Relies on the formatted remaining time splitting on ":" into hours, minutes and seconds;
        // fewer parts or non-numeric text throws.
        hour = Integer.parseInt(displayTime[0]);
        minute = Integer.parseInt(displayTime[1]);
        second = Integer.parseInt(displayTime[2]);
        // Converts excess hours into days, for example 75 hours becomes day 3, hour 3. A value of
        // exactly 24 hours is left as 24 with day 0.
        if (hour > 24) {
            day = hour / 24;
            hour = hour - day * 24;
        } else {
            day = 0;
        }
        int[] times = {day, hour, minute, second};
        viewHolder.timeTextView.setTimes(times);
        // Starts the countdown only once per view; a reused row that is already ticking just
        // receives the new times.
        if (!viewHolder.timeTextView.isRun()) {
            viewHolder.timeTextView.run();
        }
        // Both buttons carry the row position, which the click handlers read back with getTag.
        viewHolder.xqbtn.setTag(position);
        viewHolder.xqbtn.setOnClickListener(cliker);
        viewHolder.backbtn.setTag(position);
        viewHolder.backbtn.setOnClickListener(listener);
        return convertView;
    }

    public class ViewHolder {
        TextView CityName;
        TextView DrivingMileage;
        TextView bidNbTextView;
        TextView backbtn;
        TextView EmissionStandard;
        TextView auctionName;
        TextView OnTime;
        TextView Onset;
        TextView Seckill;
        TextView starttime;
        TextView endtime;
        ImageView auctionIV;
        TextView xqbtn;
        TimeDownView timeTextView;
    }

    /**
     * Instance fields reused for the countdown of whichever row is being bound; they have no
     * meaning between calls.
     */
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * A single listener instance is shared by every row; only the backbtn case does anything.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(final View views) {
            switch (views.getId()) {
                case R.id.backbtn:
                    // A fresh dialog is created on every click and replaces the one in the shared
                    // field.
                    dialog = new CustomMiaoshaDialog(context);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                    // The dialog window is centred and sized to its content before the texts are
                    // filled in.
                    dialogWindow.setAttributes(lp);
                    TextView titleTextView = (TextView) dialog.gettitleTextView();
                    TextView textView = (TextView) dialog.gettextView();
                    Button button = (Button) dialog.getPositiveButton();
                    button.setText("确定");
                    titleTextView.setText("温馨提示");
                    textView.setText("您是否要强制撤回该商品");
                    // Confirming dismisses the dialog and then starts the withdrawal request.
                    dialog.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The position comes from the clicked button's tag, set during the
                            // most recent bind of that row.
                            DeletedAuction((Integer) views.getTag());
                        }
                    });
                    // Touching outside closes the dialog without sending anything.
                    dialog.setCanceledOnTouchOutside(true);
                    // Cancelling only dismisses the dialog; no request is made.
                    dialog.setOnNegativeListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                    break;
            }
        }

    };

    /**
     * The position is used once to fetch the entity before the asynchronous request; later changes
     * to the list do not affect which entity is sent.
     */
    private void DeletedAuction(final int position) {
        // Reads the user id from shared preferences, defaulting to an empty string if none is
        // stored.
        String Uid = (String) SPUserInfoUtil.get(context, "Uid",
                "");
        getSMSMessage = new GetSMSMessage();
        params = new RequestParams();
        // The captured entity is removed by identity in the callback rather than by index, since
        // the index may be outdated when the reply comes back.
        final AuctionManageListEntity entity = list.get(position);
        params.put("aid", entity.getAid());
        params.put("Uid", Uid);
        // The request sends the auction id, the user id and a fixed source value of 1.
        params.put("Source", 1);
        getSMSMessage.getsms(UrlUtils.Terminate, params,
                new GetSMSMessage.GetUserInfoListener() {
                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // Success is decided by the string "true" in statusCode; for any other
                        // value the server message is shown and the list is kept as is.
                        if (statusCode.equals("true")) {
                            Toast.makeText(app, "撤回成功!", Toast.LENGTH_LONG).show();
                            // Removes the first element equal to the captured entity, then redraws
                            // so the withdrawn row disappears.
                            list.remove(entity);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG)
                                    .show();
                        }

                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // On a transport failure the message is logged under the "sms" tag and
                        // also shown as a Toast.
                        Log.d("sms", statusMsg);
                        Toast.makeText(app, statusMsg, Toast.LENGTH_LONG).show();
                    }

                });
    }

}
