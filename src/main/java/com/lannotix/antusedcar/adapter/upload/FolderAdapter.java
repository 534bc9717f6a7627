/*
 * Groups the device's image paths by parent directory and lists each directory with its image
 * count. The grouping runs once in the constructor, so images added later do not appear until a
 * new adapter is built. Tapping a row sends the folder and the selection limit back to
 * AlbumActivity and then finishes this screen.
 */
package com.lannotix.antusedcar.adapter.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹列表：设备图片按所在目录分组，点击一个目录在相册中只显示该目录的图片
 */
public class FolderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private int max;
	private List<String> folders = new ArrayList<String>();
	/**
	 * Insertion-ordered, so folders appear in the order in which their first image appears in the
	 * loaded paths.
	 */
	private Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

	public FolderAdapter(Context context, Activity activity, int max) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.max = max;
		for (String path : AlbumActivity.loadImagePaths(context)) {
			String folder = new File(path).getParent();
			Integer count = counts.get(folder);
			// Counts images per directory. The paths /a/1.jpg, /b/2.jpg and /a/3.jpg give /a=2 and
			// /b=1, listed /a first and then /b.
			counts.put(folder, count == null ? 1 : count + 1);
		}
		folders.addAll(counts.keySet());
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.plugin_camera_select_folder, parent, false);
		}
		final String folder = folders.get(position);
		((TextView) convertView.findViewById(R.id.folder_name)).setText(new File(folder).getName());
		((TextView) convertView.findViewById(R.id.folder_num)).setText(counts.get(folder) + "张");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回到已打开的相册界面（保留它返回给调用者的结果），只显示这个目录
				Intent intent = new Intent(activity, AlbumActivity.class);
				intent.putExtra("folder", folder);
				intent.putExtra("max", max);
				// Together these flags reuse an AlbumActivity already in the task and deliver this
				// intent to it instead of creating another. max is passed on so the limit survives
				// the round trip.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		return convertView;
	}
}
