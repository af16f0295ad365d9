/*
 * Fetches a registration token from the instance-ID service on the intent worker thread and
 * announces the result through a local GCM_REGISTRATION_COMPLETED broadcast. It is started when
 * the token refreshes. The token value is not passed on or stored here; listeners only learn that
 * the attempt ended.
 */
package com.edu.dgdiary.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.edu.dgdiary.utils.Ddiarypreference;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService Token";

    public RegistrationIntentService() {
        super(TAG);
    }

    public RegistrationIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Ddiarypreference.GET_INSTANCE(RegistrationIntentService.this);

        try
        {
            // Locks on the static TAG string, so only one token request runs at a time across
            // instances of this class.
            synchronized (TAG) {
                String token = InstanceID.getInstance(this).getToken("YOUR_GCM_SENDER_ID", "GCM", null);

                // Both branches send the same broadcast, so receivers cannot tell an empty token
                // from a real one.
                if (token.equalsIgnoreCase("") || token == null)
                {
                    Intent registrationComplete = new Intent("GCM_REGISTRATION_COMPLETED");

                    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
                }
                else
                {
                    Log.e(TAG, "Token received");
                    Intent registrationComplete = new Intent("GCM_REGISTRATION_COMPLETED");

                    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
                }
            }
        } catch (Exception e) {
            // On failure no broadcast is sent, so listeners waiting for completion hear nothing.
            Log.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
