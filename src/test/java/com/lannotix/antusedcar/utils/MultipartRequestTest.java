package com.lannotix.antusedcar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** The multipart/form-data body of the photo uploads: each field, then the file under its part name. */
@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {

	@Test
	public void bodyHoldsFieldsAndFilePart() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chePhoto.jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, (byte) 0xff });
		out.close();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("Uid", "7");
		params.put("Name", "张三");

		MultipartRequest request = new MultipartRequest("http://127.0.0.1/upload", null, null, "f_file[]", file, params);

		assertEquals(Request.Method.POST, request.getMethod());
		String contentType = request.getBodyContentType();
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		String boundary = contentType.substring("multipart/form-data; boundary=".length());
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Uid\"\r\n\r\n7\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Name\"\r\n\r\n张三\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"f_file[]\"; filename=\"chePhoto.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		expected.write(new byte[] { 1, 2, (byte) 0xff });
		expected.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		assertEquals(new String(expected.toByteArray(), "ISO-8859-1"), new String(request.getBody(), "ISO-8859-1"));
	}
}
