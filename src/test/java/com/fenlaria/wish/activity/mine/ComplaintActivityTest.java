/*
 * Tests the report screen opened for a prediction id. Ticking reasons and submitting stores one
 * complaint row and closes the screen. Submitting with no box ticked only shows a toast. setUp
 * signs in, saves the phone and starts the screen with id 7 under "AdverId". submit() focuses the
 * text field, enters the text, taps submit and idles the looper.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();
    private ComplaintActivity activity;

    @Before
    public void setUp() {
        rule.signIn("token-1");
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000001");
        // As AdvertisementDetailActivity starts it: the prediction's id under "AdverId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("AdverId", 7L);
        activity = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
    }

    private void submit(String text) {
        EditText field = (EditText) activity.findViewById(R.id.et_text_feed_back);
        // The text field is focused before typing, as a user's input would do.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void reportWithTickedReasonsReachesTheStandInAndTheScreenCloses() {
        ((CheckBox) activity.findViewById(R.id.cb3)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb1)).setChecked(true);
        submit("标题夸大，诱导下注");
        BackendRule.waitUntil(activity::isFinishing);

        // The stored row must carry the id from the intent, both ticked reasons joined by a
        // semicolon, the typed text and the phone saved in setUp.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = rule.backend.table("reports").getAsJsonObject().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals(7, row.get("advertisementId").getAsLong());
        assertEquals("违法违规;虚假信息", row.get("reason").getAsString());
        assertEquals("标题夸大，诱导下注", row.get("content").getAsString());
        assertEquals("13800000001", row.get("complainantPhone").getAsString());
    }

    @Test
    public void reportWithoutReasonOrWithAnUntickedOneIsRefusedAndNothingIsSent() throws Exception {
        submit("标题夸大，诱导下注");
        assertEquals("请选择预报原因后再提交", ShadowToast.getTextOfLatestToast());
        CheckBox other = (CheckBox) activity.findViewById(R.id.cb4);
        other.setChecked(true);
        // Ticking and unticking cb4 shows the check reads the boxes' state at submit time, not
        // whether a box was ever touched.
        other.setChecked(false);
        submit("标题夸大，诱导下注");
        assertEquals("请选择预报原因后再提交", ShadowToast.getTextOfLatestToast());

        // The pause and idle give any stray request time to reach the backend before asserting
        // that no call was recorded.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(rule.backend.calls().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
