/*
 * Checks the yesterday's-earnings ranking. Row 0 of the list is a header that shows either my
 * score or a spinner. The rows after it are earners: the first three carry a medal image, and
 * later rows carry their rank number. The h1000dp qualifier gives enough height for at least five
 * rows to be laid out. One test refuses the score endpoint and calls the scroll listener directly
 * to confirm the header keeps its spinner. Another tears down the screen while answers are held.
 */
package com.fenlaria.wish.activity.mine;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProfitRankingActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingListsYesterdaysTopEarnersWithMedalsForTheFirstThreeUnderMyScore() {
        rule.signIn("token-1");
        ProfitRankingActivity activity = Robolectric.buildActivity(ProfitRankingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_profit_ranking);
        // The ranking and the score arrive separately, so the wait needs both enough rows and the
        // header's score text turned visible.
        BackendRule.waitUntil(() -> list.getChildCount() > 4
                && list.getChildAt(0).findViewById(R.id.tv_profit_ranking_header).getVisibility() == View.VISIBLE);

        // The score text keeps a leading space and a space before 分, and the header's spinner is
        // hidden once it shows.
        assertEquals(" 48 分", text(list.getChildAt(0), R.id.tv_profit_ranking_header));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_profit_ranking_header).getVisibility());
        assertEquals(11, list.getAdapter().getCount());
        View first = list.getChildAt(1);
        // The first earner's phone comes back already masked. The invite count and coins are shown
        // in their own labels, with the coins text also led by a space.
        assertEquals("139****5678", text(first, R.id.tv_profit_ranking_title));
        assertEquals("昨日邀请9人", text(first, R.id.tv_profit_ranking_counts));
        assertEquals(" 320分", text(first, R.id.tv_profit_ranking_coins));
        // Rows 1 to 3 show a medal, and their rank text is INVISIBLE rather than GONE, so it still
        // takes up its place in the row.
        for (int row = 1; row <= 3; row++) {
            assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.iv_profit_ranking).getVisibility());
            assertEquals(View.INVISIBLE, list.getChildAt(row).findViewById(R.id.tv_profit_ranking).getVisibility());
        }
        assertEquals(View.INVISIBLE, list.getChildAt(4).findViewById(R.id.iv_profit_ranking).getVisibility());
        // From row 4 on there is no medal, and the rank text equals the row's position.
        assertEquals("4", text(list.getChildAt(4), R.id.tv_profit_ranking));
    }

    @Test
    public void withoutMyScoreTheHeaderKeepsItsSpinnerWhenTheListStopsAtTheTop() {
        rule.signIn("token-1");
        // With the earnings route refused, no score ever arrives, so the header has nothing to
        // switch to.
        rule.backend.route("iwishapi/bill/yesterday/earn", r -> { throw new Backend.Refused("服务器忙"); });
        ProfitRankingActivity activity = Robolectric.buildActivity(ProfitRankingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_profit_ranking);
        BackendRule.waitUntil(() -> list.getChildCount() > 4);
        BackendRule.waitForAnswers();
        // The listener is called by hand with SCROLL_STATE_IDLE, as a list does when a scroll
        // stops at the top. The header must still show its spinner and keep its score text gone.
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_profit_ranking_header).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_profit_ranking_header).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswersArriveDoesNotCrash() {
        rule.signIn("token-1");
        // The whole build-to-destroy sequence runs while rule.backend's monitor is held. Any
        // answers are awaited afterwards, and the test passes if none of them throws on the
        // destroyed screen.
        synchronized (rule.backend) {
            Robolectric.buildActivity(ProfitRankingActivity.class).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
