/*
 * Converts a reply into a MyIndianaRecordBean. The overridden hook delegates to a public parser,
 * which reads the body once, logs it under the bean's name, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.MyIndianaRecordBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a MyIndianaRecordBean; subclasses only handle the parsed result.
 */
public abstract class MyIndianaRecordCallback extends Callback {

    /**
     * Because Callback is extended without a type argument, the bean is passed on as Object and
     * subclasses must cast it.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseMyIndianaRecordBean(response, id);
    }

    public MyIndianaRecordBean parseMyIndianaRecordBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("MyIndianaRecordBean", response_data);
        MyIndianaRecordBean beans = null;
        // An empty body leaves the result null, so handlers must check for null before reading
        // fields.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, MyIndianaRecordBean.class);
        }
        return beans;
    }
}
