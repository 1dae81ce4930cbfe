/*
 * Tests the invited-miners screen. The reward claim pays once, hides its row and zeroes the saved
 * reward. A second, stale screen's claim reaches the server but pays nothing and shows no toast. A
 * user with no miners sees the empty state, whose button opens the invite page. A screen closed
 * before its answer must not crash. start() signs in with a token, saves the reward and passes it
 * as an extra, matching how the screen is launched.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendListActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    /** Started as UserFragment starts it: the miner reward MainActivity stored. */
    private InviteFriendListActivity start(String token, int minerRewardCoins) {
        rule.signIn(token);
        // The reward is given twice, as a saved preference and as an intent extra; the claim test
        // later checks the preference drops to 0.
        AppUtils.putPrefInt(RuntimeEnvironment.getApplication(), "MINER_REWARD_COINS", minerRewardCoins);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendListActivity.class)
                .putExtra("minerRewardCoins", minerRewardCoins);
        return Robolectric.buildActivity(InviteFriendListActivity.class, intent).setup().get();
    }

    private JsonObject user(int index) {
        // Reads a user object from the backend's users array by index; index 0 is the user whose
        // coins the claim pays into.
        return rule.backend.table("users").getAsJsonArray().get(index).getAsJsonObject();
    }

    /** The row shown at a list position (the list's own header is position 0). */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void claimingTheMinerRewardPaysItOnceAndHidesTheRow() {
        InviteFriendListActivity activity = start("token-1", 35);
        // A second screen opened before the claim still offers it.
        InviteFriendListActivity stale = Robolectric.buildActivity(InviteFriendListActivity.class, activity.getIntent()).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_invite_friend);
        final ListView staleList = (ListView) stale.findViewById(R.id.lv_invite_friend);
        // Both screens must have loaded their lists before either claims, so the stale one still
        // shows the reward row.
        BackendRule.waitUntil(() -> list.getChildCount() > 3 && staleList.getChildCount() > 3);
        // Row 2 shows a miner's nickname and what they earned, while row 3's name field holds a
        // phone number.
        assertEquals("大白", text(row(list, 2), R.id.tv_particiant_name));
        assertEquals("已为我赚得23先知分", text(row(list, 2), R.id.tv_join_time));
        assertEquals("13900001037", text(row(list, 3), R.id.tv_particiant_name));
        View claim = list.findViewById(R.id.rl_have_coin_to_receive);
        assertEquals(View.VISIBLE, claim.getVisibility());
        // The claim row shows the reward amount with its unit.
        assertEquals("35先知分", text(claim, R.id.tv_miner_2));

        list.findViewById(R.id.tv_miner_lingqu).performClick();
        // A successful claim hides the claim row, shows a toast with the amount, clears the saved
        // reward and updates the user's coins on the backend.
        BackendRule.waitUntil(() -> claim.getVisibility() == View.GONE);
        assertEquals("恭喜您，已成功领取35先知分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppUtils.getPrefInt(activity, "MINER_REWARD_COINS"));
        assertEquals(535, user(0).get("coin").getAsInt());

        staleList.findViewById(R.id.tv_miner_lingqu).performClick();
        // The stale screen's claim is the second call to the claim endpoint; the wait ends once
        // the backend has recorded it.
        BackendRule.waitUntil(() -> Collections.frequency(rule.backend.calls(), "iwishapi/invite/claim/active/miner/reward/coin") == 2);
        shadowOf(getMainLooper()).idle();
        // The balance is unchanged and the toast count is still 1, so the repeated claim paid
        // nothing and showed no message.
        assertEquals(535, user(0).get("coin").getAsInt());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutMinersTheEmptyStateOpensTheInvitePage() {
        // token-2's user has no miners, so the list is gone and the empty state is shown instead.
        InviteFriendListActivity activity = start("token-2", 0);
        final View empty = activity.findViewById(R.id.rl_no_miner);
        BackendRule.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_invite_friend).getVisibility());

        // The empty state's button must open the invite friends page.
        activity.findViewById(R.id.btn_find_miner).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendListActivity.class).putExtra("minerRewardCoins", 35);
        // Built and destroyed while the backend object's monitor is held; waitForAnswers then lets
        // the answer reach a destroyed screen, and the test passes if nothing throws.
        synchronized (rule.backend) {
            Robolectric.buildActivity(InviteFriendListActivity.class, intent).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
