/*
 * Scrambles text by Base64-encoding its UTF-8 bytes, placing the characters at even indices before
 * those at odd indices, and then appending salt.
 */
package com.lannotix.antusedcar.utils;

import com.hzpz.pzlibrary.utils.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptionArithmetic {
	/**
	 * @param rawData 需要加密的数据
	 * @param salt    盐
	 */
	public static String Encrypt(String rawData, String salt) {
		StringBuilder eventNumber = new StringBuilder();
		StringBuilder oddNumber = new StringBuilder();

		try {
			byte[] b = rawData.getBytes("UTF-8");
			String str = new String(Base64.encode(b));

			/**
			 * 按下标奇偶拆分Base64字符串：偶数位在前，奇数位在后，最后加盐
			 */

			for (int i = 0; i < str.length(); i++) {
				// For example, "ABC" encodes to "QUJD", which splits into "QJ" and "UD", giving
				// "QJUD" followed by salt.
				if ((i % 2 == 0)) {
					eventNumber.append(str.charAt(i));
				} else {
					oddNumber.append(str.charAt(i));
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return eventNumber.toString() + oddNumber.toString() + salt;
	}
}
