/*
 * Keeps the given Context and asks ConnectivityManager afresh on each call, so the answer reflects
 * that moment.
 */
package com.edu.dgdiary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether an active network is connected.
 */
public class NetworkStatus {

    private Context mContext;

    public NetworkStatus(Context context) {
        mContext = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Null when no network is active, giving false; a network that is still connecting is not
        // yet connected, so that also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
