package com.tv.allchannellive.live.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.tv.allchannellive.live.MainActivity;
import com.tv.allchannellive.live.NormalVideoActivity;
import com.tv.allchannellive.live.R;
import com.tv.allchannellive.live.WithTvApi;
import com.tv.allchannellive.live.YoutubeIframeActivity;
import com.tv.allchannellive.live.beans.ChannelModal;
import com.tv.allchannellive.live.beans.MenuCategories;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChannelActivityTest extends WithTvApi {

    @Test
    public void showsChannelsAndOpensThePlayerForTheirType() {
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                tap(Robolectric.setupActivity(MainActivity.class), 0)).setup().get();

        Intent youtube = tap(activity, 1);
        assertEquals(YoutubeIframeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("World Live", ((ChannelModal) youtube.getSerializableExtra("channelModal")).getTitle());
        assertEquals(2, ((ArrayList<?>) youtube.getSerializableExtra("list")).size());

        Intent normal = tap(activity, 0);
        assertEquals(NormalVideoActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("News 24", ((ChannelModal) normal.getSerializableExtra("channelModal")).getTitle());
        assertEquals(2, ((ArrayList<?>) normal.getSerializableExtra("list")).size());
    }

    @Test
    public void unknownCategoryLeavesTheGridEmpty() {
        MenuCategories category = new MenuCategories();
        category.setLink("http://www.tvapi.example/api/getchannels?category=none");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class,
                new Intent().putExtra("menuCategory", category)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(((GridView) activity.findViewById(R.id.grdMenu)).getAdapter());
    }
}
