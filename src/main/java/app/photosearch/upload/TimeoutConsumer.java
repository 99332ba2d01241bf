/*
 * When the delay set by PageLoadClient fires, captures PrintHelper.quesView and passes along that
 * client's progress callback.
 */
package app.photosearch.upload;

import io.reactivex.functions.Consumer;

class TimeoutConsumer implements Consumer<Long> {

    final PageLoadClient owner;

    TimeoutConsumer(PageLoadClient owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long aLong) {
        PrintHelper.captureWebView(PrintHelper.quesView, owner.callback);
    }
}
