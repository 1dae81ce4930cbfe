/*
 * Application entry point that, on creation, records itself in the static instance, configures the
 * shared HTTP client behind OkHttpUtils and starts the analytics agent. attachBaseContext installs
 * MultiDex before onCreate runs, so classes from secondary dex files can be loaded when that setup
 * executes.
 */
package com.fenlaria.wish.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class WishApplication extends LitePalApplication {

    private InputStream certificateStream;
    private static WishApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initHttpClient();
        initTracking();
    }

    // analytics SDK (com.tendcloud.tenddata) setup
    private void initTracking() {
        // Turns off the agent's logging, initializes it with the application context, then has it
        // report uncaught exceptions.
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initHttpClient() {
        // Connect and read timeouts are both 60 seconds, written as 60000 milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS);
        // A custom SSL socket factory and trust manager are built from the certificate stream only
        // when one is present; otherwise the builder keeps OkHttp's default TLS settings.
        if(certificateStream != null){
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{certificateStream},null,null);
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }
        OkHttpClient okHttpClient = builder.build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
