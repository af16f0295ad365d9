/*
 * Handles an alarm broadcast by posting a notification with the alarm's message. It then removes
 * the alarm's id from a comma-separated id list kept in the "pos" preferences. Tapping the
 * notification opens SplashScreen, and that intent fires only once. The list is rewritten only
 * when one of its entries matches ALARM_ID, ignoring case.
 */
package com.edu.dgdiary.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.R;

import java.util.Random;

public class NotificationButtonReceiver extends BroadcastReceiver {

    private static String TAG = NotificationButtonReceiver.class.getSimpleName();
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    SharedPreferences sharedpreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "alarm" + intent.getStringExtra("ALARM_MSG") + " " + intent.getStringExtra("ALARM_ID"));
        Log.e(TAG, "Class Called--->" + TAG);

        sharedpreferences = context.getSharedPreferences("pos", Context.MODE_PRIVATE);


        showNotification(intent.getStringExtra("ALARM_MSG"), context);

        String notificationIds = sharedpreferences.getString("notify_id", "");
        Log.e("notification list  id", "" + notificationIds);
        String notifiyid = intent.getStringExtra("ALARM_ID");


        // An empty stored list is left alone; splitting it would give one empty entry.
        if (!notificationIds.isEmpty()) {

            String ids[] = notificationIds.split(",");

            for (int j = 0; j < ids.length; j++) {

                if (ids[j].equalsIgnoreCase(notifiyid)) {

                    // The leading comma lets the first id match the ",id," pattern like any other,
                    // and substring(1) drops it again. Example: list "3,7,9," with id 7 becomes
                    // ",3,7,9,", then ",3,9,", then "3,9,". An id is removed only where a comma
                    // follows it.
                    notificationIds = ("," + notificationIds).replace("," + notifiyid + ",", ",").substring(1);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("notify_id", notificationIds);
                    editor.commit();

                }
            }
        }
    }

    private void showNotification(String alarmMsg, Context context) {

        Intent mainIntent = new Intent(context, SplashScreen.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("student_id", "");

        // A random number from 1 to 50 serves as both the notification id and the PendingIntent
        // request code; two alarms that draw the same number replace each other's notification.
        int notifyID = new Random().nextInt(50) + 1;

        Bitmap mIconPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_dd_app_icon_notification);

        // FLAG_ONE_SHOT lets the tap intent fire once; the request code keeps it apart from other
        // alarms' intents.
        PendingIntent pIntent = PendingIntent.getActivity(context, notifyID, mainIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        mBuilder = new NotificationCompat.Builder(context, "fcm_default_channel")
                .setLargeIcon(mIconPhoto)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setColor(context.getResources().getColor(R.color.app_blue))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText(alarmMsg)
                .setSound(notification);

        mBuilder.setContentIntent(pIntent);
        mBuilder.setAutoCancel(true);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from Android O on; the builder's channel id must match the one created
        // here, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "fcm_default_channel";
            String channelName = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        mNotificationManager.notify(notifyID, mBuilder.build());


    }

}
