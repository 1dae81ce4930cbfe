/*
 * Converts a reply into an AdvertListBean. The overridden hook delegates to a public parser, which
 * reads the body string, logs it under the bean's name, and lets Gson build the bean.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AdvertListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is an AdvertListBean; subclasses only handle the parsed result.
 */
public abstract class AdvertListCallback extends Callback {

    /**
     * Returns Object because the superclass is used without a type argument, so subclasses must
     * cast the result to AdvertListBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseAdvertListBean(response, id);
    }

    public AdvertListBean parseAdvertListBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("AdvertListBean", response_data);
        AdvertListBean beans = null;
        // An empty body skips Gson and yields null; a body such as {} yields a bean whose fields
        // all keep their defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AdvertListBean.class);
        }
        return beans;
    }
}
