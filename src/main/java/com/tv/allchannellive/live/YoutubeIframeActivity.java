/*
 * Plays one channel in a WebView and surrounds it with a scrolling news header and footer plus
 * seven rotating ad boxes, all fed by two web API calls. Startup loads the channel from the
 * launching intent into the WebView and requests news. The news listener posts message 0 to the
 * handler, which paints the marquees and only then requests ads. The ads listener flattens every
 * ad's text, color and background into three parallel lists and posts message 1, which fires the
 * channel's update-view request and starts the ad rotation. All view updates go through the one
 * handler, which the rotation also reuses.
 */
package com.tv.allchannellive.live;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.allchannellive.live.beans.AdsModal;
import com.tv.allchannellive.live.beans.ChannelModal;
import com.tv.allchannellive.live.beans.NewsModal;
import com.tv.allchannellive.live.utilities.GetApiResponseAsync;
import com.tv.allchannellive.live.utilities.JSONParser;
import com.tv.allchannellive.live.utilities.ResponseListener;
import com.tv.allchannellive.live.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeIframeActivity extends AppCompatActivity {
    ChannelModal channelModal = null;
    WebView webview = null;
    NewsModal newsModal = new NewsModal();
    /**
     * textTitle, colorTitle and backgroundTitle are parallel lists: index k holds the text, text
     * color and background of the same entry, appended across all ads in response order, so ad 0's
     * entries come first.
     */
    ArrayList<String> textTitle = new ArrayList<>();
    ArrayList<String> colorTitle = new ArrayList<>();
    ArrayList<String> backgroundTitle = new ArrayList<>();
    /**
     * Keeps one AdsModal per ad with that ad's own lists; the rotation below reads only the
     * flattened lists, not this one.
     */
    ArrayList<AdsModal> arrayList = new ArrayList<>();

    Context context = this;
    TextView MarqueeTextFooter, MarqueeTextHeader, text1, text2, text3, text4, text5, text6, text7, textN;
    LinearLayout box1, box2, box3;
    AdsModal adsModal1;

    /**
     * setWidgets must run before any handler message arrives, because setNews and changeIt write
     * straight into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_iframe);

        webview = findViewById(R.id.webview);

        setWidgets();
        if (!Utilities.isOnline(context)) {
            showAlertDialog("Alert", "Please check internet connection.");


        } else {
            // Only the news request starts here; the ads request is chained from handler case 0,
            // so ads are never fetched before news has been handled.
            new GetApiResponseAsync("GET", responseListenerNews, YoutubeIframeActivity.this, "Loading", "http://www.tvapi.example/api/getnews").execute(new HashMap<String, String>());


            if (getIntent() != null) {
                // channelModal is needed twice: now for the WebView content, and later by
                // updateView for its request URL.
                channelModal = (ChannelModal) getIntent().getSerializableExtra("channelModal");
                initWebView(channelModal.getLink());


            }
        }
    }

    /**
     * Reads the news fields into the shared newsModal and hands the UI work to the handler. When
     * success is not "1" message 0 is still sent, so the ads chain continues, but newsModal is not
     * filled by this response. A JSONException, such as a missing key, skips the message and so
     * also stops the ads request.
     */
    ResponseListener responseListenerNews = new ResponseListener() {//method for news
        @Override
        public void handleResponse(JSONObject Response) {
            try {
                if (Response.getString("success").equals("1")) {
                    JSONObject News = Response.getJSONObject("data").getJSONObject("News");
                    newsModal.setHeadnews(News.getString("headernews"));
                    newsModal.setFootnews(News.getString("footernews"));
                    newsModal.setColor(News.getString("color"));
                    newsModal.setTextcolor(News.getString("textcolor"));
                    newsModal.setFontfamity(News.getString("font_family"));
                    newsModal.setSpeedHeader(News.getString("speed_header"));
                    newsModal.setSpeedfooter(News.getString("speed_footer"));


                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(0);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Issues a GET to the channel's update-view URL on a background thread and reads its "success"
     * value. No onPostExecute is overridden, so that value never reaches the UI thread.
     */
    private void updateView() {
        new AsyncTask<Void, Void, String>() {
            String res;
            JSONObject result = null;

            @Override
            protected String doInBackground(Void... params) {
                JSONParser jsonParser = new JSONParser();
                result = jsonParser.makeHttpRequest(channelModal.getUpdateView(), "GET", new HashMap<String, String>());
                try {
                    res = result.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return res;
            }
        }.execute();
    }

    /**
     * For each ad, the inner loop runs over the "text" array and reads "color" and "background" at
     * the same index j, so both must be at least as long as "text". A shorter one throws
     * JSONException, which skips message 1, so updateView and the rotation never start.
     */
    ResponseListener responseListenerAds = new ResponseListener() {//method for ads
        @Override
        public void handleResponse(JSONObject Response) {
            try {
                Log.e("", "Response" + Response.toString());
                String success = Response.getString("success");
                if (success.equals("1"))//check its true or not
                {
                    JSONObject data = Response.getJSONObject("data");
                    JSONArray ads = data.getJSONArray("Ads");
                    // Entries from earlier ads are never cleared, so a second call to this
                    // listener would append after the existing ones and the rotation would keep
                    // showing the first 21.
                    for (int i = 0; i < ads.length(); i++) {

                        AdsModal adsModal = new AdsModal();
                        ArrayList<String> text = new ArrayList<String>();
                        ArrayList<String> color = new ArrayList<String>();
                        ArrayList<String> background = new ArrayList<String>();

                        JSONObject object = ads.getJSONObject(i);
                        JSONObject objectAds = object.getJSONObject("ads");
                        JSONArray jsonArrayText = objectAds.getJSONArray("text");
                        JSONArray jsonArrayColor = objectAds.getJSONArray("color");
                        JSONArray jsonArrayBackground = objectAds.getJSONArray("background");
                        Log.e("", "jsonArrayBackground" + jsonArrayBackground.toString());

                        for (int j = 0; j < jsonArrayText.length(); j++) {
                            Log.e("", "jsonArrayBackground.getString(j)" + jsonArrayBackground.getString(j));
                            text.add(jsonArrayText.getString(j));
                            textTitle.add(jsonArrayText.getString(j));
                            backgroundTitle.add(jsonArrayBackground.getString(j));
                            colorTitle.add(jsonArrayColor.getString(j));
                            color.add(jsonArrayColor.getString(j));
                            background.add(jsonArrayBackground.getString(j));
                        }
                        adsModal.setText(text);
                        adsModal.setColor(color);
                        adsModal.setBackground(background);
                        arrayList.add(adsModal);
                    }

                    // Message 1 is sent on both outcomes; after a failed response the lists stay
                    // empty and the rotation stops on its first run.
                    handler.sendEmptyMessage(1);
                } else {

                    handler.sendEmptyMessage(1);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument constructor as a field, so it is tied to the looper of the
     * thread that builds the activity. Messages 0 and 1 form the news → ads → rotation sequence.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    setNews();
                    // If setNews throws, for example on a color string Color.parseColor rejects,
                    // this line is not reached and no ads are requested.
                    new GetApiResponseAsync("GET", responseListenerAds, YoutubeIframeActivity.this, "Loading", "http://www.tvapi.example/api/getads").execute(new HashMap<String, String>());
                    break;
                case 1:
                    updateView();
                    setAdboxes();

                    break;
            }
        }
    };

    /**
     * Looks up every view that setNews and changeIt write to; all of them must exist in
     * activity_youtube_iframe.
     */
    private void setWidgets() {
        box1 = findViewById(R.id.box1);
        box2 = findViewById(R.id.box2);
        box3 = findViewById(R.id.box3);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);
        text7 = findViewById(R.id.text7);
        textN = findViewById(R.id.textN);
        MarqueeTextFooter = findViewById(R.id.MarqueeTextFooter);
        MarqueeTextHeader = findViewById(R.id.MarqueeTextHeader);

    }

    /**
     * Non-cancelable dialog whose only button dismisses it; the activity stays open with no
     * content loaded.
     */
    private void showAlertDialog(String Title, String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(Title);
        alertDialogBuilder.setMessage(Message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Header and footer share one text color and one background. The values are passed to
     * Color.parseColor as received, with no "#" prefix added, unlike the ad colors.
     * setSelected(true) is what lets a marquee TextView start scrolling.
     */
    private void setNews() {

        MarqueeTextFooter.setText(newsModal.getFootnews());
        MarqueeTextFooter.setTextColor(Color.parseColor(newsModal.getTextcolor()));
        MarqueeTextFooter.setBackgroundColor(Color.parseColor(newsModal.getColor()));
        MarqueeTextFooter.setSelected(true);
        MarqueeTextHeader.setText(newsModal.getHeadnews());
        MarqueeTextHeader.setTextColor(Color.parseColor(newsModal.getTextcolor()));
        MarqueeTextHeader.setBackgroundColor(Color.parseColor(newsModal.getColor()));
        MarqueeTextHeader.setSelected(true);

    }


    /**
     * loadData treats the string as HTML markup to render, not as a URL to navigate to, so the
     * channel's link value must itself be page content.
     */
    private void initWebView(String link) {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // On SDK levels above 7 plugin content is turned on; below that, setPluginState is not
        // called at all.
        if (Build.VERSION.SDK_INT > 7) {
            settings.setPluginState(WebSettings.PluginState.ON);

        }

        webview.loadData(link, "text/html", null);


    }


    /**
     * Calls WebView.onResume through reflection; any failure, such as the method not being found,
     * is only printed and the activity carries on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses WebView processing the same way; failures are printed and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad boxes' runnable, which reposts itself on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    // Cycles the ad boxes through three pages, switching every five seconds.
    private void setAdboxes() {

        // i is the page index and lives inside this one runnable, so each call to setAdboxes
        // starts its own cycle at page 0.
        Runnable runnable = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                try {
                    // With an empty list nothing is drawn and the runnable does not repost itself,
                    // so the rotation ends for good. With entries it shows page i, then advances i
                    // through 0, 1, 2, 0 …
                    if (textTitle.size()!=0) {
                        changeIt(i);
                        i++;
                        if (i > 2) {
                            i = 0;
                        }
                        handler.postDelayed(this, 5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A zero delay still queues the first page on the handler rather than drawing it inside
        // setAdboxes.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Page i shows entries 7*i through 7*i+6 in text1 to text7. For example, page 1 uses indices 7
     * to 13, so all three pages need at least 21 entries. Each color gets a "#" prefix before
     * parsing.
     */
    private void changeIt(int i) {

        // Any exception is swallowed and the views already set keep their new values. For example,
        // with 10 entries page 1 fills text1 to text3 from indices 7 to 9. The get(10) call then
        // throws, so text4 to text7 keep the previous page's values.
        try {
            if (i == 0) {
                text1.setText(textTitle.get(0));
                text1.setTextColor(Color.parseColor("#" + colorTitle.get(0)));
                text1.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(0)));
                text2.setText(textTitle.get(1));
                text2.setTextColor(Color.parseColor("#" + colorTitle.get(1)));
                text2.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(1)));
                text3.setText(textTitle.get(2));
                text3.setTextColor(Color.parseColor("#" + colorTitle.get(2)));
                text3.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(2)));
                text4.setText(textTitle.get(3));
                text4.setTextColor(Color.parseColor("#" + colorTitle.get(3)));
                text4.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(3)));
                text5.setText(textTitle.get(4));
                text5.setTextColor(Color.parseColor("#" + colorTitle.get(4)));
                text5.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(4)));
                text6.setText(textTitle.get(5));
                text6.setTextColor(Color.parseColor("#" + colorTitle.get(5)));
                text6.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(5)));
                text7.setText(textTitle.get(6));
                text7.setTextColor(Color.parseColor("#" + colorTitle.get(6)));
                text7.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(6)));

            } else if (i == 1) {
                text1.setText(textTitle.get(7));
                text1.setTextColor(Color.parseColor("#" + colorTitle.get(7)));
                text1.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(7)));
                text2.setText(textTitle.get(8));
                text2.setTextColor(Color.parseColor("#" + colorTitle.get(8)));
                text2.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(8)));
                text3.setText(textTitle.get(9));
                text3.setTextColor(Color.parseColor("#" + colorTitle.get(9)));
                text3.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(9)));
                text4.setText(textTitle.get(10));
                text4.setTextColor(Color.parseColor("#" + colorTitle.get(10)));
                text4.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(10)));
                text5.setText(textTitle.get(11));
                text5.setTextColor(Color.parseColor("#" + colorTitle.get(11)));
                text5.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(11)));
                text6.setText(textTitle.get(12));
                text6.setTextColor(Color.parseColor("#" + colorTitle.get(12)));
                text6.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(12)));
                text7.setText(textTitle.get(13));
                text7.setTextColor(Color.parseColor("#" + colorTitle.get(13)));
                text7.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(13)));

            } else if (i == 2) {
                text1.setText(textTitle.get(14));
                text1.setTextColor(Color.parseColor("#" + colorTitle.get(14)));
                text1.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(14)));
                text2.setText(textTitle.get(15));
                text2.setTextColor(Color.parseColor("#" + colorTitle.get(15)));
                text2.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(15)));
                text3.setText(textTitle.get(16));
                text3.setTextColor(Color.parseColor("#" + colorTitle.get(16)));
                text3.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(16)));
                text4.setText(textTitle.get(17));
                text4.setTextColor(Color.parseColor("#" + colorTitle.get(17)));
                text4.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(17)));
                text5.setText(textTitle.get(18));
                text5.setTextColor(Color.parseColor("#" + colorTitle.get(18)));
                text5.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(18)));
                text6.setText(textTitle.get(19));
                text6.setTextColor(Color.parseColor("#" + colorTitle.get(19)));
                text6.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(19)));
                text7.setText(textTitle.get(20));
                text7.setTextColor(Color.parseColor("#" + colorTitle.get(20)));
                text7.setBackgroundColor(Color.parseColor("#" + backgroundTitle.get(20)));
            }
        } catch (Exception e) {

        }
    }
}
