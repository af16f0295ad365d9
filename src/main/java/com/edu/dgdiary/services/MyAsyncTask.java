/*
 * Posts a JSON payload to a service URL on a background thread and returns the reply, with its
 * tag, on the main thread. The JSON is wrapped as a single "json" entry, and the string form of
 * that ContentValues is what gets sent. A failed request gives null from the connection helper,
 * while an exception here gives the string "Error". Either result reaches processFinish with the
 * tag unchanged, so one delegate can tell several requests apart.
 */
package com.edu.dgdiary.services;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.edu.dgdiary.utils.DdiaryUrlconnection;

import org.json.JSONObject;

public class MyAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * Must be non-null before the task runs, since onPostExecute calls it unconditionally.
     */
    public AsyncResponse delegate = null;
    JSONObject jsonObject;
    String serviceUrl, tag;

    public interface AsyncResponse {
        void processFinish(String output, String tag);
    }

    public MyAsyncTask(AsyncResponse delegate, JSONObject jsonObject, String serviceUrl, String tag) {
        this.delegate = delegate;
        this.jsonObject = jsonObject;
        this.serviceUrl = serviceUrl;
        this.tag = tag;
        Log.e("SERVICE URL", "" + serviceUrl);
        Log.e("PERAMETERS", "" + jsonObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        String response = "";
        try {
            DdiaryUrlconnection mDdiaryUrlconnection = new DdiaryUrlconnection();

            ContentValues nvp = new ContentValues();
            nvp.put("json", String.valueOf(jsonObject));

            // The request body is the ContentValues string form of the one json key, not the raw
            // JSON text.
            response = mDdiaryUrlconnection.mEstablishConnectionNotify(serviceUrl, String.valueOf(nvp));

            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERRR", "" + e.getMessage());
            response = "Error";
        }

        return response;
    }

    @Override
    protected void onPostExecute(String s) {

        if (s != null) {

            Log.e("RESULT_MYASYNC", s);
        }
        // s is null when the connection helper caught a failure; the delegate receives it as is.
        delegate.processFinish(s, tag);
    }
}
