/*
 * Reads a response as JSON into a TransactionDetailBean. The library's parse hook,
 * parseNetworkResponse, forwards to parseTransactionDetailBean, and whatever that returns, null
 * included, is the result subclasses receive.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.TransactionDetailBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a TransactionDetailBean; subclasses only handle the parsed result.
 */
public abstract class TransactionDetailCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseTransactionDetailBean(response, id);
    }

    public TransactionDetailBean parseTransactionDetailBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("TransactionDetailBean", response_data);
        TransactionDetailBean beans = null;
        // Gson only runs on a non-empty body; a body of an empty string yields null, and JSON that
        // does not fit the bean throws.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, TransactionDetailBean.class);
        }
        return beans;
    }
}
