package com.edu.dgdiary.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.edu.dgdiary.Activities.Splash.SplashScreen;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.net.URL;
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
 * Receives push messages, posts a system notification for each one, and then asks the server for
 * per-child counts. It uses those counts to update the stored alert counters, the notification
 * history and the launcher badge. The service is also its own listener for the dialogs it opens.
 */
public class DDGCMListener extends GcmListenerService implements OnCustomDialogsListener {
    private static final String TAG = "5";
    public static ArrayList<ArrayList<String>> allAlert;
    public static String lastTime = "";
    ResolveInfo resolveInfo;
    private Ddiarypreference mDDPref;
    private JSONObject jsonObjNoticeCount;
    String photos = "photos";
    String clubs = "clubs";
    String competitionsInterS = "competitionsInter";
    String competitionsIntraS = "competitionsIntra";
    String documents = "documents";
    String extras = "extras";
    String timetable = "timetable";
    String calender = "calender";
    String contact = "Contact";
    ArrayList<String> studentId_array;
    /***
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.e("DDGCM Listener", from + data + data.getString("message"));
        Log.e("DDGCM", "" + data.getString("title"));

        String title = "";
        String message = "";
        String student_id = "";
        String attachment = "";


        // The preference wrapper, the child-id list and the request body are rebuilt on every
        // message. NoticeStatus reads them later, so each sync works with the state set up by the
        // message that started it.
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        studentId_array = new ArrayList<>();
        // This is a static list shared across instances, and it is emptied on every incoming
        // message.
        allAlert = new ArrayList<>();
        jsonObjNoticeCount = new JSONObject();
        try {

            // The request body is built before the payload is parsed. lastSyncTime is the
            // "dateTime" value saved by NoticeStatus after the last successful sync, or an empty
            // string if no sync has succeeded yet.
            SharedPreferences sharedPreferences = getSharedPreferences("TimeStoreCount", MODE_PRIVATE);
            String mCurrentTime = sharedPreferences.getString("dateTime", "");
            jsonObjNoticeCount.put("parentId", mDDPref.sGetParentId());
            jsonObjNoticeCount.put("lastSyncTime", mCurrentTime);
            Log.e("currentTime", "" + mCurrentTime);

            // The payload is a JSON string under the key "u". getString throws if "title",
            // "message", "subtitle" or "attachment" is missing. In that case no notification is
            // posted and no sync request is sent.
            JSONObject jsonObject = new JSONObject(data.getString("u"));

            title = jsonObject.getString("title");
            message = jsonObject.getString("message");
            student_id = jsonObject.getString("subtitle");
            attachment = jsonObject.getString("attachment");

            // Only attachments ending in .jpg, .jpeg or .png, matched case-sensitively, get the
            // big-picture notification. Every other message gets the plain one.
            if (attachment.endsWith(".jpg") || attachment.endsWith(".jpeg") || attachment.endsWith(".png")) {
                // The argument order matches the five-argument overload (subtitle, body, title,
                // data, img).
                sendNotification(student_id, message, title, data, attachment);
            } else {
                // This resolves to the (title, body, studentId, Bundle) overload, not the one that
                // takes the Bundle third.
                sendNotification(title, message, student_id, data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a notification with a custom layout. Tapping it, or its button, sends the
     * "button_clicked" broadcast instead of opening an activity.
     */
    private void sendNotification(String message, String title, Bundle data, String body) {

        //Get an instance of NotificationManager//

        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


// Creating the Remote View for the XML Layout//

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.customnotification);
        remoteViews.setImageViewResource(R.id.xIvnotif, R.drawable.ic_launcher);

// Creating the Intent//

        int currentTime = (int) System.currentTimeMillis();
        Intent intent = new Intent("button_clicked");
        intent.putExtra("id", currentTime);
        PendingIntent xPendingIntent = PendingIntent.getBroadcast(this, currentTime, intent, PendingIntent.FLAG_ONE_SHOT);
        remoteViews.setOnClickPendingIntent(R.id.xButton, xPendingIntent);

// Notification//

        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setColor(getResources().getColor(R.color.app_blue))
                .setContentTitle("DgDiary")
                .setContentText(title)
                .setAutoCancel(true)
                .setContent(remoteViews)
                .setContentIntent(xPendingIntent);


        mNotificationManager.notify(currentTime, notificationBuilder.build());

    }

    /**
     * Posts a plain notification with "DgDiary" as the title, the payload title as sub-text and
     * the message as the body, then starts the count sync. The sync runs whatever the outcome of
     * the notification.
     */
    private void sendNotification(String title, String body, String studentId, Bundle data) {
        Intent intent = new Intent(this, SplashScreen.class);

        // Tapping reopens SplashScreen. If it is already in the task, the activities above it are
        // cleared first.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random random = new Random();
        // The id is in the range 0 to 9998 and is used both as the notification id and the
        // PendingIntent request code. A repeated id replaces the earlier notification.
        // FLAG_ONE_SHOT lets the tap intent fire only once.
        int mNotificationId = random.nextInt(9999);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_dd_app_icon_notification);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, mNotificationId,
                intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setLargeIcon(icon)
                .setColor(getResources().getColor(R.color.app_blue))
                .setContentTitle("DgDiary").setSubText(title)
                .setContentText(body).setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mNotificationId, notificationBuilder.build());

        SharedPreferences sharedPreferences = getSharedPreferences("TimeStoreCount", MODE_PRIVATE);
        String mCurrentTime = sharedPreferences.getString("dateTime", "");

        // The sync starts only after the notification has been posted. Either sendNotification
        // path starts exactly one NoticeStatus per message.
        new NoticeStatus(data).execute();
    }

    /**
     * Runs only while notifications are switched on. It saves the message to the local history,
     * tells open screens about it and bumps the child's unread counter. Any failure, including a
     * non-numeric stored counter, is logged and swallowed.
     */
    private void parseBundle(Bundle data, String student_id, int mCount) {
        try {
            if (mDDPref.sGetNotificationOnOffStatus()) {
                JSONObject jsonObject = new JSONObject(data.getString("u"));

                String message = jsonObject.getString("title");
                String mBody = jsonObject.getString("message");
                String subtitle = jsonObject.getString("subtitle");

                // The only caller passes totalCount > 0, so the history insert always happens
                // there.
                if (mCount > 0) {

                    Log.e(TAG, "Message: " + mBody + " " + mCount);
                    Log.e("", "data " + data);
                    Log.e(TAG, "From: studentid" + student_id);

                    String currentDateTimeString = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH).format(new Date());
                    DgDiaryDataBase mDB = DgDiaryDataBase.GET_DB_INSTANCE(getApplicationContext());

                    mDB.mInsertNotification(message, mBody, String.valueOf(mCount));

                    // The new row is inserted before counting, so the limit of 50 includes it.
                    Cursor mCurSor = mDB.getAllNotifications();

                    // Trim the stored notifications once there are more than 50
                    if (mCurSor.getCount() > 50) {
                        mCurSor.moveToFirst();
                        ArrayList<String> mRowID = new ArrayList<String>();
                        // Row ids are gathered first and deleted afterwards, so the cursor being
                        // iterated is never changed under it. Rows at cursor positions 50 and
                        // above are removed, keeping the first 50 in the order getAllNotifications
                        // returns them. For example, 53 rows means positions 50, 51 and 52 are
                        // deleted.
                        do {
                            System.out.println("pos " + mCurSor.getPosition());
                            if (mCurSor.getPosition() >= 50) {
                                mRowID.add(mCurSor.getString(mCurSor.getColumnIndex("_id")));
                            }
                        } while (mCurSor.moveToNext());

                        for (String rowId : mRowID) {
                            mDB.mDeleteOldDataFromNotificationBasedonId(rowId);
                        }
                    }
                    mCurSor.close();
                    mDB.close();
                }

                Intent notify = new Intent("NOTIFICATION_RECEIVED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                // The counter goes up by one per message for this child, whatever totalCount the
                // server reported.
                savingNoticeCount(student_id);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savingNoticeCount(String maStudentId) {
        // The stored value must parse as an int, or NumberFormatException is thrown to the caller.
        // Example: "3" becomes "4".
        int mCount = Integer.parseInt(mDDPref.sGetNotifCount(maStudentId));
        mCount++;
        mDDPref.sSetNotifCount(maStudentId, String.valueOf(mCount));
        Log.e("printcount", "" + mDDPref.sGetNotifCount(maStudentId));
        Log.e("printcount", "" + mCount);
    }

    /**
     * Downloads the attachment and posts it as a big-picture notification. Any IOException,
     * including a malformed URL, falls back to the plain notification. The fallback still starts
     * the sync once.
     */
    private void sendNotification(String subtitle, String body, String title, Bundle data, String img) {
        try {

            Log.e("GCM student_id", "" + title);


            // The download is synchronous on the thread running onMessageReceived, so the
            // notification waits for the image.
            URL url = new URL(img);

            Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());

            Intent intent = new Intent(this, SplashScreen.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Random random = new Random();
            int mNotificationId = random.nextInt(9999);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_dd_app_icon_notification);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, mNotificationId,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                    .setLargeIcon(icon)
                    .setColor(getResources().getColor(R.color.app_blue))
                    .setContentTitle(title).setSubText(subtitle)
                    .setContentText(body).setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(image);
            notificationBuilder.setStyle(bigPictureStyle);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotificationId, notificationBuilder.build());

            SharedPreferences sharedPreferences = getSharedPreferences("TimeStoreCount", MODE_PRIVATE);
            String mCurrentTime = sharedPreferences.getString("dateTime", "");

            new NoticeStatus(data).execute();
        } catch (IOException e) {
            System.out.println(e);
            // The payload title is passed as the title argument, so in the plain layout it becomes
            // the sub-text.
            sendNotification(title, body, subtitle, data);
        }
    }

    /**
     * The name is matched without regard to case, which is why "contact" also matches the field
     * value "Contact". An unrecognised name does nothing. The broadcast is sent before the counter
     * is saved.
     */
    private void alertShow(Bundle data, String student_id, String alert, int count) {
        try {
            if (alert.equalsIgnoreCase(photos)) {

                Intent notify = new Intent("PHOTO_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticePhotos(student_id, count);

            } else if (alert.equalsIgnoreCase(clubs)) {

                Intent notify = new Intent("CLUBS_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticeClubs(student_id, count);

            } else if (alert.equalsIgnoreCase(documents)) {

                Intent notify = new Intent("DOCUMENTS_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticedocuments(student_id, count);

            } else if (alert.equalsIgnoreCase(extras)) {

                Intent notify = new Intent("EXTRAS_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticeExtras(student_id, count);

            } else if (alert.equalsIgnoreCase(timetable)) {

                Intent notify = new Intent("TIMETABLE_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticetimetable(student_id, count);

            } else if (alert.equalsIgnoreCase(calender)) {

                Intent notify = new Intent("CALENDER_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticeCalender(student_id, count);

            } else if (alert.equalsIgnoreCase(competitionsInterS)) {

                Intent notify = new Intent("competitionsInter_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingcompetitionsInter(student_id, count);

            } else if (alert.equalsIgnoreCase(competitionsIntraS)) {

                Intent notify = new Intent("competitionsIntra_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingcompetitionsIntra(student_id, count);

            } else if (alert.equalsIgnoreCase("contact")) {

                Intent notify = new Intent("CONTACT_ALERT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notify);

                savingNoticeContact(student_id, count);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Photos, clubs, documents, extras, timetable, calender and contact store the server's count,
     * replacing the old value.
     */
    private void savingNoticeContact(String student_id, int count) {
        mDDPref.sSetContactalert(student_id, String.valueOf(count));
    }

    /**
     * The competition counters instead add one to the stored value and ignore count. Example:
     * stored "2" with count 5 becomes "3".
     */
    private void savingcompetitionsIntra(String student_id, int count) {
        int mCount = Integer.parseInt(mDDPref.sGetCompIntraAlert(student_id));
        mCount++;
        mDDPref.sSetCompIntraalert(student_id, String.valueOf(mCount));
        Log.e("Photo", "" + mDDPref.sGetCompIntraAlert(student_id));
        Log.e("Photo2", "" + mCount);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetCompIntraAlert(student_id)));
    }

    private void savingcompetitionsInter(String student_id, int count) {
        int mCount = Integer.parseInt(mDDPref.sGetCompInterAlert(student_id));
        mCount++;
        mDDPref.sSetCompInterlert(student_id, String.valueOf(mCount));
        Log.e("Photo", "" + mDDPref.sGetCompInterAlert(student_id));
        Log.e("Photo2", "" + mCount);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetCompInterAlert(student_id)));
    }

    private void savingNoticePhotos(String maStudentId, int count) {
        mDDPref.sSetPhotoalert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(maStudentId)));
    }

    private void savingNoticedocuments(String maStudentId, int count) {
        mDDPref.sSetDocumentalert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(maStudentId)));
    }

    private void savingNoticeExtras(String maStudentId, int count) {
        mDDPref.sSetExtrasalert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(maStudentId)));
    }

    private void savingNoticeClubs(String maStudentId, int count) {
        mDDPref.sSetClubsalert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(maStudentId)));
    }

    private void savingNoticetimetable(String maStudentId, int count) {
        mDDPref.sSetTimeTablealert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetTimeTableAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetTimeTableAlert(maStudentId)));
    }

    private void savingNoticeCalender(String maStudentId, int count) {
        mDDPref.sSetCalenderalert(maStudentId, String.valueOf(count));
        Log.e("Photo", "" + mDDPref.sGetPhotoAlert(maStudentId));
        Log.e("Photo2", "" + count);
        Log.e("photo3", "" + Integer.parseInt(mDDPref.sGetPhotoAlert(maStudentId)));
    }

    @Override
    public void onDialogLeftBtnClicked(int id, String value, boolean bBooelan) {

    }

    @Override
    public void onDialogRightBtnClicked(int id, String value, boolean bBooelan) {

    }

    /**
     * Posts the request body to NOTICECOUNTSTATUS and applies the returned per-child counts.
     * onPostExecute runs on the main thread.
     */
    private class NoticeStatus extends AsyncTask<String, Void, String> {

        Bundle mBundle;


        public NoticeStatus(Bundle data) {
            mBundle = data;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any failure, including a network failure, returns the sentinel "Error", which
         * onPostExecute treats the same as a null response.
         */
        @Override
        protected String doInBackground(String... arg0) {
            try {
                ContentValues mValues = new ContentValues();
                // This reads the shared field at the time the task runs, not when it was created.
                mValues.put("json", String.valueOf(jsonObjNoticeCount));
                Log.e("NOTICECOUNTSTATUS", "" + mValues);

                Log.e("NOTICECOUNTSTATUS_URL", "" + StaticUtils.NOTICECOUNTSTATUS);

                String response = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.NOTICECOUNTSTATUS, String.valueOf(mValues));
                Log.e("NOTICE_response", "" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Notice_STATUS_RES", "" + result);

            try {
                if (result != null && !result.equalsIgnoreCase("Error")) {
                    studentId_array.clear();
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");

                    // Only errorFlg "501" is handled as a successful count reply. Any other value
                    // shows the server's msg and leaves the stored sync time unchanged.
                    if (errorFlg.equalsIgnoreCase("501")) {

                        String currentTime = jsonObject.getString("lastSyncTime");


                        // The new sync time is committed before the counts are parsed. A bad count
                        // later on does not roll it back, and the next message sends this time.
                        SharedPreferences Time_Store = getSharedPreferences("TimeStoreCount", MODE_PRIVATE);
                        SharedPreferences.Editor Time_Editor = Time_Store.edit();
                        Time_Editor.putString("dateTime", currentTime);
                        Time_Editor.commit();

                        JSONArray jsonArray = jsonObject.getJSONArray("noticeCount");


                        if (jsonArray.length() > 0) {

                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject countObject = jsonArray.getJSONObject(j);

                                String child_id = countObject.getString("childId");
                                String general = countObject.getString("general");
                                String class_s = countObject.getString("class");
                                String personal = countObject.getString("personal");
                                String total = countObject.getString("total");

                                // These locals shadow the fields with the same names. That is why
                                // the alertShow calls below qualify them with DDGCMListener.this.
                                String photos = countObject.getString("photos");
                                String clubs = countObject.getString("clubs");
                                // The key is read exactly as spelled here, so it must match the
                                // server's JSON key.
                                String documents = countObject.getString("documnets");
                                String extras = countObject.getString("extras");
                                String calendar = countObject.getString("calendar");
                                String timetable = countObject.getString("timetable");
                                String competitionsIntra = countObject.getString("competitionsIntra");
                                String competitionsInter = countObject.getString("competitionsInter");
                                String contact = countObject.getString("contact");


                                // Every count must be an integer string. One bad value throws,
                                // skips the remaining children and the badge update, and is
                                // swallowed at the outer catch.
                                int generalCount = Integer.parseInt(general),
                                        classCount = Integer.parseInt(class_s),
                                        personalCount = Integer.parseInt(personal),
                                        totalCount = Integer.parseInt(total),
                                        photosCount = Integer.parseInt(photos),
                                        clubsCount = Integer.parseInt(clubs),
                                        competitionsIntraCount = Integer.parseInt(competitionsIntra),
                                        competitionsInterCount = Integer.parseInt(competitionsInter),
                                        documentCount = Integer.parseInt(documents),
                                        extrasCount = Integer.parseInt(extras),
                                        calendarCount = Integer.parseInt(calendar),
                                        timetableCount = Integer.parseInt(timetable),
                                        contactCount = Integer.parseInt(contact);


                                // Each child adds 10 entries: its id followed by nine category
                                // counts. For two children the list holds 20 entries.
                                studentId_array.add(child_id);
                                studentId_array.add(clubs);
                                studentId_array.add(competitionsIntra);
                                studentId_array.add(competitionsInter);
                                studentId_array.add(photos);
                                studentId_array.add(documents);
                                studentId_array.add(extras);
                                studentId_array.add(calendar);
                                studentId_array.add(timetable);
                                studentId_array.add(contact);

                                Log.d("testiting", "test " + studentId_array);
                                // totalCount feeds the history and unread counter. Each category
                                // below is updated only when its own count is positive.
                                if (totalCount > 0) {
                                    parseBundle(mBundle, child_id, totalCount);
                                }
                                if (photosCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.photos, photosCount);
                                }
                                if (clubsCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.clubs, clubsCount);
                                }
                                if (competitionsIntraCount > 0) {
                                    alertShow(mBundle, child_id, competitionsIntraS, competitionsIntraCount);
                                }
                                if (competitionsInterCount > 0) {
                                    alertShow(mBundle, child_id, competitionsInterS, competitionsInterCount);
                                }
                                if (documentCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.documents, documentCount);
                                }
                                if (extrasCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.extras, extrasCount);
                                }
                                if (calendarCount > 0) {
                                    // This refers to the field, because the local variable is
                                    // spelled "calendar".
                                    alertShow(mBundle, child_id, calender, calendarCount);
                                }
                                if (timetableCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.timetable, timetableCount);
                                }
                                if (contactCount > 0) {
                                    alertShow(mBundle, child_id, DDGCMListener.this.contact, contactCount);
                                }
                                // General, class and personal counters go up by one per reply,
                                // whatever the server's count.
                                if (generalCount > 0) {
                                    int cnt = Integer.parseInt(mDDPref.sGeneralCountNotif(child_id));
                                    cnt++;
                                    mDDPref.sSetGeneralCountNotif(child_id, String.valueOf(cnt));
                                    Log.e("generalCount", "" + mDDPref.sGeneralCountNotif(mDDPref.sGetChildId()));
                                }
                                if (classCount > 0) {
                                    int cnt = Integer.parseInt(mDDPref.sClassCountNotif(child_id));
                                    cnt++;
                                    mDDPref.sSetClassCountNotif(child_id, String.valueOf(cnt));
                                    Log.e("generalCount", "" + mDDPref.sClassCountNotif(mDDPref.sGetChildId()));
                                }
                                if (personalCount > 0) {
                                    int cnt = Integer.parseInt(mDDPref.sPersonalCountNotif(child_id));
                                    cnt++;
                                    mDDPref.sSetPersonalCountNotif(child_id, String.valueOf(cnt));
                                    Log.e("generalCount", "" + mDDPref.sPersonalCountNotif(mDDPref.sGetChildId()));
                                }
                            }

                            try {

                                int mCounts = 0;
                                for (int i = 0; i < studentId_array.size(); i++) {
                                    // Every entry in the list is used as a key for sGetNotifCount.
                                    // A value that does not parse jumps to the catch below,
                                    // leaving the per-child updates already made in place.
                                    mCounts += Integer.parseInt(mDDPref.sGetNotifCount(studentId_array.get(i)));
                                    Log.e("mCountsss", "" + mCounts);

                                }

                                // A sum of zero leaves the existing launcher badge as it is. An
                                // empty noticeCount array skips this block entirely.
                                if (mCounts > 0) {
                                    Log.e("mCounting", "" + mCounts);
                                    ShortcutBadger.applyCount(getApplicationContext(), mCounts);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        Log.d("Login", msg + errorFlg + currentTime);
                    } else {
                        CustomDialogs.CREATE_DIALOG(DDGCMListener.this, DDGCMListener.this).sShowDialog_Common(getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    }
                } else {
                    // Reached for a null result or the "Error" sentinel.
                    CustomDialogs.CREATE_DIALOG(DDGCMListener.this, DDGCMListener.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
