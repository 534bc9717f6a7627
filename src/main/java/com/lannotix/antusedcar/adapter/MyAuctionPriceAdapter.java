/*
 * Lists the user's auction bids, showing title, location, condition, prices, a thumbnail and a
 * timing area with three states. Comparing the current time with the start and end timestamps
 * picks among waiting-to-start, ended and running. In the running state the remaining seconds are
 * split into days, hours, minutes and seconds and passed to a TimeDownView in each row. The day,
 * hour, minute and second fields are shared scratch values that are fully rewritten before each
 * use in one getView call. Rows are reused through a ViewHolder tag, and every branch resets the
 * visibility of all three timing views.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.lannotix.antusedcar.entity.MyAuctionEntity;
import com.lannotix.antusedcar.utils.TimeDownView;
import com.lannotix.antusedcar.utils.TimesTamp;

import java.util.List;

/**
 * 描 述：我的竞价列表
 */
public class MyAuctionPriceAdapter extends BaseAdapter {
    private Context context;
    private List<MyAuctionEntity> list;
    private ViewHolder holder;
    /**
     * Working values for the countdown; any value left over from an earlier row is overwritten
     * before it is read.
     */
    private int day;
    private int hour;
    private int minute;
    private int second;

    public MyAuctionPriceAdapter(Context context, List<MyAuctionEntity> list) {
        this.context = context;
        this.list = list;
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

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myauction_list_item, null);
            holder = new ViewHolder();
            holder.myauction_titlename = (TextView) convertView.findViewById(R.id.myauction_titlename);
            holder.myauction_qipaijia = (TextView) convertView.findViewById(R.id.myauction_qipaijia);
            holder.myauction_chujia = (TextView) convertView.findViewById(R.id.myauction_chujia);
            holder.myauction_dangqianjia = (TextView) convertView.findViewById(R.id.myauction_dangqianjia);
            holder.myauction_image = (ImageView) convertView.findViewById(R.id.myauction_image);
            holder.timeDownView = (TimeDownView) convertView.findViewById(R.id.timedown_view);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.weikaishi);
            holder.weikaishiTextView = (TextView) convertView.findViewById(R.id.weikaishi_text);
            holder.dengdaiTextView = (TextView) convertView.findViewById(R.id.weikaishi_dengdai);
            holder.myauction_vcid = (TextView) convertView.findViewById(R.id.myauction_vcid);
            holder.myauction_cityname = (TextView) convertView.findViewById(R.id.myauction_cityname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.myauction_titlename.setText(list.get(position).getAname());
        holder.myauction_cityname.setText("所在地:" + list.get(position).getCityName());
        holder.myauction_vcid.setText("车况：" + list.get(position).getVC());
        // A base price equal to the fixed no-reserve text is shown as "no starting price";
        // anything else is shown after a label.
        if (list.get(position).getOnset().toString().equals("无底价")) {
            holder.myauction_qipaijia.setText("无起拍价");
        } else {
            holder.myauction_qipaijia.setText("起拍价：" + list.get(position).getOnset());
        }


        holder.myauction_chujia.setText("我出价：" + list.get(position).getBidMoney());
        holder.myauction_dangqianjia.setText("当前价：" + list.get(position).getNowPrice());
        // Loads the thumbnail URL into the row's image view using the app's shared display
        // options.
        ImageLoader.getInstance().displayImage(list.get(position).getShowimg(), holder.myauction_image, ImageLoaderOptions.options);


        // The start time is expected as "date time", with the date joined by '-' and the time by
        // ':'. It is split before the state check, so even an ended auction needs a start time
        // containing a space, or start_time[1] throws.
        String date = list.get(position).getStartTime();
        String[] start_time = date.split(" ");
        //month day
        String[] date1 = start_time[0].split("-");
        //hour minute
        String[] date2 = start_time[1].split(":");
        //未开始
        if (System.currentTimeMillis() < TimesTamp.getLongDate(list.get(position).getStartTime())) {
            // Waiting state: the countdown is hidden and the start time is built from date parts 1
            // and 2 and time parts 0 and 1, giving the form "MM月DD日hh时mm分" on an orange
            // background.
            holder.timeDownView.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.weikaishiTextView.setText(date1[1] + "月" + date1[2] + "日" + date2[0] + "时" + date2[1] + "分");
            holder.weikaishiTextView.setBackgroundColor(Color.parseColor("#f37400"));
            holder.weikaishiTextView.setTextColor(Color.WHITE);
            holder.dengdaiTextView.setVisibility(View.VISIBLE);
            holder.dengdaiTextView.setText("等待开拍");
            //已结束
        } else if (System.currentTimeMillis() > TimesTamp.getLongDate(list.get(position).getEndTime())) {
            // The ended state uses a grey background drawable and grey text and hides the waiting
            // label.
            holder.timeDownView.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.weikaishiTextView.setText("已结束");
            holder.weikaishiTextView.setTextColor(Color.parseColor("#666666"));
            holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
            holder.dengdaiTextView.setVisibility(View.GONE);
            //正在拍卖
        } else {
            holder.timeDownView.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.GONE);
            holder.dengdaiTextView.setVisibility(View.GONE);
            // The value is multiplied by 1000 to get milliseconds before formatting. The formatted
            // string is then split on ':' and its first three parts are parsed as integers, so it
            // must have the shape "hours:minutes:seconds".
            long endTime = list.get(position).getEndTimeSeconds();
            String time = TimesTamp.millisToStringModel(endTime * 1000L, true,
                    true, "", "", "");
            String[] btime = time.split(":");
            hour = Integer.parseInt(btime[0]);
            minute = Integer.parseInt(btime[1]);
            second = Integer.parseInt(btime[2]);

            // Whole days are taken out of the hours. For example, 50 hours becomes day 2 and hour
            // 2, while 23 hours leaves day 0.
            if (hour >= 24) {
                day = hour / 24;
                hour = hour - (day * 24);
            } else {
                day = 0;
            }
            // The order is day, hour, minute, second, which is the order passed to setTimes.
            int[] times = new int[]{day, hour, minute, second};

            // No time left gives the same grey "ended" display as the end-time branch.
            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                holder.timeDownView.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.weikaishiTextView.setText("已结束");
                holder.weikaishiTextView.setBackgroundResource(R.drawable.huidi);
                holder.weikaishiTextView.setTextColor(Color.parseColor("#666666"));
                holder.dengdaiTextView.setVisibility(View.GONE);
            } else {
                holder.timeDownView.setTimes(times);
                // setTimes always updates the values, but run is only called when isRun reports
                // false, so rebinding a recycled row does not call run again on a running view.
                if (!holder.timeDownView.isRun()) {
                    holder.timeDownView.run();
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView myauction_titlename;
        TextView myauction_chujia;
        TextView myauction_dangqianjia;
        TextView myauction_vcid;
        TextView myauction_qipaijia;
        TextView myauction_cityname;
        TextView weikaishiTextView;
        TextView dengdaiTextView; //等待拍牌界面的文字
        TimeDownView timeDownView;
        ImageView myauction_image;
        LinearLayout linearLayout;

    }
}
