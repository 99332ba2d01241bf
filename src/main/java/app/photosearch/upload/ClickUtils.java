/*
 * Reports whether this call came within 500 ms of the previous one; a single static timestamp is
 * shared by all callers.
 */
package app.photosearch.upload;

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isFastClick = (curClickTime - lastClickTime) < 500;
        lastClickTime = curClickTime;
        return isFastClick;
    }
    
}
