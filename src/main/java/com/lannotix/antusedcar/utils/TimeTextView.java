/*
 * Holds the seconds left and shows them; the view itself is the Runnable it posts to itself once a
 * second.
 */
package com.lannotix.antusedcar.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An auction's count-down. setTimes takes {days, hours, minutes, seconds} left; run() shows them
 * as "1天02时03分04秒" and then takes off one second a second until none is left. setTimes on a
 * running view changes the time it counts down from.
 */
public class TimeTextView extends TextView implements Runnable {

	private long seconds;
	private boolean run;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimes(int[] times) {
		// {1, 2, 3, 4} gives ((24 + 2) * 60 + 3) * 60 + 4 = 93784 seconds; the array needs at
		// least four entries.
		seconds = ((times[0] * 24L + times[1]) * 60 + times[2]) * 60 + times[3];
		setText(format(seconds));
	}

	public boolean isRun() {
		return run;
	}

	@Override
	public void run() {
		setText(format(seconds));
		// At 0 the text shows 0天00时00分00秒, run turns false and no further tick is posted.
		run = seconds > 0;
		if (run) {
			seconds--;
			postDelayed(this, 1000);
		}
	}

	static String format(long seconds) {
		return String.format("%d天%02d时%02d分%02d秒", seconds / 86400, seconds / 3600 % 24,
				seconds / 60 % 60, seconds % 60);
	}
}
