package com.tv.allchannellive.live.utilities;

import org.json.JSONObject;

/**
 * Callback that receives a parsed JSON response; ChannelActivity implements it to fill its channel
 * list.
 */
public interface ResponseListener {

    public void handleResponse(JSONObject Response);
}
