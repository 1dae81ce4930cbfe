/*
 * Tests the feedback screen. Text submitted with the prefilled phone stores one feedback row and
 * closes the screen. Blank text, a missing phone or a malformed phone are each refused with their
 * own toast, and nothing is sent. Other tests cover submitting with no field focused, leaving
 * before the answer arrives, and the link that copies an account to the clipboard and offers to
 * open another app. setUp signs in and saves a phone before the screen is built, so the phone
 * field starts filled.
 */
package com.fenlaria.wish.activity.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();
    private FeedBackActivity activity;

    @Before
    public void setUp() {
        rule.signIn("token-1");
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000001");
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private void submit(String text, String phone) {
        EditText textView = (EditText) activity.findViewById(R.id.et_text_feed_back);
        // The text field is focused first, as a user's typing would do;
        // submittingWithNoFieldFocusedShowsTheCheck covers the unfocused case.
        shadowOf(activity).setCurrentFocus(textView);
        textView.setText(text);
        // A null phone leaves the field as prefilled from the saved preference.
        if (phone != null) {
            ((EditText) activity.findViewById(R.id.et_phone_feed_back)).setText(phone);
        }
        click(R.id.btn_submit_feedback);
    }

    /** A click on a bound view; the idle lets ButterKnife take the next click. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void feedbackWithThePrefilledPhoneReachesTheStandInAndTheScreenCloses() {
        submit("希望增加夜间模式", null);
        BackendRule.waitUntil(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = rule.backend.table("reports").getAsJsonObject().getAsJsonArray("feedback");
        assertEquals(1, stored.size());
        JsonObject row = stored.get(0).getAsJsonObject();
        // Rows are stored with type "1" and the signed-in token-1 user's id, 1.
        assertEquals("1", row.get("type").getAsString());
        assertEquals("希望增加夜间模式", row.get("content").getAsString());
        assertEquals("13800000001", row.get("phone").getAsString());
        assertEquals(1, row.get("userId").getAsInt());
    }

    @Test
    public void emptyTextMissingOrBadPhoneAreRefusedAndNothingIsSent() throws Exception {
        // Whitespace-only text counts as empty.
        submit("  ", "13800000001");
        assertEquals("请填写意见内容后再提交", ShadowToast.getTextOfLatestToast());
        submit("希望增加夜间模式", "");
        assertEquals("请填写您的电话后再提交", ShadowToast.getTextOfLatestToast());
        // A ten-digit number, one digit short of the saved eleven-digit phone, is refused as
        // malformed.
        submit("希望增加夜间模式", "1380000000");
        assertEquals("请填写正确电话后再提交", ShadowToast.getTextOfLatestToast());

        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(rule.backend.calls().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submittingWithNoFieldFocusedShowsTheCheck() {
        // Nothing is typed and no field is focused, yet the text check must still run and show its
        // toast.
        click(R.id.btn_submit_feedback);
        assertEquals("请填写意见内容后再提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        // A fresh screen replaces the one from setUp so that this controller can destroy it.
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        activity = controller.get();
        // Submit and destroy happen while the backend object's monitor is held; waitForAnswers
        // then lets the answer reach a destroyed screen, and the test passes if nothing throws.
        synchronized (rule.backend) {
            submit("希望增加夜间模式", null);
            controller.pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }

    @Test
    public void weChatLinkCopiesTheAccountAndThePopupOpensWeChat() {
        // The tap copies the account text to the clipboard and shows a confirm popup.
        click(R.id.tv_launch_wechat);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例官方号ExampleOfficial", clipboard.getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // Confirming closes the popup and starts the launcher component named in the assertion
        // below.
        popup.getContentView().findViewById(R.id.tv_popwindow_commit).performClick();
        assertFalse(popup.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
    }
}
