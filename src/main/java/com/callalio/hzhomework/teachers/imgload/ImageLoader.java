/*
 * Keeps one progress listener per URL in a static map that ImageHttpInterceptor reads while
 * downloading. All three methods lock on the class, and setting a second listener for a URL
 * replaces the first.
 */
package com.callalio.hzhomework.teachers.imgload;

import java.util.HashMap;
import java.util.Map;

/**
 * The progress listeners of the images being loaded, by URL.
 */
public class ImageLoader {

    private static final Map<String, ProgressCallback> listeners = new HashMap<>();

    public static synchronized void setProgressListener(String url, ProgressCallback listener) {
        listeners.put(url, listener);
    }

    static synchronized ProgressCallback getProgressListener(String url) {
        return listeners.get(url);
    }

    public static synchronized void removeProgressListener(String url) {
        listeners.remove(url);
    }
}
