/*
 * Tests the draw-detail screen against the backend's draws, looked up by id. The tests cover
 * joining an open draw and seeing the detail refresh, the panels shown for drawing, won, lost,
 * not-joined and invalid draws, and where each link and the share action lead. The static helpers
 * are imported by the other screen tests, so a change here changes those tests too. open returns
 * only once the content is shown; click drains the main looper after each tap; next returns the
 * intent that a tap started.
 */
package com.fenlaria.wish.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.bean.ShareTemplateBean;
import com.fenlaria.wish.utils.SharedPrefsUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailsActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Before
    public void signIn() {
        // Every screen here asks for data as the signed-in user, so the sign-in must come before
        // any open.
        rule.signIn("token-1");
    }

    /** Opens a draw's detail as the lists do and waits for it to load. */
    static HomeDetailsActivity open(long prizeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailsActivity.class);
        // The id is put as a long; a screen that reads it as an int would see its default instead.
        intent.putExtra("prizeId", prizeId);
        final HomeDetailsActivity detail = Robolectric.buildActivity(HomeDetailsActivity.class, intent).setup().get();
        // sv_root turning visible marks that the draw has arrived and been bound, so callers can
        // read the fields as soon as open returns.
        BackendRule.waitUntil(() -> detail.findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    static String text(Activity activity, int id) {
        // The helper throws if the id is not in the layout or the view is not a TextView, so a
        // wrong id fails loudly rather than comparing against an empty string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void visible(Activity activity, int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing lets the next tap through after that). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes one recorded start at a time. Each call therefore returns
     * the intent from its own tap, or null when the tap started nothing.
     */
    static Intent next(Activity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anOpenDrawLeadsToJoiningAndBack() {
        HomeDetailsActivity detail = open(1);
        assertEquals("华为手机/￥3999", text(detail, R.id.tv_product_name));
        visible(detail, R.id.rl_not_open);
        assertTrue(texts(detail.findViewById(R.id.lv_total_joined_count)).matches("小红\\|[^|]*\\|10先知分\\|阿强\\|.*"));
        Intent join = next(detail, R.id.btn_detail_to_next);
        assertEquals(ParticipateActivity.class.getName(), join.getComponent().getClassName());
        // The join screen gets user 1's balance of 500 points and the 110 points already staked on
        // draw 1 from the detail.
        assertEquals(500, join.getIntExtra("myCoin", 0));
        assertEquals(110, join.getIntExtra("totalCoin", 0));

        ParticipateActivity participate = Robolectric.buildActivity(ParticipateActivity.class, join).setup().get();
        // One add-10 tap then submitting stakes 10, so the total of 110 should become 120, with 小明
        // now at the head of the list.
        click(participate, R.id.btn_add10);
        click(participate, R.id.btn_participant_right_now);
        // The stake screen finishes on success, and the detail's refresh comes after that, so the
        // second wait watches the detail's total.
        BackendRule.waitUntil(participate::isFinishing);
        BackendRule.waitUntil(() -> text(detail, R.id.tv_need_personcount).equals("共投入120先知分"));
        assertTrue(texts(detail.findViewById(R.id.lv_total_joined_count)).matches("小明\\|[^|]*\\|10先知分\\|小红\\|.*"));
        assertEquals("立即参与", text(detail, R.id.btn_detail_to_next));
    }

    @Test
    public void thePanelFollowsTheDrawsStateAndMyPart() {
        // Draw 7 is being drawn: its not-open panel stays, but the button reads 开奖中 and takes no
        // taps.
        HomeDetailsActivity drawing = open(7);
        visible(drawing, R.id.rl_not_open);
        assertEquals("开奖中", text(drawing, R.id.btn_detail_to_next));
        assertFalse(drawing.findViewById(R.id.btn_detail_to_next).isClickable());

        // Draws 8 and 9 have been drawn and the user joined both. Draw 8 is won with one winner;
        // draw 9 is lost with three winners.
        HomeDetailsActivity won = open(8);
        visible(won, R.id.ll_participant_award);
        assertEquals("恭喜您，中奖了！", text(won, R.id.tv_kaijiang_title));
        assertEquals("幸运用户1人次 >", text(won, R.id.tv_kaijiang_person_count));

        HomeDetailsActivity lost = open(9);
        visible(lost, R.id.ll_participant_award);
        assertEquals("很遗憾，未中奖", text(lost, R.id.tv_kaijiang_title));
        assertEquals("幸运用户3人次 >", text(lost, R.id.tv_kaijiang_person_count));

        // Draw 10 was drawn without the user, so the joined-award panel is gone and the not-joined
        // panel shows the winner count.
        HomeDetailsActivity notJoined = open(10);
        visible(notJoined, R.id.rl_not_participant_opened);
        assertEquals(View.GONE, notJoined.findViewById(R.id.ll_participant_award).getVisibility());
        assertEquals("幸运用户1人次 >", text(notJoined, R.id.tv_not_person_count));

        // Draw 13 is invalid and shows only its own panel.
        HomeDetailsActivity invalid = open(13);
        visible(invalid, R.id.ll_invalid);
        assertEquals(View.GONE, invalid.findViewById(R.id.rl_not_open).getVisibility());
    }

    @Test
    public void theLinksOpenTheirPagesAndSharing() {
        HomeDetailsActivity detail = open(9);
        Intent intent = next(detail, R.id.tv_namelist_details);
        assertEquals(ParticipantsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("prizeId", 0));
        intent = next(detail, R.id.iv_kaijiang_1);
        assertEquals(LuckyUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("prizeId", 0));
        assertEquals(ParticipantRulesActivity.class.getName(), next(detail, R.id.tv_look_rules).getComponent().getClassName());
        intent = next(detail, R.id.tv_explain_bit_coin);
        assertEquals(ExplainBitCoinActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is built on the backend's base URL, which the rule points the app at.
        assertEquals(rule.backend.baseUrl() + "public/xianzhifen.html", intent.getStringExtra("url"));
        assertEquals(HistoryPrizeListActivity.class.getName(), next(detail, R.id.tv_right).getComponent().getClassName());

        // The draw share templates as MainActivity caches them from invite/get/template type 1.
        String templates = rule.backend.table("share").getAsJsonObject().getAsJsonObject("templates").get("1").toString();
        // The share action picks its template from this preference, so the list must be stored
        // before rl_share is tapped.
        SharedPrefsUtil.putList(detail, "SHARE_INDIANA_TEMPLATE_LIST",
                Arrays.asList(new Gson().fromJson(templates, ShareTemplateBean.DataBean[].class)));
        detail.findViewById(R.id.rl_share).performClick();
        // The share choices come up as an AlertDialog. Picking its first item and then idling the
        // looper lets the share finish and raise its toast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
