/*
 * Network callback for a horizontal image list. An empty list shows a layout error. Otherwise the
 * list is wrapped in an RxJava Observable and handed to BatchBinarizeSubscriber, which prints the
 * images in order. The activity supplies the Glide context, and callback receives the print
 * outcome.
 */
package app.photosearch.upload;

import android.app.Activity;

import app.network.callback.BaseCallback;
import app.network.callback.ErrorListener;
import app.network.listener.ProgressCallback;

import com.callalio.hzhomework.photosearch.bean.HorizontalImageListResult;

import io.reactivex.Observable;

import java.util.List;

final class ImageListRequest extends BaseCallback<HorizontalImageListResult> {

    final Activity activity;
    final ProgressCallback callback;

    ImageListRequest(ErrorListener errorListener, Activity activity, ProgressCallback callback) {
        super(errorListener);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HorizontalImageListResult data) {
        if (data.getData().isEmpty()) {
            showError("内容排版异常，请重试");
            return;
        }
        // LogUtils.printTagged has an empty body, so this line logs nothing.
        LogUtils.printTagged("data", data.getData().get(0));
        List images = data.getData();
        // just emits the list once, synchronously on the calling thread, so printing of the first
        // image begins before onSuccess returns.
        Observable
                .<List<String>>just(images)
                .subscribe(new BatchBinarizeSubscriber(this, images));
    }
}
