/*
 * Maps a response body to a ShareTemplateBean. parseNetworkResponse passes straight through to
 * parseShareTemplateBean, so subclasses can also call that method directly on a Response they
 * already hold.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.ShareTemplateBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a ShareTemplateBean; subclasses only handle the parsed result.
 */
public abstract class ShareTemplateCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseShareTemplateBean(response, id);
    }

    public ShareTemplateBean parseShareTemplateBean(Response response, int id) throws Exception {
        // string() consumes the body, so it is read once here and the same text goes to both the
        // log and Gson.
        String response_data = response.body().string();
        Logger.logErrorWithTag("ShareTemplateBean", response_data);
        ShareTemplateBean beans = null;
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, ShareTemplateBean.class);
        }
        return beans;
    }
}
