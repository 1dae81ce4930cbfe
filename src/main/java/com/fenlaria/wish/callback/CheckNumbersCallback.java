/*
 * Turns a reply into a CheckNumbersBean. The overridden hook delegates to a public parser, which
 * reads the body text, logs it, and decodes it with Gson when it is not empty.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.CheckNumbersBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a CheckNumbersBean; subclasses only handle the parsed result.
 */
public abstract class CheckNumbersCallback extends Callback {

    /**
     * The raw Callback base means this hands an Object on to subclasses, which must cast it to
     * CheckNumbersBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseCheckNumbersBean(response, id);
    }

    public CheckNumbersBean parseCheckNumbersBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("CheckNumbersBean", response_data);
        CheckNumbersBean beans = null;
        // An empty body yields null without calling Gson; malformed JSON throws out of the parser
        // instead.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, CheckNumbersBean.class);
        }
        return beans;
    }
}
