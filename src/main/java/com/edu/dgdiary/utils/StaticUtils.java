/*
 * Gathers the app's shared static data and helpers in one class. Web-service addresses are built
 * once, at class load, by joining endpoint names onto two base URLs, and preference keys, labels
 * and session fields sit beside them. Captured media is copied into internal storage:
 * saveToInternalStorage gets a timestamped target from getOutputInternalMediaFile, which relies on
 * createMediaStorageDir and createFile. The two logout dialogs end in clearPref or
 * clearPrefcontext, which reset the login state and open LoginScreen. The download helpers post a
 * notification that opens the file, and getFileExt maps a name to a short format tag.
 */
package com.edu.dgdiary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LangMenu;
import com.edu.dgdiary.models.LanguagelistDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Every member is static, so the values live for the whole process and every caller shares them.
 */
public class StaticUtils {
    /**
     * Comes from the "dgdiary.base_url" system property when it is set, otherwise from the
     * default. Each BASE_URL-based field below is concatenated during class initialization, so
     * reassigning BASE_URL later leaves those already-built strings unchanged.
     */
    public static String BASE_URL = System.getProperty("dgdiary.base_url", "https://www.school-portal.example/admin/webservices2.2/");

    //registration String
    public static String REGISTRATION_URL = BASE_URL + "register.php?";
    public static String OTP_VERIFICATION_URL = BASE_URL + "otpverification.php?";
    public static String RESEND_OTP_URL = BASE_URL + "resendotp.php?";
    public static String LOGIN_URL = BASE_URL + "login.php?";
    /**
     * NOTICECOUNT further down builds this same string.
     */
    public static String LOGIN_STATUS_URL = BASE_URL + "getLoginStatus.php?";
    public static String ADMIN_LOGIN_URL = BASE_URL + "adminLogin.php?";
    //modules web service
    public static String DOCUMENTS_URL = BASE_URL + "document.php?";
    public static String PHOTOS_URL = BASE_URL + "photos.php?";
    public static String COMPETITION_URL = BASE_URL + "competitions.php?";
    public static String NOTIFICATION_URL = BASE_URL + "noticesNew.php?";
    public static String TARDY_URL = BASE_URL + "tardyForMobile.php?";
    public static String EXTRAS_URL = BASE_URL + "extras.php?";
    public static String TIMETABLE_URL = BASE_URL + "timetable.php?";
    public static String CLUBS_URL = BASE_URL + "clubs.php?";
    public static String CONTACTS_URL = BASE_URL + "contacts.php?";
    public static String CLASSSECTION_URL = BASE_URL + "getClassSection.php?";
    public static String SENDNOTIFICATION_URL = BASE_URL + "sendNotification.php?";
    public static String HOLIDAYS_URL = BASE_URL + "holidays.php?";
    public static String CALENDAR_EVENTS_URL = BASE_URL + "events.php?";
    public static String LOGOUT_URL = BASE_URL + "logout.php?";

    //RFID Module
    public static String RFID_REPORT_URL = BASE_URL + "rfidInfo.php?";
    public static String RFID_STATUS_URL = BASE_URL + "rfidStatus.php?";
    public static String FACULTY_RFID_STATUS_URL = BASE_URL + "facultyRfidStatus.php?";
    public static String SHOW_REPORT_URL = BASE_URL + "showReport.php?";

    //attendencestring
    public static String ATTENDENCE = BASE_URL + "studentList.php?";
    public static String ATTENDENCE_SAVING = BASE_URL + "attendance.php?";
    /**
     * Unlike its neighbours, this string has no trailing "?", so any query a caller appends must
     * supply it.
     */
    public static String COUNTRYCODE_URL = BASE_URL + "countryCode.php";
    /**
     * LANGAUGE below builds exactly the same string.
     */
    public static String LANGUAGECODE_URL = BASE_URL + "getLanguage.php?";
    public static String MULTILINGUALCODE_URL = BASE_URL + "multilingualMenu.php?";
    public static String LANGMULTI = BASE_URL + "multilangNotice.php?";
    public static String UPDATE_CHILD_DETAIL = BASE_URL + "updateChildDetail.php?";
    public static String UdateDeviceToken = BASE_URL + "updateDeviceToken.php?";
    public static String UdateDeviceTokenCheck = BASE_URL + "deviceTokenExists.php?";
    public static String SMS_API_STATUS = BASE_URL + "smsApiStatus.php?";
    public static String LANGAUGE = BASE_URL + "getLanguage.php?";
    public static String NOTICE_TEST = BASE_URL + "getMulitNotice_Test.php?";

    //fee modiule
    public static String FEE_MODULE_BASE_URL = System.getProperty("dgdiary.fee_url", "https://www.school-portal.example/admin/webservices/api/");
    public static String GET_DUE_PAYMENTS = FEE_MODULE_BASE_URL + "dueFeeDetails.php?";
    public static String GET_PAYMENT_HISTORY = FEE_MODULE_BASE_URL + "completeFeeDetails.php?";
    public static String GET_DIGEST_KEY = FEE_MODULE_BASE_URL + "getShaDigestKey.php?";
    public static String GET_DIGEST_KEY_MULTIPLE_ASSIGN_FEE = FEE_MODULE_BASE_URL + "getShaDigestkeyforMultipleAssignfee.php?";
    public static String GET_SCHOOL_PAYMENT_DETAILS = FEE_MODULE_BASE_URL + "getschool_payment_detail.php?";
    public static String UPDATE_SEEN_STATUS = FEE_MODULE_BASE_URL + "assignfeeSeenStatus.php?";
    public static String CANCEL_TRANSACTION = FEE_MODULE_BASE_URL + "cancelTransaction.php?";

    /**
     * Built on BASE_URL, not the fee base, although it follows the fee group.
     */
    public static String GET_SCHOOL_ENABLED_MODULES = BASE_URL + "moduleHiddenInformation.php?";

    public static String NOTICECOUNT = BASE_URL + "getLoginStatus.php?";
    public static String NOTICECOUNTSTATUS = BASE_URL + "noticeCount.php?";
    public static String CLASSSECTION = BASE_URL + "getClassSectionIOS.php?";
    public static String CLASSANDSECTIONCOMBINENEW = BASE_URL + "getClasses.php?";
    public static String ATTENDANCEPARAMETER = BASE_URL + "getAttendanceParameter.php?";
    public static String NOTIFICATIONSTATUS = BASE_URL + "pushwosh_notification.php?";
    public static String EDITPROFILE = BASE_URL + "updateEmailId.php?";

    /**
     * Mutable session state shared by every screen. Apart from imageUri, which is explicitly null,
     * none of these fields is given a value here, so each stays null until some caller assigns it.
     */
    public static ArrayList<LanguagelistDetails> Language_codes;
    public static String parentId;
    public static String childId;
    public static String schoolId;
    public static Uri imageUri = null;
    public static ArrayList<String> Country_codes, Country_names;
    public static String PLEASE_WAIT = "Please Wait...";
    public static String COLLECTING_UPDATES = "Collecting latest update…";
    public static String LOADING = "Loading...";
    public static LangMenu mlang_menu;

    /**
     * String constants whose values, not their names, are what any lookup matches. Changing a
     * value changes what every user of the constant reads or writes.
     */
    public static String OTP = "otpverity";
    public static String PARENTNAME = "parentName";
    public static String PARENTID = "parentid";
    public static String MOBILENO = "mobilenum";
    public static String EMAIL = "emailid";
    public static String ADMIN_ID = "adminid";
    public static String ADMIN_NAME = "adminname";
    public static String ADMIN_ROLE = "adminrole";
    public static String CAL_MONTH = "prefcalmonthdetails";
    public static String CAL_YEAR = "prefcalyeardetails";
    public static String ADMIN_DETAILS = "prefadmindetails";
    public static String HOME_CHILD_DETAILS = "preChildObj";
    public static String PREF_CHILD_ID = "prefchildid";
    public static String PREF_PARENT_ID = "prefparentid";
    public static String PREF_SCHOOL_ID = "prefSchoolid";
    public static String PREF_SCHOOL_NAME = "prefSchoolname";
    public static String PREF_SCHOOL_ADDRESS = "prefSchooladdress";
    public static String PREF_NOTIFICATIONS = "prefNotificationStatus";
    public static String PREF_LANG = "prefLanguage";
    public static String PREF_LANG_NAME = "prefLanguageName";
    public static String PREF_LANG_MENU = "prefLanguagemenu";
    public static String PREF_DEVICE_ID = "prefDeviceId";
    /**
     * Plain labels for home and admin entries. Like the keys above, only the string value matters
     * to code that compares against them.
     */
    public static String HOME_NOTIFICATIONS = "Notifications";
    public static String HOME_CALENDAR = "Calendar";
    public static String HOME_COMPETITION = "Competitions";
    public static String HOME_TIME_TABLE = "TimeTable";
    public static String HOME_CLUBS = "Clubs";
    public static String HOME_PHOTOS = "Photos";
    public static String HOME_DOCUMENTS = "Documents";
    public static String HOME_EXTRAS = "Extras";
    public static String HOME_CONTACTS = "Contacts";
    public static String HOME_ADMIN_ATTENDENCE = "Attendance";
    public static String HOME_ADMIN_GENERAL = "General";
    public static String HOME_ADMIN_CLASSNOTIFICATION = "Class Notification";
    public static String HOME_ADMIN_SINGLE_CLASSNOTIFICATION = "Single Notification";

    /**
     * Treats fileUri.getPath() as a filesystem path and copies that file byte for byte into a new
     * IMG_<timestamp>.jpg under the app's internal pictures directory. It returns the new file's
     * path, or null if opening, creating or copying throws an IOException.
     */
    public static String saveToInternalStorage(Context mContext, Uri fileUri) {
        File sourceLocation = new File(fileUri.getPath());
        // type 1 = image
        File fileInternalMediaStorage = new File(getOutputInternalMediaFile(mContext,
                1).getPath());
        InputStream in = null;
        OutputStream out = null;
        try {
            // Returns false when the name already exists, for example after a second save within
            // the same second. That result is ignored, and the FileOutputStream below then
            // truncates the existing file and overwrites it.
            fileInternalMediaStorage.createNewFile();
            in = new FileInputStream(sourceLocation);
            out = new FileOutputStream(fileInternalMediaStorage);
            // Copy the bits from instream to outstream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that was partly written before the failure stays on disk. Only the return
            // value signals the error.
            return null;
        } finally {
            // Errors while closing are swallowed, so the path is still returned even if a close
            // fails.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
        return fileInternalMediaStorage.getPath();
    }

    // for saving in external memory
    public static Uri getOutputMediaFileUri(int type) {
        // createFile yields a File only for type 1 (photo) or 2 (video), so only those types can
        // give a Uri. The file itself is not created here, only named.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Targets a "camera" folder inside the shared public Pictures directory and makes the folder
     * if it is missing. Unlike the internal variant, it needs no Context.
     */
    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "camera");
        createMediaStorageDir(mediaStorageDir);
        return createFile(type, mediaStorageDir);
    }
    /**
     * * Returns the file in internal storage for photos captured from camera.
     * * - */
    private static File getOutputInternalMediaFile(Context context, int type) {
        // all the images will be stored in this path.
        File mediaStorageDir = new File(context.getFilesDir(), "myInternalPicturesDir");
        // The directory lives under context.getFilesDir(), which is private to the app.
        createMediaStorageDir(mediaStorageDir);
        return createFile(type, mediaStorageDir);
    }

    /**
     * * Create Storage directory if not created earlier.
     * * - */
    private static void createMediaStorageDir(File mediaStorageDir) {
        // The boolean from mkdirs is ignored. If the directory cannot be made, the failure shows
        // up later, when a file inside it is created or opened.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
    }

    /**
     * * Creates the file to be saved in local.
     * * - */
    private static File createFile(int type, File mediaStorageDir) {
        // A 14-digit stamp from year down to second, in English digits regardless of the device
        // locale. Names therefore change only once per second.
        final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.ENGLISH).format(new Date());
        // Type 1 gives IMG_<stamp>.jpg, type 2 gives VID_<stamp>.mp4, and any other type returns
        // null.
        if (type == 1) {/* creating photo file </b> */
            return new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {/* creating video file </b> */
            return new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else return null;
    }


    /**
     * Asks the content resolver for the MediaStore DATA column of the given Uri and returns that
     * column's value from the first row. The query must return a cursor holding that column and at
     * least one row: getColumnIndexOrThrow throws IllegalArgumentException when the column is
     * absent.
     */
    public static String getPath(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation") Cursor cursor = context.getContentResolver().query(uri, projection, null,
                null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Inserts the bitmap into the device's media store under the title "Title". It returns the
     * content Uri that insertImage reports, or null when insertImage returns null.
     */
    public static Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new item's URI as a String, or null on failure, which the next
        // line passes on as a null result.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    /**
     * The view is made focusable before requestFocus, because requestFocus has no effect on a view
     * that cannot take focus. Only then is the soft keyboard asked to show, with the implicit
     * flag.
     */
    public static void REQUEST_FOCUS(View v, InputMethodManager imm) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Clearing focusability makes the view give up focus. The keyboard is then hidden using the
     * view's window token, with no extra flags.
     */
    public static void REMOVE_FOCUS(View v, InputMethodManager imm) {
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Matches the whole sequence against Android's built-in email pattern. A null target throws
     * from matcher(), so callers must pass a non-null value.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * digitGroups is floor(log base 1024 of size). For 1536, the log is about 1.06, giving 1, so
     * 1536/1024 = 1.5 prints as "1.5 KB". For 1023 the group is 0, giving "1,023 B". The pattern
     * shows at most one decimal place. Sizes of zero or less return "0" with no unit. The units
     * array covers groups 0 to 4, that is, sizes below 1024^5 bytes.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Shows a full-screen translucent dialog from the logoutdialog layout: the subject shows the
     * app name, the heading shows message, and the button reads OK. The dialog cannot be
     * cancelled, so the OK button is the only way to dismiss it. Tapping OK closes the dialog and
     * then runs clearPref.
     */
    public static void mLogOutApp(FragmentActivity mfragment_activity, String message, Ddiarypreference mpref,
                                  Activity mprofileactivity) {
        final Dialog dialog = new Dialog(mfragment_activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.logoutdialog);
        TextView appname = (TextView) dialog.findViewById(R.id.xTvLogoutSubject);
        TextView xTvLogoutHeading = (TextView) dialog.findViewById(R.id.xTvLogoutHeading);
        TextView xTvCancel = (TextView) dialog.findViewById(R.id.xTvLogin);
        xTvCancel.setText("OK");
        appname.setText(mfragment_activity.getString(R.string.app_name));
        xTvLogoutHeading.setText(message);
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The window is sized to its content and centred on screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        xTvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            clearPref(mpref, mfragment_activity, mprofileactivity);
        });
    }

    /**
     * Same dialog as mLogOutApp, but it accepts a plain Activity, and OK runs clearPrefcontext,
     * which also finishes mprofileactivity.
     */
    public static void mLogOutAppcontext(Activity mfragment_activity, String message, Ddiarypreference mpref,
                                         Activity mprofileactivity) {
        final Dialog dialog = new Dialog(mfragment_activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.logoutdialog);

        TextView appname = (TextView) dialog.findViewById(R.id.xTvLogoutSubject);
        TextView xTvLogoutHeading = (TextView) dialog.findViewById(R.id.xTvLogoutHeading);
        TextView xTvCancel = (TextView) dialog.findViewById(R.id.xTvLogin);
        xTvCancel.setText("OK");
        appname.setText(mfragment_activity.getString(R.string.app_name));
        xTvLogoutHeading.setText(message);
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        xTvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            clearPrefcontext(mpref, mfragment_activity, mprofileactivity);
        });
    }

    /**
     * Marks the user logged out and blanks the stored child id, then opens LoginScreen and
     * finishes the calling activity. The new activity is started before finish so the login screen
     * is already launched when the caller goes away.
     */
    public static void clearPref(Ddiarypreference mpref, FragmentActivity mfragment_activity, Activity mprofileactivity) {
        mpref.sSetLoginstatus(false);
        mpref.sSetChildId("");
        mfragment_activity.startActivity(new Intent(mfragment_activity, LoginScreen.class));
        mfragment_activity.finish();
    }

    /**
     * Same reset as clearPref, but it finishes mprofileactivity first and then starts LoginScreen
     * from mfragment_activity before finishing that one too. Both references must be non-null.
     */
    public static void clearPrefcontext(Ddiarypreference mpref, Activity mfragment_activity, Activity mprofileactivity) {
        mpref.sSetLoginstatus(false);
        mpref.sSetChildId("");
        mprofileactivity.finish();
        mfragment_activity.startActivity(new Intent(mfragment_activity, LoginScreen.class));
        mfragment_activity.finish();
    }


    /**
     * mcontext must be an Activity, because the cast below throws ClassCastException for any other
     * Context. Type 1 returns the default display's width in pixels and type 2 its height.
     */
    public static int getDeviceWidthHeight(Context mcontext, int mtype) {
        int size = 1;// returned when mtype is neither 1 (width) nor 2 (height)
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mcontext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (mtype) {
            case 1:
                size = metrics.widthPixels;
                break;
            case 2:
                size = metrics.heightPixels;
                break;
        }
        return size;
    }

    /**
     * Builds an ACTION_VIEW intent for the local file and posts a notification that opens it when
     * tapped. The MIME type is picked from the text after the last '.'; if the path has no '.',
     * lastIndexOf gives -1, so the whole path is tested.
     */
    public static void getPhotoDownload(String media_path, Context mcontext) {

        File file = new File(media_path);
        Uri path = Uri.fromFile(file);
        String absolute_path = file.getAbsolutePath();
        String extension = absolute_path.substring(absolute_path.lastIndexOf(".") + 1, absolute_path.length());
        Intent intentshareFile = new Intent();
        intentshareFile.setAction(Intent.ACTION_VIEW);
        intentshareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The tests run in order and use contains, so "docx" is caught by the "doc" test, and any
        // extension containing "ppt" gets the presentation type. An extension matching none of
        // them leaves the intent with neither data nor type.
        if (extension.contains("doc") || extension.contains("docx")) {
            intentshareFile.setDataAndType(path, "application/msword");
        } else if (extension.contains("xlsx")) {
            intentshareFile.setDataAndType(path, "application/vnd.ms-excel");
        } else if (extension.contains("pptx") || extension.contains("ppt")) {
            intentshareFile.setDataAndType(path, "application/vnd.ms-powerpoint");
        } else if (extension.contains("jpg") || extension.contains("jpeg") || extension.contains("png")) {
            intentshareFile.setDataAndType(path, "image/*");
        } else if (extension.contains("pdf")) {
            intentshareFile.setDataAndType(path, "application/pdf");
        }
        // NEW_TASK is added because the intent may be launched from a non-activity context,
        // through the notification.
        intentshareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The random value in [0, 9999) serves as both the PendingIntent request code and the
        // notification id. Two calls that draw the same number share one notification slot, and
        // the later one replaces the earlier.
        int notificationId = new Random().nextInt(9999);
        // Strips the Download folder prefix for display: "/storage/emulated/0/Download/report.pdf"
        // becomes "report.pdf". Paths elsewhere are shown whole. replaceFirst reads the prefix as
        // a regex, but it contains no special characters.
        String title = media_path.replaceFirst("/storage/emulated/0/Download/", "");
        // PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(mcontext, notificationId, intentshareFile, PendingIntent.FLAG_ONE_SHOT);
        // Notification Sound
        Uri sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped. The default notification sound
        // plays when it is posted.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setColor(mcontext.getResources().getColor(R.color.app_blue))
                .setAutoCancel(true)
                .setSound(sounduri)
                .setContentTitle(mcontext.getResources().getString(R.string.app_name))
                .setContentText("Download completed   " + title)
                .setContentIntent(pIntent);
        NotificationManager mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Behaves the same as getPhotoDownload, except that it first logs the path at error level
     * under the tag "printing".
     */
    public static void getPhotoDownloadS(String media_path, Context mcontext) {
        File file = new File(media_path);
        Log.e("printing", media_path + "  ");
        Uri path = Uri.fromFile(file);
        String absolute_path = file.getAbsolutePath();
        String extension = absolute_path.substring(absolute_path.lastIndexOf(".") + 1, absolute_path.length());
        Intent intentshareFile = new Intent();
        intentshareFile.setAction(Intent.ACTION_VIEW);
        intentshareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (extension.contains("doc") || extension.contains("docx")) {
            intentshareFile.setDataAndType(path, "application/msword");
        } else if (extension.contains("xlsx")) {
            intentshareFile.setDataAndType(path, "application/vnd.ms-excel");
        } else if (extension.contains("pptx") || extension.contains("ppt")) {
            intentshareFile.setDataAndType(path, "application/vnd.ms-powerpoint");
        } else if (extension.contains("jpg") || extension.contains("jpeg") || extension.contains("png")) {
            intentshareFile.setDataAndType(path, "image/*");
        } else if (extension.contains("pdf")) {
            intentshareFile.setDataAndType(path, "application/pdf");
        }

        intentshareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int notificationId = new Random().nextInt(9999);
        String title = media_path.replaceFirst("/storage/emulated/0/Download/", "");
        // PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(mcontext, notificationId, intentshareFile, PendingIntent.FLAG_ONE_SHOT);
        // Notification Sound
        Uri sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext)
                .setSmallIcon(R.drawable.ic_dd_app_icon_notification)
                .setColor(mcontext.getResources().getColor(R.color.app_blue))
                .setAutoCancel(true)
                .setSound(sounduri)
                .setContentTitle(mcontext.getResources().getString(R.string.app_name))
                .setContentText("Download completed   " + title)
                .setContentIntent(pIntent);
        NotificationManager mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Maps a file name to a short format tag by testing, with contains, the text after the last
     * '.'. Matching is case-sensitive: "a.docx" gives "doc", "clip.mpg" gives "mpeg", and
     * "REPORT.PDF" gives "txt".
     */
    public static String getFileExt(String ext) {
        // unrecognised extensions fall back to "txt"
        String file_format = "txt";
        if (ext.contains(".")) {
            String file_type = ext.substring(ext.lastIndexOf(".") + 1, ext.length());
            // The order of the branches decides ties. The spreadsheet words are checked first,
            // then the document words, so any suffix containing "xls" becomes "xlsx" before the
            // "doc" test is reached.
            if (file_type.contains("xlsx") || file_type.contains("sheet") || file_type.contains("xls")) {
                file_format = "xlsx";
            } else if (file_type.contains("docx") || file_type.contains("document") || file_type.contains("msword") || file_type.contains("doc")) {
                file_format = "doc";
            } else if (file_type.contains("pptx") || file_type.contains("presentation")) {
                file_format = "pptx";
            } else if (file_type.contains("pdf")) {
                file_format = "pdf";
            } else if (file_type.contains("text") || file_type.contains("txt")) {
                file_format = "txt";
            } else if (file_type.contains("png") || file_type.contains("jpeg") || file_type.contains("jpg") || file_type.contains("gif")) {
                // Inside the image branch, the first match among png, jpeg, jpg and gif, in that
                // order, wins.
                if (file_type.contains("png")) {
                    file_format = "png";
                } else if (file_type.contains("jpeg")) {
                    file_format = "jpeg";
                } else if (file_type.contains("jpg")) {
                    file_format = "jpg";
                } else if (file_type.contains("gif")) {
                    file_format = "gif";
                }
            } else if (file_type.contains("mp3")) {
                file_format = "mp3";
            } else if (file_type.contains("mp4") || file_type.contains("mpeg") || file_type.contains("mkv") || file_type.contains("mpg")) {
                // Inside the video branch, mp4 wins first; both "mpeg" and "mpg" become "mpeg",
                // and mkv comes last.
                if (file_type.contains("mp4")) {
                    file_format = "mp4";
                } else if (file_type.contains("mpeg") || file_type.contains("mpg")) {
                    file_format = "mpeg";
                } else if (file_type.contains("mkv")) {
                    file_format = "mkv";
                }
            }
        } else {
            // A name with no '.' at all, such as "image/png", gets "file" instead of the "txt"
            // default.
            file_format = "file";
        }
        return file_format;
    }
}
