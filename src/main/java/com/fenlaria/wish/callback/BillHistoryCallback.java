/*
 * Converts a reply into a BillHistoryBean. The library hook forwards to a public parser that reads
 * the body string, logs it under the bean's name, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.BillHistoryBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a BillHistoryBean; subclasses only handle the parsed result.
 */
public abstract class BillHistoryCallback extends Callback {

    /**
     * Extending the raw Callback means the bean arrives in subclass handlers as Object and needs a
     * cast.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseBillHistoryBean(response, id);
    }

    public BillHistoryBean parseBillHistoryBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("BillHistoryBean", response_data);
        BillHistoryBean beans = null;
        // Skips decoding for an empty body and returns null, so a handler must allow a null
        // result.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, BillHistoryBean.class);
        }
        return beans;
    }
}
