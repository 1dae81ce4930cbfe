/*
 * Turns a reply into a MyYesterdayEarnBean. The overridden hook delegates to a public parser,
 * which reads the body string once, logs it, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.MyYesterdayEarnBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a MyYesterdayEarnBean; subclasses only handle the parsed result.
 */
public abstract class MyYesterdayEarnCallback extends Callback {

    /**
     * The superclass is raw, so the decoded bean reaches subclass handlers as Object and must be
     * cast.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseMyYesterdayEarnBean(response, id);
    }

    public MyYesterdayEarnBean parseMyYesterdayEarnBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("MyYesterdayEarnBean", response_data);
        MyYesterdayEarnBean beans = null;
        // Only non-empty text is decoded; an empty body returns null and malformed JSON throws out
        // of this method.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, MyYesterdayEarnBean.class);
        }
        return beans;
    }
}
