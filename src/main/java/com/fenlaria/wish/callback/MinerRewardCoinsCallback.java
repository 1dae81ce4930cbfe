/*
 * Turns a reply into a MinerRewardCoinsBean. The overridden hook delegates to a public parser,
 * which consumes the body once, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.MinerRewardCoinsBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a MinerRewardCoinsBean; subclasses only handle the parsed result.
 */
public abstract class MinerRewardCoinsCallback extends Callback {

    /**
     * Extending the raw Callback means this result is an Object that subclasses must cast to
     * MinerRewardCoinsBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseMinerRewardCoinsBean(response, id);
    }

    public MinerRewardCoinsBean parseMinerRewardCoinsBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("MinerRewardCoinsBean", response_data);
        MinerRewardCoinsBean beans = null;
        // An empty body returns null without decoding; {} decodes to a bean whose fields all keep
        // their defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, MinerRewardCoinsBean.class);
        }
        return beans;
    }
}
