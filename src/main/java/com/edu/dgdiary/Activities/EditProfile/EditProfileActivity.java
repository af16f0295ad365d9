/*
 * Lets a parent change the email address stored for their profile. On creation it reads the stored
 * parent id, name and email from the private preferences file and shows them in the form. Tapping
 * update checks that the email changed and is well formed, then checks for a network connection.
 * It then builds a JSON body and sends it with the EditProfileService background task. The task's
 * result decides whether the new email is written back to the same preferences and which dialog
 * appears, and the dialog callbacks at the end close the screen or open system settings, depending
 * on the dialog tag.
 */
package com.edu.dgdiary.Activities.EditProfile;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back and update views and as the button listener for each
 * CustomDialogs dialog it opens, dispatching on the dialog tag.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener, OnCustomDialogsListener{

    EditText mETUsername,mETEmail;
    TextView mPageTitle,mTVUpdate;
    RelativeLayout mRelLayBack;
    private Ddiarypreference mDDPref;
    private InputMethodManager mInputManager;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    /**
     * Request body built by addJsonValues and read by the background task; it is replaced on each
     * submit.
     */
    JSONObject jsonObj;
    /**
     * pid, pname and pemail hold the preference values loaded at creation: pemail is the baseline
     * for the unchanged check, and pid and pname are written back after an update. mEmail holds
     * the trimmed input at validation time.
     */
    private String pid,pname,pcontact,pemail,mEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        Initwidgets();

    }


    private void Initwidgets(){

        mRelLayBack =(RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        mETUsername = (EditText)findViewById(R.id.xETUsername);
        mPageTitle = (TextView)findViewById(R.id.xPageTitle);
        mETEmail = (EditText)findViewById(R.id.xETEmail);
        mTVUpdate = (TextView)findViewById(R.id.xTVUpdate);
        mTVUpdate.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mDDPref =Ddiarypreference.GET_INSTANCE(this);


        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);

        mDialog.setMessage("Collecting latest update…");
        mPageTitle.setText(StaticUtils.mlang_menu.getUpdateEmailId());
        mTVUpdate.setText(StaticUtils.mlang_menu.getUpdate());

        // Missing keys fall back to the empty string, so the form and the later request use it
        // when nothing was stored.
        SharedPreferences prefs = getSharedPreferences("mVerificarion", MODE_PRIVATE);
        pid = prefs.getString("parrentId", "");
        pname = prefs.getString("parrentName", "");
        pemail = prefs.getString("parrentEmail", "");

        mETUsername.setText(pname);
        mETEmail.setText(pemail);



    }


    @Override
    public void onClick(View v) {


        switch (v.getId()){

            case R.id.xRelLayBack:

                finish();

                break;

            case R.id.xTVUpdate:

                try {

                    String newMail = mETEmail.getText().toString().trim();
                    if (newMail.equalsIgnoreCase(pemail)) {
                        Toast.makeText(this, "Already updated this email Id", Toast.LENGTH_SHORT).show();
                    }else{
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        mValidateDetails();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

                break;

        }
    }

    /************
     * VALIDATE ALL FIELDS
     **********/
    private void mValidateDetails() throws JSONException {

        // An empty field skips the format check and goes straight to the network check, so an
        // empty email is submitted like a valid one. A non-empty value must pass
        // StaticUtils.isValidEmail, or only the toast is shown.
        mEmail = mETEmail.getText().toString().trim();

        if (mEmail.length()==0){

            if (mNetworkStatus.isNetworkAvailable()) {

                addJsonValues();

            } else {
                // Without a connection nothing is sent; the NoNw tag routes this dialog's buttons
                // to the listeners at the end of the class.
                CustomDialogs.CREATE_DIALOG(this, this)
                        .sShowDialog_Common(
                                DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                                DDMessages.NO_INTERNET_BODY, "NO", "YES",
                                "NoNw", true, true
                        );
            }
        } else {
            if (StaticUtils.isValidEmail(mEmail)){
                if (mNetworkStatus.isNetworkAvailable()) {

                    addJsonValues();

                } else {
                    CustomDialogs.CREATE_DIALOG(this, this)
                            .sShowDialog_Common(
                                    DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                                    DDMessages.NO_INTERNET_BODY, "NO", "YES",
                                    "NoNw", true, true
                            );
                }
            }else {
                Toast.makeText(this, "Please provide a valid email id to recieve notifications", Toast.LENGTH_SHORT).show();
            }

        }
    }




    /**
     * Shows the progress dialog on the main thread, runs the network call off it, and parses the
     * result back on the main thread. It reads the outer jsonObj, so it must start only after
     * addJsonValues has filled it.
     */
    private class EditProfileService extends AsyncTask<String, Void, String> {

        /*************
         * BEFORE PROCESS START, SHOW LOADING DIALOG
         ***********/
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog.show();
        }

        /*************
         * SEND PROFILE DATA TO SERVER IN BACKGROUND
         ***********/
        @Override
        protected String doInBackground(String... urls) {
            try {
                ContentValues values = new ContentValues();
                // The JSON is wrapped under the key json, and the ContentValues' string form is
                // what gets posted to the edit-profile URL.
                values.put("json", String.valueOf(jsonObj));
                Log.e("Edit_pass",""+jsonObj);
                String response = new DdiaryUrlconnection()
                        .mEstablishConnectionJSON(StaticUtils.EDITPROFILE,
                                String.valueOf(values));
                Log.e("Ed_RESPONSE",""+response);
                return response;
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Any failure returns the literal Error, which is not valid JSON, so onPostExecute
            // falls into its catch and shows Server not found.
            return "Error";
        }

        /****************
         * READ AND PARSE RESPONSE
         * ON SUCCESS SAVE THE NEW EMAIL IN PREFERENCES
         ***************/
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes on every outcome, including a parse
            // failure.
            mDialog.dismiss();
            try {
                JSONObject responseJson = new JSONObject(result);
                String msg = responseJson.getString("msg");

                String errorFlg = responseJson.getString("errorFlg");
                // Only the 501 flag stores the change locally. Any other flag shows the server
                // message in an RB dialog and leaves preferences untouched.
                if (errorFlg.equalsIgnoreCase("501")) {

                    //   save the email which is helpful to update each and every time
                    SharedPreferences prefs = getSharedPreferences("mVerificarion", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("parrentId", pid);
                    editor.putString("parrentName", pname);
                    // The email is read again from the field at completion time rather than from
                    // jsonObj; id and name are written back unchanged.
                    editor.putString("parrentEmail", mETEmail.getText().toString().trim());
                    editor.commit();

                    if (responseJson.has("")) {
                        Log.e("message",""+msg);
                    } else {
                        // The MSG tag makes the right button close the screen through
                        // onDialogRightBtnClicked.
                        CustomDialogs.CREATE_DIALOG(EditProfileActivity.this,
                                EditProfileActivity.this).
                                sShowDialog_Common("Update successful", msg, null, null,
                                        "OK", "MSG", false, false);

                    }

                } else {

                    CustomDialogs.CREATE_DIALOG(EditProfileActivity.this,
                            EditProfileActivity.this).
                            sShowDialog_Common("Ddiary", msg, null, null,
                                    "OK", "RB", false, false);

                }

            } catch (Exception e) {
                e.printStackTrace();
                CustomDialogs.CREATE_DIALOG(EditProfileActivity.this,
                        EditProfileActivity.this).
                        sShowDialog_Common("Ddiary", "Server not found", null, null,
                                "OK", "RB", false, false);
            }


        }
    }


    private void addJsonValues() throws JSONException {

        // Body keys use the parentId spelling, unlike the parrent spelling of the preference keys.
        jsonObj = new JSONObject();
        jsonObj.put("parentId",pid);
        jsonObj.put("parentName",pname);
        jsonObj.put("parentEmail",mETEmail.getText().toString().trim());
        new EditProfileService().execute();



    }



    @Override
    public void onDialogLeftBtnClicked(int mDialogType, String mDialogTag, boolean isRequired) {

        // For the NoNw dialog, the left button closes the screen only when the dialog reports
        // isRequired; other tags are ignored here.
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


            // Opens the general system settings screen; this activity stays open underneath.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);

        }
        if ((mdialogType == CustomDialogs.D_TYPE_COMMON) &&
                (mdialogTag.equalsIgnoreCase("MSG"))) {


            // Reached from the success dialog, so the screen closes only after an update was
            // stored.
            finish();

        }

    }
}
