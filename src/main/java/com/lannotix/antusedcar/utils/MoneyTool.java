/*
 * Removes one trailing 万 from a price text so it can be read as a number.
 */
package com.lannotix.antusedcar.utils;

public class MoneyTool {

	/**
	 * Strips the "万" (ten thousand) unit from a price text: "12.5万" gives "12.5". A text
	 * without it comes back trimmed.
	 */
	public static String quWanHouZhui(String money) {
		// money must not be null; "  8万 " gives "8".
		String text = money.trim();
		if (text.endsWith("万")) {
			text = text.substring(0, text.length() - 1).trim();
		}
		return text;
	}
}
