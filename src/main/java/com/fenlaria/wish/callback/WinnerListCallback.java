/*
 * Converts a response body into a WinnerListBean through Gson. parseNetworkResponse forwards to
 * parseWinnerListBean, so subclasses see only the parsed bean or null.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.WinnerListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a WinnerListBean; subclasses only handle the parsed result.
 */
public abstract class WinnerListCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseWinnerListBean(response, id);
    }

    public WinnerListBean parseWinnerListBean(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("WinnerListBean", response_data);
        WinnerListBean beans = null;
        // Skipping Gson on empty text returns null. Invalid JSON throws a Gson exception, which
        // propagates because the method declares Exception.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, WinnerListBean.class);
        }
        return beans;
    }
}
