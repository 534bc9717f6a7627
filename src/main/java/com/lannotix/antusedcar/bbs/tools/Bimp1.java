/*
 * Keeps one static, app-wide list of ImageBean photos; getTempSelectBitmap returns that same list,
 * not a copy, and PictureChooseAdapter reads it directly.
 */
package com.lannotix.antusedcar.bbs.tools;

import com.lannotix.antusedcar.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖界面已上传的照片
 */
public class Bimp1 {
    public static ArrayList<ImageBean> tempSelectBitmap = new ArrayList<ImageBean>();

    public static List<ImageBean> getTempSelectBitmap() {
        return tempSelectBitmap;
    }
}
