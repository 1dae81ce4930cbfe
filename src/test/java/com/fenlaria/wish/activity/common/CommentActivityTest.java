/*
 * Robolectric tests for the comment screen, opened either through the detail's "more" link or
 * directly with an "AdvertisementId" extra. They cover posting, refusing a blank comment, failed
 * load-more requests keeping both the loaded rows and the page number, and leaving while requests
 * are pending. text and rowText come from the detail and guessing tests. The XListView adapter's
 * count is two more than the comments shown (see aPostedCommentIsListedFirst), which is why the
 * list assertions subtract 2.
 */
package com.fenlaria.wish.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivityTest;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivityTest.text;
import static com.fenlaria.wish.fragment.gaincoin.GuessingFragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    /** The comment screen as the detail's comment block opens it, once its list is in. */
    private Activity openFromDetail(long advertisementId) {
        // Opening the detail first also checks its three-comment preview, which holds the single
        // seeded comment for the advert.
        Activity detail = AdvertisementDetailActivityTest.open(advertisementId);
        ListView preview = (ListView) detail.findViewById(R.id.lv_comment_three);
        BackendRule.waitUntil(() -> preview.getAdapter() != null);
        assertEquals(1, preview.getAdapter().getCount());
        assertEquals("早就猜到了", text(preview.getAdapter().getView(0, null, preview), R.id.tv_comment_content));
        detail.findViewById(R.id.tv_comment_more).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The comment screen is built from the intent the detail started, so it receives exactly
        // the extras the detail passes.
        Activity comments = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        XListView list = (XListView) comments.findViewById(R.id.lv_comment_list);
        // The list adapter is set only once the first page has loaded.
        BackendRule.waitUntil(() -> list.getAdapter() != null);
        return comments;
    }

    private void post(Activity comments, String content) {
        EditText input = (EditText) comments.findViewById(R.id.et_comment);
        // Robolectric reports the focus the screen reads (getCurrentFocus) only when told.
        input.requestFocus();
        shadowOf(comments).setCurrentFocus(input);
        input.setText(content);
        // The input is filled before the commit click, because the click reads the text at that
        // moment.
        comments.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void aPostedCommentIsListedFirst() {
        rule.signIn("token-1");
        Activity comments = openFromDetail(105);
        XListView list = (XListView) comments.findViewById(R.id.lv_comment_list);
        assertEquals("小红", rowText(list, 0, R.id.tv_comment_name));

        post(comments, "我押对了");
        BackendRule.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two comments are expected, the seeded one and the new one, so the adapter count minus 2
        // must equal 2.
        BackendRule.waitUntil(() -> list.getAdapter().getCount() - 2 == 2);
        assertEquals("我押对了", rowText(list, 0, R.id.tv_comment_content));
        // The poster's name is 小明, the user signed in with token 1.
        assertEquals("小明", rowText(list, 0, R.id.tv_comment_name));
        // After a successful post the input is cleared.
        assertEquals("", text(comments.getWindow().getDecorView(), R.id.et_comment));
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotListed() {
        rule.signIn("token-1");
        Activity comments = openFromDetail(105);
        // Two spaces count as empty; the table for 105 still holds only its one seeded comment.
        post(comments, "  ");
        BackendRule.waitUntil(() -> "评论失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.backend.table("adverts").getAsJsonObject().getAsJsonObject("comments").getAsJsonArray("105").size());
    }

    @Test
    public void aFailedLoadMoreKeepsTheLoadedCommentsAndItsPage() {
        rule.signIn("token-1");
        // Adding ten comments from user 2, each 1 ms later than the last, gives 11 comments for
        // advert 105.
        for (int i = 0; i < 10; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("userId", 2);
            comment.addProperty("content", "第" + i + "条");
            comment.addProperty("createdAt", 1690000000000L + i);
            rule.backend.table("adverts").getAsJsonObject().getAsJsonObject("comments").getAsJsonArray("105").add(comment);
        }
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("AdvertisementId", 105L)).setup().get();
        XListView list = (XListView) comments.findViewById(R.id.lv_comment_list);
        // Only 10 of the 11 are on the first page; the load-more requests below would fetch the
        // rest.
        BackendRule.waitUntil(() -> list.getAdapter() != null);

        // Port 1 on localhost refuses connections, so the next request fails as a network error.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        comments.onLoadMore();
        BackendRule.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the 10 loaded rows in place.
        assertEquals(10, list.getAdapter().getCount() - 2);
        // The static base URL is restored so the next requests reach the test backend again.
        ApiConfig.baseUrl = rule.backend.baseUrl();
        rule.backend.route("iwishapi/advert/comment/list", r -> { throw new Backend.Refused(500, "服务器繁忙"); });
        comments.onLoadMore();
        BackendRule.waitForAnswers();
        // A server refusal still requests page 2 and leaves the rows unchanged.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/advert/comment/list").get("pageNum"));
        assertEquals(10, list.getAdapter().getCount() - 2);
        comments.onLoadMore();
        BackendRule.waitForAnswers();
        // Page 2 is requested again, which shows failed loads do not advance the page number.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/advert/comment/list").get("pageNum"));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent().putExtra("AdvertisementId", 105L);
        // Holding rule.backend's monitor across setup and destroy means any answer that needs the
        // same lock arrives only after the screen is destroyed.
        synchronized (rule.backend) {
            Robolectric.buildActivity(CommentActivity.class, intent).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();

        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        XListView list = (XListView) controller.get().findViewById(R.id.lv_comment_list);
        BackendRule.waitUntil(() -> list.getAdapter() != null);
        synchronized (rule.backend) {
            // Both the post and destroy happen under the lock, so the post's answer reaches a
            // destroyed screen; the test passes as long as nothing throws.
            post(controller.get(), "我押对了");
            controller.pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
