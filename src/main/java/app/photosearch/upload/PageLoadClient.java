/*
 * WebViewClient that reacts when the page in PrintHelper.quesView reaches 100% progress. It then
 * schedules a capture of that view through TimeoutConsumer, 7 seconds later on the main thread.
 * Each such finish disposes any pending timer in PrintHelper.startDisposable before starting a new
 * one, so only the latest full load leads to a capture.
 */
package app.photosearch.upload;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.listener.ProgressCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

final class PageLoadClient extends WebViewClient {

    final ProgressCallback callback;

    PageLoadClient(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.printTagged("test", "finished");
        // onPageFinished can fire before loading completes; calls made while progress is below 100
        // are ignored.
        if (PrintHelper.quesView.getProgress() == 100) {
            LogUtils.printTagged("test", "finished::100");
            if (PrintHelper.startDisposable != null && !PrintHelper.startDisposable.isDisposed()) {
                LogUtils.printTagged("disposable", "cancled");
                PrintHelper.startDisposable.dispose();
            }
            PrintHelper.startDisposable = Observable.timer(7L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new TimeoutConsumer(this));
        }
    }
}
