/*
 * Shows the selected photos full-screen in a ViewPager, starting at the page given by the "ID"
 * extra, with a "current/total" counter. The page list is the shared static selection list itself:
 * Bimp1's when "fromBBS" is set, Bimp's otherwise. Deleting a page therefore removes the photo
 * from that list for every screen that reads it. The pager adapter reads the list live and reports
 * every page as changed, so after a deletion all pages are rebuilt from the shorter list.
 */
package com.lannotix.antusedcar.activity.uploadphoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.tools.Bimp1;
import com.lannotix.antusedcar.entity.ImageBean;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;

import java.util.List;

/**
 * 已选照片的预览，从第"ID"张开始，可删除当前照片。
 * "fromBBS"时预览发帖界面已上传的照片（Bimp1），只看不删：发帖界面长按删除时同时删掉对应的图片地址。
 */
public class GalleryActivity extends Activity {
	/**
	 * This is the same object as the static selection list, not a copy, so removals here show up
	 * wherever that list is used.
	 */
	private List<ImageBean> list;
	private ViewPager pager;
	private TextView positionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		boolean fromBBS = getIntent().getBooleanExtra("fromBBS", false);
		list = fromBBS ? Bimp1.tempSelectBitmap : Bimp.tempSelectBitmap;
		positionText = (TextView) findViewById(R.id.gallery_position);
		findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View delButton = findViewById(R.id.gallery_del);
		delButton.setVisibility(fromBBS ? View.GONE : View.VISIBLE);
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pager is assigned further down, but this runs only on a click, after onCreate
				// has set it. For example, deleting page 2 of 3 leaves 2 photos.
				list.remove(pager.getCurrentItem());
				// Closing once the last photo is gone avoids an empty pager and a counter reading
				// "1/0".
				if (list.isEmpty()) {
					finish();
					return;
				}
				pager.getAdapter().notifyDataSetChanged();
				showPosition();
			}
		});
		pager = (ViewPager) findViewById(R.id.gallery_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GalleryActivity.this);
				imageView.setImageBitmap(list.get(position).getBitmap());
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			/** 删除后重建所有页 **/
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes ViewPager destroy and recreate every page on
				// notifyDataSetChanged; otherwise pages after the removed one would keep their old
				// bitmaps.
				return POSITION_NONE;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition();
			}
		});
		// ViewPager clamps an out-of-range index to the valid pages. The explicit showPosition
		// below is needed because onPageSelected does not fire when page 0 is already current.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		showPosition();
	}

	private void showPosition() {
		// The counter is one-based: item 0 of 4 photos shows "1/4".
		positionText.setText((pager.getCurrentItem() + 1) + "/" + list.size());
	}
}
