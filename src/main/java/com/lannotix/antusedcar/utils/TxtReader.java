/*
 * Reads a whole stream as UTF-8 text, line by line, and closes it when reading succeeds.
 */
package com.lannotix.antusedcar.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取raw中的文本（UTF-8）
 */
public class TxtReader {

	public static String getString(InputStream inputStream) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, the last too, ends with \n, so a\r\nb gives a\nb\n; after an
				// IOException the text read so far is returned.
				sb.append(line).append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
