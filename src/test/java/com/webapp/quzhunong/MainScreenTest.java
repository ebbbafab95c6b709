/*
 * Checks MainActivity's own behaviour: the start URL load and its settings, the refresh layout's
 * timing around page loads and scrolling, the calls the page makes through the bridge, back
 * handling and the installed-package check.
 */
package com.webapp.quzhunong;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main web screen. */
public class MainScreenTest extends MainScreenCase {

    @Test
    public void loadsStartUrlWithClientHeaderAndBridge() {
        assertEquals(MainActivity.url, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        // The start load sends exactly one extra header, CLIENT set to Android.
        assertEquals(Collections.singletonMap("CLIENT", "Android"), shadowOf(page).getLastAdditionalHttpHeaders());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(100, page.getSettings().getTextZoom());
        assertSame(activity, shadowOf(page).getJavascriptInterface("android"));
    }

    @Test
    public void pageStartEnablesRefreshLaterAndPageFinishEndsIt() {
        refresh.setEnabled(false);
        // Refresh comes back on 500 ms after a page start: it is still off at 400 ms and on by 500
        // ms.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://a.example/", null);
        idleFor(400);
        assertFalse(refresh.isEnabled());
        idleFor(100);
        assertTrue(refresh.isEnabled());

        assertTrue(refresh.autoRefresh());
        idleFor(1000);
        assertTrue(refresh.isRefreshing());
        // Finishing the page load ends a running refresh.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://a.example/");
        idleFor(1000);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void pullReloadsOnlyWhilePageIsAtItsTop() {
        // autoRefresh is refused while the page is scrolled down 300 and accepted at the top,
        // where the pull reloads the page once.
        page.scrollTo(0, 300);
        assertFalse(refresh.autoRefresh());
        page.scrollTo(0, 0);
        assertTrue(refresh.autoRefresh());
        idleFor(1000);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void appCanRefreshSetsRefreshAfterHalfASecond() {
        // The bridge call takes effect 500 ms later: 0 leaves refresh on at 400 ms and turns it
        // off by 500 ms, and 1 turns it back on.
        bridge().appCanRefresh(0);
        idleFor(400);
        assertTrue(refresh.isEnabled());
        idleFor(100);
        assertFalse(refresh.isEnabled());
        bridge().appCanRefresh(1);
        idleFor(500);
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void callAppFaceRecognitionOpensFaceScreenWithBothIds() {
        bridge().callAppFaceRecognition("s1", "m1");
        // The face screen gets both ids as the extras signId and markId.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenBrushFaceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("signId"));
        assertEquals("m1", started.getStringExtra("markId"));
    }

    @Test
    public void backStepsThroughHistoryThenAsksForSecondPress() {
        // With back history the press steps the page back; without it the first press only shows a
        // toast and the activity stays open.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        shadowOf(page).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void checkApkExistKnowsInstalledPackagesOnly() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);

        assertTrue(activity.checkApkExist(activity, "com.example.installed"));
        assertFalse(activity.checkApkExist(activity, "com.example.unknown"));
        // Empty and null package names both report false rather than throwing.
        assertFalse(activity.checkApkExist(activity, ""));
        assertFalse(activity.checkApkExist(activity, null));
    }
}
