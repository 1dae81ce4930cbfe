// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: the members this app calls, over android.webkit.WebView.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView for pages that talk to the app through the bridge; it starts with a BridgeWebViewClient. */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }
}
