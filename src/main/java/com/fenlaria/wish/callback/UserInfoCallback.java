/*
 * Decodes a response body into a UserInfoBean. The library's parse hook forwards to
 * parseUserInfoBean, and subclasses only handle the resulting bean.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.UserInfoBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a UserInfoBean; subclasses only handle the parsed result.
 */
public abstract class UserInfoCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseUserInfoBean(response, id);
    }

    public UserInfoBean parseUserInfoBean(Response response, int id) throws Exception {
        // The body stream can be read only once, so it is kept as a string for logging and
        // parsing; a null or empty body yields a null bean.
        String response_data = response.body().string();
        Logger.logErrorWithTag("UserInfoBean", response_data);
        UserInfoBean beans = null;
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, UserInfoBean.class);
        }
        return beans;
    }
}
