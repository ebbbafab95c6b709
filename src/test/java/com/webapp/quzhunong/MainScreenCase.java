/*
 * Base for the MainActivity tests, which builds the activity through its full startup before each
 * test and pauses, stops and destroys it afterwards. It keeps the activity, the inner system
 * WebView of its X5 view and its refresh layout in fields for subclasses. JUnit runs this @Before
 * ahead of any subclass @Before, so those methods can already use the fields.
 */
package com.webapp.quzhunong;

import android.os.Looper;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity as the app builds it, seen through the X5 view's inner system WebView.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenCase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected WebView page;
    protected SmartRefreshLayout refresh;

    @Before
    public void startMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.WebView)).getView();
        refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh);
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper clock by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected MainActivity bridge() {
        return (MainActivity) shadowOf(page).getJavascriptInterface("android");
    }
}
