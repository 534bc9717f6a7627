/*
 * Lists the user's saved cars, showing name, price, emission standard, add time with mileage, and
 * a picture, and lets each row delete its entry. The delete icon's handler reads the Uid, sends
 * productId, uid and Source to UrlUtils.Delete_Collection through GetSMSMessage, and on a "true"
 * status removes the item from the list and refreshes. Any other status shows the server's message
 * as a toast, and failures are only logged. The list given to the constructor is held by
 * reference, so the caller's list shrinks with each successful delete.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.CollectionCarInfo;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<CollectionCarInfo> list;
    private Context contexts;
    private MainApplication app;
    private RequestParams params;

    /**
     * The raw List is stored in a List<CollectionCarInfo> field without a check, so its elements
     * must be CollectionCarInfo or getView throws ClassCastException. The application context must
     * be a MainApplication; it is used as the toast context.
     */
    public CollectionListAdapter(Context context, List list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        app = (MainApplication) context.getApplicationContext();
        contexts = context;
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
     * Ignores position and only asks the ListView to rebind all rows.
     */
    public void toggle(int position) {
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView collection_name;
        TextView collection_sp;
        TextView collection_lc;
        TextView collection_jg;
        TextView collection_pfbz;
        ImageView collection_IV, collection_SY, collection_delete;
    }

    /**
     * getSMSMessage, params and position_a are replaced on every delete tap, so they only describe
     * the latest request.
     */
    private GetSMSMessage getSMSMessage;
    private int position_a;

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.collection_list_item, null);
            viewHolder.collection_name = (TextView) convertView.findViewById(R.id.collection_name);
            viewHolder.collection_sp = (TextView) convertView.findViewById(R.id.collection_sp);
            viewHolder.collection_lc = (TextView) convertView.findViewById(R.id.collection_lc);
            viewHolder.collection_IV = (ImageView) convertView.findViewById(R.id.collection_IV1);
            viewHolder.collection_SY = (ImageView) convertView.findViewById(R.id.collection_IV2);
            viewHolder.collection_delete = (ImageView) convertView.findViewById(R.id.collection_delete);
            viewHolder.collection_jg = (TextView) convertView.findViewById(R.id.collection_jg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.collection_name.setText(list.get(position).getName());
        viewHolder.collection_jg.setText(list.get(position).getShopprice());
        viewHolder.collection_lc.setText(list.get(position).getEmissionStandard());
        // Joins add time and mileage with a slash and the 万公里 unit: a mileage of "3.5" shows as
        // "<addtime>/3.5万公里".
        viewHolder.collection_sp.setText(list.get(position).getAddtime() + "/" + list.get(position).getDrivingMileage() + "万公里");
        // Loads the picture asynchronously through the ImageLoader singleton with the shared
        // options; the URL is also logged on every bind.
        ImageLoader.getInstance().displayImage(list.get(position).getShowing(), viewHolder.collection_IV, ImageLoaderOptions.options);
        Log.e("zhl", "Url=" + list.get(position).getShowing());
        // The tag is reset on each bind so a recycled delete icon points to its current row, and a
        // new listener replaces the old one.
        viewHolder.collection_delete.setTag(position);
        viewHolder.collection_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no Uid is stored, the default empty string is sent as uid.
                String uid = (String) SPUserInfoUtil.get(contexts, "Uid", "");
                // The tapped item is captured so that the asynchronous success callback can find
                // the row to remove even if other rows were removed meanwhile.
                position_a = (Integer) view.getTag();
                final CollectionCarInfo item = list.get(position_a);
                getSMSMessage = new GetSMSMessage();
                params = new RequestParams();
                params.put("productId", item.getPid());
                params.put("uid", uid);
                // Source is sent as the number 1 with every delete request.
                params.put("Source", 1);
                getSMSMessage.getsms(UrlUtils.Delete_Collection, params, new GetSMSMessage.GetUserInfoListener() {
                    @Override
                    public void success(String statusCode, String SMSmessage) {
                        // The status arrives as a string and is compared with "true", so
                        // statusCode must not be null.
                        if (statusCode.equals("true")) {
                            Toast.makeText(app, "删除成功!", Toast.LENGTH_LONG).show();
                            // remove(Object) drops the first element equal to item, and
                            // notifyDataSetChanged then makes getCount and the rows match the
                            // shorter list.
                            list.remove(item);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(app, SMSmessage, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void fail(int statusCode, String statusMsg) {
                        // A failure only logs statusMsg under the tag "sms"; no toast is shown and
                        // the row stays.
                        Log.d("sms", statusMsg);
                    }
                });
            }
        });
        return convertView;
    }
}
