/*
 * Keeps a photo path and a Bitmap side by side. The two setters are independent, so the Bitmap
 * need not match the path.
 */
package com.lannotix.antusedcar.entity;

import android.graphics.Bitmap;

/**
 * A picked or taken photo.
 */
public class ImageBean {

    private String imagePath;
    /**
     * Holding the Bitmap here keeps its pixels in memory for as long as this object is reachable.
     */
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
