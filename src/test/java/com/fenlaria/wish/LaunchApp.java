/*
 * Runs the app under Robolectric against a local backend, starting from the manifest's launch
 * intent and following each activity the app starts in turn. For each screen it lets the app
 * settle, saves a PNG of the window and prints the visible texts, then waits up to about 4 seconds
 * of app time for the next started activity. The walk ends when none comes, and the backend is
 * stopped even if a screen throws.
 */
package com.fenlaria.wish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test -Dtest=LaunchApp): the backend stand-in, then the launcher from the
 * manifest's launch intent; each screen the app goes to is followed, saved as target/screen-N-Name.png
 * and its visible texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The base URL points at the local backend before any activity is built, so the first
        // request already goes there.
        Backend backend = new Backend();
        ApiConfig.baseUrl = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            for (int screen = 1; intent != null; screen++) {
                // The activity class comes from the started intent's component name, and
                // asSubclass throws if it is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // 1500 ms of app time lets timers and first answers run before the capture.
                run(1500);
                show(activity, screen);
                intent = null;
                // 40 polls of 100 ms each, so a screen that starts nothing within about 4 seconds
                // of app time ends the walk.
                for (int i = 0; i < 40 && intent == null; i++) {
                    run(100);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the app run for the given time on its clock (and a share of it in real time, for the stand-in's answers). */
    private static void run(long millis) throws InterruptedException {
        // Each step moves the looper clock on by 50 ms but sleeps only 25 ms, so answers from the
        // backend's threads get real time to arrive while app timers run twice as fast.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view never laid out has size 0, which createBitmap rejects, so each side is at
        // least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        print(decor);
    }

    private static void print(View view) {
        // Hidden subtrees are skipped, and a TextView without text prints its hint so empty inputs
        // still show their prompt.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
