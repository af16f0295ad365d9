/*
 * Holds permission names with their request codes and checks or routes permission requests for one
 * context. requestPermission does not ask the system itself; it hands the request to the listener,
 * along with whether Android advises showing a rationale first.
 */
package com.edu.dgdiary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.edu.dgdiary.Listeners.OnPermissionRequestListener;

public class PermissionManager  {

    /**
     * Each request code pairs with the permission string after it; READ_CONTACTS has no code here.
     */
    public static final int PERMISSION_READ_REQUEST_CODE = 100;
    public static final String PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final int PERMISSION_WAKE_LOCK_CODE = 110;
    public static final String PERMISSION_WAKE_LOCK = Manifest.permission.WAKE_LOCK;

    public static final int PERMISSION_GET_ACCOUNT_REQUEST_CODE = 120;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;

    public static final int PERMISSION_PHONE_REQUEST_CODE = 50;
    public static final String PERMISSION_PHONE = Manifest.permission.CALL_PHONE;

    public static final int PERMISSION_LOCATION_REQUEST_CODE = 60;
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    public static final int PERMISSION_STORAGE_REQUEST_CODE = 70;
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static final int PERMISSION_READ_PHONE_STATES_REQUEST_CODE = 130;
    public static final String PERMISSION_READ_PHONE_STATES = Manifest.permission.READ_PHONE_STATE;

    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;

    private Context mContext;
    private OnPermissionRequestListener mOnPermissionRequestListener;

    public PermissionManager(Context context, OnPermissionRequestListener listener) {
        this.mContext = context;
        this.mOnPermissionRequestListener = listener;
    }

    /**
     * True only when checkSelfPermission returns PERMISSION_GRANTED; the double negation is the
     * same as a direct equality test.
     */
    public boolean isPermissionGranted(String permission) {
        return !(ContextCompat.checkSelfPermission(mContext, permission)
                != PackageManager.PERMISSION_GRANTED);

    }

    public void requestPermission(String permission, int requestCode) {

        // The stored context is cast to Activity, so this call needs a manager built with an
        // Activity, and any other context throws ClassCastException.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)
                mContext, permission)) {
            // Both branches pass the same permission and code; only the rationale flag differs.
            mOnPermissionRequestListener.onPermissionRequest(permission, true, requestCode);
        } else {
            mOnPermissionRequestListener.onPermissionRequest(permission, false, requestCode);
        }


    }


}
