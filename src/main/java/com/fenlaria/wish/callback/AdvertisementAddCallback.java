/*
 * Converts a reply into an AdvertisementAddBean. The body is read as text, logged under the bean's
 * name, and decoded by Gson. Because the class is typed on the bean, subclasses receive it without
 * a cast.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertisementAddBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertisementAddBean; typed, so subclasses receive the bean itself.
 */
public abstract class AdvertisementAddCallback extends Callback<AdvertisementAddBean> {

    @Override
    public AdvertisementAddBean parseNetworkResponse(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertisementAddBean", response_data);
        AdvertisementAddBean beans = null;
        // An empty body returns null rather than a bean, so handlers must allow null; malformed
        // JSON throws instead.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertisementAddBean.class);
        }
        return beans;
    }
}
