/*
 * Drives the prize-win records tab of HomeFragment, hosted in a bare FragmentActivity, and claims
 * prizes against the backend's users and draws tables. setUp signs in user 1, stores a phone, adds
 * HomeFragment, waits for the unclaimed-count request, taps the third title-bar child and waits
 * for the points-prize row. A points prize is claimed through a confirm popup. A goods prize is
 * claimed through AddAddressActivity: the address is picked and submitted, stored on the winner
 * entry, and offered again on the next claim. The other tests cover a claimed row opening the
 * prize page, a claim refused because it was claimed meanwhile, retrying a failed page, and
 * teardown mid-request.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.mine.AddAddressActivity;
import com.fenlaria.wish.activity.mine.ReceiveSuccessActivity;
import com.fenlaria.wish.fragment.home.HomeFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.loadMoreFails;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.more;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.pageSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndianaRecordFragmentTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private ActivityController<FragmentActivity> host;
    private HomeFragment home;

    @Before
    public void setUp() {
        rule.signIn("token-1");
        // This phone is the one the claim forms send, as the address strings checked later show.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000001");
        // HomeFragment as MainActivity places it, its third tab "中奖记录" chosen by the user.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        home = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The tab is tapped only after the backend has seen HomeFragment's unclaimed-count
        // request.
        BackendRule.waitUntil(() -> rule.backend.calls().contains("iwishapi/myIndiana/getUnclaimedPrizeCount"));
        // Child 2 of the title bar is the third tab. row(...) returns null until the records list
        // has drawn that prize, which the wait relies on.
        click(((ViewGroup) home.getView().findViewById(R.id.title_bar)).getChildAt(2));
        BackendRule.waitUntil(() -> row("先知分红包") != null);
    }

    @Test
    public void claimsAPointsPrizeByThePopupAndAGoodsPrizeByTheForm() {
        // The dot becomes visible once the unclaimed count has arrived and is above zero.
        BackendRule.waitUntil(() -> home.getView().findViewById(R.id.iv_dot_unclaim_count).getVisibility() == View.VISIBLE);
        assertEquals("待领取", text(row("先知分红包"), R.id.tv_time_item_my_indiana_list));

        // A points prize: 领取 → the popup → 确定领取; the balance goes up and the row shows claimed.
        click(row("先知分红包").findViewById(R.id.tv_lingqu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure_popup_window));
        BackendRule.waitUntil(() -> "查看".equals(text(row("先知分红包"), R.id.tv_lingqu)));
        assertEquals("恭喜您，领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(row("先知分红包"), R.id.tv_time_item_my_indiana_list));
        // The balance is 500 before the claim, as aClaimedWinIsNotClaimedAgain leaves it
        // unchanged, so this claim adds 200.
        assertEquals(700, user(1).get("coin").getAsInt());

        // A goods prize: 领取 → the claim form; the area from the picker (广东省 深圳市 南山区).
        AddAddressActivity form = openForm("iPad", 8);
        click(form.findViewById(R.id.et_select_area));
        // In the picker dialog's content, column 0 is the button row and column 1 holds the three
        // wheels for province, city and district.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pickers = (ViewGroup) columns.getChildAt(1);
        // Each wheel is set to index 1 in column order and reported to its listener. With the
        // picker's data that gives 广东省, 深圳市, 南山区.
        turn((NumberPicker) pickers.getChildAt(0), 1);
        turn((NumberPicker) pickers.getChildAt(1), 1);
        turn((NumberPicker) pickers.getChildAt(2), 1);
        // The third child of the button row closes the picker with the chosen area, which fills
        // the area field.
        click(((ViewGroup) columns.getChildAt(0)).getChildAt(2));
        assertEquals("广东省深圳市南山区", text(form, R.id.et_select_area));
        type(form, R.id.et_user_name_address, "王小明");
        type(form, R.id.et_user_detail_address, "科技园1号");
        submit(form);
        // The claim is stored on user 1's winner entry for draw 8. The address joins name, phone,
        // province+city+district with no gaps, and the detail.
        JsonObject claimed = win(8);
        assertTrue(claimed.get("claimed").getAsBoolean());
        assertEquals("王小明 13800000001 广东省深圳市南山区 科技园1号", address(claimed));

        // Back from the success page: the list shows the prize claimed.
        backFromSuccessPage();
        BackendRule.waitUntil(() -> "查看".equals(text(row("iPad"), R.id.tv_lingqu)));

        // The next claim's form shows the saved address and sends it.
        form = openForm("电热水壶", 15);
        assertEquals("王小明", text(form, R.id.et_user_name_address));
        assertEquals("广东省深圳市南山区", text(form, R.id.et_select_area));
        assertEquals("科技园1号", text(form, R.id.et_user_detail_address));
        submit(form);
        assertEquals("王小明 13800000001 广东省深圳市南山区 科技园1号", address(win(15)));
        backFromSuccessPage();
        // With both goods prizes claimed, no unclaimed prize is left, and the dot turns INVISIBLE
        // rather than GONE.
        BackendRule.waitUntil(() -> "查看".equals(text(row("电热水壶"), R.id.tv_lingqu))
                && home.getView().findViewById(R.id.iv_dot_unclaim_count).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aClaimedWinIsNotClaimedAgain() {
        // A claimed row offers 查看: the prize page, not a claim.
        click(row("台灯").findViewById(R.id.tv_lingqu));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(16, intent.getLongExtra("prizeId", 0));

        // A points win claimed meanwhile (the list not yet refreshed): refused with the reason, no points.
        win(14).addProperty("claimed", true);
        click(row("先知分红包").findViewById(R.id.tv_lingqu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure_popup_window));
        BackendRule.waitUntil(() -> "该奖品已领取，不能重复领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, user(1).get("coin").getAsInt());
    }

    @Test
    public void aFailedLoadMoreKeepsTheRecordsAndIsAskedAgain() {
        // Pages of 2 make a second page possible. The refresh that follows reloads the list under
        // this size before load-more is tried.
        pageSize(rule, "iwishapi/myIndiana/getPrizeWinRecord", 2);
        XListView list = (XListView) records().getView().findViewById(R.id.lv_indiana_record_fragment);
        list.startRefresh();
        BackendRule.waitForAnswers();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        loadMoreFails(rule, list);
        // 2 is subtracted for the list's two extra adapter entries. That leaves 2 rows after the
        // failed load-more and 4 after the retry of page 2.
        assertEquals(2, list.getAdapter().getCount() - 2);
        more(list).performClick();
        BackendRule.waitForAnswers();
        assertEquals("2", rule.backend.lastParams.get("iwishapi/myIndiana/getPrizeWinRecord").get("pageNum"));
        assertEquals(4, list.getAdapter().getCount() - 2);
    }

    @Test
    public void leavingBeforeTheAnswersArriveDoesNotCrash() {
        Fragment records = records();
        // The refresh, the points claim and the host's teardown all run while rule.backend's
        // monitor is held. Answers are awaited after the view is gone.
        synchronized (rule.backend) {
            ((XListView) records.getView().findViewById(R.id.lv_indiana_record_fragment)).startRefresh();
            click(row("先知分红包").findViewById(R.id.tv_lingqu));
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure_popup_window));
            host.pause().stop().destroy();
        }
        assertNull(records.getView());
        BackendRule.waitForAnswers();
    }

    private Fragment records() {
        // The records list is the third child fragment of HomeFragment, matching the third
        // title-bar tab tapped in setUp.
        return home.getChildFragmentManager().getFragments().get(2);
    }

    /** Taps 领取 on the row, checks the form is started for the prize, and starts it. */
    private AddAddressActivity openForm(String prize, long prizeId) {
        click(row(prize).findViewById(R.id.tv_lingqu));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(prizeId, intent.getLongExtra("prizeId", 0));
        // The host is paused and stopped as if the form covered it, so the restart in
        // backFromSuccessPage can bring it back through onRestart and onResume.
        host.pause().stop();
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /** 提交 → 确定 in the confirm popup; the success page follows. */
    private void submit(AddAddressActivity form) {
        click(form.findViewById(R.id.tv_commit_address));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popwindow_commit));
        // The form finishes only after the claim's answer, so the wait replaces a fixed delay and
        // must come before checking the success page start.
        BackendRule.waitUntil(form::isFinishing);
        assertEquals(ReceiveSuccessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private void backFromSuccessPage() {
        // The success page is built without an intent, since only its back button is used.
        ReceiveSuccessActivity success = Robolectric.buildActivity(ReceiveSuccessActivity.class).setup().get();
        click(success.findViewById(R.id.btn_back));
        assertTrue(success.isFinishing());
        // This restart and resume are what bring the records list back after a claim, so the
        // callers' waits on 查看 follow them.
        host.restart().resume();
    }

    /** A turn of one picker wheel: its new value, reported to its listener as a drag does. */
    private static void turn(NumberPicker picker, int value) {
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void type(AddAddressActivity form, int id, String text) {
        EditText field = (EditText) form.findViewById(id);
        // Focus comes first, as in the other form test, so the field is the one being edited when
        // the text changes.
        field.requestFocus();
        field.setText(text);
    }

    /** The list row showing a prize, or null while it is not there. */
    private View row(String prize) {
        ViewGroup list = records().getView().findViewById(R.id.lv_indiana_record_fragment);
        // The list is measured and laid out at 480 by 1600 on every call so that children exist
        // for the current adapter data. Only rows that fit that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name_item_my_indiana_list);
            // Matches on a prefix, so "iPad" finds a row whose name goes on after it, and the
            // first match wins.
            if (name != null && name.getText().toString().startsWith(prize)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Object in, int id) {
        // Takes either a View or an Activity. Any other object gives a ClassCastException.
        View view = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private JsonObject user(int id) {
        // User ids are 1-based positions in the users array, so id 1 is element 0.
        return rule.backend.array("users").get(id - 1).getAsJsonObject();
    }

    /** User 1's winner entry of a draw in the stand-in's state (draws.json), where its claim is kept. */
    private JsonObject win(int drawId) {
        // Returns null when the draw is missing or has no winner entry for user 1, which then
        // fails the caller on its first get.
        for (com.google.gson.JsonElement draw : rule.backend.table("draws").getAsJsonObject().getAsJsonArray("draws")) {
            if (draw.getAsJsonObject().get("id").getAsInt() == drawId) {
                for (com.google.gson.JsonElement winner : draw.getAsJsonObject().getAsJsonArray("winners")) {
                    if (winner.getAsJsonObject().get("userId").getAsInt() == 1) {
                        return winner.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String address(JsonObject win) {
        JsonObject a = win.getAsJsonObject("address");
        // For example, "王小明 13800000001 广东省深圳市南山区 科技园1号": the three area parts are joined with no
        // spaces, and the other parts are separated by single spaces.
        return a.get("userName").getAsString() + " " + a.get("phone").getAsString() + " " + a.get("provinceName").getAsString()
                + a.get("cityName").getAsString() + a.get("areaName").getAsString() + " " + a.get("addressDetail").getAsString();
    }

    /** A tap, then the main looper runs as between a user's taps (ButterKnife's debouncing lets the next tap through). */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
