/*
 * Robolectric tests of the predictions list, the page that MainActivity shows first, run against
 * BackendRule's fake backend. They read rows through rowText and cover opening a row and being
 * marked as rewarded, paging to the last page, and retrying a failed load-more. They also check
 * the list without the banner header, the read mark after the fragment's view is rebuilt, and
 * teardown with a request in flight. rowText is public and static because the other list tests
 * share it.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.event.AdvertWatchedEvent;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.loadMoreFails;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.more;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.pageSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuessingFragmentTest {

    @Rule
    public BackendRule rule = new BackendRule();

    /** The text of a view in the list's row for the index-th item, as the list draws it. */
    public static String rowText(XListView list, int index, int viewId) {
        // With no convert view the adapter builds a fresh row, so the text comes from the
        // adapter's data and not from a recycled row; the index is offset by the header count to
        // skip the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void aRowOpensItsDetailAndShowsAsReadAfterTheReward() {
        rule.signIn("token-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = (XListView) main.findViewById(R.id.lv_guessing);
        // No tab is clicked, since the predictions list is the page the main screen opens on.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The headers are the pull-to-refresh header and the banner, which opens the invite
        // screen.
        assertEquals(2, list.getHeaderViewsCount());
        list.findViewById(R.id.banner_home_header).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEquals("【预测】比特币年底会突破10万美元吗？", rowText(list, 0, R.id.tv_guessing_name_item));
        assertEquals("浏览可得5先知分奖励", rowText(list, 0, R.id.tv_is_get_reward));
        assertEquals("【PK】以太坊和比特币谁的周涨幅更高？", rowText(list, 1, R.id.tv_guessing_name_item));
        assertEquals("即时揭晓", rowText(list, 2, R.id.tv_adv_status));

        // The first position after the headers is the first row, advert 101.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertisementDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getExtras().getLong("advertisementId"));

        // Building the detail screen from the captured intent is what earns the reward, and the
        // toast shows the reward has been paid.
        Robolectric.buildActivity(AdvertisementDetailActivity.class, next).setup();
        BackendRule.waitUntil(() -> "恭喜您获得5先知分奖励".equals(ShadowToast.getTextOfLatestToast()));
        // The list already shown now marks that first row as rewarded, without being reloaded.
        assertEquals("已领取5先知分奖励", rowText(list, 0, R.id.tv_is_get_reward));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheLast() {
        rule.signIn("token-1");
        JsonArray adverts = rule.backend.table("adverts").getAsJsonObject().getAsJsonArray("adverts");
        // Eight copies of the first advert, ids 201 to 208, are added to the seed, making 13
        // predictions.
        for (int id = 201; id <= 208; id++) {
            JsonObject copy = adverts.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("question", "预测" + id);
            adverts.add(copy);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = (XListView) main.findViewById(R.id.lv_guessing);
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The first page holds 10 rows; 3 is the two headers plus the footer.
        assertEquals(10, list.getAdapter().getCount() - 3);
        // The footer's "load more" hint only shows once the list is scrolled to its end.
        View more = scrollToTheEnd(list).findViewById(R.id.xlistview_footer_hint_textview);
        assertTrue(more.isShown());

        more.performClick();
        // The second page adds the remaining 3 rows, giving 13.
        BackendRule.waitUntil(() -> list.getAdapter().getCount() - 3 == 13);
        // Row 12 is the last copy; the row prefixes the question with a type label.
        assertEquals("【预测】预测208", rowText(list, 12, R.id.tv_guessing_name_item));
        // Position 14 is the last row after the two headers, and it shows the end-of-list marker.
        assertEquals(View.VISIBLE, list.getAdapter().getView(14, null, list).findViewById(R.id.tv_guessing_dixian).getVisibility());
        // After the last page the footer hint is hidden, so no further load is offered.
        assertFalse(scrollToTheEnd(list).findViewById(R.id.xlistview_footer_hint_textview).isShown());
    }

    @Test
    public void aFailedLoadMoreKeepsThePredictionsAndIsAskedAgain() {
        rule.signIn("token-1");
        // Pages of 3, so the 5 seeded predictions fill two pages.
        pageSize(rule, "iwishapi/advert/list/started", 3);
        XListView list = openPredictions(Robolectric.buildActivity(MainActivity.class));
        loadMoreFails(rule, list);
        assertEquals(3, list.getAdapter().getCount() - 3);
        more(list).performClick();
        BackendRule.waitForAnswers();
        assertEquals("2", rule.backend.lastParams.get("iwishapi/advert/list/started").get("pageNum"));
        // 3 kept rows plus the 2 on page 2 give 5.
        assertEquals(5, list.getAdapter().getCount() - 3);
    }

    @Test
    public void aRefusedBannerListStillListsThePredictions() {
        rule.signIn("token-1");
        // The banner request is refused; the list must still load without it.
        rule.backend.route("iwishapi/indiana/getBannerList", request -> {
            throw new Backend.Refused("暂无轮播图");
        });
        XListView list = openPredictions(Robolectric.buildActivity(MainActivity.class));
        // Only the refresh header remains when there is no banner.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("【预测】比特币年底会突破10万美元吗？", rowText(list, 0, R.id.tv_guessing_name_item));
    }

    @Test
    public void aRecreatedViewStillMarksTheReadPrediction() {
        rule.signIn("token-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        openPredictions(main);
        Fragment predictions = predictions(main);
        // Detaching and attaching the fragment destroys and rebuilds its view, so the list must be
        // looked up again from the new view.
        predictions.getFragmentManager().beginTransaction().detach(predictions).commitNow();
        predictions.getFragmentManager().beginTransaction().attach(predictions).commitNow();
        XListView list = (XListView) predictions.getView().findViewById(R.id.lv_guessing);
        list.startRefresh();
        BackendRule.waitForAnswers();
        // Clicking the row records which prediction was opened; the event posted next stands in
        // for watching it on the detail screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        EventBus.getDefault().post(new AdvertWatchedEvent(true));
        // The rebuilt view still marks the clicked row as rewarded when the event arrives.
        assertEquals("已领取5先知分奖励", rowText(list, 0, R.id.tv_is_get_reward));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        XListView list = openPredictions(main);
        Fragment predictions = predictions(main);
        // The refresh starts and the activity is destroyed inside one block on the backend's
        // monitor, so an answer delivered under that monitor comes only after the screen is gone.
        synchronized (rule.backend) {
            list.startRefresh();
            main.pause().stop().destroy();
        }
        assertNull(predictions.getView());
        // Delivers the late answer to the fragment with no view; the test passes if nothing
        // throws.
        BackendRule.waitForAnswers();
    }

    /** The predictions tab as the main screen opens it, its first page shown. */
    private static XListView openPredictions(ActivityController<MainActivity> main) {
        XListView list = (XListView) main.setup().get().findViewById(R.id.lv_guessing);
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /**
     * Child fragment 0 of the fragment in content_layout is the predictions page.
     */
    private static Fragment predictions(ActivityController<MainActivity> main) {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Selecting the last position, the footer, and idling the main looper runs the layout that
     * decides whether the footer hint is shown.
     */
    private static XListView scrollToTheEnd(XListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        return list;
    }
}
