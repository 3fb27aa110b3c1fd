/*
 * Drives NormalVideoActivity against the TV API test server, reaching it through MainActivity and
 * ChannelActivity as a user would. The tests cover playback and the progress dialog, the channel
 * grid shown on touch, news marquees and rotating ads, a channel with neither, a malformed ads
 * reply, and the offline case. channel(0, 0) is the first category's News 24, whose grid holds two
 * channels. The server counts its views under news24.
 */
package com.tv.allchannellive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import tvapi.TvApiServer;

public class NormalVideoActivityTest extends WithTvApi {

    /**
     * setup runs create, start and resume, so anything the activity starts in those steps has
     * begun when this returns.
     */
    static NormalVideoActivity open(Intent intent) {
        return Robolectric.buildActivity(NormalVideoActivity.class, intent).setup().get();
    }

    static String text(NormalVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheChannelAndCountsTheView() {
        NormalVideoActivity activity = open(channel(0, 0));
        VideoView video = activity.findViewById(R.id.VideoView);
        ShadowVideoView player = shadowOf(video);
        // The channel's media link is handed to the VideoView before it is prepared.
        assertEquals("http://www.tvapi.example/media/news24.mp4", player.getVideoURIString());
        // mMediaController is read from the VideoView by reflection; being set shows that a media
        // controller was attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        // Firing the prepared callback by hand must close the dialog and start playback.
        player.getOnPreparedListener().onPrepared(null);
        assertFalse(progress.isShowing());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The view is counted by a background request, so the test waits for the server's count.
        waitFor(() -> api.views("news24") > 0);
    }

    @Test
    public void progressFollowsBufferingAndErrors() {
        NormalVideoActivity activity = open(channel(0, 0));
        VideoView video = activity.findViewById(R.id.VideoView);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The info listener is taken from the VideoView's field and driven with buffering events.
        // Buffering end hides the dialog, buffering start shows it again, and an error hides it.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(progress.isShowing());
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertTrue(progress.isShowing());
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(progress.isShowing());
    }

    @Test
    public void touchShowsTheChannelsAndAChoiceOpensIt() {
        NormalVideoActivity activity = open(channel(0, 0));
        GridView grid = activity.findViewById(R.id.grdMenu);
        // The channel grid stays hidden until the video is touched.
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.VideoView).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Two channels: the first category's list, handed on from ChannelActivity.
        assertEquals(2, grid.getAdapter().getCount());

        // Choosing World Live opens the YouTube player, hides the grid and finishes this screen.
        assertOpens(YoutubeIframeActivity.class, "World Live", tap(activity, 1));
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(activity.isFinishing());
        // Choosing the playing channel still starts a new NormalVideoActivity for it. tap reads
        // the next started activity, so this checks the second start.
        assertOpens(NormalVideoActivity.class, "News 24", tap(activity, 0));
    }

    @Test
    public void showsNewsAndCyclesTheAds() {
        NormalVideoActivity activity = open(channel(0, 0));
        // The ads come from a background reply; the first set's texts appear once it is handled.
        waitFor(() -> text(activity, R.id.text1).equals("Ad 1.1"));
        assertEquals("Headlines: the evening bulletin starts at 9", text(activity, R.id.MarqueeTextHeader));
        assertEquals("Weather: sunny spells, light wind", text(activity, R.id.MarqueeTextFooter));
        TextView header = activity.findViewById(R.id.MarqueeTextHeader);
        assertEquals(Color.parseColor("#FFEB3B"), header.getCurrentTextColor());
        TextView text1 = activity.findViewById(R.id.text1);
        assertEquals(Color.WHITE, text1.getCurrentTextColor());
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) text1.getBackground()).getColor());
        // Seven text views each take one text of the current ad set, from Ad 1.1 to Ad 1.7.
        assertEquals("Ad 1.7", text(activity, R.id.text7));

        // Five seconds of main-looper time move the ads to the next set. The count stays at one,
        // so rotating the ads does not count another view.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Ad 2.1", text(activity, R.id.text1));
        assertEquals(1, api.views("news24"));
    }

    @Test
    public void channelWithoutNewsAndAdsShowsNeither() {
        // channel(1, 0), the second category's first channel, must show neither news nor ads.
        NormalVideoActivity activity = open(channel(1, 0));
        // The ads reply has been read.
        waitFor(() -> !activity.textTitle.isEmpty());
        // Both stay empty even after the ads reply has been handled.
        assertEquals("", text(activity, R.id.MarqueeTextHeader));
        assertEquals("", text(activity, R.id.text1));
    }

    @Test
    public void malformedAdsShowTheConnectionAlert() throws Exception {
        // The first server is stopped before the next one starts, because start points the JVM's
        // proxy port at the new server. The @After stop then shuts down the new one held in api.
        api.stop();
        // With this data file's ads, the activity must report a connection problem instead of
        // showing ads.
        api = TvApiServer.start("src/test/resources/tvapi-malformed-ads.json");
        open(channel(0, 0));
        waitFor(() -> "Please check internet connection.".equals(alertMessage()));
    }

    @Test
    public void offlineShowsTheAlertAndRequestsNothing() throws Exception {
        // The intent is built while online, because reaching it goes through the category and
        // channel requests.
        Intent intent = channel(0, 0);
        goOffline();
        // Requests are counted after that point, so any new request by the activity would show.
        int requests = api.requests();
        NormalVideoActivity activity = open(intent);
        // The alert is up as soon as setup returns, before any reply could arrive.
        assertEquals("Please check internet connection.", alertMessage());
        // Giving background threads time and then idling the looper lets a stray request or reply
        // surface before the count is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, api.requests());
        // No video link is set while offline.
        assertNull(shadowOf((VideoView) activity.findViewById(R.id.VideoView)).getVideoURIString());
    }
}
