package app.photosearch.upload;

import c.a.d.d_2;

class TimeoutConsumer implements d_2<Long> {

    final PageLoadClient owner;

    TimeoutConsumer(PageLoadClient owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long aLong) {
        PrintHelper.captureWebView(PrintHelper.quesView, owner.callback);
    }
}
