/*
 * Tells whether external storage is currently mounted with read and write access.
 */
package app.photosearch.upload;

import android.os.Environment;

public class StorageUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
