/*
 * Base64-encodes a string's bytes in the platform default charset and returns the result as a
 * single line.
 */
package app.photosearch.upload;

import android.util.Base64;

public class Base64Utils {


    public static String encodeBase64(String str) {
        // A null input is encoded as empty bytes, so the result is an empty string.
        String result = Base64.encodeToString(str == null ? "".getBytes() : str.getBytes(), Base64.DEFAULT);
        if (result == null)
            result = "";
        // Base64.DEFAULT wraps its output with newlines, and removing them keeps the value on one
        // line.
        result = result.replace("\n", "");
        return result;
    }

}
