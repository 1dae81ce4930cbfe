/*
 * Exercises the screen that submits a proposed question with two answers as a feedback report.
 * setUp signs in with token-2, stores a phone number and builds the activity. fill types the five
 * fields, making each the current focus first, and then taps submit and idles the looper. The
 * tests cover four cases: a successful submission, checked in the backend's reports table; a
 * submit with no focused field; the validation messages that stop sending; and tearing the screen
 * down while the request is held.
 */
package com.fenlaria.wish.activity.mine;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeQuestionActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();
    private MakeQuestionActivity activity;

    @Before
    public void setUp() {
        rule.signIn("token-2");
        // This phone number is what the report carries, because the phone field itself is never
        // typed in the success test.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000002");
        activity = Robolectric.buildActivity(MakeQuestionActivity.class).setup().get();
    }

    /**
     * Values go in the order of the ids array: name, description, answer 1, answer 2, remark. Each
     * field is made the current focus before its text is set, because
     * submittingWithNoFieldFocusedShowsTheCheck shows that a submit with nothing focused is
     * refused even though it may look filled.
     */
    private void fill(String name, String desc, String answer1, String answer2, String remark) {
        int[] ids = {R.id.et_question_name, R.id.et_question_desc, R.id.et_question_answer1, R.id.et_question_answer2, R.id.et_question_beizhu};
        String[] values = {name, desc, answer1, answer2, remark};
        for (int i = 0; i < ids.length; i++) {
            EditText field = (EditText) activity.findViewById(ids[i]);
            shadowOf(activity).setCurrentFocus(field);
            field.setText(values[i]);
        }
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        // Validation toasts and the request start on the main looper, so the looper is idled
        // before a caller reads the toast.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void topicWithTwoAnswersReachesTheStandInAndTheScreenCloses() {
        fill("周末会下雨吗", "看看大家的判断", "会", "不会", "");
        // Success finishes the activity only after the answer arrives, so the test waits on
        // isFinishing rather than sleeping for a fixed time.
        BackendRule.waitUntil(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = rule.backend.table("reports").getAsJsonObject().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The report type is "2". The content is each of the first four fields followed by a
        // newline, with the empty remark adding nothing: "周末会下雨吗\n看看大家的判断\n会\n不会\n". The userId 2
        // matches token-2.
        assertEquals("2", row.get("type").getAsString());
        assertEquals("周末会下雨吗\n看看大家的判断\n会\n不会\n", row.get("content").getAsString());
        assertEquals("13800000002", row.get("phone").getAsString());
        assertEquals(2, row.get("userId").getAsInt());
    }

    @Test
    public void submittingWithNoFieldFocusedShowsTheCheck() {
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals("请填写完整信息后再提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        // The screen rebuilds its own controller, replacing the one from setUp, so that this
        // instance can be taken through destroy.
        ActivityController<MakeQuestionActivity> controller = Robolectric.buildActivity(MakeQuestionActivity.class).setup();
        activity = controller.get();
        // The submit and the teardown both run inside a block synchronized on rule.backend. The
        // test then waits for answers and passes if none of them throws on the destroyed screen.
        synchronized (rule.backend) {
            fill("周末会下雨吗", "看看大家的判断", "会", "不会", "");
            controller.pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }

    @Test
    public void missingFieldsBadPhoneAndEqualAnswersAreRefusedAndNothingIsSent() throws Exception {
        fill("周末会下雨吗", "", "会", "不会", "");
        assertEquals("请填写完整信息后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_question_phone)).setText("23800000002");
        fill("周末会下雨吗", "看看大家的判断", "会", "不会", "");
        assertEquals("请填写正确手机号后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_question_phone)).setText("13800000002");
        // "会" and " 会 " count as the same answer, so surrounding spaces are ignored when the two
        // options are compared.
        fill("周末会下雨吗", "看看大家的判断", "会", " 会 ", "");
        assertEquals("选项1和选项2不能相同", ShadowToast.getTextOfLatestToast());

        // The sleep and the idle give any request that might have been sent time to reach the
        // backend, so an empty call list really means nothing was sent.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(rule.backend.calls().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
