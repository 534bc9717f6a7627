/*
 * Makes a random four-digit image captcha and remembers its digits. The one instance is shared, so
 * getCode() answers for the last getBitmap() from any caller and is null before the first.
 */
package com.lannotix.antusedcar.utils.securitycode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：getBitmap()生成新的验证码图片，getCode()是最近一张图片上的验证码
 */
public class Code {
	private static final char[] CHARS = "0123456789".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120, HEIGHT = 48, FONT_SIZE = 36, LINE_COUNT = 3;

	private static Code bmpCode;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		// step is 120 / 5 = 24, so digit i starts between 12 + 24i and 23 + 24i; its baseline
		// falls between 32 and 44.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 2),
					FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE + 1) - 4, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			// Three lines in random colours are drawn over the digits.
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, keeping digits and lines darker than the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
