/*
 * Shows every device image, or only those in the "folder" extra's directory, as a grid whose check
 * boxes mirror the shared Bimp.tempSelectBitmap list. Tapping toggles a path in that list
 * directly, so the choice outlives this screen and is what the caller finds after RESULT_OK.
 * Because the activity can be reached again through onNewIntent with another folder, loadPhotos
 * rereads the extras on every load. onResume redraws the grid and the counter from the shared list
 * whenever the screen returns.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从设备的图片中选择照片，直接加入或移出Bimp.tempSelectBitmap，最多到"max"张
 * （默认16，与ImageFile相同）。"相册"按钮打开ImageFile选择目录，"完成"返回调用者。
 */
public class AlbumActivity extends Activity {
	/** 缩略图的最长边（像素） */
	private static final int THUMBNAIL_SIZE = 300;

	/**
	 * Read from the current intent on every load, so a new intent can change the limit.
	 */
	private int max;
	/**
	 * Paths in grid order; a grid position indexes straight into it.
	 */
	private List<String> paths = new ArrayList<String>();
	private BaseAdapter adapter;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		((TextView) findViewById(R.id.headerTitle)).setText("选择图片");
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No data is put in the result; the choice is left in Bimp.tempSelectBitmap.
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.album_folder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlbumActivity.this, ImageFile.class);
				// Passes the limit on so ImageFile works to the same cap.
				intent.putExtra("max", max);
				startActivity(intent);
			}
		});
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		adapter = new AlbumGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(paths.get(position));
			}
		});
		loadPhotos();
	}

	/** ImageFile中选了目录后回到这里 **/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before loadPhotos, which reads max and folder through getIntent();
		// without it the old folder would load again.
		setIntent(intent);
		loadPhotos();
	}

	/** ImageFile的取消会清空已选照片 **/
	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
		updateOkButton();
	}

	private void loadPhotos() {
		max = getIntent().getIntExtra("max", 16);
		String folder = getIntent().getStringExtra("folder");
		// Cleared first so a folder change replaces the grid instead of adding to it.
		paths.clear();
		for (String path : loadImagePaths(this)) {
			// A null folder keeps every image; otherwise the path's parent directory must equal
			// folder exactly, so images in subfolders are left out.
			if (folder == null || folder.equals(new File(path).getParent())) {
				paths.add(path);
			}
		}
		adapter.notifyDataSetChanged();
		updateOkButton();
	}

	/** 点击选中或取消一张图片，已有max张时不能再选 **/
	private void toggle(String path) {
		// Matched by path, so any entry already in the shared list with the same path counts as
		// selected.
		int index = indexOfSelected(path);
		if (index >= 0) {
			Bimp.tempSelectBitmap.remove(index);
		} else if (Bimp.tempSelectBitmap.size() >= max) {
			Toast.makeText(this, "已到最大张数", Toast.LENGTH_SHORT).show();
			return;
		} else {
			ImageBean imageBean = new ImageBean();
			imageBean.setImagePath(path);
			// The bean holds the downsampled thumbnail, not the full image.
			imageBean.setBitmap(thumbnail(path));
			Bimp.tempSelectBitmap.add(imageBean);
		}
		adapter.notifyDataSetChanged();
		updateOkButton();
	}

	private int indexOfSelected(String path) {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			if (path.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	private void updateOkButton() {
		okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + max + ")");
	}

	/** 设备上所有图片的路径，新的在前 **/
	public static List<String> loadImagePaths(Context context) {
		List<String> list = new ArrayList<String>();
		// Only the DATA column is requested, newest DATE_ADDED first; a null cursor gives an empty
		// list.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			cursor.close();
		}
		return list;
	}

	private static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the size into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles inSampleSize while the next halving still reaches 300; e.g. a 4000-pixel long
		// side gives 2000, 1000, 500, then 250 stops, so the sample is 8 and the decoded side is
		// 500. With integer division, a source under 600 pixels is decoded at full size.
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private class AlbumGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(
						R.layout.plugin_camera_select_imageview, parent, false);
			}
			String path = paths.get(position);
			((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(thumbnail(path));
			((CheckBox) convertView.findViewById(R.id.choosedbt)).setChecked(indexOfSelected(path) >= 0);
			return convertView;
		}
	}
}
