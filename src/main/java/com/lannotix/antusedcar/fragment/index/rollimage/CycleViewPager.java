/*
 * setData takes image views built elsewhere together with their entities. It makes one dot per
 * real image, wires each view's click to the listener, and installs an adapter that hands the
 * views out by position. A page-change listener keeps currentPosition and the dots in step; in
 * cycle mode it jumps from an end copy to the image it copies once scrolling stops. A runnable
 * posted on the handler advances one page per interval while wheel is on. onCreateView must run
 * before setData, setWheel or setTime, because they use the views and handler it creates.
 */
package com.lannotix.antusedcar.fragment.index.rollimage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.CycleImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: a pager of the banner images with a row of dots under them. In cycle mode the views
 * carry a copy of the last image in front and of the first at the end, so the pager wraps round;
 * the listener then gets the position in those views (the first real image is 1). With wheel on
 * it turns on by itself every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(CycleImageEntity info, int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<CycleImageEntity> infos = new ArrayList<CycleImageEntity>();
	private ImageView[] indicators;
	private ImageCycleViewListener listener;
	/**
	 * Must be set before setData, which reads it to size the dots and choose the starting page.
	 */
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * Auto-turn interval in milliseconds.
	 */
	private int time = 5000;
	/**
	 * An index into views, not infos; in cycle mode 1 is the first real image.
	 */
	private int currentPosition = 0;
	private CycleViewPagerHandler handler;

	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Stops re-posting once wheel is off, there is at most one view, or the fragment has
			// no activity. Only a new setWheel(true) starts it again.
			if (isWheel && views.size() > 1 && getActivity() != null) {
				// Wraps with modulo. With 5 views in cycle mode, from 3 it moves to 4, the copy of
				// the first image, and the idle jump in onPageScrollStateChanged then lands on 1.
				viewPager.setCurrentItem((currentPosition + 1) % views.size(), true);
				handler.postDelayed(runnable, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		// setWheel and setTime post to this handler, so they depend on this method having run.
		handler = new CycleViewPagerHandler(getActivity());
		return view;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setData(List<ImageView> views, List<CycleImageEntity> list, ImageCycleViewListener listener) {
		this.views.clear();
		// The caller's list is copied, so later changes to it don't reach the pager; infos, by
		// contrast, keeps the caller's list itself.
		this.views.addAll(views);
		this.infos = list;
		this.listener = listener;
		// In cycle mode the two end copies get no dot, so 5 views give 3 dots. With fewer than 2
		// views the count goes negative and is lifted to 0 on the next line.
		int count = isCycle ? views.size() - 2 : views.size();
		indicatorLayout.removeAllViews();
		indicators = new ImageView[Math.max(count, 0)];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(getActivity());
			// The 12 by 12 size is in pixels, not density units.
			indicators[i].setLayoutParams(new LinearLayout.LayoutParams(12, 12));
			indicatorLayout.addView(indicators[i]);
		}
		for (int i = 0; i < this.views.size(); i++) {
			final int position = i;
			this.views.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CycleViewPager.this.listener != null) {
						// a copy at either end stands for the image it copies
						int shown = position;
						if (isCycle) {
							int last = CycleViewPager.this.views.size() - 1;
							shown = position == 0 ? last - 1 : position == last ? 1 : position;
						}
						// Example with 5 views, so last is 4: a click on view 0 gives shown 3 and
						// infos[2], and a click on view 4 gives shown 1 and infos[0]. Without
						// cycle, shown is both the view index and the infos index.
						CycleViewPager.this.listener.onImageClick(infos.get(isCycle ? shown - 1 : shown), shown, v);
					}
				}
			});
		}
		// Hands out the caller's own views by position, so each position needs its own ImageView;
		// destroyItem takes a view out of the container so it can be added again when it comes
		// back into range.
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return CycleViewPager.this.views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = CycleViewPager.this.views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				// In cycle mode the dot index is the page minus one. On an end copy of 5 views
				// this gives -1 or 3, so no dot lights until the idle jump lands on a real image.
				setIndicator(isCycle ? position - 1 : position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// on the copies at either end, jump without animation to the image they copy
				if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && CycleViewPager.this.views.size() > 2) {
					int last = CycleViewPager.this.views.size() - 1;
					if (currentPosition == 0) {
						// A jump without animation still reports the new page to onPageSelected,
						// which updates currentPosition and the dots.
						viewPager.setCurrentItem(last - 1, false);
					} else if (currentPosition == last) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		// Starts on the first real image: 1 in cycle mode with more than two views, otherwise 0.
		currentPosition = isCycle && views.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		// Set directly because setCurrentItem reports no selection when the item does not change,
		// for example when it stays at 0.
		setIndicator(isCycle ? currentPosition - 1 : currentPosition);
	}

	/**
	 * Lights the dot at selected in white and greys the rest; any value outside 0 to length-1
	 * leaves every dot grey.
	 */
	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundColor(i == selected ? Color.WHITE : Color.GRAY);
		}
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Any pending post is removed first, so repeated calls never queue two runnables. The
		// first turn comes one full interval after this call.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	public void setTime(int time) {
		this.time = time;
		// Re-arms the timer with the new interval if wheel is on, which restarts the countdown
		// from now.
		setWheel(isWheel);
	}

	public void setIndicatorCenter() {
		indicatorLayout.setGravity(Gravity.CENTER);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops any pending turn so the runnable does not fire after the fragment is
			// destroyed.
			handler.removeCallbacks(runnable);
		}
	}
}
