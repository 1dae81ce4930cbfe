/*
 * Converts a reply into a MyWinRecordBean. The library hook forwards to a public parser that
 * consumes the body, logs its text, and Gson-decodes it when non-empty.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.MyWinRecordBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a MyWinRecordBean; subclasses only handle the parsed result.
 */
public abstract class MyWinRecordCallback extends Callback {

    /**
     * With the raw Callback base, this hands subclasses an Object that must be cast to
     * MyWinRecordBean.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseMyWinRecordBean(response, id);
    }

    public MyWinRecordBean parseMyWinRecordBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("MyWinRecordBean", response_data);
        MyWinRecordBean beans = null;
        // An empty body produces null; a body of {} produces a bean with every field at its
        // default.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, MyWinRecordBean.class);
        }
        return beans;
    }
}
