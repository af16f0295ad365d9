/*
 * Checks the one-time code for the parent id handed over by the previous screen. A local broadcast
 * with action "OTP" fills the code field; it is registered in onCreate and unregistered in
 * onDestroy. Continue validates the input and connectivity, then runs VerificationService, while
 * Resend runs ResendOtpService. Both tasks send their JSON through post() and report server
 * messages in the common dialog. A verified code stores the login state and parent details, opens
 * HomeActivity, and closes both the login screen and this one.
 */
package com.edu.dgdiary.Activities.Login_Registration_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.HomeActivity;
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
 * One-time-code screen opened by LoginScreen and RegistrationActivity (extras parentid, mobilenum, emailid).
 * <p>
 * OTP_VERIFICATION_URL request:  json={"parentId":"12","otpverity":"1234","deviceToken":"<push token>","deviceType":"A"}
 * response: {"msg":"...","errorFlg":"501",
 * "parentDetail":{"parentId":"12","parentName":"...","parentContact":"919876543210","parentEmail":"..."}}
 * (any other errorFlg: msg is shown). The whole response is saved as the child object HomeActivity parses.
 * <p>
 * RESEND_OTP_URL request: json={"parentId":"12","deviceType":"A"}   response: {"msg":"...","errorFlg":"501"}
 */
public class Verification extends Activity implements View.OnClickListener, OnCustomDialogsListener {

    private TextView mPageTitle, mTvWeJustSent, mTvEnterOtp, mTvHavenotRecieve, mTvResend, mTVContinue;
    private EditText mETOtp;
    /**
     * Taken from the intent. When mMobileNo is null or empty, the e-mail address is shown in its
     * place.
     */
    private String mParentId, mMobileNo, mEmailId;
    /**
     * Each is rebuilt on its button press, just before its task starts, and read in that task's
     * doInBackground.
     */
    private JSONObject jsonObjVerify, jsonObjResend;
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;
    private InputMethodManager mInputManager;
    private Ddiarypreference mDDPref;
    /**
     * Kept in a field so onDestroy can unregister the very instance that onCreate registered.
     */
    private BroadcastReceiver mOtpReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        mParentId = getIntent().getStringExtra(StaticUtils.PARENTID);
        mMobileNo = getIntent().getStringExtra(StaticUtils.MOBILENO);
        mEmailId = getIntent().getStringExtra(StaticUtils.EMAIL);
        initWidgets();
        mOtpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Overwrites whatever the user typed. Nothing is submitted until Continue is
                // pressed.
                mETOtp.setText(intent.getStringExtra("varificationCode"));
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mOtpReceiver, new IntentFilter("OTP"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no later broadcast writes into a destroyed
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOtpReceiver);
        super.onDestroy();
    }

    private void initWidgets() {
        mPageTitle = findViewById(R.id.xPageTitle);
        mTvWeJustSent = findViewById(R.id.xTvWeJustSent);
        mTvEnterOtp = findViewById(R.id.xTvEnterOtp);
        mETOtp = findViewById(R.id.xETOtp);
        mTVContinue = findViewById(R.id.xTVContinue);
        mTvHavenotRecieve = findViewById(R.id.xTvHavenotRecieve);
        mTvResend = findViewById(R.id.xTvResend);
        mTVContinue.setOnClickListener(this);
        mTvResend.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.PLEASE_WAIT);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        UpdateScreen_Menu();
    }

    public void UpdateScreen_Menu() {
        mPageTitle.setText(StaticUtils.mlang_menu.getVer_screen_title());
        // For example, mobile "9876543210" gives the sent-to text followed by "9876543210"; a null
        // or empty mobile shows the e-mail address instead.
        mTvWeJustSent.setText(StaticUtils.mlang_menu.getVer_we_just_sent() + " "
                + (mMobileNo == null || mMobileNo.isEmpty() ? mEmailId : mMobileNo));
        mTvEnterOtp.setText(StaticUtils.mlang_menu.getVer_enter_otp());
        mETOtp.setHint(StaticUtils.mlang_menu.getVer_hint_otp());
        mTVContinue.setText(StaticUtils.mlang_menu.getVer_continue());
        mTvHavenotRecieve.setText(StaticUtils.mlang_menu.getVer_havenot_recieve());
        mTvResend.setText(StaticUtils.mlang_menu.getVer_resend_code());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xTVContinue:
                // Trimmed first, so input of only spaces counts as empty: it sets the error text
                // and moves focus back to the field.
                if (mETOtp.getText().toString().trim().length() <= 0) {
                    mETOtp.setError(StaticUtils.mlang_menu.getVer_hint_otp());
                    StaticUtils.REQUEST_FOCUS(mETOtp, mInputManager);
                } else if (isNetworkAvailable()) {
                    jsonObjVerify = new JSONObject();
                    try {
                        jsonObjVerify.put("parentId", mParentId);
                        jsonObjVerify.put(StaticUtils.OTP, mETOtp.getText().toString().trim());
                        // The stored push token travels with the code, so the server can link this
                        // device to the parent.
                        jsonObjVerify.put("deviceToken", mDDPref.sGetGCMToken());
                        jsonObjVerify.put("deviceType", "A");
                        new VerificationService().execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.xTvResend:
                if (isNetworkAvailable()) {
                    jsonObjResend = new JSONObject();
                    try {
                        jsonObjResend.put("parentId", mParentId);
                        jsonObjResend.put("deviceType", "A");
                        new ResendOtpService().execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns true with a network. Otherwise it shows the "NoNw" dialog and returns false, so
     * neither task starts.
     */
    private boolean isNetworkAvailable() {
        if (mNetworkStatus.isNetworkAvailable()) {
            return true;
        }
        CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        return false;
    }

    /**
     * Runs on the background thread. Whatever the connection helper returns, null included, goes
     * unchanged to onPostExecute.
     */
    private String post(String url, JSONObject json) {
        ContentValues mCV = new ContentValues();
        mCV.put("json", String.valueOf(json));
        Log.e("Verification_REQUEST", url + mCV);
        String mServerResponse = new DdiaryUrlconnection().mEstablishConnectionJSON(url, String.valueOf(mCV));
        Log.e("Verification_RESPONSE", "" + mServerResponse);
        return mServerResponse;
    }

    /**
     * Uses tag "RB", which neither dialog callback matches, so its OK button triggers no action
     * here.
     */
    private void showServerMessage(String msg) {
        CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(getString(R.string.app_name), msg,
                null, null, "OK", "RB", false, false);
    }

    private class VerificationService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return post(StaticUtils.OTP_VERIFICATION_URL, jsonObjVerify);
        }

        @Override
        protected void onPostExecute(String s) {
            mDialog.dismiss();
            // A null reply and a reply that is not valid JSON both end in the same "Server not
            // found" dialog.
            if (s == null) {
                showServerMessage("Server not found");
                return;
            }
            try {
                JSONObject mOb = new JSONObject(s);
                if (mOb.getString("errorFlg").equalsIgnoreCase("501")) {
                    // parentDetail is fetched before anything is saved, so a reply without it
                    // changes no preference. A missing parentId inside it throws only after the
                    // child object has been stored.
                    JSONObject parent = mOb.getJSONObject("parentDetail");
                    mDDPref.sSetChildObj(s);
                    mDDPref.sSetParentId(parent.getString("parentId"));
                    mDDPref.sSetLoginstatus(true);
                    // A separate preferences file with the keys spelled as shown. commit() writes
                    // synchronously, so the values are on disk before HomeActivity starts.
                    SharedPreferences.Editor edit = getSharedPreferences("mVerificarion", MODE_PRIVATE).edit();
                    edit.putString("parrentId", parent.getString("parentId"));
                    edit.putString("parrentName", parent.getString("parentName"));
                    edit.putString("parrentEmail", parent.getString("parentEmail"));
                    edit.commit();
                    Intent in = new Intent(Verification.this, HomeActivity.class);
                    in.putExtra("student_id", "");
                    startActivity(in);
                    // The login screen's static reference can be null, for example when this
                    // screen was not opened from login, so it is checked before finish().
                    if (LoginScreen.login_finish != null) {
                        LoginScreen.login_finish.finish();
                    }
                    finish();
                } else {
                    showServerMessage(mOb.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showServerMessage("Server not found");
            }
        }
    }

    private class ResendOtpService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return post(StaticUtils.RESEND_OTP_URL, jsonObjResend);
        }

        @Override
        protected void onPostExecute(String s) {
            mDialog.dismiss();
            if (s == null) {
                showServerMessage("Server not found");
                return;
            }
            try {
                JSONObject mOb = new JSONObject(s);
                // A successful resend only shows a toast; the code field keeps its text.
                if (mOb.getString("errorFlg").equalsIgnoreCase("501")) {
                    Toast.makeText(Verification.this, mOb.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    showServerMessage(mOb.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showServerMessage("Server not found");
            }
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogType, String tag, boolean cancelFlag) {
        // Closes the screen only for the no-network dialog, and only when the flag passed back is
        // true.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw") && cancelFlag) {
            finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogType, String tag, boolean cancelFlag) {
        // Opens system settings for the no-network dialog whatever the flag, leaving this screen
        // open underneath.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
