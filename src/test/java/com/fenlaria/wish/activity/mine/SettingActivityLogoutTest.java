/*
 * Checks that logging out from settings removes the signed-in user's data and sends the app back
 * to registration. The test first fills the profile keys in preferences, the cached poster list,
 * an address row in the LitePal database and a file in the poster cache directory. It then opens
 * MainActivity and SettingActivity. Logging out takes two taps, the log-out row and then the
 * confirm button in a popup, with the looper idled after each. Afterwards both activities must be
 * finishing, RegisterActivity must be started, and each store must be empty.
 */
package com.fenlaria.wish.activity.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.login.RegisterActivity;
import com.fenlaria.wish.bean.AddressBean;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityLogoutTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutClearsTheProfileClosesMainAndOpensLogin() throws Exception {
        rule.signIn("token-1");
        // Every key gets "x", so each later empty-string check shows that logout cleared it rather
        // than that it was never set.
        for (String key : new String[]{"USER_ID", "USER_PHONE", "NIKE_NAME", "CHAIN_ADDRESS", "INVITE_CODE", "HEAD_URL"}) {
            AppUtils.putPrefString(app, key, "x");
        }
        SharedPrefsUtil.putList(app, "SHARE_PICS_LIST", Collections.singletonList("poster"));
        // An address row is saved so that a null from findFirst afterwards shows the table was
        // emptied.
        new AddressBean().save();
        // The file sits in cache/pics under the app cache directory. Only its removal is checked,
        // not the directory's.
        File poster = new File(app.getCacheDir(), "cache/pics/poster");
        poster.getParentFile().mkdirs();
        poster.createNewFile();
        // MainActivity is built first so the test can see that logout finishes it too, not only
        // the settings screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.tv_log_out).performClick();
        shadowOf(getMainLooper()).idle();
        // The confirm popup is taken from the application shadow as the last one shown. It has to
        // be showing before its confirm button is tapped.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_popwindow_commit).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        // The list includes LOGIN_TOKEN, which signIn set. Each key must read back as exactly the
        // empty string, and the key is the assertion message so a failure names it.
        for (String key : new String[]{"LOGIN_TOKEN", "USER_ID", "USER_PHONE", "NIKE_NAME", "CHAIN_ADDRESS", "INVITE_CODE", "HEAD_URL"}) {
            assertEquals(key, "", AppUtils.getPrefString(app, key));
        }
        assertNull(SharedPrefsUtil.getList(app, "SHARE_PICS_LIST"));
        assertNull(DataSupport.findFirst(AddressBean.class));
        // The directory must still exist here, since list() on a missing directory returns null.
        // Only its files are gone.
        assertEquals(0, poster.getParentFile().list().length);
    }
}
