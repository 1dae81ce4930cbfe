/*
 * Shows a web page whose url and title come from the intent extras, inside a bridge-enabled
 * WebView. onCreate binds the views, reads the extras, applies the WebView settings, then installs
 * a client and loads the page, with a loading dialog covering each page load from start to finish.
 * Before loading, the login token and app info are written as cookies for the url so the page
 * request carries them. The back button walks the web history first and leaves the screen only
 * when there is none, and onDestroy tears the WebView down.
 */
package com.fenlaria.wish.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;

/**
 * 解释说明界面
 */
public class ExplainBitCoinActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    BridgeWebView mWvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String title;
    private String url;
    private Unbinder unbinder;
    /**
     * Created in initViews; shown on page start and dismissed on page finish and in onDestroy.
     */
    LoadingAlertDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_bit_coin);
        unbinder = ButterKnife.bind(this);
        initViews();
        // Settings are applied before loadPage so they take effect on the first load.
        configureWebSettings();
        loadPage();
    }

    private void initViews() {
        // The starting intent must carry extras; the url extra is both the cookie target and the
        // address loaded.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        title = extras.getString("title");
        mTvTitle.setText(title);
        loadingDialog = new LoadingAlertDialog(this);
    }

    private void loadPage() {
        // The client is installed before loadUrl so the first page's start and finish reach the
        // dialog.
        mWvContent.setWebViewClient(new TelLinkWebClient(mWvContent) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.showLoading("加载中...");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();

            }
        });
        String accessToken = AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN");
        // Cookies are written before loadUrl so the first request already carries them.
        syncCookies(ExplainBitCoinActivity.this,url,"ACCESS_TOKEN=" + accessToken,"appInfo="+ AppUtils.getAppInfoJson(this));
        mWvContent.loadUrl(url);
    }


    /**
     * Turns on JavaScript, DOM storage, databases and caching, turns off zooming, and fits wide
     * pages to the screen.
     */
    private void configureWebSettings() {
        WebSettings webSettings = mWvContent.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //启用DOM storage
        webSettings.setDomStorageEnabled(true);
        //用Web SQL Database来记录本地数据
        webSettings.setDatabaseEnabled(true);
        //启用或者禁用Application Caches
        webSettings.setAppCacheEnabled(true);
        //允许访问文件数据
        webSettings.setAllowFileAccess(true);

        //保存密码
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left attached to the closing window.
        loadingDialog.dismiss();
        if (mWvContent != null) {
            // Cache and history are cleared, the view hidden, emptied and destroyed, all before
            // super.onDestroy and unbind run.
            mWvContent.clearCache(true);
            mWvContent.clearHistory();

            mWvContent.setVisibility(View.GONE);
            mWvContent.removeAllViews();
            mWvContent.destroy();
            mWvContent = null;
        }
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back steps through the page's own history first and leaves the screen only when
                // there is none.
                if (mWvContent.canGoBack()) {   //网页可后退时先后退
                    mWvContent.goBack();
                } else {
                    this.onBackPressed();
                }
                break;
        }
    }

    /**
     * Sends tel: links to the phone dialer instead of the WebView and leaves every other URL to
     * the bridge client.
     */
    class TelLinkWebClient extends BridgeWebViewClient {
        public TelLinkWebClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                // Returning true tells the WebView the link was handled, so it does not try to
                // load the tel: URL itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * webView和app同步cookie
     */
    public void syncCookies(Context context, String url,String tokenCookie,String appInfoCookie) {
        // Drops existing session cookies, then sets the token and app-info cookies for url and
        // flushes them; createInstance has to come before CookieSyncManager.getInstance. Any
        // exception is printed and swallowed, so the page still loads, just without the cookies.
        try {
            CookieSyncManager.createInstance(context);  //创建一个cookie实例
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除
            cookieManager.setCookie(url, tokenCookie);
            cookieManager.setCookie(url,appInfoCookie);
            CookieSyncManager.getInstance().sync(); // 同步
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "关于先知币");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "关于先知币");
    }
}
