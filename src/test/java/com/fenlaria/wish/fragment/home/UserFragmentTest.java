package com.fenlaria.wish.fragment.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.activity.mine.BlockInfoActivity;
import com.fenlaria.wish.activity.mine.GetBillHistoryActivity;
import com.fenlaria.wish.activity.mine.InviteFriendListActivity;
import com.fenlaria.wish.activity.mine.InviteFriendsActivity;
import com.fenlaria.wish.activity.mine.ProfitRankingActivity;
import com.fenlaria.wish.activity.mine.SettingActivity;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the screen it opens. */
    private Intent tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tap(int id) {
        return tap(main.findViewById(id));
    }

    @Test
    public void profileTabShowsTheUserAndOpensItsEntries() {
        rule.signIn("token-1");
        rule.backend.table("account").getAsJsonObject().addProperty("inviteReward", 150);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.rb_user);
        BackendRule.waitUntil(() -> text(R.id.tv_my_bit_coins).equals("500"));
        assertEquals("小明", text(R.id.tv_nick_name));
        assertEquals("先知分地址：0x1a2b3c4d5e6f ", text(R.id.tv_my_bit_address));
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.ll_user_fragment);
        assertEquals(2, rows.getChildCount());
        assertEquals("常见问题", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_user_fragment)).getText().toString());

        Intent faq = tap(rows.getChildAt(1));
        assertEquals(ExplainBitCoinActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(rule.backend.baseUrl() + "public/faq.html", faq.getStringExtra("url"));
        Intent address = tap(R.id.tv_my_bit_address);
        assertEquals(ExplainBitCoinActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("地址详情", address.getStringExtra("title"));
        Intent bills = tap(R.id.rl_user_record);
        assertEquals(GetBillHistoryActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(address.getStringExtra("url"), bills.getStringExtra("url"));
        assertEquals("可获奖励150分", text(R.id.tv_user_invite_coins));
        assertEquals(150, tap(R.id.rl_friend_user).getIntExtra("rewardCoins", 0));
        assertEquals(InviteFriendListActivity.class.getName(), tap(R.id.rl_friend_list).getComponent().getClassName());
        assertEquals(InviteFriendsActivity.class.getName(), tap(R.id.rl_friend_user).getComponent().getClassName());
        assertEquals(ProfitRankingActivity.class.getName(), tap(R.id.rl_profit_ranking).getComponent().getClassName());
        assertEquals(BlockInfoActivity.class.getName(), tap(R.id.rl_block_info).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(R.id.iv_setting).getComponent().getClassName());
        tap(R.id.rl_wallet);
        assertEquals("由于政策法律限制，我的钱包暂不开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() {
        rule.signIn("token-1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        BackendRule.waitForAnswers();
        UserFragment user;
        synchronized (rule.backend) {
            tap(R.id.rb_user);
            user = (UserFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_layout);
            controller.pause().stop().destroy();
        }
        assertNull(user.getView());
        BackendRule.waitForAnswers();
    }
}
