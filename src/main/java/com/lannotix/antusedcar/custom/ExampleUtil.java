/*
 * Holds a static text check. trim() strips every character up to U+0020, so tabs and newlines
 * count as blank.
 */
package com.lannotix.antusedcar.custom;

/**
 * Helpers of the push message receiver.
 */
public class ExampleUtil {

	/** True for null and for text that is only blanks. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
