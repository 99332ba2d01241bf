package com.callalio.hzhomework.photosearch.activity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a taken picture's bytes to the activity's image path on the background thread, then has
 * the activity show it for cropping.
 */
class SaveImageFileTask implements Runnable {
    final CameraActivity activity;
    private final byte[] data;

    SaveImageFileTask(CameraActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        try (FileOutputStream out = new FileOutputStream(activity.imagePath)) {
            out.write(data);
            // Sent only after the whole picture is written. When writing fails, no message goes
            // out and nothing is shown.
            activity.resultHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
