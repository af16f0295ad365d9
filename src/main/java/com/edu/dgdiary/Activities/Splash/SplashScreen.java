/*
 * Shows the splash layout, then decides where the app opens after a fixed three-second delay. On
 * create it registers a local receiver for the registration-completed broadcast. It starts
 * RegistrationIntentService only when Play services are available, and builds an app-indexing
 * client that is connected and disconnected with onStart and onStop. On API 23 and above, onResume
 * requests fine location and then wake lock, one per pass, and only moves on when both are granted
 * or a location or storage refusal has set isLocationPermissionDenied. A logged-in user or admin
 * first has the stored language-menu JSON parsed into the shared StaticUtils.mlang_menu before the
 * matching home screen opens; anyone else goes to the walkthrough.
 */
package com.edu.dgdiary.Activities.Splash;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.WalkThrough.WalkThroughScreen;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnPermissionRequestListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LangMenu;
import com.edu.dgdiary.services.RegistrationIntentService;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements OnPermissionRequestListener {

    private static final String TAG = "SPLASH";
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it always exists
     * before the first connect.
     */
    private GoogleApiClient client;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    String mSwitchValue;

    /**
     * Name of the private SharedPreferences file that onCreate reads the "noticearray" entry from.
     */
    public static final String NOTIFICATION_PREF="notification_prefs";

    /**
     * Created in onCreate and registered for "GCM_REGISTRATION_COMPLETED" through
     * LocalBroadcastManager; onDestroy unregisters the same instance.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Rebuilt on every onResume on API 23 and above and stays null below that, which is why
     * checkMMPermissions is only reached on those versions.
     */
    private PermissionManager mPermissionManager;
    private NetworkStatus mNetworkstatus;
    private Ddiarypreference DDPref;
    private Ddiarylangpreference mDDLangPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        mNetworkstatus = new NetworkStatus(SplashScreen.this);
        DDPref =  Ddiarypreference.GET_INSTANCE(SplashScreen.this);
        mDDLangPref = Ddiarylangpreference.GET_INSTANCE(SplashScreen.this);
        // An absent "noticearray" entry logs as the empty default rather than failing.
        SharedPreferences notificationpref = getSharedPreferences(NOTIFICATION_PREF, MODE_PRIVATE);
        Log.e("arraysplash", notificationpref.getString("noticearray", ""));

        // Reacts to the local registration-completed broadcast by reading the stored token through
        // the preference helper.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                DDPref.sGetGCMToken();
            }

        };

        // Registering before the registration service is started means a completion broadcast sent
        // soon after the start already finds the receiver in place.
        registerReceiver();
        // When this is false no registration service is started, and checkPlayServices may already
        // have shown a dialog or finished the activity.
        if (checkPlayServices()) {
            Intent registrationIntent = new Intent(SplashScreen.this, RegistrationIntentService.class);
            startService(registrationIntent);
        }

        client = new GoogleApiClient.Builder(SplashScreen.this).addApi(AppIndex.API).build();

    }

    /**
     * Paired with the unregister call in onDestroy; calling it a second time without unregistering
     * would register the same receiver again.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(SplashScreen.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("GCM_REGISTRATION_COMPLETED"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runtime permission prompts exist only from API 23 (M); older versions grant permissions
        // at install, so they go straight to routing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // This activity is passed both as context and as the OnPermissionRequestListener,
            // whose onPermissionRequest below sends the system request.
            mPermissionManager = new PermissionManager(SplashScreen.this, this);
            // After a location or storage refusal the checks are skipped entirely and routing goes
            // ahead without those permissions.
            if (!isLocationPermissionDenied) {

                // A nonzero result means one permission has just been requested and nothing
                // proceeds now; the system dialog pauses the activity, and the next onResume
                // checks again. Example: location granted but wake lock missing returns the
                // wake-lock code, and routing waits for a later pass.
                if(checkMMPermissions()==0){ // all required permissions granted
                    goToHomeActivity();
                }
            } else {
                goToHomeActivity();
            }
        } else {
            goToHomeActivity();
        }
    }

    /**
     * Posts the routing decision 3000 ms later on a Handler bound to the main thread's looper, so
     * the splash stays visible for at least that long.
     */
    private void goToHomeActivity(){
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The user login flag is tested before the admin flag, so if both are set the user
                // home wins.
                if (DDPref.sGetLoginstatus()){
                    //////////////UPDTAE LANG.........

                    String lang_Menu = mDDLangPref.sGetLangMenu();

                    // "1" marks a regular user; UpdateLangMenuScreen treats every value other than
                    // "1" as admin, so "2" is only a convention.
                    UpdateLangMenuScreen(lang_Menu, "1");

                    Log.e("getLogin", "   "+DDPref.sGetLoginstatus());

                }else if (DDPref.sGetadminLoginstatus()){

                    String lang_Menu = mDDLangPref.sGetLangMenu();

                    UpdateLangMenuScreen(lang_Menu, "2");

                    Log.e("getLogin2", "  "+DDPref.sGetLoginstatus());

                }else {

                    // With neither login flag set, the walkthrough opens and the splash finishes
                    // so Back does not return to it.
                    Intent intent = new Intent(SplashScreen.this, WalkThroughScreen.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 3000);
    }

    /**
     * Reads the stored JSON object under string keys "1" to "146" into a LangMenu, publishes it in
     * StaticUtils.mlang_menu, then opens HomeActivity for userType "1" or Admin_Home otherwise.
     * Keys "108", "136" and "141" are not read, and "13" and "14" are read in crossed order. Any
     * missing key or bad JSON ends in the catch, which opens the walkthrough instead.
     */
    public void UpdateLangMenuScreen(String langMenu, String userType){
        LangMenu langMenuModel = new LangMenu();

        try {
            // A malformed or null string throws here, and getString throws for any absent key, so
            // one missing key stops the whole parse.
            JSONObject jsonObject = new JSONObject(langMenu);

            langMenuModel.setWalk_title1(jsonObject.getString("1"));
            Log.e("setlogin valid mob", jsonObject.getString("1"));

            langMenuModel.setWalk_desc1(jsonObject.getString("2"));
            langMenuModel.setWalk_title2(jsonObject.getString("3"));
            langMenuModel.setWalk_desc2(jsonObject.getString("4"));
            langMenuModel.setWalk_title3(jsonObject.getString("5"));
            langMenuModel.setWalk_desc3(jsonObject.getString("6"));

            langMenuModel.setWalk_skip(jsonObject.getString("7"));
            langMenuModel.setWalk_next(jsonObject.getString("8"));
            langMenuModel.setWalk_done(jsonObject.getString("9"));

            langMenuModel.setLogin_title(jsonObject.getString("10"));
            langMenuModel.setLogin_mob_num(jsonObject.getString("11"));
            langMenuModel.setLogin_faculty(jsonObject.getString("12"));
            // Key "14" feeds the new-at text and key "13" the click-register text, the reverse of
            // their numeric order.
            langMenuModel.setLogin_new_at_dgdiary(jsonObject.getString("14"));
            langMenuModel.setLogin_click_register(jsonObject.getString("13"));
            langMenuModel.setLogin_valid_mob_num_email(jsonObject.getString("15"));
            langMenuModel.setLogin_valid_num(jsonObject.getString("16"));
            langMenuModel.setLogin_valid_email(jsonObject.getString("17"));

            langMenuModel.setAdmin_login_user(jsonObject.getString("18"));
            langMenuModel.setAdmin_login_pass(jsonObject.getString("19"));
            langMenuModel.setAdmin_title(jsonObject.getString("20"));

            langMenuModel.setLogin_button_title(jsonObject.getString("21"));

            langMenuModel.setReg_parent_name(jsonObject.getString("22"));
            langMenuModel.setReg_email_id(jsonObject.getString("23"));
            langMenuModel.setReg_mob_num(jsonObject.getString("24"));
            langMenuModel.setReg_btn_title(jsonObject.getString("25"));

            langMenuModel.setVer_hint_otp(jsonObject.getString("26"));
            langMenuModel.setVer_continue(jsonObject.getString("27"));
            langMenuModel.setVer_screen_title(jsonObject.getString("28"));
            langMenuModel.setVer_enter_otp(jsonObject.getString("29"));
            langMenuModel.setVer_havenot_recieve(jsonObject.getString("30"));
            langMenuModel.setVer_we_just_sent(jsonObject.getString("31"));

            langMenuModel.setNav_home(jsonObject.getString("32"));
            langMenuModel.setNav_view_child(jsonObject.getString("33"));
            langMenuModel.setNav_settings(jsonObject.getString("34"));
            langMenuModel.setNav_logout(jsonObject.getString("35"));

            langMenuModel.setHome_notificaton_title(jsonObject.getString("36"));
            langMenuModel.setHome_calender_title(jsonObject.getString("37"));
            langMenuModel.setHome_competitions_title(jsonObject.getString("38"));
            langMenuModel.setHome_table_title(jsonObject.getString("39"));
            langMenuModel.setHome_club_title(jsonObject.getString("40"));
            langMenuModel.setHome_photos_title(jsonObject.getString("41"));
            langMenuModel.setHome_document_title(jsonObject.getString("42"));
            langMenuModel.setHome_extras_title(jsonObject.getString("43"));
            langMenuModel.setHome_contacts_title(jsonObject.getString("44"));

            langMenuModel.setCalender_events_month(jsonObject.getString("45"));
            langMenuModel.setCalender_holidays_year(jsonObject.getString("46"));
            langMenuModel.setCalender_no_holidays(jsonObject.getString("47"));
            langMenuModel.setCalender_no_events(jsonObject.getString("48"));

            langMenuModel.setComp_intra(jsonObject.getString("49"));
            langMenuModel.setComp_inter(jsonObject.getString("50"));
            langMenuModel.setComp_no_data(jsonObject.getString("51"));
            langMenuModel.setComp_about(jsonObject.getString("52"));
            langMenuModel.setComp_schedule(jsonObject.getString("53"));
            langMenuModel.setComp_contact_det(jsonObject.getString("54"));
            langMenuModel.setComp_venue(jsonObject.getString("55"));
            langMenuModel.setComp_map(jsonObject.getString("56"));

            langMenuModel.setTime_table_title(jsonObject.getString("57"));
            langMenuModel.setTime_table_no_data(jsonObject.getString("58"));

            langMenuModel.setClub_title(jsonObject.getString("59"));
            langMenuModel.setClub_no_data(jsonObject.getString("60"));

            langMenuModel.setPhotos_title(jsonObject.getString("61"));
            langMenuModel.setDownload_comnpleted(jsonObject.getString("62"));

            langMenuModel.setDocuments_title(jsonObject.getString("63"));
            langMenuModel.setDocuments_no_data(jsonObject.getString("64"));

            langMenuModel.setExtras_title(jsonObject.getString("65"));
            langMenuModel.setExtras_no_data(jsonObject.getString("66"));

            langMenuModel.setContacts_title(jsonObject.getString("67"));
            langMenuModel.setContacts_no_data(jsonObject.getString("68"));

            langMenuModel.setSettings_title(jsonObject.getString("69"));

            langMenuModel.setSettings_notif_on(jsonObject.getString("70"));
            langMenuModel.setSettings_notif_off(jsonObject.getString("71"));
            langMenuModel.setSettings_help(jsonObject.getString("72"));

            langMenuModel.setSettings_notification(jsonObject.getString("73"));
            langMenuModel.setPlease_select_gen_clas(jsonObject.getString("74"));
            langMenuModel.setSelect_class(jsonObject.getString("75"));
            langMenuModel.setGeneral_notification(jsonObject.getString("76"));
            langMenuModel.setFor_send_notif(jsonObject.getString("77"));
            langMenuModel.setClass_notifications(jsonObject.getString("78"));
            langMenuModel.setSections_notification(jsonObject.getString("79"));
            langMenuModel.setNotification_body(jsonObject.getString("80"));
            langMenuModel.setSend_notifications(jsonObject.getString("81"));
            langMenuModel.setSingle_student_title(jsonObject.getString("82"));

            langMenuModel.setAttendance_title(jsonObject.getString("83"));
            langMenuModel.setOk_global(jsonObject.getString("84"));
            langMenuModel.setCancel_global(jsonObject.getString("85"));

            langMenuModel.setSumbit_global(jsonObject.getString("86"));
            langMenuModel.setNotifications_sent(jsonObject.getString("87"));
            langMenuModel.setLogin_email_id(jsonObject.getString("88"));
            langMenuModel.setLogin_as(jsonObject.getString("89"));
            langMenuModel.setVer_resend_code(jsonObject.getString("90"));
            langMenuModel.setReg_title(jsonObject.getString("91"));

            langMenuModel.setReg_valid_mob_num(jsonObject.getString("92"));
            langMenuModel.setReg_valid_email(jsonObject.getString("93"));
            langMenuModel.setReg_valid_parent_name(jsonObject.getString("94"));

            langMenuModel.setAdmin_home_general_title(jsonObject.getString("95"));
            langMenuModel.setAdmin_home_class_title(jsonObject.getString("96"));
            langMenuModel.setAdmin_home_student_title(jsonObject.getString("97"));

            langMenuModel.setAdmin_gen_valid_notification(jsonObject.getString("98"));
            langMenuModel.setAdmin_gen_hint_notification(jsonObject.getString("99"));
            langMenuModel.setAdmin_gen_send_notification(jsonObject.getString("100"));

            langMenuModel.setAdmin_classes_valid_notification(jsonObject.getString("101"));
            langMenuModel.setAdmin_classes_hint_notification(jsonObject.getString("102"));
            langMenuModel.setAdmin_classes_send_notification(jsonObject.getString("103"));
            langMenuModel.setAdmin_classes_valid_section(jsonObject.getString("104"));
            langMenuModel.setAdmin_classes_valid_class(jsonObject.getString("105"));

            langMenuModel.setAdmin_student_valid_one_student(jsonObject.getString("106"));
            langMenuModel.setAdmin_student_next(jsonObject.getString("107"));
            // Key "108" is skipped; student class text comes from "109".
            langMenuModel.setAdmin_student_class(jsonObject.getString("109"));
            langMenuModel.setAdmin_student_section(jsonObject.getString("110"));
            langMenuModel.setAdmin_student_valid_section(jsonObject.getString("111"));
            langMenuModel.setAdmin_student_valid_class(jsonObject.getString("112"));
            langMenuModel.setAdmin_student_student_confirmation_title(jsonObject.getString("113"));
            langMenuModel.setAdmin_student_ok(jsonObject.getString("114"));
            langMenuModel.setAdmin_student_are_you_sure_send_notification(jsonObject.getString("115"));
            langMenuModel.setAdmin_student_hint_notification(jsonObject.getString("116"));
            langMenuModel.setAdmin_student_send_notification(jsonObject.getString("117"));

            langMenuModel.setAdmin_attend_class(jsonObject.getString("118"));
            langMenuModel.setAdmin_attend_section(jsonObject.getString("119"));
            langMenuModel.setAdmin_attend_valid_section(jsonObject.getString("120"));
            langMenuModel.setAdmin_attend_valid_class(jsonObject.getString("121"));
            langMenuModel.setAdmin_attend_submit(jsonObject.getString("122"));
            langMenuModel.setAdmin_attend_absent_student(jsonObject.getString("123"));
            langMenuModel.setAdmin_attend_are_you_sure_submit(jsonObject.getString("124"));
            langMenuModel.setAdmin_attend_ok(jsonObject.getString("125"));

            langMenuModel.setExtras_about(jsonObject.getString("126"));
            langMenuModel.setExtras_contact_det(jsonObject.getString("127"));
            langMenuModel.setExtras_venue(jsonObject.getString("128"));
            langMenuModel.setExtras_map(jsonObject.getString("129"));

            langMenuModel.setClub_about(jsonObject.getString("130"));
            langMenuModel.setClub_schedule(jsonObject.getString("131"));
            langMenuModel.setClub_contact_det(jsonObject.getString("132"));
            langMenuModel.setClub_venue(jsonObject.getString("133"));
            langMenuModel.setClub_map(jsonObject.getString("134"));
            langMenuModel.setSettings_select_language(jsonObject.getString("135"));

            // Key "136" is skipped between the language text and this one.
            langMenuModel.setGlobal_update_child_details(jsonObject.getString("137"));
            langMenuModel.setGlobal_are_you_sure_logout(jsonObject.getString("138"));
            langMenuModel.setGlobal_please_select(jsonObject.getString("139"));

            langMenuModel.setHome_notification_personal_title(jsonObject.getString("140"));
            // Key "141" is skipped; the switch text comes from "142".
            langMenuModel.setNav_home_switch(jsonObject.getString("142"));

            langMenuModel.setAttendance_noSubjectforthisclass(jsonObject.getString("144"));
            langMenuModel.setGeneralUploadTv(jsonObject.getString("143"));
            langMenuModel.setUpdateEmailId(jsonObject.getString("145"));
            langMenuModel.setUpdate(jsonObject.getString("146"));

            // Assigned only after every getString has succeeded, so a failed parse leaves any
            // earlier model in the static field untouched.
            StaticUtils.mlang_menu = langMenuModel;


            // userType is never null here because both callers pass string literals; case is
            // ignored, so only "1" selects the user home.
            if (userType.equalsIgnoreCase("1")) {
                Intent in = new Intent(SplashScreen.this, HomeActivity.class);
                // The user home gets an empty student_id extra.
                in.putExtra("student_id", "");
                startActivity(in);
                finish();

            } else {
                Intent in = new Intent(SplashScreen.this, Admin_Home.class);
                startActivity(in);
                finish();
            }

        } catch (Exception e) {
            // The catch also covers exceptions from the startActivity calls above, which likewise
            // end on the walkthrough.
            e.printStackTrace();
            // no usable menu texts saved: the language is chosen again, as on a first start
            startActivity(new Intent(SplashScreen.this, WalkThroughScreen.class));
            finish();
        }
    }

    /**
     * Starts false. Only the location and storage request results write it, and onResume reads it,
     * so one refusal makes every later resume skip the permission checks until a grant resets it.
     */
    boolean isLocationPermissionDenied = false;

    /**
     * Either value of justifyPermissionRequirement leads to the same one-permission request with
     * the given code, whose answer arrives in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionRequest(String permission, boolean justifyPermissionRequirement, int requestCode) {
        if (justifyPermissionRequirement) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the dialog is dismissed, counts as a refusal in
        // every case. Refusing phone, read or wake lock closes the splash, while refusing location
        // or storage only sets the flag that onResume reads.
        switch (requestCode) {
            case PermissionManager.PERMISSION_PHONE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Do Nothing
                } else {
                    // Closing here means routing never runs, because the pending onResume pass is
                    // cut short by finish.
                    finish();
                }
                break;
            case PermissionManager.PERMISSION_LOCATION_REQUEST_CODE: // FineLocation
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermissionDenied = false;
                } else {
                    // On the next onResume this makes the activity route onward without asking
                    // again.
                    isLocationPermissionDenied = true;
                }
                break;
            case PermissionManager.PERMISSION_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The storage result writes the same location flag, so a storage refusal also
                    // lets onResume skip the checks.
                    isLocationPermissionDenied = false;
                } else {
                    isLocationPermissionDenied = true;
                }
                break;
            case PermissionManager.PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Do Nothing
                } else {
                    finish();
                }
                break;

            case PermissionManager.PERMISSION_WAKE_LOCK_CODE:// wake lock
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Do Nothing
                } else {
                    // A refused wake lock ends the splash just like a refused phone or read
                    // permission.
                    finish();
                }
                break;
        }
    }


    //For play services
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's
        // error dialog and returns false with the activity still open; any other error shows a
        // toast, finishes the activity and also returns false.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(SplashScreen.this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(SplashScreen.this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                Toast.makeText(getApplicationContext(), "This device is not supported.",
                        Toast.LENGTH_LONG).show();

                // finish does not stop onCreate, so the rest of onCreate, including building the
                // indexing client, still runs after this returns.
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Requests at most one permission per call, in fixed order: fine location first, then wake
     * lock. It returns the request code of the permission just requested, or 0 when both are
     * granted. Because it returns right after the location request, wake lock is only checked on a
     * later pass once location is granted.
     */
    private int checkMMPermissions() {

        // Fine location Permission
        if (!mPermissionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mPermissionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PermissionManager.PERMISSION_LOCATION_REQUEST_CODE);
            return PermissionManager.PERMISSION_LOCATION_REQUEST_CODE;
        }

        // Wake_lock Permission
        if (!mPermissionManager.isPermissionGranted(Manifest.permission.WAKE_LOCK)) {
            mPermissionManager.requestPermission(Manifest.permission.WAKE_LOCK, PermissionManager.PERMISSION_WAKE_LOCK_CODE);
            return PermissionManager.PERMISSION_WAKE_LOCK_CODE;
        }

        return 0; // if all permissions has been Granted
    }



    /**
     * Builds a new view action describing this page; onStart and onStop each build their own copy
     * to start and end the same indexing session.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("SplashScreen Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing session starts, and onStop ends the session
        // before disconnecting, keeping both calls on a connected client.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so the local broadcast manager no longer
        // holds this activity after it is destroyed.
        LocalBroadcastManager.getInstance(SplashScreen.this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
}
