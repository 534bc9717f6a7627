/*
 * Turns emoji tokens written as a bracketed word in a string into inline images.
 * getExpressionString compiles the token pattern and passes a SpannableString to dealExpression.
 * That method looks each token up in the supplied map, derives a list index from the mapped value
 * and takes a bitmap from the application object. It then scales the bitmap to the screen size and
 * spans it over the token. Any exception is logged, and the string is returned with whatever spans
 * were already set.
 */
package com.lannotix.antusedcar.bbs.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lannotix.antusedcar.base.MainApplication;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主要做表情转换支持
 */
public class FaceConversionUtil {
    /**
     * Created on the first getInstace call and reused for every later call.
     */
    private static FaceConversionUtil mFaceConversionUtil;

    /**
     * Reassigned on each dealExpression call. The application context must be a MainApplication,
     * or the cast throws and getExpressionString logs the error.
     */
    private MainApplication app;

    private FaceConversionUtil() {

    }

    public static FaceConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    public SpannableString getExpressionString(Context context, String str,
                                               Map<String, String> emojiMap) {
        SpannableString spannableString = new SpannableString(str);
        // 正则表达匹配表情
        String zhengze = "\\[\\w+\\]";
        // Matches a bracket, one or more word characters, then a bracket, for example [smile]. A
        // token containing a space or a hyphen is not matched.
        Pattern sinaPatten = Pattern.compile(zhengze,
                Pattern.CASE_INSENSITIVE);

        // Exceptions from the whole pass are caught here, such as a value that is not numeric or
        // an index outside the bitmap list. Spans set before the failure are kept.
        try {
            dealExpression(context, spannableString, sinaPatten, 0, emojiMap);
        } catch (Exception e) {
            Log.e("dealExpression", e.toString());
        }
        return spannableString;
    }

    /**
     * @param context         Context
     * @param spannableString 要替换表情的文本
     * @param patten          正则表达式
     * @param start           开始匹配的位置
     */
    private void dealExpression(Context context,
                                SpannableString spannableString, Pattern patten, int start,
                                Map<String, String> emojiMap) throws Exception {
        app = (MainApplication) context.getApplicationContext();

        // Each call starts a new matcher from the beginning of the text and skips earlier matches.
        // After spanning one token it recurses from that token's end, so each replaced token adds
        // one level of recursion.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            java.lang.String key = matcher.group();
            // Skips matches that begin before start, the end of the previous replaced token.
            if (matcher.start() < start) {
                continue;
            }
            // Tokens missing from the map, or mapped to an empty value, are left as plain text.
            String value = emojiMap.get(key);
            Log.e("ZHL", "value: " + value);
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // Removing the folder prefix and then .jpg must leave a number. For example, prefix +
            // /upload/emoji/12.jpg becomes 12, which picks list index 11. If the prefix or
            // extension differ, parseInt throws; a value of 0 gives index -1 and also throws.
            String emojiNumber = value.replace(
                    System.getProperty("antusedcar.server", "http://image1.usedcar.example") + "/upload/emoji/", "");
            emojiNumber = emojiNumber.replace(".jpg", "");

            Bitmap bitmap = app.getBitmaps().get(
                    Integer.parseInt(emojiNumber) - 1);
            // A null entry in the bitmap list skips this token instead of failing.
            if (bitmap == null) {
                continue;
            }

            DisplayMetrics displayMetrics = app.getMetrics();
            // The larger screen side decides the size: above 1900 px gives 150x150, above 1000 px
            // gives 70x70, and anything else gives 50x50. A 1080x1920 screen gets 150 because 1920
            // > 1900, and a 720x1280 screen gets 70.
            if (displayMetrics.widthPixels > 1900
                    || displayMetrics.heightPixels > 1900) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            } else {
                if (displayMetrics.widthPixels > 1000
                        || displayMetrics.heightPixels > 1000) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 70, 70, true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
                }
            }

            ImageSpan imageSpan = new ImageSpan(bitmap);

            // end is exclusive. A token [ab] found at index 3 has length 4, so it spans 3 to 7.
            int end = matcher.start() + key.length();
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the image,
            // while text inserted at its end does not.
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Recursion happens only when text remains after the token. The break that follows
            // stops this level, because the deeper call has already scanned the rest.
            if (end < spannableString.length()) {
                dealExpression(context, spannableString, patten, end, emojiMap);
            }
            break;
        }
    }
}
