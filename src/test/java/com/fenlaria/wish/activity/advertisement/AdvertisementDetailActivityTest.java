/*
 * Robolectric tests for the prediction detail screen. They drive staking on either side, the clamp
 * on a typed stake, the no-balance path to earning, the reading and sharing rewards, instant
 * predictions, waiting, revealed and PK states, the link pages, a load failure, and leaving while
 * a request is still pending. open, text and popup are public static so other tests can reuse
 * them; open waits until sv_root is visible, meaning the detail has loaded. user(id) returns live
 * rows of the backend's users table, so tests can both seed balances before opening and read
 * balances after acting.
 */
package com.fenlaria.wish.activity.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.mine.ComplaintActivity;
import com.fenlaria.wish.backend.Backend;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementDetailActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    /** Opens the detail as the prediction lists do and waits for it to show. */
    public static Activity open(long advertisementId) {
        // The long "advertisementId" extra is the only input the detail needs to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementDetailActivity.class);
        intent.putExtra("advertisementId", advertisementId);
        Activity detail = Robolectric.buildActivity(AdvertisementDetailActivity.class, intent).setup().get();
        BackendRule.waitUntil(() -> detail.findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This gives the content of the most recently created popup, or null once that popup has
        // been dismissed.
        return popup.isShowing() ? popup.getContentView() : null;
    }

    JsonObject user(int id) {
        // User ids are 1-based positions in the users array, and the returned object is the live
        // row.
        return rule.backend.array("users").get(id - 1).getAsJsonObject();
    }

    @Test
    public void stakingTenOnAChangesTheBalanceTheChartAndMyStakes() {
        rule.signIn("token-1");
        Activity detail = open(101);
        // The text is read from the decor view because the helper takes a root view rather than an
        // activity.
        assertEquals("【预测】比特币年底会突破10万美元吗？", text(detail.getWindow().getDecorView(), R.id.tv_name_adv_detail));
        // The left total starts at 300 and becomes 310 after the stake below.
        assertEquals("300分", text(detail.getWindow().getDecorView(), R.id.tv_left_adv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_today_guess).getVisibility());

        detail.findViewById(R.id.rl_agree).performClick();
        View popup = popup();
        assertEquals("10", text(popup, R.id.et_participant_coin));
        // The 505 already includes the 5-point reading reward that this first open pays (see
        // theReadingRewardIsPaidOnlyOnce).
        assertEquals("剩余可投入 505 先知分", text(popup, R.id.tv_my_last_coins));
        popup.findViewById(R.id.btn_participant_right_now).performClick();
        // The test polls for the updated left total because the stake answer arrives
        // asynchronously.
        BackendRule.waitUntil(() -> "310分".equals(text(detail.getWindow().getDecorView(), R.id.tv_left_adv)));

        assertEquals("投入成功", ShadowToast.getTextOfLatestToast());
        // 505 minus the default stake of 10 leaves 495, both on the backend and in the still-open
        // popup.
        assertEquals(495, user(1).get("coin").getAsInt());
        assertEquals("剩余可投入 495 先知分", text(popup, R.id.tv_my_last_coins));
        ListView stakes = (ListView) detail.findViewById(R.id.lv_record_adv);
        assertEquals(1, stakes.getAdapter().getCount());
        assertEquals("我向“会”投注了10先知分", text(stakes.getAdapter().getView(0, null, stakes), R.id.tv_my_joined_coins));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_today_guess).getVisibility());
        // After staking, only the chosen side stays clickable, so this user cannot stake on both
        // sides.
        assertTrue(detail.findViewById(R.id.rl_agree).isClickable());
        assertFalse(detail.findViewById(R.id.rl_against).isClickable());
    }

    @Test
    public void aTypedStakeIsClampedToTheBalance() {
        rule.signIn("token-2");
        Activity detail = open(101);
        detail.findViewById(R.id.rl_against).performClick();
        View popup = popup();
        EditText coin = (EditText) popup.findViewById(R.id.et_participant_coin);
        // An empty amount makes the confirm button unclickable.
        coin.setText("");
        assertFalse(popup.findViewById(R.id.btn_participant_right_now).isClickable());
        coin.setText("999");
        // 999 is cut down to this user's whole balance of 120; the balance reaching 0 after
        // staking confirms that this was all of it.
        assertEquals("120", coin.getText().toString());
        // At the maximum, the +1 button is disabled.
        assertFalse(popup.findViewById(R.id.btn_add1).isClickable());
        assertTrue(popup.findViewById(R.id.btn_participant_right_now).isClickable());
        popup.findViewById(R.id.btn_participant_right_now).performClick();
        // The right total reaching 320 shows the 120 was added to the "against" side.
        BackendRule.waitUntil(() -> "320分".equals(text(detail.getWindow().getDecorView(), R.id.tv_right_adv)));
        assertEquals(0, user(2).get("coin").getAsInt());
    }

    /** Hears the EventBus strings the detail posts to the main screen. */
    public static class Heard {
        /**
         * The subscriber collects every String posted on the default EventBus while it is
         * registered.
         */
        public final List<String> strings = new ArrayList<>();

        @Subscribe
        public void on(String string) {
            strings.add(string);
        }
    }

    @Test
    public void withNoBalanceTheStakeButtonLeadsToEarning() {
        rule.signIn("token-2");
        // Zeroing the live row before open means the detail loads with no balance.
        user(2).addProperty("coin", 0);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        Activity detail = open(101);
        detail.findViewById(R.id.rl_agree).performClick();
        View popup = popup();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_not_enough).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ll_many_btns).getVisibility());
        assertEquals("立即赚取", text(popup, R.id.btn_participant_right_now));
        popup.findViewById(R.id.btn_participant_right_now).performClick();
        // The subscriber is unregistered before asserting, so later tests' posts cannot reach this
        // list.
        EventBus.getDefault().unregister(heard);
        // The detail posts "1" to the main screen and finishes, and no stake request is sent.
        assertEquals(Arrays.asList("1"), heard.strings);
        assertTrue(detail.isFinishing());
        assertFalse(rule.backend.calls().contains("iwishapi/advert/guess"));
    }

    @Test
    public void aShareRewardOnTheSamePageLetsTheStakeButtonStake() {
        rule.signIn("token-2");
        user(2).addProperty("coin", 0);
        // The share popup needs this permission; it must be granted before sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = open(101);
        // The test waits for the share template stamp, so the share below has its template ready.
        BackendRule.waitUntil(() -> !TextUtils.isEmpty(AppUtils.getPrefString(detail, "SHARE_ADV_TEMPLATE_SWITCH")));
        detail.findViewById(R.id.rl_agree).performClick();
        // The not-enough popup is closed before sharing, so the reward arrives while the detail
        // page stays open.
        popup().findViewById(R.id.iv_popup_close2).performClick();
        detail.findViewById(R.id.rl_share).performClick();
        popup().findViewById(R.id.iv_wechat).performClick();
        BackendRule.waitUntil(() -> "恭喜你获取10先知分".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.rl_against).performClick();
        View popup = popup();
        // After the 10-point share reward, the same page's button reads "确认投入" and sends a real
        // stake request.
        assertEquals("确认投入", text(popup, R.id.btn_participant_right_now));
        popup.findViewById(R.id.btn_participant_right_now).performClick();
        BackendRule.waitUntil(() -> rule.backend.calls().contains("iwishapi/advert/guess"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theReadingRewardIsPaidOnlyOnce() {
        rule.signIn("token-1");
        open(101);
        // The first open pays 5 points and shows a toast.
        assertEquals("恭喜您获得5先知分奖励", ShadowToast.getTextOfLatestToast());
        // The toast history is cleared so the second open can be checked for showing none.
        ShadowToast.reset();
        Activity again = open(101);
        assertEquals(0, ShadowToast.shownToastCount());
        again.findViewById(R.id.rl_agree).performClick();
        assertEquals("剩余可投入 505 先知分", text(popup(), R.id.tv_my_last_coins));
        // The balance stays 505, so the second open paid nothing.
        assertEquals(505, user(1).get("coin").getAsInt());
    }

    @Test
    public void theInstantKindShowsItsResultAndIsPlayedOnceADay() {
        rule.signIn("token-1");
        // Advert 103 is the instant kind; its heading reads "今日竞猜情况:".
        Activity detail = open(103);
        assertEquals("今日竞猜情况:", text(detail.getWindow().getDecorView(), R.id.tv_desc_time_detail));
        detail.findViewById(R.id.rl_agree).performClick();
        popup().findViewById(R.id.btn_participant_right_now).performClick();
        // The result arrives in a second popup, so the test waits for one that has the result
        // title view.
        BackendRule.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_title_popup_window) != null);
        assertEquals("恭喜你！预测正确\n赢得了18先知分", text(popup(), R.id.tv_title_popup_window));
        assertEquals("今日结果：“涨”", text(popup(), R.id.tv_sure_popup_window));
        // The balance is 520 after winning 18 points.
        assertEquals(520, user(1).get("coin").getAsInt());

        // The test closes the result popup and waits for the page to be shown again before trying
        // a second stake.
        popup().findViewById(R.id.iv_jikai_close).performClick();
        BackendRule.waitUntil(() -> detail.findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rl_agree).performClick();
        popup().findViewById(R.id.btn_participant_right_now).performClick();
        // The second stake on the same day is refused with a toast and the balance stays at 520.
        BackendRule.waitUntil(() -> "即开型预测每日每场只可参加一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(520, user(1).get("coin").getAsInt());
    }

    @Test
    public void theDetailShowsWaitingRevealedAndPkStates() {
        rule.signIn("token-1");
        // For advert 104, neither side accepts a stake, yet the user's earlier 20-point stake is
        // still listed.
        Activity waiting = open(104);
        assertFalse(waiting.findViewById(R.id.rl_agree).isClickable());
        assertFalse(waiting.findViewById(R.id.rl_against).isClickable());
        ListView stakes = (ListView) waiting.findViewById(R.id.lv_record_adv);
        assertEquals("我向“不会”投注了20先知分", text(stakes.getAdapter().getView(0, null, stakes), R.id.tv_my_joined_coins));

        Activity revealed = open(105);
        assertEquals(View.VISIBLE, revealed.findViewById(R.id.rl_have_opend).getVisibility());
        // User 1 sees both their own winnings and the best player's line.
        assertEquals("恭喜，您总共向“会”投入了50先知分，赢得了102先知分，本场最佳“小明”赢得了102先知分~",
                text(revealed.getWindow().getDecorView(), R.id.tv_opened_text));
        rule.signIn("token-2");
        // Under token 2 only the best player's line is shown.
        assertEquals("本场最佳“小明”赢得了102先知分~", text(open(105).getWindow().getDecorView(), R.id.tv_opened_text));

        // PK advert 102 shows a combined total and leaves the left total empty.
        Activity pk = open(102);
        assertEquals("【PK】以太坊和比特币谁的周涨幅更高？", text(pk.getWindow().getDecorView(), R.id.tv_name_adv_detail));
        assertEquals("总分：300", text(pk.getWindow().getDecorView(), R.id.tv_total_guess_coin));
        assertEquals("", text(pk.getWindow().getDecorView(), R.id.tv_left_adv));
    }

    @Test
    public void sharingPaysItsRewardOnceADay() {
        rule.signIn("token-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = open(101);
        BackendRule.waitUntil(() -> !TextUtils.isEmpty(AppUtils.getPrefString(detail, "SHARE_ADV_TEMPLATE_SWITCH")));
        detail.findViewById(R.id.rl_share).performClick();
        popup().findViewById(R.id.iv_wechat).performClick();
        BackendRule.waitUntil(() -> "恭喜你获取10先知分".equals(ShadowToast.getTextOfLatestToast()));
        // 505 after the reading reward plus the 10-point share reward gives 515.
        assertEquals(515, user(1).get("coin").getAsInt());

        detail.findViewById(R.id.rl_share).performClick();
        popup().findViewById(R.id.iv_qq).performClick();
        // The QQ share runs on the main looper; after idling it, the reward request must still
        // have been sent only once that day.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, Collections.frequency(rule.backend.calls(), "iwishapi/invite/share/reward/coin"));
    }

    @Test
    public void theAnswerRulesAndReportLinksOpenTheirPages() {
        rule.signIn("token-1");
        Activity detail = open(101);
        detail.findViewById(R.id.tv_check1).performClick();
        // getNextStartedActivity takes intents in the order they were started, so each click is
        // followed by exactly one read.
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExplainBitCoinActivity.class.getName(), page.getComponent().getClassName());
        // The reasons page URL is built from the backend base URL and the advert id 101.
        assertEquals(rule.backend.baseUrl() + "public/answer_a_101.html", page.getStringExtra("url"));
        assertEquals("看涨的理由", page.getStringExtra("title"));
        detail.findViewById(R.id.tv_check2).performClick();
        assertEquals("看跌的理由", shadowOf(detail).getNextStartedActivity().getStringExtra("title"));
        detail.findViewById(R.id.tv_explain_adv).performClick();
        page = shadowOf(detail).getNextStartedActivity();
        assertEquals(rule.backend.baseUrl() + "public/yuce_android.html", page.getStringExtra("url"));
        assertEquals("游戏规则", page.getStringExtra("title"));
        detail.findViewById(R.id.tv_complaint).performClick();
        page = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), page.getComponent().getClassName());
        // The complaint screen gets the advert id as the long extra "AdverId".
        assertEquals(101L, page.getExtras().getLong("AdverId"));
    }

    @Test
    public void sharingBeforeTheDetailHasLoadedIsPutOff() {
        rule.signIn("token-1");
        Activity first = open(101);
        // The first open stores the template stamp, so the share refusal below cannot come from
        // missing templates.
        BackendRule.waitUntil(() -> !TextUtils.isEmpty(AppUtils.getPrefString(first, "SHARE_ADV_TEMPLATE_SWITCH")));
        // From here on every detail request fails with 500 and the message "服务器繁忙".
        rule.backend.route("iwishapi/advert/detail", r -> { throw new Backend.Refused(500, "服务器繁忙"); });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementDetailActivity.class).putExtra("advertisementId", 101L);
        // The activity is built directly, because open() would wait forever for sv_root, which a
        // failed load never shows.
        Activity detail = Robolectric.buildActivity(AdvertisementDetailActivity.class, intent).setup().get();
        BackendRule.waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.rl_share).performClick();
        // Sharing before the detail has loaded only shows the "try later" toast.
        assertEquals("暂时不能分享，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenedInstantOneShowsTheOutcomeOfMyPickOrJustTheResult() {
        JsonObject state = rule.backend.table("adverts").getAsJsonObject();
        // Index 2 of the adverts array is the one the test opens as 103; it is set to opened
        // (status 3) with answer 2.
        JsonObject instant = state.getAsJsonArray("adverts").get(2).getAsJsonObject();
        instant.addProperty("status", 3);
        instant.addProperty("answer", 2);
        JsonObject stake = new JsonObject();
        stake.addProperty("advertisementId", 103);
        stake.addProperty("answer", 2);
        stake.addProperty("guessCoin", 10);
        stake.addProperty("createdAt", 1700000000000L);
        // The stake list is keyed by the user id as a string; this adds user 1's 10-point stake on
        // answer 2.
        state.getAsJsonObject("stakes").getAsJsonArray("1").add(stake);
        rule.signIn("token-1");
        String desc = text(open(103).getWindow().getDecorView(), R.id.tv_jikai_desc);
        // The test checks only the end of the text, which reads "我向“跌”投了10先知分，赢了“18”先知分".
        assertTrue(desc, desc.endsWith("我向“跌”投了10先知分，赢了“18”先知分"));
        rule.signIn("token-2");
        View page = open(103).getWindow().getDecorView();
        // Token 2, with no stake seeded, gets an empty description and only the day's result.
        assertEquals("", text(page, R.id.tv_jikai_desc));
        assertEquals("今日结果：“跌”", text(page, R.id.tv_jikai_result));
    }

    @Test
    public void leavingBeforeAnAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementDetailActivity.class).putExtra("advertisementId", 101L);
        // The block holds rule.backend's monitor from setup through destroy, so any answer that
        // needs the same lock is only handled once the activity is gone.
        synchronized (rule.backend) {
            Robolectric.buildActivity(AdvertisementDetailActivity.class, intent).setup().pause().stop().destroy();
        }
        // Waiting here lets the held-back answers reach the destroyed activity before the next
        // step.
        BackendRule.waitForAnswers();

        ActivityController<AdvertisementDetailActivity> staking = Robolectric.buildActivity(AdvertisementDetailActivity.class, intent).setup();
        BackendRule.waitUntil(() -> staking.get().findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        staking.get().findViewById(R.id.rl_agree).performClick();
        synchronized (rule.backend) {
            // The stake is sent and the activity destroyed while the lock is held, so the stake's
            // answer is handled after destroy.
            popup().findViewById(R.id.btn_participant_right_now).performClick();
            staking.pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
        // 495 shows the stake was still applied on the backend even though the screen was gone.
        assertEquals(495, user(1).get("coin").getAsInt());
    }
}
