/*
 * Binds a list of car entries into rows of the buycar_list_item2 layout. Each row shows the name,
 * price, mileage, emission standard, first-registration time, city and an image loaded
 * asynchronously. Rows are recycled through a ViewHolder kept in the view tag, and every field is
 * rebound on each call.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.detectionreport.CarPFInfo1;
import com.lannotix.antusedcar.utils.GetSMSMessage;

import java.util.List;

public class BuyCarList2Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<CarPFInfo1.MessageBean> list;
    private MainApplication app;
    private GetSMSMessage getSMSMessage;
    private RequestParams params;
    private int position_a;
    private Context context;
    /**
     * Keeps the caller's list reference; the adapter only reads from it.
     */
    public BuyCarList2Adapter(Context context,List<CarPFInfo1.MessageBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        app = (MainApplication) context.getApplicationContext();
        this.context = context;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when nothing is offered for reuse, and the holder is stored as
        // the tag for later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.buycar_list_item2, null);
            viewHolder.pf_cx = (TextView) convertView
                    .findViewById(R.id.buycar_name);
            viewHolder.pf_jg = (TextView) convertView
                    .findViewById(R.id.buycar_price);
            viewHolder.pf_lc = (TextView) convertView
                    .findViewById(R.id.buycar_juli);
            viewHolder.pf_sp = (TextView) convertView
                    .findViewById(R.id.buycar_time);
            viewHolder.pf_tp = (ImageView) convertView
                    .findViewById(R.id.buycar_img);
     viewHolder.address = (TextView) convertView
                    .findViewById(R.id.buycar_address);
            viewHolder.pf_bz = (TextView) convertView
                    .findViewById(R.id.buycar_paifang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Removes every "市" character from the city name before showing it.
        viewHolder.address.setText(list.get(position).getCityName().replace("市", ""));
        viewHolder.pf_cx.setText(list.get(position).getName());
        viewHolder.pf_jg.setText(list.get(position).getShopprice());
        // Mileage is shown with the suffix for units of ten thousand kilometres.
        viewHolder.pf_lc.setText(list.get(position).getDrivingMileage()+"万公里");
        viewHolder.pf_bz.setText(list.get(position).getEmissionStandard());
        // Replaces "年" with "-" and drops "月" to shorten the time text; any exception, such as a
        // null time, shows "未知" instead.
        try {
            viewHolder.pf_sp.setText(list.get(position).getOnTime().replace("年","-").replace("月",""));
        } catch (Exception e) {
            viewHolder.pf_sp.setText("未知");
        }

        // The image loads asynchronously into the recycled ImageView using the shared display
        // options.
        ImageLoader.getInstance().displayImage(list.get(position).getImage(),
                viewHolder.pf_tp, ImageLoaderOptions.options);
        return convertView;
    }

    public class ViewHolder {

        TextView pf_cx;
        TextView pf_jg;
        TextView pf_lc;
        TextView pf_sp;
        ImageView pf_tp;
        TextView pf_bz;
        TextView address;
    }
}
