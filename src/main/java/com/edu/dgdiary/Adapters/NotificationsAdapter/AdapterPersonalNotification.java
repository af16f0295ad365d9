/*
 * Shows a list of personal notices in a RecyclerView and lets the user open or download each
 * notice's attachment and schedule or cancel a reminder alarm for it. Each bound row reads the
 * shared preferences file "pos", whose "notify_id" entry is a comma-separated list of notice ids
 * with an alarm set, and chooses the filled or outline bell icon from it. Tapping the bell opens a
 * date and time dialog; a valid future time schedules an AlarmManager broadcast to
 * notificationrecv, keyed by the notice id, and appends that id to "notify_id". Long-pressing a
 * filled bell cancels that broadcast and removes the id from the list again. Attachments are
 * chosen by file extension and downloaded off the main thread into the public Downloads folder,
 * with the target path checked to stay inside that folder.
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
import android.text.Html;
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
 * Binds NotificationDetails items to ViewHolderCompetitionlist rows; most mutable fields below are
 * shared by every row and hold whatever the last bind or the last opened alarm dialog wrote into
 * them.
 */
public class AdapterPersonalNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for the adapter; rows and click handlers index into it by adapter position, so
     * it must not shrink between binding and a click without a rebind.
     */
    private ArrayList<NotificationDetails> arrayPersonalnotices;
    private Context mContext;
    private Ddiarypreference mDDPref;
    /**
     * Alarm dialog from the most recent bell tap; the set-alarm handler finds its pickers and
     * status text through this field, so only one such dialog is meant to be in use at a time.
     */
    Dialog dialog;
    Button btnsetalarm1, btncancelalarm1;
    TimePicker tppicker1;
    TextView txtstatus;
    DatePicker dtpdate1;
    /**
     * Static, so it is shared by every adapter instance; it is re-read from the system service
     * before each set or cancel.
     */
    static AlarmManager alarmManager;
    PendingIntent pendingIntent;
    private int[] mIvRemainder;
    int count = 0;
    int position;
    long eventid;
    Intent intent;
    int RQS_1;
    int[] getimage;
    String[] getname;
    /**
     * Handle to the "pos" preferences file, reassigned on every bind; the set-alarm handler reads
     * and writes "notify_id" through it, which relies on at least one bind having run first.
     */
    SharedPreferences sharedpreferences;
    /**
     * Cached "notify_id" value: a list of notice ids, each followed by a comma, such as "3,7,".
     */
    String notif_id;


    /**
     * Keeps the activity as the Context used for dialogs, toasts, preferences, system services and
     * Glide; the list is stored by reference, not copied.
     */
    public AdapterPersonalNotification(ArrayList<NotificationDetails> arrayPersonalnotices, FragmentActivity activity) {
        this.mContext = activity;
        this.arrayPersonalnotices = arrayPersonalnotices;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because the RecyclerView attaches the row
        // itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.personalnotificationadapter, parent, false);
        return new ViewHolderCompetitionlist(viewItem);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Requests a redraw of the RecyclerView after the adapter is detached from it.
        recyclerView.invalidate();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder is the only place holders are created and it
        // always makes this type.
        final ViewHolderCompetitionlist viewHolderList = (ViewHolderCompetitionlist) holder;
        // Re-read on every bind so a row reflects alarms set or cancelled since it was last shown.
        sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
        notif_id = sharedpreferences.getString("notify_id", "");

        Log.e("Final Notification 1", "" + notif_id);


        // Clears any long-press handler left from a previous item on this recycled view; only rows
        // whose notice has an alarm get a new one below.
        viewHolderList.getmIvRemainder().setOnLongClickListener(null);
        if (!notif_id.isEmpty()) {
            Log.e("Final Notification 2", "" + notif_id);

            // split drops the trailing empty piece, so "3,7," yields ["3","7"].
            String notis[] = notif_id.split(",");
            for (int i = 0; i < notis.length; i++) {
                Log.e("Final Notification 3", "" + notif_id.length());
                // Case-insensitive text match of the stored id against this row's notice id; for
                // "3,7," and notice id "7" the first pass misses and sets the outline icon, the
                // second pass matches and sets the filled icon.
                if (notis[i].equalsIgnoreCase(arrayPersonalnotices.get(position).getNoticeId())) {
                    Log.e("Final Notification 4", "" + notif_id + "  " + arrayPersonalnotices.get(position).getNoticeId());
                    viewHolderList.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_fill);

                    // Long press on a filled bell offers to cancel the reminder; it exists only
                    // while this row's id is in "notify_id".
                    viewHolderList.getmIvRemainder().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder dialogDelete = new AlertDialog.Builder(mContext);
                            dialogDelete.setMessage("Do you want to cancel this Alarm");
                            dialogDelete.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
                                    // The stored "item_Id" is read with the notice id as its
                                    // default value.
                                    int id_To_Search = sharedpreferences.getInt("item_Id", Integer.parseInt(arrayPersonalnotices.get(position).getNoticeId()));
                                    Intent intent = new Intent(mContext, notificationrecv.class);
                                    // Built with the notice id as request code and the same
                                    // receiver class as setAlarm uses, so it refers to the
                                    // broadcast scheduled for this notice; notice ids must parse
                                    // as int or parseInt throws here.
                                    PendingIntent sender = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayPersonalnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                                    alarmManager.cancel(sender);
                                    // Each removal is committed separately and synchronously,
                                    // clearing the "item_Id", "position" plus row index and
                                    // "nnotifyid" keys.
                                    sharedpreferences.edit().remove("item_Id").commit();
                                    sharedpreferences.edit().remove("position" + position).commit();
                                    sharedpreferences.edit().remove("nnotifyid").commit();

                                    sender.cancel();
                                    Toast.makeText(mContext, "Alarm Cancled", Toast.LENGTH_SHORT).show();
                                    // Updates the icon at once without a rebind; the "notify_id"
                                    // list is edited next so later binds agree.
                                    viewHolderList.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);

                                    SharedPreferences.Editor editor;
                                    String noti;
                                    sharedpreferences = mContext.getSharedPreferences("pos", Context.MODE_PRIVATE);
                                    noti = sharedpreferences.getString("notify_id", "");
                                    Log.e("notification  press id", "" + noti);
                                    String removestring = arrayPersonalnotices.get(position).getNoticeId();
                                    if (!noti.isEmpty()) {
                                        String nt[] = noti.split(",");
                                        for (int i = 0; i < nt.length; i++) {
                                            if (nt[i].equalsIgnoreCase(removestring)) {
                                                // Wrapping with a leading comma lets every id,
                                                // including the first, be matched as ",id,"; for
                                                // "3,7,9," and id "7" the string becomes ",3,7,9,",
                                                // the replace gives ",3,9,", and substring(1) leaves
                                                // "3,9,".
                                                noti = ("," + noti).replace("," + removestring + ",", ",").substring(1);
                                                editor = sharedpreferences.edit();
                                                editor.putString("notify_id", noti);
                                                editor.commit();
                                            }
                                        }
                                    }
                                }
                            });
                            dialogDelete.setNegativeButton("No",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialogDelete.create();
                            dialogDelete.show();
                            return true;
                        }
                    });
                    // Stops scanning once a match is found, so the later outline-icon line cannot
                    // undo the filled icon.
                    break;
                }
                Log.e("Final Notification 6", "" + notif_id);

                // Runs for each non-matching entry before a match, and leaves the outline icon
                // when no entry matches.
                viewHolderList.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);

            }
        } else {
            Log.e("Final Notification 5", "" + notif_id);

            // An empty list means no reminder is stored for any notice.
            viewHolderList.getmIvRemainder().setImageResource(R.drawable.ic_dd_notification_outline);
        }


        // The notice text is rendered as HTML, and LinkMovementMethod makes any links in it
        // tappable, shown in blue.
        viewHolderList.getmTvnotifName().setText(Html.fromHtml(arrayPersonalnotices.get(position).getNotices()));
        viewHolderList.getmTvnotifName().setMovementMethod(LinkMovementMethod.getInstance());
        viewHolderList.getmTvnotifName().setLinkTextColor(Color.BLUE);
        viewHolderList.getmSenderBy().setText(arrayPersonalnotices.get(position).getSenderby());

        viewHolderList.getmTvnotiftime().setText(arrayPersonalnotices.get(position).getNoticeTime());

        // Hides every attachment view first, because the holder may be recycled from a row with a
        // different attachment type; only the branch that matches below makes views visible again.
        viewHolderList.getmIvNoticeAttachment().setVisibility(View.GONE);
        viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);

        viewHolderList.getmAttchment_other().setVisibility(View.GONE);
        viewHolderList.getmLinLayVideoNewIcon().setVisibility(View.GONE);

        // Type is chosen by a case-sensitive suffix test on the attachment URL, so "report.PDF"
        // matches no branch and all attachment views stay hidden.
        if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".pdf")) {
            Log.e("Test1", "pdf");
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderList.getmTvnotice().setText("PDF");
            viewHolderList.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_pdf);
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpg") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpeg") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".png")) {
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide.with(mContext).load(arrayPersonalnotices.get(position).getNoticeAttachment()).into(viewHolderList.getmIvNoticeAttachment());
            Log.e("Test1", "jpg");
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".doc") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".docx") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".txt")) {
            Log.e("Test1", "doc");
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderList.getmTvnotice().setText("DOC");
            viewHolderList.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_word);
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".csv") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".xlsx") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".xls")) {
            Log.e("Test1", "xls");
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderList.getmTvnotice().setText("Xls");
            viewHolderList.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_xl);
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".mp4") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".mpeg4") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".3gp ") || arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".avi")) {
            viewHolderList.getmLinLayVideoNewIcon().setVisibility(View.VISIBLE);
            Log.e("Test1", "video");
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".gif")) {
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.VISIBLE);
            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            Glide.with(mContext).load(arrayPersonalnotices.get(position).getNoticeAttachment()).into(viewHolderList.getmIvNoticeAttachment());
            Log.e("Test1", "gif");
        } else if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".mp3")) {

            viewHolderList.getmVvNoticeAttachment().setVisibility(View.GONE);
            Log.e("Test1", "mp3");
            viewHolderList.getmIvNoticeAttachment().setVisibility(View.GONE);
            viewHolderList.getmAttchment_other().setVisibility(View.VISIBLE);
            viewHolderList.getmTvnotice().setText("MP3");
            viewHolderList.getmNotifdocimgid().setImageResource(R.drawable.ic_dd_audio);
        }


        /* This function for press */
        viewHolderList.getmIvNoticeAttachment().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any image view content that is not jpg, jpeg or png (such as a gif) offers a
                // download snackbar when touched.
                if (!arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpg") &&
                        !arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpeg") &&
                        !arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    showSnackBar(v, position);
                }
                // Returning false leaves the touch unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });


        viewHolderList.getmIvNoticeAttachment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only still images open the enlarge dialog; the URL is trimmed of surrounding
                // whitespace first.
                if (arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpg") ||
                        arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".jpeg") ||
                        arrayPersonalnotices.get(position).getNoticeAttachment().endsWith(".png")) {
                    getLargeImg(mContext, arrayPersonalnotices.get(position).getNoticeAttachment().trim(), position, arrayPersonalnotices);
                }
            }
        });


        viewHolderList.getmLinLayVideoNewIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the attachment URL, row position, whole list and notice text to
                // EnlargeView; putting the list as an extra needs its elements to be serializable.
                Intent intent = new Intent(mContext, EnlargeView.class);
                intent.putExtra("array", arrayPersonalnotices.get(position).getNoticeAttachment().trim());
                intent.putExtra("position", position);
                intent.putExtra("wholeArray", arrayPersonalnotices);
                intent.putExtra("getNotice", arrayPersonalnotices.get(position).getNotices());
                mContext.startActivity(intent);
            }
        });
        viewHolderList.getMnotifdownloaddocimgid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads go to the device's shared Downloads folder; the total-space log is
                // only diagnostic.
                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(root.getTotalSpace()));

                // create the public downloads folder if it does not exist.
                File dir = new File(root.getAbsolutePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The notice text becomes the file name and the text after the last dot of the URL
                // becomes its extension.
                mDownldFileS(mContext, arrayPersonalnotices.get(position).getNoticeAttachment(), dir,
                        arrayPersonalnotices.get(position).getNotices(), getFileExt(arrayPersonalnotices.get(position).getNoticeAttachment()));

            }

        });
        // The date is expected as at least three space-separated parts, day, month and year; fewer
        // parts would throw when indexing the split array.
        String yourDate = arrayPersonalnotices.get(position).getNoticeDate();
        if (!yourDate.isEmpty()) {
            String[] dateSpilig = yourDate.split(" ");
            String day = dateSpilig[0];
            String month = dateSpilig[1];
            String year = dateSpilig[2];
            // A comma after the month is turned into a space: for "12 Mar, 2019" the day box shows
            // "12" and the month box shows "Mar ".
            month = month.replace(",", " ");

            viewHolderList.getmTvdate().setText(day);
            viewHolderList.getmTvmonth().setText(month);
        } else {

            // Clears both boxes so a recycled row does not keep the previous item's date.
            viewHolderList.getmTvdate().setText("");
            viewHolderList.getmTvmonth().setText("");
        }

        viewHolderList.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs the position and reads the item.
                Log.d("notification onclick", "" + position);
                NotificationDetails notes = arrayPersonalnotices.get(position);

            }
        });

        viewHolderList.getmIvRemainder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and stored in the shared field, so the
                // set-alarm handler below reads the pickers of this dialog.
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.activity_create_alarm);
                dialog.setTitle("Custom Dialog");
                Log.e("Buttn Id", "button Value:  " + getItemId(position));

                btnsetalarm1 = (Button) dialog.findViewById(R.id.btn_setalarm);
                btncancelalarm1 = (Button) dialog.findViewById(R.id.btn_cancelalarm);
                btnsetalarm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // calNow and calSet both start at the current moment; setting date, hour
                        // and minute on calSet keeps its seconds and milliseconds from that
                        // moment.
                        Calendar calNow = Calendar.getInstance();
                        Calendar calSet = Calendar.getInstance();

                        dtpdate1 = (DatePicker) dialog.findViewById(R.id.dtp_date);
                        tppicker1 = (TimePicker) dialog.findViewById(R.id.tp_time);

                        calSet.set(dtpdate1.getYear(),
                                dtpdate1.getMonth(),
                                dtpdate1.getDayOfMonth(),
                                //Api below 23 - Use tppicker1.getCurrentHour() & tppicker1.getCurrentMinute()
                                //Api 23 & higher use - tppicker1.getHour() & tppicker1.getMinute()
                                tppicker1.getCurrentHour(), tppicker1.getCurrentMinute());

                        // Rejects times not after now: at 10:15 today, picking 09:00 today gives
                        // an earlier calSet, so a toast is shown and no alarm is set.
                        if (calSet.compareTo(calNow) <= 0) {
                            Toast.makeText(mContext, "Invalid Date/Time", Toast.LENGTH_LONG).show();

                        } else {
                            try {

                                setAlarm(calSet);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebinds every row so the bell icon of this notice turns filled from
                            // the updated "notify_id".
                            notifyDataSetChanged();
                            Log.e("Buttn Id", "button Value:  " + getItemId(position));
                        }
                    }

                    // Schedules the reminder broadcast and records the notice id; the status text
                    // and toast show the chosen time in the device's default format.
                    public void setAlarm(Calendar targetCal) throws JSONException {
                        txtstatus = (TextView) dialog.findViewById(R.id.txt_status);
                        txtstatus.setText("\n\n***\nNotification is set@ " + targetCal.getTime() + "\n***\n");

                        Toast.makeText(mContext, "Alarm Is Set on " + targetCal.getTime(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(mContext, notificationrecv.class);
                        intent.putExtra("ALARM_MSG", arrayPersonalnotices.get(position).getNotices());
                        intent.putExtra("ALARM_ID", arrayPersonalnotices.get(position).getNoticeId());
                        // Request code is the notice id, so each notice has its own pending
                        // broadcast, and FLAG_CANCEL_CURRENT replaces an earlier one for the same
                        // notice so the new extras are used.
                        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayPersonalnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
                        String noti = arrayPersonalnotices.get(position).getNoticeId();
                        int noticeIdNumber = Integer.parseInt(noti);

                        // Appends the id and a trailing comma: a stored "3," plus notice "7"
                        // becomes "3,7,", the format the bind and cancel code split and match on.
                        notif_id = sharedpreferences.getString("notify_id", "").concat(noti + ",");
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("notify_id", notif_id);
                        editor.commit();
                        Log.e("Notification 1", "From: " + arrayPersonalnotices.get(position).getNoticeId());
                        Log.e("Notification Id", notif_id);
                        Log.e("Notification 4", " " + new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH).format(targetCal.getTime()));
                        Log.e("Notification 7", "CompleteHere");
                        dialog.dismiss();
                    }
                });

                btncancelalarm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only after both button handlers are attached.
                dialog.show();

            }
        });

        // Only logs the position and reads the item.
        viewHolderList.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("notification onclick", "" + position);
                NotificationDetails notes = arrayPersonalnotices.get(position);

            }
        });

        // Only logs the position and reads the item.
        viewHolderList.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("notification onclick", "" + position);
                NotificationDetails notes = arrayPersonalnotices.get(position);

            }
        });

        viewHolderList.getmIvRemainder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh alarm dialog for this row and stores it in the shared dialog field
                // that the handlers below read.
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.activity_create_alarm);
                dialog.setTitle("Custom Dialog");
                Log.e("Buttn Id", "button Value:  " + getItemId(position));
                Log.e("hggggggu", "vhju,u,u,u,u,u :  " + position);

                btnsetalarm1 = (Button) dialog.findViewById(R.id.btn_setalarm);
                btncancelalarm1 = (Button) dialog.findViewById(R.id.btn_cancelalarm);
                btnsetalarm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // calSet starts as now, then takes the picked date, hour and minute; month
                        // values are zero-based in both DatePicker and Calendar, so they pass
                        // through unchanged.
                        Calendar calNow = Calendar.getInstance();
                        Calendar calSet = Calendar.getInstance();

                        dtpdate1 = (DatePicker) dialog.findViewById(R.id.dtp_date);
                        tppicker1 = (TimePicker) dialog.findViewById(R.id.tp_time);

                        calSet.set(dtpdate1.getYear(),
                                dtpdate1.getMonth(),
                                dtpdate1.getDayOfMonth(),
                                //Api below 23 - Use tppicker1.getCurrentHour() & tppicker1.getCurrentMinute()
                                //Api 23 & higher use - tppicker1.getHour() & tppicker1.getMinute()
                                tppicker1.getCurrentHour(), tppicker1.getCurrentMinute());

                        // A chosen time equal to or earlier than now is refused with a toast and
                        // the dialog stays open.
                        if (calSet.compareTo(calNow) <= 0) {
                            Toast.makeText(mContext, "Invalid Date/Time", Toast.LENGTH_LONG).show();

                        } else {
                            try {

                                // setAlarm declares JSONException, so the call must sit in this
                                // try block; on success the dialog is dismissed inside setAlarm.
                                setAlarm(calSet);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Rebinding all rows lets this notice's bell switch to the filled icon
                            // once its id is stored.
                            notifyDataSetChanged();
                            Log.e("Buttn Id", "button Value:  " + getItemId(position));
                        }
                    }

                    // Puts the notice text and id into the broadcast intent, schedules it at the
                    // target wall-clock time with RTC_WAKEUP so the device wakes for it, then
                    // appends the id to "notify_id".
                    public void setAlarm(Calendar targetCal) throws JSONException {
                        txtstatus = (TextView) dialog.findViewById(R.id.txt_status);
                        txtstatus.setText("\n\n***\nNotification is set@ " + targetCal.getTime() + "\n***\n");

                        Toast.makeText(mContext, "Alarm Is Set on " + targetCal.getTime(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(mContext, notificationrecv.class);
                        intent.putExtra("ALARM_MSG", arrayPersonalnotices.get(position).getNotices());
                        intent.putExtra("ALARM_ID", arrayPersonalnotices.get(position).getNoticeId());
                        // Uses the notice id as request code, the same key the long-press cancel
                        // builds, so both refer to the same pending broadcast.
                        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(arrayPersonalnotices.get(position).getNoticeId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
                        String noti = arrayPersonalnotices.get(position).getNoticeId();
                        int noticeIdNumber = Integer.parseInt(noti);

                        // Reads the stored list through the shared preferences field set during
                        // bind and appends "id," so later splits see the id as its own entry.
                        notif_id = sharedpreferences.getString("notify_id", "").concat(noti + ",");
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("notify_id", notif_id);
                        // commit writes synchronously, so the notifyDataSetChanged rebind that
                        // follows already sees the new list.
                        editor.commit();
                        Log.e("Notification 1", "From: " + arrayPersonalnotices.get(position).getNoticeId());
                        Log.e("Notification Id", notif_id);
                        Log.e("Notification 4", " " + new SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH).format(targetCal.getTime()));
                        Log.e("Notification 7", "CompleteHere");
                        dialog.dismiss();
                    }
                });

                // Closing without setting leaves the alarm and the stored list untouched.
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

    /**
     * Offers a download for the attachment at pos; the Download action saves it into the public
     * Downloads folder under the notice text as file name.
     */
    private void showSnackBar(View v, final int pos) {
        Snackbar.make(v, "Do you want to download this file ?", Snackbar.LENGTH_LONG).setAction("Download", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This "Please Wait..." snackbar is shown after the download task has been
                // started.
                final Snackbar snackbar = Snackbar.make(v, "Please Wait...", Snackbar.LENGTH_SHORT);

                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(root.getTotalSpace()));

                // create the public downloads folder if it does not exist.
                File dir = new File(root.getAbsolutePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Uses the same download path as the row's download button, with the extension
                // taken by getFileExts.
                mDownldFileS(mContext, arrayPersonalnotices.get(pos).getNoticeAttachment(), dir,
                        arrayPersonalnotices.get(pos).getNotices(), getFileExts(arrayPersonalnotices.get(pos).getNoticeAttachment()));
                snackbar.show();
            }
        })
                .show();
    }

    /**
     * Returns the text after the last dot: "files/report.pdf" gives "pdf"; with no dot,
     * lastIndexOf is -1 and the whole string is returned.
     */
    public static String getFileExts(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Builds the enlarge dialog for the image URL using the adapter's context, then shows it with
     * the row position and full list.
     */
    public void getLargeImg(Context context, String image_url, int position, ArrayList<NotificationDetails> wholeArray) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, image_url).sShowNotificationImageDialog(context, position, wholeArray);
    }

    /**
     * Same rule as getFileExts: "a/b/sheet.xlsx" gives "xlsx", and a name with no dot comes back
     * unchanged.
     */
    public static String getFileExt(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Builds a dialog from EnlargeImageDialog for the given URL and shows its web view form.
     */
    public void getDocWeb(String url) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, url).sShowEnlargewebDialog();
    }


    @Override
    public int getItemCount() {
        // One row per notice in the backing list.
        return arrayPersonalnotices.size();
    }

    /**
     * Holds a row's child views, looked up once in the constructor so binds reuse them instead of
     * searching the layout each time.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {
        private TextView mTvnotifName, mTvnotiftime, mTvdate, mTvmonth, mSenderBy;
        private RelativeLayout mRellayVwHolder, mRellaydate;
        LinearLayout mLinLay_NoticeAttachment, mAttchment_other, mLinLayVideoNewIcon;
        ImageView mIvNoticeAttachment, mNotifdocimgid, mnotifdownloaddocimgid, mVideoNewIcon;
        VideoView mVvNoticeAttachment;
        private ImageView mIvRemainder;
        TextView mTvnotice;

        public TextView getmTvnotice() {
            return mTvnotice;
        }

        public ImageView getmVideoNewIcon() {
            return mVideoNewIcon;
        }

        public void setmVideoNewIcon(ImageView mVideoNewIcon) {
            this.mVideoNewIcon = mVideoNewIcon;
        }

        public LinearLayout getmLinLayVideoNewIcon() {
            return mLinLayVideoNewIcon;
        }

        public void setmLinLayVideoNewIcon(LinearLayout mLinLayVideoNewIcon) {
            this.mLinLayVideoNewIcon = mLinLayVideoNewIcon;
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

        public LinearLayout getmAttchment_other() {
            return mAttchment_other;
        }

        public void setmAttchment_other(LinearLayout mAttchment_other) {
            this.mAttchment_other = mAttchment_other;
        }

        public ImageView getMnotifdownloaddocimgid() {
            return mnotifdownloaddocimgid;
        }

        public void setMnotifdownloaddocimgid(ImageView mnotifdownloaddocimgid) {
            this.mnotifdownloaddocimgid = mnotifdownloaddocimgid;
        }

        public ImageView getmNotifdocimgid() {
            return mNotifdocimgid;
        }

        public void setmNotifdocimgid(ImageView mNotifdocimgid) {
            this.mNotifdocimgid = mNotifdocimgid;
        }

        public VideoView getmVvNoticeAttachment() {
            return mVvNoticeAttachment;
        }

        public void setmVvNoticeAttachment(VideoView mVvNoticeAttachment) {
            this.mVvNoticeAttachment = mVvNoticeAttachment;
        }

        public ImageView getmIvNoticeAttachment() {
            return mIvNoticeAttachment;
        }

        public void setmIvNoticeAttachment(ImageView mIvNoticeAttachment) {
            this.mIvNoticeAttachment = mIvNoticeAttachment;
        }

        public LinearLayout getmLinLay_NoticeAttachment() {
            return mLinLay_NoticeAttachment;
        }

        public void setmLinLay_NoticeAttachment(LinearLayout mLinLay_NoticeAttachment) {
            this.mLinLay_NoticeAttachment = mLinLay_NoticeAttachment;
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
         * Returns the same row container as getmRellayVwHolder; the click handlers set in bind are
         * attached to it through this getter.
         */
        public RelativeLayout getmLinlayVwHolder() {
            return mRellayVwHolder;
        }

        public void setmLinlayVwHolder(RelativeLayout mLinlayVwHolder) {
            this.mRellayVwHolder = mLinlayVwHolder;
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


        /**
         * Every lookup uses an id from R.layout.personalnotificationadapter; a view missing from
         * that layout leaves its field null and its getter returns null.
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
     * Downloads fileUrl on a background thread into dir under Fname plus "." plus fileExtn, then
     * also queues the same URL with the system DownloadManager into public Downloads. The outer
     * try only covers creating and starting the task; failures inside the download are handled in
     * doInBackground.
     */
    public static void mDownldFileS(final Context mContext, final String fileUrl, final File dir, final String Fname, final String fileExtn) {
        try {
            new AsyncTask<String, Void, String>() {
                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    // The progress dialog cannot be cancelled by the user, so it stays up until
                    // onPostExecute dismisses it.
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Collecting latest update…");
                    mdialog.show();
                }

                @Override
                protected String doInBackground(String... params) {
                    try {
                        Log.e("DOCUMENT_URL", "" + fileUrl);
                        DdiaryUrlconnection urlconnection = new DdiaryUrlconnection();
                        // fileInsideDir throws IOException when the built path leaves dir; that
                        // exception is caught below, so the task returns "Error".
                        String response = urlconnection.DownloadFile(fileUrl, fileInsideDir(dir, Fname + "." + fileExtn));
                        Log.e("DOCUMENTS_URL_RESPONSE", "" + response);
                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error", "print" + e);
                    }
                    // Reached only after an exception; onPostExecute treats this exact string as
                    // failure.
                    return "Error";
                }

                @Override
                protected void onPostExecute(String result) {

                    mdialog.dismiss();

                    Log.d("REG_RES", "" + result);
                    // Failure shows the shared error message and skips the DownloadManager request
                    // entirely.
                    if (result.equalsIgnoreCase("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The download response is treated as a local file path.
                    Uri path = Uri.fromFile(new File(result));
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
                    request.allowScanningByMediaScanner();
                    // DownloadManager's file name is guessed from the URL and its extension, not
                    // taken from Fname, so it can differ from the file written above.
                    String filename = URLUtil.guessFileName(fileUrl, null, MimeTypeMap.getFileExtensionFromUrl(fileUrl));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                    DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(mContext, mContext.getString(R.string.dowloaded_successfully), Toast.LENGTH_LONG).show();
                    // Hands the saved file path to StaticUtils along with the context.
                    StaticUtils.getPhotoDownloadS(result, mContext);
                }

            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns dir/name only when its canonical path stays inside dir's canonical path. With dir
     * "/sdcard/Download", name "a.pdf" resolves to "/sdcard/Download/a.pdf" and is returned, while
     * "../a.pdf" resolves to "/sdcard/a.pdf" and throws IOException.
     */
    private static File fileInsideDir(File dir, String name) throws IOException {
        File target = new File(dir.getAbsolutePath() + "/" + name);
        String base = dir.getCanonicalPath();
        String resolved = target.getCanonicalPath();
        // The base path gets a trailing separator before the prefix test, so a sibling folder such
        // as "/sdcard/Download2" does not pass as being inside "/sdcard/Download".
        if (!resolved.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

}
