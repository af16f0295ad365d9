/*
 * Binds a list of school notices to RecyclerView rows, showing each notice's text, sender, time,
 * split date and an attachment preview chosen by file suffix. Each row's bell icon opens a dialog
 * that schedules a one-shot AlarmManager broadcast to notificationrecv at a picked date and time,
 * and long-pressing a filled bell cancels it. Notice ids with a scheduled alarm live in the "pos"
 * SharedPreferences file as one comma-separated string under "notify_id". onBindViewHolder reads
 * that string on every bind to pick the filled or outline bell, so setting and cancelling must
 * both rewrite it. Attachments are fetched by mDownldFileS on a background task into the public
 * Downloads folder, then queued again with the system DownloadManager.
 */
package com.edu.dgdiary.Adapters.NotificationsAdapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.edu.dgdiary.Activities.AdminScreens.EnlargeView;
import com.edu.dgdiary.Activities.Notificaions.notificationrecv;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.NotificationDetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.EnlargeImageDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

/**
 * Rows share adapter-level state (preferences handle, dialog, picker and alarm fields), so each of
 * these fields holds whatever the most recent bind or tap assigned, not per-row values.
 */
public class AdapterSchoolNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int[] getimage;
    String[] getname;
    /**
     * Reassigned to the "pos" preferences file on every bind and reused by the alarm set and
     * cancel handlers.
     */
    SharedPreferences sharedpreferences;

    long eventid;
    Intent intent;
    PendingIntent pendingIntent;
    /**
     * Static, so every adapter instance shares it; each handler fetches the system service again
     * before use.
     */
    static AlarmManager alarmManager;
    private Context mContext;
    int RQS_1;
    /**
     * Holds the alarm dialog opened most recently; the set button's handler looks up the pickers
     * and status text inside this instance.
     */
    Dialog dialog;
    Button btnsetalarm, btncancelalarm;
    DatePicker dtpdate;
    TimePicker tppicker;
    TextView txtstatus;
    int count = 0;
    int position;
    private Ddiarypreference mDDPref;

    /**
     * The caller's list is stored by reference, so changes made by the caller appear here once a
     * notify call rebinds the rows.
     */
    private ArrayList<NotificationDetails> arraySchoolnotices;
    private int[] mIvRemainder;
    String status;
    /**
     * Cached copy of the "notify_id" string; bind reads it, and setAlarm replaces it with the
     * appended value.
     */
    String notif_id;
    PermissionListeners mPermissionListeners;

    /**
     * Uses the activity as the Context for inflating, dialogs, toasts, preferences and system
     * services.
     */
    public AdapterSchoolNotification(ArrayList<NotificationDetails> arraySchoolnotices, FragmentActivity activity) {
        this.mContext = activity;
        this.arraySchoolnotices = arraySchoolnotices;

    }

    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.schoolnotificationadapter, parent, false);

        return new AdapterSchoolNotification.ViewHolderCompetitionlist(view);
    }

    /**
     * Invalidates the RecyclerView after detaching so it is redrawn without this adapter's
     * content.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.invalidate();
    }

    /**
     * Views are recycled, so every visual state and listener is set again here: bell icon and
     * long-press, text fields, attachment preview, date and all click handlers. Each listener
     * captures this bind's position, so the list must not be reordered or shrunk without a notify
     * call, or taps act on the wrong notice or go out of bounds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AdapterSchoolNotification.ViewHolderCompetitionlist viewHolderCompetitionlist = (AdapterSchoolNotification.ViewHolderCompetitionlist) holder;
        sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
        // Notice ids with a pending alarm are kept as a comma-separated list
        notif_id = sharedpreferences.getString("notify_id", "");

        Log.e("Final Notification 1", ""+ notif_id);

        // Clears any long-press left on a recycled view; it is added back only when this notice's
        // id is found in the list.
        viewHolderCompetitionlist.getmIvRemainder().setOnLongClickListener(null);
        // An empty string means no alarms are pending, so the outline bell is shown directly.
        if (!notif_id.isEmpty()) {
            Log.e("Final Notification 2", ""+ notif_id);
            String[] check_id = notif_id.split(",");

            // The outline branch runs for each non-matching id before a match; the break on a
            // match stops later ids from resetting the filled icon. Example: with "12,34," and
            // notice 34, the icon goes outline for 12, then filled for 34.
            for (int i = 0; i < check_id.length; i++) {
                Log.e("Final Notification 3", ""+ notif_id.length());
                if (check_id[i].equalsIgnoreCase(arraySchoolnotices.get(position).getNoticeId())) {
                    Log.e("Final Notification 4", notif_id+"  "+arraySchoolnotices.get(position).getNoticeId());
                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_fill);
                    // Long-press is offered only on a filled bell and asks before cancelling that
                    // notice's alarm.
                    viewHolderCompetitionlist.getmIvRemainder().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Do you want to cancel this Alarm");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
                                    sharedpreferences.getInt("item_Id",Integer.parseInt(arraySchoolnotices.get(position).getNoticeId()));
                                    // AlarmManager matches PendingIntents by component and request
                                    // code, ignoring extras, so this Intent without extras and the
                                    // notice id as request code resolve to the alarm setAlarm
                                    // registered.
                                    Intent intent = new Intent(mContext, notificationrecv.class);
                                    PendingIntent sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(arraySchoolnotices.get(position).getNoticeId()), intent,PendingIntent.FLAG_CANCEL_CURRENT);

                                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                                    // Cancels the scheduled alarm, then clears the "item_Id",
                                    // per-position and "nnotifyid" keys and cancels the
                                    // PendingIntent itself.
                                    alarmManager.cancel(sender);
                                    sharedpreferences.edit().remove("item_Id").commit();
                                    sharedpreferences.edit().remove("position" + position).commit();
                                    sharedpreferences.edit().remove("nnotifyid").commit();
                                    sender.cancel();
                                    Toast.makeText(mContext, "Alarm Cancled", Toast.LENGTH_SHORT).show();

                                    // Switches to the outline icon at once without waiting for a
                                    // rebind; the preference string is updated below.
                                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);

                                    String notify_id = sharedpreferences.getString("notify_id", "");
                                    Log.e("notification  press id", "" + notify_id);
                                    String getID = arraySchoolnotices.get(position).getNoticeId();
                                    // Re-reads the stored string instead of using the cached
                                    // notif_id so removal works on the latest saved value.
                                    if (!notify_id.isEmpty()) {
                                        String[] check_id = notify_id.split(",");
                                        for (int j = 0; j < check_id.length; j++) {
                                            if (check_id[j].equalsIgnoreCase(getID)) {
                                                // Wrapping in commas removes only whole-id matches.
                                                // Example: "12,34," with id 12 becomes ",12,34,",
                                                // then ",34,", then "34,". Each matching split entry
                                                // runs another pass, so a duplicate "12,12," becomes
                                                // "12," after the first match and "" after the
                                                // second.
                                                notify_id = ("," + notify_id).replace("," + getID + ",", ",").substring(1);
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("notify_id", notify_id);
                                                editor.commit();
                                            }
                                        }

                                    }

                                }
                            })

                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            dialogInterface.dismiss();
                                        }
                                    });


                            builder.create();
                            builder.show();
                            return true;
                        }
                    });

                    break;
                } else {
                    Log.e("Final Notification 6", ""+ notif_id);
                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);
                }
            }
        } else {
            Log.e("Final Notification 5", ""+ notif_id);
            viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);
        }


        // LinkMovementMethod makes links in the notice text clickable; without it links are drawn
        // but taps do nothing.
        viewHolderCompetitionlist.getmTvnotifName().setMovementMethod(LinkMovementMethod.getInstance());
        viewHolderCompetitionlist.getmTvnotifName().setText(arraySchoolnotices.get(position).getNotices());
        viewHolderCompetitionlist.getmTvnotifName().setLinkTextColor(Color.BLUE);
        viewHolderCompetitionlist.getmSenderBy().setText(arraySchoolnotices.get(position).getSenderby());

        viewHolderCompetitionlist.getmTvnotiftime().setText(arraySchoolnotices.get(position).getNoticeTime());
        // All attachment views are hidden first so a recycled row never keeps the preview type of
        // a notice bound to it earlier.
        viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmLinLayVideoNewIconS().setVisibility(View.GONE);

        // Branches test suffixes case-sensitively and the first match wins; an attachment such as
        // "a.JPG" or one with no listed suffix leaves every preview hidden.
        if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".pdf")) {
            Log.e("Test1", "pdf");
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmTvnotice().setText("PDF");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_pdf);

        } else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpg")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpeg")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".png")) {
            // Static images and GIFs load through Glide into the inline image view; the
            // document-style branches instead show the generic attachment box with a label and
            // icon.
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide.with(mContext).load(arraySchoolnotices.get(position).getNoticeAttachment()).into(viewHolderCompetitionlist.getmIvNoticeAttachment());
            Log.e("Test1", "jpg");
        } else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".doc") ||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".docx")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".txt")) {
            Log.e("Test1", "doc");
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmTvnotice().setText("DOC");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_word);


        } else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".csv") ||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".xlsx")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".xls")) {
            Log.e("Test1", "xls");

            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmTvnotice().setText("Xls");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_xl);



        } else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".mp4") ||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".mpeg4")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".3gp ")||
                arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".avi")) {
            // Video only reveals the overlay; the inline image stays hidden and the overlay's
            // click opens EnlargeView.
            viewHolderCompetitionlist.getmLinLayVideoNewIconS().setVisibility(View.VISIBLE);

            Log.e("Test1", "video");
        } else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".gif")) {
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide.with(mContext).load(arraySchoolnotices.get(position).getNoticeAttachment()).into(viewHolderCompetitionlist.getmIvNoticeAttachment());
            Log.e("Test1", "gif");
        }

        else if (arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".mp3")) {
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);

            Log.e("Test1" , "mp3");

            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmTvnotice().setText("MP3");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_audio);

        }
        // Called for every touch event on the image and returns false, so the click listener below
        // still receives the tap. Only non-static-image previews, which here means GIFs, offer the
        // download Snackbar.
        viewHolderCompetitionlist.getmIvNoticeAttachment().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpg")&&
                        !arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpeg")&&
                        !arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    showSnackBar(v,position);
                }
                return false;
            }
        });
        // Only jpg, jpeg and png open the enlarged-image dialog, which also receives the position
        // and full list.
        viewHolderCompetitionlist.getmIvNoticeAttachment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpg")||
                        arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".jpeg")||
                        arraySchoolnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    getLargeImg(mContext, arraySchoolnotices.get(position).getNoticeAttachment().trim(), position, arraySchoolnotices);
                }
            }
        });

        viewHolderCompetitionlist.getmLinLayVideoNewIconS().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full list goes into the Intent as a Serializable ArrayList, so
                // NotificationDetails must be serializable for this launch to succeed.
                Intent intent=new Intent(mContext,EnlargeView.class);
                intent.putExtra("array", arraySchoolnotices.get(position).getNoticeAttachment().trim());
                intent.putExtra("position",position);
                intent.putExtra("wholeArray",arraySchoolnotices);
                intent.putExtra("getNotice",arraySchoolnotices.get(position).getNotices());
                mContext.startActivity(intent);

            }
        });

        // Download target is the public Downloads directory, created if missing; the notice text
        // becomes the file's base name and the URL's last suffix its extension.
        viewHolderCompetitionlist.getMnotifdownloaddocimgid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                File downloadFolder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(downloadFolder.getTotalSpace()));
                File folder = new File(downloadFolder.getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                mDownldFileS(mContext,arraySchoolnotices.get(position).getNoticeAttachment(),folder,arraySchoolnotices.get(position).getNotices(),
                        getFileExts(arraySchoolnotices.get(position).getNoticeAttachment()));
            }
        });


        String[] values = new String[0];
        // Expects at least three space-separated tokens when non-empty; fewer would throw when
        // reading values[1] or values[2]. Commas in the second token become spaces, e.g.
        // "Mar,2019" shows as "Mar 2019", and the first token fills the day field.
        String fullDate = arraySchoolnotices.get(position).getNoticeDate();
        if (!fullDate.isEmpty()) {
            values = fullDate.split(" ");
            String date = values[0];
            String month_year = values[1];
            String year = values[2];
            month_year = month_year.replace(",", " ");
            viewHolderCompetitionlist.getmTvdate().setText(date);
            viewHolderCompetitionlist.getmTvmonth().setText(month_year);
        } else {
            viewHolderCompetitionlist.getmTvdate().setText("");
            viewHolderCompetitionlist.getmTvmonth().setText("");

        }
        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("notification onclick", ""+position);
                NotificationDetails provision = arraySchoolnotices.get(position);
            }
        });
        // Each tap builds a new dialog from activity_create_alarm and rebinds the set and cancel
        // buttons to it.
        viewHolderCompetitionlist.getmIvRemainder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.activity_create_alarm);
                dialog.setTitle("Custom Dialog");

                Log.e("Buttn Id", "button Value:  " + getItemId(position));
                Log.e("hggggggu", "vhju,u,u,u,u,u :  " + position);
                btnsetalarm = (Button) dialog.findViewById(R.id.btn_setalarm);
                btncancelalarm = (Button) dialog.findViewById(R.id.btn_cancelalarm);

                btnsetalarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cal1 is now; cal2 takes the picked date, hour and minute, while its
                        // seconds and milliseconds stay as when it was created.
                        Calendar cal1 = Calendar.getInstance();
                        Calendar cal2 = Calendar.getInstance();
                        dtpdate = (DatePicker) dialog.findViewById(R.id.dtp_date);
                        tppicker = (TimePicker) dialog.findViewById(R.id.tp_time);
                        cal2.set(dtpdate.getYear(), dtpdate.getMonth(), dtpdate.getDayOfMonth(), tppicker.getCurrentHour(), tppicker.getCurrentMinute());
                        // Picked times not later than now are rejected with a toast, and no alarm
                        // or preference change happens.
                        if (cal2.compareTo(cal1) <= 0) {
                            Toast.makeText(mContext, "Invalid Date/Time", Toast.LENGTH_LONG).show();
                        } else {

                            try {
                                setAlarm(cal2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebinding all rows lets onBindViewHolder read the newly appended id
                            // and show the filled bell.
                            notifyDataSetChanged();
                            Log.e("Buttn Id", "button Value:  " + getItemId(position));
                        }
                    }

                    // Registers a one-shot RTC_WAKEUP alarm that broadcasts to notificationrecv
                    // with the notice text and id as extras, then appends the id to the stored
                    // list. The notice id must parse as an int because it doubles as the
                    // PendingIntent request code; FLAG_CANCEL_CURRENT replaces any earlier alarm
                    // for the same notice.
                    public void setAlarm(Calendar cal2) throws JSONException {

                        txtstatus = (TextView) dialog.findViewById(R.id.txt_status);
                        txtstatus.setText("\n\n***\n"
                                + "Notification is set@ " + cal2.getTime() + "\n"
                                + "***\n");
                        Toast.makeText(mContext, "Alarm Is Set on "+cal2.getTime(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, notificationrecv.class);
                        intent.putExtra("ALARM_MSG", arraySchoolnotices.get(position).getNotices());
                        intent.putExtra("ALARM_ID", arraySchoolnotices.get(position).getNoticeId());
                        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arraySchoolnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

                        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), pendingIntent);
                        String notify_id = arraySchoolnotices.get(position).getNoticeId();
                        Integer.parseInt(notify_id);
                        final SharedPreferences.Editor editor;
                        // Appends "id," to the saved value, e.g. "" becomes "12," and then
                        // "12,34,"; re-setting the same notice appends the id again.
                        notif_id = sharedpreferences.getString("notify_id", "").concat(notify_id + ",");
                        editor = sharedpreferences.edit();
                        editor.putString("notify_id", notif_id);
                        editor.commit();

                        Log.e("Notification 1", "From: "+ arraySchoolnotices.get(position).getNoticeId());
                        Log.e("Notification Id", notif_id);

                        // Formats the alarm time for the log only; nothing else reads the string.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);
                        String s = sdf.format(cal2.getTime());
                        Log.e("Notification 4", " " + s);
                        Log.e("Notification 7", "CompleteHere");
                        dialog.dismiss();
                    }
                });

                btncancelalarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Shows a long Snackbar whose Download action runs the same folder-prepare-then-mDownldFileS
     * flow as the row's download icon, for the notice at index rp.
     */
    private void showSnackBar(View v, final int rp) {

        Snackbar mainSnack = Snackbar.make(v, "Do you want to download this file ?", Snackbar.LENGTH_LONG);
        mainSnack.setAction("Download", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar snack = Snackbar.make(v, "Please Wait...", Snackbar.LENGTH_SHORT);

                File downloadFolder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(downloadFolder.getTotalSpace()));
                File folder = new File(downloadFolder.getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                mDownldFileS(mContext, arraySchoolnotices.get(rp).getNoticeAttachment(), folder, arraySchoolnotices.get(rp).getNotices(),
                        getFileExts(arraySchoolnotices.get(rp).getNoticeAttachment()));
                snack.show();
            }
        });
        mainSnack.show();

    }


    /**
     * Builds the enlarge dialog with the adapter's own context and shows it with the passed
     * context, position and list; callers here pass the same context for both.
     */
    public void getLargeImg(Context mContext, String large_url, final int rp ,final ArrayList<NotificationDetails> arraySchoolnotices ) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(this.mContext, large_url).sShowNotificationImageDialog(mContext, rp, arraySchoolnotices);
    }

    /**
     * Returns the text after the last dot, e.g. "files/report.pdf" gives "pdf"; with no dot
     * lastIndexOf is -1 and the whole path is returned.
     */
    public static String getFileExts(String path) {
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    /**
     * Opens the given URL in the enlarge dialog's web view mode.
     */
    public void getDocWeb(String url) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, url).sShowEnlargewebDialog();
    }

    @Override
    public int getItemCount() {
        return arraySchoolnotices.size();
    }

    /**
     * Finds every row view once in the constructor; the bind code then reaches them only through
     * these getters.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {

        private TextView mTvnotifName, mTvnotiftime, mTvdate, mTvmonth,mSenderBy;
        private RelativeLayout mRellaydate, mRelLaynotifVwHolder;
        private ImageView mIvRemainder;
        LinearLayout mLinLay_NoticeAttachment;
        ImageView mIvNoticeAttachment;
        TextView mTvnotice;
        VideoView mVvNoticeAttachment;
        ImageView mNotifdocimgid, mnotifdownloaddocimgid;
        LinearLayout mAttchment_other;
        ImageView mVideoNewIconS;
        LinearLayout mLinLayVideoNewIconS;


        public RelativeLayout getmRelLaynotifVwHolder() {
            return mRelLaynotifVwHolder;
        }

        public void setmRelLaynotifVwHolder(RelativeLayout mRelLaynotifVwHolder) {
            this.mRelLaynotifVwHolder = mRelLaynotifVwHolder;
        }

        public ImageView getmVideoNewIconS() {
            return mVideoNewIconS;
        }

        public void setmVideoNewIconS(ImageView mVideoNewIconS) {
            this.mVideoNewIconS = mVideoNewIconS;
        }

        public LinearLayout getmLinLayVideoNewIconS() {
            return mLinLayVideoNewIconS;
        }

        public void setmLinLayVideoNewIconS(LinearLayout mLinLayVideoNewIconS) {
            this.mLinLayVideoNewIconS = mLinLayVideoNewIconS;
        }

        public ImageView getmNotifdocimgid() {
            return mNotifdocimgid;
        }

        public void setmNotifdocimgid(ImageView mNotifdocimgid) {
            this.mNotifdocimgid = mNotifdocimgid;
        }

        public ImageView getMnotifdownloaddocimgid() {
            return mnotifdownloaddocimgid;
        }

        public void setMnotifdownloaddocimgid(ImageView mnotifdownloaddocimgid) {
            this.mnotifdownloaddocimgid = mnotifdownloaddocimgid;
        }

        public LinearLayout getmAttchment_other() {
            return mAttchment_other;
        }

        public void setmAttchment_other(LinearLayout mAttchment_other) {
            this.mAttchment_other = mAttchment_other;
        }

        public VideoView getmVvNoticeAttachment() {
            return mVvNoticeAttachment;
        }

        public void setmVvNoticeAttachment(VideoView mVvNoticeAttachment) {
            this.mVvNoticeAttachment = mVvNoticeAttachment;
        }

        public LinearLayout getmLinLay_NoticeAttachment() {
            return mLinLay_NoticeAttachment;
        }

        public void setmLinLay_NoticeAttachment(LinearLayout mLinLay_NoticeAttachment) {
            this.mLinLay_NoticeAttachment = mLinLay_NoticeAttachment;
        }

        public ImageView getmIvNoticeAttachment() {
            return mIvNoticeAttachment;
        }

        public void setmIvNoticeAttachment(ImageView mIvNoticeAttachment) {
            this.mIvNoticeAttachment = mIvNoticeAttachment;
        }

        public TextView getmTvnotice() {
            return mTvnotice;
        }

        public void setmTvnotice(TextView mTvnotice) {
            this.mTvnotice = mTvnotice;
        }

        public ImageView getmIvRemainder() {
            return mIvRemainder;
        }

        public void setmIvRemainder(ImageView mIvRemainder) {
            this.mIvRemainder = mIvRemainder;
        }

        public RelativeLayout getmRellaydate() {
            return mRellaydate;
        }

        public void setmRellaydate(RelativeLayout mRellaydate) {
            this.mRellaydate = mRellaydate;
        }

        public TextView getmTvdate() {
            return mTvdate;
        }

        public void setmTvdate(TextView mTvdate) {
            this.mTvdate = mTvdate;
        }

        public TextView getmTvmonth() {
            return mTvmonth;
        }

        public void setmTvmonth(TextView mTvmonth) {
            this.mTvmonth = mTvmonth;
        }

        public TextView getmTvnotiftime() {
            return mTvnotiftime;
        }

        public void setmTvnotiftime(TextView mTvnotiftime) {
            this.mTvnotiftime = mTvnotiftime;
        }

        /**
         * Same field as getmRelLaynotifVwHolder; both names read and write mRelLaynotifVwHolder.
         */
        public RelativeLayout getmLinlayVwHolder() {
            return mRelLaynotifVwHolder;
        }

        public void setmLinlayVwHolder(RelativeLayout mLinlayVwHolder) {
            this.mRelLaynotifVwHolder = mLinlayVwHolder;
        }

        public TextView getmTvnotifName() {
            return mTvnotifName;
        }

        public void setmTvnotifName(TextView mTvnotifName) {
            this.mTvnotifName = mTvnotifName;
        }

        public TextView getmSenderBy() {
            return mSenderBy;
        }

        public void setmSenderBy(TextView mSenderBy) {
            this.mSenderBy = mSenderBy;
        }

        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);
            mTvnotifName = itemView.findViewById(R.id.xTvnotifName);
            mTvnotiftime = itemView.findViewById(R.id.xTvnotiftime);
            mTvdate = itemView.findViewById(R.id.xTvdate);
            mTvmonth = itemView.findViewById(R.id.xTvmonth);
            mRellaydate = itemView.findViewById(R.id.xRellaydate);
            mIvRemainder = itemView.findViewById(R.id.xIvRemainderId);
            mRelLaynotifVwHolder = itemView.findViewById(R.id.xRelLaynotifVwHolder);
            mLinLay_NoticeAttachment = itemView.findViewById(R.id.xLinLay_NoticeAttachment);
            mIvNoticeAttachment = itemView.findViewById(R.id.xIvNoticeAttachment);
            mTvnotice = itemView.findViewById(R.id.xTvnotice);
            mVvNoticeAttachment = itemView.findViewById(R.id.xVvNoticeAttachment);
            mNotifdocimgid = itemView.findViewById(R.id.xnotifdocimgid);
            mnotifdownloaddocimgid = itemView.findViewById(R.id.xnotifdownloaddocimgid);
            mAttchment_other = itemView.findViewById(R.id.xattchment_other);
            mVideoNewIconS = itemView.findViewById(R.id.xVideoNewIconS);
            mLinLayVideoNewIconS = itemView.findViewById(R.id.xLinLayVideoNewIconS);
            mSenderBy = itemView.findViewById(R.id.xTvsenderName);
        }
    }

    /**
     * Callback for passing a permission status string to a listener.
     */
    public interface PermissionListeners {
        public void getPermissionStatus(String status);

    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. A
     * separator is appended to the base so a sibling such as "/Download2/x" does not pass as
     * inside "/Download".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Runs on an AsyncTask: a non-cancelable progress dialog is shown, the file is fetched to
     * dir/Fname.FileExt in the background, and on success the same URL is also queued with
     * DownloadManager and the result path handed to StaticUtils.getPhotoDownloadS. The Context
     * must be an activity that can host the dialog.
     */
    public static void mDownldFileS(final Context mContext, final String FileUrl, final File dir, final String Fname, final String FileExt) {

        try {

            AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {

                // Created in onPreExecute on the UI thread and dismissed in onPostExecute, so it
                // stays up for the whole fetch.
                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Collecting latest update…");
                    mdialog.show();

                }

                @Override
                protected String doInBackground(String... params) {

                    try {
                        Log.e("DOCUMENT_URL", "" + FileUrl);
                        DdiaryUrlconnection mUrls = new DdiaryUrlconnection();
                        // The notice text is used as the file name, so a name whose separators or
                        // ".." resolve outside dir returns "Error" before any network access.
                        final File target = new File(dir.getAbsolutePath() + "/" + Fname + "." + FileExt);
                        if (!isInsideFolder(dir, target)) {
                            return "Error";
                        }
                        String mObjResl = mUrls.DownloadFile(FileUrl, target);
                        Log.e("DOCUMENTS_URL_RESPONSE", "" + mObjResl);
                        return mObjResl;

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error", "print" + e);
                    }

                    // Reached after any exception, so the caller only ever sees DownloadFile's
                    // result or the "Error" marker.
                    return "Error";
                }


                @Override
                protected void onPostExecute(String s) {
                    mdialog.dismiss();
                    Log.d("REG_RES", "" + s);
                    // "Error" is the failure marker from doInBackground; any other value is
                    // treated as the saved file's path.
                    if (s.equalsIgnoreCase("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    final File file = new File(s);
                    Uri path = Uri.fromFile(file);

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FileUrl));
                    request.allowScanningByMediaScanner();
                    // DownloadManager gets its own name guessed from the URL and its suffix,
                    // independent of the Fname-based name used above.
                    String fileName = URLUtil.guessFileName(FileUrl, null, MimeTypeMap.getFileExtensionFromUrl(FileUrl));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(mContext, mContext.getString(R.string.dowloaded_successfully), Toast.LENGTH_LONG).show();
                    StaticUtils.getPhotoDownloadS(s, mContext);


                }
            };
            mTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
