/*
 * Turns a reply into a MyAdvertListBean. The library-facing hook forwards to a public parser that
 * reads and logs the body text and then decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.MyAdvertListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a MyAdvertListBean; subclasses only handle the parsed result.
 */
public abstract class MyAdvertListCallback extends Callback {

    /**
     * The raw superclass makes the result an Object, so subclass handlers cast it to
     * MyAdvertListBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseMyAdvertListBean(response, id);
    }

    public MyAdvertListBean parseMyAdvertListBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("MyAdvertListBean", response_data);
        MyAdvertListBean beans = null;
        // Gson is called only on non-empty text; an empty reply gives null and malformed JSON
        // throws.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, MyAdvertListBean.class);
        }
        return beans;
    }
}
