/*
 * Tests the stake screen opened from a draw's detail. The first test follows a successful join
 * through the backend into the participant list and the user's numbers. The second test checks
 * that the stake buttons and the typed stake stay within the balance. The third test checks that a
 * refused join leaves the screen open and the balance untouched. Balances are read straight from
 * the backend's users table.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;
import android.widget.EditText;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.click;
import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.next;
import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.text;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParticipateActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Before
    public void signIn() {
        rule.signIn("token-1");
        // USER_ID 1 makes the app treat the signed-in user as the first entry of the backend's
        // users, whose coin coinOfUser1 reads.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
    }

    /** The stake screen as the detail opens it. */
    private static ParticipateActivity open(long prizeId, int myCoin, int totalCoin) {
        // The extras match those the detail's join button sends: the balance and the draw's staked
        // total as ints, and the draw id as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipateActivity.class);
        intent.putExtra("myCoin", myCoin);
        intent.putExtra("totalCoin", totalCoin);
        intent.putExtra("prizeId", prizeId);
        return Robolectric.buildActivity(ParticipateActivity.class, intent).setup().get();
    }

    private int coinOfUser1() {
        // The balance is read from the backend's own data, so the check proves the server charged
        // the user, not just that the screen changed.
        return rule.backend.array("users").get(0).getAsJsonObject().get("coin").getAsInt();
    }

    @Test
    public void aJoinSpendsPointsAndShowsInTheParticipantsAndMyNumbers() {
        ParticipateActivity participate = open(1, 500, 110);
        assertEquals("剩余 500 先知分", text(participate, R.id.tv_my_last_coins));
        // Three add-10 taps stake 30 points. The balance goes from 500 to 470, and the draw's
        // total from 110 to 140.
        for (int i = 0; i < 3; i++) {
            click(participate, R.id.btn_add10);
        }
        click(participate, R.id.btn_participant_right_now);
        BackendRule.waitUntil(participate::isFinishing);
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        assertEquals(470, coinOfUser1());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantsListActivity.class);
        intent.putExtra("prizeId", 1);
        final ParticipantsListActivity participants = Robolectric.buildActivity(ParticipantsListActivity.class, intent).setup().get();
        BackendRule.waitUntil(() -> texts(participants.findViewById(R.id.lv_participants_list)).contains("小明|投入了30先知分|小红|"));
        assertEquals("我投入了 30 先知分", text(participants, R.id.tv_my_coins_participants));
        assertEquals("总共投入 140 先知分", text(participants, R.id.tv_total_coins_participants));

        // The draw already had 110 points staked, so the new 30 numbers run from 10000111 to
        // 10000140. The title takes the user's nickname.
        Intent numbers = next(participants, R.id.tv_check_my_numbers);
        assertEquals(CheckNumbersActivity.class.getName(), numbers.getComponent().getClassName());
        final CheckNumbersActivity mine = Robolectric.buildActivity(CheckNumbersActivity.class, numbers).setup().get();
        BackendRule.waitUntil(() -> texts(mine.findViewById(R.id.lv_check_numbers)).contains("10000111 到 10000140|"));
        assertEquals("小明的号码", text(mine, R.id.tv_title));
    }

    @Test
    public void theStakeButtonsStayWithinTheBalance() {
        // With a balance of 15 and a stake of 0, neither minus nor submit is usable.
        ParticipateActivity participate = open(1, 15, 110);
        assertFalse(participate.findViewById(R.id.btn_minus1).isClickable());
        assertFalse(participate.findViewById(R.id.btn_participant_right_now).isClickable());
        click(participate, R.id.btn_add10);
        assertEquals("10", text(participate, R.id.et_participant_coin));
        // After one add-10 tap the stake is 10, and another 10 would give 20, above 15, so add-10
        // is disabled.
        assertFalse(participate.findViewById(R.id.btn_add10).isClickable());
        assertTrue(participate.findViewById(R.id.btn_minus10).isClickable());
        assertTrue(participate.findViewById(R.id.btn_participant_right_now).isClickable());
        for (int i = 0; i < 5; i++) {
            click(participate, R.id.btn_add1);
        }
        // Five add-1 taps take the stake from 10 to 15, the whole balance, so add-1 is disabled
        // too.
        assertEquals("15", text(participate, R.id.et_participant_coin));
        assertFalse(participate.findViewById(R.id.btn_add1).isClickable());
        EditText stake = (EditText) participate.findViewById(R.id.et_participant_coin);
        stake.requestFocus();
        // Typing 016 is read as 16, with the leading zero dropped. That is one point over the
        // balance, so submit is disabled.
        stake.setText("016");
        assertEquals("16", stake.getText().toString());
        assertFalse(participate.findViewById(R.id.btn_participant_right_now).isClickable());
    }

    @Test
    public void aRefusedJoinKeepsTheScreenOpen() {
        // Draw 7 is already being drawn, so the backend refuses the stake with a message. The
        // screen stays open and user 1 keeps 500 points.
        ParticipateActivity participate = open(7, 500, 40);
        click(participate, R.id.btn_add10);
        click(participate, R.id.btn_participant_right_now);
        BackendRule.waitUntil(() -> "该夺宝已截止，不能参与".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(participate.isFinishing());
        assertEquals(500, coinOfUser1());
    }
}
