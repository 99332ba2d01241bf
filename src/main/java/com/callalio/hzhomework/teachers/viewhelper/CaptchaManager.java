package com.callalio.hzhomework.teachers.viewhelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws captcha pictures: four random letters and digits on a light ground, with noise lines.
 */
public class CaptchaManager {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static CaptchaManager instance;
    private final Random random = new Random();

    /**
     * Makes one shared instance on first use. It is synchronized so that two first callers cannot
     * each make one.
     */
    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        // The picture is 200 by 70. The four characters start at x 20, 65, 110 and 155, on
        // baselines from 45 to 59. Each colour channel stays below 150, so the text is darker than
        // the EE ground.
        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        for (int i = 0; i < 4; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(c), 20 + i * 45, 45 + random.nextInt(15), paint);
        }
        for (int i = 0; i < 3; i++) {
            // The noise lines use the colour of the last character drawn.
            canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
        }
        return bitmap;
    }
}
