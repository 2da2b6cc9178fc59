/*
 * Checks how ShowAlert maps a <!--!>-joined label list onto the three AlertDialog buttons, and
 * what it sends to Unity when a button is pressed or the dialog is cancelled. Each reply is read
 * from the last line logged under the UnityPlayer tag. That line has the form
 * DismissAlert(index<!--!>label) once its prefix is removed.
 */
package com.pelmeto.imangiutilities;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.pelmeto.Logs;
import com.pelmeto.androidactivity.PelmetoAndroidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidAlertTest {
    @Before
    public void startActivity() {
        Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();
    }

    @Test
    public void oneLabelIsTheNeutralCancel() {
        // A single label becomes the neutral button and hides the positive one. Cancelling the
        // dialog reports index 0 with that label.
        AlertDialog dialog = show("Close");
        assertEquals("Close", text(dialog, AlertDialog.BUTTON_NEUTRAL));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        dialog.cancel();
        assertEquals("DismissAlert(0<!--!>Close)", lastSent());
    }

    @Test
    public void noLabelShowsOkAndCancelSendsNoLabel() {
        // An empty label list falls back to an OK neutral button, and the reply carries index 0
        // with no label.
        AlertDialog dialog = show("");
        assertEquals("OK", text(dialog, AlertDialog.BUTTON_NEUTRAL));

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("DismissAlert(0)", lastSent());
    }

    @Test
    public void twoLabelsAreDestructiveThenCancel() {
        // With two labels, the first is the positive button and the second is the neutral cancel.
        AlertDialog dialog = show("Yes<!--!>No");
        assertEquals("Yes", text(dialog, AlertDialog.BUTTON_POSITIVE));
        assertEquals("No", text(dialog, AlertDialog.BUTTON_NEUTRAL));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("DismissAlert(0<!--!>Yes)", lastSent());
    }

    @Test
    public void fourLabelsSkipTheThirdAndCancelIsTheLast() {
        // With four labels, A is positive, B is negative, C gets no button and the last label, D,
        // is the neutral cancel. Indexes follow the list, so B reports 1 and D reports 3.
        AlertDialog dialog = show("A<!--!>B<!--!>C<!--!>D");
        assertEquals("A", text(dialog, AlertDialog.BUTTON_POSITIVE));
        assertEquals("B", text(dialog, AlertDialog.BUTTON_NEGATIVE));
        assertEquals("D", text(dialog, AlertDialog.BUTTON_NEUTRAL));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("DismissAlert(1<!--!>B)", lastSent());
        // A new dialog is shown because clicking B closed the previous one.
        show("A<!--!>B<!--!>C<!--!>D").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("DismissAlert(3<!--!>D)", lastSent());
    }

    private static AlertDialog show(String labels) {
        PelmetoAndroidAlert.ShowAlert("Title", "Message", labels);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int which) {
        return dialog.getButton(which).getText().toString();
    }

    private static String lastSent() {
        // The reply is posted too, so the looper is idled before the log is read. The prefix is
        // stripped to leave only the method call and its argument.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = Logs.of("UnityPlayer");
        return sent.get(sent.size() - 1).replace("UnitySendMessage PelmetoOSAlertManager.", "");
    }
}
