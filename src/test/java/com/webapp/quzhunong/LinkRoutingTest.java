/*
 * Feeds URLs to the WebViewClient that MainActivity put on its inner page and checks where each
 * goes. App schemes leave as outside intents, pay cashier pages go to the pay SDK, map pages and
 * empty URLs are dropped, and other URLs load with a Referer. A fake outside app is registered for
 * the app schemes before each test, and the pay SDK's forced answer is cleared after it.
 */
package com.webapp.quzhunong;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CustomWebViewClient as MainActivity registers it. */
public class LinkRoutingTest extends MainScreenCase {

    @Before
    public void registerOtherAppsAndPageHistory() {
        ComponentName otherApp = new ComponentName("com.example.other", "com.example.other.Open");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_VIEW);
        filter.addAction(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : new String[]{"alipays", "weixin", "androidamap", "tel"}) {
            filter.addDataScheme(scheme);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(otherApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(otherApp, filter);
    }

    @After
    public void resetPayTask() {
        PayTask.answerPaidForTest(null);
    }

    private WebViewClient client() {
        return shadowOf(page).getWebViewClient();
    }

    private void open(String url) {
        // Every URL here must be taken over by the client; the URL is the failure message.
        assertTrue(url, client().shouldOverrideUrlLoading(page, url));
        idleFor(0);
    }

    private static Intent nextIntent() {
        // Read from the application, so starts made through any context are seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void appLinksGoOutAsIntents() {
        // With back history available, the asserts below show which links also step the page back.
        shadowOf(page).setCanGoBack(true);
        open("alipays://platformapi/startApp?appId=1");
        Intent alipay = nextIntent();
        assertView("alipays://platformapi/startApp?appId=1", alipay);
        assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The intent names no component, so the system picks the app that handles the scheme.
        assertNull(alipay.getComponent());
        assertEquals(0, shadowOf(page).getGoBackInvocations());

        open("weixin://wap/pay?prepayid=1");
        assertView("weixin://wap/pay?prepayid=1", nextIntent());
        assertEquals(0, shadowOf(page).getGoBackInvocations());

        // Unlike the weixin pay link, the scan link and the map link each step the page back once,
        // making 2 in all.
        open("weixin://dl/scan");
        assertView("weixin://dl/scan", nextIntent());
        open("androidamap://route?sourceApplication=app");
        assertView("androidamap://route?sourceApplication=app", nextIntent());
        assertEquals(2, shadowOf(page).getGoBackInvocations());

        open("tel:10086");
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries FLAG_ACTIVITY_NEW_TASK, and the page itself loads nothing new.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(MainActivity.url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void alipayCashierGoesToPaySdkOnly() {
        // Without a forced pay answer the cashier URL is swallowed: nothing loads and no intent
        // starts.
        open("https://mclient.alipay.com/cashier/mobilepay.htm?id=1");
        assertEquals(MainActivity.url, shadowOf(page).getLastLoadedUrl());
        assertNull(nextIntent());

        // With history and a return URL from the pay SDK, the page steps back once and ends on
        // that URL.
        shadowOf(page).pushEntryToHistory(MainActivity.url);
        shadowOf(page).pushEntryToHistory("https://shop.example/order");
        PayTask.answerPaidForTest("https://shop.example/paid");
        open("https://mclient.alipay.com/cashier/mobilepay.htm?id=2");
        assertEquals("https://shop.example/paid", page.getUrl());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void mapPagesAndEmptyUrlsAreSwallowed() {
        open("https://ditu.amap.com/place?id=1");
        open("http://ditu.amap.com/place?id=2");
        // Both map page schemes and the empty URL are taken over, yet none of them loads anything.
        open("");
        assertEquals(MainActivity.url, shadowOf(page).getLastLoadedUrl());
        assertNull(nextIntent());
    }

    @Test
    public void otherUrlsLoadWithPreviousUrlAsReferer() {
        // The first URL the client loads gets an empty Referer, and the next one gets the URL
        // loaded before it.
        open("https://a.example/1");
        assertEquals("https://a.example/1", shadowOf(page).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", ""), shadowOf(page).getLastAdditionalHttpHeaders());
        open("https://a.example/2");
        assertEquals(Collections.singletonMap("Referer", "https://a.example/1"), shadowOf(page).getLastAdditionalHttpHeaders());
    }

    @Test
    public void sslErrorCancelsLoadAndBlocksMixedContent() {
        final boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), "https://a.example/");
        // A certificate error cancels the load instead of proceeding, and the page settings refuse
        // mixed content.
        client().onReceivedSslError(page, handler, error);
        assertTrue(cancelled[0]);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }
}
