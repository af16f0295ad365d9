// Stand-in for com.pushwoosh.Pushwoosh of the Pushwoosh SDK (not served by any registry here).
// Registration makes the push token locally (app id meta-data + a random UUID, kept across runs) and
// reports success on the main thread. Pushes reach the app through NotificationServiceExtension.deliverPush.
package com.pushwoosh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import java.util.UUID;

public class Pushwoosh {

    private static Pushwoosh sInstance;

    private final Context mContext;

    private Pushwoosh(Context context) {
        mContext = context;
    }

    public static synchronized Pushwoosh getInstance() {
        if (sInstance == null) {
            try {
                sInstance = new Pushwoosh((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    public void registerForPushNotifications(final Callback<String, Exception> callback) {
        SharedPreferences prefs = mContext.getSharedPreferences("com.pushwoosh", Context.MODE_PRIVATE);
        String token = prefs.getString("pw_token", null);
        if (token == null) {
            token = getAppId() + ":" + UUID.randomUUID();
            prefs.edit().putString("pw_token", token).apply();
        }
        final Result<String, Exception> result = Result.fromData(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.process(result);
            }
        });
    }

    private String getAppId() {
        try {
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.pushwoosh.appid");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
