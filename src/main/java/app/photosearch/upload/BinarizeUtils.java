/*
 * Converts a bitmap to an 8-bit Leptonica image and applies tiled Sauvola binarization, returning
 * a new black-and-white Bitmap, or null if binarization throws.
 */
package app.photosearch.upload;

import android.graphics.Bitmap;

import com.googlecode.leptonica.android.Binarize;
import com.googlecode.leptonica.android.Convert;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.WriteFile;

public class BinarizeUtils {

    public static Bitmap binarize(Bitmap inbmp) {
        Pix pixs = ReadFile.readBitmap(inbmp);
        int tilesize = 30;
        int thresh = 1;
        float scorefract = (float) 0.2;
        Pix pixm = Convert.convertTo8(pixs);
        // Only the 8-bit copy is used from here on, so the source Pix is released at once; pixm is
        // released in finally on both the success and the exception path.
        pixs.recycle();
        try {
            Pix pixt = Binarize.sauvolaBinarizeTiled(pixm, tilesize, scorefract, thresh, 1);
            Bitmap result = WriteFile.writeBitmap(pixt);
            // The binarized Pix is released once its pixels have been copied into the returned
            // Bitmap.
            pixt.recycle();
            return result;
        } catch (Exception ex) {
        } finally {
            if (pixm != null) {
                pixm.recycle();
            }
        }
        return null;
    }
}
