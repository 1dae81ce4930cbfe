/*
 * Converts a reply into a LoginBean. The library hook forwards to a public parser that reads the
 * body text, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.LoginBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a LoginBean; subclasses only handle the parsed result.
 */
public abstract class LoginCallback extends Callback {

    /**
     * Since the superclass is raw, the LoginBean travels as Object and subclass handlers must cast
     * it.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseLoginBean(response, id);
    }

    public LoginBean parseLoginBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("LoginBean", response_data);
        LoginBean beans = null;
        // Decoding happens only for a non-empty body, so an empty reply surfaces as null in the
        // subclass.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, LoginBean.class);
        }
        return beans;
    }
}
