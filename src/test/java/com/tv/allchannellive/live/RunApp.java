package com.tv.allchannellive.live;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvapi.TvApiServer;

/**
 * Starts the app (README: mvn -B -q test -Dtest=RunApp): the stand-in TV API on the data file
 * -Dtvapi.data (stubs/tvapi.json by default), then MainActivity in Robolectric; prints the
 * categories its grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        TvApiServer api = TvApiServer.start(System.getProperty("tvapi.data", "stubs/tvapi.json"));
        try {
            GridView grid = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.grdMenu);
            WithTvApi.waitFor(() -> grid.getAdapter() != null);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtValues)).getText());
            }
        } finally {
            api.stop();
        }
    }
}
