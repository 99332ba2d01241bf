/*
 * Stand-in for Leptonica in tess-two (com.googlecode.leptonica.android): the registry serves
 * tess-two, but its native libraries do not load on the JVM. Written from the app's calls: an image
 * is read from a bitmap, made grey, binarized by Sauvola's local threshold and written back.
 */
package com.googlecode.leptonica.android;

public class Binarize {

    /**
     * Sauvola: a pixel is black when darker than mean * (1 + factor * (deviation / 128 - 1)) of the
     * window of half-size whsize around it. The nx by ny tiles only bound memory: one tile here.
     */
    public static Pix sauvolaBinarizeTiled(Pix pix, int whsize, float factor, int nx, int ny) {
        Pix grey = Convert.convertTo8(pix);
        int w = grey.width;
        int h = grey.height;
        long[] sum = new long[(w + 1) * (h + 1)];
        long[] squares = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = grey.data[y * w + x];
                int i = (y + 1) * (w + 1) + x + 1;
                sum[i] = v + sum[i - 1] + sum[i - w - 1] - sum[i - w - 2];
                squares[i] = (long) v * v + squares[i - 1] + squares[i - w - 1] - squares[i - w - 2];
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int top = Math.max(0, y - whsize);
            int bottom = Math.min(h, y + whsize + 1);
            for (int x = 0; x < w; x++) {
                int left = Math.max(0, x - whsize);
                int right = Math.min(w, x + whsize + 1);
                int count = (bottom - top) * (right - left);
                double mean = area(sum, w, left, top, right, bottom) / (double) count;
                double variance = area(squares, w, left, top, right, bottom) / (double) count - mean * mean;
                double threshold = mean * (1 + factor * (Math.sqrt(Math.max(0, variance)) / 128 - 1));
                out[y * w + x] = grey.data[y * w + x] < threshold ? 0 : 255;
            }
        }
        // An 8-bit image of 0 and 255 here; Leptonica gives a 1-bit image.
        return new Pix(w, h, 8, out);
    }

    private static long area(long[] table, int w, int left, int top, int right, int bottom) {
        return table[bottom * (w + 1) + right] - table[top * (w + 1) + right]
                - table[bottom * (w + 1) + left] + table[top * (w + 1) + left];
    }
}
