/*
 * Builds a Volley POST with a multipart/form-data body. Each params entry becomes a text part, the
 * optional file becomes a binary part, and a closing delimiter ends the body. getBodyContentType
 * and getBody both build on BOUNDARY, so the header and the body always agree. The reply is
 * decoded to a String and passed to the listener.
 */
package com.lannotix.antusedcar.downloaddata;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以multipart/form-data POST上传一个文件和表单字段，应答为字符串
 */
public class MultipartRequest extends Request<String> {
	/**
	 * Fixed when the class loads, so every request in the process shares it.
	 */
	private static final String BOUNDARY = "----AntUsedCarBoundary" + System.currentTimeMillis();
	private static final String LINE_END = "\r\n";

	private final Response.Listener<String> mListener;
	private final String mFilePartName;
	private final File mFile;
	private final Map<String, String> mParams;

	public MultipartRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String filePartName, File file,
			Map<String, String> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mFilePartName = filePartName;
		mFile = file;
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		// With params {a=1} and no file, the body is --B, the disposition line for a, a blank
		// line, 1, then --B--, each ending in CRLF, where B is BOUNDARY.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					write(bos, "--" + BOUNDARY + LINE_END
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
							+ LINE_END + entry.getValue() + LINE_END);
				}
			}
			if (mFile != null) {
				write(bos, "--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + mFilePartName + "\"; filename=\""
						+ mFile.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END);
				InputStream in = new FileInputStream(mFile);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				in.close();
				// This CRLF ends the file part before the closing delimiter.
				write(bos, LINE_END);
			}
			write(bos, "--" + BOUNDARY + "--" + LINE_END);
		} catch (IOException e) {
			// On IOException the error is logged and the bytes written so far are returned.
			VolleyLog.e("MultipartRequest body: %s", e.toString());
		}
		return bos.toByteArray();
	}

	private static void write(ByteArrayOutputStream bos, String text) throws IOException {
		bos.write(text.getBytes("UTF-8"));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset named in the response headers, or UTF-8 when none is named. An
			// unsupported name falls back to the platform default charset.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
