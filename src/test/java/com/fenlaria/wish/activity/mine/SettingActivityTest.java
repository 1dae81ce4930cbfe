/*
 * Walks the settings menu. Each of three rows starts its screen, and the About screen, built from
 * the intent that the last row started, shows its title and closes from its back button. Every
 * click goes through a helper that idles the main looper afterwards, so the next click is not
 * swallowed.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A click on a bound view; the idle lets ButterKnife take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuOpensFeedbackTopicAndAbout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(activity.findViewById(R.id.rl_feedback_user));
        // Robolectric records started activities without launching them, so the recorded intent is
        // read back to check each target.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.rl_make_question));
        assertEquals(MakeQuestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.rl_about_app));
        Intent about = shadowOf(activity).getNextStartedActivity();

        // The recorded About intent is replayed into a new controller to check the screen that the
        // menu actually asked for.
        AboutAppActivity page = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        assertEquals("关于", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        click(page.findViewById(R.id.btn_back));
        assertEquals(true, page.isFinishing());
    }
}
