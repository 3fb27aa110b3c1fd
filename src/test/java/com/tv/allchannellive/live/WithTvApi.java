package com.tv.allchannellive.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.tv.allchannellive.live.beans.ChannelModal;
import com.tv.allchannellive.live.utilities.ChannelActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tvapi.TvApiServer;

/** Runs each test against the stand-in TV API on stubs/tvapi.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithTvApi {

    protected TvApiServer api;

    @Before
    public void startTvApi() throws Exception {
        api = TvApiServer.start("stubs/tvapi.json");
    }

    @After
    public void stopTvApi() {
        api.stop();
    }

    /** Idles the main looper until the condition holds: replies arrive from background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen's grid, taps the item at position and returns the intent this starts. */
    public static Intent tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grdMenu);
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that the channel grid starts for a channel, from the start on. */
    protected static Intent channel(int category, int position) {
        Intent menuCategory = tap(Robolectric.setupActivity(MainActivity.class), category);
        return tap(Robolectric.buildActivity(ChannelActivity.class, menuCategory).setup().get(), position);
    }

    /** Checks that the intent opens the screen on the titled channel, handing on the list of two. */
    public static void assertOpens(Class<?> screen, String title, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, ((ChannelModal) intent.getSerializableExtra("channelModal")).getTitle());
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("list")).size());
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The message of the alert shown last, or null when the last dialog is no alert. */
    protected static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
