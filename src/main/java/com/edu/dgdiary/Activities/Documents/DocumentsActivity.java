/*
 * Lists the child's school documents and supports downloading and opening them. On every resume it
 * rebuilds its widgets and list, then posts child, parent and school ids to the documents URL
 * through MyAsyncTask; the reply comes back in processFinish. Without a network it shows a "NoNw"
 * dialog instead. processFinish fills an AdapterDocumentlist whose permission listener calls
 * checkPermission for storage write access; the adapter learns the result at once ("0") or later
 * from onRequestPermissionsResult, where a denial also shows a "Storage" dialog. The static
 * helpers mDownldFile and mViewdocument use only the Context and values passed to them, not
 * activity fields. The first saves the file to a given folder and also enqueues a system download;
 * the second offers a chooser to open a path.
 */
package com.edu.dgdiary.Activities.Documents;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterDocumentlist;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Docdetails;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * processFinish is the AsyncResponse callback through which the document request's reply arrives.
 */
public class DocumentsActivity extends Activity implements View.OnClickListener,OnCustomDialogsListener,MyAsyncTask.AsyncResponse{
    private TextView mPageTitle;
    private RelativeLayout mRelLayBack;

    private LinearLayoutManager layoutManager;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private Ddiarypreference mDDPref;

    private InputMethodManager mInputManager;
    private TextView mTvCenterLbl;

    private RecyclerView mListDoc;

    private AdapterDocumentlist adapterDocs;
    private ArrayList<Docdetails> mArrayDocs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_documents);
    }
    @Override
    protected void onResume() {
        super.onResume();
        initWidgets();
        // A fresh list on each resume keeps earlier results from being appended again.
        mArrayDocs=new ArrayList<>();
        getDocs();
    }
    private void getDocs() {
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
} else {
            mShowNetworkConnectionLostError();
        }

    }

    private void addJsonValues() {
        JSONObject requestJson = new JSONObject();
        try {
            // The progress dialog is shown here rather than by the task; processFinish dismisses
            // it.
            mDialog.show();
            requestJson.put("childId", mDDPref.sGetChildId());
            requestJson.put("parentId", mDDPref.sGetParentId());
            requestJson.put("schoolId", mDDPref.sGetSchoolId());
            // The activity itself is passed as the receiver, with the request body, the documents
            // URL and the name "Documents".
            new MyAsyncTask(this, requestJson, StaticUtils.DOCUMENTS_URL, "Documents").execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }



    public void initWidgets() {
        mPageTitle = (TextView) findViewById(R.id.xPageTitle);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListDoc = (RecyclerView) findViewById(R.id.xListDoc);
        mListDoc.setLayoutManager(layoutManager);
        mNetworkStatus = new NetworkStatus(this);

        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.COLLECTING_UPDATES);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);

        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTvCenterLbl = (TextView) findViewById(R.id.xTvCenterLbl);
        mPageTitle.setText(StaticUtils.mlang_menu.getDocuments_title());
    }


    private void NodataFound() {
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getDocuments_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.xRelLayBack:
                finish();
                break;
        }
    }

    public void mShowNetworkConnectionLostError() {
        // The "NoNw" tag with isRequired true is what the matching checks in both dialog callbacks
        // look for.
        CustomDialogs.CREATE_DIALOG(DocumentsActivity.this, DocumentsActivity.this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY,
                "NO", "YES", "NoNw", true, false);
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            finish();
        }
        // The "Storage" dialog from a denied permission finishes the activity on its left "Return"
        // button, whatever isRequired is.
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("Storage")) {
            finish();
        }

    }

    @Override
    public void onDialogRightBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("Storage")) {
        }

    }

    @Override
    public void processFinish(String content, String servicename) {
        // Dismisses the dialog shown in addJsonValues before parsing, so a parse failure still
        // clears it.
        mDialog.dismiss();
        Log.d("REG_RES", "" + content);
        try {
            JSONObject mJson = new JSONObject(content);
            String msg = mJson.getString("msg");
            String errorFlg = mJson.getString("errorFlg");
            // "501" is the success flag; each entry of "documents" becomes one Docdetails row.
            if (errorFlg.equalsIgnoreCase("501")) {
                JSONArray documents = mJson.getJSONArray("documents");
                if (documents.length()>0) {

                    for (int i = 0; i < documents.length(); i++) {
                        Docdetails docdetailsObj = new Docdetails();
                        JSONObject docJson = documents.getJSONObject(i);
                        // All four keys are read with getString, so a missing one throws and the
                        // catch below shows the empty-state label.
                        String documentId = docJson.getString("documentId");
                        String documentTitle = docJson.getString("documentTitle");
                        String documentUrl = docJson.getString("documentUrl");
                        String documentDate = docJson.getString("documentDate");

                        docdetailsObj.setmDocId(documentId);
                        docdetailsObj.setmDocName(documentTitle);
                        docdetailsObj.setmDocUrl(documentUrl);
                        docdetailsObj.setmDocTime(documentDate);

                        mArrayDocs.add(docdetailsObj);
                        Log.d("Registration", msg + errorFlg);

                    }
                    // The adapter calls this listener with "Permission Check" before it needs
                    // storage. A return of 0 means access is already granted, or the device is
                    // below API 23, so "0" is reported at once. Otherwise a system request is
                    // pending and onRequestPermissionsResult reports the result later.
                    adapterDocs = new AdapterDocumentlist(mArrayDocs, this,new AdapterDocumentlist.PermissionListeners() {


                        @Override
                        public void getPermissionStatus(String permission) {
                            if (permission.equals("Permission Check")){
                                if (checkPermission() == 0) adapterDocs.setPermissionResult("0");
                            }

                        }
                    });
                    mListDoc.setAdapter(adapterDocs);

                } else {
                    NodataFound();
                }

            } else if (errorFlg.equalsIgnoreCase("502")) {
                Log.d("notification log out",""+errorFlg);
                // "502" hands the server message, preferences and HomeActivity.homeActivity to the
                // shared logout helper.
                StaticUtils.mLogOutAppcontext(DocumentsActivity.this,msg,mDDPref, HomeActivity.homeActivity);
            } else {
                NodataFound();
                // Other flags show the server message as a dialog tagged "RB" with isRequired
                // false, which neither callback acts on, and also as a toast.
                CustomDialogs.CREATE_DIALOG(DocumentsActivity.this, DocumentsActivity.this).sShowDialog_Common( getResources().getString(R.string.app_name),msg, null, null, "OK","RB",false, false);
                Toast.makeText(DocumentsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        }

        catch (Exception e) {
            e.printStackTrace();
            // Any parse or key failure ends with the empty-state label.
            NodataFound();
        }


    }

    /**
     * Downloads mFileUrl into fileCacheitem under the name mDocName.mDocExt, then enqueues a
     * second copy with DownloadManager. For example, name "report" with extension "pdf" gives the
     * target <folder>/report.pdf.
     */
    public static void mDownldFile(final Context mContext, final String mFileUrl, File fileCacheitem, String mDocName, String mDocExt) {

        try {
            new AsyncTask<String, Void, String>() {

                // The task has its own progress dialog built from mContext, since this static
                // method has no access to the activity's dialog.
                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Collecting latest update…");
                    mdialog.show();
                }

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        Log.e("DOCUMENT_URL", "" + mFileUrl);

                        DdiaryUrlconnection urlconnection = new DdiaryUrlconnection();
                        // DownloadFile's return value is treated as the saved file's path and is
                        // wrapped in a File in onPostExecute.
                        String path = urlconnection.DownloadFile(mFileUrl, new File(fileCacheitem.getAbsolutePath() + "/" + mDocName + "." + mDocExt));
                        Log.e("DOCUMENTS_URL_RESPONSE", "" + path);
                        return path;

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error", "print" + e);
                        return "Error";
                    }
                }

                @Override
                protected void onPostExecute(String content) {
                    mdialog.dismiss();
                    Log.d("REG_RES", "" + content);
                    // "Error" is the marker doInBackground returns on any exception; in that case
                    // only a toast is shown and no system download is queued.
                    if (content.equals("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri finaldownldFile = Uri.fromFile(new File(content));

                    // The same URL is then queued with the system DownloadManager, with media
                    // scanning allowed and the file written to the public Downloads folder.
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(mFileUrl));

                    request.allowScanningByMediaScanner();
                    String url = mFileUrl;
                    // The file name comes from the URL. For example, a URL ending in "/report.pdf"
                    // yields extension "pdf", and guessFileName returns "report.pdf".
                    String fileType = MimeTypeMap.getFileExtensionFromUrl(url);
                    String fileName = URLUtil.guessFileName(url, null, fileType);
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS, fileName);

                    DownloadManager manager = (DownloadManager) mContext
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);

                    // The success toast appears as soon as the request is enqueued, before
                    // DownloadManager has finished.
                    Toast.makeText(mContext, mContext.getString(R.string.dowloaded_successfully), Toast.LENGTH_LONG).show();
                    StaticUtils.getPhotoDownload(content, mContext);

                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the logout dialog layout as a two-button prompt, relabeling the confirm button
     * "VIEW". The dialog is made non-cancelable, so only its buttons close it.
     */
    public static void mViewdocument(final Context mContext, String subject, final String downldFile) {

        final Dialog mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mdialog.setContentView(R.layout.logoutdialog);

        TextView title = (TextView) mdialog.findViewById(R.id.xTvLogoutSubject);
        TextView body = (TextView) mdialog.findViewById(R.id.xTvLogoutHeading);
        TextView tvYes = (TextView) mdialog.findViewById(R.id.xTvLogin);
        TextView tvNo = (TextView) mdialog.findViewById(R.id.xTvCancel);

        tvNo.setVisibility(View.VISIBLE);

        tvYes.setText("VIEW");
        title.setText(mContext.getString(R.string.app_name));
        body.setText(subject);
        mdialog.show();
        mdialog.setCancelable(false);
        Window window = mdialog.getWindow();
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();
                Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                Uri mDownldFileUri=Uri.parse(new File(downldFile).getAbsolutePath());
                mIntent.setDataAndType(mDownldFileUri, "*/*");
                mContext.startActivity(Intent.createChooser(mIntent, "Open folder"));

            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();
            }
        });
    }


    /**
     * Returns 0 when write-storage access is granted or the device is below API 23. Otherwise it
     * starts a system request and returns PermissionManager.PERMISSION_STORAGE_REQUEST_CODE, so a
     * non-zero result means the answer will arrive in onRequestPermissionsResult.
     */
    public int checkPermission() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(DocumentsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DocumentsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionManager.PERMISSION_STORAGE_REQUEST_CODE);
                result = PermissionManager.PERMISSION_STORAGE_REQUEST_CODE;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionManager.PERMISSION_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial:
            // the adapter gets "1" and the explanation dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                adapterDocs.setPermissionResult("0");
            } else {
                adapterDocs.setPermissionResult("1");
                showStoragePermissionImportanceDialog();
            }
        }
    }

    private void showStoragePermissionImportanceDialog() {
        // The "Storage" tag routes the left "Return" button to finish(); the last argument, true,
        // is passed as the dialog's final flag.
        CustomDialogs.CREATE_DIALOG(DocumentsActivity.this, DocumentsActivity.this).sShowDialog_Common("Permission Required", DDMessages.STORAGE_PERMISSION, DDMessages.STORAGE_PERMISSION_BODY,
                "Return", "Ok", "Storage", false, true);

    }
}
