package com.fenlaria.wish.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefStringIsStoredEncryptedAndReadBack() {
        AppUtils.putPrefString(context, "LOGIN_TOKEN", "token-1");

        String stored = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("LOGIN_TOKEN", null);
        assertNotEquals("token-1", stored);
        assertEquals("token-1", AppUtils.getPrefString(context, "LOGIN_TOKEN"));
    }

    @Test
    public void missingOrClearedPrefStringReadsEmpty() {
        assertEquals("", AppUtils.getPrefString(context, "NIKE_NAME"));
        AppUtils.putPrefString(context, "NIKE_NAME", "小明");
        AppUtils.putPrefString(context, "NIKE_NAME", "");
        assertEquals("", AppUtils.getPrefString(context, "NIKE_NAME"));
    }

    @Test
    public void amountsAndOddsShowTheirExactValue() {
        assertEquals("123.45", AppUtils.formatMoney(12345));
        assertEquals("0.95", AppUtils.formatDiscount(0, 500, 1000, 1000));
        // 300000 points on each side: the products pass the int range.
        assertEquals("0.95", AppUtils.formatDiscount(0, 500, 300000, 300000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @SuppressWarnings("unchecked")
    public void imageOptionsKeepTheirOwnCornerRadius() {
        Transformation<Bitmap> rounded = (Transformation<Bitmap>) AppUtils.buildImageOptions(context, 6).getTransformations().get(Bitmap.class);
        AppUtils.buildImageOptions(context, 0); // as the past draws list builds its own
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Bitmap out = rounded.transform(context, BitmapResource.obtain(square, Glide.get(context).getBitmapPool()), 100, 100).get();
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
    }
}
