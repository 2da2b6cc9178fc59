/*
 * Each step calls one plug-in through its static entry point. Where a call posts work to the main
 * looper, the step idles the looper, so dialogs exist before they are clicked or dismissed. Every
 * call shares the activity built first, and the web page and the ad are built against it. The
 * closing loop prints everything these calls wrote to ShadowLog.
 */
package com.pelmeto;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;
import com.pelmeto.flurry.UnityFlurryBridge;
import com.pelmeto.imangiutilities.PelmetoAndroidActivityView;
import com.pelmeto.imangiutilities.PelmetoAndroidAlert;
import com.pelmeto.imangiutilities.PelmetoAndroidWebViewActivity;
import com.pelmeto.plugincore.PelmetoPluginAndroidHelpers;
import com.raldalix.ad.extend.che.data.AdOffer;
import com.raldalix.ad.extend.che.views.CInterstitialAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import om.old.templerun.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app and its Unity entry activity from the manifest under
 * Robolectric, makes a few of the calls the game's C# scripts make, and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // setup() runs create, start and resume, so the activity is already current when the
        // static plug-in calls below run.
        PelmetoAndroidActivity activity = Robolectric.buildActivity(PelmetoAndroidActivity.class).setup().get();

        // Labels are joined with the <!--!> separator. With two labels, the first goes on the
        // positive button, which is the one clicked below.
        PelmetoAndroidAlert.ShowAlert("Save", "Keep your progress?", "Yes<!--!>No");
        // ShowAlert posts the dialog to the main looper, and idling runs that post so
        // getLatestDialog can return the dialog.
        shadowOf(activity.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A non-zero dim amount such as 0.5 sets FLAG_DIM_BEHIND, as
        // PelmetoAndroidActivityViewTest checks.
        PelmetoAndroidActivityView.ShowActivityProgressDialog("Loading", "Please wait", 0.5f, false, false);
        shadowOf(activity.getMainLooper()).idle();
        // The dismissal is posted as well, which is why the looper is idled again.
        PelmetoAndroidActivityView.DismissActivityView(true);
        shadowOf(activity.getMainLooper()).idle();

        // Asking for navigation controls makes the back and forward buttons visible.
        Intent web = new Intent(activity, PelmetoAndroidWebViewActivity.class)
                .putExtra(PelmetoAndroidWebViewActivity.LAUNCH_URL, "https://example.com/")
                .putExtra(PelmetoAndroidWebViewActivity.SHOW_NAVIGATION_CONTROLS, true);
        PelmetoAndroidWebViewActivity page = Robolectric.buildActivity(PelmetoAndroidWebViewActivity.class, web).setup().get();
        System.out.println("web page: " + shadowOf((WebView) page.findViewById(R.id.id_webview_main)).getLastLoadedUrl());

        UnityFlurryBridge.LogEvent("level_complete");
        System.out.println("app: " + PelmetoPluginAndroidHelpers.GetAppName()
                + " version " + PelmetoPluginAndroidHelpers.GetAppVersionCode());

        // The offer has no app icon and one image creative with no url. A close value of "2" puts
        // the close button at the top right, and has_install "1" adds the install button, as
        // CInterstitialAdViewTest checks.
        AdOffer offer = new AdOffer();
        offer.app_name = "Sample Game";
        offer.innertext = "Run, jump and collect coins.";
        offer.close = "2";
        offer.has_install = "1";
        AdOffer.AdCreative creative = new AdOffer.AdCreative();
        creative.tp = "img";
        creative.cache = "ad/banner.png";
        creative.w = "1080";
        creative.h = "600";
        offer.zorders = Collections.singletonList(creative);
        CInterstitialAdView ad = new CInterstitialAdView(activity);
        // The listener only prints the cache name the view asks for. No bitmap is ever handed
        // back, so the image stays empty.
        ad.setADImageLoadListener((viewid, url, cache, o) -> System.out.println("ad image wanted: " + cache));
        ad.loadOffer(offer);
        activity.addContentView(ad, ad.getLayoutParams());
        // loadOffer leaves the ad with a single root child, so this prints 1.
        System.out.println("ad children: " + ad.getChildCount());

        System.out.println("--- log ---");
        // getLogs() returns the entries from every tag, including those written by the calls
        // above.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
