/*
 * Converts a reply into an AdvertisementCommentBean in one method. It reads the body once, logs
 * the text, and decodes it with Gson. The typed base hands the bean straight to subclasses.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertisementCommentBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertisementCommentBean; typed, so subclasses receive the bean itself.
 */
public abstract class AdvertisementCommentCallback extends Callback<AdvertisementCommentBean> {

    @Override
    public AdvertisementCommentBean parseNetworkResponse(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertisementCommentBean", response_data);
        AdvertisementCommentBean beans = null;
        // Only a non-empty body is decoded, so an empty reply reaches the subclass as null; with a
        // body of {}, every field keeps its default.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertisementCommentBean.class);
        }
        return beans;
    }
}
