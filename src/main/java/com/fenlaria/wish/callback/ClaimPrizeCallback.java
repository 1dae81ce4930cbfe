/*
 * Converts a reply into a ClaimPrizeBean. The overridden hook delegates to a public parser, which
 * reads the body string, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ClaimPrizeBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ClaimPrizeBean; subclasses only handle the parsed result.
 */
public abstract class ClaimPrizeCallback extends Callback {

    /**
     * Returns Object, since Callback is extended without a type argument, so subclasses cast the
     * result to ClaimPrizeBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseClaimPrizeBean(response, id);
    }

    public ClaimPrizeBean parseClaimPrizeBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ClaimPrizeBean", response_data);
        ClaimPrizeBean beans = null;
        // An empty body returns null; a body of {} gives a bean whose fields keep their defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ClaimPrizeBean.class);
        }
        return beans;
    }
}
