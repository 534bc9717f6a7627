/*
 * Lists orders awaiting car payment, each with number, time, name, hsj price, amount still due, an
 * image, and a check image chosen from the item's state flag. Taps on the selection layout go to a
 * listener supplied by the caller, with the row position in the view's tag. The adapter never
 * changes the state flag itself, so the check image only changes after the caller updates the item
 * and the list is rebound.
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
import com.lannotix.antusedcar.entity.DaifuchekuanEntity;

import java.util.List;

public class DaifuMoneyAdapter extends BaseAdapter {

    private List<DaifuchekuanEntity> list;
    private Context context;
    /**
     * Replaced with the holder of the row being bound on each getView call.
     */
    ViewHolder holder;
    private View.OnClickListener cliker;

    public DaifuMoneyAdapter(Context context, List<DaifuchekuanEntity> list, View.OnClickListener cliker) {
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
        // A new row is inflated only when there is none to reuse, and its child views are looked
        // up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.daifuchekuan_list_item, null);
            holder = new ViewHolder();
            holder.bianhao = (TextView) view.findViewById(R.id.daifukuan_num);
            holder.time = (TextView) view.findViewById(R.id.daifukuan_time);
            holder.name = (TextView) view.findViewById(R.id.daifukuan_name);
            holder.cjprice = (TextView) view.findViewById(R.id.daifukuan_cjprice);
            holder.daifumoney = (TextView) view.findViewById(R.id.daifukuan_price);
            holder.selectimg = (ImageView) view.findViewById(R.id.daifukuan_select);
            holder.showimg = (ImageView) view.findViewById(R.id.daifukuan_showimg);
            holder.xuanzeLayout = (LinearLayout) view.findViewById(R.id.xuanze_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bianhao.setText("编号:" + list.get(i).getOrderNo());
        holder.time.setText(list.get(i).getOrderTime());
        holder.name.setText(list.get(i).getAname());
        // hsj is parsed as a double and printed with Double's formatting, so "50000" shows as
        // 50000.0元; a null or non-numeric value makes getView throw.
        holder.cjprice.setText("合手价格:" + Double.parseDouble(list.get(i).getHsj()) + "元");
        // The amount due is shown as returned, with no parsing.
        holder.daifumoney.setText("待付车款:" + list.get(i).getTobePaid() + "元");
        ImageLoader.getInstance().displayImage(list.get(i).getShowimg(), holder.showimg, ImageLoaderOptions.options);
        // True shows xuanzhongkuang and false shows morenkuang, and the image is set on every bind
        // so a recycled row shows the right state.
        if (list.get(i).getState()) {
            holder.selectimg.setImageResource(R.drawable.xuanzhongkuang);
        } else {
            holder.selectimg.setImageResource(R.drawable.morenkuang);
        }
        // The position tag lets the caller's listener find the tapped item; it is rewritten on
        // each bind because rows are recycled.
        holder.xuanzeLayout.setTag(i);
        holder.xuanzeLayout.setOnClickListener(cliker);
        return view;
    }

    public class ViewHolder {
        TextView time;
        TextView bianhao;
        TextView name;
        TextView cjprice;
        TextView daifumoney;
        ImageView selectimg;
        ImageView showimg;
        LinearLayout xuanzeLayout;
    }
}
