/*
 * Displays contract orders, each with order number, payment status, name, hsj, transfer status,
 * service charge, auction price, time and an image. Clicks on the xiazai and chakan layouts of
 * every row go to one listener supplied by the caller. Both layouts carry the row position in
 * their tag, so that listener has to tell them apart by view id and read the position back as an
 * Integer. The adapter holds no click or selection state of its own.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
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
import com.lannotix.antusedcar.entity.ContractManageEntity;

import java.util.List;

public class ContractManageAdapter extends BaseAdapter {
    private List<ContractManageEntity> list;
    private Context context;
    /**
     * Replaced with the holder of the row being bound on each getView call.
     */
    ViewHolder holder;
    private View.OnClickListener cliker;

    public ContractManageAdapter(Context context, List<ContractManageEntity> list, View.OnClickListener cliker) {
        super();
        this.context = context;
        this.list = list;
        this.cliker = cliker;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are inflated only when none can be reused, and their child views are cached in the
        // tag so findViewById runs once per row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.contract_list_item, null);
            holder = new ViewHolder();
            holder.ordernum = (TextView) view.findViewById(R.id.order_number);
            holder.status = (TextView) view.findViewById(R.id.order_state);
            holder.name = (TextView) view.findViewById(R.id.order_name);
            holder.hsj = (TextView) view.findViewById(R.id.order_heshouprice);
            holder.guohustate = (TextView) view.findViewById(R.id.guohu_state);
            holder.servicePrice = (TextView) view.findViewById(R.id.fuwu_price);
            holder.auctionPrice = (TextView) view.findViewById(R.id.jingpai_price);
            holder.time = (TextView) view.findViewById(R.id.order_time);
            holder.showimg = (ImageView) view.findViewById(R.id.order_showimg);
            holder.xiazai = (LinearLayout) view.findViewById(R.id.xiazai_layout);
            holder.chakan = (LinearLayout) view.findViewById(R.id.chakan_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each value is joined with a fixed label as returned, so an hsj of "50000" shows as
        // 合手价:50000元, and a null value prints as "null".
        holder.ordernum.setText("合同编号:" + list.get(i).getOrderNo());
        holder.status.setText("支付状态:" + list.get(i).getStatus());
        holder.name.setText(list.get(i).getAname());
        holder.hsj.setText("合手价:" + list.get(i).getHsj() + "元");
        holder.guohustate.setText("过户状态:" + list.get(i).getTransfer());
        holder.servicePrice.setText("服务费:" + list.get(i).getServiceCharge() + "元");
        // Unlike hsj and the service charge, the auction price gets no 元 suffix.
        holder.auctionPrice.setText("竞拍价格:" + list.get(i).getNowPrice());
        holder.time.setText(list.get(i).getOrderTime());
        ImageLoader.getInstance().displayImage(list.get(i).getShowimg(), holder.showimg, ImageLoaderOptions.options);
        // Tags are reset on each bind because rows are recycled; the same caller listener instance
        // is set on both layouts of every row.
        holder.xiazai.setTag(i);
        holder.chakan.setTag(i);
        holder.xiazai.setOnClickListener(cliker);
        holder.chakan.setOnClickListener(cliker);
        return view;
    }

    public class ViewHolder {
        TextView ordernum;
        TextView status;
        TextView name;
        TextView hsj;
        TextView guohustate;
        TextView servicePrice;
        TextView auctionPrice;
        TextView time;
        ImageView showimg;
        LinearLayout xiazai, chakan;
    }
}
