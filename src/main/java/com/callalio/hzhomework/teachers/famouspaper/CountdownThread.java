package com.callalio.hzhomework.teachers.famouspaper;

/**
 * The paper page's exam countdown: the app's countdown thread, reporting to the page's handler.
 */
class CountdownThread extends com.callalio.hzhomework.teachers.tools.CountdownThread {

    /**
     * The text size of the button beside which the time left shows.
     */
    final float textSize;

    CountdownThread(PaperExaminationAty owner, float textSize) {
        this.textSize = textSize;
        // The page's handler is read once here. A handler set on the page later is not seen.
        setHandler(owner.handler);
    }
}
