/*
 * Robolectric tests of the "我的预测" page, the second page of the predictions tab's view pager, run
 * against BackendRule's fake backend. They check that the user's stakes and results are listed,
 * and that the list reloads after a stake made on the detail screen. They also check that a
 * recycled row keeps no result, that a failed load-more is retried, and that teardown with a
 * request in flight does not crash. Rows are read with GuessingFragmentTest.rowText.
 */
package com.fenlaria.wish.fragment.gaincoin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.advertisement.AdvertisementDetailActivityTest;
import com.fenlaria.wish.adapter.ClosedListAdapter;
import com.fenlaria.wish.bean.MyAdvertListBean;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.loadMoreFails;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.more;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.pageSize;
import static com.fenlaria.wish.fragment.gaincoin.GuessingFragmentTest.rowText;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyGuessingFragmentTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void myPredictionsAreListedAndRefreshedAfterAStake() {
        rule.signIn("token-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.gaincoin_viewPager)).setCurrentItem(1);
        XListView list = (XListView) main.get().findViewById(R.id.lv_closed);
        // A count above 2 means at least one row besides the header and footer.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("【预测】下周会有新的交易所上线吗？", rowText(list, 0, R.id.tv_my_guessing_name_item));
        assertEquals("待揭晓", rowText(list, 0, R.id.tv_adv_status));
        // The user's stake on the "不会" side is shown in the second answer's view, and the second
        // row is a won prediction.
        assertEquals("· 我向“不会”投了20分", rowText(list, 0, R.id.tv_my_answerB));
        assertEquals("赢了102先知分", rowText(list, 1, R.id.tv_my_get_moneys));

        // A stake from the detail, then back to this tab.
        main.pause();
        Activity detail = AdvertisementDetailActivityTest.open(101);
        // rl_agree picks the "会" side; the popup's button submits the stake and the toast confirms
        // it.
        detail.findViewById(R.id.rl_agree).performClick();
        AdvertisementDetailActivityTest.popup().findViewById(R.id.btn_participant_right_now).performClick();
        BackendRule.waitUntil(() -> "投入成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.finish();
        main.resume();
        // The list held 2 rows plus header and footer, so a count above 4 means the new stake's
        // row has arrived.
        BackendRule.waitUntil(() -> list.getAdapter().getCount() > 4);
        assertEquals("【预测】比特币年底会突破10万美元吗？", rowText(list, 0, R.id.tv_my_guessing_name_item));
        assertEquals("进行中", rowText(list, 0, R.id.tv_adv_status));
        // The new stake on advert 101 heads the list, in progress, with 10 staked on the "会" side
        // in the first answer's view.
        assertEquals("· 我向“会”投了10分", rowText(list, 0, R.id.tv_my_answerA));
    }

    @Test
    public void aRowOfStatus0KeepsNoResultOfTheRowItIsRecycledFrom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MyAdvertListBean.DataBean.ListBean> rows = new Gson().fromJson(
                "[{listImgUrl:'a',status:3,win:true,winTotalBonusCoin:102},{listImgUrl:'a',status:0}]",
                new TypeToken<List<MyAdvertListBean.DataBean.ListBean>>() {}.getType());
        // The first row, won and revealed, is built first and its view is reused for the status-0
        // row, the way the list recycles rows.
        ClosedListAdapter adapter = new ClosedListAdapter(activity, rows, 0);
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // The recycled row must show neither the revealed status nor the won amount of the row it
        // came from.
        assertFalse(texts(row), texts(row).contains("已揭晓") || texts(row).contains("赢了"));
    }

    @Test
    public void aFailedLoadMoreKeepsMyPredictionsAndIsAskedAgain() {
        // One prediction per page, so the second one can only come from page 2.
        pageSize(rule, "iwishapi/advert/list/my", 1);
        XListView list = openMine(Robolectric.buildActivity(MainActivity.class));
        loadMoreFails(rule, list);
        // This page has a single header, so the count minus header and footer is the number of
        // rows.
        assertEquals(1, list.getAdapter().getCount() - 2);
        more(list).performClick();
        BackendRule.waitForAnswers();
        // The retry asks for page 2 again, so the failure did not advance the page counter.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/advert/list/my").get("pageNum"));
        assertEquals(2, list.getAdapter().getCount() - 2);
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        XListView list = openMine(main);
        // Child fragment 1 of the fragment in content_layout is this page.
        Fragment mine = main.get().getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(1);
        // Refreshing and destroying happen inside one block on the backend's monitor, so an answer
        // delivered under that monitor comes only after the activity is gone.
        synchronized (rule.backend) {
            list.startRefresh();
            main.pause().stop().destroy();
        }
        assertNull(mine.getView());
        // Delivers the late answer; the test passes if nothing throws.
        BackendRule.waitForAnswers();
    }

    /** The "我的预测" page of the predictions tab, its first page shown. */
    private XListView openMine(ActivityController<MainActivity> main) {
        rule.signIn("token-1");
        ((ViewPager) main.setup().get().findViewById(R.id.gaincoin_viewPager)).setCurrentItem(1);
        XListView list = (XListView) main.get().findViewById(R.id.lv_closed);
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }
}
