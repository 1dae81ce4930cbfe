/*
 * Tests the bill history list, its transaction detail and paged loading. The first row opens a
 * transaction showing the block height, the id and the saved chain address as receiver. Pages of
 * 10 stop after 23 rows, and a pull-down starts again at page 1. A failed load leaves the rows and
 * the page counter unchanged. The tall screen qualifier lets a whole page lay out as children,
 * which the waits on getChildCount depend on. setUp signs in, saves a chain address and opens the
 * screen with an empty url and title.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GetBillHistoryActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();
    private GetBillHistoryActivity activity;
    private XListView list;

    @Before
    public void setUp() {
        // A finger on the screen: the list lays itself out as in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        rule.signIn("token-1");
        // The saved chain address is the value the transaction detail later shows as receiver.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "CHAIN_ADDRESS", "0x1a2b3c4d5e6f");
        // As UserFragment starts it: the chain address page, here none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetBillHistoryActivity.class)
                .putExtra("url", "").putExtra("title", "");
        activity = Robolectric.buildActivity(GetBillHistoryActivity.class, intent).setup().get();
        list = (XListView) activity.findViewById(R.id.lv_bill_history);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int rows() {
        // Counts bill rows only, leaving out the list's header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void historyRowOpensItsTransaction() {
        // More than ten children means the header and the ten-row first page are laid out.
        BackendRule.waitUntil(() -> list.getChildCount() > 10);
        // Position 1 sits just below the header, where the newest bill appears.
        View newest = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("预测猜中奖励", text(newest, R.id.tv_bill_history_title));
        assertEquals("预测", text(newest, R.id.tv_bill_history_type));
        assertEquals("+162", text(newest, R.id.tv_bill_history_coins));
        assertEquals("区块 #44", text(newest, R.id.tv_history_block));

        list.performItemClick(newest, 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, next).setup().get();
        // The height field is empty until the transaction loads, so its first text marks the
        // answer's arrival.
        BackendRule.waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.tv_height_transaction_detail).isEmpty());

        View page = detail.getWindow().getDecorView();
        assertEquals("#44", text(page, R.id.tv_height_transaction_detail));
        // The title is the intent's transaction id with an "ID:" prefix.
        assertEquals("ID:" + next.getStringExtra("transactionId"), text(page, R.id.tv_title_transaction_detail));
        assertEquals("0x1a2b3c4d5e6f", text(page, R.id.tv_receiver_transaction_detail));
        assertEquals("162", text(page, R.id.tv_count_transaction_detail));
    }

    @Test
    public void loadingMoreStopsAtTheLastPageAndPullingDownStartsOver() {
        BackendRule.waitUntil(() -> list.getChildCount() > 10);
        // Both footer views are found through the list because the footer is laid out among its
        // children.
        View more = list.findViewById(R.id.xlistview_footer_hint_textview);
        View footer = list.findViewById(R.id.xlistview_footer_content);
        // At 10 per page, 23 bills arrive as 10, 20 and 23 rows. The short third page, requested
        // as pageNum "3", hides the footer content.
        assertEquals(10, rows());
        more.performClick();
        BackendRule.waitUntil(() -> rows() == 20);
        assertEquals(View.VISIBLE, footer.getVisibility());
        more.performClick();
        BackendRule.waitUntil(() -> rows() == 23);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("3", rule.backend.lastParams.get("iwishapi/bill/history").get("pageNum"));

        // A synthetic drag from y=100 to y=400 pulls the list down by 300 px, and releasing it
        // starts a refresh.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        // The two idles run the work posted by the release, which leads to the refresh request.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idle();
        BackendRule.waitUntil(() -> rows() == 10);
        // The refresh asks for page 1 again and replaces the rows with its 10.
        assertEquals("1", rule.backend.lastParams.get("iwishapi/bill/history").get("pageNum"));
        // The footer becomes visible again only after a further idle, once its update has run.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void aFailedLoadMoreKeepsTheLoadedRowsAndItsPage() {
        BackendRule.waitUntil(() -> list.getChildCount() > 10);
        View more = list.findViewById(R.id.xlistview_footer_hint_textview);
        // Points the API base at a loopback port where no server answers, so the page 2 load
        // fails.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        more.performClick();
        BackendRule.waitForAnswers();
        ApiConfig.baseUrl = rule.backend.baseUrl();
        // The failed load keeps the first 10 rows, and the retry still asks for page 2, so a
        // failure does not advance the page counter.
        assertEquals(10, rows());
        more.performClick();
        BackendRule.waitUntil(() -> rows() == 20);
        assertEquals("2", rule.backend.lastParams.get("iwishapi/bill/history").get("pageNum"));

        // From here the history route refuses every request with a server message.
        rule.backend.route("iwishapi/bill/history", r -> { throw new Backend.Refused("服务器忙"); });
        more.performClick();
        BackendRule.waitForAnswers();
        // The refused load keeps all 20 rows.
        assertEquals(20, rows());
        more.performClick();
        BackendRule.waitForAnswers();
        // The next attempt still asks for page 3, because a refused page is not counted as loaded.
        assertEquals("3", rule.backend.lastParams.get("iwishapi/bill/history").get("pageNum"));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        // Built and destroyed while the backend object's monitor is held; waitForAnswers then lets
        // the answer arrive at a destroyed screen, and the test passes if nothing throws.
        synchronized (rule.backend) {
            Robolectric.buildActivity(GetBillHistoryActivity.class, activity.getIntent()).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
