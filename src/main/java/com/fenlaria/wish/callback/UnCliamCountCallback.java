/*
 * Parses the response body into an UnCliamCountBean for subclasses. parseNetworkResponse delegates
 * to parseUnCliamCountBean, which logs the raw text under the bean's name before converting it.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.UnCliamCountBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a UnCliamCountBean; subclasses only handle the parsed result.
 */
public abstract class UnCliamCountCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseUnCliamCountBean(response, id);
    }

    public UnCliamCountBean parseUnCliamCountBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("UnCliamCountBean", response_data);
        UnCliamCountBean beans = null;
        // Without text there is nothing to parse, so the method returns null and callers must
        // expect a missing bean.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, UnCliamCountBean.class);
        }
        return beans;
    }
}
