package com.lannotix.antusedcar.utils;

import android.util.Log;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches content over HTTP using HttpURLConnection. download reads a whole response as text.
 * downFile streams a response through getInputStreamFromURL into FileUtils.write2SDFromInput,
 * unless the target file already exists. Every call overwrites the url field, so one instance
 * should not be shared between threads.
 */
public class DownloadFile {
	private URL url = null;

	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			// readLine strips line breaks, so a multi-line response comes back joined with no
			// separators. On any error, the text read so far is returned, which may be empty.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	// 返回 1：文件已存在，0：下载成功，-1：下载失败
	public int downFile(String urlStr, String path, String fileName) {
		// The flag starts at -1, so an exception or a null result file leaves the failure code in
		// place.
		int flag = -1;
		InputStream inputStream = null;

		try {
			FileUtils fileUtils = new FileUtils();
			// path and fileName are joined by plain concatenation, so path needs its own trailing
			// separator.
			if (fileUtils.isFileExist(path + fileName)) {
				flag = 1;
				return flag;
			} else {
				inputStream = getInputStreamFromURL(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
				Log.i("anqi", "------成功了");
				if (resultFile == null) {
					Log.i("anqi", "-------1");
				} else {
					flag = 0;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return flag;
	}

	public InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is null when the URL is malformed or the connection fails. The exception is only
		// printed.
		return inputStream;
	}
}
