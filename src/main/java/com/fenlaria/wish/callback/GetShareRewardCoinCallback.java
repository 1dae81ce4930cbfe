/*
 * Converts a reply into a GetShareRewardCoinBean. The overridden hook delegates to a public
 * parser, which reads the body once, logs it under the bean's name, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.GetShareRewardCoinBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a GetShareRewardCoinBean; subclasses only handle the parsed result.
 */
public abstract class GetShareRewardCoinCallback extends Callback {

    /**
     * The raw Callback base makes this return Object, so subclasses must cast it to
     * GetShareRewardCoinBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseGetShareRewardCoinBean(response, id);
    }

    public GetShareRewardCoinBean parseGetShareRewardCoinBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("GetShareRewardCoinBean", response_data);
        GetShareRewardCoinBean beans = null;
        // Only non-empty text reaches Gson. An empty body returns null, and malformed JSON throws
        // out of the parser.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, GetShareRewardCoinBean.class);
        }
        return beans;
    }
}
