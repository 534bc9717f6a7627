/*
 * Draws the post editor's photo grid from the shared static Bimp1.tempSelectBitmap, which is read
 * again on every getCount and getView call, so the grid follows that list after
 * notifyDataSetChanged. Positions below the list size show photos, and the two positions after
 * them show the add and camera images while fewer than max photos are held.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.tools.Bimp1;
import com.lannotix.antusedcar.entity.ImageBean;

/**
 * 发帖已上传的照片网格：先是Bimp1.tempSelectBitmap中的照片，未满max张时后面是
 * 添加格（位置size，去相册）和拍照格（位置size + 1）。
 */
public class PictureChooseAdapter extends BaseAdapter {

    private Context context;
    private int max;

    public PictureChooseAdapter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public int getCount() {
        int size = Bimp1.tempSelectBitmap.size();
        // With max 9, 3 photos give 5 cells (photos 0 to 2, add at 3, camera at 4), while 9 photos
        // give 9 cells and no add or camera cell.
        return size < max ? size + 2 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add and camera cells have no item, so they return null.
        return position < Bimp1.tempSelectBitmap.size() ? Bimp1.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_picture_choose_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.bbs_choose_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int size = Bimp1.tempSelectBitmap.size();
        // Comparing against the current size keeps the add cell right after the last photo; once
        // the size reaches max, getCount stops at size and these two branches are never reached.
        if (position == size) {
            holder.image.setImageResource(R.drawable.add);
        } else if (position == size + 1) {
            holder.image.setImageResource(R.drawable.bbs_camera);
        } else {
            ImageBean bean = Bimp1.tempSelectBitmap.get(position);
            // 拍照的照片带缩略图，相册选的只有路径
            if (bean.getBitmap() != null) {
                holder.image.setImageBitmap(bean.getBitmap());
            } else {
                ImageLoader.getInstance().displayImage("file://" + bean.getImagePath(), holder.image);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
