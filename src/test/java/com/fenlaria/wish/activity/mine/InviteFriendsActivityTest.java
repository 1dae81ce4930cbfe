/*
 * Checks the invite screen when it is built from data that other screens leave behind: a signed-in
 * token, an invite code and a poster list in preferences, and the first poster's bitmap cached
 * under the MD5 of its URL. The activity starts with a rewardCoins extra. The test then reads the
 * code text, the reward text and the poster strip from the window's decor view. The friend list
 * fills asynchronously, so the test waits for it before checking its count. Two clicks follow: the
 * WeChat share, whose toast shows only after the main looper idles, and the rules link, which
 * starts ExplainBitCoinActivity with a page under ApiConfig.baseUrl.
 */
package com.fenlaria.wish.activity.mine;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.bean.SharePicsBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Md5Utils;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Finds the id anywhere under the given view and returns its text. A missing id gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void invitePageShowsTheCodeACachedPosterAndMyFriendsAndShares() {
        rule.signIn("token-1");
        AppUtils.putPrefString(app, "INVITE_CODE", "A1B2C3");
        // As MainActivity caches them: the poster list, and the first poster drawn and saved so far.
        List<SharePicsBean.DataBean> pics = new Gson().fromJson(rule.backend.table("share").getAsJsonObject().get("pictures"),
                new TypeToken<List<SharePicsBean.DataBean>>() { }.getType());
        SharedPrefsUtil.putList(app, "SHARE_PICS_LIST", pics);
        // The cache key is the MD5 of the first poster's URL. With this one bitmap saved, the
        // strip is expected to hold exactly one child and the no-poster text to be gone.
        AppUtils.saveBitmapToCache(app, Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888), Md5Utils.md5(pics.get(0).getUrl()));
        // As UserFragment starts it: the reward for each invited friend.
        Intent intent = new Intent(app, InviteFriendsActivity.class).putExtra("rewardCoins", 20);
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();

        assertEquals("我的邀请码：A1B2C3", text(page, R.id.tv_invite_code));
        // The 20 in this text comes from the rewardCoins extra on the starting intent, not from
        // the backend.
        assertEquals("每邀请一位好友可获得20先知分", text(page, R.id.tv_invite_reward));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_posters)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_poster).getVisibility());
        final ListView friends = (ListView) activity.findViewById(R.id.lv_invite_friends);
        // The list fills after setup, so the wait needs both an adapter and at least one laid-out
        // child before getChildAt(0) can be read. The 10 rows and the first name come from the
        // backend's data.
        BackendRule.waitUntil(() -> friends.getAdapter() != null && friends.getChildCount() > 0);
        assertEquals(10, friends.getAdapter().getCount());
        assertEquals("大白", text(friends.getChildAt(0), R.id.tv_particiant_name));

        activity.findViewById(R.id.tv_share_wechat).performClick();
        // The share result is shown as a posted toast, so the looper must run before
        // getTextOfLatestToast can see it.
        shadowOf(getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_invite_rule).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplainBitCoinActivity.class.getName(), rules.getComponent().getClassName());
        // The URL is built from ApiConfig.baseUrl, so this check follows whatever base the rule
        // has set.
        assertEquals(ApiConfig.baseUrl + "public/yaoqing_android.html", rules.getStringExtra("url"));
    }
}
