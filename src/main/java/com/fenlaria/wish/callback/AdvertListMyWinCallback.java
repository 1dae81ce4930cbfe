/*
 * Converts a reply into an AdvertListMyWinBean. The library-facing hook forwards to a public
 * parser, which consumes the body once, logs the raw text, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertListMyWinBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertListMyWinBean; subclasses only handle the parsed result.
 */
public abstract class AdvertListMyWinCallback extends Callback {

    /**
     * With the raw Callback base, the decoded bean travels as Object, so subclass handlers need a
     * cast to AdvertListMyWinBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseAdvertListMyWinBean(response, id);
    }

    public AdvertListMyWinBean parseAdvertListMyWinBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertListMyWinBean", response_data);
        AdvertListMyWinBean beans = null;
        // Only a non-empty body reaches Gson. An empty one returns null, and malformed JSON makes
        // Gson throw out of this method.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertListMyWinBean.class);
        }
        return beans;
    }
}
