/*
 * Turns a reply into a ParticipantsListBean. The library calls the overridden hook, which forwards
 * to a public parser that reads, logs and Gson-decodes the body text.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ParticipantsListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ParticipantsListBean; subclasses only handle the parsed result.
 */
public abstract class ParticipantsListCallback extends Callback {

    /**
     * Since Callback is used without a type argument, this returns Object and subclasses cast it
     * to ParticipantsListBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseParticipantsListBean(response, id);
    }

    public ParticipantsListBean parseParticipantsListBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ParticipantsListBean", response_data);
        ParticipantsListBean beans = null;
        // An empty body skips Gson and yields null; {} yields a bean whose fields all keep their
        // defaults.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ParticipantsListBean.class);
        }
        return beans;
    }
}
