/*
 * Converts a reply into a ProfitRankingBean. The library-facing hook forwards to a public parser
 * that reads the body text, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ProfitRankingBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ProfitRankingBean; subclasses only handle the parsed result.
 */
public abstract class ProfitRankingCallback extends Callback {

    /**
     * Because the superclass is raw, the result travels as Object and subclasses must cast it to
     * ProfitRankingBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseProfitRankingBean(response, id);
    }

    public ProfitRankingBean parseProfitRankingBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ProfitRankingBean", response_data);
        ProfitRankingBean beans = null;
        // An empty body returns null without calling Gson; {} decodes to a bean with default
        // fields.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ProfitRankingBean.class);
        }
        return beans;
    }
}
