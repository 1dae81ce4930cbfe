/*
 * Turns a reply into a FeedBackResultBean. The overridden hook delegates to a public parser, which
 * consumes the body, logs its text, and decodes non-empty text with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.FeedBackResultBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a FeedBackResultBean; subclasses only handle the parsed result.
 */
public abstract class FeedBackResultCallback extends Callback {

    /**
     * The superclass is raw, so the parsed bean reaches subclasses as Object and must be cast to
     * FeedBackResultBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseFeedBackResultBean(response, id);
    }

    public FeedBackResultBean parseFeedBackResultBean(Response response, int id) throws Exception {
        // Reading the body consumes it, so this one string serves both the log call and the
        // decode.
        String response_data = response.body().string();
        Logger.logErrorWithTag("FeedBackResultBean", response_data);
        FeedBackResultBean beans = null;
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, FeedBackResultBean.class);
        }
        return beans;
    }
}
