package app.photosearch.upload;

import android.app.Activity;

import app.network.listener.ProgressCallback;

import c.a.b.b_2;
import c.a.n;

import com.bumptech.glide.c_2;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

import java.util.List;

/**
 * Observer that starts a chain of prints; each PrintBitmapTarget loads paths.get(0) and calls back
 * here until paths is empty.
 */
final class PrintObserver implements n<List<String>> {
    final ProgressCallback callback;
    final Activity activity;
    final List paths;


    PrintObserver(Activity activity, List paths, ProgressCallback callback) {
        this.activity = activity;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public void a(b_2 d) {

    }

    @Override
    public void a(List<String> fileList) {
        // The emitted list is not used; loading always reads the shared paths list, which an empty
        // list would make fail at get(0).
        c_2.b(activity.getApplicationContext())
                .b()
                .a((String) paths.get(0))
                .a(new PrintBitmapTarget(PrintObserver.this));
    }

    @Override
    public void a(Throwable e) {
        // The printer is ended on error so a half-started job does not stay open.
        PrinterManager.printer.endPrint();
        callback.onError(e.getMessage());
    }

    @Override
    public void c() {

    }
}
