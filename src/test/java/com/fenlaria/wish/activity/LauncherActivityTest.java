/*
 * Checks where the launcher screen sends the user in three situations, each against the backend
 * that BackendRule starts. launch builds LauncherActivity from the manifest's launch intent,
 * advances the looper until another activity is started, and asserts that the launcher is
 * finishing. The tests then check the next screen's class and extras and the SHOW_INDIANA
 * preference, which follows the config's showIndiana flag.
 */
package com.fenlaria.wish.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.activity.login.RegisterActivity;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches as the home screen does and lets the fade-in play; returns the screen it moves on to. */
    private Intent launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // A one-element array lets the lambda pass the found intent back, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        BackendRule.waitUntil(() -> {
            // Each poll moves the looper clock on by 100 ms so the fade-in's timers finish
            // quickly. waitUntil's 10 second limit is measured in real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(launcher).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue(launcher.isFinishing());
        return next[0];
    }

    @Test
    public void freshLaunchEndsOnLogin() {
        Intent next = launch();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // 0 is only the fallback when the extra is missing, so this checks the launcher really put
        // 1 on the login intent.
        assertEquals(1, next.getIntExtra("LauncherActivity", 0));
        assertTrue(AppUtils.getPrefBoolean(app, "SHOW_INDIANA"));
    }

    @Test
    public void loggedInLaunchGoesStraightToMain() {
        // A stored token, with the config's showIndiana set to false, should lead straight to
        // MainActivity and store false for the flag.
        rule.signIn("token-1");
        ((JsonObject) rule.backend.table("config").getAsJsonObject().get("app")).addProperty("showIndiana", false);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppUtils.getPrefBoolean(app, "SHOW_INDIANA"));
    }

    @Test
    public void aFailedConfigOrNoNetworkStillMovesOn() {
        // Nothing normally listens on port 1 of localhost, so the config request fails when
        // connecting.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());
        ApiConfig.baseUrl = rule.backend.baseUrl();
        // Second case: the config route answers with status 500.
        rule.backend.route("iwishapi/config/app", r -> { throw new Backend.Refused(500, "服务器错误"); });
        assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());
        // Third case: no active network, which the launcher reports with a toast before moving on
        // to login.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("请先连接网络后重试", ShadowToast.getTextOfLatestToast());
    }
}
