/*
 * Converts between the server's date-time text and epoch milliseconds in the device's default time
 * zone, and formats durations; each call makes its own SimpleDateFormat.
 */
package com.lannotix.antusedcar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the API's "yyyy-MM-dd HH:mm:ss" times and milliseconds.
 */
public class TimesTamp {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or 0 when the text is no such time.
	 */
	public static long getLongDate(String time) {
		try {
			// The format is lenient by default, so a month of 13 rolls into the next year instead
			// of failing.
			return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The same as getLongDate, as text.
	 */
	public static String switchTimeChuo(String time) {
		return String.valueOf(getLongDate(time));
	}

	/**
	 * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String timesSec(long millis) {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * A duration as hours, minutes and seconds. Hours are not folded into days. Each part is
	 * followed by its unit text; an empty unit puts ":" between the parts instead, so
	 * (millis, true, true, "", "", "") gives "50:10:05". Without hours the minutes hold the
	 * whole duration, without seconds they are left out. A negative duration counts as 0.
	 */
	public static String millisToStringModel(long millis, boolean showHour, boolean showSecond,
			String hourUnit, String minuteUnit, String secondUnit) {
		long seconds = Math.max(millis, 0) / 1000;
		long hour = seconds / 3600;
		// Without hours, 3725000 ms gives 62 minutes and 5 seconds, which is 62分05秒 with the units
		// 分 and 秒.
		long minute = showHour ? seconds % 3600 / 60 : seconds / 60;
		long second = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (showHour) {
			// An empty hour unit is replaced with ":", so empty units give 50:10:05.
			sb.append(two(hour)).append(hourUnit.length() == 0 ? ":" : hourUnit);
		}
		sb.append(two(minute));
		if (showSecond) {
			// The second unit is appended as given, so an empty one adds nothing after the
			// seconds.
			sb.append(minuteUnit.length() == 0 ? ":" : minuteUnit).append(two(second)).append(secondUnit);
		} else {
			sb.append(minuteUnit);
		}
		return sb.toString();
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
