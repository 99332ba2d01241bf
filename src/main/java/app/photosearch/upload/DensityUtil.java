package app.photosearch.upload;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and the module's screen adaptation: its layouts are drawn for a 360 dp wide
 * screen, so an activity's density is set to make the screen that wide.
 */
public class DensityUtil {

    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Changes the Resources' DisplayMetrics in place, so everything that reads those metrics
     * afterwards sees 360 dp across. At 1080 px this gives density 3.0 and densityDpi 480.
     */
    public static void setCustomDensity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        // This must come before density is overwritten, since it divides by the old value. It
        // keeps the user's font scale: 3.3 over 2.75 becomes 3.6 at density 3.0.
        metrics.scaledDensity = metrics.scaledDensity * density / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (160 * density);
    }

    /**
     * setDensity, adjust and adaptStatusBar all do just what setCustomDensity does.
     */
    public static void setDensity(Activity activity) {
        setCustomDensity(activity);
    }

    public static void adjust(Activity activity) {
        setCustomDensity(activity);
    }

    public static void adaptStatusBar(Activity activity) {
        setCustomDensity(activity);
    }

    public static int dp(Context context, int dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }
}
