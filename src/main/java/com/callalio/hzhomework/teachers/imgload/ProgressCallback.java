package com.callalio.hzhomework.teachers.imgload;

/**
 * Told how far an image's download has come, in percent.
 */
public interface ProgressCallback {
    /**
     * Called on the thread reading the body, only when the percent changes.
     */
    void onProgress(int progress);
}
