/*
 * Stand-in for Leptonica in tess-two (com.googlecode.leptonica.android): the registry serves
 * tess-two, but its native libraries do not load on the JVM. Written from the app's calls: an image
 * is read from a bitmap, made grey, binarized by Sauvola's local threshold and written back.
 */
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;
import android.graphics.Color;

public class WriteFile {

    public static Bitmap writeBitmap(Pix pix) {
        int[] pixels = pix.data;
        if (pix.depth == 8) {
            pixels = new int[pix.data.length];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.rgb(pix.data[i], pix.data[i], pix.data[i]);
            }
        }
        return Bitmap.createBitmap(pixels, pix.width, pix.height, Bitmap.Config.ARGB_8888);
    }
}
