/*
 * Shows the device's photo albums in a grid through FolderAdapter, passing on the selection limit
 * from the intent's "max" extra, which is 16 when absent. Cancel empties the shared Bimp selection
 * before closing, while Back closes and keeps it.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.adapter.upload.FolderAdapter;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

/**
 * 相册文件夹选择界面
 */
public class ImageFile extends Activity {
	private Button bt_cancel;
	private FolderAdapter folderAdapter;
	private int MaxSize = 16; //  允许选择图片最大数

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.plugin_camera_image_file);
		 MaxSize = getIntent().getIntExtra("max", 16);
		 bt_cancel = (Button) findViewById(R.id.cancel);
		 bt_cancel.setOnClickListener(new CancelListener());
		 GridView gridView = (GridView) findViewById(R.id.fileGridView);
		 TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		 headerTitle.setText("选择相册");
		 folderAdapter = new FolderAdapter(this, this, MaxSize);
		 gridView.setAdapter(folderAdapter);
	 }
	// 返回取消
	 private class CancelListener implements View.OnClickListener {
		 @Override
		 public void onClick(View v) {
			// Discards every picture picked so far, because the selection list is shared with
			// other screens through Bimp.
			Bimp.tempSelectBitmap.clear();
			ImageFile.this.finish();
		 }
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
		 }
		 // Consumes every key, not only Back, so no key reaches the default handling.
		 return true;
	 }
}
