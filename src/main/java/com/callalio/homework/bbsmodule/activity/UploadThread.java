package com.callalio.homework.bbsmodule.activity;

/**
 * Sends the reply: its images go up first (copied and shrunk off the main thread), else the text
 * goes straight away.
 */
final class UploadThread extends Thread {

    private final BbsReplyAty activity;

    UploadThread(BbsReplyAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Null or empty means no upload, and sendReply is moved to the UI thread because this is a
        // worker thread.
        if (activity.chosenImages == null || activity.chosenImages.isEmpty()) {
            activity.runOnUiThread(() -> activity.sendReply(null));
        } else {
            // Runs on this thread, so copying and shrinking the images stays off the main thread.
            activity.uploadImages();
        }
    }
}
