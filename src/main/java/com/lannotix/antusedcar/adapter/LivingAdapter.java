/*
 * Renders a feed of comma-separated text records as colored text rows. Each string holds the
 * fields text, name, separator and type, and the type chooses the layout. Type "1" shows the name
 * and separator plus a clickable icon whose tag is the row position, so the single listener from
 * the constructor can tell rows apart. Type "0" hides the icon and appends the text field. Name
 * and text are colored orange and the separator grey by building spans over the joined string.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

import java.util.List;

public class LivingAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;
    /**
     * One listener is shared by every row's icon; it reads the position from the clicked view's
     * tag.
     */
    private View.OnClickListener onClickListener;

    public LivingAdapter(Context context, List<String> list, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.living_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_voice_ripple);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String str = list.get(i);
        // An empty record skips all binding for that row.
        if (!str.equals("")) {
            // fields: [0] text, [1] name, [2] separator text, [3] type
            String[] strings = str.split(",");
            // The type is the fourth field, so a record needs at least four parts. String.split
            // drops trailing empty parts, so "a,b,c," yields only three, and reading index 3
            // throws ArrayIndexOutOfBoundsException.
            String type = strings[3];
            if (type != null && type.equals("1")) {
                viewHolder.imageView.setVisibility(View.VISIBLE);

                // The text field is left out for this type. For "hi,Tom,: ,1" the row shows "Tom:
                // ".
                viewHolder.name.setText(strings[1] + strings[2]);
                SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.name.getText().toString());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ef511a"));
                // Span offsets come from the field lengths. In the example, orange covers 0 to 3
                // ("Tom") and grey covers 3 to 5 (": ").
                builder.setSpan(orangeSpan, 0, strings[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(greySpan, strings[1].length(), strings[1].length() + strings[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.name.setText(builder);

                // The row position is stored on the icon so the shared click listener can find the
                // record that was tapped.
                viewHolder.imageView.setTag(i);
                viewHolder.imageView.setOnClickListener(onClickListener);
            } else if (type.equals("0")) {
                viewHolder.imageView.setVisibility(View.GONE);

                viewHolder.name.setText(strings[1] + strings[2] + strings[0]);
                // Spans are only applied when the joined text holds more than whitespace;
                // otherwise the plain text set above stays.
                if (!viewHolder.name.getText().toString().trim().equals("")) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.name.getText().toString());
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ef511a"));
                    builder.setSpan(orangeSpan, 0, strings[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(greySpan, strings[1].length(), strings[1].length() + strings[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A third orange span covers the text field appended last. For "hi,Tom,: ,0"
                    // the text is "Tom: hi", colored orange 0 to 3, grey 3 to 5 and orange 5 to 7.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef511a")), strings[1].length() + strings[2].length(), strings[1].length() + strings[2].length()
                            + strings[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.name.setText(builder);
                }
            }
        }
        return convertView;
    }


    static class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
        ImageView imageView;
    }
}
