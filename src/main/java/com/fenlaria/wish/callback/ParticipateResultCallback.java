/*
 * Converts a reply into a ParticipateResultBean. The overridden hook delegates to a public parser,
 * which consumes the body once, logs the raw text under the bean's name, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ParticipateResultBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ParticipateResultBean; subclasses only handle the parsed result.
 */
public abstract class ParticipateResultCallback extends Callback {

    /**
     * The raw Callback base means the bean is handed on as Object, so subclass handlers need a
     * cast.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseParticipateResultBean(response, id);
    }

    public ParticipateResultBean parseParticipateResultBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ParticipateResultBean", response_data);
        ParticipateResultBean beans = null;
        // Decoding runs only on non-empty text; an empty reply surfaces as null and malformed JSON
        // throws.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ParticipateResultBean.class);
        }
        return beans;
    }
}
