/*
 * Launches the web page activity with a URL extra and an optional navigation-controls extra. It
 * then checks the loaded URL, the visibility of the back and forward buttons, and whether the web
 * view is placed above those buttons. It also checks history navigation and that the back key
 * finishes the activity.
 */
package com.pelmeto.imangiutilities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import om.old.templerun.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidWebViewActivityTest {
    private static final String URL = "https://example.com/";

    /**
     * A null controls value leaves the extra out, so the default is tested.
     */
    private static PelmetoAndroidWebViewActivity launch(Boolean controls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelmetoAndroidWebViewActivity.class)
                .putExtra(PelmetoAndroidWebViewActivity.LAUNCH_URL, URL);
        if (controls != null) {
            intent.putExtra(PelmetoAndroidWebViewActivity.SHOW_NAVIGATION_CONTROLS, controls);
        }
        return Robolectric.buildActivity(PelmetoAndroidWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void controlsShownMoveThroughHistory() {
        PelmetoAndroidWebViewActivity activity = launch(true);
        WebView web = activity.findViewById(R.id.id_webview_main);
        View back = activity.findViewById(R.id.id_btn_navigate_back);
        View forward = activity.findViewById(R.id.id_btn_navigate_forward);

        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, forward.getVisibility());
        // With controls shown, the web view has an ABOVE rule that keeps it over the button bar. A
        // rule value of 0 means no rule is set.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) web.getLayoutParams()).getRule(RelativeLayout.ABOVE));

        // With an empty history, back does nothing, so goBack is never invoked.
        back.performClick();
        assertEquals(0, shadowOf(web).getGoBackInvocations());

        // With two history entries, back returns to the first URL and forward moves to the second.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL + "next");
        back.performClick();
        assertEquals(URL, web.getUrl());
        forward.performClick();
        assertEquals(URL + "next", web.getUrl());
    }

    @Test
    public void controlsHiddenByDefaultLetThePageFillTheScreen() {
        PelmetoAndroidWebViewActivity activity = launch(null);
        WebView web = activity.findViewById(R.id.id_webview_main);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_btn_navigate_back).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_btn_navigate_forward).getVisibility());
        // Without controls there is no ABOVE rule, so the page fills the whole layout.
        assertEquals(0, ((RelativeLayout.LayoutParams) web.getLayoutParams()).getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void backKeyClosesThePage() {
        PelmetoAndroidWebViewActivity activity = launch(false);
        // Only a BACK key-up event is sent, and the activity must finish from that event alone.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
