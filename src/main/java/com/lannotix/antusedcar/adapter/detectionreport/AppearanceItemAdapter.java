/*
 * Presents a list of Type groups as one flat sequence of ListView rows. The first row of each
 * group is drawn as a non-clickable header and the rest as inspection items. Each group takes
 * type.size() positions. getCount sums those sizes, while getItem and getItemViewType walk the
 * groups, subtracting sizes until the position falls inside one. getView picks one of two layouts
 * by that row type and fills it from the header text or a ThreeLevelBean. It tags the choice area
 * and photo button with the row position, so the single listener passed in can tell which row was
 * tapped.
 */
package com.lannotix.antusedcar.adapter.detectionreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.entity.detectionreport.Type;

import java.util.List;

public class AppearanceItemAdapter extends BaseAdapter
{
    private Context context;
    private List<Type> mList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries nothing
     * between calls.
     */
    private ViewHolder holder;
    /**
     * One listener shared by every item row; it tells rows apart by the Integer position stored in
     * the tapped view's tag.
     */
    private View.OnClickListener click;

    public AppearanceItemAdapter(Context context,List<Type> list,View.OnClickListener click)
    {
        this.context = context;
        this.mList = list;
        this.click = click;
    }

    @Override
    public int getCount() {
        // With no list set the count stays 0 and the list view shows nothing.
        int count=0;
        if (mList != null){
            for (Type type : mList) {
                count += type.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example with group sizes 3 and 2: for position 4, 4 - 0 = 4 is not below 3, so count
        // becomes 3; then offset 1 of the second group is taken. A position past the total leaves
        // obj null.
        int count = 0;
        Object obj = null;
        for (Type type : mList) {
            int size = type.size();
            int next = position - count;
            if (next < size) {
                obj =type.getItem(next);
                break;
            }
            count += size;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever groups are added or removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // ListView only recycles a view into a row of the same type, since getViewTypeCount
        // reports two, so a reused view's holder already has the fields this branch fills in.
        switch (getItemViewType(i))
        {
            case TYPE_HEADER:
                if(view == null)
                {
                    view = LayoutInflater.from(context).inflate(R.layout.appearance_title,null);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.appearance_item_text);
                    view.setTag(holder);
                }else
                {
                    holder = (ViewHolder) view.getTag();
                }
                // For a header, getItem returns the group's offset-0 element, which is cast to
                // CharSequence for the title.
                holder.title.setText((CharSequence) getItem(i));
                break;
            case TYPE_ITEM:
                if(view == null)
                {
                    view = LayoutInflater.from(context).inflate(R.layout.appearance_content,null);
                    holder = new ViewHolder();
                    holder.detectImageView =  (ImageView) view.findViewById(R.id.choose_image);
                    holder.detectTextView = (TextView) view.findViewById(R.id.detection_type_item_text);
                    holder.chooseLayout = (LinearLayout) view.findViewById(R.id.choose_layout);
                    holder.chooseTextView = (TextView) view.findViewById(R.id.choose_text);
                    holder.photoButton = (Button) view.findViewById(R.id.photo_btn);
                    holder.choose_out_layout = (LinearLayout) view.findViewById(R.id.choose_out_layout);
                    view.setTag(holder);
                }else
                {
                    holder = (ViewHolder) view.getTag();
                }
                DetectionListData.ThreeLevelBean bean = (DetectionListData.ThreeLevelBean)getItem(i);
                holder.detectTextView.setText(bean.getName());
                // An absent answer, including the literal string "null" or an empty one, falls
                // back to the first property as the displayed choice.
                if(bean.getQuestionString() == null || bean.getQuestionString().equals("null") || bean.getQuestionString().length() == 0)
                {
                    holder.chooseTextView.setText(bean.getFristProperty());
                }else
                {
                    holder.chooseTextView.setText(bean.getQuestionString());
                }
                // Compares the shown text with the first property. A match gets the normal
                // background and no photo button. Any other answer gets the default background,
                // plus a photo button only when isPicture is 1.
                if(holder.chooseTextView.getText().equals(bean.getFristProperty()))
                {
                    holder.chooseLayout.setBackgroundResource(R.drawable.zhengchang);
                    holder.photoButton.setVisibility(View.GONE);
                }else
                {
                    holder.chooseLayout.setBackgroundResource(R.drawable.moren);
                    if(bean.getIsPicture() == 1)
                    {
                        holder.photoButton.setVisibility(View.VISIBLE);
                    }else
                    {
                        holder.photoButton.setVisibility(View.GONE);
                    }
                }
                // Tag and listener are set again on each bind because a recycled row would
                // otherwise keep the position of the row it showed before.
                holder.choose_out_layout.setTag(Integer.valueOf(i));
                holder.choose_out_layout.setOnClickListener(click);
                holder.photoButton.setTag(Integer.valueOf(i));
                holder.photoButton.setOnClickListener(click);
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two constants returned by getItemViewType, since ListView keeps one
        // recycle pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Same walk as getItem: with group sizes 3 and 2, position 3 reaches the second group at
        // offset 0 and is a header; any position not at a group start is an item.
        int count=0;
        for(Type type:mList){
            int size = type.size();
            int next = position - count;
            if(next == 0){
                return TYPE_HEADER;
            }
            count += size;
        }
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled so they ignore taps and show no selection.
        if(getItemViewType(position) == TYPE_HEADER) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row.
        return false;
    }

    private class ViewHolder
    {
        ImageView detectImageView;
        TextView detectTextView;
        TextView title;
        LinearLayout chooseLayout;
        TextView chooseTextView;
        Button photoButton;
        LinearLayout choose_out_layout;
    }
}
