/*
 * Turns a reply into a SendCodeBean. The overridden hook delegates to a public parser, which reads
 * the body once, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.SendCodeBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a SendCodeBean; subclasses only handle the parsed result.
 */
public abstract class SendCodeCallback extends Callback {

    /**
     * Extending the raw Callback makes this return Object, so subclass handlers cast it to
     * SendCodeBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseSendCodeBean(response, id);
    }

    public SendCodeBean parseSendCodeBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("SendCodeBean", response_data);
        SendCodeBean beans = null;
        // Only a non-empty body is decoded; an empty one yields null and malformed JSON throws out
        // of the parser.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, SendCodeBean.class);
        }
        return beans;
    }
}
