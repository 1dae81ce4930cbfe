// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the members this app calls, over okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request's callback. parseNetworkResponse runs on okhttp's thread; the others run on the main
 * thread, in the order onBefore, then onResponse or onError, then onAfter.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
