/*
 * Drives the block explorer screens against the backend's ledger table. The block list shows
 * newest first, loads further pages, refreshes and survives a failed page load. A block's detail
 * links to the previous and next blocks and lists transactions that open their own detail. The
 * last test opens screens and closes them before answers arrive. Expected ids are read from the
 * ledger with block(height) rather than written out, so the assertions follow whatever data the
 * backend holds. row() turns list positions into child views, offset by the list's header.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.function.IntSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlockInfoActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    /** The row shown at a list position (the list's own header is position 0). */
    private static View row(ListView list, int position) {
        // Child indexes count only visible rows: with the first visible position 0, position 2 is
        // child 2. This only works for rows currently on screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JsonObject block(int height) {
        // Indexes the blocks array by height, so entry n must be block #n; the #0 and #44
        // assertions rely on this.
        return rule.backend.table("ledger").getAsJsonObject().getAsJsonArray("blocks").get(height).getAsJsonObject();
    }

    @Test
    public void blockRowOpensItsDetailWhoseNextLinkAndTransactionsLeadOn() {
        rule.signIn("token-1");
        BlockInfoActivity activity = Robolectric.buildActivity(BlockInfoActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_block_info);
        // More than three children means the header and at least the first rows are laid out.
        BackendRule.waitUntil(() -> list.getChildCount() > 3);
        // The list is newest first: position 1 is block #44 and position 2 is #43.
        assertEquals("#44", text(row(list, 1), R.id.tv_height_block_info));
        View second = row(list, 2);
        assertEquals("#43", text(second, R.id.tv_height_block_info));
        assertEquals("1次", text(second, R.id.tv_count_block_info));

        // Tapping the #43 row must start the detail with its height as a long extra.
        list.performItemClick(second, 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(43L, intent.getLongExtra("blockHeight", -1));
        BlockDetailActivity detail = Robolectric.buildActivity(BlockDetailActivity.class, intent).setup().get();
        final TextView next = (TextView) detail.findViewById(R.id.tv_next_id_block_detail);
        // The next link becomes clickable only once the detail has loaded, so it serves as the
        // load signal.
        BackendRule.waitUntil(() -> next.isClickable());
        assertEquals(block(43).get("block").getAsString(), text(detail.getWindow().getDecorView(), R.id.tv_id_block_detail));
        assertEquals(block(44).get("block").getAsString(), next.getText().toString());

        // Following the next link reloads the same detail screen for #44.
        next.performClick();
        shadowOf(getMainLooper()).idle();
        // #44 is the last block, so its next link reads the placeholder and must stop being
        // clickable.
        BackendRule.waitUntil(() -> "#44".equals(text(detail.getWindow().getDecorView(), R.id.tv_height_block_detail)) && next.getText().toString().equals("无"));
        assertFalse(next.isClickable());
        // The previous link now points back at #43, the block just left.
        assertEquals(block(43).get("block").getAsString(), text(detail.getWindow().getDecorView(), R.id.tv_last_id_block_detail));
        assertEquals("162", text(detail.getWindow().getDecorView(), R.id.tv_price_block_detail));

        ListView transactions = (ListView) detail.findViewById(R.id.lv_transaction);
        // Block #44 holds exactly one transaction, and its row shows the transaction id as plain
        // text.
        BackendRule.waitUntil(() -> transactions.getChildCount() == 1);
        String id = block(44).getAsJsonArray("transactions").get(0).getAsJsonObject().get("transaction").getAsString();
        assertEquals(id, ((TextView) transactions.getChildAt(0)).getText().toString());
        transactions.performItemClick(transactions.getChildAt(0), 0, 0);
        Intent transaction = shadowOf(detail).getNextStartedActivity();
        // Tapping the transaction opens its detail with the id passed as a string extra.
        assertEquals(TransactionDetailActivity.class.getName(), transaction.getComponent().getClassName());
        assertEquals(id, transaction.getStringExtra("transactionId"));
    }

    @Test
    public void loadingMoreListsTheLastShortPageAndRefreshingOffersItAgain() {
        rule.signIn("token-1");
        BlockInfoActivity activity = Robolectric.buildActivity(BlockInfoActivity.class).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.lv_block_info);
        BackendRule.waitUntil(() -> list.getChildCount() > 3);
        // rows counts only block rows: the adapter total minus header and footer views.
        IntSupplier rows = () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // For a footer position the adapter hands back the list's own footer view, so its later
        // visibility checks see the live footer.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View more = footer.findViewById(R.id.xlistview_footer_hint_textview);
        // With 45 blocks (#0 to #44), pages of 20 arrive as 20, 40 and finally 45 rows.
        assertEquals(20, rows.getAsInt());
        more.performClick();
        BackendRule.waitUntil(() -> rows.getAsInt() == 40);
        more.performClick();
        BackendRule.waitUntil(() -> rows.getAsInt() == 45);
        // Position 45 is the header plus 44 rows before it, so the last row is block #0.
        assertEquals("#0", text(list.getAdapter().getView(45, null, list), R.id.tv_height_block_info));
        // A short last page hides the footer's content, leaving nothing more to load.
        assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

        // A refresh goes back to the first page of 20 and shows the footer again.
        list.startRefresh();
        BackendRule.waitUntil(() -> rows.getAsInt() == 20);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void firstBlockHasNoPreviousBlockAndShowsTheEmptyPlaceholder() {
        rule.signIn("token-1");
        // Height 0 is the first block, which has no predecessor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class).putExtra("blockHeight", 0L);
        BlockDetailActivity activity = Robolectric.buildActivity(BlockDetailActivity.class, intent).setup().get();
        final TextView previous = (TextView) activity.findViewById(R.id.tv_last_id_block_detail);
        final TextView next = (TextView) activity.findViewById(R.id.tv_next_id_block_detail);
        BackendRule.waitUntil(() -> next.isClickable());

        // The previous link shows the placeholder and is not clickable, while the next link points
        // at block #1.
        assertEquals("无", previous.getText().toString());
        assertFalse(previous.isClickable());
        assertEquals(block(1).get("block").getAsString(), next.getText().toString());
        // A block with no transactions shows the empty placeholder and keeps the list invisible,
        // not gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_transaction_empty).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lv_transaction).getVisibility());
    }

    @Test
    public void aFailedLoadMoreKeepsTheLoadedBlocks() {
        rule.signIn("token-1");
        BlockInfoActivity activity = Robolectric.buildActivity(BlockInfoActivity.class).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.lv_block_info);
        BackendRule.waitUntil(() -> list.getChildCount() > 3);
        IntSupplier rows = () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview);
        // Points the API base at a loopback port where no server answers, so the next page load
        // fails.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        more.performClick();
        BackendRule.waitForAnswers();
        // The real base is restored before any assertion, so the retry below reaches the backend.
        ApiConfig.baseUrl = rule.backend.baseUrl();
        assertEquals(20, rows.getAsInt());

        // The retry fetches page 2, not page 3: positions 1 to 40 hold #44 down to #5 (44 − 39 =
        // 5).
        more.performClick();
        BackendRule.waitUntil(() -> rows.getAsInt() == 40);
        assertEquals("#44", text(list.getAdapter().getView(1, null, list), R.id.tv_height_block_info));
        assertEquals("#5", text(list.getAdapter().getView(40, null, list), R.id.tv_height_block_info));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent block = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class).putExtra("blockHeight", 44L);
        String id = block(44).getAsJsonArray("transactions").get(0).getAsJsonObject().get("transaction").getAsString();
        Intent transaction = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class).putExtra("transactionId", id);
        // The three screens are built and destroyed while the backend object's monitor is held;
        // waitForAnswers then lets their answers arrive at screens already gone.
        synchronized (rule.backend) {
            Robolectric.buildActivity(BlockInfoActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(BlockDetailActivity.class, block).setup().pause().stop().destroy();
            Robolectric.buildActivity(TransactionDetailActivity.class, transaction).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();

        // Closed just after a block came in: the scroll to its top is due 200 ms later.
        ActivityController<BlockDetailActivity> detail = Robolectric.buildActivity(BlockDetailActivity.class, block).setup();
        final TextView previous = (TextView) detail.get().findViewById(R.id.tv_last_id_block_detail);
        BackendRule.waitUntil(() -> previous.isClickable());
        detail.pause().stop().destroy();
        // Idling 300 ms runs past the scroll due 200 ms after the answer. The test passes if that
        // late work throws nothing on the destroyed screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
