/*
 * Turns a reply into a GetActiveRewardBean. The library calls the overridden hook, which forwards
 * to a public parser that reads, logs and Gson-decodes the body text.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.GetActiveRewardBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a GetActiveRewardBean; subclasses only handle the parsed result.
 */
public abstract class GetActiveRewardCallback extends Callback {

    /**
     * Because Callback is used without a type argument, the result is handed on as Object and
     * subclasses need a cast.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseGetActiveRewardBean(response, id);
    }

    public GetActiveRewardBean parseGetActiveRewardBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("GetActiveRewardBean", response_data);
        GetActiveRewardBean beans = null;
        // An empty body yields null rather than a bean; a body such as {} yields one whose fields
        // all hold defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, GetActiveRewardBean.class);
        }
        return beans;
    }
}
