/*
 * Prints a queue of image paths one at a time on the device printer, working together with
 * PrintObserver. Each loaded bitmap gets the same preparation as in BitmapLoadTarget: portrait
 * rotation, scaling to 384 px wide, fitting onto a white 384 x 845 canvas when too tall, and
 * conversion to ARGB_8888. It is then binarized with Leptonica and sent to PrinterManager.printer.
 * After each page the first path is removed from the observer's shared list. The job then either
 * finishes or calls observer.onNext to load the next path, so pages print strictly in list order.
 */
package app.photosearch.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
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

import java.io.ByteArrayOutputStream;

class PrintBitmapTarget extends SimpleTarget<Bitmap> {
    /**
     * Supplies the shared path list, the progress callback and the error route; this class removes
     * entries from that list.
     */
    final PrintObserver observer;


    PrintBitmapTarget(PrintObserver observer) {
        this.observer = observer;

    }



    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        PrintHelper.printCallback = observer.callback;
        // Same landscape-to-portrait and 384 px width rules as BitmapLoadTarget, with the same
        // worked sizes.
        if (resource.getWidth() > resource.getHeight()) {
            Matrix m = new Matrix();
            m.setRotate(90);//90是你旋转的度数
            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m, true);

        }
        int w = resource.getWidth();
        int h = resource.getHeight();
        //根据需要的宽度设置新图的大小
        int newWidth = 384;
        float scaleW = ((float) newWidth) / w;
        Matrix m = new Matrix();
        m.postScale(scaleW, scaleW);
        LogUtils.printTagged("bitmapSize3==", scaleW + "::" + scaleW);
        //这里保持图片高宽比例
        int newHeight = 845;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        resource = android.graphics.Bitmap.createBitmap(resource, 0, 0, w, h, m, true);

        LogUtils.printTagged("bitmapSize4==", resource.getWidth() + "::" + resource.getHeight());
        int contentW = resource.getWidth();
        int contentH = resource.getHeight();
        if (contentH > newHeight) {
            float fitScale = ((float) newHeight) / contentH;
            Matrix fitMatrix = new Matrix();
            fitMatrix.postScale(fitScale, fitScale);
            LogUtils.printTagged("bitmapSize5==", fitScale + "::" + fitScale);
            Bitmap printFinalBitmap = Bitmap.createBitmap(resource, 0, 0, contentW, contentH, fitMatrix, true);
            LogUtils.printTagged("bitmapSize6==", printFinalBitmap.getWidth() + "::" + printFinalBitmap.getHeight());
            Bitmap printBitmap = Bitmap.createBitmap(newWidth, newHeight, config);
            Canvas canvas = new Canvas(printBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(printFinalBitmap, (newWidth - printFinalBitmap.getWidth()) / 2, 0, new Paint());
            canvas.save();
            resource = printBitmap;
        }
        LogUtils.printTagged("bitmapSize5==", resource.getWidth() + "::" + resource.getHeight());
        // A failed PNG round trip leaves the bitmap in its original config and processing
        // continues.
        if (resource.getConfig() != Bitmap.Config.ARGB_8888) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                resource = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), newOpts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            PrinterManager.printer.initPrinter();
            // 二值化处理
            Pix pixSrc = ReadFile.readBitmap(resource);
            // Converted to 8-bit grey first because Sauvola binarization in Leptonica works on 8
            // bpp images; its output is one bit per pixel.
            Pix pix8 = Convert.convertTo8(pixSrc);
            // Sauvola thresholding with a window half-size of 30 and factor 0.2; one tile across
            // and one down processes the image as a single piece.
            Pix pixBin = Binarize.sauvolaBinarizeTiled(pix8, 30, 0.2F, 1, 1);
            Bitmap bmObj = WriteFile.writeBitmap(pixBin);
            // The native Pix copies are released once the result exists as a Java Bitmap.
            pixSrc.recycle();
            pix8.recycle();
            pixBin.recycle();

            PrinterManager.printer.setPrintMode(1);
            PrinterManager.printer.initPrinter();
            PrinterManager.printer.beginPrint();
            PrinterManager.printer.feedPaper(10);
            PrinterManager.printer.printBitmap(bmObj, 0);
            // The page just printed came from index 0, which PrintObserver.onNext loaded, so
            // removing it advances the queue.
            observer.paths.remove(0);
            // On the last page, feed extra paper, close the job and report completion; otherwise
            // close this page and load the next path.
            if (observer.paths.size() == 0) {
                PrinterManager.printer.feedPaper(100);
                PrinterManager.printer.endPrint();
                observer.callback.onFinish();
            } else {
                PrinterManager.printer.endPrint();
                observer.onNext(observer.paths);
            }
        } catch (Exception e) {
            // Any printer or Leptonica failure stops the queue and goes through the observer,
            // which also ends printing.
            observer.onError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // A failed load also stops the queue, and the path stays in the list.
        observer.onError(new Exception("打印失败！"));
    }
}
