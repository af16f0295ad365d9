// Stand-in for com.pushwoosh.notification.NotificationServiceExtension of the Pushwoosh SDK (not served by
// any registry here). As in the SDK, an arriving push goes to the extension class named by the manifest
// meta-data com.pushwoosh.notification_service_extension; when it does not handle the push, the factory named
// by com.pushwoosh.notification_factory builds the notification. deliverPush is the entry point for a push.
package com.pushwoosh.notification;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class NotificationServiceExtension {

    private Context mApplicationContext;

    public static void deliverPush(Context context, Bundle pushBundle) {
        Context appContext = context.getApplicationContext();
        NotificationServiceExtension extension = (NotificationServiceExtension) create(appContext,
                "com.pushwoosh.notification_service_extension", NotificationServiceExtension.class);
        extension.mApplicationContext = appContext;
        extension.handleMessage(pushBundle);
    }

    public final void handleMessage(Bundle pushBundle) {
        PushMessage message = new PushMessage(pushBundle);
        if (!onMessageReceived(message)) {
            PushwooshNotificationFactory factory = (PushwooshNotificationFactory) create(mApplicationContext,
                    "com.pushwoosh.notification_factory", PushwooshNotificationFactory.class);
            factory.mApplicationContext = mApplicationContext;
            ((NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify((int) System.currentTimeMillis(), factory.onGenerateNotification(message));
        }
    }

    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected boolean isAppOnForeground() {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) mApplicationContext
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(mApplicationContext.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected final Context getApplicationContext() {
        return mApplicationContext;
    }

    private static Object create(Context context, String metaDataKey, Class<?> defaultClass) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String className = metaData == null ? null : metaData.getString(metaDataKey);
            return (className == null ? defaultClass : Class.forName(className)).newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
