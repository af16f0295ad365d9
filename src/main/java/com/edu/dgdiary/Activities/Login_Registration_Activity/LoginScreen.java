/*
 * Runs the login screen: the user enters a mobile number with a country code, or an email address,
 * and the screen posts it as JSON to the login endpoint. The server reply either opens the
 * Verification screen or sends the user to RegistrationActivity. Country names and codes live in
 * two index-aligned static lists in StaticUtils. GetCountryCode fills them from the server when
 * they are empty, and the location callback, the picker dialog and the login request all read
 * them. On create, the screen also registers for push notifications so the stored token can be
 * sent with each login.
 */
package com.edu.dgdiary.Activities.Login_Registration_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.ListDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pushwoosh.Pushwoosh;

import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own views, as the listener for the common dialog's buttons,
 * and as a map-ready callback whose body is empty.
 */
public class LoginScreen extends AppCompatActivity implements View.OnClickListener,
        OnCustomDialogsListener, OnMapReadyCallback {


    /**
     * Static handle to the current instance, assigned in onCreate; addJsonValues uses it as the
     * Toast context.
     */
    public static Activity login_finish;
    private TextView mTvLoginAs;
    private RadioGroup mRadiogrp;
    private RadioButton mRadiomobile, mRadioemail;
    ImageView mSelectCountry;
    private TextView mBtnLogin;
    private TextView mBtnRegister;
    private NetworkStatus mNetworkStatus;
    private InputMethodManager mInputManager;
    private Ddiarypreference mDDPref;
    private Ddiarylangpreference mDDLangPref;
    /**
     * Request body built by addJsonValues and read later by LoginService on its background thread,
     * so it must be assigned before the task is executed.
     */
    private JSONObject jsonObjLogin;
    private TextView mTVadminlogin;
    private TextView mTVnewdiary;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that onActivityResult matches to recognise the result of the Google sign-in
     * intent.
     */
    private static final int RC_SIGN_IN = 127;
    EditText mETphoneCountryName;
    /**
     * Stays null until the user picks a country or the location lookup finds one; addJsonValues
     * falls back to "91" in phone mode and to "" in email mode.
     */
    private String mSelectedCountryCode;
    private TextView mPageTitle;
    private ProgressDialog mDialog;
    RelativeLayout mRellayRegister, mRellayadminlogin;
    private LinearLayout mLinLay;
    ListDialog mlistdialog;
    EditText mETCountryCode;
    public static final String LTAG = "PushwooshSample";
    /**
     * Set by mValidateFields: true after a mobile number passes, false after an email passes;
     * addJsonValues uses it to choose which JSON fields to fill.
     */
    private boolean mphone_boolean = false;
    EditText mETPhone;
    Geocoder mGeocoder;

    LocationCallback mLocationCallback;
    public ListDialog.myOnClickListener myListener;
    LocationRequest mLocationRequest;
    FusedLocationProviderClient mFusedLocationProvider;
    ProgressDialog mLocationDialog;
    /**
     * Becomes true once the geocoded country matches a known name; after that the location
     * callback stops geocoding, and onResume stops re-registering for updates.
     */
    boolean isLocationEnabled;
    GoogleMap nMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        // Assigned before anything else runs so the static handle is valid while the widgets and
        // the location code start up.
        login_finish = this;
        initWidgets();
        initGmailVariables();
        // Registration is asynchronous; on success the token is stored in preferences, and the
        // login request later reads it as deviceToken, so a login sent before this completes
        // carries whatever token was stored earlier.
        Pushwoosh.getInstance().registerForPushNotifications(result -> {
            if (result.isSuccess()) {
                String pushToken = result.getData();
                mDDPref.sSetGCMToken(pushToken);
                Log.d(LTAG, "Successfully registered for push notifications with token: " + result.getData());
            } else {
                Log.d(LTAG, "Failed to register for push notifications:u " + result.getException().getMessage());
            }
        });
        // Shared by every country-picker dialog; a pick stores the code, shows "code(name)" in the
        // code field and the plain name in the second field, then dismisses whatever dialog
        // mlistdialog last referenced.
        myListener = new ListDialog.myOnClickListener() {


            @Override
            public void onButtonClick(String code, String name) {
                Log.d("dialog test", "country code" + code + " " + name);
                mSelectedCountryCode = code;
                mETCountryCode.setText(code + "(" + name + ")");
                mETphoneCountryName.setText(name);
                mlistdialog.dismiss();


            }

        };

        // Location work starts only if fine-location permission is already granted; this screen
        // never asks for it. The callback has to exist before initializeLocationCallback registers
        // it, which is why startLocationUpdates runs first.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
            initializeLocationCallback();
        }

    }

    private void initGmailVariables() {
        // Builds a Google sign-in client that requests the email scope; enableAutoManage ties the
        // client's connection to this activity's lifecycle, and connection failures are ignored.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, both preference flags are reset to "0"; commit() writes
        // them synchronously before the method goes on.
        SharedPreferences settings = getSharedPreferences("mSwitchValues", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("switch", "0");
        editor.commit();

        SharedPreferences settings1 = getSharedPreferences("SwichingDirect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings1.edit();
        editor1.putString("swiDirect", "0");
        editor1.commit();
        // Location updates are removed in onStop. This re-registers them only if a callback was
        // built in onCreate and no country has been resolved yet.
        if (!isLocationEnabled && mLocationCallback != null) {
            initializeLocationCallback();
        }
    }

    private void initWidgets() {
        mLinLay = findViewById(R.id.xRelRayIndia);
        mETphoneCountryName = findViewById(R.id.xETPhone1);
        mETphoneCountryName.setOnClickListener(this);
        mLinLay.setOnClickListener(this);
        mETPhone = findViewById(R.id.xETPhone);
        mBtnLogin = findViewById(R.id.xTVLogin);
        mBtnRegister = findViewById(R.id.xTVRegister);
        mRellayRegister = findViewById(R.id.xRellayRegister);
        mRellayadminlogin = findViewById(R.id.xRellayadminlogin);
        mETCountryCode = findViewById(R.id.xTvCountrycode);
        mPageTitle = findViewById(R.id.xPageTitle);
        mTvLoginAs = findViewById(R.id.xTvLoginAs);
        mTVadminlogin = findViewById(R.id.xTVadminlogin);
        mTVnewdiary = findViewById(R.id.xTVnewdiary);
        mBtnLogin.setOnClickListener(this);
        mRellayRegister.setOnClickListener(this);
        // A null key listener blocks typing, so the code field can only change through the picker
        // or the location lookup.
        mETCountryCode.setKeyListener(null);
        mETCountryCode.setOnClickListener(this);
        mETCountryCode.setHorizontallyScrolling(true);
        mRellayadminlogin.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        // Preference singletons are fetched before get_CountryCode and UpdateScreen_Menu run, and
        // before the push callback in onCreate writes the token.
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mDDLangPref = Ddiarylangpreference.GET_INSTANCE(this);
        mInputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mRadiogrp = findViewById(R.id.xRadiogrp);
        mRadiomobile = findViewById(R.id.radio_mobile);
        mRadioemail = findViewById(R.id.radio_email);
        mSelectCountry = findViewById(R.id.xShowCountryCode);
        mSelectCountry.setOnClickListener(this);
        // Fetches the country list only when the static list is empty, so reopening the screen
        // reuses the list already loaded in this process.
        get_CountryCode();
        UpdateScreen_Menu();
        mETPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mGeocoder = new Geocoder(this);
        mLocationDialog = new ProgressDialog(this);
        mLocationDialog.setMessage("Getting your location...");
        mFusedLocationProvider = new FusedLocationProviderClient(this);

    }

    /**
     * Registers mLocationCallback for balanced-power updates. With a null looper argument,
     * callbacks are delivered on the calling thread's looper. Any exception, including a security
     * exception, is printed and swallowed.
     */
    private void initializeLocationCallback() {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(2000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Uses the callback built by startLocationUpdates; if that has not run, the field
                // is still null.
                mFusedLocationProvider.requestLocationUpdates(mLocationRequest, mLocationCallback, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only builds the callback and shows the "Getting your location" dialog; no updates arrive
     * until initializeLocationCallback registers it. isLocationEnabled is reset so the first fix
     * triggers a geocode.
     */
    private void startLocationUpdates() {
        isLocationEnabled = false;
        mLocationDialog.show();
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    Log.e("LIVE LOCATION DATA:", location.getLatitude() + " " + location.getLongitude());
                    // Every location in a batch is geocoded until one resolves a country, because
                    // the flag is only set inside getLocationDetailsFromLatLng.
                    if (!isLocationEnabled) {
                        getLocationDetailsFromLatLng(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping updates here pairs with the re-registration in onResume.
        if (mLocationCallback != null) {
            mFusedLocationProvider.removeLocationUpdates(mLocationCallback);
        }
    }

    /*Method to get Country details from latitude and longitude*/
    private void getLocationDetailsFromLatLng(Double mLat, Double mLong) {
        // Requests up to five addresses but reads only the first. The progress dialog is dismissed
        // on every path: match, no match, empty result or exception.
        if (mLat != null && mLong != null) {
            try {
                List<Address> addressList = mGeocoder.getFromLocation(mLat, mLong, 5);

                if (addressList.size() > 0) {
                    Log.e("Location details", addressList.get(0).getCountryName() + " " + addressList.get(0).getCountryCode());
                    if (mLocationDialog.isShowing()) {
                        mLocationDialog.dismiss();
                    }
                    if (StaticUtils.Country_names.size() > 0) {
                        for (int i = 0; i < StaticUtils.Country_names.size(); i++) {
                            // Matching is a substring test of the geocoded country name against
                            // each entry in the list. The loop does not stop at the first hit, so
                            // when several entries contain the name, the last one sets the code
                            // field. For example, a geocoded name of "Guinea" is contained in any
                            // entry whose text includes that word.
                            if (StaticUtils.Country_names.get(i).contains(addressList.get(0).getCountryName())) {
                                mETCountryCode.setText(String.format("%s(%s)", StaticUtils.Country_codes.get(i), StaticUtils.Country_names.get(i)));
                                mSelectedCountryCode = StaticUtils.Country_codes.get(i);
                                // Setting the flag stops the callback from geocoding later fixes;
                                // with no match the flag stays false and the next fix is tried.
                                isLocationEnabled = true;
                            }
                        }
                    }
                } else {
                    if (mLocationDialog.isShowing()) {
                        mLocationDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mLocationDialog.isShowing()) {
                    mLocationDialog.dismiss();
                }
                Toast.makeText(this, "Unable to get the location.Please check your connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the visible labels from the language menu held in StaticUtils. Any exception is
     * printed and leaves the labels that were not yet set at their layout values. The phone hint
     * is set last, to a fixed pattern.
     */
    public void UpdateScreen_Menu() {

        try {
            mPageTitle.setText(StaticUtils.mlang_menu.getLogin_title());
            mTvLoginAs.setText(StaticUtils.mlang_menu.getLogin_as());
            mRadiomobile.setText(StaticUtils.mlang_menu.getLogin_mob_num());
            mRadioemail.setText(StaticUtils.mlang_menu.getLogin_email_id());
            mBtnLogin.setText(StaticUtils.mlang_menu.getLogin_button_title());
            mTVadminlogin.setText(StaticUtils.mlang_menu.getLogin_faculty());
            mTVnewdiary.setText(StaticUtils.mlang_menu.getLogin_new_at_dgdiary());
            mBtnRegister.setText(StaticUtils.mlang_menu.getLogin_click_register());
            mETPhone.setHint("9XX XXX XXXX");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network and an empty list, the "NoNw" dialog is shown; its buttons are handled in
     * onDialogLeftBtnClicked and onDialogRightBtnClicked.
     */
    public void get_CountryCode() {
        if (!(StaticUtils.Country_names.size() > 0)) {
            if (mNetworkStatus.isNetworkAvailable()) {
                new GetCountryCode().execute();
            } else {
                CustomDialogs.CREATE_DIALOG(LoginScreen.this, LoginScreen.this).sShowDialog_Common
                        (DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                                DDMessages.NO_INTERNET_BODY,
                                "NO", "YES",
                                "NoNw", true, false);
            }
        }
    }

    /**
     * Switches the single input field between modes. Mobile mode shows the country-code field and
     * row and uses numeric input. Email mode hides both. Each switch clears the typed text so a
     * number is never validated as an email or the other way round.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_mobile:
                if (checked) {
                    mETCountryCode.setVisibility(View.VISIBLE);
                }
                mETPhone.setHint(StaticUtils.mlang_menu.getLogin_mob_num());
                mETPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                mLinLay.setVisibility(View.VISIBLE);
                mETPhone.setText("");
                break;
            case R.id.radio_email:
                if (checked) {
                    mETCountryCode.setVisibility(View.GONE);
                }
                mETPhone.setHint(StaticUtils.mlang_menu.getLogin_email_id());
                mETPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mETPhone.setText("");
                mLinLay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns true only when the input passes the check for the selected mode, and records that
     * mode in mphone_boolean. A valid mobile number is also saved to preferences. Each failure
     * sets the field error and focuses the field.
     */
    public boolean mValidateFields() {
        //Validate registered mobileno

        if (mETPhone.getText().toString().trim().length() <= 0) {
            mETPhone.setError(StaticUtils.mlang_menu.getLogin_valid_num());
            StaticUtils.REQUEST_FOCUS(mETPhone, mInputManager);
            return false;
        } else if (mETPhone.getText().toString().trim().length() > 0) {

            // A mobile number must be all digits and at least five characters after trimming:
            // "12345" passes, while "1234" and "12 345" fail.
            if (mRadiogrp.getCheckedRadioButtonId() == R.id.radio_mobile) {
                if (mETPhone.getText().toString().trim().matches("^[0-9]*$")) {
                    if (mValidateMobileNumber()) {
                        mDDPref.sSetRegisteredNum(mETPhone.getText().toString().trim());
                        mphone_boolean = true;
                        return true;
                    } else {
                        mETPhone.setError(StaticUtils.mlang_menu.getLogin_valid_num());
                        StaticUtils.REQUEST_FOCUS(mETPhone, mInputManager);
                        return false;
                    }
                } else {
                    mETPhone.setError(StaticUtils.mlang_menu.getLogin_valid_num());
                    StaticUtils.REQUEST_FOCUS(mETPhone, mInputManager);
                    return false;
                }

            } else if (mRadiogrp.getCheckedRadioButtonId() == R.id.radio_email) {
                if (mETPhone.getText().toString().trim().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                    if (emailValidator(mETPhone.getText().toString().trim())) {
                        mphone_boolean = false;
                        return true;
                    } else {
                        mETPhone.setError(StaticUtils.mlang_menu.getLogin_valid_email());
                        StaticUtils.REQUEST_FOCUS(mETPhone, mInputManager);
                        return false;
                    }
                } else {
                    mETPhone.setError(StaticUtils.mlang_menu.getLogin_valid_email());
                    StaticUtils.REQUEST_FOCUS(mETPhone, mInputManager);
                    return false;
                }
            }
        }
        // Reached only when the field is non-empty and neither radio button is checked; the method
        // returns true without changing mphone_boolean.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Four views open the same country picker: the country-name field, its row, the flag
            // image and the code field. When the list is still empty, each one triggers the fetch
            // instead.
            case R.id.xETPhone1:
                if (StaticUtils.Country_names.size() > 0) {
                    mlistdialog = new ListDialog(LoginScreen.this, 0, StaticUtils.Country_names,
                            StaticUtils.Country_codes, myListener, "3");
                    mlistdialog.show();
                } else {
                    get_CountryCode();
                }
                break;
            case R.id.xRellayRegister:
                // Opens registration with no extras, unlike the sign-in path and the failed-login
                // path, which pass prefilled data.
                Intent register = new Intent(LoginScreen.this, RegistrationActivity.class);
                startActivity(register);
                break;
            case R.id.xRelRayIndia:
                if (StaticUtils.Country_names.size() > 0) {
                    mlistdialog = new ListDialog(LoginScreen.this, 0, StaticUtils.Country_names,
                            StaticUtils.Country_codes, myListener, "3");
                    mlistdialog.show();
                } else {
                    get_CountryCode();
                }
                break;
            case R.id.xRellayadminlogin:

                Intent admin = new Intent(LoginScreen.this, AdminLogin.class);
                // The admin screen receives both extras as "0".
                admin.putExtra("switch", "0");
                admin.putExtra("changesBack", "0");
                startActivity(admin);
                break;
            case R.id.xShowCountryCode:
                if (StaticUtils.Country_names.size() > 0) {
                    mlistdialog = new ListDialog(LoginScreen.this, 0, StaticUtils.Country_names,
                            StaticUtils.Country_codes, myListener, "3");
                    mlistdialog.show();
                } else {
                    get_CountryCode();
                }
                break;
            case R.id.xTvCountrycode:
                if (StaticUtils.Country_names.size() > 0) {
                    mlistdialog = new ListDialog(LoginScreen.this, 0, StaticUtils.Country_names,
                            StaticUtils.Country_codes, myListener, "3");
                    mlistdialog.show();
                } else {
                    get_CountryCode();
                }
                break;
            case R.id.xTVLogin:
                // Login is sent only when validation passes and the network is up; otherwise the
                // same no-internet dialog used for the country fetch is shown.
                if (mValidateFields()) {
                    if (mNetworkStatus.isNetworkAvailable()) {
                        addJsonValues();
                    } else {
                        CustomDialogs.CREATE_DIALOG(LoginScreen.this, LoginScreen.this).sShowDialog_Common
                                (DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                                        DDMessages.NO_INTERNET_BODY,
                                        "NO", "YES",
                                        "NoNw", true, false);
                    }
                }
                break;
        }
    }


    /**
     * Launches the Google sign-in flow; the result comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private void enableGoogleSignin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {

            // Only results tagged with RC_SIGN_IN are parsed as Google sign-in results; other
            // request codes are ignored here.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success, the account's display name and email prefill the registration screen. On
     * failure, registration opens with empty strings, so both outcomes lead to the same screen.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            if (result != null) {
                if (result.isSuccess()) {
                    // Signed in successfully, show authenticated UI.
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String personName = acct.getDisplayName();
                    String personPhotoUrl = "";
                    if (acct.getPhotoUrl() != null) {
                        personPhotoUrl = acct.getPhotoUrl().toString();
                    }
                    String email = acct.getEmail();
                    Log.e("email", "email id: " + email);
                    Log.e("personName", "personName" + personName);
                    mGotoRegistrationScreen(personName, email);
                } else {
                    // Signed out, show unauthenticated UI.

                    mGotoRegistrationScreen("", "");

                }
            }
        }
    }

    /**
     * Passes the name and email under the StaticUtils key constants that RegistrationActivity
     * reads.
     */
    void mGotoRegistrationScreen(String mPersonName, String mEmail) {
        Intent signUpAccountIntent = new Intent(this, RegistrationActivity.class);
        signUpAccountIntent.putExtra(StaticUtils.PARENTNAME, mPersonName);
        signUpAccountIntent.putExtra(StaticUtils.EMAIL, mEmail);
        startActivity(signUpAccountIntent);
    }


    /**
     * Checks only the trimmed length, which must be five or more characters; mValidateFields
     * checks separately that the input is all digits.
     */
    private boolean mValidateMobileNumber() {
        if (mETPhone.getText().toString().trim().length() >= 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match, not a substring.
     */
    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Builds the login JSON from the mode recorded by mValidateFields and starts LoginService.
     * Phone mode sends the code without its "+" followed by the number without leading zeros. For
     * example, code "+44" and input "00123" give parentContact "44123", and the field is rewritten
     * to "123".
     */
    private void addJsonValues() {
        jsonObjLogin = new JSONObject();
        try {
            if (mphone_boolean) {

                if (mSelectedCountryCode != null) {
                    // The field text itself is rewritten, so both the JSON and later reads, such
                    // as the registration extras, see the number without its leading zeros.
                    if (mETPhone.getText().toString().startsWith("0")) {

                        mETPhone.setText(mETPhone.getText().toString().replaceFirst("^0+", ""));
                    }
                    Log.e("selected country code:", "true");
                    jsonObjLogin.put("parentContact", mSelectedCountryCode.trim().replaceFirst("[+]", "") +
                            mETPhone.getText().toString().trim());

                } else {
                    Log.e("Executed","true");
                    // With no country chosen or detected, phone mode defaults to "91". That value
                    // stays in mSelectedCountryCode for the countryCode field and for later
                    // requests.
                    mSelectedCountryCode="91";
                    if (mETPhone.getText().toString().startsWith("0")) {

                        mETPhone.setText(mETPhone.getText().toString().replaceFirst("^0+", ""));
                    }
                    jsonObjLogin.put("parentContact",mSelectedCountryCode + mETPhone.getText().toString().trim());
                }

                jsonObjLogin.put("parentEmail", "");
            } else {
                jsonObjLogin.put("parentContact", "");
                jsonObjLogin.put("parentEmail", mETPhone.getText().toString().trim());
                // An empty string replaces null so the trim and replace in the countryCode put
                // below do not fail in email mode.
                if (mSelectedCountryCode == null) mSelectedCountryCode = "";
            }

            jsonObjLogin.put("deviceToken", mDDPref.sGetGCMToken());
            jsonObjLogin.put("deviceLang", mDDLangPref.sGetPreferedLanguage());
            jsonObjLogin.put("deviceType", "A");
            // replaceFirst strips only the first "+", so "+91" becomes "91".
            jsonObjLogin.put("countryCode", mSelectedCountryCode.trim().replaceFirst("[+]", ""));

            // In phone mode the request is blocked while the code field still shows the "Select
            // country" prompt, compared case-insensitively. Email logins always proceed.
            if (!mphone_boolean || !mETCountryCode.getText().toString().equalsIgnoreCase("Select country")) {
                new LoginService().execute();
            } else {
                Toast.makeText(login_finish, "Please select a valid country code", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDialogLeftBtnClicked(int requeter, String caller, boolean iscancel) {
        // Only the no-internet dialog ("NoNw") closes the screen, and only when its left button
        // reports a cancel.
        if (requeter == CustomDialogs.D_TYPE_COMMON) {
            if (caller.equalsIgnoreCase("NoNw")) {
                if (iscancel) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int requeter, String caller, boolean iscancel) {

        // The right button of the no-internet dialog opens the system Settings screen and leaves
        // this screen open.
        if (requeter == CustomDialogs.D_TYPE_COMMON) {
            if (caller.equalsIgnoreCase("NoNw")) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }

        }
    }

    /**
     * Posts the login JSON and routes the user according to the reply. Any exception during the
     * request is turned into the string "Error", which onPostExecute treats the same as a null
     * reply.
     */
    private class LoginService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues mCV = new ContentValues();
                // The JSON travels as the "json" entry of a ContentValues, and the string form of
                // that object is what goes to the connection helper.
                mCV.put("json", String.valueOf(jsonObjLogin));
                Log.e("Login_REQUEST", "" + mCV);
                Log.e("Login_REQUEST_URL", "" + StaticUtils.LOGIN_URL);
                // mDialog is dismissed inside doInBackground on both the success and the exception
                // path, so it is closed before onPostExecute runs.
                String mServerResponse = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.LOGIN_URL, String.valueOf(mCV));
                Log.e("Login_RESPONSE", "" + mServerResponse);
                mDialog.dismiss();
                return mServerResponse;
            } catch (Exception e) {
                e.printStackTrace();
                mDialog.dismiss();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Login_RES", "" + s);
            try {
                // The reply must be a JSON object with "msg" and "errorFlg"; a missing key throws,
                // and the catch below only logs it.
                if (s != null && !s.equalsIgnoreCase("Error")) {
                    JSONObject mOb = new JSONObject(s);
                    String msg = mOb.getString("msg");
                    String errorflag = mOb.getString("errorFlg");
                    Log.e("errorflag", errorflag);
                    // Flag "501" opens verification. The parent id, mobile, email and the
                    // code-field text without "+" are passed as extras, and the server's device id
                    // is saved to language preferences first.
                    if (errorflag.equalsIgnoreCase("501")) {
                        String parentmobile = mOb.getString("mobileNo");
                        String parentemail = mOb.getString("emailId");
                        String parentid = mOb.getString("parentId");
                        String deviceId =mOb.getString("deviceId");
                        mDDLangPref.sSetDeviceId(deviceId);
                        Log.d("Login", msg + errorflag + s);
                        Intent mInULogin = new Intent(LoginScreen.this, Verification.class);
                        //Sending data to Verification Ac.
                        mInULogin.putExtra(StaticUtils.PARENTID, parentid);
                        mInULogin.putExtra(StaticUtils.MOBILENO, parentmobile);
                        mInULogin.putExtra(StaticUtils.EMAIL, parentemail);
                        mInULogin.putExtra("countryCode", mETCountryCode.getText().toString().trim().replaceFirst("[+]", ""));
                        Log.e("Login", "yes");
                        startActivity(mInULogin);
                    } else {
                        // Any other flag opens registration, but only when no login is stored. It
                        // passes the code-field text, the number as typed after leading zeros were
                        // stripped, and the selected code without "+".
                        if (!mDDPref.sGetLoginstatus()) {
                            Bundle reg_datas = new Bundle();
                            Intent mInNUser = new Intent(LoginScreen.this, RegistrationActivity.class);
                            reg_datas.putString("country_code", mETCountryCode.getText().toString().replaceFirst("[+]", ""));
                            reg_datas.putString("mobilenumber", mETPhone.getText().toString());
                            reg_datas.putString("selectedcountry_code", mSelectedCountryCode.trim().replaceFirst("[+]", ""));
                            mInNUser.putExtras(reg_datas);
                            startActivity(mInNUser);
                        }
                    }
                } else {
                    // A null or "Error" reply shows a single-button "Server not found" dialog
                    // tagged "RB"; neither dialog handler acts on that tag.
                    CustomDialogs.CREATE_DIALOG(LoginScreen.this, LoginScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                Log.e("exception", "exception");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }


    /**
     * Downloads the country list once and appends it to the static parallel lists. The progress
     * dialog is shown before the request and dismissed when the reply is handled.
     */
    private class GetCountryCode extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show dialog
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(StaticUtils.COUNTRYCODE_URL);
                Log.d("Countrycode url:", "" + url);
                Log.e("Countrycode_REQUEST_URL", "" + StaticUtils.COUNTRYCODE_URL);
                // The country list is fetched with a plain GET on the URL; any failure becomes the
                // "Error" sentinel.
                String mServerResponse = new DdiaryUrlconnection().mEstablishConnection(url);
                Log.e("Countrycode_RESPONSE", "" + mServerResponse);
                return mServerResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            //Dismiss dialog
            mDialog.dismiss();
            Log.d("Countrycode_RES", "" + s);
            try {
                // The reply is expected to be an object whose keys are "0", "1", … up to its
                // length minus one, each holding countryName and countryCode. A gap in the keys
                // throws and stops the loop, keeping the pairs already added.
                if (s != null && !s.equalsIgnoreCase("Error")) {
                    JSONObject mOb = new JSONObject(s);
                    if (mOb.length() > 0) {
                        for (int i = 0; i < mOb.length(); i++) {
                            JSONObject mOb_jCC = mOb.getJSONObject(String.valueOf(i));
                            String name = mOb_jCC.getString("countryName");
                            String code = mOb_jCC.getString("countryCode");
                            // Names and codes are appended together so index i refers to the same
                            // country in both lists; the picker and the location lookup depend on
                            // that alignment.
                            StaticUtils.Country_names.add(name);
                            StaticUtils.Country_codes.add(code);
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(LoginScreen.this, LoginScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(LoginScreen.this, LoginScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("print", "" + e);
            }
        }
    }
}
