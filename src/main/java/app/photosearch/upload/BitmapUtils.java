/*
 * Decodes an image file at reduced resolution. A bounds-only decode reads the size,
 * calculateInSampleSize picks an integer subsampling factor, and a second decode loads the pixels
 * in RGB_565, which uses two bytes per pixel.
 */
package app.photosearch.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String pathName,
                                             int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        //先判断宽和高是否大于要压缩到的高和宽
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller ratio is chosen so the tighter dimension stays at least the requested
            // size; e.g. 4000x3000 requested at 1000x1000 gives ratios 4 and 3, so 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;

            //总像素不超过目标像素的两倍
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Raises the factor until the subsampled pixel count is within twice the requested
            // area; in the example 12,000,000 / 9 is about 1,333,333, under the 2,000,000 cap, so
            // 3 stands.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

}
