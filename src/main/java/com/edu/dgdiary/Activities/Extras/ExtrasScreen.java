/*
 * Shows a list of extracurricular activities for the current child. Creating the screen either
 * starts a MyAsyncTask request with the child, parent and school ids from the app preferences, or
 * shows a no-internet dialog when offline. The task reports back through processFinish, which
 * turns each JSON entry into an ExtrasDetails and hands the list to AdapterExtrasScreen. The
 * list's scroll position is kept in a static Bundle across pause and resume. A static helper
 * downloads a file into a given folder behind its own progress dialog.
 */
package com.edu.dgdiary.Activities.Extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterExtrasScreen;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ExtrasDetails;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtrasScreen extends Activity implements View.OnClickListener,OnCustomDialogsListener,MyAsyncTask.AsyncResponse{

    private RelativeLayout mRelLayBack;
    private RecyclerView mListextras;
    private LinearLayoutManager layoutManager;
    private AdapterExtrasScreen adapterExtras;
    private NetworkStatus mNetworkStatus;
    private ArrayList<ExtrasDetails> mArrayExtras;
    private Ddiarypreference mDDPref;
    private InputMethodManager mInputManager;
    private ProgressDialog mDialog;
    private TextView mTvCenterLbl;
    private TextView mPageTitle;
    /**
     * Static, so the saved scroll state outlives the view objects; it is written in onPause, read
     * in onResume and cleared in onCreate.
     */
    private static Bundle mBundleRecyclerViewState;
    private final String KEY_RECYCLER_STATE = "recycler_state";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_extras);
        initWidgets();
        // Cleared after initWidgets so a position saved by an earlier instance of this screen is
        // not applied to the fresh list; the first onResume then restores nothing.
        mBundleRecyclerViewState = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is recreated on every resume. On first start, the request begun in onCreate
        // reports back after this runs, so processFinish fills this list.
        mArrayExtras = new ArrayList<>();
        if (mBundleRecyclerViewState != null) {
            Parcelable mListState = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
            // Applies the state saved in onPause to the layout manager set up in initWidgets.
            mListextras.getLayoutManager().onRestoreInstanceState(mListState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog when the screen is destroyed, even if a request is still
        // running.
        mDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mBundleRecyclerViewState = new Bundle();
        Parcelable mListState = mListextras.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, mListState);
    }


    public void initWidgets() {

        mPageTitle=(TextView)findViewById(R.id.xTvExtrasPageTitle);
        mRelLayBack=(RelativeLayout) findViewById(R.id.xRelLayExtrasBack);
        mRelLayBack.setOnClickListener(this);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListextras=(RecyclerView) findViewById(R.id.xListExtras);
        mListextras.setLayoutManager(layoutManager);
        mNetworkStatus = new NetworkStatus(this);
        mDialog=new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.COLLECTING_UPDATES);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvCenterLbl = (TextView) findViewById(R.id.xTvCenterLbl);

        mPageTitle.setText(StaticUtils.mlang_menu.getExtras_title());
        // Fetching starts here, so it happens once per creation and not on each resume.
        getExtras();

    }

    private void getExtras(){
        if(mNetworkStatus.isNetworkAvailable()){
            addJsonValues();
        }else {
            mShowNetworkConnectionLostError();
        }
    }

    private void addJsonValues(){
        JSONObject jsonObj = new JSONObject();
        try {
            // Shown before the request. It is dismissed in processFinish, or in the catch below
            // when building the body fails.
            mDialog.show();

            jsonObj.put("childId",mDDPref.sGetChildId());
            jsonObj.put("parentId",mDDPref.sGetParentId());
            jsonObj.put("schoolId",mDDPref.sGetSchoolId());

            new MyAsyncTask(this,jsonObj,StaticUtils.EXTRAS_URL, "Extras").execute();

        } catch (JSONException e) {
            e.printStackTrace();
            mDialog.dismiss();
        }

    }

    @Override
    public void processFinish(String response, String serviceName) {
        // Dismissed first so every outcome below, including a parse failure, clears the dialog.
        mDialog.dismiss();

        Log.d("EXTRAS_URL_res", "" + response);

        try {
            JSONObject responseJson = new JSONObject(response);
            String msg = responseJson.getString("msg");

            String errorFlg = responseJson.getString("errorFlg");

            // Flag 501 reads the extraCurricularActivities array. Flag 502 logs the user out
            // through StaticUtils with the server message. Any other flag shows the no-data label
            // and the message in both a dialog and a toast.
            if (errorFlg.equalsIgnoreCase("501")) {

                JSONArray jsonArray = responseJson.getJSONArray("extraCurricularActivities");

                // An empty array shows the no-data label instead of installing an empty adapter.
                if(jsonArray.length()>0){

                    for(int i=0;i<jsonArray.length();i++){
                        ExtrasDetails moDetails = new ExtrasDetails();

                        // Every field is read with getString, so one entry missing any key throws.
                        // The adapter is then never set, and the catch shows the no-data label.
                        JSONObject vObjTemp = jsonArray.getJSONObject(i);
                        moDetails.setExtraId(vObjTemp.getString("extraId"));
                        moDetails.setExtraTitle(vObjTemp.getString("extraTitle"));
                        moDetails.setExtraDescription(vObjTemp.getString("extraDescription"));
                        moDetails.setExtraImageurl(vObjTemp.getString("extraImage"));
                        moDetails.setExtraAddress(vObjTemp.getString("extraAddress"));
                        moDetails.setExtraEmail(vObjTemp.getString("extraEmail"));
                        moDetails.setExtraContact(vObjTemp.getString("extraContact"));
                        moDetails.setExtraSchoolId(vObjTemp.getString("extraSchoolId"));

                        mArrayExtras.add(moDetails);
                        Log.d("extras",""+msg+""+errorFlg);
                    }
                    // A new adapter is built for each successful response rather than updating an
                    // existing one.
                    adapterExtras = new AdapterExtrasScreen(mArrayExtras,this);
                    mListextras.setAdapter(adapterExtras);
                }
                else{

                    NodataFound();

                }


            } else if (errorFlg.equalsIgnoreCase("502")) {

                Log.d("notification log out", "" + errorFlg);
                StaticUtils.mLogOutAppcontext(this, msg, mDDPref, HomeActivity.homeActivity);
            } else {
                NodataFound();
                CustomDialogs.CREATE_DIALOG(this, this).
                        sShowDialog_Common(getResources().getString(R.string.app_name), msg, null, null,
                                "OK", "RB", false, false);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            NodataFound();
        }


    }

    private void NodataFound(){
        // The label text comes from the loaded language menu; nothing in this class hides the
        // label again once shown.
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getExtras_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xRelLayExtrasBack:

                finish();

                break;
        }
    }

    public void mShowNetworkConnectionLostError() {
        // Tagged NoNw so the button callbacks below handle it: the right button opens system
        // settings, and the left closes the screen only when the dialog reports isRequired.
        CustomDialogs.CREATE_DIALOG(this, this)
                .sShowDialog_Common(
                        DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                        DDMessages.NO_INTERNET_BODY, "NO", "YES",
                        "NoNw", true, false
                );
    }

    @Override
    public void onDialogLeftBtnClicked(int mDialogType, String mDialogTag, boolean isRequired) {
        if ((mDialogType == CustomDialogs.D_TYPE_COMMON) &&
                (mDialogTag.equalsIgnoreCase("NoNw"))) {

            if (isRequired) {
                finish();
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int mdialogType, String mdialogTag, boolean isRequired) {
        /* FOR NO INTERNET DIALOG
         * ON RIGHT CLICK OPEN UP SETTINGS
         */
        if ((mdialogType == CustomDialogs.D_TYPE_COMMON) &&
                (mdialogTag.equalsIgnoreCase("NoNw"))) {


            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);

        }
    }


    /**
     * Downloads fileUrl into Mydir as Fname plus the extension. For example, folder /data/docs,
     * name report and extension pdf give /data/docs/report.pdf. It then shows whatever
     * DdiaryUrlconnection.downloadFile returns, or Error on failure, as a long toast on the given
     * context.
     */
    public static void mDownldFile(final Context mContext, final String fileUrl, final File Mydir,
                                   final String Fname, final String fileExtn) {

        try {

            new AsyncTask<String, Void, String>() {

                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    // Created in onPreExecute on the main thread and local to this one download,
                    // so parallel downloads each get their own dialog.
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage("Please Wait...");

                    mdialog.show();
                }

                @Override
                protected String doInBackground(String... urls) {
                    try {
                        String mstrReturnedResponse;
                        Log.e("DOCUMENT_URL", "" + fileUrl);
                        mstrReturnedResponse = DdiaryUrlconnection.
                                downloadFile(fileUrl, new File(Mydir.getAbsolutePath() + "/"+Fname+"."+fileExtn));
                        Log.e("DOCUMENTS_URL_RESPONSE", "" + mstrReturnedResponse);
                        return mstrReturnedResponse;
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return "Error";
                }

                @Override
                protected void onPostExecute(String result) {
                    mdialog.dismiss();
                    Log.d("REG_RES", "" + result);
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();

                }
            }.execute();
        } catch (Exception e) {
            // Catches failures while creating or starting the task; errors during the download
            // itself are caught in doInBackground.
            e.printStackTrace();
        }

    }
}
