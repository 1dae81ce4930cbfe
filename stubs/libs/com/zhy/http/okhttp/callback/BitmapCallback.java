// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the members this app calls, over okhttp3.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * Decodes the body into a Bitmap. It extends the raw Callback, so the app's subclass receives
 * the Bitmap in onResponse(Object, int).
 */
@SuppressWarnings("rawtypes")
public abstract class BitmapCallback extends Callback {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            throw new IllegalStateException("the body is not an image");
        }
        return bitmap;
    }
}
