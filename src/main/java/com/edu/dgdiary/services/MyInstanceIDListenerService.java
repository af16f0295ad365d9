/*
 * Reacts to the instance-ID service reporting a refreshed registration token by starting
 * RegistrationIntentService, which fetches the new token and broadcasts completion.
 */
package com.edu.dgdiary.services;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Used for gcm registration
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        Log.e("", "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
