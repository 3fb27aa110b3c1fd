/*
 * Checks ChannelActivity against the TV API test server. For the first category, each channel
 * opens in its matching player, World Live in YoutubeIframeActivity and News 24 in
 * NormalVideoActivity, with both channels handed on. A category the server does not know leaves
 * the grid without an adapter.
 */
package com.tv.allchannellive.live.utilities;

import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.tv.allchannellive.live.MainActivity;
import com.tv.allchannellive.live.NormalVideoActivity;
import com.tv.allchannellive.live.R;
import com.tv.allchannellive.live.WithTvApi;
import com.tv.allchannellive.live.YoutubeIframeActivity;
import com.tv.allchannellive.live.beans.MenuCategories;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChannelActivityTest extends WithTvApi {

    @Test
    public void showsChannelsAndOpensThePlayerForTheirType() {
        // The intent comes from tapping the first category in MainActivity, as a user would.
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                tap(Robolectric.setupActivity(MainActivity.class), 0)).setup().get();

        assertOpens(YoutubeIframeActivity.class, "World Live", tap(activity, 1));
        assertOpens(NormalVideoActivity.class, "News 24", tap(activity, 0));
    }

    @Test
    public void unknownCategoryLeavesTheGridEmpty() {
        MenuCategories category = new MenuCategories();
        // The server answers an unknown category with success "0" and no channels.
        category.setLink("http://www.tvapi.example/api/getchannels?category=none");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                new Intent().putExtra("menuCategory", category)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks that the reply has been handled.
        waitFor(() -> !loading.isShowing());
        // With no channels to show, no adapter is set.
        assertNull(((GridView) activity.findViewById(R.id.grdMenu)).getAdapter());
    }
}
