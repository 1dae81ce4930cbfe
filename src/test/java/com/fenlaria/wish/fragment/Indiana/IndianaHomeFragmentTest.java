/*
 * Tests the draws tab inside MainActivity and holds helpers that the record tests reuse. texts
 * flattens the visible text of a view tree, pageSize forces a route's page size, more finds the
 * load-more hint in the list footer, and loadMoreFails points one load-more at an unreachable
 * address. Setup turns the tab on with SHOW_INDIANA, starts MainActivity and waits until a known
 * prize appears. The tests cover the rows and opening a detail, paging to the end, the banner's
 * two targets, retry after a failed page, a recreated view reloading page one, and teardown
 * mid-request.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class IndianaHomeFragmentTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private ActivityController<MainActivity> main;
    private XListView list;

    @Before
    public void openTheDrawsTab() {
        rule.signIn("token-1");
        AppUtils.putPrefBoolean(RuntimeEnvironment.getApplication(), "SHOW_INDIANA", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        list = (XListView) main.get().findViewById(R.id.lv_indiana_home_fragment);
        // The wait reads rendered text, not the adapter, so it passes only once the first page is
        // on screen.
        BackendRule.waitUntil(() -> texts(list).contains("华为手机"));
    }

    /** The visible texts of a view tree, in order, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks depth first, a parent before its children. A view that is not VISIBLE cuts off its
     * whole subtree. Every TextView, buttons included, adds its text and a '|'. An empty label
     * therefore shows as "||": "华为手机/￥3999 " then '|' then an empty text's '|'.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Makes the stand-in answer a list path in pages of the given size, whatever size the app asks for. */
    public static void pageSize(BackendRule rule, String path, int size) {
        // The private routes map is read by reflection so the handler already registered for the
        // path can be wrapped. The path must already have a route, or every request to it fails on
        // a null handler. For example, with size 2 every page has two rows, whatever size the app
        // sent.
        Map<String, Backend.Handler> routes = ReflectionHelpers.getField(rule.backend, "routes");
        Backend.Handler all = routes.get(path);
        rule.backend.route(path, request -> {
            request.params.put("pageSize", "" + size);
            return all.handle(request);
        });
    }

    /** The load-more hint in the list's footer. */
    public static View more(XListView list) {
        // The last adapter position is the list footer. It is built with a null convertView and
        // searched for its hint text, which callers tap to load more.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview);
    }

    /** Taps load-more while the server can't be reached, and waits for the failure. */
    public static void loadMoreFails(BackendRule rule, XListView list) {
        // Port 1 on the loopback address refuses the connection. ApiConfig.baseUrl is a shared
        // static, so it is set back right after the tap and later requests go to the backend
        // again.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        more(list).performClick();
        ApiConfig.baseUrl = rule.backend.baseUrl();
        BackendRule.waitForAnswers();
    }

    private static String nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started since the last read, and the class name otherwise.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void listShowsTheDrawsAndARowOpensItsDetail() {
        String texts = texts(list);
        assertTrue(texts, texts.contains("累计开奖8次，发放实物价值3944元，先知分850分"));
        assertTrue(texts, texts.contains("华为手机/￥3999 ||共有2人次参加，|共投入110分|"));
        assertTrue(texts, texts.contains("500先知分x5/500分||共有3人次参加，|共投入100分|"));
        assertTrue(texts, texts.contains("京东卡100元/￥100 ||共有1人次参加，|共投入40分|开奖中|查看详情|"));
        // This is the child index just past the header views plus one, the second draw row. It is
        // passed as both position and id, and that draw carries prizeId 2.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("prizeId", 0));
    }

    @Test
    public void loadMoreAppendsTheLastPageAndThenStops() {
        final ListAdapter adapter = list.getAdapter();
        final int firstPage = adapter.getCount();
        // The footer view is kept from before paging, so the same instance can be checked for its
        // content hiding once the last page is in.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
        footer.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        BackendRule.waitUntil(() -> list.getAdapter().getCount() > firstPage);
        assertEquals("2", rule.backend.lastParams.get("iwishapi/indiana/index").get("pageNum"));
        // 15 rows means the 10 of page 1 plus 5 of page 2, with header and footer views left out.
        // The shorter page 2 marks the end.
        assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Selecting the last position lays out the final rows, so texts can see "50先知分" and can
        // show that no further item such as "充电宝" was added.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(list), texts(list).contains("50先知分/50分"));
        assertFalse(texts(list), texts(list).contains("充电宝"));
        assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void aBannerOpensTheInvitePageOrItsWebPage() {
        View banner = list.findViewById(R.id.banner_home_header);
        banner.performClick();
        assertEquals(InviteFriendsActivity.class.getName(), nextActivity());
        // After three seconds of looper time, the same banner view opens a different target, the
        // guide page, so time moves the banner on to its next item.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExplainBitCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rule.backend.baseUrl() + "public/guide.html", next.getStringExtra("url"));
        assertEquals("夺宝指南", next.getStringExtra("title"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheListAndIsAskedAgain() {
        int firstPage = list.getAdapter().getCount();
        // A failed page keeps the count. The retry asks for page 2 again, not page 3, and adds its
        // 5 rows to reach 15.
        loadMoreFails(rule, list);
        assertEquals(firstPage, list.getAdapter().getCount());
        more(list).performClick();
        BackendRule.waitForAnswers();
        assertEquals("2", rule.backend.lastParams.get("iwishapi/indiana/index").get("pageNum"));
        assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aRecreatedViewShowsTheFirstPageAgain() {
        more(list).performClick();
        BackendRule.waitForAnswers();
        // The draws fragment is the first child of the fragment in content_layout. Detaching and
        // attaching it destroys and rebuilds its view, and the new list must load page 1 again
        // with 10 rows instead of keeping the two pages loaded before.
        Fragment draws = main.get().getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(0);
        draws.getFragmentManager().beginTransaction().detach(draws).commitNow();
        draws.getFragmentManager().beginTransaction().attach(draws).commitNow();
        XListView again = (XListView) draws.getView().findViewById(R.id.lv_indiana_home_fragment);
        BackendRule.waitForAnswers();
        assertEquals("1", rule.backend.lastParams.get("iwishapi/indiana/index").get("pageNum"));
        assertEquals(10, again.getAdapter().getCount() - again.getHeaderViewsCount() - again.getFooterViewsCount());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        Fragment draws = main.get().getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(0);
        // A refresh is started and the activity destroyed while rule.backend's monitor is held.
        // The answers are awaited only after the view is gone.
        synchronized (rule.backend) {
            list.startRefresh();
            main.pause().stop().destroy();
        }
        // The fragment has no view after destroy, so any answer arriving later finds nothing to
        // update. The test passes if that does not throw.
        assertNull(draws.getView());
        BackendRule.waitForAnswers();
    }
}
