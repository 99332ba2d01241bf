package app.photosearch.upload;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.listener.ProgressCallback;

import c.a.e_2;

import java.util.concurrent.TimeUnit;

final class PageLoadClient extends WebViewClient {

    final ProgressCallback callback;

    PageLoadClient(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.printTagged("test", "finished");
        if (PrintHelper.quesView.getProgress() == 100) {
            LogUtils.printTagged("test", "finished::100");
            if (PrintHelper.startDisposable != null && !PrintHelper.startDisposable.a()) {
                LogUtils.printTagged("disposable", "cancled");
                PrintHelper.startDisposable.b();
            }
            PrintHelper.startDisposable = e_2.a(7L, TimeUnit.SECONDS, c.a.a.b.b_2.a()).a(new TimeoutConsumer(this));
        }
    }
}
