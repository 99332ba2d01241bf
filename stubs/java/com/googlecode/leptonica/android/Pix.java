/*
 * Stand-in for Leptonica in tess-two (com.googlecode.leptonica.android): the registry serves
 * tess-two, but its native libraries do not load on the JVM. Written from the app's calls: an image
 * is read from a bitmap, made grey, binarized by Sauvola's local threshold and written back.
 */
package com.googlecode.leptonica.android;

/** An image: width by height pixels, 32-bit colour or 8-bit grey by depth. */
public class Pix {

    final int width;
    final int height;
    final int depth;
    final int[] data;

    Pix(int width, int height, int depth, int[] data) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.data = data;
    }

    /** Frees the image; its pixels here are on the Java heap, which the collector frees. */
    public void recycle() {
    }
}
