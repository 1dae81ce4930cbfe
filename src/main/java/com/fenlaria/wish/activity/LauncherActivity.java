/*
 * Shows a launch screen that fades in over one second while it fetches the app config, then opens
 * the main screen if a login token is stored or registration otherwise. On creation it saves the
 * channel and version name into preferences before inflating the layout. The config request starts
 * from the animation's start callback, and both the animation end and the request outcome can
 * trigger navigation. Page timing is reported to TCAgent between onResume and onPause.
 */
package com.fenlaria.wish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.activity.login.RegisterActivity;
import com.fenlaria.wish.callback.IndianaShowCallback;
import com.fenlaria.wish.bean.IndianaShowBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppManager;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 注意:
 * 1.  启动页判断是否登录,如果登录了就直接跳转到MainActivity
 * 2.  如果没有登录跳到注册页RegisterActivity
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Navigation waits for both the config response (or its failure, or no network) and the
     * fade-in. Whichever callback sets its flag second calls navigateNext, so the order of arrival
     * does not matter.
     */
    private boolean configLoaded = false;
    private boolean animationEnded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppManager still tracks a MainActivity that is not finishing, this launcher calls
        // finish; the rest of onCreate still runs afterwards.
        Activity lastActivity = AppManager.findActivity(MainActivity.class);
        if (lastActivity != null && !lastActivity.isFinishing()) {
            finish();
        }
        String umengChannel = AppUtils.getMetaData(getApplicationContext(), "TD_CHANNEL_ID");
        String appVersion = AppUtils.getVersionName(getApplicationContext());
        Logger.logError(umengChannel + "========" + appVersion);
        // Stored under UMENG_CHANNEL and APP_VERSION so other code can read them from preferences.
        AppUtils.putPrefString(getApplicationContext(), "UMENG_CHANNEL", umengChannel);
        AppUtils.putPrefString(getApplicationContext(), "APP_VERSION", appVersion);
        View view = View.inflate(this, R.layout.launcher_layout, null);
        setContentView(view);
        // Fades from half to full opacity over 1000 ms; the listener is attached right after
        // startAnimation, still inside onCreate and before the view is drawn.
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Without a network there is no request, so config counts as settled and
                // navigation happens when the fade ends.
                if (AppUtils.isNetworkAvailable(LauncherActivity.this)) {
                    requestConfig();
                } else {
                    AppUtils.showToast(LauncherActivity.this, "请先连接网络后重试");
                    configLoaded = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If config is not settled yet, the request callback calls navigateNext instead.
                animationEnded = true;
                if (configLoaded) {
                    navigateNext();
                }
            }
        });
    }

    /**
     * Called from onAnimationStart, so the request runs while the fade plays. If it errors or the
     * response fails the check below, the launcher moves on all the same, keeping the stored
     * SHOW_INDIANA.
     */
    private void requestConfig() {
        OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/config/app")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(this, "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this)).build().execute(new IndianaShowCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request still counts as settled, so the user is never stuck on this
                // screen.
                configLoaded = true;
                if (animationEnded) {
                    navigateNext();
                }
            }

            @Override
            public void onResponse(Object object, int id) {
                IndianaShowBean response = (IndianaShowBean) object;
                // Only a non-null body with non-null data and errorCode 200 updates SHOW_INDIANA;
                // anything else falls to the else branch.
                if (response != null && response.getData() != null && response.getErrorCode() == 200) {
                    configLoaded = true;
                    AppUtils.putPrefBoolean(LauncherActivity.this, "SHOW_INDIANA", response.getData().isShowIndiana());
                    if (animationEnded) {
                        navigateNext();
                    }
                } else {
                    // Passes null call and exception through onError, so a rejected response
                    // follows the same path as a network error.
                    onError(null, null, id);
                }
            }
        });
    }

    private void navigateNext() {
        // A non-empty LOGIN_TOKEN in preferences means logged in; an empty or missing token leads
        // to registration.
        if (!TextUtils.isEmpty(AppUtils.getPrefString(this, "LOGIN_TOKEN"))) {
            AppUtils.jumpToActivity(LauncherActivity.this, MainActivity.class, null, true);
        } else {
            Bundle bundle = new Bundle();
            // Key LauncherActivity with value 1 tells RegisterActivity it was opened from the
            // launch screen.
            bundle.putInt("LauncherActivity", 1);
            AppUtils.jumpToActivity(LauncherActivity.this, RegisterActivity.class, bundle, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so each TCAgent start is paired with an end.
        TCAgent.onPageStart(this, "欢迎页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "欢迎页");
    }
}
