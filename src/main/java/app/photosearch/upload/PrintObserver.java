/*
 * Drives the print queue. Each onNext call loads the first path in its own list with Glide into a
 * PrintBitmapTarget. That target prints the image, removes the path and calls onNext again until
 * the list is empty.
 */
package app.photosearch.upload;

import android.app.Activity;

import app.network.listener.ProgressCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

import java.util.List;

final class PrintObserver implements Observer<List<String>> {
    final ProgressCallback callback;
    final Activity activity;
    final List paths;


    PrintObserver(Activity activity, List paths, ProgressCallback callback) {
        this.activity = activity;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<String> fileList) {
        // The fileList argument is not read; paths must be non-empty here because index 0 is
        // loaded.
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load((String) paths.get(0))
                .into(new PrintBitmapTarget(PrintObserver.this));
    }

    @Override
    public void onError(Throwable e) {
        // Ends the printer job before passing only the message on.
        PrinterManager.printer.endPrint();
        callback.onError(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
