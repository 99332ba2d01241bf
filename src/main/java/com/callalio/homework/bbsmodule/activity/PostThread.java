package com.callalio.homework.bbsmodule.activity;

/**
 * Posts the topic: its images go up first (copied and shrunk off the main thread), else the text
 * goes straight away.
 */
final class PostThread extends Thread {

    private final BbsPostAty activity;

    PostThread(BbsPostAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null list counts as no images. submitTopic is posted to the UI thread, while
        // uploadImages runs on this thread.
        if (activity.images == null || activity.images.isEmpty()) {
            activity.runOnUiThread(() -> activity.submitTopic(null));
        } else {
            activity.uploadImages();
        }
    }
}
