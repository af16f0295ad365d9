// Stand-in for com.pushwoosh.notification.PushwooshNotificationFactory of the Pushwoosh SDK (not served
// by any registry here): builds the notification shown for a push the extension did not handle itself.
package com.pushwoosh.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class PushwooshNotificationFactory {

    private static final String CHANNEL_ID = "pushwoosh";

    Context mApplicationContext;

    public Notification onGenerateNotification(PushMessage message) {
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getHeader())
                .setContentText(message.getMessage())
                .setLargeIcon(getLargeIcon(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }

    protected Bitmap getLargeIcon(PushMessage message) {
        return null;
    }

    protected final Context getApplicationContext() {
        return mApplicationContext;
    }
}
