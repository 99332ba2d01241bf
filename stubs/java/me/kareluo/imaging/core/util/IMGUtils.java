/*
 * Stand-in for the helpers of kareluo's Imaging (me.kareluo.imaging), which the registry does not
 * serve: written from the app's calls.
 */
package me.kareluo.imaging.core.util;

public class IMGUtils {

    /** The power of two at most the ratio (BitmapFactory subsamples by powers of two). */
    public static int inSampleSize(int ratio) {
        int size = 1;
        while (size * 2 <= ratio) {
            size *= 2;
        }
        return size;
    }
}
