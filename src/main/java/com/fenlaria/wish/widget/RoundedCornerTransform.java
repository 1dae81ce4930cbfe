/*
 * Glide transformation that center-crops the source to the requested size and then redraws it
 * through a BitmapShader into a rounded-rectangle bitmap. transform chains the two steps, and
 * createRoundedBitmap takes its output from the bitmap pool when the pool has one.
 */
package com.fenlaria.wish.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片重载
 */

public class RoundedCornerTransform extends BitmapTransformation {

    /**
     * Each instance draws with the radius it was constructed with.
     */
    private float radius = 0f;

    /**
     * 构造函数,传入一个dp数值转换成px，这样让角度值不论在那种设备都能完美适配
     */
    public RoundedCornerTransform(Context context, int dp) {
        super();
        // The radius in px is the system display density times dp, without reading the passed
        // Context; 4dp at density 3.0 gives 12px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scale = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return createRoundedBitmap(pool, scale);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * 绘制圆角图片
     */
    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap scale) {
        // A null crop result is passed through as null.
        if (scale == null) {
            return null;
        }
        //ARGB_4444 用2个字节存储一个像素。
        Bitmap rounded = pool.get(scale.getWidth(), scale.getHeight(), Bitmap.Config.ARGB_4444);
        // The pool is asked for a bitmap the size of the crop; when it has none, a new one of that
        // size is created.
        if (rounded == null) {
            rounded = Bitmap.createBitmap(scale.getWidth(), scale.getHeight(), Bitmap.Config.ARGB_4444);
        }
        //指定一个图片用来画画
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        //使用BitmapShader对画笔进行渲染，即填充图片
        paint.setShader(new BitmapShader(scale, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rect matches the bitmap exactly and the shader clamps in both axes, so the fill maps
        // pixel for pixel and only the corners outside the rounded rect go unpainted.
        canvas.drawRoundRect(new RectF(0f, 0f, scale.getWidth(), scale.getHeight()), radius, radius, paint);

        return rounded;
    }

}
