/*
 * Converts a reply into a ComplaintBean. The library hook forwards to a public parser that reads
 * the body once, logs the text, and decodes it with Gson.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ComplaintBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ComplaintBean; subclasses only handle the parsed result.
 */
public abstract class ComplaintCallback extends Callback {

    /**
     * With a raw Callback base, the bean leaves here as Object and subclass handlers must cast it.
     */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseComplaintBean(response, id);
    }

    public ComplaintBean parseComplaintBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("ComplaintBean", response_data);
        ComplaintBean beans = null;
        // Gson is skipped for an empty body, giving null; malformed JSON throws out of this
        // method.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ComplaintBean.class);
        }
        return beans;
    }
}
