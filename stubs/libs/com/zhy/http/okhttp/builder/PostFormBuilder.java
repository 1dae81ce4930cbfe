// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the members this app calls, over okhttp3.
package com.zhy.http.okhttp.builder;

/** A POST request; its params are sent as a form body (an empty form when there are none). */
public class PostFormBuilder extends RequestBuilder<PostFormBuilder> {

    public PostFormBuilder() {
        super("POST");
    }
}
