/*
 * Checks the start screen against the TV API test server. The grid fills from the categories
 * reply, the second category reads Sports, and tapping it starts ChannelActivity with that
 * category as its extra.
 */
package com.tv.allchannellive.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tv.allchannellive.live.beans.MenuCategories;
import com.tv.allchannellive.live.utilities.ChannelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends WithTvApi {

    @Test
    public void showsCategoriesAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.grdMenu);
        // The reply arrives from a background thread. waitFor idles the main looper until
        // onPostExecute and the handler message have set the adapter.
        waitFor(() -> grid.getAdapter() != null);
        // Three matches the categories in stubs/tvapi.json.
        assertEquals(3, grid.getAdapter().getCount());
        TextView title = grid.getAdapter().getView(1, null, grid).findViewById(R.id.txtValues);
        assertEquals("Sports", title.getText().toString());

        Intent intent = tap(activity, 1);
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        MenuCategories category = (MenuCategories) intent.getSerializableExtra("menuCategory");
        assertEquals("Sports", category.getTitle());
    }
}
