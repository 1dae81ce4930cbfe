/*
 * Converts a reply into a BlockChainListBean within the overridden hook. It reads the body once,
 * logs it, and decodes it with Gson. The typed base delivers the bean to subclasses without a
 * cast.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.BlockChainListBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Base for requests whose body is a BlockChainListBean; typed, so subclasses receive the bean itself.
 */
public abstract class BlockChainListCallback extends Callback<BlockChainListBean> {

    @Override
    public BlockChainListBean parseNetworkResponse(Response response, int id) throws Exception {
        String response_data = response.body().string();
        Logger.logErrorWithTag("BlockChainListBean", response_data);
        BlockChainListBean beans = null;
        // An empty body leaves the result null, and malformed JSON makes Gson throw from this
        // method.
        if (!TextUtils.isEmpty(response_data)) {
            beans = new Gson().fromJson(response_data, BlockChainListBean.class);
        }
        return beans;
    }
}
