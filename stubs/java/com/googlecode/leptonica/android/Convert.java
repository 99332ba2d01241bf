/*
 * Stand-in for Leptonica in tess-two (com.googlecode.leptonica.android): the registry serves
 * tess-two, but its native libraries do not load on the JVM. Written from the app's calls: an image
 * is read from a bitmap, made grey, binarized by Sauvola's local threshold and written back.
 */
package com.googlecode.leptonica.android;

import android.graphics.Color;

public class Convert {

    /** To 8-bit grey by luminance. */
    public static Pix convertTo8(Pix pix) {
        if (pix.depth == 8) {
            return pix;
        }
        int[] grey = new int[pix.data.length];
        for (int i = 0; i < grey.length; i++) {
            int c = pix.data[i];
            // Leptonica weighs red, green and blue 0.3, 0.5 and 0.2 instead.
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        return new Pix(pix.width, pix.height, 8, grey);
    }
}
