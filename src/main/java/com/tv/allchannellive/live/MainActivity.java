/*
 * Loads the category list from the TV API when created, fills a grid with it and, on a tap, starts
 * ChannelActivity with the tapped category. GetApiResponseAsync runs the request. Its listener
 * parses the reply into menuCategoriesArrayList and posts message 0 to handler, which only then
 * builds the adapter over that list. Until that happens the grid has no adapter and nothing to
 * tap.
 */
package com.tv.allchannellive.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tv.allchannellive.live.adapters.MenuSubCategoryAdapter;
import com.tv.allchannellive.live.beans.MenuCategories;
import com.tv.allchannellive.live.utilities.ChannelActivity;
import com.tv.allchannellive.live.utilities.GetApiResponseAsync;
import com.tv.allchannellive.live.utilities.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: shows the categories in a grid and opens ChannelActivity for the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    GridView grdMenu;

    /**
     * Stays null until handler receives message 0, which happens once per successful reply.
     */
    MenuSubCategoryAdapter adapter = null;
    /**
     * Filled by responseListener, shown through the adapter and indexed by tap position. onCreate
     * makes one request, so the list is filled once.
     */
    ArrayList<MenuCategories> menuCategoriesArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_category);
        grdMenu = findViewById(R.id.grdMenu);

        // The params map is empty, so JSONParser adds no query. A Loading dialog covers the screen
        // until the reply reaches responseListener on the main thread.
        new GetApiResponseAsync("GET", responseListener, MainActivity.this, "Loading", "http://www.tvapi.example/api/getcategories").execute(new HashMap<String, String>());

        grdMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, ChannelActivity.class);
                // The grid position i picks the category at the same index in the list the adapter
                // was built from; it travels as a Serializable extra.
                intent.putExtra("menuCategory", menuCategoriesArrayList.get(i));
                startActivity(intent);
            }
        });
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, which is the
     * main thread where the grid may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter = new MenuSubCategoryAdapter(MainActivity.this, menuCategoriesArrayList, getResources());
                grdMenu.setAdapter(adapter);
            }
        }
    };

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void handleResponse(JSONObject Response) {
            try {
                // A failed request gives an empty object from JSONParser, so this getString throws
                // JSONException and the catch leaves the grid empty. A reply whose success is not
                // "1" also leaves it empty, with nothing logged.
                if (Response.getString("success").equals("1")) {
                    JSONArray jsonArray = Response.getJSONObject("data").getJSONArray("Categories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry must hold title, color, textcolor and link. A missing key
                        // throws and ends the loop, keeping earlier entries but sending no
                        // message, so no adapter appears.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MenuCategories menuCategories = new MenuCategories();
                        menuCategories.setTitle(jsonObject.getString("title"));
                        menuCategories.setColor(jsonObject.getString("color"));
                        menuCategories.setTextColor(jsonObject.getString("textcolor"));
                        menuCategories.setLink(jsonObject.getString("link"));
                        menuCategoriesArrayList.add(menuCategories);
                    }
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
