/*
 * Drives a full launch and prints what each step shows instead of asserting. It resolves the
 * manifest's launcher activity and starts it through startScreen, then lets the main looper run
 * for 3 s so the splash can hand over. The activity the splash asked for is started as
 * MainActivity, and the URL and headers its web page last loaded are printed.
 */
package com.webapp.quzhunong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the launcher activity that the
 * manifest names, then whatever it starts. Not run by default; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Returns null if no activity declares the launcher filter, and the next line then fails
        // with a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = startScreen(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));

        // 3 s matches the splash delay that LaunchTest pins down; a shorter wait leaves next null
        // and the line below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("after 3 s: splash finished=" + splash.isFinishing() + ", started " + next.getComponent().getClassName());

        MainActivity main = (MainActivity) startScreen(next);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.WebView)).getView();
        System.out.println("main screen loaded " + shadowOf(page).getLastLoadedUrl()
                + " with headers " + shadowOf(page).getLastAdditionalHttpHeaders());
    }

    private static Activity startScreen(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Runs the full create, start, resume and visible sequence, so the screen is laid out
        // before its content view is read.
        Activity activity = Robolectric.buildActivity(type, intent).create().start().resume().visible().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        System.out.println("screen: " + type.getName() + " showing " + content.getChildAt(0).getClass().getName());
        return activity;
    }
}
