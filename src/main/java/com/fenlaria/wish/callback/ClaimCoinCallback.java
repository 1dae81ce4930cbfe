/*
 * Turns a reply into a ClaimCoinBean. The library-facing hook forwards to a public parser that
 * consumes the body once, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ClaimCoinBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ClaimCoinBean; subclasses only handle the parsed result.
 */
public abstract class ClaimCoinCallback extends Callback {

    /**
     * Because the superclass is raw, the decoded bean is passed along as Object and needs a cast
     * in subclasses.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseClaimCoinBean(response, id);
    }

    public ClaimCoinBean parseClaimCoinBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ClaimCoinBean", response_data);
        ClaimCoinBean beans = null;
        // Only non-empty text is decoded; an empty reply produces null, which handlers must check
        // for.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ClaimCoinBean.class);
        }
        return beans;
    }
}
