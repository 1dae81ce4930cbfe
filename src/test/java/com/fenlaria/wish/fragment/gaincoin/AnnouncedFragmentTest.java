/*
 * Robolectric tests of the "我的胜绩" page, the third page of the predictions tab's view pager, run
 * against the fake backend of BackendRule. They check the summary header and the rows drawn from
 * the seeded wins. They also check that a recycled row keeps no result from an earlier row, that a
 * failed load-more is retried, and that tearing the screen down with a request in flight does not
 * crash.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.adapter.AnnouncedListAdapter;
import com.fenlaria.wish.bean.AdvertListMyWinBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.fenlaria.wish.widget.xlistview.XListView;

import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.loadMoreFails;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.more;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.pageSize;
import static com.fenlaria.wish.fragment.gaincoin.GuessingFragmentTest.rowText;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncedFragmentTest {

    /**
     * A fresh fake backend per test; its seeded tables can be edited before the screen is built.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aRevealedWinIsListedUnderTheSummary() {
        rule.signIn("token-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.gaincoin_viewPager)).setCurrentItem(2);
        XListView list = (XListView) main.get().findViewById(R.id.lv_announced);
        // The second header is the win summary, so two headers mean the page's data has been
        // drawn.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 2);

        assertEquals("已成功赢得 1 场", ((TextView) list.findViewById(R.id.tv_success_counts)).getText().toString());
        assertEquals("赢得102先知分", ((TextView) list.findViewById(R.id.tv_success_coins)).getText().toString());
        // Two headers and a footer surround the rows, so a single win leaves a count of 4.
        assertEquals(1, list.getAdapter().getCount() - 3);
        assertEquals("【预测】本月链上转账笔数会创新高吗？", rowText(list, 0, R.id.tv_my_guessing_name_item));
        assertEquals("赢了102先知分", rowText(list, 0, R.id.tv_my_get_moneys));

        // Position 2 skips both headers and clicks the first win, whose advert id is 105.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(105L, next.getExtras().getLong("advertisementId"));
    }

    @Test
    public void aRowOfStatus0KeepsNoResultOfTheRowItIsRecycledFrom() {
        // A bare activity gives the adapter a context without any of the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson accepts the unquoted names and single-quoted strings of this literal; the first row
        // is a won prediction with status 3 and the second has status 0 and no result.
        List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean> rows = new Gson().fromJson(
                "[{listImgUrl:'a',status:3,win:true,winTotalBonusCoin:102},{listImgUrl:'a',status:0}]",
                new TypeToken<List<AdvertListMyWinBean.DataBean.PageInfoBean.ListBean>>() {}.getType());
        AnnouncedListAdapter adapter = new AnnouncedListAdapter(activity, rows, 0);
        // The view built for the won row is passed back as the convert view for row 1, the way a
        // list recycles rows.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // Nothing from the won row's result may remain on the recycled view.
        assertFalse(texts(row), texts(row).contains("赢了"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheWinsAndIsAskedAgain() {
        // A second won prediction (a copy of 105 with my stake), one a page.
        JsonObject seed = rule.backend.table("adverts").getAsJsonObject();
        // Index 4 of the seeded adverts is copied and given id 106, together with a copy of the
        // first stake under key "1" pointing at it, so there are two wins.
        JsonObject advert = seed.getAsJsonArray("adverts").get(4).getAsJsonObject().deepCopy();
        advert.addProperty("id", 106);
        seed.getAsJsonArray("adverts").add(advert);
        JsonObject stake = seed.getAsJsonObject("stakes").getAsJsonArray("1").get(0).getAsJsonObject().deepCopy();
        stake.addProperty("advertisementId", 106);
        seed.getAsJsonObject("stakes").getAsJsonArray("1").add(stake);
        // One win per page, so the second win can only come from page 2.
        pageSize(rule, "iwishapi/advert/list/myWin", 1);
        XListView list = openWins(Robolectric.buildActivity(MainActivity.class));
        loadMoreFails(rule, list);
        // The failed load-more leaves the first win in place: the count minus two headers and a
        // footer is 1.
        assertEquals(1, list.getAdapter().getCount() - 3);
        more(list).performClick();
        BackendRule.waitForAnswers();
        // The retry asks for page 2 again, so the failure did not advance the page counter.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/advert/list/myWin").get("pageNum"));
        assertEquals(2, list.getAdapter().getCount() - 3);
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        XListView list = openWins(main);
        // Child fragment 2 of the fragment in content_layout is the wins page.
        Fragment wins = main.get().getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(2);
        // Refreshing and destroying happen inside one block on the backend's monitor, so an answer
        // delivered under that monitor comes only after the activity is gone.
        synchronized (rule.backend) {
            list.startRefresh();
            main.pause().stop().destroy();
        }
        assertNull(wins.getView());
        // Delivers the late answer; the test passes if nothing throws.
        BackendRule.waitForAnswers();
    }

    /** The "我的胜绩" page of the predictions tab, its first page shown. */
    private XListView openWins(ActivityController<MainActivity> main) {
        rule.signIn("token-1");
        ((ViewPager) main.setup().get().findViewById(R.id.gaincoin_viewPager)).setCurrentItem(2);
        XListView list = (XListView) main.get().findViewById(R.id.lv_announced);
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 2);
        return list;
    }
}
