/*
 * Display helpers and a random number generator.
 */
package app.photosearch.upload;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics display = new DisplayMetrics();
        // The freshly built instance is replaced, so the caller gets the metrics object held by
        // the context's resources.
        display = context.getResources().getDisplayMetrics();
        return display;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Builds the number digit by digit as text; e.g. 3 gives a value in 100 to 999.
     */
    public static long randomDigits(int digits) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            // With more than one digit the first is 1 to 9, so no leading zero shortens the
            // number; a single digit may be 0.
            if (i == 0 && digits > 1)
                str.append(new Random().nextInt(9) + 1);
            else
                str.append(new Random().nextInt(10));
        }
        // A digits value of 0 gives an empty string, and above 18 digits the value can exceed a
        // long; both make Long.valueOf throw NumberFormatException.
        return Long.valueOf(str.toString());
    }

}
