// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: the members this app calls, over android.webkit.WebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of a BridgeWebView. Bridge messages ("yy://" URLs) are taken by the bridge and never
 * loaded as pages; this app registers no handlers, so they are dropped. Other URLs load as usual.
 */
public class BridgeWebViewClient extends WebViewClient {

    private static final String BRIDGE_SCHEME = "yy://";

    /** @param webView the view this client serves */
    public BridgeWebViewClient(BridgeWebView webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
