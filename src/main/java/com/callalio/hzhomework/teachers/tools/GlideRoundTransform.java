/*
 * A Glide bitmap transformation that redraws a bitmap with rounded corners, painting the source
 * through a BitmapShader into a rounded rectangle of the same size.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 图片圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(Context context, int dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Converts dp to pixels with the system display density, so 8 dp at density 3.0 gives a 24
        // px radius.
        this.radius = dm.density * dp;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The result always keeps the input bitmap's own size, whatever outWidth and outHeight
        // request.
        return roundBitmap(pool, bitmap);
    }

    /**
     * 把图片绘制成圆角图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null)
            return null;

        // 创建一个bitmap
        Bitmap output = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps an alpha channel, so the corners cut off by the rounding can stay
        // transparent.
        if (output == null)
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        //基于这个bitmap创建一个画布
        Canvas canvas = new Canvas(output);
        // 创建画笔
        Paint paint = new Paint();
        // 创建着色器
        BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 给paint配置着色器
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // The shader paints the source at its own coordinates, so this full-size rectangle maps
        // each pixel onto itself and leaves only the rounded-off corners undrawn.
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        // 画圆角的矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return output;

    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {

    }
}
