/*
 * Reads the rotation that an image file's EXIF orientation tag asks for, and turns a bitmap by a
 * given angle. The degrees from readRotationDegree fit rotateBitmap's degree argument.
 */
package app.module.photo.search.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class ImageRotator {

    /** The rotation in degrees that the picture's EXIF orientation asks for, 0 when none. */
    public static int readRotationDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored and transposed orientations fall
            // to the default case and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file gives 0, so the picture is left unturned rather than the error
            // being passed on.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap from the whole source through the rotation matrix, with filtering
        // on. For 90 degrees the sides swap, so 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
