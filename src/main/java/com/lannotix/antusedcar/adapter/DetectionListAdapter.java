/*
 * Shows detection items, each with a name and a choice text, and styles the choice area from that
 * text. "请选择" keeps the default look. "正常" shows the zhengchang background with the gou image. Any
 * other text shows yichang with cha, plus a photo button unless the item's IsPicture is "0".
 * Clicks on the choice layout and the photo button go to a listener supplied by the caller, and
 * both views carry the same map with the row position and TypeID.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetectionListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private List<DetectionTypeListEntity> list;
    private Context context;
    /**
     * Replaced with the holder of the row being bound on each getView call.
     */
    private ViewHolder holder;
    private MainApplication app;
    private View.OnClickListener cliker;

    public DetectionListAdapter(Context context,
                                List<DetectionTypeListEntity> list, View.OnClickListener cliker) {
        this.context = context;
        this.list = list;
        app = (MainApplication) context.getApplicationContext();
        this.cliker = cliker;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none can be reused, and its five child views are cached
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.appearance_list_item, null);// listview_item布局部分均转换为view
            holder = new ViewHolder();// holder用来存放listview_item中的布局名称
            holder.detectImageView = (ImageView) convertView
                    .findViewById(R.id.choose_image);
            holder.detectTextView = (TextView) convertView
                    .findViewById(R.id.detection_type_item_text);
            holder.chooseLayout = (LinearLayout) convertView
                    .findViewById(R.id.choose_layout);
            holder.chooseTextView = (TextView) convertView
                    .findViewById(R.id.choose_text);
            holder.photoButton = (Button) convertView
                    .findViewById(R.id.photo_btn);

            convertView.setTag(holder);// 将holder绑定到convertview
        } else {
            holder = (ViewHolder) convertView.getTag();// 获取holder
        }
        holder.detectTextView.setText(list.get(position).getName());
        // Each bind first resets the image, background and photo button to the default look, so a
        // recycled row drops the styling of the item it showed before; the branches below then
        // override it.
        holder.detectImageView.setVisibility(View.GONE);
        holder.chooseLayout.setBackgroundResource(R.drawable.moren);
        holder.photoButton.setVisibility(View.GONE);
        holder.chooseTextView.setText(list.get(position).getTextString());
        // getTextString must not be null, because equals is called on it; the text is also shown
        // as-is in the choice view.
        if (!list.get(position).getTextString().equals("请选择")) {
            if (list.get(position).getTextString().equals("正常")) {
                holder.chooseLayout.setBackgroundResource(R.drawable.zhengchang);
                holder.detectImageView.setVisibility(View.VISIBLE);
                holder.detectImageView.setBackgroundResource(R.drawable.gou);
            } else {
                // For an abnormal item the photo button appears unless IsPicture equals "0": "1"
                // shows it, "0" keeps it hidden.
                if (!list.get(position).getIsPicture().equals("0")) {
                    holder.photoButton.setVisibility(View.VISIBLE);
                }
                holder.chooseLayout.setBackgroundResource(R.drawable.yichang);
                holder.detectImageView.setVisibility(View.VISIBLE);
                holder.detectImageView.setBackgroundResource(R.drawable.cha);
            }
        }
        // A new map is built on each bind so position and TypeID match the current item; TypeID is
        // boxed as an Integer to fit the map's type.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("position", position);
        map.put("TypeID", list.get(position).getTypeID());
        holder.chooseLayout.setTag(map);
        // The one caller listener receives both views with the same map tag, so it has to tell
        // them apart by view id.
        holder.chooseLayout.setOnClickListener(cliker);
        holder.photoButton.setTag(map);
        holder.photoButton.setOnClickListener(cliker);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(app,
                "" + list.get((Integer) view.getTag()).getPropertyNo(), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Caches a row's child views so lookups happen only when the row is first inflated.
     */
    static class ViewHolder {
        ImageView detectImageView;
        TextView detectTextView;
        TextView chooseTextView;
        LinearLayout chooseLayout;
        Button photoButton;
    }
}
