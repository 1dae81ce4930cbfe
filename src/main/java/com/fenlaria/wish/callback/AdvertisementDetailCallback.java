/*
 * Turns a reply into an AdvertisementDetailBean. The overridden hook delegates to a public parser,
 * which reads and logs the body text and then decodes it with Gson, returning null for an empty
 * body.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertisementDetailBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertisementDetailBean; subclasses only handle the parsed result.
 */
public abstract class AdvertisementDetailCallback extends Callback {

    /**
     * Since Callback is extended without a type argument, the result is handed on as Object and
     * subclasses must cast it.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseAdvertisementDetailBean(response, id);
    }

    public AdvertisementDetailBean parseAdvertisementDetailBean(Response response, int id) throws Exception {
        // Reading the body consumes it, so the string is captured once and reused for logging and
        // decoding.
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertisementDetailBean", response_data);
        AdvertisementDetailBean beans = null;
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertisementDetailBean.class);
        }
        return beans;
    }
}
