/*
 * Shows a fixed set of guide images in a ViewPager, with a start button that moves on to
 * MainActivity. initView finds the pager and the button, which initGetData and initWidgetListener
 * then use, so it must run before them. The adapter builds an ImageView for a page when it is
 * needed and removes it when the pager lets it go.
 */
package com.lannotix.antusedcar.guidepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lannotix.antusedcar.MainActivity;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;

/**
 * 引导页: shown once, on the first run (WelcomPage and ToBannerActivity clear the isFirstIn mark
 * when they open it); its pages slide by, and 立即体验 opens MainActivity.
 */
public class GuidePage extends BaseActivity {

	/**
	 * Page count and order come only from this array, so adding a drawable here adds a page.
	 */
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private ViewPager viewPager;
	private Button startButton;

	@Override
	protected int getContentViewId() {
		return R.layout.guide_page;
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		startButton = (Button) findViewById(R.id.guide_start_btn);
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void initGetData() {
		// Installed once; the pages never change while the activity lives.
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new full-bleed ImageView is built each time a page comes into range, and
				// destroyItem removes it again, so this class keeps no page views of its own.
				ImageView imageView = new ImageView(GuidePage.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(PAGES[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void initWidgetListener() {
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuidePage.this, MainActivity.class));
				// finish takes the guide off the back stack, so Back from MainActivity does not
				// return here.
				finish();
			}
		});
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void afterGetBindData(int code, Object obj) {
	}

	@Override
	protected Activity getAppActivity() {
		// Hands BaseActivity this activity itself.
		return this;
	}
}
