/*
 * Shows the channels of one menu category in a grid and opens a player screen for the channel the
 * user taps. onCreate reads the category from the intent and starts an asynchronous GET for its
 * link, passing responseListener as the callback. The listener fills channelArrayList from the
 * JSON and sends message 0. The handler then attaches a ChannelAdapter over that same list. Taps
 * index into the same list, so grid positions and list positions always match.
 */
package com.tv.allchannellive.live.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tv.allchannellive.live.NormalVideoActivity;
import com.tv.allchannellive.live.R;
import com.tv.allchannellive.live.YoutubeIframeActivity;
import com.tv.allchannellive.live.adapters.ChannelAdapter;
import com.tv.allchannellive.live.beans.ChannelModal;
import com.tv.allchannellive.live.beans.MenuCategories;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends AppCompatActivity {

    GridView grdMenu;
    MenuCategories menuCategory = null;

    ChannelAdapter adapter = null;
    ArrayList<ChannelModal> channelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_category);
        grdMenu = findViewById(R.id.grdMenu);

        if (getIntent() != null) {
            // The intent must carry a MenuCategories under "menuCategory", because its link is
            // used straight away as the request target.
            menuCategory = (MenuCategories) getIntent().getSerializableExtra("menuCategory");
            new GetApiResponseAsync("GET", responseListener, ChannelActivity.this, "Loading", menuCategory.getLink()).execute(new HashMap[]{new HashMap()});
        }

        grdMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i is valid in channelArrayList because the adapter is built over
                // that very list.
                ChannelModal channelModal = channelArrayList.get(i);

                // Only the exact string "youtube" selects the iframe player; any other type,
                // including one differing only in case, goes to NormalVideoActivity. Both screens
                // receive the whole list along with the chosen channel.
                if(channelModal.getType().equals("youtube")){
                    Intent intent=new Intent(ChannelActivity.this,YoutubeIframeActivity.class);
                    intent.putExtra("list",channelArrayList);
                    intent.putExtra("channelModal",channelModal);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ChannelActivity.this, NormalVideoActivity.class);
                    intent.putExtra("channelModal", channelModal);
                    intent.putExtra("list",channelArrayList);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created while the activity is being constructed, so it processes messages on that thread's
     * looper. This lets the listener hand grid updates back to the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The adapter shares channelArrayList, so it shows whatever the
                    // listener has appended.
                    adapter = new ChannelAdapter(ChannelActivity.this, channelArrayList, getResources());
                    grdMenu.setAdapter(adapter);
                    break;


                // Message 1 comes from a response whose success is not "1", and it lands here,
                // leaving the grid without an adapter.
                default:
                    break;

            }

        }
    };


    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void handleResponse(JSONObject Response) {
            try {
                // The success flag is compared as the string "1"; any other value takes the else
                // branch.
                if (Response.getString("success").equals("1")) {
                    JSONObject data = Response.getJSONObject("data");
                    Log.e("","data"+data.toString());

                    JSONArray jsonArray = data.getJSONArray("Channels");

                    // Each channel object needs all eight keys, because getString throws
                    // JSONException on a missing one. If the third object lacks "type", for
                    // example, the first two channels are already appended, the loop stops, no
                    // message is sent, and the grid stays empty.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ChannelModal channelModal = new ChannelModal();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        channelModal.setTitle(jsonObject.getString("title"));
                        channelModal.setColor(jsonObject.getString("color"));
                        channelModal.setTextColor(jsonObject.getString("textcolor"));
                        channelModal.setLink(jsonObject.getString("link"));
                        channelModal.setUpdateView(jsonObject.getString("updateview"));
                        channelModal.setShownews(jsonObject.getString("shownews"));
                        channelModal.setShowads(jsonObject.getString("showads"));
                        channelModal.setType(jsonObject.getString("type"));

                        Log.e("","jsonObject.getString(\"shownews\")"+jsonObject.getString("shownews"));
                        Log.e("","jsonObject.getString(\"showads\")"+jsonObject.getString("showads"));

                        channelArrayList.add(channelModal);
                    }
                    // The message is sent only after the whole array has been parsed, so the
                    // adapter is first built over the complete list.
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
