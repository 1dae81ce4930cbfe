/*
 * Tests the screen listing the winners of a drawn draw. It checks the rows' order and fields, that
 * leaving through the back button finishes the screen before it is destroyed, that a failed page
 * load is asked for again, and that destroying the screen before the answer arrives does not
 * throw.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.config.ApiConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckyUserActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void theLuckyUsersOfADrawnDraw() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyUserActivity.class);
        intent.putExtra("prizeId", 9);
        ActivityController<LuckyUserActivity> controller = Robolectric.buildActivity(LuckyUserActivity.class, intent).setup();
        final LuckyUserActivity lucky = controller.get();
        // 小红 is the last expected row, so waiting for that name means the whole first page is
        // bound.
        BackendRule.waitUntil(() -> texts(lucky.findViewById(R.id.lv_lucky_user)).contains("小红"));
        String rows = texts(lucky.findViewById(R.id.lv_lucky_user));
        // The expected rows, in order, are 阿强 with 10000010 and 20 points, a user shown by phone
        // 13900000012 with 10000026 and 1 point, then 小红 with 10000030 and 10 points.
        assertTrue(rows, rows.contains("阿强|幸运号码：|10000010|投入 |20| 先知分|13900000012|幸运号码：|10000026|投入 |1| 先知分|"
                + "小红|幸运号码：|10000030|投入 |10| 先知分|"));

        // Leaving the screen, as the back key does, clears Glide's loads into the rows' images.
        lucky.findViewById(R.id.btn_back).performClick();
        controller.pause().stop().destroy();
        // The back button finished the activity before the controller destroyed it, which is what
        // isFinishing reports here.
        assertTrue(lucky.isFinishing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyUserActivity.class).putExtra("prizeId", 9);
        LuckyUserActivity lucky = Robolectric.buildActivity(LuckyUserActivity.class, intent).setup().get();
        // The first page must be fully answered before paging, so the next onLoadMore asks for
        // page 2.
        BackendRule.waitForAnswers();
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        lucky.onLoadMore();
        BackendRule.waitForAnswers();
        // The base URL is put back to the backend's so the retry is answered and its parameters
        // recorded.
        ApiConfig.baseUrl = rule.backend.baseUrl();
        lucky.onLoadMore();
        BackendRule.waitForAnswers();
        // The retry must ask for page 2 again, not page 3, so the page number may only advance on
        // a successful load.
        assertEquals("2", rule.backend.lastParams.get("iwishapi/userPrize/winner/list").get("pageNum"));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyUserActivity.class).putExtra("prizeId", 9);
        // The monitor is held from create to destroy, so the winners request is answered only
        // after the screen is gone.
        synchronized (rule.backend) {
            Robolectric.buildActivity(LuckyUserActivity.class, intent).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
