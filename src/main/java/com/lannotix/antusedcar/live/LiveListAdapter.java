/*
 * Supplies LiveListActivity's rows from a list of MessageBean items, showing each item's creator,
 * state, title and picture.
 */
package com.lannotix.antusedcar.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.base.MainApplication;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    /**
     * Stored by reference, so changes the activity makes to the same list show up after
     * notifyDataSetChanged.
     */
    private List<LiveVideoListBean.MessageBean> message;
    private MainApplication app;

    public LiveListAdapter(MainApplication app, List<LiveVideoListBean.MessageBean> messages){
        message = messages;
        this.app = app;
    }

    @Override
    public int getCount() {
        return message.size();
    }

    @Override
    public Object getItem(int position) {
        return message.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id is not tied to an item once the list is cleared or
        // reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no view is offered for reuse; its ViewHolder, kept in the
        // tag, holds the four child views so a reused row skips findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(app.getContext()).inflate(R.layout.item_live_listview, null);
            holder = new ViewHolder();
            holder.createPerson = (TextView) convertView.findViewById(R.id.text_live_item_nickname);
            holder.state = (TextView) convertView.findViewById(R.id.text_live_item_state);
            holder.title = (TextView) convertView.findViewById(R.id.text_live_title);
            holder.image = (ImageView) convertView.findViewById(R.id.image_live_item_show);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        LiveVideoListBean.MessageBean messageBean = message.get(position);
        holder.createPerson.setText(messageBean.getCreatePerson());
        holder.state.setText(messageBean.getState());
        holder.title.setText(messageBean.getTitle());

        // The picture is requested by URL from the shared ImageLoader with the app-wide display
        // options on every bind, reused rows included.
        ImageLoader.getInstance().displayImage(messageBean.getLivePictures(), holder.image, ImageLoaderOptions.options);

        return convertView;
    }


    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView createPerson;
        TextView state;
    }
}
