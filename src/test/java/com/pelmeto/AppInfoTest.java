/*
 * Checks, under Robolectric, that the two helper classes report the same manifest data, that they
 * keep preferences between calls, and that they tell the main thread apart from any other thread.
 * The @Before step builds and starts the Unity entry activity first, so every helper call runs
 * with a live app and a live activity.
 */
package com.pelmeto;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;
import com.pelmeto.imangiutilities.PelmetoUtilitiesHelper;
import com.pelmeto.plugincore.PelmetoPluginAndroidHelpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Before
    public void startActivity() {
        Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();
    }

    @Test
    public void pluginHelpersReadTheManifest() throws Exception {
        assertEquals("Plugin Host", PelmetoPluginAndroidHelpers.GetAppName());
        assertEquals("om.old.templerun", PelmetoPluginAndroidHelpers.GetAppPackageName());
        assertEquals(1, PelmetoPluginAndroidHelpers.GetAppVersionCode());
        // commit() writes synchronously before the second GetSharedPreferences() call reads the
        // value back, which shows that both calls reach the same preferences.
        PelmetoPluginAndroidHelpers.GetSharedPreferences().edit().putInt("coins", 5).commit();
        assertEquals(5, PelmetoPluginAndroidHelpers.GetSharedPreferences().getInt("coins", 0));
        assertTrue(PelmetoPluginAndroidHelpers.IsUiThread());
        // offMainThread runs the check on a new thread, so IsUiThread must answer false there.
        assertFalse(offMainThread(() -> PelmetoPluginAndroidHelpers.IsUiThread()));
    }

    @Test
    public void utilitiesHelperReadsTheManifest() throws Exception {
        assertEquals("om.old.templerun", PelmetoUtilitiesHelper.GetAppPackageName());
        assertEquals(1, PelmetoUtilitiesHelper.GetAppVersionCode());
        PelmetoUtilitiesHelper.GetSharedPreferences().edit().putString("name", "ann").commit();
        assertEquals("ann", PelmetoUtilitiesHelper.GetSharedPreferences().getString("name", null));
        assertTrue(PelmetoUtilitiesHelper.IsUiThread());
        assertFalse(offMainThread(() -> PelmetoUtilitiesHelper.IsUiThread()));
    }

    /**
     * join() waits for the thread to finish, so result is set before it is read. result starts as
     * true, so a check that throws on that thread leaves it true, and the caller's assertFalse
     * then fails.
     */
    private static boolean offMainThread(java.util.function.BooleanSupplier check) throws InterruptedException {
        AtomicBoolean result = new AtomicBoolean(true);
        Thread thread = new Thread(() -> result.set(check.getAsBoolean()));
        thread.start();
        thread.join();
        return result.get();
    }
}
