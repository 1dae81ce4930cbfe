/*
 * Tests the list of past draws. It checks that a draw row shows its fields in order and that its
 * two links open the draw's detail and its participant list with the draw's id. It also checks
 * that destroying the list before its first answer arrives does not throw.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;
import android.view.View;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryPrizeListActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aPastDrawOpensItsDetailAndItsParticipants() {
        rule.signIn("token-1");
        HistoryPrizeListActivity history = Robolectric.buildActivity(HistoryPrizeListActivity.class).setup().get();
        final XListView list = (XListView) history.findViewById(R.id.lv_history_prize);
        BackendRule.waitUntil(() -> texts(list).contains("iPad"));
        // The pattern fixes the iPad row's order: name, winner label, price, one free field, the
        // two links, then 200 points, with any rows allowed before it. The first argument prints
        // the actual texts when it fails.
        assertTrue(texts(list), texts(list).matches("(.*\\|)?iPad\\|中奖人：\\|￥3299\\|[^|]*\\|参与名单\\|开奖详情\\|200先知分\\|.*"));
        View first = null;
        // Walking from the last child down and overwriting on each match leaves first on the
        // lowest-index iPad row, the topmost one shown.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (texts(list.getChildAt(i)).startsWith("iPad|")) {
                first = list.getChildAt(i);
            }
        }
        first.findViewById(R.id.tv_award_info_history_prize).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must receive prizeId as a long. Its participant list must receive it as an
        // int (checked below), because reading an extra with the other type returns the 0 default.
        assertEquals(8L, detail.getLongExtra("prizeId", 0));
        first.findViewById(R.id.tv_participants_lists).performClick();
        Intent participants = shadowOf(history).getNextStartedActivity();
        assertEquals(ParticipantsListActivity.class.getName(), participants.getComponent().getClassName());
        assertEquals(8, participants.getIntExtra("prizeId", 0));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        // The backend's monitor is held across the whole lifecycle, so the list's request can only
        // be answered after destroy has run.
        synchronized (rule.backend) {
            Robolectric.buildActivity(HistoryPrizeListActivity.class).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
