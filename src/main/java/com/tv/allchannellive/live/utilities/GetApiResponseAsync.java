package com.tv.allchannellive.live.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the request in the background with the first params map and hands the parsed reply to the
 * listener on the main thread. A progress dialog with the message shows while it runs.
 */
public class GetApiResponseAsync extends AsyncTask<HashMap<String, String>, Void, JSONObject> {

    String method;
    ResponseListener listener;
    Context context;
    String message;
    String url;
    ProgressDialog progressDialog;

    public GetApiResponseAsync(String method, ResponseListener listener, Context context, String message, String url) {
        this.method = method;
        this.listener = listener;
        this.context = context;
        this.message = message;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(HashMap<String, String>... params) {
        return new JSONParser().makeHttpRequest(url, method, params[0]);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        listener.handleResponse(response);
    }
}
