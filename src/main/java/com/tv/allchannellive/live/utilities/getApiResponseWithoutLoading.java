/*
 * Runs the same request and reply path as GetApiResponseAsync but shows no progress dialog.
 */
package com.tv.allchannellive.live.utilities;

import android.content.Context;

/**
 * GetApiResponseAsync without the progress dialog.
 */
public class getApiResponseWithoutLoading extends GetApiResponseAsync {

    public getApiResponseWithoutLoading(String method, ResponseListener listener, Context context, String message, String url) {
        super(method, listener, context, message, url);
    }

    /**
     * Skipping the superclass step leaves progressDialog null, which onPostExecute checks before
     * dismissing.
     */
    @Override
    protected void onPreExecute() {
    }
}
