/*
 * Stand-in for Leptonica in tess-two (com.googlecode.leptonica.android): the registry serves
 * tess-two, but its native libraries do not load on the JVM. Written from the app's calls: an image
 * is read from a bitmap, made grey, binarized by Sauvola's local threshold and written back.
 */
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;

public class ReadFile {

    public static Pix readBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new Pix(bitmap.getWidth(), bitmap.getHeight(), 32, pixels);
    }
}
