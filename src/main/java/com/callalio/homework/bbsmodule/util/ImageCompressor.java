/*
 * Shrinks an image file by decoding it at a reduced sample size and writing it back over the same
 * path at JPEG quality 80.
 */
package com.callalio.homework.bbsmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file in place before it is uploaded: at most 1280 pixels on its longer side,
 * saved as JPEG.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    public static void compress(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longer side fits, because the decoder uses powers of two.
        // For example, a 4000 px side exceeds 1280 at samples 1 and 2, and 4000 / 4 = 1000 fits,
        // so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded is left unchanged.
        if (bitmap == null) {
            return;
        }
        // Opening this stream truncates the original file, so the bitmap must be fully decoded
        // before this point.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }
}
