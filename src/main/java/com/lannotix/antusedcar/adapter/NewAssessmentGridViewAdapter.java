/*
 * Fills a grid with one cell per one-level region of an AppearenceNewPingGu. Each cell shows the
 * region name, the number of two-level entries that share its rid, and either a gray or a red
 * icon. getView counts those entries, picks an icon pair by region name, and chooses the
 * highlighted style when the name is in the static lists of NewAssessmentActivity or
 * NewAssessmentUpdateActivity. Those lists are checked each time a cell is bound, so the highlight
 * follows their contents at that moment.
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

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentActivity;
import com.lannotix.antusedcar.activity.assessmentNew2up.NewAssessmentUpdateActivity;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;

public class NewAssessmentGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds both the one-level regions that become cells and the two-level entries counted under
     * them; getCount and getView read it on each call rather than caching anything.
     */
    private AppearenceNewPingGu appearenceNewPingGu;

    public NewAssessmentGridViewAdapter(Context context, AppearenceNewPingGu appearenceNewPingGu) {
        this.context = context;
        this.appearenceNewPingGu = appearenceNewPingGu;
    }


    public String TAG = "MyGrideViewAdapter";
    /**
     * Reassigned on every getView call, so it only refers to the current cell's views while that
     * call runs.
     */
    private NewAssessmentGridViewAdapter.ViewHolder holder;

    @Override
    public int getCount() {
        // One cell per one-level region; getItem and getView index the same list, so a position is
        // valid for all three.
        return appearenceNewPingGu.getOneLevel().size();
    }

    @Override
    public Object getItem(int position) {
        return appearenceNewPingGu.getOneLevel().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the one-level list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled view; the holder is stored as
            // the view's tag so recycled cells skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_assessment_gridview, null);
            holder = new NewAssessmentGridViewAdapter.ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text_chetou);
            holder.imageView_gray = (ImageView) convertView.findViewById(R.id.item_image_gray);
            holder.imageView_red = (ImageView) convertView.findViewById(R.id.item_image_red);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_new_assessment);
            convertView.setTag(holder);
        } else {
            holder = (NewAssessmentGridViewAdapter.ViewHolder) convertView.getTag();
        }

        // 统计属于该一级区域的二级项数量
        int twoLevelCount = 0;
        // Scans every two-level entry for each cell, so the cost grows with grid size times
        // two-level count; e.g. a region with rid 3 and four two-level entries whose rid is 3 gets
        // a count of 4.
        int i = 0;
        int size = appearenceNewPingGu.getTwoLevel().size();
        AppearenceNewPingGu.OneLevelBean oneLevelBean = appearenceNewPingGu.getOneLevel().get(position);
        while (i < size) {
            if (oneLevelBean.getRid() == appearenceNewPingGu.getTwoLevel().get(i).getRid()) {
                twoLevelCount++;
            }
            i++;
        }

        // The region name must not be null, since both the equals check and the string switch
        // below dereference it.
        String regionName = oneLevelBean.getRegionName();
        //如果是车况评级，不显示数量
        if (regionName.equals("车况评级")) {
            holder.textView.setText(regionName);
        } else {
            // For any other region the label becomes name plus count, e.g. "车头区" with 4 entries
            // shows "车头区(4)".
            holder.textView.setText(regionName + "(" + twoLevelCount + ")");
        }

        // Gray text and background are applied first as defaults; the highlight check further down
        // sets both again either way.
        holder.textView.setTextColor(context.getResources().getColor(R.color.gary));
        holder.linearLayout.setBackgroundResource(R.drawable.shape_new_pinggubaogao_gary);
        // Each known region name maps to a gray and a red drawable; any name not listed falls to
        // the default pair, so an unexpected region still gets icons.
        switch (regionName) {
            case "车头区":
                holder.imageView_gray.setImageResource(R.drawable.chetou_gary);
                holder.imageView_red.setImageResource(R.drawable.chetou);
                break;
            case "左前车身":
                holder.imageView_gray.setImageResource(R.drawable.zuoqiancheshen_gary);
                holder.imageView_red.setImageResource(R.drawable.zuoqiancheshen);
                break;
            case "左前车门":
                holder.imageView_gray.setImageResource(R.drawable.zuoqianchemen_gary);
                holder.imageView_red.setImageResource(R.drawable.zuoqianchemen);
                break;
            case "驾驶室":
                holder.imageView_gray.setImageResource(R.drawable.jiashishi_gary);
                holder.imageView_red.setImageResource(R.drawable.jiashishi);
                break;
            case "高科技配":
                holder.imageView_gray.setImageResource(R.drawable.gaokejipei_gary);
                holder.imageView_red.setImageResource(R.drawable.gaokejipei);
                break;
            case "左后车门":
                holder.imageView_gray.setImageResource(R.drawable.zuohouchemen_gary);
                holder.imageView_red.setImageResource(R.drawable.zuohouchemen);
                break;
            case "左后车身":
                holder.imageView_gray.setImageResource(R.drawable.zuohoucheshen_gary);
                holder.imageView_red.setImageResource(R.drawable.zuohoucheshen);
                break;
            case "后备箱":
                holder.imageView_gray.setImageResource(R.drawable.houbeixiang_gary);
                holder.imageView_red.setImageResource(R.drawable.houbeixiang);
                break;
            case "右后车身":
                holder.imageView_gray.setImageResource(R.drawable.youhoucheshen_gary);
                holder.imageView_red.setImageResource(R.drawable.youhoucheshen);
                break;
            case "右后车门":
                holder.imageView_gray.setImageResource(R.drawable.youhouchemen_gary);
                holder.imageView_red.setImageResource(R.drawable.youhouchemen);
                break;
            case "右前车门":
                holder.imageView_gray.setImageResource(R.drawable.youqianchemen_gary);
                holder.imageView_red.setImageResource(R.drawable.youqianchemen);
                break;
            case "右前车身":
                holder.imageView_gray.setImageResource(R.drawable.youqiancheshen_gary);
                holder.imageView_red.setImageResource(R.drawable.youqiancheshen);
                break;
            case "车身顶部":
                holder.imageView_gray.setImageResource(R.drawable.cheshendingbu_gary);
                holder.imageView_red.setImageResource(R.drawable.cheshendingbu);
                break;
            case "车身骨架":
                holder.imageView_gray.setImageResource(R.drawable.cheshengujia_gary);
                holder.imageView_red.setImageResource(R.drawable.cheshengujia);
                break;
            case "发动机舱":
                holder.imageView_gray.setImageResource(R.drawable.fadongjicang_gary);
                holder.imageView_red.setImageResource(R.drawable.fadongjicang);
                break;
            case "改装说明":
                holder.imageView_gray.setImageResource(R.drawable.gaizhuangshuoming_gary);
                holder.imageView_red.setImageResource(R.drawable.gaizhuangshuoming);
                break;
            case "车况评级":
                holder.imageView_gray.setImageResource(R.drawable.chekuangpingji_gary);
                holder.imageView_red.setImageResource(R.drawable.chekuangpingji);
                break;
            case "综合描述":
                holder.imageView_gray.setImageResource(R.drawable.zonghemiaoshu_gary);
                holder.imageView_red.setImageResource(R.drawable.zonghemiaoshu);
                break;
            default:
                holder.imageView_gray.setImageResource(R.drawable.moren_fxp_gary);
                holder.imageView_red.setImageResource(R.drawable.moren_fxp);
                break;
        }
        // A region counts as highlighted if either activity's static list contains its name. Both
        // branches set text color, background and both icon visibilities, so a recycled cell never
        // keeps the previous region's state.
        if (!(NewAssessmentActivity.list.contains(regionName) || NewAssessmentUpdateActivity.list.contains(regionName))) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gary));
            holder.linearLayout.setBackgroundResource(R.drawable.shape_new_pinggubaogao_gary);
            holder.imageView_gray.setVisibility(View.VISIBLE);
            holder.imageView_red.setVisibility(View.GONE);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.erji_topbar));
            holder.linearLayout.setBackgroundResource(R.drawable.shape_new_pinggubaogao);
            holder.imageView_gray.setVisibility(View.GONE);
            holder.imageView_red.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one cell so they are looked up only when the cell is first
     * inflated.
     */
    static class ViewHolder {
        ImageView imageView_gray;
        ImageView imageView_red;
        TextView textView;
        LinearLayout linearLayout;
    }
}
