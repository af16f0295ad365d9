/*
 * Handles incoming push messages. Each message is posted to the main thread, where its "u" payload
 * is parsed into a title, message, subtitle and attachment, and a system notification is shown;
 * when the attachment name ends in an image extension, a downloaded big picture is added. After
 * posting, an AsyncTask sends the parent id and the last sync time to
 * StaticUtils.NOTICECOUNTSTATUS. Its response drives per-child counters kept through
 * Ddiarypreference, a notification table in DgDiaryDataBase capped at 50 rows, local broadcasts
 * and the launcher badge. The fields mDDPref, jsonObjNoticeCount and studentId_array are set in
 * handlePush and read later by NoticeStatus, so handlePush must run before the task does. The
 * server's lastSyncTime is stored under "TimeStoreCount"/"dateTime" and sent back with the next
 * push.
 */
package com.edu.dgdiary.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.NotificationStatus;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.google.gson.Gson;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the push library's notification extension, whose onMessageReceived callback is where
 * this class's whole flow starts.
 */
public class NotificationServiceSample extends NotificationServiceExtension {
    private static final String TAG = "MyGcmListenerService";
    public static String lastTime = "";
    private Ddiarypreference mDDPref;
    public static ArrayList<String> notice_id = new ArrayList<>();
    /**
     * Buffer size in bytes (4096), used both for the buffered streams around the picture download
     * and for the chunk array in copy.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;
    /**
     * Request body for the notice-count call. handlePush rebuilds it with parentId and
     * lastSyncTime, and NoticeStatus.doInBackground reads it later, so a second push handled
     * before that read can replace it.
     */
    private JSONObject jsonObjNoticeCount;
    public static ArrayList<NotificationStatus> notificationstatus;
    public static ArrayList<ArrayList<String>> allAlert;
    /**
     * Reset in handlePush and cleared at the start of each successful response. Ten strings are
     * appended per child, the childId followed by nine category counts, and the badge total is
     * summed over all of them.
     */
    ArrayList<String> studentId_array;
    /**
     * Notice type keys passed to alertShow, which compares them with equalsIgnoreCase, so the
     * value "Contact" also matches a lowercase type.
     */
    String photos = "photos";
    String clubs = "clubs";
    String competitionsInterS = "competitionsInter";
    String competitionsIntraS = "competitionsIntra";
    String documents = "documents";
    String extras = "extras";
    String timetable = "timetable";
    String calender = "calender";
    String contact = "Contact";
    /**
     * Thread policy that permits everything. handlePush installs it on the main thread so the
     * picture download in the five-argument sendNotification can do network I/O there.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();


    @Override
    public boolean onMessageReceived(final PushMessage message) {
        Log.d("MyGcmListenerService", "NotificationService.onMessageReceived:--->" + " " + message.toJson().toString());
        // Both branches post handlePush to the main looper, so the message is always handled later
        // on the main thread, whether or not the app is in the foreground; the Runnable captures
        // the message object.
        if (isAppOnForeground()) {
            new Handler(getApplicationContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "If Part");
                    handlePush(message);
                }
            });
        } else {
            Log.e(TAG, "Else Part");
            new Handler(getApplicationContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "If Part");
                    handlePush(message);
                }
            });

        }

        // True is returned for every message as soon as the work is queued, before handlePush has
        // run.
        return true;
    }

    /**
     * Parses the push payload and chooses which notification variant to show. Any JSONException,
     * such as a missing title, message, subtitle or attachment key, is caught and logged, so no
     * notification is posted and no count request is sent.
     */
    private void handlePush(PushMessage message) {
        // Since O is above LOLLIPOP, the condition holds on API 21 and higher. The permissive
        // policy is applied to the current thread, which here is the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StrictMode.setThreadPolicy(policy);
        }
        // mDDPref and the shared collections are set up first because the savers and the
        // NoticeStatus callbacks read these fields later.
        mDDPref = Ddiarypreference.GET_INSTANCE(getApplicationContext());
        studentId_array = new ArrayList<>();
        allAlert = new ArrayList<ArrayList<String>>();
        jsonObjNoticeCount = new JSONObject();
        try {
            // The stored sync time is an empty string until something has been saved.
            // NoticeStatus.onPostExecute overwrites it with the server's lastSyncTime.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("TimeStoreCount", Context.MODE_PRIVATE);
            String currentTime = pref.getString("dateTime", "");
            jsonObjNoticeCount.put("parentId", mDDPref.sGetParentId());
            jsonObjNoticeCount.put("lastSyncTime", currentTime);
            Log.e("currentTime", "" + currentTime);
            Log.e(TAG, "Message Array------>" + message.toJson());
            // The "u" value is itself a JSON string, so it is parsed a second time to reach the
            // custom fields.
            JSONObject msg_arr = new JSONObject(message.toJson().getString("u"));
            String title = msg_arr.getString("title");
            String messageText = msg_arr.getString("message");
            String sub_title = msg_arr.getString("subtitle");
            String attachement_name = msg_arr.getString("attachment");
            Log.e(TAG, "Banner------>" + attachement_name);
            Log.e("msg_arr", title + messageText + sub_title + attachement_name);
            String json = new Gson().toJson(notificationstatus);

            // The suffix test is case-sensitive. "banner.png" takes the picture path, while
            // "banner.PNG" or an empty attachment falls back to the plain notification.
            if (attachement_name.endsWith(".jpg") || attachement_name.endsWith(".jpeg") || attachement_name.endsWith(".png")) {
                sendNotification(title, messageText, sub_title, message, attachement_name);
            } else {
                sendNotification(title, messageText, sub_title, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Create and show a simple notification for the received push message.
     *
     * @param message text shown as the notification content.
     */
    private void sendNotification(String title, String message, String sub_title, PushMessage pushMessage) {
        // Tapping the notification opens SplashScreen. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing SplashScreen instance in the task.
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random locRandom = new Random();
        int mMax = 9999;
        // nextInt(9999) yields 0 to 9998. The value serves both as the PendingIntent request code
        // and as the notification id, so each posted notification usually gets its own id and its
        // own one-shot intent instead of updating an earlier one.
        final int randomNumber = locRandom.nextInt(mMax);

        Bitmap launcherIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_dd_app_icon_notification);

        final String channelId = "fcm_default_channel";

        // FLAG_ONE_SHOT lets the PendingIntent be sent only once. The random request code keeps it
        // from matching an earlier notification's intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), randomNumber, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setLargeIcon(launcherIcon)
                .setColor(getApplicationContext().getResources().getColor(R.color.app_blue))
                .setContentTitle(title).setSubText(sub_title).setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating the same channel id again does
        // not add a second channel, so calling this for each message keeps the builder's channel
        // id valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(randomNumber /* ID of notification */, builder.build());
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TimeStoreCount", Context.MODE_PRIVATE);
        String currentTime = pref.getString("dateTime", "");
        // The count request starts only after the notification is posted, and it uses whatever
        // jsonObjNoticeCount holds when doInBackground runs.
        NoticeStatus noticeStatus = new NoticeStatus(pushMessage);
        noticeStatus.execute();
    }

    /**
     * Dispatches one notice category: it sends the matching local broadcast, then stores the
     * category count through the matching saver. An unknown type does nothing. Any exception from
     * a saver, for example parseInt on a non-numeric stored value, is caught and logged.
     */
    private void alertShow(final PushMessage pushMessage, String studentId, String noticeType, int count) {
        try {
            if (noticeType.equalsIgnoreCase(photos)) {
                Intent intent = new Intent("PHOTO_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticePhotos(studentId, count);
            } else if (noticeType.equalsIgnoreCase(clubs)) {
                Intent intent = new Intent("CLUBS_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticeClubs(studentId, count);
            } else if (noticeType.equalsIgnoreCase(documents)) {
                Intent intent = new Intent("DOCUMENTS_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticedocuments(studentId, count);
            } else if (noticeType.equalsIgnoreCase(extras)) {
                Intent intent = new Intent("EXTRAS_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticeExtras(studentId, count);
            } else if (noticeType.equalsIgnoreCase(timetable)) {
                Intent intent = new Intent("TIMETABLE_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticetimetable(studentId, count);
            } else if (noticeType.equalsIgnoreCase(calender)) {
                Intent intent = new Intent("CALENDER_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticeCalender(studentId, count);
            } else if (noticeType.equalsIgnoreCase(competitionsInterS)) {
                Intent intent = new Intent("competitionsInter_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingcompetitionsInter(studentId, count);
            } else if (noticeType.equalsIgnoreCase(competitionsIntraS)) {
                Intent intent = new Intent("competitionsIntra_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingcompetitionsIntra(studentId, count);
            } else if (noticeType.equalsIgnoreCase(contact)) {
                Intent intent = new Intent("CONTACT_ALERT");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticeContact(studentId, count);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the server's contact count as it is, replacing the previous value.
     */
    private void savingNoticeContact(String studentId, int count) {
        String alert = String.valueOf(count);
        mDDPref.sSetContactalert(studentId, alert);
    }

    /**
     * Unlike most savers, this ignores count and adds one to the stored value: a stored "2"
     * becomes "3" whether the server reported 1 or 5. A stored value that is not a number makes
     * parseInt throw, and alertShow catches that.
     */
    private void savingcompetitionsIntra(String studentId, int count) {
        int countInc = Integer.parseInt(mDDPref.sGetCompIntraAlert(studentId));
        countInc = countInc + 1;
        mDDPref.sSetCompIntraalert(studentId, String.valueOf(countInc));
        Log.e("Photo", "" + mDDPref.sGetCompIntraAlert(studentId));
        Log.e("Photo2", "" + countInc);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetCompIntraAlert(studentId)));
    }

    /**
     * Applies the same increment-by-one rule as savingcompetitionsIntra to the inter-competition
     * value.
     */
    private void savingcompetitionsInter(String studentId, int count) {
        int countInc = Integer.parseInt(mDDPref.sGetCompInterAlert(studentId));
        countInc = countInc + 1;
        mDDPref.sSetCompInterlert(studentId, String.valueOf(countInc));
        Log.e("Photo", "" + mDDPref.sGetCompInterAlert(studentId));
        Log.e("Photo2", "" + countInc);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetCompInterAlert(studentId)));
    }

    /**
     * Overwrites the stored photo value with the server's count, so a count of 4 stores "4"
     * whatever was there before.
     */
    private void savingNoticePhotos(String studentId, int count) {
        mDDPref.sSetPhotoalert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(studentId)));
    }

    /**
     * Overwrites the stored document value with the server's count.
     */
    private void savingNoticedocuments(String studentId, int count) {
        mDDPref.sSetDocumentalert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(studentId)));
    }

    /**
     * Overwrites the stored extras value with the server's count.
     */
    private void savingNoticeExtras(String studentId, int count) {
        mDDPref.sSetExtrasalert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(studentId)));
    }

    /**
     * Overwrites the stored clubs value with the server's count.
     */
    private void savingNoticeClubs(String studentId, int count) {
        mDDPref.sSetClubsalert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(studentId)));

    }

    /**
     * Overwrites the stored timetable value with count, then reads it back for logging.
     */
    private void savingNoticetimetable(String studentId, int count) {

        mDDPref.sSetTimeTablealert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetTimeTableAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetTimeTableAlert(studentId)));
    }

    /**
     * Overwrites the stored calendar value with the server's count.
     */
    private void savingNoticeCalender(String studentId, int count) {
        mDDPref.sSetCalenderalert(studentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(studentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(studentId)));

    }




    /**
     * Create and show a notification for the received push message, using the
     * downloaded picture as large icon and big picture.
     *
     * @param message text shown as the notification content.
     */
    private void sendNotification(String title, String message, String sub_title, PushMessage pushMessage, String picture) {
        // Both bitmaps start as null. If the download or decoding fails, myBitmap stays null and
        // the notification is still posted, with null passed as the large icon and the big
        // picture.
        Bitmap myBitmap = null;
        Bitmap launcherIcon = null;
        BufferedInputStream in = null;
        BufferedOutputStream outStream = null;
        // The attachment string is used directly as a URL and read on the calling thread, which
        // here is the main thread. A malformed URL or a network failure throws IOException, which
        // is logged and leaves myBitmap null.
        try {

            in = new BufferedInputStream(new URL(picture).openStream(), IO_BUFFER_SIZE);

            // The bytes are collected in memory so they can be decoded in a single call.
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            outStream = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, outStream);
            // The flush must come before toByteArray, because up to IO_BUFFER_SIZE bytes can still
            // sit in the BufferedOutputStream. Without it, a small image would decode from an
            // empty or truncated array.
            outStream.flush();

            final byte[] data = dataStream.toByteArray();
            // decodeByteArray returns null when the bytes are not a supported image, for example
            // an HTML page served at that URL. That null then flows into the builder.
            myBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            Log.e(TAG, "Could not load Bitmap from: " + picture);
        } finally {
            // Both streams are closed on every path. closeStream skips a stream that is still null
            // because the failure happened before it was opened.
            closeStream(in);
            closeStream(outStream);
        }

        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random locRandom = new Random();
        int mMax = 9999;
        // Uses the same random id scheme as the plain variant: one value from 0 to 9998 serves as
        // both the request code and the notification id.
        final int randomNumber = locRandom.nextInt(mMax);
        launcherIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_dd_app_icon_notification);
        final String channelId = "fcm_default_channel";


        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), randomNumber, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setLargeIcon(myBitmap)
                .setColor(getApplicationContext().getResources().getColor(R.color.app_blue))
                .setContentTitle(title).setSubText(sub_title).setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);
        // The big picture style shows the downloaded image when the notification is expanded; the
        // same bitmap is also the large icon.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(myBitmap);
        builder.setStyle(bigPictureStyle);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Same channel setup as the plain variant, needed before notify on API 26 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(randomNumber /* ID of notification */, builder.build());
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TimeStoreCount", Context.MODE_PRIVATE);

        String currentTime = pref.getString("dateTime", "");
        // As in the plain variant, the count request follows the notify call.
        NoticeStatus noticeStatus = new NoticeStatus(pushMessage);
        noticeStatus.execute();
    }

    /**
     * Closes a stream if one was opened. A close failure is logged rather than rethrown, so
     * cleanup in a finally block cannot replace the method's outcome.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close stream", e);
            }
        }
    }

    /**
     * Copies until read returns -1 at the end of the stream, writing only the bytes read each
     * time. A 10,000-byte body needs at least three reads (4096, 4096 and 1808 bytes). Any
     * IOException propagates to the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }


    /**
     * Records one child's total count. When sGetNotificationOnOffStatus is true, it re-reads the
     * title and message from the push payload, inserts a row, trims the table, broadcasts
     * NOTIFICATION_RECEIVED and adds one to the child's stored count. When it is false, nothing
     * happens. Every exception is caught here.
     */
    private void parseBundle(PushMessage pushMessage, String studentId, int mCount) {

        try {
            if (mDDPref.sGetNotificationOnOffStatus()) {
                JSONObject msg_arr = new JSONObject(pushMessage.toJson().getString("u"));
                String title = msg_arr.getString("title");
                String message = msg_arr.getString("message");
                String sub_title = msg_arr.getString("subtitle");


                // The only caller passes totals above zero, so this branch runs on each call from
                // onPostExecute.
                if (mCount > 0) {
                    Log.e(TAG, "Message: " + message + " " + mCount);
                    Log.e("", "data " + pushMessage);
                    Log.e(TAG, "From: " + "studentid" + studentId);
                    DateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);
                    //get current date time with Date()
                    Date date = new Date();
                    DgDiaryDataBase dbHelper = DgDiaryDataBase.GET_DB_INSTANCE(getApplicationContext());
                    // The count is stored as text alongside the title and message.
                    dbHelper.mInsertNotification(title, message, String.valueOf(mCount));
                    Cursor c = dbHelper.getAllNotifications();
                    // Trims the table to 50 rows. With 53 rows, positions 50, 51 and 52, in the
                    // order getAllNotifications returns them, are collected and then deleted by
                    // _id. The ids are gathered first and deleted only after the scan has
                    // finished.
                    if (c.getCount() > 50) {
                        c.moveToFirst();
                        ArrayList<String> rowIds = new ArrayList<String>();
                        do {
                            System.out.println("pos " + c.getPosition());
                            if (c.getPosition() >= 50) {
                                rowIds.add(c.getString(c.getColumnIndex("_id")));
                            }
                        } while (c.moveToNext());
                        for (String rowId : rowIds) {
                            dbHelper.mDeleteOldDataFromNotificationBasedonId(rowId);
                        }
                    }
                    c.close();
                    dbHelper.close();

                }

                Intent intent = new Intent("NOTIFICATION_RECEIVED");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                savingNoticeCount(studentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one per call rather than adding the server total, so a stored "7" becomes "8". A
     * non-numeric stored value makes parseInt throw, and parseBundle catches that.
     */
    private void savingNoticeCount(String studentId) {
        int count = Integer.parseInt(mDDPref.sGetNotifCount(studentId));
        count = count + 1;
        mDDPref.sSetNotifCount(studentId, String.valueOf(count));
        Log.e("printcount", "" + mDDPref.sGetNotifCount(studentId));
        Log.e("printcount", "" + count);

    }

    public void onDialogLeftBtnClicked(int mRequestCode, String tag, boolean isExcluded) {

    }

    public void onDialogRightBtnClicked(int mRequestCode, String tag, boolean isExcluded) {

    }

    /**
     * Fetches the current notice counts in the background. doInBackground reads the outer
     * jsonObjNoticeCount. onPostExecute, on the main thread, updates the stored sync time and the
     * counters for each child in the response.
     */
    private class NoticeStatus extends AsyncTask<String, Void, String> {
        /**
         * Kept so parseBundle can re-read the push title and message for each child with a
         * positive total.
         */
        PushMessage pushMessage;

        public NoticeStatus(PushMessage pushMessage) {
            this.pushMessage = pushMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Puts the request JSON under the key "json" and sends the ContentValues' string form
            // to NOTICECOUNTSTATUS. Any exception becomes the literal "Error", which onPostExecute
            // treats as a failed call.
            try {
                ContentValues val = new ContentValues();
                val.put("json", String.valueOf(jsonObjNoticeCount));
                Log.e("NOTICECOUNTSTATUS", "" + val);
                Log.e("NOTICECOUNTSTATUS_URL", "" + StaticUtils.NOTICECOUNTSTATUS);

                DdiaryUrlconnection wr = new DdiaryUrlconnection();
                String response = wr.mEstablishConnectionJSON(
                        StaticUtils.NOTICECOUNTSTATUS, String.valueOf(val));
                Log.e("NOTICE_response", "" + response);
                return response;

            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // A null response or "Error" shows the "Server not found" dialog and leaves all
                // stored state untouched.
                if (response != null && !response.equalsIgnoreCase("Error")) {
                    // Entries from an earlier response are dropped, so the badge sum covers only
                    // the children in this response.
                    studentId_array.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");

                    // Only an errorFlg of 501 is processed as a count result. Any other value
                    // shows the server's msg in a dialog.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        // The new sync time is committed before the counts are parsed, so it is
                        // kept even if a later field is missing or not a number.
                        String lastSyncTime = jsonObject.getString("lastSyncTime");
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("TimeStoreCount", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("dateTime", lastSyncTime);
                        editor.commit();
                        JSONArray jsonArray = jsonObject.getJSONArray("noticeCount");
                        // An empty noticeCount array skips all the counters and the badge update.
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // Every key is read with getString and parsed with parseInt. A
                                // missing key or a non-numeric value throws, which stops the loop
                                // for this child and all later ones, while children already
                                // handled keep their updates.
                                String childId = obj.getString("childId");
                                String general = obj.getString("general");
                                String class_s = obj.getString("class");
                                String personal = obj.getString("personal");
                                String totalNoticeCount = obj.getString("total");
                                String sphotos = obj.getString("photos");
                                String sclubs = obj.getString("clubs");
                                String sdocuments = obj.getString("documnets");
                                String sextras = obj.getString("extras");
                                String scalendar = obj.getString("calendar");
                                String sTimeTable = obj.getString("timetable");
                                String scompetitionsIntra = obj.getString("competitionsIntra");
                                String scompetitionsInter = obj.getString("competitionsInter");
                                String scontact = obj.getString("contact");
                                int generalCount = Integer.parseInt(general);
                                int personalCount = Integer.parseInt(personal);
                                int totalCount = Integer.parseInt(totalNoticeCount);
                                int classCount = Integer.parseInt(class_s);
                                int photosCount = Integer.parseInt(sphotos);
                                int clubsCount = Integer.parseInt(sclubs);
                                int competitionsIntraCount = Integer.parseInt(scompetitionsIntra);
                                int competitionsInterCount = Integer.parseInt(scompetitionsInter);
                                int documentCount = Integer.parseInt(sdocuments);
                                int extrasCount = Integer.parseInt(sextras);
                                int calendarCount = Integer.parseInt(scalendar);
                                int timetableCount = Integer.parseInt(sTimeTable);
                                int contactCount = Integer.parseInt(scontact);

                                // Ten entries per child: the childId first, then the clubs, intra,
                                // inter, photos, documents, extras, calendar, timetable and
                                // contact counts as strings.
                                studentId_array.add(childId);
                                studentId_array.add(sclubs);
                                studentId_array.add(scompetitionsIntra);
                                studentId_array.add(scompetitionsInter);
                                studentId_array.add(sphotos);
                                studentId_array.add(sdocuments);
                                studentId_array.add(sextras);
                                studentId_array.add(scalendar);
                                studentId_array.add(sTimeTable);
                                studentId_array.add(scontact);
                                Log.d("testiting", "test " + studentId_array);
                                // A positive total records the notice through parseBundle before
                                // any per-category alerts are sent.
                                if (totalCount > 0) {
                                    parseBundle(pushMessage, childId, totalCount);
                                }
                                // Each category is dispatched only when its own count is positive.
                                // A child with photos 2 and clubs 0 gets only the PHOTO_ALERT
                                // broadcast and the photo update.
                                if (photosCount > 0) {
                                    alertShow(pushMessage, childId, photos, photosCount);
                                }
                                if (clubsCount > 0) {
                                    alertShow(pushMessage, childId, clubs, clubsCount);
                                }
                                if (competitionsIntraCount > 0) {
                                    alertShow(pushMessage, childId, competitionsIntraS, competitionsIntraCount);
                                }
                                if (competitionsInterCount > 0) {
                                    alertShow(pushMessage, childId, competitionsInterS, competitionsInterCount);
                                }
                                if (documentCount > 0) {
                                    alertShow(pushMessage, childId, documents, documentCount);
                                }
                                if (extrasCount > 0) {
                                    alertShow(pushMessage, childId, extras, extrasCount);
                                }
                                if (calendarCount > 0) {
                                    alertShow(pushMessage, childId, calender, calendarCount);
                                }
                                if (timetableCount > 0) {
                                    alertShow(pushMessage, childId, timetable, timetableCount);
                                }
                                if (contactCount > 0) {
                                    alertShow(pushMessage, childId, contact, contactCount);
                                }

                                // The general, class and personal values grow by one per response
                                // when positive, not by the server's number: general 3 with a
                                // stored "2" gives "3".
                                if (generalCount > 0) {
                                    int count = Integer.parseInt(mDDPref.sGeneralCountNotif(childId));
                                    count = count + 1;
                                    mDDPref.sSetGeneralCountNotif(childId, String.valueOf(count));
                                    Log.e("generalCount", "" + mDDPref.sGeneralCountNotif(mDDPref.sGetChildId()));

                                }
                                if (classCount > 0) {
                                    int count = Integer.parseInt(mDDPref.sClassCountNotif(childId));
                                    count = count + 1;
                                    mDDPref.sSetClassCountNotif(childId, String.valueOf(count));
                                    Log.e("generalCount", "" + mDDPref.sClassCountNotif(mDDPref.sGetChildId()));

                                }
                                if (personalCount > 0) {
                                    int count = Integer.parseInt(mDDPref.sPersonalCountNotif(childId));
                                    count = count + 1;
                                    mDDPref.sSetPersonalCountNotif(childId, String.valueOf(count));
                                    Log.e("generalCount", "" + mDDPref.sPersonalCountNotif(mDDPref.sGetChildId()));

                                }
                            }
                            // Sums sGetNotifCount over every entry of studentId_array across all
                            // children. A parse failure is caught here and leaves the badge
                            // unchanged.
                            int mCount = 0;
                            try {
                                for (int i = 0; i < studentId_array.size(); i++) {
                                    mCount = mCount + Integer.parseInt(mDDPref.sGetNotifCount(studentId_array.get(i)));
                                    Log.e("mCountsss", "" + mCount);
                                }
                                // The badge is applied only when the sum is positive, so a zero
                                // sum leaves any existing badge as it was.
                                if (mCount > 0) {
                                    Log.e("mCounting", "" + mCount);
                                    ShortcutBadger.applyCount(getApplicationContext(), mCount);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Log.d("Login", "" + msg + errorFlg + lastSyncTime);

                    } else {
                        /*Custom Dialog*/
                        CustomDialogs.CREATE_DIALOG(getApplicationContext(), (OnCustomDialogsListener) NotificationServiceSample.this)
                                .sShowDialog_Common(getApplicationContext().getString(R.string.app_name),
                                        msg, null, null,
                                        "OK", "RB", false, false);
                    }
                } else {
                    /*Custom Dialog*/
                    CustomDialogs.CREATE_DIALOG(getApplicationContext(), (OnCustomDialogsListener) NotificationServiceSample.this)
                            .sShowDialog_Common(getApplicationContext().getString(R.string.app_name),
                                    "Server not found", null, null,
                                    "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
