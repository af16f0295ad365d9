package com.edu.dgdiary.utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the app's single Volley request queue.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        // As Volley.newRequestQueue builds it, less its HttpClient fallback (absent on this host); the JSON of a
        // query goes percent-encoded (the JVM's HTTP stack sends it raw, which the server cannot parse).
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> {
            int i = url.indexOf("json=") + 5;
            return i < 5 ? url : url.substring(0, i) + Uri.encode(url.substring(i));
        })));
        mRequestQueue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
