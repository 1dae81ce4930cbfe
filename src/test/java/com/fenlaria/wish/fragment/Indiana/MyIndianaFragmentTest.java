/*
 * Robolectric tests of the "我的夺宝" list on the main screen, run against the fake backend that
 * BackendRule sets up for each test. Each test signs in and turns on the SHOW_INDIANA preference
 * before MainActivity is built. It then opens the page and waits for its first page of records.
 * The tests cover joining a draw, retrying a failed load-more, and tearing the screen down while a
 * request is still in flight. Row texts, page sizes and the failing load-more come from the static
 * helpers of IndianaHomeFragmentTest.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.home.ParticipateActivity;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.loadMoreFails;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.more;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.pageSize;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets the list lay out several rows at once, which the row lookup by
 * child index below relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MyIndianaFragmentTest {

    /**
     * A new rule per test serves the app's requests; its backend keeps the last parameters sent to
     * each endpoint in lastParams, which the asserts read.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aJoinShowsUpInMyDraws() {
        // The records list is loaded for this signed-in token, so signing in comes before the
        // activity is built.
        rule.signIn("token-1");
        // Set before MainActivity is built so that the screen it creates already sees the flag.
        AppUtils.putPrefBoolean(RuntimeEnvironment.getApplication(), "SHOW_INDIANA", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.title_bar);
        // Finds the tab by its label rather than by position; children that are not TextViews are
        // skipped, and only the one reading "我的夺宝" is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TextView && "我的夺宝".equals(((TextView) tab).getText().toString())) {
                tab.performClick();
            }
        }
        final XListView list = (XListView) main.findViewById(R.id.lv_my_indiana_fragment);
        // Polls until the answer for the first page has been drawn into the list.
        BackendRule.waitUntil(() -> texts(list).contains("500先知分 x5/500分"));
        // texts joins each row's text with "|", so the pattern pins the order of the first three
        // records, each written as name/amount.
        assertTrue(texts(list), texts(list).matches(".*500先知分 x5/500分\\|.*iPad/3299\\|.*200先知分 x3/200分\\|.*"));

        // Join draw 1 on the stake screen, then come back to the main screen.
        controller.pause();
        // The stake screen for draw 1, started directly with the coin counts it needs instead of
        // through a click on the list.
        Intent intent = new Intent(main, ParticipateActivity.class);
        intent.putExtra("myCoin", 500);
        intent.putExtra("totalCoin", 110);
        intent.putExtra("prizeId", 1L);
        ParticipateActivity participate = Robolectric.buildActivity(ParticipateActivity.class, intent).setup().get();
        // Adds to the stake; idling the main looper afterwards runs the work the click posted
        // before the stake is submitted.
        participate.findViewById(R.id.btn_add10).performClick();
        shadowOf(getMainLooper()).idle();
        participate.findViewById(R.id.btn_participant_right_now).performClick();
        // The stake screen finishes only once the join has gone through, so waiting for that also
        // waits for the backend's answer.
        BackendRule.waitUntil(participate::isFinishing);
        // Resuming the main screen is what makes the list ask for its records again.
        controller.resume();

        BackendRule.waitUntil(() -> texts(list).contains("华为手机/3999"));
        // The joined draw must now head the list, ahead of the row that came first before the
        // join.
        assertTrue(texts(list), texts(list).matches("[^/]*华为手机/3999\\|.*500先知分 x5/500分\\|.*"));
        // The reload after resuming must not ask the backend for a forced refresh.
        assertEquals("false", rule.backend.lastParams.get("iwishapi/myIndiana/getPrizeRecord").get("forceRefresh"));
        // Position 1 is the first record after the list's single header, which the previous
        // assertion shows is the joined draw.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the draw's prize id, 1, the same id the stake screen was started
        // with.
        assertEquals(1L, next.getLongExtra("prizeId", 0));
    }

    @Test
    public void aFailedLoadMoreKeepsTheRecordsAndIsAskedAgain() {
        // Pages of 4 records, so the first page leaves more to load.
        pageSize(rule, "iwishapi/myIndiana/getPrizeRecord", 4);
        XListView list = (XListView) openMyDraws(Robolectric.buildActivity(MainActivity.class)).findViewById(R.id.lv_my_indiana_fragment);
        // After the failed load-more, the first page must still be shown: the adapter count minus
        // header and footer is 4.
        loadMoreFails(rule, list);
        assertEquals(4, list.getAdapter().getCount() - 2);
        more(list).performClick();
        BackendRule.waitForAnswers();
        // The retry asks for page 2 again, not page 3, so the failure did not advance the page
        // counter.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/myIndiana/getPrizeRecord").get("pageNum"));
        // 4 kept records plus the 2 on the second page give 6 rows.
        assertEquals(6, list.getAdapter().getCount() - 2);
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Built but not set up, so openMyDraws can run setup and the test keeps the controller to
        // destroy it later.
        XListView list = (XListView) openMyDraws(controller).findViewById(R.id.lv_my_indiana_fragment);
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // Child fragment 1 of the home fragment is the page that holds the records list.
        Fragment myDraws = home.getChildFragmentManager().getFragments().get(1);
        // The refresh starts and the activity is destroyed inside one block held on the backend's
        // monitor, so an answer the backend delivers under that monitor arrives only after the
        // screen is gone.
        synchronized (rule.backend) {
            list.startRefresh();
            controller.pause().stop().destroy();
        }
        // The fragment has lost its view, so the late answer lands on a fragment with no list.
        assertNull(myDraws.getView());
        // Lets the late answer be delivered; the test passes if handling it throws nothing.
        BackendRule.waitForAnswers();
    }

    /** The main screen with the draws tab and its "我的夺宝" page open, its first page shown. */
    private MainActivity openMyDraws(ActivityController<MainActivity> controller) {
        rule.signIn("token-1");
        AppUtils.putPrefBoolean(RuntimeEnvironment.getApplication(), "SHOW_INDIANA", true);
        MainActivity main = controller.setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.title_bar);
        tabs.getChildAt(1).performClick();
        XListView list = (XListView) main.findViewById(R.id.lv_my_indiana_fragment);
        // A count above 2 means at least one record besides the list's header and footer.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return main;
    }
}
