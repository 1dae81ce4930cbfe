package com.fenlaria.wish;

import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for a test, points the app at it and stops it afterwards.
 */
public class BackendRule extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // State that outlives a test in this JVM: ButterKnife's static double-tap guard, re-armed
        // by a main-looper task a reset looper drops, and the touch mode a test may have set.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        backend = new Backend();
        // ApiConfig.baseUrl is static, so each test points the app at its own backend before any
        // screen starts.
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @Override
    protected void after() {
        // Runs even when the test fails, so the backend never outlives its test.
        backend.stop();
    }

    /** Stores a seed user's token as the app does after login. */
    public void signIn(String token) {
        // Same preference key the app reads to decide whether a user is signed in.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", token);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // A limit in real time, since okhttp's threads do not follow the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers are posted to the main looper, so it is drained on each pass before the
            // condition is checked.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A short pause lets okhttp's threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until every request under way has been answered and its answer
     * delivered. A test that holds the backend (synchronized on it) while a screen closes gets the
     * answers after the screen is gone.
     */
    public static void waitForAnswers() {
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The running count reaches 0 once the last answer is read, but its delivery is still
        // queued on the main looper; this idle delivers it.
        shadowOf(getMainLooper()).idle();
    }
}
