/*
 * Checks the Unity entry activity's lifecycle hooks under Robolectric. The app must boot through a
 * Tinker application delegate, and setup must hand the activity to Unity and initialise the ad and
 * SDK services. The Flurry session must end only on stop, activity results must be stored in
 * static codes, and focus changes must pause and resume the player only while the focus hack is
 * on. The controller is built but not started, so each test decides how far to drive the
 * lifecycle. Log checks read ShadowLog through Logs.of.
 */
package com.pelmeto.androidactivity;

import android.content.Intent;

import com.pelmeto.Logs;
import com.pelmeto.SampleApplication;
import com.pelmeto.SampleApplicationLike;
import com.pelmeto.imangiutilities.PelmetoUtilitiesActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh controller.
     */
    private final ActivityController<PelmetoAndroidActivity> controller =
            Robolectric.buildActivity(PelmetoAndroidActivity.class);

    @Test
    public void bootsThroughTinkerAndHandsTheActivityToTheServices() {
        SampleApplication app = (SampleApplication) RuntimeEnvironment.getApplication();
        // The private mBridge and mApplicationLike fields are read by name, so renaming either
        // field breaks this test.
        Object bridge = ReflectionHelpers.getField(app, "mBridge");
        assertTrue(ReflectionHelpers.getField(bridge, "mApplicationLike") instanceof SampleApplicationLike);

        PelmetoAndroidActivity activity = controller.setup().get();

        // After setup, UnityPlayer.currentActivity must point at this activity, because static
        // helpers such as pluginsUtils.getPackageName read it.
        assertSame(activity, UnityPlayer.currentActivity);
        // get(0) requires the AdService init line to be the first message logged under that tag.
        assertEquals("init PelmetoAndroidActivity channel=GP", Logs.of("AdService").get(0));
        assertTrue(Logs.of("mouse").contains("SDK init success"));
    }

    @Test
    public void flurrySessionFollowsStartAndStop() {
        controller.setup();
        assertTrue(Logs.of("PelmetoFlurryActivity").contains("OnStart calling OnStartSession."));
        // After setup (create, start and resume), the session must not have ended yet.
        assertFalse(Logs.of("PelmetoFlurryActivity").contains("OnEndSessions: "));

        // pause() comes before stop() to keep the real lifecycle order.
        controller.pause().stop();
        assertTrue(Logs.of("PelmetoFlurryActivity").contains("OnEndSessions: "));
    }

    @Test
    public void activityResultCodesAreRecordedThenReset() {
        PelmetoAndroidActivity activity = controller.setup().get();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 42);
        // receiveResult delivers result code 7 for the request started with code 42.
        shadowOf(activity).receiveResult(request, 7, null);

        assertEquals(42, code("RequestCode"));
        assertEquals(7, code("ResponseCode"));

        // The reset puts both static codes back to -1.
        PelmetoUtilitiesActivity.ResetRequestResponseCodes();
        assertEquals(-1, code("RequestCode"));
        assertEquals(-1, code("ResponseCode"));
    }

    @Test
    public void focusHackPausesAndResumesThePlayerOnlyWhenEnabled() {
        PelmetoAndroidActivity activity = controller.setup().get();
        // Clears the logs written during setup, so only the focus calls below are counted.
        ShadowLog.clear();
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        // With the hack off, focus changes must log nothing under UnityPlayer.
        assertEquals(0, Logs.of("UnityPlayer").size());

        PelmetoUtilitiesActivity.SetEnableWindowFocusHack(true);
        try {
            activity.onWindowFocusChanged(false);
            activity.onWindowFocusChanged(true);
        } finally {
            // The flag is static, so it is restored in finally; otherwise a failed assertion would
            // leave it on for later tests.
            PelmetoUtilitiesActivity.SetEnableWindowFocusHack(false);
        }
        assertEquals(java.util.Arrays.asList("pause", "resume"), Logs.of("UnityPlayer"));
    }

    /**
     * Reads a private static int by name, so these names must match the fields in
     * PelmetoUtilitiesActivity.
     */
    private static int code(String name) {
        return ReflectionHelpers.<Integer>getStaticField(PelmetoUtilitiesActivity.class, name);
    }
}
