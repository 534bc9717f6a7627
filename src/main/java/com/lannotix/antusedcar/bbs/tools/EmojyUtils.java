/*
 * Looks up the drawables named emoji_1 to emoji_50 by name at run time and decodes each one into a
 * fresh Bitmap, so every call decodes all fifty again.
 */
package com.lannotix.antusedcar.bbs.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情图片：第i个是 emoji_(i+1)，与FaceGVAdapter和FaceConversionUtil的编号一致
 */
public class EmojyUtils {
    private static final int EMOJY_COUNT = 50;

    public static List<Bitmap> addImageToList(Context context) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 1; i <= EMOJY_COUNT; i++) {
            int id = context.getResources().getIdentifier("emoji_" + i, "drawable", context.getPackageName());
            bitmaps.add(BitmapFactory.decodeResource(context.getResources(), id));
        }
        return bitmaps;
    }
}
