/*
 * Turns an HTTP reply into an AdvertGuessResultBean. The library calls parseNetworkResponse, which
 * hands off to the public parser. The parser reads the body as text, logs it, and decodes it with
 * Gson, returning null when the body is empty.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertGuessResultBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertGuessResultBean; subclasses only handle the parsed result.
 */
public abstract class AdvertGuessResultCallback extends Callback {

    /**
     * The class extends the raw Callback type, so the bean leaves here as Object and subclasses
     * have to cast it back.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseAdvertGuessResultBean(response, id);
    }

    public AdvertGuessResultBean parseAdvertGuessResultBean(Response response, int id) throws Exception {
        // A response body can be read only once, so this one string serves both the log call and
        // the Gson decode.
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertGuessResultBean", response_data);
        AdvertGuessResultBean beans = null;
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertGuessResultBean.class);
        }
        return beans;
    }
}
