/*
 * Collects an admin username and password, checks both are non-blank and that a network is
 * available, then posts them as JSON to StaticUtils.ADMIN_LOGIN_URL on a background task. When the
 * reply has errorFlg "501" and an adminDetail object with an id, it marks the admin as logged in
 * and stores the raw detail JSON in preferences. It then saves a row in one of two local
 * databases, chosen by the "switch" intent extra, records that value in the "mSwitchValues"
 * preferences and opens Admin_Home. Any other reply shows the server's msg in a dialog, and a
 * failed request shows "Server not found". All screen texts are read from StaticUtils.mlang_menu
 * while the views are set up, so it must be filled before this screen opens.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Admindetails;
import com.edu.dgdiary.models.DgDiaryAdminDataBase;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.DgDiaryDatabase;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminLogin extends Activity implements View.OnClickListener, OnCustomDialogsListener {
    private Ddiarypreference mDDPref;
    EditText mETUserName, mETPassword;
    RelativeLayout mRelLayBack;
    private InputMethodManager mInputManager;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private TextView mBtnLogin, mPageTitle;
    /**
     * Built on the UI thread by addJsonValues and read later by AdminLoginService.doInBackground,
     * so it must be set before the task is executed.
     */
    private JSONObject jsonObjLogin;
    /**
     * Used when the "switch" extra is "1"; dgDiaryAdminDataBase below is used when it is "0".
     */
    DgDiaryDatabase mAbsebDb;
    DgDiaryAdminDataBase dgDiaryAdminDataBase;
    ArrayList<String> mArrayList;
    /**
     * switchValue comes from the "switch" extra and picks the database and the value passed on to
     * Admin_Home; changesBack is read only when leaving the screen.
     */
    String switchValue = "", changesBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_login);
        initWidgets();
        getIntentValues();
        mAbsebDb = DgDiaryDatabase.GET_DB_INSTANCE(this);
        dgDiaryAdminDataBase = DgDiaryAdminDataBase.GET_DB_INSTANCE(this);
    }

    private void getIntentValues() {
        switchValue = getIntent().getStringExtra("switch");
        Log.e("switch", "" + switchValue);
    }

    @SuppressWarnings("deprecation")
    private void initWidgets() {
        mPageTitle = findViewById(R.id.xPageTitle);
        mETUserName = findViewById(R.id.xETUsername);
        mETPassword = findViewById(R.id.xETPassword);
        mRelLayBack = findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        mBtnLogin = findViewById(R.id.xTVLogin);
        mBtnLogin.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Runs last because it sets texts and hints on views that must already have been found
        // above.
        UpdateScreen_Menu();
    }

    /*----------------- Applying Dynamic Menus-----------------------*/

    private void UpdateScreen_Menu() {
        mPageTitle.setText(StaticUtils.mlang_menu.getAdmin_title());
        mETUserName.setHint(StaticUtils.mlang_menu.getAdmin_login_user());
        mETPassword.setHint(StaticUtils.mlang_menu.getAdmin_login_pass());
        mBtnLogin.setText(StaticUtils.mlang_menu.getLogin_button_title());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xRelLayBack:
                backMethoid();
                break;

            case R.id.xTVLogin:
                // Validation runs first and the network check second, so the offline dialog
                // appears only for a complete form; that dialog is tagged "NoNw", which the two
                // dialog callbacks below act on.
                if (mValidateFields()) {
                    if (mNetworkStatus.isNetworkAvailable()) {
                        addJsonValues();
                    } else {
                        CustomDialogs.CREATE_DIALOG(AdminLogin.this, AdminLogin.this)
                                .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                                        DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
                    }
                }
                break;

        }
    }

    /**
     * Fields are checked in order and only the first one that fails gets an error and focus, so
     * with both fields empty only the username shows an error.
     */
    private boolean mValidateFields() {
        if (!mValidateUsername()) {
            mETUserName.setError(StaticUtils.mlang_menu.getAdmin_valid_user_name());
            StaticUtils.REQUEST_FOCUS(mETUserName, mInputManager);
            return false;
        } else if (!mValidatepassword()) {
            mETPassword.setError(StaticUtils.mlang_menu.getAdmin_valid_password());
            StaticUtils.REQUEST_FOCUS(mETPassword, mInputManager);
            return false;
        }
        return true;
    }

    private boolean mValidateUsername() {
        // The text is trimmed first, so an entry of only spaces counts as empty.
        if (mETUserName.getText().toString().trim().length() > 0)
            return true;
        else
            return false;
    }

    public boolean mValidatepassword() {
        if (mETPassword.getText().toString().trim().length() > 0)
            return true;
        else
            return false;
    }

    private void addJsonValues() {
        jsonObjLogin = new JSONObject();
        try {
            // The trimmed values are sent, so "  admin " is posted as "admin". The request starts
            // only after both put calls succeed.
            jsonObjLogin.put("username", mETUserName.getText().toString().trim());
            jsonObjLogin.put("password", mETPassword.getText().toString().trim());
            new AdminLoginService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int type, String tag, boolean isShowing) {
        // The left button of the "NoNw" dialog closes this screen; other tags such as "RB" need no
        // action here.
        if (type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw") && isShowing) {
                finish();
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int type, String tag, boolean isShowing) {
        // The right button of the "NoNw" dialog opens the system Settings screen and leaves this
        // activity open, so the user can come back and try again.
        if (type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw") && isShowing) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog, fetches the reply off the UI thread, then parses it
     * and navigates on the UI thread in onPostExecute.
     */
    private class AdminLoginService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues contentValues = new ContentValues();
                // The login JSON is stored under the key "json", and the ContentValues' string
                // form is what is handed to the connection helper as the request body.
                contentValues.put("json", String.valueOf(jsonObjLogin));
                Log.e("AdminLogin_REQUEST_URL", "" + StaticUtils.ADMIN_LOGIN_URL);
                String response = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.ADMIN_LOGIN_URL, String.valueOf(contentValues));
                Log.e("AdminLogin_RESPONSE", "" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes the sentinel "Error", which onPostExecute handles the same
                // way as a null result.
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so the progress dialog closes on every outcome,
            // including a parse exception.
            mDialog.dismiss();
            Log.d("AdminLogin_RES", "" + result);
            try {
                if (result != null && !result.equalsIgnoreCase("Error")) {
                    // The editor is opened here but committed only on the two success branches, so
                    // failed logins leave the stored switch value unchanged.
                    SharedPreferences sharedPreferences = AdminLogin.this.getSharedPreferences("mSwitchValues", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");
                    // Only errorFlg "501" goes down the success path; any other value just shows
                    // msg. If msg or errorFlg is missing, getString throws and the catch at the
                    // end handles it.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("adminDetail");
                        // Even on the "501" path, adminDetail must contain "id", or the server's
                        // msg is shown instead.
                        if (jsonObject1.has("id")) {
                            mDDPref.sSetadminLoginstatus(true);
                            Admindetails admindetails = new Admindetails();
                            admindetails.setId(jsonObject1.getString("id"));
                            admindetails.setRole(jsonObject1.getString("role"));
                            admindetails.setUsername(jsonObject1.getString("username"));
                            admindetails.setAdminName(jsonObject1.getString("adminName"));
                            admindetails.setSchoolId(jsonObject1.getString("schoolId"));
                            admindetails.setSchoolName(jsonObject1.getString("schoolName"));
                            admindetails.setSchoolLogo(jsonObject1.getString("schoolLogo"));
                            admindetails.setSchoolAddress(jsonObject1.getString("schoolAddress"));
                            admindetails.setSchoolContact(jsonObject1.getString("schoolContact"));
                            admindetails.setMultiAdminId(jsonObject1.getString("multiAdminId"));
                            Log.d("AdminLogin", msg + errorFlg);
                            Log.e("hbdauhxcba", "" + jsonObject1.getString("multiAdminId"));
                            Log.e("hbdauhxcba2", "" + admindetails.getMultiAdminId());
                            // What is kept in preferences is the raw adminDetail JSON string, not
                            // the Admindetails object.
                            mDDPref.sSetAdmindetails(jsonObject1.toString());

                            // Expects the "switch" extra to be set; a value other than "1" or "0"
                            // stores the preferences above but leaves the user on this screen.
                            if (switchValue.equalsIgnoreCase("1")) {
                                SavaInDataBase(jsonObject1.toString(), jsonObject1.getString("id"), jsonObject1.getString("multiAdminId"), jsonObject1.getString("schoolName"));
                                Intent intent = new Intent(AdminLogin.this, Admin_Home.class);
                                intent.putExtra("switch", "1");
                                editor.putString("switch", "1");
                                // commit writes to disk synchronously, so the value is saved
                                // before Admin_Home is started.
                                editor.commit();
                                startActivity(intent);
                                finish();


                            } else if (switchValue.equalsIgnoreCase("0")) {
                                SavaInDataBaseAdmin(jsonObject1.toString(), jsonObject1.getString("id"), jsonObject1.getString("multiAdminId"), jsonObject1.getString("schoolName"));
                                Intent intent = new Intent(AdminLogin.this, Admin_Home.class);
                                intent.putExtra("switch", "0");
                                editor.putString("switch", "0");
                                editor.commit();
                                startActivity(intent);
                                // Only on the "0" path is the static LoginScreen reference closed,
                                // when one is set, so it does not stay under Admin_Home.
                                if (LoginScreen.login_finish != null) LoginScreen.login_finish.finish();
                                finish();
                            }


                        } else {
                            // Dialogs tagged "RB" match neither callback, so pressing OK only
                            // closes them.
                            CustomDialogs.CREATE_DIALOG(AdminLogin.this, AdminLogin.this)
                                    .sShowDialog_Common(getResources().getString(R.string.app_name), msg, null
                                            , null, "OK", "RB", false, false);
                        }

                    } else {
                        CustomDialogs.CREATE_DIALOG(AdminLogin.this, AdminLogin.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(AdminLogin.this, AdminLogin.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a row to DgDiaryAdminDataBase unless both lookups return true. For example, a known id
     * with a new multiAdminId gives true and false, so the row is inserted.
     */
    private void SavaInDataBaseAdmin(String adminDetails, String id, String multiAdminId, String schoolName) {
        boolean adminCount = dgDiaryAdminDataBase.getAdminCount(id);
        boolean newAdminCount = dgDiaryAdminDataBase.getNewAdminCount(multiAdminId);
        Log.e("hbchsbcs3", "scbhasb chsb" + id + " " + multiAdminId);
        Log.e("hbchsbcs2", "yubgsubcu" + adminCount + " " + newAdminCount);
        if (!adminCount || !newAdminCount) {
            DgDiaryAdminDataBase.GET_DB_INSTANCE(this).mInsertAdmin(id, multiAdminId, schoolName, adminDetails);
        }
    }

    /**
     * Same rule as SavaInDataBaseAdmin, but against DgDiaryDatabase through mInsertNotification;
     * it is used when switch is "1".
     */
    private void SavaInDataBase(String adminDetails, String id, String multiAdminId, String schoolName) {
        boolean contactsCount = mAbsebDb.getContactsCount(id);
        boolean newAdminCount = mAbsebDb.getNewAdminCount(multiAdminId);
        Log.e("hbchsbcs2", "yubgsubcu" + contactsCount);
        if (!contactsCount || !newAdminCount) {
            DgDiaryDatabase.GET_DB_INSTANCE(this).mInsertNotification(id, multiAdminId, schoolName, adminDetails);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and backMethoid may then start
        // Admin_Home.
        super.onBackPressed();
        backMethoid();
    }

    private void backMethoid() {
        // Expects the "changesBack" extra to be present. The value "1" sends the user to
        // Admin_Home on leaving; any other value just closes the screen.
        changesBack = getIntent().getStringExtra("changesBack");
        if (changesBack.equalsIgnoreCase("1")) {
            startActivity(new Intent(AdminLogin.this, Admin_Home.class));
            finish();
        } else {
            finish();
        }
    }
}
