/*
 * Checks the static progress-dialog helper. A non-zero dim amount sets FLAG_DIM_BEHIND and zero
 * does not, showing a second dialog dismisses the first, and a second dismissal after the first
 * does not throw.
 */
package com.pelmeto.imangiutilities;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.WindowManager;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidActivityViewTest {
    @Test
    public void progressDialogShowsDimsAndDismisses() {
        Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();

        ProgressDialog dimmed = show(0.5f);
        assertTrue(dimmed.isShowing());
        assertEquals("Loading", shadowOf(dimmed).getTitle());
        assertEquals("Please wait", shadowOf(dimmed).getMessage());
        assertTrue(dimFlag(dimmed));

        ProgressDialog plain = show(0f);
        // Only one progress dialog is kept: showing another one dismisses the earlier one.
        assertFalse(dimmed.isShowing());
        assertFalse(dimFlag(plain));

        PelmetoAndroidActivityView.DismissActivityView(true);
        // The repeated dismissal must not throw, even when no dialog is left.
        PelmetoAndroidActivityView.DismissActivityView(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.isShowing());
    }

    private static ProgressDialog show(float dim) {
        PelmetoAndroidActivityView.ShowActivityProgressDialog("Loading", "Please wait", dim, false, false);
        // The dialog is shown by a post to the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean dimFlag(ProgressDialog dialog) {
        return (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
    }
}
