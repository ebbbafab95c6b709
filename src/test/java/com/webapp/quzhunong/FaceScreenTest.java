/*
 * Checks the face verification screen that the page opens through MainActivity's bridge. Before
 * each test the base class starts MainActivity, and openFaceScreen then calls the bridge and
 * builds the face screen from the intent it started. Each verification outcome is forced through
 * RPVerify and cleared after the test.
 */
package com.webapp.quzhunong;

import android.content.Intent;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face verification screen, opened by the page through MainActivity. */
public class FaceScreenTest extends MainScreenCase {

    private OpenBrushFaceActivity face;

    @Before
    public void openFaceScreen() {
        bridge().callAppFaceRecognition("s1", "m1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        face = Robolectric.buildActivity(OpenBrushFaceActivity.class, started).setup().get();
    }

    @After
    public void resetVerification() {
        // Clearing the forced result keeps one test's outcome from reaching the next.
        RPVerify.setResultForTest(null);
    }

    private void confirm() {
        face.findViewById(R.id.tvConfirm).performClick();
        // Runs the tasks the click posted to the main looper, so the toast and any finish are
        // visible to the assertions.
        idleFor(0);
    }

    @Test
    public void backArrowClosesFaceScreen() {
        face.findViewById(R.id.ivBack).performClick();
        assertTrue(face.isFinishing());
    }

    @Test
    public void confirmReportsEachVerificationOutcome() {
        // No forced result yields 未认证 and leaves the screen open; only AUDIT_PASS closes it and
        // sends the main page to the task list with the CLIENT header.
        confirm();
        assertEquals("未认证", ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());

        RPVerify.setResultForTest(RPResult.AUDIT_FAIL);
        confirm();
        assertEquals("认证不通过", ShadowToast.getTextOfLatestToast());
        assertFalse(face.isFinishing());

        RPVerify.setResultForTest(RPResult.AUDIT_PASS);
        confirm();
        assertEquals("认证通过", ShadowToast.getTextOfLatestToast());
        assertTrue(face.isFinishing());
        assertEquals("https://task-host.example/mobile/User/receiveTaskList.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("CLIENT", "Android"), shadowOf(page).getLastAdditionalHttpHeaders());
    }
}
