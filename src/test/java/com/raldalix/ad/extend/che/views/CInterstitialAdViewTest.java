/*
 * Builds interstitial ads from hand-made offers inside a started entry activity, then checks the
 * view tree that loadOffer produces. The ad holds one root child. Its children are, in order, the
 * creatives container, a text panel, a close button when the close code asks for one, and an
 * install button when has_install is "1". The tests also check the order in which listener
 * callbacks fire, how sizes are laid out in portrait and landscape, and that a video creative is
 * downloaded into its cache before it plays.
 */
package com.raldalix.ad.extend.che.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;
import com.raldalix.ad.extend.che.data.AdOffer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CInterstitialAdViewTest {
    /**
     * Field initialisers run once per test instance, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(PelmetoAndroidActivity.class).setup().get();
    /**
     * events records listener callbacks in the order they fire.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * wanted maps each requested cache name to the view id the image-load listener received, so a
     * test can hand a bitmap back to that view.
     */
    private final Map<String, Integer> wanted = new HashMap<>();

    /**
     * Builds an offer with a 48x48 icon and the given creatives, attaches every listener and loads
     * the offer. Loading already fires onShowReader, so events starts with "reader".
     */
    private CInterstitialAdView load(String close, String hasInstall, AdOffer.AdCreative... creatives) {
        AdOffer offer = new AdOffer();
        offer.app_name = "Game";
        offer.innertext = "Run and jump";
        offer.close = close;
        offer.has_install = hasInstall;
        offer.app_icon = new AdOffer.icon();
        offer.app_icon.cache = "icon.png";
        offer.app_icon.w = "48";
        offer.app_icon.h = "48";
        offer.zorders = Arrays.asList(creatives);
        CInterstitialAdView view = new CInterstitialAdView(activity);
        view.setAdEventListener(new CBaseAdview.CheADEvent() {
            public void onShow(AdOffer o) { events.add("show"); }
            public void onClick(AdOffer o) { events.add("click"); }
            public void onHide(AdOffer o) { events.add("hide"); }
            public void onShowReader(AdOffer o) { events.add("reader"); }
        });
        view.setCheADInstallEventListener(o -> events.add("install"));
        view.setVideoADEventListener(new CBaseAdview.CheVideoADEvent() {
            public void onStart(AdOffer o) { }
            public void onPause(AdOffer o) { }
            public void onRestart(AdOffer o) { }
            public void onEnd(AdOffer o) { events.add("end"); }
        });
        view.setADImageLoadListener((viewid, url, cache, o) -> wanted.put(cache, viewid));
        view.loadOffer(offer);
        return view;
    }

    private static AdOffer.AdCreative creative(String tp, String cache, String w, String h) {
        AdOffer.AdCreative creative = new AdOffer.AdCreative();
        creative.tp = tp;
        creative.cache = cache;
        creative.w = w;
        creative.h = h;
        return creative;
    }

    private static ViewGroup root(CInterstitialAdView view) {
        return (ViewGroup) view.getChildAt(0);
    }

    @Test
    public void buildsEachCreativeKindAndReportsItsEvents() {
        // Each kind of tp appears once. The gif creative has no size, and "flash" is not a known
        // type.
        CInterstitialAdView view = load("1", "0", creative("img", "img.png", "300", "200"),
                creative("video", "clip.mp4", "300", "200"), creative("gif", "anim.gif", null, null),
                creative("flash", "other", "10", "10"));
        ViewGroup creatives = (ViewGroup) root(view).getChildAt(0);
        assertEquals(4, creatives.getChildCount());
        assertTrue(creatives.getChildAt(0) instanceof ImageView);
        assertTrue(creatives.getChildAt(1) instanceof CVideoView);
        assertTrue(creatives.getChildAt(2) instanceof GifView);
        // An unknown tp still takes a slot as a bare View, so the later indexes do not shift.
        assertEquals(View.class, creatives.getChildAt(3).getClass());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Handing a bitmap back by view id sets it on the matching ImageView. The icon's cache
        // name is requested as well.
        view.setBitmapToView(wanted.get("img.png"), bitmap);
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) creatives.getChildAt(0)).getDrawable()).getBitmap());
        assertTrue(wanted.containsKey("icon.png"));

        // Attaching the view to the activity produces "show", after the "reader" from loading.
        activity.addContentView(view, view.getLayoutParams());
        // A click on the root reports "click". Child 2 is the close button here (close "1"), and
        // clicking it reports "hide".
        root(view).performClick();
        root(view).getChildAt(2).performClick();
        // Completing the video reports "end" through the video listener.
        shadowOf((CVideoView) creatives.getChildAt(1)).getOnCompletionListener().onCompletion(null);
        assertEquals(Arrays.asList("reader", "show", "click", "hide", "end"), events);
    }

    @Test
    public void loadingAgainReplacesThePreviousAd() {
        CInterstitialAdView view = load("0", "1", creative("img", "a", "300", "250"));
        ViewGroup first = root(view);
        // mAdOffer can be reached from this package. Loading the changed offer again must replace
        // the root, not add a second one.
        view.mAdOffer.zorders = Arrays.asList(creative("img", "b", "300", "200"));
        view.loadOffer(view.mAdOffer);
        assertEquals(1, view.getChildCount());
        assertNotSame(first, root(view));
        // The panel height follows the new creative: 470 - 200 = 270.
        assertEquals(470 - 200, root(view).getChildAt(1).getLayoutParams().height);
    }

    @Test
    public void videoIsFetchedIntoItsCacheThenPlayed() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers /clip with three zero
        // bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[3]);
            exchange.close();
        });
        server.start();
        try {
            AdOffer.AdCreative video = creative("video", "ads/clip.mp4", "300", "200");
            video.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip";
            CInterstitialAdView ad = load("0", "0", video);
            activity.addContentView(ad, ad.getLayoutParams());
            CVideoView view = (CVideoView) ((ViewGroup) root(ad).getChildAt(0)).getChildAt(0);
            // The download runs on a background thread and the play step is posted to the main
            // looper. The loop therefore sleeps and idles up to 100 times, about 5 seconds, until
            // setVideoPath has run.
            for (int i = 0; i < 100 && shadowOf(view).getVideoPath() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The file lands under the files dir at the cache path, subfolder included.
            assertEquals(new File(activity.getFilesDir(), "ads/clip.mp4").getAbsolutePath(), shadowOf(view).getVideoPath());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void closeButtonFollowsItsPositionCode() {
        // Codes "0" and "9" add no close button, leaving only the creatives and the panel.
        assertEquals(2, root(load("0", "0")).getChildCount());
        assertEquals(2, root(load("9", "0")).getChildCount());
        // An empty code still adds the close button, but with no alignment rules.
        assertClose(load("", "0"));
        // Codes 1 to 4 pin the button to the top-left, top-right, bottom-left and bottom-right
        // corners.
        assertClose(load("1", "0"), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
        assertClose(load("2", "0"), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
        assertClose(load("3", "0"), RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        assertClose(load("4", "0"), RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Child 2 must read " Closed " and carry exactly the given rules. The number of non-zero rules
     * must equal the number passed in, and each listed rule must be TRUE.
     */
    private static void assertClose(CInterstitialAdView view, int... rules) {
        TextView close = (TextView) root(view).getChildAt(2);
        assertEquals(" Closed ", close.getText().toString());
        int[] set = ((RelativeLayout.LayoutParams) close.getLayoutParams()).getRules();
        int count = 0;
        for (int rule : set) {
            count += rule != 0 ? 1 : 0;
        }
        assertEquals(rules.length, count);
        for (int rule : rules) {
            assertEquals(RelativeLayout.TRUE, set[rule]);
        }
    }

    @Test
    public void installButtonOnlyForHasInstallOne() {
        // Only the exact string "1" adds the install button, so "true" leaves three children.
        assertEquals(3, root(load("1", "true")).getChildCount());
        ViewGroup root = root(load("1", "1"));
        assertEquals(4, root.getChildCount());

        // The install button, child 3, reports "click" and then "install". The two loads before it
        // each added "reader".
        root.getChildAt(3).performClick();
        assertEquals(Arrays.asList("reader", "reader", "click", "install"), events);
    }

    @Test
    public void portraitPanelFillsTheHeightUnderTheTallestCreative() {
        // Two creatives: 300x200 and 100x250.
        ViewGroup root = root(load("0", "1", creative("img", "a", "300", "200"), creative("img", "b", "100", "250")));
        ViewGroup.LayoutParams panel = root.getChildAt(1).getLayoutParams();
        // In portrait the panel is 320 wide, and its height is 470 minus the tallest creative
        // height: 470 - 250 = 220. With close "0", child 2 is the install button, which spans the
        // full width.
        assertEquals(320, panel.width);
        assertEquals(470 - 250, panel.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getChildAt(2).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePanelFillsTheWidthBesideTheWidestCreative() {
        ViewGroup root = root(load("0", "1", creative("img", "a", "300", "200"), creative("img", "b", "100", "250")));
        RelativeLayout.LayoutParams panel = (RelativeLayout.LayoutParams) root.getChildAt(1).getLayoutParams();
        // In landscape the panel's axes swap: its width is 470 - 250 = 220, its height is 320, and
        // it is aligned to the parent's right edge. The install button is 320 - 2 * 37 = 246 wide.
        assertEquals(470 - 250, panel.width);
        assertEquals(320, panel.height);
        assertEquals(RelativeLayout.TRUE, panel.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(320 - 2 * 37, root.getChildAt(2).getLayoutParams().width);
    }
}
