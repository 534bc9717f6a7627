/*
 * Shows car brands as list rows, each built from a string map with FirstLetter, BrandName and
 * BrandLogo keys. getView reuses recycled rows through a ViewHolder tag. It shows a letter header
 * and divider only for rows whose FirstLetter is non-empty, and it loads the logo from its URL
 * with the shared Universal Image Loader options.
 */
package com.lannotix.antusedcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") 
public class AdvancedListAdapter extends BaseAdapter {
	private List<Map<String, String>> data ;
	private LayoutInflater layoutInflater;  
	
    public class ViewHolder{
    	TextView FirstLetter;
        ImageView pinpai_image;
        TextView pinpai_text;
        ImageView xian;
    }
    public AdvancedListAdapter(Context context,List<Map<String, String>> data){  
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);   
    }  
    
	
	@Override
	public int getCount() { //元素的个数
		return data.size();
	}

	@Override
	public Object getItem(int position) { //获取数据集中与index对应的数据项
		return data.get(position);
	}

	@Override
	public long getItemId(int position) { //获取指定行对应的ID
		// Row ids are just positions, so they do not stay attached to a brand when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;    
        if(convertView == null){
        	viewHolder = new ViewHolder();     
            convertView = layoutInflater.inflate(R.layout.car_pinpai_item, null);
            viewHolder.pinpai_image = (ImageView)convertView.findViewById(R.id.pinpai_image);
            viewHolder.pinpai_text = (TextView) convertView.findViewById(R.id.pinpai_text);
            viewHolder.FirstLetter = (TextView) convertView.findViewById(R.id.FirstLetter);	
            viewHolder.xian = (ImageView)convertView.findViewById(R.id.xian);
            convertView.setTag(viewHolder);
        }else{  
            viewHolder = (ViewHolder)convertView.getTag();  
        }  
        // A missing FirstLetter or BrandName key makes the map return null, and toString then
        // throws, so every map needs both keys. An empty letter marks a row without a header, so
        // the letter and the divider are both hidden.
        if (0==data.get(position).get("FirstLetter").toString().length()) {
        	viewHolder.FirstLetter.setVisibility(View.GONE);
            viewHolder.xian.setVisibility(View.GONE);
		} else {
			// Both views are made visible again here because a recycled row may have hidden them
			// for an earlier entry.
			viewHolder.FirstLetter.setVisibility(View.VISIBLE);
			viewHolder.FirstLetter.setText(data.get(position).get("FirstLetter").toString());
            viewHolder.xian.setVisibility(View.VISIBLE);
			
		}
        
        viewHolder.pinpai_text.setText(data.get(position).get("BrandName").toString());
        // The local drawable is set first so a recycled row does not keep showing the previous
        // brand's logo while the new one loads.
        viewHolder.pinpai_image.setImageResource(R.drawable.ditu);
        ImageLoader.getInstance().displayImage(data.get(position).get("BrandLogo"),viewHolder.pinpai_image,ImageLoaderOptions.options);
		return convertView;
	}  

}
