/*
 * Shows the home screen for a signed-in school admin or teacher. It parses the stored admin
 * profile JSON into an Admindetails object, fills the header and offers a menu grid that opens the
 * attendance and notification screens. On each resume it rebuilds the widgets, reads a switch flag
 * from shared preferences and posts the admin id and role to a class/section service, whose lists
 * fill two spinners. The send button posts a notice either to the whole school or to the chosen
 * class and section. Two dialogs list school accounts kept in local databases, and through
 * callback interfaces they replace the active profile by re-parsing its JSON.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Adapters.AdapterAdminSchoolList;
import com.edu.dgdiary.Adapters.AdapterAdminSideSchoolList;
import com.edu.dgdiary.Adapters.AlphabeticListViewAdapter;
import com.edu.dgdiary.Adapters.HomeAdminAdapter;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.AdminSchoolDetails;
import com.edu.dgdiary.models.Admindetails;
import com.edu.dgdiary.models.DgDiaryAdminDataBase;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.DgDiaryDatabase;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own views and receives the left/right button callbacks of the
 * CustomDialogs it opens, which are told apart by the "NoNw" calling-button tag.
 */
public class Admin_Home extends Activity implements View.OnClickListener, OnCustomDialogsListener {
    private RelativeLayout mRelLayLogout;
    private LinearLayout mLinLayClass;
    private EditText mETNotificationbody;
    private Spinner mSpinnerAdminClass;
    private Spinner mSpinnerAdminSection;
    private TextView mTvSendNotification, mTVAdmin_user_name, mTVAdmin_school_name, mTvAdmin_school_address;
    private RadioGroup mRadiogrp;
    private RadioButton mRadioschool, mRadioclass;
    private Ddiarypreference mDDPref;
    private ImageView mSchoolImg;
    LayoutInflater inflater;
    View customView;
    PopupWindow mPopupWindow;
    Dialog mDialogBox;
    Dialog mDialogBoxAdmin;
    Context mContext;
    GridView gridView;
    RelativeLayout mRelRayParent;
    private InputMethodManager mInputManager;
    private NetworkStatus mNetworkStatus;
    /**
     * Request bodies for the three background tasks; each is rebuilt just before its task is
     * started, and the task reads the field from doInBackground rather than from params.
     */
    private JSONObject jsonObjclasssection, jsonObjsendnotification, jsonObjclasspopup;
    ImageView mIvParrent;
    private ProgressDialog mDialog;
    /**
     * Callbacks handed to the school-list adapters in the two switching dialogs; they are
     * recreated on every resume, so they always refer to the current dialog fields.
     */
    public myOnClickListenerSwitch mListener;
    public myOnClickListnerAdminSwitch mListnerAdmin;
    ScrollView mScrollView;
    Admindetails admindetails;
    /**
     * Class and section names returned by the class/section service; they back the main spinners
     * and the spinners in displayDialog.
     */
    private ArrayList<String> mClass_array;
    private ArrayList<String> mSection_array;
    private ArrayList<String> mClass_popup_array;
    private ArrayList<String> mSection_popup_array;
    /**
     * Holds "1" or any other value read from preferences; "1" shows the parent panel instead of
     * the logout row and makes logout skip its confirmation.
     */
    String mSwitchValue = "0";
    /**
     * Selects what the save button in displayDialog opens: 3 opens attendance, 1 opens a class
     * notice and 2 opens a student notice; any other value leaves the button without a listener.
     */
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__home);
        // Empties the static student name and id lists shared through AlphabeticListViewAdapter,
        // so no selection from an earlier screen is carried in; onResume clears them again.
        AlphabeticListViewAdapter.student_name.clear();
        AlphabeticListViewAdapter.student_id.clear();
    }
    /**
     * Reads the "switch" key from the "mSwitchValues" preferences, not from the intent. It must
     * run after mInitWidgets, because it shows one of the two layouts found there.
     */
    private void getIntentValues(){
        SharedPreferences pref = getSharedPreferences("mSwitchValues", MODE_PRIVATE);
        // A missing key yields "", which is not "1", so the logout row is the layout made visible.
        mSwitchValue = pref.getString("switch", "");
       Log.e("mSwitch1",""+ mSwitchValue);
        if (mSwitchValue.equalsIgnoreCase("1")) {
            mRelRayParent.setVisibility(View.VISIBLE);
        } else {
            mRelLayLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views and admin details are reloaded on every resume, so a profile stored while
        // another screen was in front appears here.
        mInitWidgets();
        getIntentValues();
        Log.e("ADMIN_HOME","Entered");
        // On a pick in the school-switching dialog, the chosen account's JSON becomes the stored
        // profile and the header is refreshed before the dialog closes.
        mListener = new myOnClickListenerSwitch() {

            @Override
            public void onButtonClick(String schoolName, String adminDetails) {
                Log.e("walkthrough test", "lang code" + schoolName+adminDetails);
                mGetAdmindetailsFromPref(adminDetails);
                mDialogBox.dismiss();
            }
        };
        // The lambda implements the single method onButtonClickAdmin and does the same work as
        // mListener, but closes the admin-list dialog.
        mListnerAdmin = (schoolName, adminDetails) -> {
            Log.e("walkthrough test", "lang code" + schoolName+adminDetails);
            mGetAdmindetailsFromPref(adminDetails);
            mDialogBoxAdmin.dismiss();
        };
        // Records "swiDirect" = "1" in the "SwichingDirect" preferences on each resume; commit
        // writes synchronously.
        SharedPreferences preferences = getSharedPreferences("SwichingDirect", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("swiDirect", "1");
        editor.commit();
        try {
            // The labels come from StaticUtils.mlang_menu; if that is null, the
            // NullPointerException is caught below and the grid is left without an adapter.
            String[] rspMenu = {StaticUtils.mlang_menu.getAttendance_title(), StaticUtils.mlang_menu.getAdmin_home_general_title(), StaticUtils.mlang_menu.getAdmin_home_class_title(), StaticUtils.mlang_menu.getAdmin_home_student_title()};
            // This array and the label array are parallel, so entry i of each describes the same
            // tile. The click handler switches on the drawable id rather than the position, so the
            // order can change as long as both arrays move together.
            final int mgrid_ImageArray_Admin[] = {R.drawable.ic_dd_home_nav_attendence, R.drawable.ic_dd_home_nav_general_notification, R.drawable.ic_dd_home_nav_class_notification, R.drawable.ic_dd_home_nav_single_notification};
            HomeAdminAdapter adminGridAdapter = new HomeAdminAdapter(mContext, rspMenu, mgrid_ImageArray_Admin);
            gridView.setAdapter(adminGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // For example, position 1 maps to the general-notification icon and opens
                    // GeneralActivity with notice "1" and spinVis "0", while position 2 opens the
                    // same activity with notice "2" and spinVis "1".
                    switch (mgrid_ImageArray_Admin[position]) {

                        case R.drawable.ic_dd_home_nav_attendence:
                            Intent intent = new Intent(mContext, AttendanceActivity.class);
                            intent.putExtra("Notification", "hello");
                            intent.putExtra("spinnerValue", "1");
                            startActivity(intent);
                            break;
                        case R.drawable.ic_dd_home_nav_general_notification:
                            // Role "3" is refused school-wide notices here; mDispDetails applies
                            // the same role rule to the radio buttons.
                            if (admindetails.getRole().equalsIgnoreCase("3")) {
                                Toast.makeText(mContext, " Dear teacher, you do not have the permission to send school notification. Kindly contact your admin.", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent i2 = new Intent(mContext, GeneralActivity.class);
                                i2.putExtra("notice", "1");
                                i2.putExtra("spinVis", "0");
                                i2.putExtra("classname", "generalAct");
                                startActivity(i2);
                            }
                            break;
                        case R.drawable.ic_dd_home_nav_class_notification:
                            Log.e("class_notification", "Clicked");
                            Intent i3 = new Intent(mContext, GeneralActivity.class);
                            i3.putExtra("notice", "2");
                            i3.putExtra("spinVis", "1");
                            i3.putExtra("classname", "ClassAct");
                            startActivity(i3);
                            break;
                        case R.drawable.ic_dd_home_nav_single_notification:
                            Intent i4 = new Intent(mContext, StudentNotification.class);
                            i4.putExtra("Notification", "hello");
                            startActivity(i4);
                            break;
                    }
                }
            });
        } catch (Exception npe) {
            npe.printStackTrace();
        }
        AlphabeticListViewAdapter.student_name.clear();
        AlphabeticListViewAdapter.student_id.clear();
        // Fresh lists are made before each fetch, so appending the server results cannot duplicate
        // entries across resumes.
        mClass_array = new ArrayList<>();
        mSection_array = new ArrayList<>();
        GetClassandsection();
    }

    /**
     * Fetches classes and sections only when a network is available; otherwise it shows the common
     * no-internet dialog tagged "NoNw", whose buttons are handled in onDialogLeftBtnClicked and
     * onDialogRightBtnClicked.
     */
    private void GetClassandsection() {

        if (mNetworkStatus.isNetworkAvailable()) {

            addJsonValuesClassandSection();

        } else {

            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(
                    DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    /**
     * Copies the parsed profile into the header. Picasso shows the placeholder image while the
     * logo loads and also when loading fails.
     */
    private void mDispDetails() {

        mTVAdmin_user_name.setText(admindetails.getAdminName());
        mTVAdmin_school_name.setText(admindetails.getSchoolName());
        mTvAdmin_school_address.setText(admindetails.getSchoolAddress());
        Picasso.with(this).load(admindetails.getSchoolLogo()).placeholder(R.drawable.img_dd_placeholder_image)
                .error(R.drawable.img_dd_placeholder_image).into(mSchoolImg);

        // For role "3" the school option is hidden and the class option checked, so the notices
        // this user sends always go through the class and section checks.
        if (admindetails.getRole().equalsIgnoreCase("3")) {
            mRadioschool.setVisibility(View.GONE);
            mRadioclass.setChecked(true);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Empties the lists on pause; onResume allocates new ones before the next fetch.
        mClass_array.clear();
        mSection_array.clear();
    }

    /**
     * Looks up every view and sets mContext first, because the grid adapter, the dialogs and the
     * click handlers use it. The progress dialog is created only once and reused across resumes.
     * The method ends by parsing the stored admin details, which also fills the header.
     */
    private void mInitWidgets() {

        mContext = this;
        mLinLayClass = findViewById(R.id.xLinLayclass);
        mRadiogrp = findViewById(R.id.xRadiogrp);
        mRadioschool = findViewById(R.id.radio_school);

        mRadioclass = findViewById(R.id.radio_class);
        mETNotificationbody = findViewById(R.id.xETNotificationbody);
        mTVAdmin_school_name = findViewById(R.id.xTVAdmin_school_name);
        mTVAdmin_school_name.setOnClickListener(this);
        mTVAdmin_user_name = findViewById(R.id.xTVAdmin_user_name);
        mTvAdmin_school_address = findViewById(R.id.xTvAdmin_school_address);
        mTvSendNotification = findViewById(R.id.xTvSendNotification);
        mTvSendNotification.setOnClickListener(this);
        mSchoolImg = findViewById(R.id.xSchoolImg);
        mSpinnerAdminClass = findViewById(R.id.xSpinnerAdminClass);
        mSpinnerAdminSection = findViewById(R.id.xSpinnerAdminSection);
        mRelLayLogout = findViewById(R.id.xRelLayLogout);
        mRelLayLogout.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        if (mDialog == null) mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        gridView = findViewById(R.id.gridViewAdminHome);
        mScrollView = findViewById(R.id.rl_custom_layout);
        mRelRayParent = findViewById(R.id.xRelRayParent);
        mIvParrent = findViewById(R.id.xIvParrent);
        mRelRayParent.setOnClickListener(this);
        mGetAdmindetailsFromPref(mDDPref.sGetAdmindetails());
    }

    /**
     * Stores the given JSON as the current profile before parsing it, so an account picked in a
     * switching dialog persists. Every key is read with getString, so a missing key throws
     * JSONException. In that case admindetails has already been replaced by a partly filled
     * object, and the header keeps its old text.
     */
    private void mGetAdmindetailsFromPref(String adminDetails) {
        mDDPref.sSetAdmindetails(adminDetails);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(adminDetails);
            admindetails = new Admindetails();
            admindetails.setId(jsonObject.getString("id"));
            admindetails.setRole(jsonObject.getString("role"));
            admindetails.setUsername(jsonObject.getString("username"));
            admindetails.setAdminName(jsonObject.getString("adminName"));
            admindetails.setSchoolId(jsonObject.getString("schoolId"));
            Log.e("schoolId", jsonObject.getString("schoolId"));
            admindetails.setSchoolName(jsonObject.getString("schoolName"));
            admindetails.setSchoolLogo(jsonObject.getString("schoolLogo"));
            admindetails.setSchoolAddress(jsonObject.getString("schoolAddress"));
            admindetails.setSchoolContact(jsonObject.getString("schoolContact"));
            admindetails.setMultiAdminId(jsonObject.getString("multiAdminId"));
            mDispDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // All of the buttons below share this one handler, which switches on the id of the clicked
        // view.
        switch (v.getId()) {
            case R.id.xTvSendNotification:
                // A school-wide notice only needs a non-empty trimmed body. A class notice goes
                // through mValidateFields, which also needs a selected class and section.
                if (mRadioschool.isChecked()) {
                    if (mETNotificationbody.getText().toString().trim().length() > 0) {
                        if (mNetworkStatus.isNetworkAvailable()) {
                            addJsonValues_sendnotification();
                        } else {
                            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(
                                    DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
                        }
                    } else {

                        mETNotificationbody.setError(getString(R.string.admin_error_admin_home_notification_body));
                        StaticUtils.REQUEST_FOCUS(mETNotificationbody, mInputManager);
                    }
                } else {
                    if (mValidateFields()) {

                        if (mNetworkStatus.isNetworkAvailable()) {
                            addJsonValues_sendnotification();
                        } else {

                            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(
                                    DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
                        }
                    }
                }

                break;
            case R.id.xRelLayLogout:
                // With the switch flag not "1", a confirmation is shown, and "Yes" logs out
                // through clearPref(false).
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Are you sure want to logout...");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearPref(false);
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // finish() only schedules the close, so the login status is still cleared and
                // execution continues into the school-switching case below.
                if (mSwitchValue.equalsIgnoreCase("1")) {
                    finish();
                    mDDPref.sSetadminLoginstatus(false);
                } else {
                    alert.show();
                    break;
                }
                // falls through to the school switching dialog
            case R.id.xRelRayParent:
                // Marks the admin as logged out before offering the list of stored schools.
                mDDPref.sSetadminLoginstatus(false);
                swiching();
                break;
            case R.id.xTVAdmin_school_name:
                mAdminSwitching();
                break;

        }
    }

    /**
     * Sets the stored login status to the given flag, blanks the stored admin details, opens
     * LoginScreen and finishes this screen so back cannot return to it.
     */
    public void clearPref(boolean adminstatus) {
        mDDPref.sSetadminLoginstatus(adminstatus);
        mDDPref.sSetAdmindetails("");
        startActivity(new Intent(this, LoginScreen.class));
        finish();
    }

    /**
     * Returns false at the first failure, checking the body before the spinners. A spinner's
     * selected item is null when its adapter is empty, for example when the service returned no
     * classes.
     */
    public boolean mValidateFields() {
        if (!(mETNotificationbody.getText().toString().trim().length() > 0)) {

            mETNotificationbody.setError(getString(R.string.admin_error_admin_home_notification_body));
            StaticUtils.REQUEST_FOCUS(mETNotificationbody, mInputManager);
            return false;
        }
        if (mSpinnerAdminClass.getSelectedItem() == null || mSpinnerAdminSection.getSelectedItem() == null) {
            Toast.makeText(this, getString(R.string.admin_error_admin_home_class), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }



    /**
     * Sends only the admin id and role; the AsyncTask picks the body up from the field.
     */
    private void addJsonValuesClassandSection() {
        jsonObjclasssection = new JSONObject();
        try {
            jsonObjclasssection.put("adminId", admindetails.getId());
            jsonObjclasssection.put("role", admindetails.getRole());
            new AdminClassService().execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the class/section row only while the class option is checked and hides it for the
     * school option.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_class:
                if (checked) {
                    mLinLayClass.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_school:
                if (checked) {
                    mLinLayClass.setVisibility(View.GONE);
                }
                break;
        }

    }


    private void addJsonValues_sendnotification() {
        jsonObjsendnotification = new JSONObject();
        try {
            // A school-wide notice sends empty class and section. A class notice sends the spinner
            // texts, which mValidateFields has already checked are not null.
            if (mRadioschool.isChecked()) {
                jsonObjsendnotification.put("class", "");
                jsonObjsendnotification.put("section", "");

            } else {
                jsonObjsendnotification.put("class", mSpinnerAdminClass.getSelectedItem().toString());
                jsonObjsendnotification.put("section", mSpinnerAdminSection.getSelectedItem().toString());
            }
            // The raw body text is sent, untrimmed, even though the checks above use the trimmed
            // length.
            jsonObjsendnotification.put("notice", mETNotificationbody.getText().toString());
            jsonObjsendnotification.put("adminId", admindetails.getId());
            jsonObjsendnotification.put("role", admindetails.getRole());


            new AdminSendNotificationService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The left button of the no-internet dialog closes this screen, but only when the dialog
     * reports stopProgress as true.
     */
    @Override
    public void onDialogLeftBtnClicked(int dTypeCommon, String sCallingButton, boolean stopProgress) {
        if (dTypeCommon == CustomDialogs.D_TYPE_COMMON) {
            if (sCallingButton.equalsIgnoreCase("NoNw")) {
                if (stopProgress) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dTypeCommon, String sCallingButton, boolean stopProgress) {
        // The right button of the no-internet dialog opens the system Settings screen so the user
        // can turn on a connection.
        if (dTypeCommon == CustomDialogs.D_TYPE_COMMON) {
            if (sCallingButton.equalsIgnoreCase("NoNw")) {
                if (stopProgress) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));

                }
            }
        }
    }


    ///////////////////////// WEBSERV_CLASSSECTIONSPINNER ////////////////////
    private class AdminClassService extends AsyncTask<String, Void, String> {
        /**
         * Shows the non-cancelable progress dialog on the UI thread; onPostExecute dismisses it
         * whatever the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                ContentValues contentValues = new ContentValues();
                // The body is a ContentValues holding one "json" entry, and String.valueOf turns
                // it into its key=value text form, such as json={"adminId":"7","role":"2"}, which
                // is what is passed to mEstablishConnectionNotify.
                contentValues.put("json", String.valueOf(jsonObjclasssection));
                Log.e("CLASSSECTION_URL", "" + contentValues);
                Log.e("CLASSSECTION_URL", "" + StaticUtils.CLASSSECTION_URL);
                String response = (new DdiaryUrlconnection()).
                        mEstablishConnectionNotify(StaticUtils.CLASSSECTION_URL, String.valueOf(contentValues));
                Log.e("CLASSSECTION_RESPONSE", "" + response);

                return response;

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during the request becomes the sentinel "Error", which onPostExecute
                // reports as "Server not found".
                return "Error";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mDialog.dismiss();
            Log.d("Login_RES", "" + result);
            try {
                // Null or "Error" leads to the "Server not found" dialog. Otherwise "msg" is read
                // first, so a response without it throws and is only logged, with no dialog shown.
                if (result != null && !result.equalsIgnoreCase("Error")) {

                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("msg");
                    // The lists are filled only when errorFlg equals "501" and a "classes" key is
                    // present. "sections" must also be present, or getJSONArray throws and the
                    // spinners are not updated.
                    if (jsonObject.getString("errorFlg").equalsIgnoreCase("501")) {
                        if (jsonObject.has("classes")) {
                            JSONArray jArrayClass = jsonObject.getJSONArray("classes");
                            JSONArray jArraySection = jsonObject.getJSONArray("sections");

                            if (jArrayClass.length() > 0) {
                                for (int i = 0; i < jArrayClass.length(); i++) {

                                    // For example, classes ["1","2"] and sections ["A"] give the
                                    // class spinner two entries and the section spinner one.
                                    mClass_array.add(jArrayClass.getString(i));
                                }
                            }
                            if (jArraySection.length() > 0) {
                                for (int i = 0; i < jArraySection.length(); i++) {
                                    mSection_array.add(jArraySection.getString(i));
                                }
                            }
                            mDisplayclassandsectionSpinner();
                        } else {
                            // "classes" is missing even though errorFlg is "501", so the server's
                            // msg is shown in a plain OK dialog instead of filling the spinners.
                            CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common
                                    (getResources().getString(R.string.app_name), message, null, null, "OK", "RB", false, false);

                        }

                    } else {
                        CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                                getResources().getString(R.string.app_name), message, null, null, "OK", "RB", false, false);

                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                            getResources().getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Posts to the same class/section URL, but with jsonObjclasspopup as the body, and puts the
     * result in the popup lists, which mDisplayPopupClassAndSectionSpinner then binds to the main
     * spinners.
     */
    private class AdminClassPopupService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("json", String.valueOf(jsonObjclasspopup));
                Log.e("CLASSSECTION_URL", "" + contentValues);
                Log.e("CLASSSECTION_URL", "" + StaticUtils.CLASSSECTION_URL);
                String response = (new DdiaryUrlconnection()).
                        mEstablishConnectionNotify(StaticUtils.CLASSSECTION_URL, String.valueOf(contentValues));
                Log.e("CLASSSECTION_RESPONSE", "" + response);

                return response;

            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mDialog.dismiss();
            Log.d("Login_RES", "" + result);
            try {
                if (result != null && !result.equalsIgnoreCase("Error")) {

                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("msg");
                    // Uses the same response rules as AdminClassService: errorFlg "501" together
                    // with a "classes" key fills the lists, and any other reply shows msg or
                    // "Server not found".
                    if (jsonObject.getString("errorFlg").equalsIgnoreCase("501")) {
                        if (jsonObject.has("classes")) {
                            JSONArray jArrayClass = jsonObject.getJSONArray("classes");
                            JSONArray jArraySection = jsonObject.getJSONArray("sections");

                            if (jArrayClass.length() > 0) {
                                for (int i = 0; i < jArrayClass.length(); i++) {

                                    mClass_popup_array.add(jArrayClass.getString(i));
                                }
                            }
                            if (jArraySection.length() > 0) {
                                for (int i = 0; i < jArraySection.length(); i++) {
                                    mSection_popup_array.add(jArrayClass.getString(i));
                                }
                            }
                            mDisplayPopupClassAndSectionSpinner();
                        } else {
                            CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common
                                    (getResources().getString(R.string.app_name), message, null, null, "OK", "RB", false, false);
                        }

                    } else {
                        CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                                getResources().getString(R.string.app_name), message, null, null, "OK", "RB", false, false);

                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                            getResources().getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    private class AdminSendNotificationService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mDialog.show();


        }

        @Override
        protected String doInBackground(String... params) {


            try {
                ContentValues contentValues = new ContentValues();
                // Unlike the class request, the notice JSON is URL-encoded as UTF-8 before being
                // wrapped in the "json" entry, so spaces and symbols in the notice text survive
                // the form body.
                contentValues.put("json", URLEncoder.encode(String.valueOf(jsonObjsendnotification), "UTF8"));
                Log.e("SENDNOTIFICATION_URL", "" + contentValues);
                Log.e("SENDNOTIFICATION_URL", "" + StaticUtils.SENDNOTIFICATION_URL);
                String response = (new DdiaryUrlconnection()).
                        mEstablishConnectionNotify(StaticUtils.SENDNOTIFICATION_URL, String.valueOf(contentValues));
                Log.e("SENDNOTIFICATION_URL", "" + response);

                return response;

            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mDialog.dismiss();
            Log.d("Login_RES", "" + result);
            try {
                if (result != null && !result.equalsIgnoreCase("Error")) {

                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("msg");
                    // On "501" the body field is cleared and the server message shown as a toast,
                    // so the text cannot be sent twice by accident. Any other flag shows the
                    // message in a dialog.
                    if (jsonObject.getString("errorFlg").equalsIgnoreCase("501")) {
                        mETNotificationbody.setText("");
                        Toast.makeText(Admin_Home.this, message, Toast.LENGTH_SHORT).show();

                    } else {

                        CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                                getResources().getString(R.string.app_name), message, null, null, "OK", "RB", false, false);


                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(Admin_Home.this, Admin_Home.this).sShowDialog_Common(
                            getResources().getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Each ArrayAdapter wraps the list object itself, so the spinners show whatever those lists
     * hold at the time they are drawn.
     */
    private void mDisplayclassandsectionSpinner() {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mClass_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerAdminClass.setAdapter(dataAdapter);
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSection_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerAdminSection.setAdapter(dataAdapter);
    }

    /**
     * Binds the popup lists to the same main spinners that mDisplayclassandsectionSpinner uses,
     * replacing their adapters.
     */
    private void mDisplayPopupClassAndSectionSpinner() {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mClass_popup_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerAdminClass.setAdapter(dataAdapter);
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSection_popup_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerAdminSection.setAdapter(dataAdapter);
    }
    /**
     * Called by AdapterAdminSchoolList with the chosen school's name and its stored admin JSON.
     */
    public interface myOnClickListenerSwitch {

        //define callback method
        void onButtonClick(String schoolName, String adminDetails);
    }
    /**
     * The admin-side counterpart, called by AdapterAdminSideSchoolList with the same two values.
     */
    public interface myOnClickListnerAdminSwitch {

        //define callback method
        void onButtonClickAdmin(String schoolName, String adminDetails);
    }


    /**
     * Builds a class/section picker whose spinners are filled from mClass_array and
     * mSection_array. The save button's target depends on the value field, and the dialog can only
     * be closed through the close button or by saving.
     */
    public void displayDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.popup_custom_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView textView = dialog.findViewById(R.id.xTvAdminClass);
        Log.e("textView class", "" + textView.getText().toString());
        final TextView textView1 = dialog.findViewById(R.id.xTvAdminSection);
        Log.e("textView section", "" + textView1.getText().toString());
        ImageButton close = dialog.findViewById(R.id.ib_close);
        final Spinner spinner_class = dialog.findViewById(R.id.xSpinnerAdminClass_popup);
        final Spinner spinner_section = dialog.findViewById(R.id.xSpinnerAdminSection_popup);
        TextView button = dialog.findViewById(R.id.xTv_popup_save_button);
        button.setText(StaticUtils.mlang_menu.getAdmin_attend_submit());
        textView.setText(StaticUtils.mlang_menu.getAdmin_student_class());
        textView1.setText(StaticUtils.mlang_menu.getAdmin_student_section());

        if (value == 3) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, AttendanceActivity.class);
                    intent.putExtra("Notification", "hello");
                    // For ArrayAdapter the item id is the position, so picking the second class
                    // sends "1" rather than the class name.
                    intent.putExtra("class", "" + spinner_class.getSelectedItemId());
                    intent.putExtra("section", "" + spinner_section.getSelectedItemId());
                    intent.putExtra("spinnerValue", "1");
                    Log.e("hello", "  king" + spinner_class.getSelectedItemId() + " " + spinner_section.getSelectedItemId());
                    startActivity(intent);
                    dialog.dismiss();

                }
            });
        } else if (value == 1) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i3 = new Intent(mContext, GeneralActivity.class);
                    i3.putExtra("class", "" + spinner_class.getSelectedItemId());
                    i3.putExtra("section", "" + spinner_section.getSelectedItemId());
                    i3.putExtra("notice", "2");
                    i3.putExtra("spinVis", "1");
                    i3.putExtra("classname", "ClassAct");
                    Log.e("hello", "  king" + spinner_class.getSelectedItemId() + " " + spinner_section.getSelectedItemId());
                    startActivity(i3);
                    dialog.dismiss();
                }
            });
        } else if (value == 2) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i4 = new Intent(mContext, StudentNotification.class);
                    i4.putExtra("Notification", "hello");
                    i4.putExtra("class", "" + spinner_class.getSelectedItemId());
                    i4.putExtra("section", "" + spinner_section.getSelectedItemId());
                    i4.putExtra("spinnerValue", "1");
                    Log.e("hello", "  king" + spinner_class.getSelectedItemId() + " " + spinner_section.getSelectedItemId());
                    startActivity(i4);
                    dialog.dismiss();

                }
            });
        }
        // The item-selection listeners only log; the chosen items are read when save is pressed.
        spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("hello", i + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mClass_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_class.setAdapter(dataAdapter);
        dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mSection_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_section.setAdapter(dataAdapter);

        dialog.show();
    }

    /**
     * Loads every row of the local DgDiaryDatabase, reading the admin id, school name, full admin
     * JSON and new admin id, and shows them in a list dialog that cannot be cancelled by touching
     * outside. Picking a row goes through mListener, "add new" opens AdminLogin, and the parent
     * row logs out and closes this screen.
     */
    public void swiching() {
        mDialogBox = new Dialog(mContext);
        mDialogBox.setContentView(R.layout.list_dialog);
        mDialogBox.setCanceledOnTouchOutside(false);
        mDialogBox.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogBox.setCancelable(false);
        mDialogBox.setCanceledOnTouchOutside(false);
        RelativeLayout xRelLayclose = mDialogBox.findViewById(R.id.xRelLayclose);
        LinearLayout xLinLayAddNew = mDialogBox.findViewById(R.id.xLinLayAddNew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecyclerView xRvSchoolName = mDialogBox.findViewById(R.id.xRvSchoolName);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRvSchoolName.setLayoutManager(layoutManager);
        DgDiaryDatabase database = DgDiaryDatabase.GET_DB_INSTANCE(this);
        Cursor cursor = database.getAllNotifications();
        ArrayList<AdminSchoolDetails> schoolDetailsArrayList = new ArrayList<>();
        // moveToFirst followed by do-while visits every row exactly once; the count check keeps an
        // empty table from reading a row that does not exist.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Log.e("pos ", " " + cursor.getPosition() + cursor.getCount());
                Log.e("Test", cursor.getString(cursor.getColumnIndex("_admin_id")));
                Log.e("Test2", cursor.getString(cursor.getColumnIndex("_school_name")));
                Log.e("Test3", cursor.getString(cursor.getColumnIndex("_all_data_json")));
                AdminSchoolDetails adminSchoolDetails = new AdminSchoolDetails();
                adminSchoolDetails.setAdminId(cursor.getString(cursor.getColumnIndex("_admin_id")));
                adminSchoolDetails.setAdminSchoolName(cursor.getString(cursor.getColumnIndex("_school_name")));
                adminSchoolDetails.setAdminDetailsData(cursor.getString(cursor.getColumnIndex("_all_data_json")));
                adminSchoolDetails.setNewAdminId(cursor.getString(cursor.getColumnIndex("_admin_id_New")));
                schoolDetailsArrayList.add(adminSchoolDetails);

            } while (cursor.moveToNext());
            Log.e("test", "" + cursor.toString());

        }
        // The cursor and database are closed before the dialog is shown, since the list keeps its
        // own copies of the values.
        cursor.close();
        database.close();

        // With exactly one stored account no adapter is bound, so the list area stays empty and
        // only the add-new and parent rows can be used.
        if ((schoolDetailsArrayList.size() == 1)) {


        } else {
            AdapterAdminSchoolList adapterAdminSchoolList = new AdapterAdminSchoolList(mContext, schoolDetailsArrayList, admindetails.getId(), mListener);
            xRvSchoolName.setAdapter(adapterAdminSchoolList);
        }

        xLinLayAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AdminLogin with switch "1" and finishes this screen so a new account can
                // be signed in; the admin-list dialog sends "0" instead.
                Intent intent = new Intent(Admin_Home.this, AdminLogin.class);
                intent.putExtra("switch", "1");
                intent.putExtra("changesBack", "1");
                startActivity(intent);
                finish();
                mDialogBox.dismiss();

            }
        });
        LinearLayout xLinLayParrent = mDialogBox.findViewById(R.id.xLinLayParrent);

        xLinLayParrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the stored login status and closes this screen without opening another
                // one.
                mDDPref.sSetadminLoginstatus(false);
                finish();
            }

        });

        xRelLayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBox.dismiss();
            }
        });

        mDialogBox.show();


    }

    /**
     * Works like swiching, but reads the DgDiaryAdminDataBase admin table, sends picks to
     * mListnerAdmin and opens AdminLogin with switch "0". It always binds the adapter, even when
     * there are zero rows or one row.
     */
    private void mAdminSwitching() {


        mDialogBoxAdmin = new Dialog(mContext);
        mDialogBoxAdmin.setContentView(R.layout.list_dialog_admin);
        mDialogBoxAdmin.setCanceledOnTouchOutside(false);
        mDialogBoxAdmin.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogBoxAdmin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogBoxAdmin.setCancelable(false);
        mDialogBoxAdmin.setCanceledOnTouchOutside(false);
        RelativeLayout xRelLayclose = mDialogBoxAdmin.findViewById(R.id.xRelLayclose);
        LinearLayout xLinLayAddNew = mDialogBoxAdmin.findViewById(R.id.xLinLayAddNew);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecyclerView xRvSchoolName = mDialogBoxAdmin.findViewById(R.id.xRvSchoolName);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRvSchoolName.setLayoutManager(layoutManager);
        DgDiaryAdminDataBase database = DgDiaryAdminDataBase.GET_DB_INSTANCE(this);
        Cursor cursor = database.getAllAdmin();
        ArrayList<AdminSchoolDetails> schoolDetailsArrayList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Log.e("pos ", " " + cursor.getPosition() + cursor.getCount());
                Log.e("Test", cursor.getString(cursor.getColumnIndex("_admin_id")));
                Log.e("Test2", cursor.getString(cursor.getColumnIndex("_school_name")));
                Log.e("Test3", cursor.getString(cursor.getColumnIndex("_all_data_json")));
                AdminSchoolDetails adminSchoolDetails = new AdminSchoolDetails();
                adminSchoolDetails.setAdminId(cursor.getString(cursor.getColumnIndex("_admin_id")));
                adminSchoolDetails.setAdminSchoolName(cursor.getString(cursor.getColumnIndex("_school_name")));
                adminSchoolDetails.setAdminDetailsData(cursor.getString(cursor.getColumnIndex("_all_data_json")));
                adminSchoolDetails.setNewAdminId(cursor.getString(cursor.getColumnIndex("_admin_id_New")));
                schoolDetailsArrayList.add(adminSchoolDetails);

            } while (cursor.moveToNext());
            Log.e("test23", "sjcbfszk");
            Log.e("test", "" + cursor.toString());

        }
        cursor.close();
        database.close();

        // The current admin id is passed to the adapter along with the list, so it can compare
        // each row against the account that is now active.
        AdapterAdminSideSchoolList adapterAdminSchoolList = new AdapterAdminSideSchoolList(mContext, schoolDetailsArrayList, admindetails.getId(), mListnerAdmin);
        xRvSchoolName.setAdapter(adapterAdminSchoolList);


        xLinLayAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Admin_Home.this, AdminLogin.class);
                intent.putExtra("switch", "0");
                intent.putExtra("changesBack", "1");
                startActivity(intent);
                finish();
                mDialogBoxAdmin.dismiss();

            }
        });

        LinearLayout xLinLayParrent = mDialogBoxAdmin.findViewById(R.id.xLinLayParrent);

        xLinLayParrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the stored login status and closes this screen without opening another
                // one.
                mDDPref.sSetadminLoginstatus(false);
                finish();
            }

        });
        xRelLayclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBoxAdmin.dismiss();
            }
        });

        mDialogBoxAdmin.show();


    }


}
