/*
 * Converts a response into a JoinGuessingResultBean. parseNetworkResponse returns whatever
 * parseJoinGuessingResultBean yields after reading, logging and Gson-parsing the body; subclasses
 * implement the rest.
 */
package com.fenlaria.wish.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlaria.wish.bean.JoinGuessingResultBean;
import com.fenlaria.wish.utils.Logger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class JoinGuessingResultCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {

        return parseJoinGuessingResultBean(response, id);
    }


    public JoinGuessingResultBean parseJoinGuessingResultBean(Response response, int id) throws Exception {

        // The body is consumed here, so nothing else can read this response's body afterwards.
        String response_data = response.body().string();


        Logger.logErrorWithTag("JoinGuessingResultBean", response_data);

        JoinGuessingResultBean beans = null;

        // Only a non-empty body is parsed; otherwise the method returns null.
        if (!TextUtils.isEmpty(response_data)) {

            beans = new Gson().fromJson(response_data, JoinGuessingResultBean.class);

        }


        return beans;
    }

}
