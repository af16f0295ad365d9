/*
 * Fetches a child's timetable from the server, shows it on screen and lets the user save it to the
 * public Downloads folder. Each onResume rebinds the views and, when a network is available,
 * builds a JSON request from the child, parent and school ids stored in Ddiarypreference, then
 * runs TimetableService in the background. Its result fills the shared TTdet field and picks a
 * view: links ending in .pdf go to the WebView through an embedded document viewer, and image
 * links go to the ImageView through Picasso. The download icon reads TTdet, so it relies on a
 * successful fetch having set that field, and on Android M and above it first asks for storage
 * permission.
 */
package com.edu.dgdiary.Activities.TimeTable;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Timetabledetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and its own CustomDialogs listener, so every dialog it
 * opens reports back to onDialogLeftBtnClicked and onDialogRightBtnClicked, told apart by the tag
 * string.
 */
public class TimeTableActivity extends Activity implements View.OnClickListener,OnCustomDialogsListener {
    private RelativeLayout mRelLayBack;
    private ImageView mIvdownload,mIvTT;
    private TextView mPageTitle,mTvCenterLbl;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mprogress;
    private Ddiarypreference mDDPref;
    private WebView mTTweb;
    private InputMethodManager mInputManager;
    /**
     * Request body built by addJsonValues and read by TimetableService.doInBackground on the
     * worker thread, so it has to be set before the task is executed.
     */
    private JSONObject jsonObjTimetable;

    /**
     * Assigned only in the "501" branch of onPostExecute, when the timetables object has at least
     * one key; the download click reads its URL and class.
     */
    Timetabledetails TTdet;

    // Overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding runs here rather than in onCreate, so views, preferences and NetworkStatus are
        // set up again and the timetable is fetched again each time the activity comes back to the
        // foreground.
        initWidgets();
        getTimetable();
    }

    //get the timetable from server

    private void getTimetable() {
        // When offline, a dialog tagged "NoNw" is shown; its left button closes the screen and its
        // right button opens system settings, both only when mPosButton is true.
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();

        } else {
            CustomDialogs.CREATE_DIALOG(TimeTableActivity.this, TimeTableActivity.this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                    DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
        }
    }

    private void addJsonValues() {
        jsonObjTimetable = new JSONObject();
        try
        {
            jsonObjTimetable.put("childId", mDDPref.sGetChildId());
            jsonObjTimetable.put("parentId", mDDPref.sGetParentId());
            jsonObjTimetable.put("schoolId", mDDPref.sGetSchoolId());


            // The task starts only after all three puts succeed; if a put throws JSONException, no
            // request is sent.
            new TimetableService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String getFileExt(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf(".") +1,fileUrl.length());
    }

    public void initWidgets() {

        mPageTitle = findViewById(R.id.xPageTitle);

        mRelLayBack = findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);

        mIvdownload = findViewById(R.id.xIvdownloadid);
        mIvdownload.setOnClickListener(this);
        mIvTT=findViewById(R.id.xIvTT);
        mTTweb=findViewById(R.id.xTTweb);

        mNetworkStatus = new NetworkStatus(this);
        mprogress = new ProgressDialog(this);
        mprogress.setCancelable(false);
        mprogress.setMessage("Collecting latest update…");
        mDDPref = Ddiarypreference.GET_INSTANCE(this);

        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTvCenterLbl = findViewById(R.id.xTvCenterLbl);


        // The title comes from StaticUtils.mlang_menu, which has to be non-null by the time this
        // activity resumes.
        mPageTitle.setText(StaticUtils.mlang_menu.getTime_table_title());


    }
    //   Show the no-data label
    private void NodataFound() {
        // Used both when the server sends an empty timetables object and when it returns a flag
        // other than "501" or "502".
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getTime_table_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.xRelLayBack:

                finish();

                break;
            case R.id.xIvdownloadid:


                // checkPermission returns 70 only when it had to request the permission. The click
                // then stops, and the user must tap again once it is granted; 0 means it is
                // already granted or the device is below M.
                if(checkPermission()==REQ_CODE_STORAGE_PERMISSION_GIVEN )
                {
                    return;
                }

                // The total space of the Downloads volume is only logged and does not affect
                // whether the download runs.
                File timetableDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String space = StaticUtils.readableFileSize(timetableDir.getTotalSpace());
                Log.d("storage space", space);
                File timetable = new File(timetableDir.getAbsolutePath());
                if (!timetable.exists()) timetable.mkdirs();

                // File name is "TimeTable" plus the class plus the extension from the URL, e.g.
                // class "5" with a URL ending ".jpg" gives TimeTable5.jpg.
                mDownldFile(TimeTableActivity.this, TTdet.getTimetableUrl(),timetable, "TimeTable"+TTdet.getTimetableClass(), getFileExt(TTdet.getTimetableUrl()));

                break;
        }
    }
    @Override
    public void onDialogLeftBtnClicked(int mDialogType, String mDialogTag, boolean mPosButton) {

        // For "NoNw", the left button closes the screen only when mPosButton is true; for
        // "Storage", it closes the screen whatever mPosButton is.
        if (mDialogType == CustomDialogs.D_TYPE_COMMON && mDialogTag.equalsIgnoreCase("NoNw") && mPosButton) {
            finish();
        }

        if (mDialogType == CustomDialogs.D_TYPE_COMMON && mDialogTag.equalsIgnoreCase("Storage")) {
            finish();
        }

    }

    @Override
    public void onDialogRightBtnClicked(int mDialogType, String mDialogTag, boolean mPosButton) {

        if (mDialogType == CustomDialogs.D_TYPE_COMMON && mDialogTag.equalsIgnoreCase("NoNw") && mPosButton) {
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(settingsIntent);
        }
        // The right ("Ok") button of the storage dialog takes no action here.
        if (mDialogType == CustomDialogs.D_TYPE_COMMON && mDialogTag.equalsIgnoreCase("Storage") ) {
        }
    }

    /**
     * Posts the JSON request, then on the UI thread reads "errorFlg" and either shows the
     * timetable, logs the user out or shows the server message.
     */
    private class TimetableService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mprogress.show();
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                ContentValues values = new ContentValues();

                // The body is a ContentValues holding one key, "json", whose value is the request
                // object's text; its string form is what is sent.
                values.put("json",String.valueOf(jsonObjTimetable));
                Log.e("TIMETABLE_URL_REQUEST",""+values);

                Log.e("TIMETABLE_REQUEST_URL",""+ StaticUtils.TIMETABLE_URL);

                DdiaryUrlconnection cn = new DdiaryUrlconnection();

                String response = cn.mEstablishConnectionJSON(StaticUtils.TIMETABLE_URL, String.valueOf(values));

                Log.e("TIMETABLE_URL_RESPONSE",""+response);

                return response;

            } catch (Exception e) {

                e.printStackTrace();

            }

            // Any exception while connecting yields "Error". That is not valid JSON, so
            // onPostExecute's parse throws, the exception is only printed, and the screen stays
            // empty after the progress dialog closes.
            return "Error";

        }


        @Override
        protected void onPostExecute(String result) {

            mprogress.dismiss();
            Log.d("REG_RES", "" + result);

            try {


                // Both "msg" and "errorFlg" must be present; if either is missing, getString
                // throws and the outer catch ends the handling.
                JSONObject jo = new JSONObject(result);

               String msg = jo.getString("msg");
               String errorFlg=jo.getString("errorFlg");

               if (errorFlg.equalsIgnoreCase("501"))
               {
                   JSONObject joTT=jo.getJSONObject("timetables");

                   // length() counts the keys of the timetables object, not a list of entries, so
                   // any non-empty object is treated as one timetable.
                   int timetblleng = joTT.length();


                   if (timetblleng>0)
                   {
                           TTdet= new Timetabledetails();



                           String timetableId=joTT.getString("timetableId");
                           String timetableSchoolId=joTT.getString("timetableSchoolId");
                           String timetableClass=joTT.getString("timetableClass");

                           String timetableSection=joTT.getString("timetableSection");

                           String timetableUrl=joTT.getString("timetable");

                           TTdet.setTimetableId(timetableId);
                           TTdet.setTimetableSchoolId(timetableSchoolId);
                           TTdet.setTimetableClass(timetableClass);
                           TTdet.setTimetableSection(timetableSection);
                           TTdet.setTimetableUrl(timetableUrl);


                           // Lowercased only for the extension test, so ".PDF" and ".JPG" match;
                           // the original URL is what gets loaded.
                           String timetable= timetableUrl.toLowerCase();

                           Log.d("TimeTable", msg+errorFlg);


                           // A URL ending in anything other than .pdf, .jpg, .jpeg or .png matches
                           // neither branch, so nothing is displayed and the download icon keeps
                           // its current visibility.
                           if(timetable.endsWith(".pdf")){

                               mIvdownload.setVisibility(View.VISIBLE);
                               mDisp_web(joTT.getString("timetable"),mprogress);

                           }
                           else if(timetable.endsWith(".jpg") || timetable.endsWith(".jpeg") || timetable.endsWith(".png")){
                               mIvdownload.setVisibility(View.VISIBLE);
                               mDisplayImage(joTT.getString("timetable"));

                           }
                          }

               else
                   {

                       // Reached when "501" comes with an empty timetables object.
                       mIvdownload.setVisibility(View.GONE);

                       NodataFound();
                   }

               }

               else if (errorFlg.equalsIgnoreCase("502"))
                {
                    Log.d("notification log out", "" + errorFlg);
                    // Flag "502" hands the server message, preferences and
                    // HomeActivity.homeActivity to StaticUtils.mLogOutAppcontext.
                    StaticUtils.mLogOutAppcontext(TimeTableActivity.this, msg, mDDPref,HomeActivity.homeActivity);
                }
               else {
                   // For any other flag, the message is shown twice, in a dialog tagged "RB" and
                   // in a toast; "RB" matches neither tag checked in the dialog callbacks.
                   mIvdownload.setVisibility(View.GONE);

                   NodataFound();
        CustomDialogs.CREATE_DIALOG(TimeTableActivity.this, TimeTableActivity.this)
                .sShowDialog_Common(TimeTableActivity.this.getResources().getString(R.string.app_name), msg,
                null, null, "OK", "RB", false, false);
        Toast.makeText(TimeTableActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

            }

            catch (Exception e) {

                e.printStackTrace();

            }




        }
    }

    /**
     * Switches to the WebView and loads the document through an embedded viewer, with JavaScript
     * enabled for that page.
     */
    private void mDisp_web(final String timetable, final ProgressDialog mprogress1) {

        mIvTT.setVisibility(View.GONE);
        mTTweb.setVisibility(View.VISIBLE);
        Log.d("Timetable",timetable);

        mTTweb.setWebViewClient(new MyWebViewClient(mprogress1));
        mTTweb.getSettings().setJavaScriptEnabled(true);
        // The timetable URL is appended after "url=" without encoding, so any '&' inside it
        // becomes part of the viewer's own query string.
        mTTweb.loadUrl("http://docs.google.com/gview?embedded=true&url=" + timetable);

    }


    private class MyWebViewClient extends WebViewClient {


        /**
         * The ProgressDialog argument is not kept; the page callbacks below only call the
         * superclass.
         */
        MyWebViewClient(ProgressDialog mProgress){

        }
        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded in this same WebView, and returning true stops the system from
            // opening another app for it.
            view.loadUrl(url);

            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

        }
        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }


    }


    private void mDisplayImage(String timetableweb) {


        mTTweb.setVisibility(View.GONE);
        mIvTT.setVisibility(View.VISIBLE);

        // The bundled image is shown while loading and stays if loading fails.
        Picasso
                .with(this)
                .load(timetableweb)
                .error(R.drawable.ic_dd_image)
                .placeholder(R.drawable.ic_dd_image)
                .into(mIvTT);


    }

    /**
     * Static, so it uses only its arguments and no activity fields; the progress dialog needs
     * mContext to be an activity context to be shown.
     */
    public static void mDownldFile(final Context mContext, final String fileUrl, final File dir,final String Fname,final String fileExtn) {

        try {
            new AsyncTask<String, Void, String>() {

                private ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Please Wait...");
                    mdialog.show();
                }



                @Override
                protected String doInBackground(String... params) {
                    String result = "";

                    try {

                        Log.e("TIMETABLE_URL",""+fileUrl);

                        DdiaryUrlconnection cn = new DdiaryUrlconnection();

                        // Target path is dir + "/" + Fname + "." + fileExtn; whatever string
                        // downloadFile returns is used below as a local file path.
                        result = cn.downloadFile(fileUrl, new File(dir.getAbsolutePath()+ "/"+Fname+"."+fileExtn));

                        Log.e("TIME_TABLE_RESPONSE",""+result);


                        return result;

                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "Error";
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    mdialog.dismiss();

                    Log.d("TIMETABLE_RES", "" + result);
                    // Only the exact string "Error", set when an exception is caught, counts as
                    // failure; any other result goes on to the DownloadManager step.
                    if (result.equals("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }

                    Uri vidUri = Uri.fromFile(new File(result));
                    DownloadManager mManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    // Besides the direct download, the same URL is queued with DownloadManager,
                    // which saves it in public Downloads under a name guessed from the URL and its
                    // extension.
                    DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(fileUrl));
                    mRequest.allowScanningByMediaScanner();
                    String filename = URLUtil.guessFileName(fileUrl, null, MimeTypeMap.getFileExtensionFromUrl(fileUrl));
                    mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                    mManager.enqueue(mRequest);
                    Toast.makeText(mContext,result, Toast.LENGTH_LONG).show();
                    // The toast shows the returned path, which is then passed to
                    // StaticUtils.getPhotoDownload with the context.
                    StaticUtils.getPhotoDownload(result,mContext);
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The Constant REQ_CODE_STORAGE_PERMISSION_GIVEN.
     */
    // region > App Permissions check for downloads
    private final static int REQ_CODE_STORAGE_PERMISSION_GIVEN = 70;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            case REQ_CODE_STORAGE_PERMISSION_GIVEN: {
                // When granted, nothing else happens, and the user taps the download icon again; a
                // denial or an empty result array (cancelled request) leads to the explanation
                // dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                    showStoragePermissionImportanceDialog();
                }
                return;
            }

        }
    }

    // region > checkPermission
    public int checkPermission() {
        //The permission is not granted yet, so ask for it

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_CODE_STORAGE_PERMISSION_GIVEN);
            return REQ_CODE_STORAGE_PERMISSION_GIVEN;
        }
//Exiting the method with return 0
        return 0;
    }


    /**
     * Tagged "Storage", so its left "Return" button closes the activity and its right "Ok" button
     * does nothing.
     */
    private void showStoragePermissionImportanceDialog() {
        //Alert the user that this permission is required
        CustomDialogs.CREATE_DIALOG(this, this)
                .sShowDialog_Common("Permission Required", DDMessages.STORAGE_PERMISSION,
                DDMessages.STORAGE_PERMISSION_BODY, "Return", "Ok", "Storage", false, true);
    }


}
