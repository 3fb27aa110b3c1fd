/*
 * Plays one channel's stream in a VideoView, with scrolling news bars, rotating text ad boxes and
 * a grid of other channels that opens over the video. onCreate reads the chosen channel and the
 * channel list from the intent, starts the player, pings the channel's update-view address in the
 * background and requests news. The news listener fills newsModal and posts message 0 to handler;
 * handler shows the news if the channel allows it and then requests ads. The ads listener fills
 * the shared title, color and background lists and posts message 1, which starts the ad rotation
 * if the channel allows it. Picking a grid cell opens the YouTube activity or a fresh copy of this
 * one, then finishes this instance.
 */
package com.tv.allchannellive.live;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.tv.allchannellive.live.adapters.ChannelAdapterSingleRow;
import com.tv.allchannellive.live.beans.AdsModal;
import com.tv.allchannellive.live.beans.ChannelModal;
import com.tv.allchannellive.live.beans.NewsModal;
import com.tv.allchannellive.live.utilities.JSONParser;
import com.tv.allchannellive.live.utilities.ResponseListener;
import com.tv.allchannellive.live.utilities.Utilities;
import com.tv.allchannellive.live.utilities.getApiResponseWithoutLoading;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalVideoActivity extends AppCompatActivity {

    VideoView videoview;
    ProgressDialog pDialog;
    ChannelModal channelModal = null;
    /**
     * Replaced with the selected channel's link in onCreate before initPlayer parses it into a
     * Uri.
     */
    String VideoURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp" ;
    /**
     * Filled by responseListenerNews and read by setNews, both on the handler's path, so setNews
     * only sees values after the news reply.
     */
    NewsModal newsModal = new NewsModal();
    Context context = this;
    AdsModal adsModal1;
    /**
     * Receives one AdsModal per entry of the ads reply; the rotation reads the flat lists below
     * rather than this list.
     */
    ArrayList<AdsModal> arrayList = new ArrayList<>();
    /**
     * textTitle, colorTitle and backgroundTitle are parallel lists that grow together across all
     * ads, so index k in each describes the same box entry; changeIt reads indexes 0 to 20.
     */
    ArrayList<String> textTitle = new ArrayList<>();
    ArrayList<String> colorTitle = new ArrayList<>();
    ArrayList<String> backgroundTitle = new ArrayList<>();
    /**
     * text1 to text7 are the seven ad boxes that each rotation page fills.
     */
    TextView text1,text2,text3,text4,text5,text6,text7,textN;
    TextView MarqueeTextFooter, MarqueeTextHeader;
    LinearLayout box1,box2,box3;
    ChannelAdapterSingleRow adapter;
    GridView grdMenu;
    /**
     * Passed on to whichever activity opens next, so the grid keeps the same channels across
     * channel switches.
     */
    ArrayList<ChannelModal>channelArrayList=null;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_video);

        /**
         * calling grid view object
         */
        grdMenu= findViewById(R.id.grdMenu);

        // Views are looked up before any request starts, so setNews and changeIt find them when
        // the handler messages arrive.
        setWidgets();

        // checks internet connection
        if(!Utilities.isOnline(context)){

            // When offline only this alert appears; the player, grid adapter, listeners and
            // network requests are not set up at all.
            showAlertDialog("Alert", "Please check internet connection.");

        }

        else {

            if (getIntent() != null) {
                // Both extras are read as Serializable; channelModal must be present because its
                // link is read right away and handler reads its news and ads flags later.
                channelModal = (ChannelModal) getIntent().getSerializableExtra("channelModal");
                channelArrayList= (ArrayList<ChannelModal>) getIntent().getSerializableExtra("list");
                VideoURL = channelModal.getLink();

                /**
                 * set Channel Adapter Class
                 */
                adapter=new ChannelAdapterSingleRow(this,channelArrayList,getResources());
                grdMenu.setAdapter(adapter);
            }


            // Find the VideoView in the layout
            videoview = findViewById(R.id.VideoView);

            // onCreate already runs on the UI thread, so runOnUiThread runs initPlayer at once,
            // before updateView and the news request.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initPlayer();
                }
            });

            // Runs in the background and does not hold up the news request that follows.
            updateView();

            // The news reply sends message 0, which shows the news and fetches the ads.
            new getApiResponseWithoutLoading("GET", responseListenerNews, NormalVideoActivity.this, "Loading", "http://www.tvapi.example/api/getnews").execute(new HashMap<String, String>());

//         ----------------------- GRID VIEW Click Listener -----------------------

            grdMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() { //gridview listener click action
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter was built from this same list, so position picks the channel
                    // shown in the tapped cell.
                    ChannelModal item = channelArrayList.get(position);
                    grdMenu.setVisibility(View.GONE);

                    // The type match is exact and case-sensitive; any other type reopens this
                    // activity with the new channel. Both branches pass the full list and finish
                    // this instance, so Back from the new screen does not return here.
                    if(item.getType().equals("youtube")) {
                        Intent intent = new Intent(NormalVideoActivity.this, YoutubeIframeActivity.class);
                        intent.putExtra("list", channelArrayList);
                        intent.putExtra("channelModal", item);
                        startActivity(intent);
                        finish();

                    }else {
                        Intent intent = new Intent(NormalVideoActivity.this, NormalVideoActivity.class);
                        intent.putExtra("channelModal", item);
                        intent.putExtra("list", channelArrayList);
                        startActivity(intent);
                        finish();
                    }
                }
            });


            // Returning true consumes the touch, so the VideoView's own touch handling, including
            // click detection from touches, does not run; each touch just shows the grid scrolled
            // to its first channel.
            videoview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    grdMenu.setSelection(0);
                    grdMenu.setVisibility(View.VISIBLE);
                    return true;
                }
            });



            // Besides showing the grid, moves focusability from the video to the grid so key
            // navigation can enter it.
            videoview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    grdMenu.setVisibility(View.VISIBLE);
                    grdMenu.setSelection(0);
                    grdMenu.setFocusable(true);
                    videoview.setFocusable(false);
                }
            });

        }

    }

    /**
     * Shows a progress dialog until the stream is prepared, attaches a media controller and sets
     * the URI. The listeners are attached after the try block, so they are in place even if setup
     * threw.
     */
    private void initPlayer() {

        try {
            // Create a progressbar
            pDialog = new ProgressDialog(this);
            // Only this themed dialog is kept; it is the instance the prepared, error and info
            // listeners show and dismiss.
            pDialog = new ProgressDialog(this, R.style.MyTheme);
            // The later setCancelable(true) is the one that takes effect, so Back can dismiss the
            // dialog while the stream loads.
            pDialog.setCancelable(false);
            // Set progressbar indeterminate false

            pDialog.setIndeterminate(false);
            // Show progressbar
            pDialog.setCancelable(true);

            pDialog.show();

            // Create a media controller
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);

            // Get the URL from String VideoURL
            Uri video = Uri.parse(VideoURL);

            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            pDialog.dismiss();
            e.printStackTrace();
        }

        videoview.requestFocus();
        // When the video file ready for playback.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Playback starts only once the media player reports it is prepared, and the loading
            // dialog closes at that moment.
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                pDialog.dismiss();
                videoview.start();
            }
        });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog or call a completion listener; the screen simply stays without video.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (pDialog != null)
                    pDialog.dismiss();

                return true;
            }
        });

        // Reopens the dialog while the player stalls to buffer and closes it when buffering ends;
        // other info codes are ignored but still reported as handled.
        videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    pDialog.show();

                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    pDialog.dismiss();

                }
                return true;
            }
        });

    }

    /**
     * Sends a GET to the channel's update-view address off the UI thread in doInBackground; only
     * the reply's success field is read, and there is no onPostExecute to act on it.
     */
    private void updateView() {

        new AsyncTask<Void, Void, String>() {
            JSONObject result = null;
            String res;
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
     * The color strings go straight to Color.parseColor, so the reply must already give them in a
     * form it accepts, such as a leading '#', unlike the ad colors, which get '#' prepended; an
     * unparseable value throws an uncaught IllegalArgumentException.
     */
    private void setNews() {

        MarqueeTextFooter.setText(newsModal.getFootnews());
        MarqueeTextFooter.setTextColor(Color.parseColor(newsModal.getTextcolor()));
        MarqueeTextFooter.setBackgroundColor(Color.parseColor(newsModal.getColor()));
        // A TextView only scrolls as a marquee while selected, so both bars are selected after
        // their text is set.
        MarqueeTextFooter.setSelected(true);

        MarqueeTextHeader.setText(newsModal.getHeadnews());
        MarqueeTextHeader.setTextColor(Color.parseColor(newsModal.getTextcolor()));
        MarqueeTextHeader.setBackgroundColor(Color.parseColor(newsModal.getColor()));
        MarqueeTextHeader.setSelected(true);
        // Draws the header bar above its siblings so the video or grid does not cover it.
        MarqueeTextHeader.bringToFront();

    }

    /**
     * Builds a non-cancelable dialog, so only the OK button closes it.
     */
    private void showAlertDialog(String Title, String Message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(Title);
        alertDialogBuilder
                .setMessage(Message)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }


    /**
     * Created on the main thread with the activity, so handleMessage runs on the UI thread and can
     * touch views. Message 0 follows the news reply, 1 the ads reply, and any other code, such as
     * the 3 sent on an ads parse error, shows the connection alert.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:

                    // The news bars are updated only for a Y flag, compared without case, but the
                    // ads request below is made in both cases.
                    if (channelModal.getShownews().equalsIgnoreCase("Y")) {

                        setNews();
                    }

                    // Requesting ads only after the news reply makes the two replies arrive in
                    // order.
                    new getApiResponseWithoutLoading("GET",  responseListenerAds, NormalVideoActivity.this, "Loading Ads.", "http://www.ads-api.example/api/getads").execute(new HashMap<String, String>());

                    break;


                case 1:

                    // Each message 1 with a Y flag starts a new rotation runnable on this handler.
                    if (channelModal.getShowads().equalsIgnoreCase("Y")) {

                        setAdboxes();
                    }

                    break;


                default: showAlertDialog("Alert", "Please check internet connection.");
                    break;
            }
        }
    };

    /**
     * A success value of "1" copies all seven news fields; a missing key throws JSONException and
     * no message is sent, so neither news nor ads appear. Any other success value also sends 0, so
     * the ads request is still made while newsModal keeps what it held.
     */
    ResponseListener responseListenerNews = new ResponseListener() {
        @Override
        public void handleResponse(JSONObject Response) {

            JSONObject data;

            try {
                String success = Response.getString("success");
                if (success.equals("1")) {

                    data = Response.getJSONObject("data");
                    JSONObject News = data.getJSONObject("News");

                    newsModal.setHeadnews(News.getString("headernews"));
                    newsModal.setFootnews(News.getString("footernews"));
                    newsModal.setColor(News.getString("color"));
                    newsModal.setTextcolor(News.getString("textcolor"));
                    newsModal.setFontfamity(News.getString("font_family"));
                    newsModal.setSpeedHeader(News.getString("speed_header"));
                    newsModal.setSpeedfooter(News.getString("speed_footer"));

                    handler.sendEmptyMessage(0);

                }

                else {
                    handler.sendEmptyMessage(0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Each ad's text, color and background arrays are read at the same index j, so color and
     * background must be at least as long as text. Example: two ads with 7 and 14 texts give 21
     * flat entries, indexes 0 to 6 from the first and 7 to 20 from the second, exactly filling the
     * three pages.
     */
    ResponseListener responseListenerAds = new ResponseListener() {
        @Override
        public void handleResponse(JSONObject Response) {

            JSONObject data;

            try {
                String success = Response.getString("success");
                if (success.equals("1")) {

                    data = Response.getJSONObject("data");
                    JSONArray ads = data.getJSONArray("Ads");

                    for (int i = 0; i < ads.length(); i++) {

                        AdsModal adsModal = new AdsModal();

                        ArrayList<String> text = new ArrayList<>();
                        ArrayList<String> color = new ArrayList<>();
                        ArrayList<String> background = new ArrayList<>();

                        JSONObject object = ads.getJSONObject(i);
                        JSONObject objectAds = object.getJSONObject("ads");
                        JSONArray jsonArrayText = objectAds.getJSONArray("text");
                        JSONArray jsonArrayColor = objectAds.getJSONArray("color");
                        JSONArray jsonArrayBackground = objectAds.getJSONArray("background");

                        for (int j = 0; j < jsonArrayText.length(); j++){

                            textTitle.add(jsonArrayText.getString(j));
                            backgroundTitle.add(jsonArrayBackground.getString(j));
                            colorTitle.add(jsonArrayColor.getString(j));

                            text.add(jsonArrayText.getString(j));
                            color.add(jsonArrayColor.getString(j));
                            background.add(jsonArrayBackground.getString(j));

                        }

                        adsModal.setText(text);
                        adsModal.setColor(color);
                        adsModal.setBackground(background);

                        arrayList.add(adsModal);

                    }

                    handler.sendEmptyMessage(1);

                }

                else {
                    handler.sendEmptyMessage(1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Routes parse errors to the handler's default branch, which shows the connection
                // alert.
                handler.sendEmptyMessage(3);
            }

        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad boxes' runnable, which reposts itself on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    // Cycles the ad boxes through three pages, one every five seconds
    private void setAdboxes() {

        // i is the page shown next and wraps 0, 1, 2, 0. The runnable reposts itself only while
        // textTitle has entries, so if the lists are empty on the first run, the rotation stops
        // and nothing restarts it.
        final Runnable runnable = new Runnable() {

            int i = 0;
            public void run() {
                try {

                    if (textTitle.size() != 0) {

                        changeIt(i);
                        i++;
                        if(i > 2){
                            i = 0;
                        }
                    handler.postDelayed(this, 5000);

                }     }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A zero delay shows the first page at once instead of after five seconds.
        handler.postDelayed(runnable, 0);




    }

    /**
     * Page i fills boxes text1 to text7 from indexes 7i to 7i+6, e.g. page 1 reads 7 to 13. The ad
     * colors are stored without '#', which is prepended here. Any exception, such as an index past
     * the list size or a bad color, ends the update silently: with 10 entries, page 1 sets text1
     * to text3 from 7 to 9, then get(10) throws and text4 to text7 keep their earlier contents.
     */
    private void changeIt(int i) {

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
        }
        catch (Exception e){

        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();

    }
}
