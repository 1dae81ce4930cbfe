// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the members this app calls, over okhttp3.
package com.zhy.http.okhttp.builder;

/** A GET request; its params go into the query string. */
public class GetBuilder extends RequestBuilder<GetBuilder> {

    public GetBuilder() {
        super("GET");
    }
}
