/*
 * Checks that the web-page screen takes its title and URL from the intent extras. It also checks
 * that the screen loads that URL in its WebView and, for a signed-in user, sets an ACCESS_TOKEN
 * cookie with that user's token for the URL.
 */
package com.fenlaria.wish.activity.home;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlaria.wish.BackendRule;
import com.fenlaria.wish.R;
import com.fenlaria.wish.config.ApiConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExplainBitCoinActivityTest {

    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void explainerShowsItsTitleAndLoadsItsPageWithTheTokenCookie() {
        rule.signIn("token-1");
        String url = ApiConfig.baseUrl + "public/yaoqing_android.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainBitCoinActivity.class)
                .putExtra("url", url).putExtra("title", "详细规则");
        ExplainBitCoinActivity activity = Robolectric.buildActivity(ExplainBitCoinActivity.class, intent).setup().get();

        assertEquals("详细规则", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView draws nothing, so the shadow's record of the last URL handed to
        // loadUrl is what shows the page was requested.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // The check uses contains rather than equals because the cookie string for a URL can carry
        // other cookies next to the token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ACCESS_TOKEN=token-1"));
    }
}
