package com.fenlaria.wish;

import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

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
        backend = new Backend();
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Stores a seed user's token as the app does after login. */
    public void signIn(String token) {
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "LOGIN_TOKEN", token);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
