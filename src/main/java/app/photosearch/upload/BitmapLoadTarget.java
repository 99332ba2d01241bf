/*
 * Prepares a bitmap that Glide has loaded for a 384-pixel-wide print and hands it to PrintHelper.
 * onResourceReady turns landscape images upright and scales them to 384 px wide. When the result
 * is taller than 845 px, it shrinks it further and centres it on a white 384 x 845 canvas. It then
 * makes sure the pixels are ARGB_8888 and calls PrintHelper.printBitmap. The callback goes into
 * the static PrintHelper.printCallback first, so it is shared with any other code that sets that
 * field.
 */
package app.photosearch.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.network.listener.ProgressCallback;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

final class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    /**
     * Only written to the log when a bitmap arrives; it has no effect on the image.
     */
    final String tag;
    final ProgressCallback callback;

    BitmapLoadTarget(String tag, ProgressCallback callback) {

        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        LogUtils.printTagged("current_print", tag);
        PrintHelper.printCallback = callback;
        // Only strictly wider images are turned 90 degrees, so the long side runs down the paper;
        // square images are left as they are. Example: 1000 x 600 becomes 600 x 1000.
        if (resource.getWidth() > resource.getHeight()) {
            Matrix m = new Matrix();
            m.setRotate(90);//90是你旋转的度数
            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m, true);

        }
        int w = resource.getWidth();
        int h = resource.getHeight();
        //根据需要的宽度设置新图的大小
        int newWidth = 384;
        // One factor is used for both axes so the aspect ratio holds: 600 x 1000 gives 384/600 =
        // 0.64 and a 384 x 640 bitmap, which is under 845 and skips the next block.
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
        // Example: 500 x 1500 scales to 384 x 1152, then by 845/1152 to about 282 x 845, and is
        // drawn (384 - 282) / 2 = 51 px from the left on white.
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
        // If the PNG round trip throws, the error is only printed and the bitmap keeps its
        // original config.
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

        PrintHelper.printBitmap(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // With a null callback a failed load is reported nowhere.
        if (callback != null) {
            callback.onError("图片获取失败");
        }
    }
}
