package com.fenlaria.wish.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 在图片上绘制文字
 */
public class BitmapTextUtils {

    /**
     * Draws text on a mutable copy of src and returns the copy. size is the text size in the
     * picture's pixels; the text starts at xPortion of the width, its baseline at yPortion of the
     * height. The context is kept for the callers' form.
     */
    public static Bitmap drawText(Context context, Bitmap src, String text, float size, int color, float xPortion, float yPortion) {
        // Canvas needs a mutable bitmap, so the text goes on a copy and src stays unchanged.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        // On a 1000×600 picture, xPortion 0.1 and yPortion 0.5 start the text at x 100 with its
        // baseline at y 300.
        canvas.drawText(text, bitmap.getWidth() * xPortion, bitmap.getHeight() * yPortion, paint);
        return bitmap;
    }
}
