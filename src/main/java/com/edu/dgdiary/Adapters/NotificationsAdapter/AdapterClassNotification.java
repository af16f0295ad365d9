/*
 * Shows a list of class notices in a RecyclerView and lets the user set or cancel a reminder
 * alarm, open or enlarge attachments and download attachment files. Each row's reminder state
 * lives in the "pos" SharedPreferences file, as a comma-separated list of notice ids under
 * "notify_id". Setting an alarm appends the id and schedules an AlarmManager broadcast to
 * notificationrecv. Cancelling removes the id and the alarm, and every bind reads the list again
 * to choose the filled or outline bell. Downloads run through an AsyncTask that writes the file
 * into the public Downloads folder and then queues the same URL with DownloadManager.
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
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

public class AdapterClassNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int RQS_1;
    /**
     * Shared by every row: whichever row's reminder dialog was opened last owns these dialog and
     * picker references, and the set-alarm handlers read the pickers from it.
     */
    Dialog dialog;
    Button btnsetalarm1;
    Button btncancelalarm1;
    TextView txtstatus;
    DatePicker dtpdate1;
    TimePicker tppicker1;
    long eventid;
    /**
     * Static, so every adapter instance shares one AlarmManager reference; it is fetched again
     * from the context before each set or cancel, so it is never null when used.
     */
    static AlarmManager alarmManager;
    PendingIntent pendingIntent;
    int position;
    String notif_id;
    /**
     * Reassigned to the "pos" preferences on every bind, and later read by the set-alarm and
     * cancel handlers to update the "notify_id" list.
     */
    SharedPreferences sharedpreferences;
    Intent intent;
    /**
     * Backing list for the rows; the position captured in each bind indexes into it, so replacing
     * or reordering it without notifying the adapter would make listeners act on the wrong notice.
     */
    private ArrayList<NotificationDetails> arrayClassnotices;
    private Context mContext;
    private Ddiarypreference mDDPref;
    int[] getimage;
    int count = 0;
    private int[] mIvRemainder;
    String[] getname;

    /**
     * Takes a FragmentActivity rather than a plain Context because the reminder dialogs,
     * AlertDialogs and ProgressDialogs built from mContext need an activity window to show.
     */
    public AdapterClassNotification(ArrayList<NotificationDetails> arrayClassnotices, FragmentActivity mContext) {
        this.mContext = mContext;
        this.arrayClassnotices = arrayClassnotices;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView attaches the row itself; every row
        // uses the same layout and holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classnotificationadapter, parent, false);
        return new ViewHolderCompetitionlist(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Asks the detached RecyclerView to redraw once the adapter is removed from it.
        recyclerView.invalidate();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderCompetitionlist viewHolderCompetitionlist = (ViewHolderCompetitionlist) holder;
        // Read on every bind rather than once, so a reminder set or cancelled on another row is
        // reflected after notifyDataSetChanged rebinds this one.
        sharedpreferences = this.mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
        notif_id = sharedpreferences.getString("notify_id", "");
        Log.e("Final Notification 1", "" + notif_id);

        // Clears any long-click handler left by a previous binding of this recycled holder, so a
        // row without a reminder cannot offer to cancel one.
        viewHolderCompetitionlist.getmIvRemainder().setOnLongClickListener(null);
        if (!notif_id.isEmpty()) {
            Log.e("Final Notification 2", "" + notif_id);
            // The list is stored with a trailing comma, e.g. "7,12,", and split drops the trailing
            // empty string, giving ["7","12"]. An empty list takes the else branch below and never
            // reaches here.
            String[] array = notif_id.split(",");
            // Each non-matching entry sets the outline icon, but a match sets the filled icon and
            // breaks, so the match wins. For "7,12," and notice 12: entry 7 sets outline, entry 12
            // sets filled and stops.
            for (int i = 0; i < array.length; i++) {
                Log.e("Final Notification 3", "" + notif_id.length());
                if (array[i].equalsIgnoreCase(arrayClassnotices.get(position).getNoticeId())) {
                    Log.e("Final Notification 4", notif_id + "  " + arrayClassnotices.get(position).getNoticeId());
                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_fill);

                    // Only rows whose id is in the saved list get this handler; it asks for
                    // confirmation and then undoes what setAlarm did.
                    viewHolderCompetitionlist.getmIvRemainder().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Do you want to cancel this Alarm");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {


                                    sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
                                    // Integer.parseInt throws NumberFormatException if the notice
                                    // id is not numeric; setAlarm makes the same assumption when
                                    // it uses the id as a request code.
                                    int itemId = sharedpreferences.getInt("item_Id", Integer.parseInt(arrayClassnotices.get(position).getNoticeId()));
                                    Intent myIntent = new Intent(mContext, notificationrecv.class);
                                    // Rebuilds a PendingIntent with the same request code (the
                                    // notice id) and the same receiver class as setAlarm. The
                                    // alarm is matched on those, not on extras, so the missing
                                    // ALARM_MSG and ALARM_ID do not stop the match.
                                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayClassnotices.get(position).getNoticeId()), myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                                    // Cancel must use this matching PendingIntent; an intent with
                                    // a different request code would leave the scheduled alarm in
                                    // place.
                                    alarmManager.cancel(pendingIntent);

                                    sharedpreferences.edit().remove("item_Id").commit();
                                    sharedpreferences.edit().remove("position" + position).commit();
                                    sharedpreferences.edit().remove("nnotifyid").commit();


                                    // Also cancels the PendingIntent itself, so no later holder of
                                    // it can fire it.
                                    pendingIntent.cancel();
                                    Toast.makeText(mContext, "Alarm Cancled", Toast.LENGTH_SHORT).show();

                                    // Switches the icon at once without waiting for a rebind; the
                                    // long-click handler stays attached until the row is bound
                                    // again.
                                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);

                                    // Reads the list again inside the handler, because it may have
                                    // changed since this row was bound.
                                    String notif_idc = sharedpreferences.getString("notify_id", "");
                                    Log.e("notification  press id", notif_idc + "");
                                    String noticeId = arrayClassnotices.get(position).getNoticeId();

                                    if (!notif_idc.isEmpty()) {
                                        String[] idsc = notif_idc.split(",");
                                        // Loops over the ids from the list read before any removal
                                        // and removes once per matching entry, so duplicate
                                        // entries from setting the same reminder twice all go. For
                                        // "5,5,": the first pass turns ",5,5," into ",5," then
                                        // "5,", and the second pass turns that into "".
                                        for (int j = 0; j < idsc.length; j++) {
                                            if (idsc[j].equalsIgnoreCase(noticeId)) {
                                                // remove only the exact id, not ids that merely end with it
                                                notif_idc = ("," + notif_idc).replace("," + noticeId + ",", ",").substring(1);
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString("notify_id", notif_idc);
                                                // commit writes synchronously, so the next bind sees
                                                // the shortened list.
                                                editor.commit();
                                            }
                                        }
                                    }
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            builder.show();
                            // Returning true consumes the long press, so the reminder icon's click
                            // handler does not open the set-alarm dialog as well.
                            return true;
                        }
                    });
                    break;
                } else {
                    Log.e("Final Notification 6", notif_id + "");
                    viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);
                }
            }


        } else {
            Log.e("Final Notification 5", "" + notif_id);
            // Empty list: no reminder is set for any notice, so every row shows the outline bell.
            viewHolderCompetitionlist.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);
        }

        // LinkMovementMethod makes links in the notice text tappable; without it, link spans would
        // show in blue but do nothing on tap.
        viewHolderCompetitionlist.getmTvnotifName().setMovementMethod(LinkMovementMethod.getInstance());
        viewHolderCompetitionlist.getmTvnotifName().setText(arrayClassnotices.get(position).getNotices());
        viewHolderCompetitionlist.getmTvnotifName().setLinkTextColor(Color.BLUE);
        viewHolderCompetitionlist.getmSenderBy().setText(arrayClassnotices.get(position).getSenderby());
        viewHolderCompetitionlist.getmTvnotiftime().setText(arrayClassnotices.get(position).getNoticeTime());

        // Recycled holders keep the visibility from their last notice, so every preview is hidden
        // first and each branch below shows only what its type needs. An attachment matching no
        // branch, including an upper-case extension like ".PDF" since endsWith is case-sensitive,
        // leaves all four hidden.
        viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.GONE);
        viewHolderCompetitionlist.getmLinLayVideoNewIcon().setVisibility(View.GONE);

        // Types are chosen by the URL's ending in a fixed order. For example, "…/notice.pdf" shows
        // the generic attachment box labelled "PDF" with the PDF icon.
        if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".pdf")) {
            Log.e("Test1", "pdf");
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);

            viewHolderCompetitionlist.getmTvnotice().setText("PDF");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_pdf);

        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpg") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpeg") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".png")
                ) {
            // Images load straight into the preview ImageView through Glide, which fetches the URL
            // asynchronously and sets the bitmap when it arrives.
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide
                    .with(mContext)
                    .load(arrayClassnotices.get(position).getNoticeAttachment())
                    .into(viewHolderCompetitionlist.getmIvNoticeAttachment());

            Log.e("Test1", "jpg");

        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".doc") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".docx") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".txt")) {
            Log.e("Test1", "doc");

            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);

            viewHolderCompetitionlist.getmTvnotice().setText("DOC");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_word);

        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".csv") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".xlsx") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".xls")) {

            Log.e("Test1", "xls");
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);

            viewHolderCompetitionlist.getmTvnotice().setText("Xls");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_xl);
        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".mp4") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".mpeg4") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".3gp ") ||
                arrayClassnotices.get(position).getNoticeAttachment().endsWith(".avi")) {
            // Videos get only a play-icon panel, not an inline player; the VideoView stays hidden
            // and tapping the panel opens EnlargeView.
            viewHolderCompetitionlist.getmLinLayVideoNewIcon().setVisibility(View.VISIBLE);
            Log.e("Test1", "video");
        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".gif")) {
            // GIFs go through the same Glide path as still images, but the click handler below
            // enlarges only .jpg, .jpeg and .png.
            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide
                    .with(mContext)
                    .load(arrayClassnotices.get(position).getNoticeAttachment())
                    .into(viewHolderCompetitionlist.getmIvNoticeAttachment());
            Log.e("Test1", "gif");

        } else if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".mp3")) {
            viewHolderCompetitionlist.getmVvNoticeAttachment().setVisibility(View.GONE);
            Log.e("Test1", "mp3");

            viewHolderCompetitionlist.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderCompetitionlist.getmAttchment_other().setVisibility(View.VISIBLE);

            viewHolderCompetitionlist.getmTvnotice().setText("MP3");
            viewHolderCompetitionlist.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_audio);
        }

        // Passes the trimmed attachment URL, the row position, the whole notice list and the
        // notice text, so EnlargeView gets both the single item and the list it came from.
        viewHolderCompetitionlist.getmLinLayVideoNewIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnlargeView.class);
                intent.putExtra("array", arrayClassnotices.get(position).getNoticeAttachment().trim());
                intent.putExtra("position", position);
                intent.putExtra("wholeArray", arrayClassnotices);
                intent.putExtra("getNotice", arrayClassnotices.get(position).getNotices());
                mContext.startActivity(intent);
            }
        });

        // Returns false so the touch is not consumed and the click listener below still receives
        // the tap.
        viewHolderCompetitionlist.getmIvNoticeAttachment().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View mSnackBarView, MotionEvent event) {
                // For previews that are not .jpg, .jpeg or .png (in practice GIFs), a touch offers
                // a download through the snackbar instead of enlarging.
                if (!arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpg") &&
                        !arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpeg") &&
                        !arrayClassnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    showSnackBar(mSnackBarView, position);
                }
                return false;
            }
        });


        viewHolderCompetitionlist.getmIvNoticeAttachment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only these three image types open the enlarge dialog; the check repeats the
                // bind-time branch because the listener is attached to every row.
                if (arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpg") ||
                        arrayClassnotices.get(position).getNoticeAttachment().endsWith(".jpeg") ||
                        arrayClassnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    getLargeImg(mContext, arrayClassnotices.get(position).getNoticeAttachment().trim(), position, arrayClassnotices);
                }
            }
        });

        viewHolderCompetitionlist.getMnotifdownloaddocimgid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Files go into the shared public Downloads directory; the total space is logged
                // only, and nothing checks it against the file size.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(dir.getTotalSpace()));
                File file = new File(dir.getAbsolutePath());
                // mkdirs creates the Downloads folder and any missing parents if the device lacks
                // it, before the download task builds a path inside it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The notice text becomes the file name and the URL's extension its suffix. For
                // the text "Fees" and the URL "…/report.xlsx", the target is Downloads/Fees.xlsx.
                mDownldFileS(mContext, arrayClassnotices.get(position).getNoticeAttachment(), file, arrayClassnotices.get(position).getNotices(), getFileExt(arrayClassnotices.get(position).getNoticeAttachment()));
            }
        });

        // Expected as space-separated parts such as "12 Mar, 2019": the first is the day and the
        // second the month; the year is read but not shown.
        String getnoticedate =arrayClassnotices.get(position).getNoticeDate();

        if (!getnoticedate.isEmpty()){
            // A non-empty date with fewer than three space-separated parts makes the indexing
            // below throw ArrayIndexOutOfBoundsException during bind.
            String splitedaata[] = getnoticedate.split(" ");
            String date = splitedaata[0];
            String month = splitedaata[1];
            String year = splitedaata[2];

            // Turns the comma after the month into a space, e.g. "Mar," becomes "Mar ".
            String monthwith = month.replace(",", " ");

            viewHolderCompetitionlist.getmTvdate().setText(date);
            viewHolderCompetitionlist.getmTvmonth().setText(monthwith);

        }else {
            // Clears both fields so a recycled holder does not keep the previous notice's date.
            viewHolderCompetitionlist.getmTvdate().setText("");
            viewHolderCompetitionlist.getmTvmonth().setText("");
        }

        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("notification onclick","" + position);

                NotificationDetails classnotices = arrayClassnotices.get(position);
            }
        });

        viewHolderCompetitionlist.getmIvRemainder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog on every tap and stores it in the shared field, which the
                // nested handlers read.
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.activity_create_alarm);
                dialog.setTitle("Custom Dialog");
                Log.e("Buttn Id", "button Value:  " + getItemId(position));
                Log.e("hggggggu", "vhju,u,u,u,u,u" +" :  "+ position);
                btnsetalarm1 = (Button) dialog.findViewById(R.id.btn_setalarm);
                btncancelalarm1 = (Button) dialog.findViewById(R.id.btn_cancelalarm);

                btnsetalarm1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        final Calendar c1 = Calendar.getInstance();

                        dtpdate1 = (DatePicker) dialog.findViewById(R.id.dtp_date);
                        tppicker1 = (TimePicker) dialog.findViewById(R.id.tp_time);

                        // Calendar.set with five arguments keeps the seconds and milliseconds from
                        // getInstance, so the target carries the current seconds of the chosen
                        // minute.
                        calendar.set(dtpdate1.getYear(), dtpdate1.getMonth(),
                                dtpdate1.getDayOfMonth(), tppicker1.getCurrentHour(),
                                tppicker1.getCurrentMinute());

                        // The target must be strictly after now. Choosing the current minute
                        // fails, because the target then lies a few milliseconds before c1, which
                        // is created after calendar.
                        if (calendar.compareTo(c1) <= 0) {
                            Toast.makeText(mContext, "Invalid Date/Time", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                setAlarm(calendar);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebinds every row so this row re-reads "notify_id" and shows the
                            // filled bell with its cancel long-press.
                            notifyDataSetChanged();
                            Log.e("Buttn Id", "button Value:  " + getItemId(position));
                        }

                    }

                    //Need to pass the Calender values to Alarm manager. Then Dialog should be closed
                    public void setAlarm(Calendar targetCal) throws JSONException {
                        txtstatus = (TextView) dialog.findViewById(R.id.txt_status);
                        txtstatus.setText("\n\n***\n" + "Notification is set@ " + targetCal.getTime() + "\n" + "***\n");
                        Toast.makeText(mContext, "Alarm Is Set on " + targetCal.getTime(), Toast.LENGTH_SHORT).show();
                        // The extras carry the notice text and id to notificationrecv when the
                        // broadcast fires.
                        Intent intent = new Intent(mContext, notificationrecv.class);

                        intent.putExtra("ALARM_MSG", arrayClassnotices.get(position).getNotices());
                        intent.putExtra("ALARM_ID", arrayClassnotices.get(position).getNoticeId());

                        // The notice id is the request code, which keeps one PendingIntent per
                        // notice and lets the cancel path rebuild a matching one.
                        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this notice
                        // so the new extras are used.
                        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayClassnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

                        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the
                        // alarm fires.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);

                        String noticeId = arrayClassnotices.get(position).getNoticeId();
                        int noticeIdNumber = Integer.parseInt(noticeId);
                        // Appends "id," to the stored list, e.g. "" becomes "7," and then "7,12,".
                        // Setting the same notice twice adds it twice, which the cancel loop
                        // handles.
                        notif_id = sharedpreferences.getString("notify_id", "").concat(noticeId + ",");

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("notify_id", notif_id);
                        editor.commit();

                        Log.e("Notification 1","From: "+ arrayClassnotices.get(position).getNoticeId());
                        Log.e("Notification Id", notif_id);

                        // Formats the target as day, short English month and 24-hour time, e.g.
                        // "05 Mar 14:30", for the log line only.
                        Format formatter = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);
                        String dateString = formatter.format(targetCal.getTime());

                        Log.e("Notification 4"," " + dateString);
                        dialog.dismiss();
                    }
                });

                btncancelalarm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("notification onclick","" + position);

                NotificationDetails classnotices = arrayClassnotices.get(position);
            }
        });
        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("notification onclick","" + position);

                NotificationDetails classnotices = arrayClassnotices.get(position);
            }
        });

        viewHolderCompetitionlist.getmIvRemainder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.activity_create_alarm);
                dialog.setTitle("Custom Dialog");
                Log.e("Buttn Id", "button Value:  " + getItemId(position));
                Log.e("hggggggu", "vhju,u,u,u,u,u" +" :  "+ position);
                btnsetalarm1 = (Button) dialog.findViewById(R.id.btn_setalarm);
                btncancelalarm1 = (Button) dialog.findViewById(R.id.btn_cancelalarm);

                btnsetalarm1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        final Calendar c1 = Calendar.getInstance();

                        dtpdate1 = (DatePicker) dialog.findViewById(R.id.dtp_date);
                        tppicker1 = (TimePicker) dialog.findViewById(R.id.tp_time);

                        calendar.set(dtpdate1.getYear(), dtpdate1.getMonth(),
                                dtpdate1.getDayOfMonth(), tppicker1.getCurrentHour(),
                                tppicker1.getCurrentMinute());

                        if (calendar.compareTo(c1) <= 0) {
                            Toast.makeText(mContext, "Invalid Date/Time", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                setAlarm(calendar);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();
                            Log.e("Buttn Id", "button Value:  " + getItemId(position));
                        }

                    }

                    //Need to pass the Calender values to Alarm manager. Then Dialog should be closed
                    public void setAlarm(Calendar targetCal) throws JSONException {
                        txtstatus = (TextView) dialog.findViewById(R.id.txt_status);
                        txtstatus.setText("\n\n***\n" + "Notification is set@ " + targetCal.getTime() + "\n" + "***\n");
                        Toast.makeText(mContext, "Alarm Is Set on " + targetCal.getTime(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, notificationrecv.class);

                        intent.putExtra("ALARM_MSG", arrayClassnotices.get(position).getNotices());
                        intent.putExtra("ALARM_ID", arrayClassnotices.get(position).getNoticeId());

                        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayClassnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

                        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);

                        String noticeId = arrayClassnotices.get(position).getNoticeId();
                        int noticeIdNumber = Integer.parseInt(noticeId);
                        notif_id = sharedpreferences.getString("notify_id", "").concat(noticeId + ",");

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("notify_id", notif_id);
                        editor.commit();

                        Log.e("Notification 1","From: "+ arrayClassnotices.get(position).getNoticeId());
                        Log.e("Notification Id", notif_id);

                        Format formatter = new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH);
                        String dateString = formatter.format(targetCal.getTime());

                        Log.e("Notification 4"," " + dateString);
                        Log.e("Notification 7","CompleteHere");
                        dialog.dismiss();
                    }
                });


                btncancelalarm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    public static String getFileExts(String fname) {

        // Returns everything after the last dot. "…/a.b/file.pdf" gives "pdf"; a name with no dot
        // gives lastIndexOf -1, so the whole string is returned.
        return fname.substring(fname.lastIndexOf(".") + 1, fname.length());
    }

    /**
     * Enlarge the image view
     */
    public void getLargeImg(Context context, String imgUrl, int position, ArrayList<NotificationDetails> notificationList) {
        // The URL is given to the dialog's factory, while the context, position and full list go
        // to the show call so the dialog can place this image among the notices.
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, imgUrl).sShowNotificationImageDialog(context, position, notificationList);

    }

    public String getFileExt(String fname) {

        // Instance twin of getFileExts with identical logic: "report.xlsx" gives "xlsx", and a
        // dotless name returns unchanged.
        return fname.substring(fname.lastIndexOf(".") + 1, fname.length());
    }

    public void getDocWeb(String docurl) {

        // Opens a web-view dialog on the given document URL through the same EnlargeImageDialog
        // factory as the image path.
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, docurl).sShowEnlargewebDialog();
    }

    /**
     * Offers a download for row pos through a long snackbar; the Download action runs the same
     * task as the row's download icon, using the static extension helper.
     */
    private void showSnackBar(View view, final int pos) {
        Snackbar.make(view, "Do you want to download this file ?", Snackbar.LENGTH_LONG).setAction("Download", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Snackbar mSnackbar = Snackbar.make(v, "Please Wait...", Snackbar.LENGTH_SHORT);

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(dir.getTotalSpace()));
                File file = new File(dir.getAbsolutePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                mDownldFileS(mContext, arrayClassnotices.get(pos).getNoticeAttachment(), file, arrayClassnotices.get(pos).getNotices(), getFileExts(arrayClassnotices.get(pos).getNoticeAttachment()));
                // Shown after mDownldFileS returns, which happens as soon as the task is queued,
                // so this message appears while the download is still running.
                mSnackbar.show();
            }
        }).show();


    }


    @Override
    public int getItemCount() {
        // One row per notice; an empty list shows no rows and calls no bind.
        return arrayClassnotices.size();
    }

    /**
     * Holds the row's views, looked up once per inflation so binds do not search the layout again;
     * binding code reaches them through the getters.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {
        private TextView mTvdate;
        private TextView mTvmonth;
        private TextView mTvnotiftime;
        private TextView mTvnotifName;
        private TextView mSenderBy;
        private RelativeLayout mRellayVwHolder;
        private ImageView mIvRemainder;
        private RelativeLayout mRellaydate;
        LinearLayout mLinLayVideoNewIcon;

        LinearLayout mLinLay_NoticeAttachment;
        ImageView mIvNoticeAttachment;
        VideoView mVvNoticeAttachment;
        ImageView mNotifdocimgid;
        ImageView mnotifdownloaddocimgid;
        TextView mTvnotice;
        LinearLayout mAttchment_other;
        ImageView mVideoNewIcon;

        public LinearLayout getmLinLayVideoNewIcon() {
            return mLinLayVideoNewIcon;
        }

        public void setmLinLayVideoNewIcon(LinearLayout mLinLayVideoNewIcon) {
            this.mLinLayVideoNewIcon = mLinLayVideoNewIcon;
        }

        public ImageView getmVideoNewIcon() {
            return mVideoNewIcon;
        }

        public void setmVideoNewIcon(ImageView mVideoNewIcon) {
            this.mVideoNewIcon = mVideoNewIcon;
        }

        public TextView getmTvnotice() {
            return mTvnotice;
        }

        public void setmTvnotice(TextView mTvnotice) {
            this.mTvnotice = mTvnotice;
        }

        public RelativeLayout getmRellayVwHolder() {
            return mRellayVwHolder;
        }

        public void setmRellayVwHolder(RelativeLayout mRellayVwHolder) {
            this.mRellayVwHolder = mRellayVwHolder;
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

        public VideoView getmVvNoticeAttachment() {
            return mVvNoticeAttachment;
        }

        public void setmVvNoticeAttachment(VideoView mVvNoticeAttachment) {
            this.mVvNoticeAttachment = mVvNoticeAttachment;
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
         * Returns the same view as getmRellayVwHolder: the row's root RelativeLayout, which
         * receives the row tap.
         */
        public RelativeLayout getmLinlayVwHolder() {
            return mRellayVwHolder;
        }

        public void setmLinlayVwHolder(RelativeLayout mRellayVwHolder) {
            this.mRellayVwHolder = mRellayVwHolder;
        }

        public TextView getmTvnotifName() {
            return mTvnotifName;
        }

        public TextView getmSenderBy() {
            return mSenderBy;
        }

        public void setmSenderBy(TextView mSenderBy) {
            this.mSenderBy = mSenderBy;
        }

        public void setmTvnotifName(TextView mTvnotifName) {
            this.mTvnotifName = mTvnotifName;
        }

        /**
         * Every field is filled from the row layout by id; a view whose id is missing from the
         * layout stays null, and its getter returns null.
         */
        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);

            mTvnotifName = (TextView) itemView.findViewById(R.id.xTvnotifName);
            mTvnotiftime = (TextView) itemView.findViewById(R.id.xTvnotiftime);
            mTvdate = (TextView) itemView.findViewById(R.id.xTvdate);
            mTvmonth = (TextView) itemView.findViewById(R.id.xTvmonth);
            mRellaydate = (RelativeLayout) itemView.findViewById(R.id.xRellaydate);
            mIvRemainder = (ImageView) itemView.findViewById(R.id.xIvRemainderId);
            mRellayVwHolder = (RelativeLayout) itemView.findViewById(R.id.xRelLaynotifVwHolder);

            mLinLay_NoticeAttachment = (LinearLayout) itemView.findViewById(R.id.xLinLay_NoticeAttachment);
            mIvNoticeAttachment = (ImageView) itemView.findViewById(R.id.xIvNoticeAttachment);
            mTvnotice = (TextView) itemView.findViewById(R.id.xTvnotice);
            mVvNoticeAttachment = (VideoView) itemView.findViewById(R.id.xVvNoticeAttachment);
            mNotifdocimgid = (ImageView) itemView.findViewById(R.id.xnotifdocimgid);
            mnotifdownloaddocimgid = (ImageView) itemView.findViewById(R.id.xnotifdownloaddocimgid);
            mAttchment_other = (LinearLayout) itemView.findViewById(R.id.xattchment_other);
            mVideoNewIcon = (ImageView) itemView.findViewById(R.id.xVideoNewIcon);
            mLinLayVideoNewIcon = (LinearLayout) itemView.findViewById(R.id.xLinLayVideoNewIcon);
            mSenderBy = (TextView) itemView.findViewById(R.id.xTvsenderName);
        }
    }

    /**
     * Downloads fileUrl into dir as Fname.fileExtn on a background thread, then hands the result
     * to DownloadManager and StaticUtils. It must be called on the UI thread, because AsyncTask
     * runs onPreExecute and onPostExecute there and both touch dialogs and toasts.
     */
    public static void mDownldFileS(final Context mContext, final String fileUrl, final File dir, final String Fname, final String fileExtn) {
        try {
            new AsyncTask<String, Void, String>() {
                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    mdialog = new ProgressDialog(mContext);
                    // Not cancelable, so the user cannot dismiss the progress dialog before
                    // onPostExecute closes it.
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Collecting latest update…");
                    mdialog.show();
                }

                @Override
                protected String doInBackground(String... sUrl) {
                    // Any failure inside the try, including the path check below, becomes the
                    // string "Error", which onPostExecute treats as the failure signal.
                    String result;
                    try {
                        Log.e("DOCUMENT_URL", "" + fileUrl);
                        DdiaryUrlconnection df = new DdiaryUrlconnection();
                        // The file name comes from notice text, so it may contain separators or
                        // "..".
                        File target = new File(dir.getAbsolutePath() + "/" + Fname + "." + fileExtn);
                        String basePath = dir.getCanonicalPath();
                        if (!basePath.endsWith(File.separator)) {
                            basePath = basePath + File.separator;
                        }
                        // Canonical paths resolve ".." and links. A name like "../x" whose
                        // resolved path lies outside the Downloads directory fails the prefix test
                        // and is rejected. The trailing separator stops a sibling folder such as
                        // "Download2" from passing as a prefix match of "Download".
                        if (!target.getCanonicalPath().startsWith(basePath)) {
                            throw new IOException("File name outside download folder: " + target.getPath());
                        }
                        // DdiaryUrlconnection does the actual transfer into target; its return
                        // value becomes this task's result.
                        String response = df.DownloadFile(fileUrl, target);
                        Log.e("DOCUMENTS_URL_RESPONSE", "" + response);
                        result = response;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("error", "print" + ex);
                        result = "Error";
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Dismissed before any branch so the dialog closes on both success and
                    // failure.
                    mdialog.dismiss();
                    Log.d("REG_RES", "" + result);
                    // The check ignores case, so any casing of "Error" counts as failure.
                    if (result.equalsIgnoreCase("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri fileUri = Uri.fromFile(new File(result));
                    // Queues a second download of the same URL with the system DownloadManager,
                    // saved in public Downloads under a name guessed from the URL, so the file
                    // also appears in the system's downloads list.
                    DownloadManager.Request req = new DownloadManager.Request(Uri.parse(fileUrl));
                    // Lets the media scanner index the finished DownloadManager file so gallery
                    // and music apps can find it.
                    req.allowScanningByMediaScanner();
                    String guessedFileName = URLUtil.guessFileName(fileUrl, null, MimeTypeMap.getFileExtensionFromUrl(fileUrl));
                    req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessedFileName);
                    DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(req);
                    Toast.makeText(mContext, mContext.getString(R.string.dowloaded_successfully), Toast.LENGTH_LONG).show();
                    // Passes the background task's result string and the context to StaticUtils
                    // for further handling.
                    StaticUtils.getPhotoDownloadS(result, mContext);
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
