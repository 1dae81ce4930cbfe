/*
 * Checks that the rules link on draw 1's detail opens a screen titled 参与规则 that loads
 * public/rules.html under the backend's base URL.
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

import static com.fenlaria.wish.activity.home.HomeDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParticipantRulesActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void showsTheDrawRulesPage() {
        rule.signIn("token-1");
        // As the draw's detail opens it.
        Intent intent = HomeDetailsActivityTest.next(HomeDetailsActivityTest.open(1), R.id.tv_look_rules);
        ParticipantRulesActivity rules = Robolectric.buildActivity(ParticipantRulesActivity.class, intent).setup().get();
        assertEquals("参与规则", text(rules, R.id.tv_title));
        assertEquals(rule.backend.baseUrl() + "public/rules.html",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
