/*
 * Tests the participant list of a draw against the backend's data. Draw 9 has been drawn, so it
 * shows the winners row, the user's stake, the rows and two links. Draw 1 is still open, so it
 * hides the winners row and the my-numbers link. Other tests check that failed page loads ask for
 * the same page again, and that destroying the list early does not throw.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;
import android.view.View;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.next;
import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.text;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParticipantsListActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private static ParticipantsListActivity open(int prizeId) {
        // The list is opened with prizeId as an int, the type the history list also sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantsListActivity.class);
        intent.putExtra("prizeId", prizeId);
        final ParticipantsListActivity list = Robolectric.buildActivity(ParticipantsListActivity.class, intent).setup().get();
        // The helper returns only once findViewById can find tv_total_coins_participants, so
        // callers can read the list's fields at once.
        BackendRule.waitUntil(() -> list.findViewById(R.id.tv_total_coins_participants) != null);
        return list;
    }

    @Test
    public void theWinnersRowAndMyStakeShowOnlyWhenTheyApply() {
        rule.signIn("token-1");
        ParticipantsListActivity drawn = open(9);
        assertEquals(View.VISIBLE, drawn.findViewById(R.id.rl_participants_head).getVisibility());
        // Draw 9 has three winners, and user 1 staked 5 points in it.
        assertEquals("幸运用户3人次", text(drawn, R.id.tv_winner_count));
        assertEquals("我投入了 5 先知分", text(drawn, R.id.tv_my_coins_participants));
        String rows = texts(drawn.findViewById(R.id.lv_participants_list));
        // The my-numbers link comes first, followed by each participant's name or phone and the
        // points they put in, in the backend's order.
        assertTrue(rows, rows.contains("查看我的号码 >|小红|投入了10先知分|13900000012|投入了1先知分|阿强|投入了20先知分|"));
        Intent lucky = next(drawn, R.id.rl_participants_head);
        assertEquals(LuckyUserActivity.class.getName(), lucky.getComponent().getClassName());
        assertEquals(9, lucky.getIntExtra("prizeId", 0));
        // textView3 opens the web-page screen on the calculation example.
        Intent formula = next(drawn, R.id.textView3);
        assertEquals(rule.backend.baseUrl() + "public/jisuanshili.html", formula.getStringExtra("url"));

        // Draw 1 is still open, so there is no winners row. It has 2 entries, and the my-numbers
        // link is hidden in this run.
        ParticipantsListActivity open = open(1);
        assertEquals(View.GONE, open.findViewById(R.id.rl_participants_head).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.tv_check_my_numbers).getVisibility());
        assertEquals("累计参与 2 人次", text(open, R.id.tv_participants_num));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        rule.signIn("token-1");
        ParticipantsListActivity list = open(9);
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        list.onLoadMore();
        BackendRule.waitForAnswers();
        ApiConfig.baseUrl = rule.backend.baseUrl();
        // The second failure comes from the backend itself: route makes this endpoint refuse with
        // a 500 and a message. Both a connection failure and a server error are covered this way.
        rule.backend.route("iwishapi/indiana/getParticipants", r -> { throw new Backend.Refused(500, "服务器繁忙"); });
        list.onLoadMore();
        BackendRule.waitForAnswers();
        // Even after a connection failure, the request still asks for page 2.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/indiana/getParticipants").get("pageNum"));
        list.onLoadMore();
        BackendRule.waitForAnswers();
        // The route still refuses, so a third try after a server error must also ask for page 2.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/indiana/getParticipants").get("pageNum"));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantsListActivity.class).putExtra("prizeId", 9);
        // The backend's monitor is held across create-to-destroy, so the participants request is
        // only answered after destroy.
        synchronized (rule.backend) {
            Robolectric.buildActivity(ParticipantsListActivity.class, intent).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
