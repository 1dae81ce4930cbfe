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
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.LoadingAlertDialog;

/**
 * 夺宝参与规则页面
 */
public class ParticipantRulesActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    BridgeWebView mWvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String url;
    private Unbinder unbinder;
    LoadingAlertDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_rules);
        unbinder = ButterKnife.bind(this);
        url = ApiConfig.baseUrl + "public/rules.html";
        mTvTitle.setText("参与规则");
        loadingDialog = new LoadingAlertDialog(this);
        configureWebSettings();
        loadPage();
    }

    private void loadPage() {
        mWvContent.setWebViewClient(new BridgeWebViewClient(mWvContent) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });
        String access_token = AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN");
        syncCookies(this, url, "ACCESS_TOKEN=" + access_token, "appInfo=" + AppUtils.getAppInfoJson(this));
        mWvContent.loadUrl(url);
    }

    private void configureWebSettings() {
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * webView和app同步cookie
     */
    public void syncCookies(Context context, String url, String accessToken, String appInfo) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, accessToken);
            cookieManager.setCookie(url, appInfo);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (mWvContent.canGoBack()) {   //网页可后退时先后退
                    mWvContent.goBack();
                } else {
                    this.onBackPressed();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWvContent != null) {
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

    @Override
    protected void onResume() {
        super.onResume();
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "参与规则");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "参与规则");
    }
}
