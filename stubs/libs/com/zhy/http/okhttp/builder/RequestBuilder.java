// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the members this app calls, over okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a GET and a POST request share: url, headers and params, built into a call with the request's method. */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {

    private final String method;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    RequestBuilder(String method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public RequestCall build() {
        return new RequestCall(method, url, headers, params);
    }
}
