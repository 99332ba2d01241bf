/*
 * Glide target that receives one loaded image, binarizes it with the same Leptonica Sauvola
 * settings as BinarizeUtils, and prints it. After printing, it removes the head of the owner's
 * shared image list. If entries remain, it ends the current print job and calls the owner's onNext
 * to load the next image; otherwise it feeds extra paper, ends printing and reports onFinish. Each
 * image therefore prints in its own begin/end cycle. Any exception or load failure goes to the
 * owner's onError, which ends printing and reports the message.
 */
package app.photosearch.upload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.googlecode.leptonica.android.Binarize;
import com.googlecode.leptonica.android.Convert;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.WriteFile;

import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

class ImageBinarizeTarget extends SimpleTarget<Bitmap> {

    final BatchBinarizeSubscriber owner;

    ImageBinarizeTarget(BatchBinarizeSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        try {
            PrinterManager.printer.initPrinter();
            Pix pixs = ReadFile.readBitmap(resource);
            Pix pixm = Convert.convertTo8(pixs);
            int tilesize = 30;
            int thresh = 1;
            float scorefract = (float) 0.2;
            Pix pixt = Binarize.sauvolaBinarizeTiled(pixm, tilesize, scorefract, thresh, 1);
            Bitmap bitmap = WriteFile.writeBitmap(pixt);
            // The three Pix objects are released once the binarized pixels are held in the Bitmap.
            pixs.recycle();
            pixm.recycle();
            pixt.recycle();

            PrinterManager.printer.setPrintMode(1);
            PrinterManager.printer.initPrinter();
            PrinterManager.printer.beginPrint();
            PrinterManager.printer.feedPaper(10);
            PrinterManager.printer.printBitmap(bitmap, 0);
            // Removing index 0 is what advances the loop, because onNext always loads index 0;
            // without this step the same image would be printed again and again.
            owner.images.remove(0);
            if (owner.images.size() == 0) {
                // The last image gets a feed of 100, against 10 before each image, before the job
                // is closed and onFinish is reported.
                PrinterManager.printer.feedPaper(100);
                PrinterManager.printer.endPrint();
                if (owner.owner.callback != null) {
                    owner.owner.callback.onFinish();
                }
            } else {
                PrinterManager.printer.endPrint();
                owner.onNext(owner.images);
            }
        } catch (Exception e) {
            owner.onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // A failed load is turned into an exception with a fixed message, so the callback receives
        // that text rather than a cause.
        owner.onError(new Exception("打印失败！"));
    }
}
