/*
 * Turns a reply into a BannerListBean. The overridden hook delegates to a public parser, which
 * consumes the body once, logs the raw text, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.BannerListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a BannerListBean; subclasses only handle the parsed result.
 */
public abstract class BannerListCallback extends Callback {

    /**
     * The result is typed as Object because the superclass is raw, so subclasses must cast it to
     * BannerListBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseBannerListBean(response, id);
    }

    public BannerListBean parseBannerListBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("BannerListBean", response_data);
        BannerListBean beans = null;
        // Gson runs only on non-empty text. An empty body returns null, while {} returns a bean
        // whose fields all hold defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, BannerListBean.class);
        }
        return beans;
    }
}
