/*
 * Robolectric tests for the screen that lists one user's ticket numbers in a draw. Each test first
 * signs in through BackendRule, whose backend answers the screen's requests. The first test opens
 * the screen with the extras the participant list sends and checks how the numbers are grouped and
 * totalled. The second tears the screen down before any answer can land.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.text;
import static com.fenlaria.wish.fragment.Indiana.IndianaHomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckNumbersActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void aRangeShowsAsBeginToEndAndASingleTicketAsOneNumber() {
        rule.signIn("token-1");
        // As the participant list's "my numbers" link opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckNumbersActivity.class);
        intent.putExtra("prizeId", 8);
        intent.putExtra("userId", "1");
        intent.putExtra("nickName", "我");
        final CheckNumbersActivity numbers = Robolectric.buildActivity(CheckNumbersActivity.class, intent).setup().get();
        // Numbers 10000001 to 10000060 form one row as a range, and 10000091 stands alone in the
        // next row. The 60 numbers in the range plus the single one give the 61 coins checked
        // below.
        BackendRule.waitUntil(() -> texts(numbers.findViewById(R.id.lv_check_numbers)).contains("10000001 到 10000060|10000091|"));
        assertEquals("总共下注 61 币", text(numbers, R.id.tv_user_participant_coins));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckNumbersActivity.class)
                .putExtra("prizeId", 8).putExtra("userId", "1").putExtra("nickName", "我");
        // Holding rule.backend's monitor from create to destroy is how this test keeps the answer
        // from arriving while the screen is alive. waitForAnswers then lets the answer reach the
        // already destroyed activity.
        synchronized (rule.backend) {
            Robolectric.buildActivity(CheckNumbersActivity.class, intent).setup().pause().stop().destroy();
        }
        BackendRule.waitForAnswers();
    }
}
