/*
 * Prints a list of image URLs one at a time. ImageListRequest emits the list once, and each onNext
 * has Glide load the list's first entry into an ImageBinarizeTarget, which binarizes and prints
 * it. That target then removes the entry and calls onNext again. The images list is shared with
 * the target and shrinks as pages print. Errors end the print job and pass their message to the
 * owner's callback.
 */
package app.photosearch.upload;

import com.bumptech.glide.Glide;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

import java.util.List;

class BatchBinarizeSubscriber implements Observer<List<String>> {

    final ImageListRequest owner;

    final List images;

    BatchBinarizeSubscriber(ImageListRequest owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(List<String> item) {
        // The item argument is ignored; the shared images list is what drives the loop, always
        // from index 0.
        Glide.with(owner.activity.getApplicationContext())
                .asBitmap()
                .load((String) images.get(0))
                .into(new ImageBinarizeTarget(this));
    }

    @Override
    public void onError(Throwable e) {
        PrinterManager.printer.endPrint();
        if (owner.callback != null) {
            owner.callback.onError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
