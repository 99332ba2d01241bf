/*
 * Logging entry points whose bodies are all empty, so every call is a no-op.
 */
package app.photosearch.upload;

public class LogUtils {

    public static void print(String log) {
    }

    public static void printTagged(String tag, String log) {
    }

    public static void printError(String tag, String error) {
    }

}
