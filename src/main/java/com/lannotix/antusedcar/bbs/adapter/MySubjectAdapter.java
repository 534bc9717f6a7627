/*
 * Binds the current user's own forum threads to list rows. Each row shows the forum name, the
 * emoji-converted title and body, the creation time, like and reply counts, up to three thumbnails
 * and four flag labels. getView inflates a row only when no recycled view is offered, caches its
 * children in a ViewHolder kept as the row's tag, and refills every child on each call, so a
 * recycled row never keeps the previous thread's content. Every delete icon shares one click
 * listener, which learns the row from the icon's tag.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.javabean.MyThemeBean;
import com.lannotix.antusedcar.bbs.tools.FaceConversionUtil;

import java.util.List;
import java.util.Map;

/*****************************************************
 * Description :bbs 我的主题页面的适配器
 **********************************************************/
public class MySubjectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied, so the caller's later edits to this list appear once
     * notifyDataSetChanged is called.
     */
    private List<com.lannotix.antusedcar.bbs.javabean.MyThemeBean.MessageBean> list;
    /**
     * One listener is shared by every row's delete icon. It has to read the view's tag, an Integer
     * position, to tell which thread was tapped.
     */
    private View.OnClickListener cliker;
    /**
     * Passed unchanged to FaceConversionUtil when the title and body are converted.
     */
    private Map<String,String> emojiMap;

    public MySubjectAdapter(Context context, List<com.lannotix.antusedcar.bbs.javabean.MyThemeBean.MessageBean> list,
                            View.OnClickListener cliker,Map<String,String> emojiMap) {
        super();
        this.context = context;
        this.list = list;
        this.cliker = cliker;
        this.emojiMap=emojiMap;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so this is the only branch that pays for the findViewById
            // lookups below.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_subject_list_item, null);
            holder = new ViewHolder();
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);

            holder.deleteView = (ImageView) convertView.findViewById(R.id.deleteView);

            holder.likelayout = (LinearLayout) convertView.findViewById(R.id.likelayout);
            holder.Repleylayout = (LinearLayout) convertView.findViewById(R.id.Repleylayout);

            holder.mySubjectTittle1 = (TextView) convertView.findViewById(R.id.my_subject_tittle1);
            holder.mySubjectTittle2 = (TextView) convertView.findViewById(R.id.my_subject_tittle2);
            holder.hotText  = (TextView) convertView.findViewById(R.id.hot_text);
            holder.essenceText = (TextView) convertView.findViewById(R.id.essence_text);
            holder.mySubjectContent = (TextView) convertView.findViewById(R.id.my_subject_content);
            holder.LikeCount = (TextView) convertView.findViewById(R.id.LikeCount);
            holder.RepleyCount = (TextView) convertView.findViewById(R.id.RepleyCount);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.label_layout);
            holder.recommendText = (TextView) convertView.findViewById(R.id.recommend_text);
            holder.isStickText = (TextView) convertView.findViewById(R.id.stick_text);
            // Storing the holder as the tag is what lets the else branch skip every lookup for a
            // recycled row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mySubjectTittle1.setText(list.get(position).getForumName());

        SpannableString spannableString1 = FaceConversionUtil.getInstace().getExpressionString(context, list.get(position)
                .getTitle(),emojiMap);
        holder.mySubjectTittle2.setText(spannableString1);


        // Each flag is tested for exactly 1, so any other value hides its label, not only 0.
        if (list.get(position).getIsHot()==1){
            holder.hotText.setVisibility(View.VISIBLE);
        }else{
            holder.hotText.setVisibility(View.GONE);
        }

        if (list.get(position).getIsEssence()==1){
            holder.essenceText.setVisibility(View.VISIBLE);
        }else{
            holder.essenceText.setVisibility(View.GONE);
        }

        if (list.get(position).getIsStick()==1){
            holder.isStickText.setVisibility(View.VISIBLE);
        }else{
            holder.isStickText.setVisibility(View.GONE);
        }

        if (list.get(position).getIsRecommend()==1){
            holder.recommendText.setVisibility(View.VISIBLE);
        }else{
            holder.recommendText.setVisibility(View.GONE);
        }

        // The label container hides only when all four flags are 0. A flag holding some other
        // value keeps the container visible while its own label stays hidden. For example, isHot 2
        // with the other flags 0 gives a visible but empty label row.
        if (list.get(position).getIsHot()==0 && list.get(position).getIsEssence()==0
                && list.get(position).getIsStick()==0 && list.get(position).getIsRecommend()==0){
            holder.labelLayout.setVisibility(View.GONE);
        }else{
            holder.labelLayout.setVisibility(View.VISIBLE);
        }

        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, list.get(position)
                .getContent(),emojiMap);
        holder.mySubjectContent.setText(spannableString);
        holder.timeText.setText(list.get(position).getCreateTime());

        // getShowImg must not be null. An empty list hides the whole image strip and loads
        // nothing.
        if (list.get(position).getShowImg().size()==0){
            holder.imageLayout.setVisibility(View.GONE);
        }else{
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Only indexes 0 to 2 reach an image view. A fourth or later image matches none of the
            // i checks, so at most three thumbnails show.
            for(int i = 0;i<list.get(position).getShowImg().size();i++){
                if (i==0){
                    ImageLoader.getInstance().displayImage(list.get(position).getShowImg().get(0).toString(),holder.imageView1, ImageLoaderOptions.options);
                }
                if (i==1){
                    ImageLoader.getInstance().displayImage(list.get(position).getShowImg().get(1).toString(),holder.imageView2, ImageLoaderOptions.options);
                }
                if (i==2){
                    ImageLoader.getInstance().displayImage(list.get(position).getShowImg().get(2).toString(),holder.imageView3, ImageLoaderOptions.options);
                }
            }
            // Clears the slots after the last image so a recycled row does not keep the previous
            // thread's thumbnails. The pending load is cancelled first, or it could still finish
            // and draw into the view. With one image, i runs 1 and 2 and clears views 2 and 3.
            // With two images only view 3 is cleared, and with three or more the loop does not
            // run. i is at least 1 here because the list is non-empty in this branch.
            for(int i = list.get(position).getShowImg().size();i<3;i++){
                ImageView unused = i==1 ? holder.imageView2 : holder.imageView3;
                ImageLoader.getInstance().cancelDisplayTask(unused);
                unused.setImageDrawable(null);
            }
        }

        // Concatenating an empty string turns the count into a String before it is shown.
        holder.LikeCount.setText(list.get(position).getLikeCount()+"");
        holder.RepleyCount.setText(list.get(position).getRepleyCount()+"");

        // The position is rewritten on every bind because a recycled view may now stand for a
        // different row, and the shared listener relies on this tag.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(cliker);

        return convertView;

    }

    /**
     * Reassigned by each getView call and read only within that call.
     */
    private ViewHolder holder;

    /*****************************************************
     * Description :ViewHolder
     **********************************************************/
    static class ViewHolder {
        /**
         * Child views of one inflated row, looked up once and reused for every position the row is
         * recycled into.
         */
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        ImageView deleteView;
        LinearLayout likelayout;
        LinearLayout Repleylayout;

        TextView mySubjectTittle1;
        TextView mySubjectTittle2;
        TextView essenceText;
        TextView hotText;
        TextView mySubjectContent;
        TextView LikeCount;
        TextView RepleyCount;
        TextView timeText;
        TextView recommendText;
        TextView isStickText;

        LinearLayout imageLayout;
        RelativeLayout labelLayout;
    }

    private int position;

}
