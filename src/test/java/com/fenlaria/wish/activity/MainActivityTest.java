/*
 * Robolectric tests for the main screen, run against the test backend that BackendRule provides.
 * They cover bottom-bar tab switching, the start tab when the "SHOW_INDIANA" preference is off,
 * the update popup that follows the version check, and the daily fetch of share posters, templates
 * and the inviter reward. signedIn seeds each test, open builds the activity, and the tests then
 * wait on request paths recorded in rule.backend.calls() or advance the main looper. versionChecks
 * is shared across popupOf calls within one test, so each popupOf call expects exactly one more
 * version request than the previous one.
 */
package com.fenlaria.wish.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.fragment.home.GainCoinFragment;
import com.fenlaria.wish.fragment.home.HomeFragment;
import com.fenlaria.wish.fragment.home.UserFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.DateUtil;
import com.fenlaria.wish.utils.Md5Utils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes bitmaps hold real drawn pixels, which
 * postersAreCachedWithTheInviteCodeOnceADay reads one by one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // Token 1 is the default user; tests that need another user call signIn again before
        // opening a screen.
        rule.signIn("token-1");
        // The invite code is what the poster test expects to find drawn onto the cached poster.
        AppUtils.putPrefString(app, "INVITE_CODE", "A1B2C3");
        // With this flag true the home tab is shown; withoutIndianaItStartsOnThePredictionsTab
        // sets it to false before opening.
        AppUtils.putPrefBoolean(app, "SHOW_INDIANA", true);
        // The permission is granted before any open, so permission checks the activity makes
        // during setup pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private MainActivity open() {
        // setup() drives the activity through create, start and resume but does not wait for
        // background requests; callers poll for those themselves.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tab fragment shown in content_layout. */
    private static Fragment shown(MainActivity main) {
        // Fragments that were switched away stay in the manager, so only the one in content_layout
        // that is not hidden counts; this returns null when none matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.content_layout && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the fragment transactions and handlers posted by the click,
        // so the assertions that follow see the new tab.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Running count of version requests this test expects so far; popupOf raises it by one per
     * call.
     */
    private int versionChecks;

    /** Waits for this screen's version check, then up to 2 s for its update popup (600 ms later); null if none shows. */
    private PopupWindow popupOf(MainActivity main) {
        versionChecks++;
        // Exact equality means popupOf must be called at most once per open(); an extra call waits
        // for a request that never comes.
        BackendRule.waitUntil(() -> Collections.frequency(rule.backend.calls(), "iwishapi/config/app/version") == versionChecks);
        // The 2 s limit is wall-clock time. Each round advances the looper by 100 ms, so the
        // popup's 600 ms delay is passed on the sixth round, and the 50 ms real sleep lets
        // background callbacks post in between.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // Comparing the context rejects a popup left over from an earlier activity, because
            // onlyANewerVersionPromptsAndAForcedOneOffersOnlyExit opens three in a row.
            if (popup != null && popup.isShowing() && popup.getContentView().getContext() == main) {
                return popup;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private JsonObject version() {
        // This returns the live object in the backend's config table, so addProperty changes what
        // the next version request is answered with.
        return rule.backend.table("config").getAsJsonObject().getAsJsonObject("version");
    }

    @Test
    public void bottomBarSwitchesTabs() {
        // The test starts on Home because signedIn set SHOW_INDIANA to true.
        MainActivity main = open();
        assertTrue(shown(main) instanceof HomeFragment);
        click(main.findViewById(R.id.rb_coin));
        assertTrue(shown(main) instanceof GainCoinFragment);
        click(main.findViewById(R.id.rb_user));
        assertTrue(shown(main) instanceof UserFragment);
        click(main.findViewById(R.id.rb_home));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void withoutIndianaItStartsOnThePredictionsTab() {
        AppUtils.putPrefBoolean(app, "SHOW_INDIANA", false);
        MainActivity main = open();
        // With the flag off, the home button is gone and the coin tab is checked and shown
        // instead.
        assertEquals(View.GONE, main.findViewById(R.id.rb_home).getVisibility());
        assertEquals(R.id.rb_coin, ((RadioGroup) main.findViewById(R.id.home_radiogroup)).getCheckedRadioButtonId());
        assertTrue(shown(main) instanceof GainCoinFragment);
    }

    @Test
    public void aNewerVersionOpensThePopupAndUpdateDownloadsTheApk() throws Exception {
        // Setting versionCode to 2 is what makes the served version count as newer; without it
        // popupOf returns null, as the next test checks.
        version().addProperty("versionCode", 2);
        version().addProperty("versionName", "1.1");
        MainActivity main = open();
        PopupWindow popup = popupOf(main);
        View content = popup.getContentView();
        assertEquals("新版本：1.1", ((TextView) content.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("忽略", ((TextView) content.findViewById(R.id.tv_popupwindow_cancel)).getText().toString());

        // Commit starts the download; the test polls because the install intent is only started
        // once the file has been written.
        click(content.findViewById(R.id.tv_popwindow_commit));
        Intent[] install = new Intent[1];
        BackendRule.waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(main.getCacheDir(), "apk/wish.apk");
        // The cached APK's bytes must equal the body the backend served, read back as UTF-8 text.
        assertEquals("APK download/wish.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        click(content.findViewById(R.id.tv_popupwindow_cancel));
        assertFalse(popup.isShowing());
    }

    @Test
    public void onlyANewerVersionPromptsAndAForcedOneOffersOnlyExit() {
        // With the table unchanged, popupOf waits the full 2 s and finds no popup.
        assertNull(popupOf(open()));

        version().addProperty("versionCode", 2);
        version().addProperty("forceUpdate", true);
        // forceUpdate turns the cancel label from "忽略" into "退出".
        View forced = popupOf(open()).getContentView();
        assertEquals("退出", ((TextView) forced.findViewById(R.id.tv_popupwindow_cancel)).getText().toString());
        assertEquals("更新", ((TextView) forced.findViewById(R.id.tv_popwindow_commit)).getText().toString());

        // With forceUpdate cleared, a minVersionCode of 2 still forces the exit label on its own.
        version().addProperty("forceUpdate", false);
        version().addProperty("minVersionCode", 2);
        View belowMinimum = popupOf(open()).getContentView();
        assertEquals("退出", ((TextView) belowMinimum.findViewById(R.id.tv_popupwindow_cancel)).getText().toString());
    }

    @Test
    public void postersAreCachedWithTheInviteCodeOnceADay() {
        String today = DateUtil.getCurrentDate();
        open();
        File[] posters = new File[2];
        for (int i = 0; i < 2; i++) {
            // Each cached file is named by the MD5 of its picture URL, under cache/pics in the
            // cache directory.
            String url = rule.backend.table("share").getAsJsonObject().getAsJsonArray("pictures").get(i).getAsJsonObject().get("url").getAsString();
            posters[i] = new File(app.getCacheDir(), "cache/pics/" + Md5Utils.md5(url));
        }
        // The three date stamps are written when their fetches finish, so waiting on them covers
        // the posters, both template lists and the inviter reward.
        BackendRule.waitUntil(() -> posters[0].exists() && posters[1].exists()
                && today.equals(AppUtils.getPrefString(app, "SHARE_ADV_TEMPLATE_SWITCH"))
                && today.equals(AppUtils.getPrefString(app, "SHARE_INDIANA_TEMPLATE_SWITCH"))
                && today.equals(AppUtils.getPrefString(app, "REWARD_INVITE_SWITCH")));
        assertEquals(today, AppUtils.getPrefString(app, "SHARE_PICS_SWITCH"));
        assertEquals(1, SharedPrefsUtil.getList(app, "SHARE_ADV_TEMPLATE_LIST").size());
        assertEquals(1, SharedPrefsUtil.getList(app, "SHARE_INDIANA_TEMPLATE_LIST").size());
        // The code is drawn on the plain-coloured poster: some pixels now differ from the corner's.
        Bitmap poster = AppUtils.loadBitmapFromCache(app, posters[0].getName());
        int corner = poster.getPixel(0, 0), drawn = 0;
        for (int x = 0; x < poster.getWidth(); x++) {
            for (int y = 0; y < poster.getHeight(); y++) {
                int pixel = poster.getPixel(x, y);
                // The absolute differences of the blue, green and red channels are summed, and
                // alpha is ignored. For example, a black pixel on a white corner differs by 765
                // and counts, while a pixel 30 off in each channel sums to exactly 90 and does not
                // count.
                drawn += Math.abs((pixel & 0xff) - (corner & 0xff)) + Math.abs((pixel >> 8 & 0xff) - (corner >> 8 & 0xff))
                        + Math.abs((pixel >> 16 & 0xff) - (corner >> 16 & 0xff)) > 90 ? 1 : 0;
            }
        }
        // More than 20 differing pixels shows the invite code was drawn; the message prints the
        // count and the corner colour if the check fails.
        assertTrue("drawn " + drawn + " corner " + Integer.toHexString(corner), drawn > 20);

        // The same day: nothing is fetched again; a stale stamp fetches its material again.
        open();
        // A stamp from a past date makes the third open fetch pictures and templates again.
        AppUtils.putPrefString(app, "SHARE_PICS_SWITCH", "2000-01-01");
        open();
        // The three version requests (one per open) mark that all three opens have run before the
        // counts below are taken.
        BackendRule.waitUntil(() -> Collections.frequency(rule.backend.calls(), "iwishapi/config/app/version") == 3
                && Collections.frequency(rule.backend.calls(), "iwishapi/invite/get/picture") >= 2
                && Collections.frequency(rule.backend.calls(), "iwishapi/invite/get/template") >= 2);
        // Exactly two fetches means the first and third opens fetched and the same-day second open
        // did not.
        assertEquals(2, Collections.frequency(rule.backend.calls(), "iwishapi/invite/get/picture"));
        assertEquals(2, Collections.frequency(rule.backend.calls(), "iwishapi/invite/get/template"));
        // REWARD_INVITE_SWITCH still holds today's date, so the inviter request is sent once
        // across all three opens.
        assertEquals(1, Collections.frequency(rule.backend.calls(), "iwishapi/invite/reward/inviter"));
    }

    @Test
    public void anInvitedUsersFirstDayCreditsTheInviterOnce() {
        // Token 2's user is the one whose first day pays the inviter.
        rule.signIn("token-2");
        open();
        BackendRule.waitUntil(() -> !AppUtils.getPrefString(app, "REWARD_INVITE_SWITCH").isEmpty());
        // Resetting the stamp to a past date forces the second open to send the reward request
        // again.
        AppUtils.putPrefString(app, "REWARD_INVITE_SWITCH", "2000-01-01");
        open();
        BackendRule.waitUntil(() -> Collections.frequency(rule.backend.calls(), "iwishapi/invite/reward/inviter") == 2);
        // The inviter is the first entry in the users table; 700 is its coin balance after both
        // requests have been answered.
        JsonElement inviter = rule.backend.array("users").get(0);
        assertEquals(700, inviter.getAsJsonObject().get("coin").getAsInt());
    }
}
