/*
 * Tests the sign-up and login screen against the backend's account data. A code is requested for a
 * phone and read back from the backend's codes table. Submitting it with an invite code must store
 * the new user's profile in preferences, finish the screen, start MainActivity and record the
 * invite. Other tests check the terms and privacy links, a wrong code, and input rejected locally
 * before any request is made.
 */
package com.fenlaria.wish.activity.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.activity.home.ExplainBitCoinActivity;
import com.fenlaria.wish.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * activity is set only by open, and view and click read from it, so every test must call open
     * first.
     */
    private RegisterActivity activity;

    private RegisterActivity open(Intent intent) {
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        return activity;
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the phone and asks for a code; returns the code the stand-in sent by SMS. */
    private String requestCode(String phone) {
        view(R.id.et_phone_register).setText(phone);
        click(R.id.tv_get_code);
        // The button's countdown label shows that the backend accepted the request. Only then is a
        // code stored under the phone in the account table's codes map.
        BackendRule.waitUntil(() -> view(R.id.tv_get_code).getText().toString().startsWith("重新发送("));
        return rule.backend.table("account").getAsJsonObject().getAsJsonObject("codes").get(phone).getAsString();
    }

    @Test
    public void loginWithTheStandInsCodeOpensMainWithTheProfileStored() {
        // The screen is opened with the LauncherActivity extra set to 1, and a successful login in
        // this run must start MainActivity and finish the screen.
        open(new Intent(app, RegisterActivity.class).putExtra("LauncherActivity", 1));
        String code = requestCode("13900000009");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // No picture-code row is needed for this request.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pic_code).getVisibility());
        view(R.id.et_sms_code_register).setText(code);
        // The invite code ties the new user to an inviter, checked below among user 1's invitees.
        view(R.id.et_invite_code).setText("A1B2C3");
        click(R.id.btn_submit);
        BackendRule.waitUntil(() -> activity.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Index 2 is the third user, the newly registered one. Its id of 3 is the USER_ID saved in
        // preferences.
        JsonObject user = rule.backend.array("users").get(2).getAsJsonObject();
        assertEquals("13900000009", user.get("phone").getAsString());
        assertEquals(user.get("token").getAsString(), AppUtils.getPrefString(app, "LOGIN_TOKEN"));
        assertEquals("3", AppUtils.getPrefString(app, "USER_ID"));
        assertEquals("13900000009", AppUtils.getPrefString(app, "USER_PHONE"));
        assertEquals(user.get("inviteCode").getAsString(), AppUtils.getPrefString(app, "INVITE_CODE"));
        assertEquals(user.get("chainAddress").getAsString(), AppUtils.getPrefString(app, "CHAIN_ADDRESS"));
        // The new user is the last of user 1's invited friends, its inviter not yet rewarded.
        JsonArray invitees = rule.backend.table("invites").getAsJsonObject().getAsJsonObject("1").getAsJsonArray("invitees");
        JsonObject invite = invitees.get(invitees.size() - 1).getAsJsonObject();
        assertEquals(3, invite.get("id").getAsInt());
        assertEquals("13900000009", invite.get("phone").getAsString());
        assertFalse(invite.get("rewarded").getAsBoolean());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesWithoutExtras() {
        open(new Intent(app, RegisterActivity.class));
        click(R.id.tv_tiaokuan);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        click(R.id.tv_zhengce);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplainBitCoinActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(rule.backend.baseUrl() + "public/tiaokuan.html", terms.getStringExtra("url"));
        assertEquals("用户协议", terms.getStringExtra("title"));
        assertEquals(rule.backend.baseUrl() + "public/zhengce.html", privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }

    @Test
    public void wrongCodeIsRefused() {
        open(new Intent(app, RegisterActivity.class));
        String code = requestCode("13800000001");
        // The code typed is whichever of 111111 and 222222 differs from the real one, so it is
        // always wrong.
        view(R.id.et_sms_code_register).setText(code.equals("111111") ? "222222" : "111111");
        click(R.id.btn_submit);
        BackendRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty LOGIN_TOKEN preference means no login was stored.
        assertEquals("", AppUtils.getPrefString(app, "LOGIN_TOKEN"));
    }

    @Test
    public void invalidPhoneOrEmptyCodeIsRefusedBeforeAnyRequest() {
        open(new Intent(app, RegisterActivity.class));
        // The phone has ten digits and starts with 2, so the screen rejects it without sending a
        // request.
        view(R.id.et_phone_register).setText("2380000000");
        click(R.id.tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        view(R.id.et_sms_code_register).setText("123456");
        // Submitting with the same bad phone shows the phone toast rather than a code one, so the
        // phone is checked before the code.
        click(R.id.btn_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next assertion sees only the toast raised by the
        // empty code.
        ShadowToast.reset();
        view(R.id.et_phone_register).setText("13800000001");
        view(R.id.et_sms_code_register).setText("");
        click(R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The get-code label never turned into a countdown, and the backend recorded no calls, so
        // every refusal above happened on the device.
        assertEquals("获取验证码", view(R.id.tv_get_code).getText().toString());
        assertTrue(rule.backend.calls().isEmpty());
    }
}
