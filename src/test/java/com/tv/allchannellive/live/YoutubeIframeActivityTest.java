/*
 * Drives YoutubeIframeActivity against the TV API test server, reaching World Live (channel(0, 1))
 * through MainActivity and ChannelActivity. The first test covers the iframe load, news, rotating
 * ads, view count and lifecycle forwarding; the second covers the offline case. The news and ad
 * data are the same as in the NormalVideoActivity tests.
 */
package com.tv.allchannellive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

public class YoutubeIframeActivityTest extends WithTvApi {

    static String text(YoutubeIframeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheIframeShowsNewsAndAdsAndCountsTheView() {
        // The controller is kept so the test can later pause, stop and destroy the activity.
        ActivityController<YoutubeIframeActivity> controller = Robolectric.buildActivity(YoutubeIframeActivity.class, channel(0, 1)).setup();
        YoutubeIframeActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView.LoadData loaded = shadowOf(webView).getLastLoadData();
        // The player is loaded as HTML data holding an iframe for the worldlive embed, with
        // JavaScript enabled.
        assertTrue(loaded.data.startsWith("<iframe") && loaded.data.contains("/embed/worldlive"));
        assertEquals("text/html", loaded.mimeType);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Resume reaches the WebView during setup; pause is checked below.
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertEquals("Loading", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());

        waitFor(() -> text(activity, R.id.text1).equals("Ad 1.1"));
        assertEquals("Headlines: the evening bulletin starts at 9", text(activity, R.id.MarqueeTextHeader));
        assertEquals("Weather: sunny spells, light wind", text(activity, R.id.MarqueeTextFooter));
        assertEquals(Color.parseColor("#FFEB3B"), ((TextView) activity.findViewById(R.id.MarqueeTextFooter)).getCurrentTextColor());
        assertEquals("Ad 1.7", text(activity, R.id.text7));
        // Five seconds on the main looper move the ads to the second set.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Ad 2.1", text(activity, R.id.text1));
        // Exactly one view is counted for worldlive.
        waitFor(() -> api.views("worldlive") == 1);

        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());

        // After destroy, five more seconds leave text1 unchanged, so the ad rotation must stop
        // with the screen.
        controller.stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("the ads stop turning once the screen is gone", "Ad 2.1", text(activity, R.id.text1));
    }

    @Test
    public void offlineShowsTheAlertAndRequestsNothing() throws Exception {
        // Built while online, because reaching World Live needs the category and channel replies.
        Intent intent = channel(0, 1);
        goOffline();
        int requests = api.requests();
        YoutubeIframeActivity activity = Robolectric.buildActivity(YoutubeIframeActivity.class, intent).setup().get();
        assertEquals("Please check internet connection.", alertMessage());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, api.requests());
        // No iframe is loaded while offline, and no request reaches the server.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadData());
    }
}
