/*
 * Turns an HTTP response body into a SharePicsBean for concrete callbacks. The HTTP library calls
 * parseNetworkResponse, which only delegates to parseSharePicsBean, and the bean it returns is
 * what the subclass goes on to handle.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.SharePicsBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a SharePicsBean; subclasses only handle the parsed result.
 */
public abstract class SharePicsCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseSharePicsBean(response, id);
    }

    public SharePicsBean parseSharePicsBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("SharePicsBean", response_data);
        SharePicsBean beans = null;
        // An empty body gives null without calling Gson, while malformed JSON makes fromJson throw
        // out of this method.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, SharePicsBean.class);
        }
        return beans;
    }
}
