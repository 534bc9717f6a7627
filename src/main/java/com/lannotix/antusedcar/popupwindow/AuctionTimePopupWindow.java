/*
 * Shows a bottom-sheet style picker of four wheels whose positions map to a date: the year wheel's
 * index is offset by firstYear, the month index equals Calendar.MONTH, and the day index is the
 * day minus one. showAtLocation with a date must run first, as it fills the year wheel and sets
 * firstYear. A changed year or month rebuilds the day wheel to that month's length. The submit
 * button turns the four indexes back into a Date for the listener.
 */
package com.lannotix.antusedcar.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.mypickerview.OnWheelChangedListener;
import com.lannotix.antusedcar.mypickerview.WheelAdapter;
import com.lannotix.antusedcar.mypickerview.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * The auction time picker from pw_auction_time: wheels of year, month, day and hour (minutes and
 * seconds are 0). showAtLocation opens it at the given date; 确定 hands the picked time to the
 * OnTimeSelectListener and closes it, 取消 closes it.
 */
public class AuctionTimePopupWindow extends PopupWindow implements View.OnClickListener {

	/** Which fields the wheels pick; the auction screens pick down to the hour. */
	public enum Type {
		YEAR_MONTH_DAY_HOURS
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/** Years the wheel offers either side of the date it opens at. */
	private static final int YEARS = 10;

	private final WheelView year, month, day, hour;
	/**
	 * The year at index 0 of the year wheel; it is 0 until showAtLocation sets it, so the wheels
	 * must not be read before that.
	 */
	private int firstYear;
	private OnTimeSelectListener timeSelectListener;

	public AuctionTimePopupWindow(Context context, Type type) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pw_auction_time, null);
		year = (WheelView) view.findViewById(R.id.auction_time_year);
		month = (WheelView) view.findViewById(R.id.auction_time_month);
		day = (WheelView) view.findViewById(R.id.auction_time_day);
		hour = (WheelView) view.findViewById(R.id.auction_time_hour);
		// Index 0 is 1月, matching Calendar's zero-based MONTH, so indexes go to and from Calendar
		// unchanged.
		month.setAdapter(new NumericAdapter(1, 12, "月"));
		hour.setAdapter(new NumericAdapter(0, 23, "时"));
		// The days follow the year and month shown.
		OnWheelChangedListener daysOfMonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar calendar = Calendar.getInstance();
				// clear() drops the current time's fields, and day 1 is set so that no day
				// overflows into the next month before the length is read; February 2024 gives 29
				// days.
				calendar.clear();
				calendar.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
				day.setAdapter(new NumericAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
			}
		};
		year.addChangingListener(daysOfMonth);
		month.addChangingListener(daysOfMonth);
		view.findViewById(R.id.auction_time_submit).setOnClickListener(this);
		view.findViewById(R.id.auction_time_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Opening at a date in 2024 sets firstYear to 2014, so the wheel holds 2014 to 2034 (21
		// items) and index YEARS, 10, is 2024.
		firstYear = calendar.get(Calendar.YEAR) - YEARS;
		year.setAdapter(new NumericAdapter(firstYear, firstYear + 2 * YEARS, "年"));
		year.setCurrentItem(YEARS);
		month.setCurrentItem(calendar.get(Calendar.MONTH));
		// The day wheel is built from the opening date's own month so its length matches before
		// the day is selected.
		day.setAdapter(new NumericAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onClick(View v) {
		// Cancel, or submit without a listener, only closes the window.
		if (v.getId() == R.id.auction_time_submit && timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			// Indexes year 10, month 2, day 4, hour 9 with firstYear 2014 give 5 March 2024
			// 09:00:00; clear() leaves milliseconds at 0.
			calendar.set(firstYear + year.getCurrentItem(), month.getCurrentItem(),
					day.getCurrentItem() + 1, hour.getCurrentItem(), 0, 0);
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
		dismiss();
	}

	/** The numbers min..max, two digits each, followed by label. */
	private static class NumericAdapter implements WheelAdapter {
		private final int min, max;
		private final String label;

		NumericAdapter(int min, int max, String label) {
			this.min = min;
			this.max = max;
			this.label = label;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// %02d pads one-digit numbers, so month 5 shows 05月, while four-digit years are
			// unchanged.
			return String.format("%02d", min + index) + label;
		}

		@Override
		public int getMaximumLength() {
			// The widest text, such as 23 plus 时, is three characters.
			return String.valueOf(max).length() + label.length();
		}
	}
}
