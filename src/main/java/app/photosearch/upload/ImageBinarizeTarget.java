package app.photosearch.upload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.e.a.h_2;
import com.bumptech.glide.e.b.b_2;
import com.googlecode.leptonica.android.Binarize;
import com.googlecode.leptonica.android.Convert;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.WriteFile;

import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

class ImageBinarizeTarget extends h_2<Bitmap> {

    final BatchBinarizeSubscriber owner;

    ImageBinarizeTarget(BatchBinarizeSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Bitmap resource, @Nullable b_2<? super Bitmap> transition) {
        try {
            PrinterManager.init();
            Pix pixs = ReadFile.a(resource);
            Pix pixm = Convert.a(pixs);
            int tilesize = 30;
            int thresh = 1;
            float scorefract = (float) 0.2;
            Pix pixt = Binarize.a(pixm, tilesize, scorefract, thresh, 1);
            Bitmap bitmap = WriteFile.a(pixt);

            PrinterManager.setMode(1);
            PrinterManager.init();
            PrinterManager.startPage();
            PrinterManager.feed(10);
            PrinterManager.printBitmap(bitmap, 0);
            owner.images.remove(0);
            if (owner.images.size() == 0) {
                PrinterManager.feed(100);
                PrinterManager.endPage();
                if (owner.owner.callback != null) {
                    owner.owner.callback.onFinish();
                }
            } else {
                PrinterManager.endPage();
                owner.a(owner.images);
            }
        } catch (Exception e) {
            owner.a(e);
            e.printStackTrace();
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
        owner.a(new Exception("打印失败！"));
    }
}
