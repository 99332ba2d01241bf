/*
 * Reports whether the device declares any camera feature (front, back or external);
 * isCameraAvailable only delegates to checkCameraAvailable.
 */
package app.photosearch.upload;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtils {

    /** True when the device has a camera. */
    public static boolean checkCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraAvailable(Context context) {
        return checkCameraAvailable(context);
    }
}
