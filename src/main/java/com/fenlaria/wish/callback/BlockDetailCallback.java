/*
 * Converts a reply into a BlockDetailBean. The body text is read once, logged under the bean's
 * name, and decoded by Gson. The typed base passes the bean on directly.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.BlockDetailBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a BlockDetailBean; typed, so subclasses receive the bean itself.
 */
public abstract class BlockDetailCallback extends Callback<BlockDetailBean> {

    @Override
    public BlockDetailBean parseNetworkResponse(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("BlockDetailBean", response_data);
        BlockDetailBean beans = null;
        // Null is returned for an empty body, so subclass handlers must allow it; {} decodes to a
        // bean with default fields.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, BlockDetailBean.class);
        }
        return beans;
    }
}
