/*
 * Exercises the prize address form against the backend. An incomplete form only shows a toast and
 * never calls the claim endpoint. A second claim for the same prize is refused with the server's
 * reason while the form stays open. The success page's back-to-home button closes the form but
 * keeps the main screen registered. Each test signs in and saves a phone before opening the form.
 * The helpers open the form for a prize id, pick an area through its dialog, type into fields and
 * tap. Each tap idles the main looper so the following tap is accepted.
 */
package com.fenlaria.wish.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.LauncherActivity;
import com.fenlaria.wish.activity.MainActivity;
import com.fenlaria.wish.utils.AppManager;
import com.fenlaria.wish.utils.AppUtils;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Before
    public void setUp() {
        // Sign-in and the saved phone must be in place before any test builds the form, since each
        // test opens the form only after this runs.
        rule.signIn("token-1");
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000001");
    }

    @Test
    public void anIncompleteFormIsNotSent() {
        // No name.
        AddAddressActivity form = open(8);
        // Without a name, the form must be refused even though the area and detail are filled.
        pickFirstArea(form);
        type(form, R.id.et_user_detail_address, "科技园1号");
        commit(form);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // No area.
        form = open(8);
        type(form, R.id.et_user_name_address, "王小明");
        type(form, R.id.et_user_detail_address, "科技园1号");
        commit(form);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        // Neither refused submission may open the confirm popup, and the claim endpoint must not
        // appear among the backend's recorded calls.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(confirm != null && confirm.isShowing());
        assertFalse(rule.backend.calls().contains("iwishapi/myIndiana/claimPrize"));
    }

    @Test
    public void aSecondClaimIsRefusedWithTheReason() {
        AddAddressActivity form = open(8);
        pickFirstArea(form);
        type(form, R.id.et_user_name_address, "王小明");
        type(form, R.id.et_user_detail_address, "科技园1号");
        commitAndConfirm(form);
        // The first claim succeeds when the form finishes; the success page it starts is taken off
        // the started-activity queue so the later assertNull sees only starts caused by the second
        // claim.
        BackendRule.waitUntil(form::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The same prize again (its form opened before the list showed it claimed), the saved address.
        form = open(8);
        // No fields are typed: the refusal must come from the server's reason, shown as a toast,
        // not from the form's own completeness check.
        commitAndConfirm(form);
        BackendRule.waitUntil(() -> "该奖品已领取，不能重复领取".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim leaves the form open and starts no success page.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backToHomeFromTheSuccessPageKeepsTheMainScreenKnown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppManager.getInstance().addActivity(main); // as its jump to the form does
        AddAddressActivity form = open(8);
        AppManager.getInstance().addActivity(form); // as its jump to the success page does
        ReceiveSuccessActivity success = Robolectric.buildActivity(ReceiveSuccessActivity.class).setup().get();
        // Back-to-home must finish the form, leave the main screen running and drop the form from
        // the app's activity registry.
        click(success.findViewById(R.id.tv_back_to_home));
        assertTrue(form.isFinishing());
        assertFalse(main.isFinishing());
        assertNull(AppManager.findActivity(AddAddressActivity.class));
        // The app started again from its icon: the launcher finds the main screen and closes.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).create().get().isFinishing());
    }

    /** The form as IndianaRecordFragment starts it for a goods prize. */
    private static AddAddressActivity open(long prizeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        intent.putExtra("prizeId", prizeId);
        // setup() runs the whole create/start/resume cycle, so the form is laid out and clickable
        // on return.
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /** The area picker, confirmed as it opens (北京市北京市东城区). */
    private static void pickFirstArea(AddAddressActivity form) {
        click(form.findViewById(R.id.rl_select_area));
        // The picker is reached by child position inside the dialog's content view, so a change to
        // the picker's layout changes which view this taps.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
        // The area field is filled by the picker, so this assertion proves the confirm reached the
        // form.
        assertEquals("北京市北京市东城区", ((EditText) form.findViewById(R.id.et_select_area)).getText().toString());
    }

    private static void type(AddAddressActivity form, int id, String text) {
        EditText field = (EditText) form.findViewById(id);
        // The field is focused before the text is set, as a user's typing would do.
        field.requestFocus();
        field.setText(text);
    }

    private static void commit(AddAddressActivity form) {
        click(form.findViewById(R.id.tv_commit_address));
    }

    private static void commitAndConfirm(AddAddressActivity form) {
        commit(form);
        // Commit must already have shown the confirm popup, because this taps the commit button
        // inside the latest popup window.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popwindow_commit));
    }

    /** A tap, then the main looper runs as between a user's taps (ButterKnife's debouncing lets the next tap through). */
    private static void click(View view) {
        view.performClick();
        // Idling runs the work the tap posted to the main looper before the next step checks its
        // result.
        shadowOf(getMainLooper()).idle();
    }
}
