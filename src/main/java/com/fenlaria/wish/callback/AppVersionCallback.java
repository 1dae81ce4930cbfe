/*
 * Turns a reply into an AppVersionBean. The library calls the overridden hook, which forwards to a
 * public parser that reads the body, logs it, and hands non-empty text to Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.AppVersionBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a AppVersionBean; subclasses only handle the parsed result.
 */
public abstract class AppVersionCallback extends Callback {

    /**
     * The raw Callback base makes this return Object, so subclasses cast it to AppVersionBean
     * themselves.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseAppVersionBean(response, id);
    }

    public AppVersionBean parseAppVersionBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("AppVersionBean", response_data);
        AppVersionBean beans = null;
        // An empty body never reaches Gson, so the result is null; malformed JSON instead throws
        // out of the parser.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, AppVersionBean.class);
        }
        return beans;
    }
}
