/*
 * Home screen for a signed-in parent. It reads the cached parent session, fetches the parent's
 * children from the server and shows the selected child's school. It builds a grid of feature
 * tiles whose set depends on the modules the school enables and on a fee-module status. Choosing a
 * child through the spinner, a drawer entry or a student_id extra stores the parent, child and
 * school ids in Ddiarypreference, reloads the per-child badge counts from preferences and asks
 * again for the school's modules. AsyncTask subclasses read their request JSON from activity
 * fields filled just before execute(). Volley requests answer through the GetDataFromApi and
 * GetFeeModuleStatusListener fields, and a local broadcast receiver refreshes single badges while
 * the activity is alive.
 */
package com.edu.dgdiary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.edu.dgdiary.Activities.AdminScreens.AdminLogin;
import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.Calendar.CalendarActivity;
import com.edu.dgdiary.Activities.Clubs.ClubsActvity;
import com.edu.dgdiary.Activities.Competitions.CompetitionsActivity_new;
import com.edu.dgdiary.Activities.Contacts.ContactsActivity;
import com.edu.dgdiary.Activities.Documents.DocumentsActivity;
import com.edu.dgdiary.Activities.Extras.ExtrasScreen;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Activities.Notificaions.NotificationsActivity;
import com.edu.dgdiary.Activities.Photos.PhotosActivity;
import com.edu.dgdiary.Activities.Settings.SettingsActivity;
import com.edu.dgdiary.Activities.TimeTable.TimeTableActivity;
import com.edu.dgdiary.Adapters.HomeCustomgrid;
import com.edu.dgdiary.FeeModule.FeeModuleActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.Listeners.OnPermissionRequestListener;
import com.edu.dgdiary.models.ChildDetails;
import com.edu.dgdiary.models.ParentDetails;
import com.edu.dgdiary.services.DgDiaryDataBase;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.utils.VolleySingleton;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.TvRobortoMedium;
import com.pushwoosh.Pushwoosh;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This HomeActivity class holds functions related to view child
 */

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener
        , OnCustomDialogsListener, MyAsyncTask.AsyncResponse, OnPermissionRequestListener {

    /**
     * Set to the current instance in onCreate, so it holds the most recently created HomeActivity
     * for code that reaches it statically.
     */
    public static Activity homeActivity;
    /**
     * Name of the SharedPreferences file behind settings/editor; GetShowReportStatus writes the
     * showReport and rfidStatus flags here and clearPref wipes the whole file.
     */
    public static final String PREFS = "showreport";
    /**
     * Cached value of "swiDirect" from the SwichingDirect preferences; "1" makes the switch row
     * visible in onResume and sends the switch clicks to Admin_Home.
     */
    String swiDirect;
    ImageView mIvHomeSwitch;
    /**
     * Parallel arrays filled by loadGridItems: index i holds a tile's title and its drawable. The
     * grid click handler switches on the drawable id, so the drawable identifies the tile whatever
     * its position.
     */
    String[] mGrid_names;
    int[] mGrid_Imagearray;
    /**
     * Module ids returned by the school-modules request. getAvailableModulesForSchool clears it
     * before each request, and every set*Alert method rebuilds the grid from whatever it holds at
     * that moment.
     */
    List<String> mModuleList;
    /**
     * Tile title to drawable id. Only membership is used for layout, because loadGridItems places
     * tiles in its own fixed order and not in HashMap iteration order.
     */
    HashMap<String, Integer> mGridItems;
    /**
     * Request body for the fee status call, reused across calls; each call replaces its schoolId.
     */
    JSONObject mFeeModuleStatus;
    /**
     * Set by the fee-status callbacks. It decides whether the Fees tile gets the enabled or the
     * disabled icon, and so which click case runs.
     */
    boolean isFeeModuleActivated;
    /**
     * Replaced on every setUpGridView call; getFeeModuleStatus's response invokes whichever
     * listener is current when the response arrives.
     */
    GetFeeModuleStatusListener mModuleStatusListener;
    String childNoticeId;
    String totalNoticeId;
    RelativeLayout mRelRayHomeSwitch;
    /**
     * Drawer labels, filled with localized text by UpdateScreen_Menu on each resume.
     */
    private TextView nav_home_txt, nav_view_child_txt, nav_settings_txt, nav_logout_txt, nav_home_switch;
    private DrawerLayout mDrawer;
    private Spinner mSpinner_View_Child;
    private RelativeLayout nav_home, nav_view_child, nav_settings, nav_logout, mHome_menu, mRelSwitch;
    private RelativeLayout mRellayTop;
    private GridView mHomeGrid;
    private LinearLayout nav_child_item;
    /**
     * Shared preference wrapper; stores the selected parent, child and school ids that the other
     * methods read back.
     */
    private Ddiarypreference mDDPref;
    private TextView mTvParentName, mSchoolName, mSchoolAddress, mChildName, mChildphoto, mNotiCount, mTvnotifyCount;
    private ImageView mSchoolImg;
    /**
     * Children parsed from the server response. It stays empty until callingChildWebservice
     * succeeds, and onResume branches on whether it is empty.
     */
    private ArrayList<ChildDetails> mAllChilds;
    /**
     * One non-cancelable progress dialog shared by several requests; whichever request finishes
     * first dismisses it for all of them.
     */
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;
    /**
     * Request bodies, one per endpoint. Each is built by its add/check method right before the
     * matching AsyncTask runs, and doInBackground reads the field, so a second build before the
     * task runs replaces the first body.
     */
    private JSONObject jsonObjToken, jsonObjectCheckToken, jsonObjLoginStatus, jsonObjNoticeCount, jsonObjLogout, jsonObjAllChildData,
            jsonShowReportStatus;
    /**
     * Current child. It is reassigned while parsing the list and when a child is matched, and
     * child_view, addJsonShowReportValues and getShowreportStatus read it.
     */
    private ChildDetails mChild;
    /**
     * Handle and editor for the PREFS file; the editor is kept as a field and reused by
     * GetShowReportStatus and clearPref.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Parent parsed from the cached session by mGetParentDetails; child_view and selected_child
     * read its name and id, so it must be parsed before a child is shown.
     */
    private ParentDetails mparent;

    /**
     * Names handed to the spinner adapter in child_view; onItemSelected maps the chosen name back
     * to a child by name.
     */
    private ArrayList<String> mChildnames;

    int count = 0;
    int count_photos = 0;
    /**
     * Child id from the "student_id" extra, or null when the extra is missing or empty; after the
     * child list loads it decides which child is selected first.
     */
    private String studnt = "";
    /**
     * Per-module badge counts for the current child. The set*Alert methods copy them from
     * preferences and the tile clicks reset them to 0. They are passed to the HomeCustomgrid
     * constructor, so a change shows only after the grid adapter is rebuilt.
     */
    int photos = 0;
    int documents = 0;
    int competitionsInter = 0, competitionsIntra = 0;
    int clubs = 0;
    int extras = 0;
    int calender = 0;
    int timetable = 0;
    int contact = 0;
    /**
     * True until the first child-list fetch starts in this instance, so onResume sends that
     * request at most once per activity, whatever its outcome.
     */
    boolean updateStudent = true;

    /**
     * Holding broadcast receivers.
     */
    private BroadCstRcvr mBroadCstRcvr;

    /**
     * Created by checkpermission with this activity as the OnPermissionRequestListener.
     */
    PermissionManager mPermissionManager;
    /**
     * Overwritten by each noticeCount entry in LoginStatus, so after the loop they hold the last
     * entry's values.
     */
    public String childId, totalId;
    /**
     * Body of the modules request, reused across calls; put replaces schoolId with the currently
     * stored school id each time.
     */
    JSONObject moduleparams;
    /**
     * Assigned in onResume before any module request of that resume; the modules response calls
     * it, which routes into setUpGridView.
     */
    GetDataFromApi getDataFromApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidgets, because every findViewById there reads from
        // it.
        setContentView(R.layout.activity_home);
        homeActivity = this;
        // Views, the preference wrapper, the dialog and the broadcast registrations are set up
        // before the intent extra is read.
        initWidgets();

        String stu = getIntent().getStringExtra("student_id");
        Log.e("student_id", "" + studnt);
        // Empty and missing extras both become null, so later code only has to test studnt for
        // null.
        if (stu != null && !stu.equals("")) {
            studnt = stu;
        } else {
            studnt = null;
        }

        // The lists start empty; onResume sees an empty mAllChilds on first entry and so parses
        // the parent from the session instead of selecting a child.
        mAllChilds = new ArrayList<>();
        mChildnames = new ArrayList<>();

        // Reused by getAvailableModulesForSchool for every module request.
        moduleparams = new JSONObject();
    }

    private void initWidgets() {
        nav_home_switch = (TextView) findViewById(R.id.xTvSwitch);
        nav_home_txt = (TextView) findViewById(R.id.xTvHomeview);
        nav_view_child_txt = (TextView) findViewById(R.id.xTvviewChild);
        nav_settings_txt = (TextView) findViewById(R.id.xTvsettings);
        nav_logout_txt = (TextView) findViewById(R.id.xTvLogout);

        // GET_INSTANCE returns the wrapper the rest of the activity reads ids from.
        mDDPref = Ddiarypreference.GET_INSTANCE(this);

        nav_home = (RelativeLayout) findViewById(R.id.xRelLayHome);
        nav_home.setOnClickListener(this);
        nav_view_child = (RelativeLayout) findViewById(R.id.xRelLayChild);
        nav_view_child.setOnClickListener(this);
        nav_settings = (RelativeLayout) findViewById(R.id.xRelLaySettings);
        nav_settings.setOnClickListener(this);
        nav_logout = (RelativeLayout) findViewById(R.id.xRelLayLogout);
        nav_logout.setOnClickListener(this);

        // Container whose visibility the "view child" drawer row toggles.
        nav_child_item = (LinearLayout) findViewById(R.id.xLinLaychilditem);

        //initialize the view...
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mSpinner_View_Child = (Spinner) findViewById(R.id.xSpinnerViewChild);

        mHome_menu = (RelativeLayout) findViewById(R.id.xRelLayMenu);
        mHome_menu.setOnClickListener(this);

        // Top header; getDimensionOfPhone may enlarge it on large screens.
        mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

        mHomeGrid = (GridView) findViewById(R.id.xHomeGrid);

        mTvParentName = (TextView) findViewById(R.id.xTvParentName);
        mSchoolName = (TextView) findViewById(R.id.xhome_school_name);
        mSchoolAddress = (TextView) findViewById(R.id.xhome_school_address);
        mSchoolImg = (ImageView) findViewById(R.id.xSchoolImg);

        mNotiCount = (TextView) findViewById(R.id.xTextView_NCount);
        mTvnotifyCount = (TextView) findViewById(R.id.xTvCount);
        mRelSwitch = (RelativeLayout) findViewById(R.id.xRelSwitch);
        // Opens the PREFS file once; the editor stays a field so the show-report callback and
        // clearPref write through the same instance.
        settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.apply();
        mRelSwitch.setOnClickListener(this);


        mNetworkStatus = new NetworkStatus(this);
        // The message and non-cancelable setting apply to every request that shows this dialog.
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Collecting latest update…");


        mRelRayHomeSwitch = (RelativeLayout) findViewById(R.id.xRelRayHomeSwitch);
        mRelRayHomeSwitch.setOnClickListener(this);


        mIvHomeSwitch = (ImageView) findViewById(R.id.xIvHomeSwitch);

        /**
         * Broadcast receiver initialize.
         */
        mBroadCstRcvr = new BroadCstRcvr();

        mModuleList = new ArrayList<>();
        mGridItems = new HashMap<>();
        mFeeModuleStatus = new JSONObject();

        // One receiver instance is registered for eleven separate actions. onReceive dispatches on
        // the action, and the single unregisterReceiver call in onDestroy removes all eleven
        // registrations.
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("NOTIFICATION_RECEIVED"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("PHOTO_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("CLUBS_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("COMPETITIONS_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("DOCUMENTS_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("EXTRAS_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("TIMETABLE_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("CALENDER_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("competitionsInter_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("competitionsIntra_ALERT"));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mBroadCstRcvr, new IntentFilter("CONTACT_ALERT"));
    }


    /**
     * Checks whether a device token is registered for the parent.
     */
    private void checkingDeviceToken() {
        // The body holds only parentId. DeviceTokenGenerationCheck posts it, and a response
        // errorCode of "empty" leads on to CallingWebservice, which registers for push and uploads
        // the token.
        jsonObjectCheckToken = new JSONObject();
        try {
            // Reads the parent id stored by an earlier child selection or login.
            jsonObjectCheckToken.put("parentId", mDDPref.sGetParentId());


            DeviceTokenGenerationCheck mtoken = new DeviceTokenGenerationCheck();
            mtoken.execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers for push notifications and uploads the device token.
     */
    private void CallingWebservice() {
        // Does nothing without a network; there is no retry here.
        if (mNetworkStatus.isNetworkAvailable()) {
            //get token
            Pushwoosh.getInstance().registerForPushNotifications(result -> {
                if (result.isSuccess()) {
                    String token = result.getData();
                    Log.e("testesr", "" + token);
                    // The token must be stored first, because addJsonValueForDeviceToken reads it
                    // back from preferences rather than taking it as a parameter.
                    mDDPref.sSetGCMToken(token);
                    addJsonValueForDeviceToken();
                }
            });


        }
    }

    /**
     * Builds the device token request and sends it.
     */
    private void addJsonValueForDeviceToken() {
        // Sends parentId with the stored push token; DeviceTokenGeneration posts it, and a
        // response errorCode of "500" starts CallingWebservice again.
        jsonObjToken = new JSONObject();
        try {
            jsonObjToken.put("parentId", mDDPref.sGetParentId());
            jsonObjToken.put("deviceToken", mDDPref.sGetGCMToken());

            DeviceTokenGeneration mtoken = new DeviceTokenGeneration();
            mtoken.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Enlarges the top layout on screens of six inches or more.
     */
    private void getDimensionOfPhone() {
        // Estimates the physical diagonal in inches from pixels and dots per inch. Example: 1080
        // by 2160 pixels at 400 dpi on both axes gives 2.7 and 5.4 inches, and sqrt(7.29 + 29.16)
        // is about 6.04, so the header is enlarged.
        try {
            DisplayMetrics dimensions = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dimensions);

            int height = dimensions.heightPixels;
            double width = dimensions.widthPixels;

            double x = width / dimensions.xdpi;
            double y = height;

            try {
                y = y / dimensions.ydpi;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            // The diagonal is rounded to two decimals through String.format with the default
            // locale and parsed back; where the locale writes a decimal comma, Float.valueOf
            // throws, the outer catch logs it and the header keeps its inflated size.
            String s = String.format("%.2f", screenInches);
            Log.e("Screen dimension", s);

            Float inches = Float.valueOf(s);
            // The threshold is 6 inches inclusive after rounding, so a 5.996-inch diagonal
            // formatted as 6.00 also qualifies.
            if (inches >= 6) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRellayTop.getLayoutParams();
                // Converts 410dp to pixels with the display density; at a density of 2.75 this
                // gives 1127 pixels for the header height.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        410, getResources().getDisplayMetrics());
                params.height = dp;
                // Width is reset to MATCH_PARENT along with the new height, and requestLayout
                // makes the change take effect on the current pass.
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mRellayTop.setLayoutParams(params);
                mRellayTop.requestLayout();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the login status request with the last sync time.
     */
    private void addJsonValues() {
        // Builds the login-status body. LoginStatus posts it, stores the server's lastSyncTime
        // back under TimeStore/dateTime and may show the forced-logout dialog.
        jsonObjLoginStatus = new JSONObject();
        try {

            // On the first run there is no stored time and an empty string is sent. After that,
            // each request carries the lastSyncTime saved from the previous response.
            String datetime = getSharedPreferences("TimeStore", Context.MODE_PRIVATE).getString("dateTime", "");

            jsonObjLoginStatus.put("parentId", mDDPref.sGetParentId());
            jsonObjLoginStatus.put("lastSyncTime", datetime);

            Log.e("date", "" + datetime);

            LoginStatus mLoginStatus = new LoginStatus();
            mLoginStatus.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns the tile map into the two arrays the adapter needs, in a fixed order: notifications,
     * calendar, competitions, time table, clubs, photos, documents, extras, Fees, contacts. Each
     * present key takes the next slot; for example a map with notifications, photos and Fees gives
     * those three titles at positions 0, 1 and 2.
     */
    private void loadGridItems(HashMap<String, Integer> mGridArray) {

        // Arrays are sized to the map, so each key recognised below fills exactly one slot.
        mGrid_names = new String[mGridArray.size()];
        mGrid_Imagearray = new int[mGridArray.size()];
        try {
            int totalCount = 0;
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_notificaton_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_notificaton_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_notifications;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_calender_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_calender_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_calendar;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_competitions_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_competitions_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_competitions;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_table_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_table_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_time_table;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_club_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_club_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_clubs;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_photos_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_photos_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_photos;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_document_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_document_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_documents;

            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_extras_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_extras_title();
                mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_home_nav_extras;
                Log.e("Fees completed", "true");

            }
            // The Fees tile is keyed by the literal "Fees", not by a localized title. Its icon
            // comes from isFeeModuleActivated and not from the map's value, and that icon later
            // picks the click case.
            if (mGridArray.containsKey("Fees")) {
                mGrid_names[totalCount] = "Fees";
                if (isFeeModuleActivated)
                    mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_nav_fees;
                else
                    mGrid_Imagearray[totalCount++] = R.drawable.ic_dd_nav_fees_disabled;
            }
            if (mGridArray.containsKey(StaticUtils.mlang_menu.getHome_contacts_title())) {
                mGrid_names[totalCount] = StaticUtils.mlang_menu.getHome_contacts_title();
                mGrid_Imagearray[totalCount] = R.drawable.ic_dd_home_nav_contacts;

            }
            Log.e("Grid size:", String.valueOf(mGrid_names.length));
            // The current badge counts are fixed into the adapter at this point; new counts need
            // another loadGridItems call to appear.
            HomeCustomgrid mGridAdapter = new HomeCustomgrid(HomeActivity.this, mGrid_names, mGrid_Imagearray
                    , photos, documents, competitionsIntra, competitionsInter, clubs, extras, timetable, calender, contact);
            mHomeGrid.setAdapter(mGridAdapter);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the child-list request only on the first resume; its response, not this method,
        // selects the first child.
        mgetAllChildData();
        // The header size depends on the display, so it is recomputed on every resume.
        getDimensionOfPhone();
        Log.e("updateStudent", "Res" + updateStudent);

        // The switch row is shown only while SwichingDirect/swiDirect equals "1", and that is
        // checked again on every resume.
        SharedPreferences sharedPreferences = getSharedPreferences("SwichingDirect", Context.MODE_PRIVATE);
        swiDirect = sharedPreferences.getString("swiDirect", "");
        if (swiDirect.equalsIgnoreCase("1")) {
            Log.e("Printing", "");
            mRelRayHomeSwitch.setVisibility(View.VISIBLE);
        } else {
            mRelRayHomeSwitch.setVisibility(View.GONE);
            Log.e("Printing", "NotP");
        }
        Log.e("generalCount3", "" + mDDPref.sGeneralCountNotif(mDDPref.sGetChildId()));
        // The grid click listener is attached again on each resume; it always reads the arrays of
        // the latest loadGridItems call.
        initGridListeners();
        // Assigned before any module request of this resume can answer, because
        // getAvailableModulesForSchool's response calls getDataFromApi directly.
        getDataFromApi = new GetDataFromApi() {
            @Override
            public void onGettingData(List<String> valueList) {
                Log.e("Data list:", valueList.toString());
                setUpGridView(valueList);
            }
        };
        // Refreshes the drawer labels from the current language strings each time the screen
        // returns.
        UpdateScreen_Menu();
        // On the first resume the list is still empty because the fetch is asynchronous, so the
        // else branch parses the parent instead; later resumes re-select a child from the loaded
        // list.
        if (mAllChilds.size() != 0) {
            Log.d("heloo1", "" + mDDPref.sGetChildId());

            // With an empty stored child id the first branch runs only when a student_id extra was
            // given; in every other case the loop below looks up the stored child id.
            if (mDDPref.sGetChildId().isEmpty() && (mDDPref.sGetChildId() == null || studnt != null)) {
                if (studnt != null) {
                    Log.d("heloo2", "" + mDDPref.sGetChildId());

                    // Matches the extra by child id, ignoring case; selected_child also moves the
                    // spinner to that index.
                    for (int i = 0; i < mAllChilds.size(); i++) {
                        if (mAllChilds.get(i).getChildId().equalsIgnoreCase(studnt)) {
                            mChild = mAllChilds.get(i);
                            try {
                                Log.d("notify", mDDPref.sGetChildId() + mChild.getChildId());
                                selected_child(mChild, i);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Log.d("heloo3", "" + mDDPref.sGetChildId());

                    // Falls back to the first child and rebuilds the drawer entries, which get
                    // view ids 1 to n.
                    mChild = mAllChilds.get(0);
                    try {
                        child_view(mChild);
                        LinearLayout lnLayParent = (LinearLayout) findViewById(R.id.xlinLayChilds);
                        lnLayParent.removeAllViews();
                        for (int i = 0; i < mAllChilds.size(); i++) {
                            lnLayParent.addView(add_nav_childs(mAllChilds.get(i).getChildName(), i + 1));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Re-selects the stored child so the header, spinner and badges match it after
                // returning from another screen.
                for (int i = 0; i < mAllChilds.size(); i++) {
                    if (mAllChilds.get(i).getChildId().equalsIgnoreCase(mDDPref.sGetChildId())) {
                        mChild = mAllChilds.get(i);
                        try {
                            Log.d("heloo resume", mDDPref.sGetChildId() + mChild.getChildId());
                            selected_child(mChild, i);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else {
            Log.d("heloo4", "");
            // mparent must be filled before child_view or selected_child run, since both read its
            // name and id.
            mGetParentDetails();
        }
    }

    /**
     * check permission is already granted or not
     */
    private int checkpermission() {
        // Returns PERMISSION_READ_REQUEST_CODE after asking for read-storage access, or 0 when it
        // is already granted; the user's answer arrives later in onRequestPermissionsResult.
        mPermissionManager = new PermissionManager(HomeActivity.this, this);
        if (!mPermissionManager.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mPermissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, PermissionManager.PERMISSION_READ_REQUEST_CODE);
            return PermissionManager.PERMISSION_READ_REQUEST_CODE;
        }
        return 0;
    }

    /**
     * Requests updated child details once when the network is available.
     */
    private void mgetAllChildData() {
        // Without a network no fetch is made, and a dialog tagged "NoNw" with isTrue set is shown
        // instead; its left button finishes the activity and its right one opens system Settings.
        if (mNetworkStatus.isNetworkAvailable()) {
            if (updateStudent) {
                updatechildDetails();
                // Cleared as soon as the request starts, so a failed or empty response is not
                // retried by later resumes of this instance.
                updateStudent = false;

            }
        } else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                    DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true,
                    true);
        }
    }

    private void updatechildDetails() {
        // The body holds only the stored parentId; callingChildWebservice posts it, and a "501"
        // errorFlg response is handed to mGetChildDetails.
        jsonObjAllChildData = new JSONObject();
        try {
            Log.e("child details", mDDPref.sGetChildObj() + mDDPref.sGetParentId());
            jsonObjAllChildData.put("parentId", mDDPref.sGetParentId());

            callingChildWebservice childdata = new callingChildWebservice();
            childdata.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param child Displays the child's school details and fills the child spinner
     */
    private void child_view(ChildDetails child) throws IOException {
        // Starts the show-report request for the child first; callers pass mChild itself, so the
        // school id and the class and section come from the same child.
        addJsonShowReportValues(mChild.getSchoolId(), child.getChildClass(), child.getChildSection());
        mTvParentName.setText(mparent.getpName());
        mSchoolName.setText(child.getSchoolName());
        mSchoolAddress.setText(child.getSchoolAddress());
        mGetimage(child.getSchoolImage(), mSchoolImg);
        // Stores the parent, child and school ids that later requests and the badge lookups read.
        mDDPref.sSetParentId(mparent.getpId());
        mDDPref.sSetChildId(child.getChildId());
        mDDPref.sSetSchoolId(child.getSchoolId());
        // Adds every child's name to mChildnames for the spinner.
        for (int i = 0; i < mAllChilds.size(); i++) {
            mChildnames.add(mAllChilds.get(i).getChildName());
        }
        // The spinner shows the names in mAllChilds order, so a spinner position equals a list
        // index.
        ArrayAdapter dataAdapter = new ArrayAdapter(HomeActivity.this, android.R.layout.simple_spinner_item, mChildnames);
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        mSpinner_View_Child.setAdapter(dataAdapter);
        // The listener is attached after the adapter, and the Spinner can report the initial
        // selection to it, which leads into selected_child for that child.
        mSpinner_View_Child.setOnItemSelectedListener(this);
    }

    /**
     * Loads the school image into the given view.
     *
     * @param school_image image url
     * @param img_view     target view
     * @throws IOException
     */
    public void mGetimage(String school_image, ImageView img_view) throws IOException {
        Log.d("school image", "" + school_image);
        // Picasso loads asynchronously and shows the home drawable both while loading and when the
        // load fails.
        Picasso.with(HomeActivity.this).load(school_image).placeholder(R.drawable.ic_dd_home).error(R.drawable.ic_dd_home).into(img_view);
    }

// Update the screen Menu
    public void UpdateScreen_Menu() {
        // Labels come from StaticUtils.mlang_menu; any exception while reading them is logged and
        // the drawer keeps the layout's text.
        try {
            nav_home_txt.setText(StaticUtils.mlang_menu.getNav_home());
            nav_view_child_txt.setText(StaticUtils.mlang_menu.getNav_view_child());
            nav_settings_txt.setText(StaticUtils.mlang_menu.getNav_settings());
            nav_home_switch.setText(StaticUtils.mlang_menu.getNav_home_switch());
            nav_logout_txt.setText(StaticUtils.mlang_menu.getNav_logout());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // To initialise the GridViewListener
    private void initGridListeners() {
        // The drawable id at the clicked position picks the action, because tile positions change
        // with the modules the school enables.
        mHomeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mGrid_Imagearray is the array of the most recent loadGridItems call.
                switch (mGrid_Imagearray[position]) {
                    case R.drawable.ic_dd_home_nav_notifications:

                        //To retrieve cursor to notification page.
                        ArrayList<String> mMessages = new ArrayList<>();
                        ArrayList<String> mTimes = new ArrayList<>();
                        ArrayList<String> mTitles = new ArrayList<>();
                        DgDiaryDataBase mdatabase = DgDiaryDataBase.GET_DB_INSTANCE(HomeActivity.this);
                        // Marks every stored notification read and zeroes the current child's
                        // stored count before the badge is recomputed.
                        mdatabase.mUpdateNotificationReadStatus();
                        mDDPref.sSetNotifCount(mDDPref.sGetChildId(), "0");
                        Cursor cursor = mdatabase.getAllNotifications();
                        // The cursor is read only when it has rows, which avoids calling
                        // moveToFirst on an empty result; both cursor and database are closed
                        // afterwards.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                mTitles.add(cursor.getString(cursor.getColumnIndex("_title")));
                                mMessages.add(cursor.getString(cursor.getColumnIndex("_message")));
                                mTimes.add(cursor.getString(cursor.getColumnIndex("_date_time")));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        mdatabase.close();
                        // Recomputes the notification badge from the stored general, class and
                        // personal counts before leaving the screen.
                        setUnreadNotificationCount();

                        Intent i = new Intent(HomeActivity.this, NotificationsActivity.class);
                        startActivity(i);
                        break;

                    case R.drawable.ic_dd_home_nav_calendar:
                        // Each tile clears its stored alert for the current child and zeroes the
                        // matching field, so the badge is gone after returning.
                        mDDPref.sSetCalenderalert(mDDPref.sGetChildId(), "0");
                        calender = 0;
                        startActivity(new Intent(HomeActivity.this, CalendarActivity.class));
                        break;
                    case R.drawable.ic_dd_home_nav_competitions:
                        startActivity(new Intent(HomeActivity.this, CompetitionsActivity_new.class));
                        break;
                    case R.drawable.ic_dd_home_nav_time_table:
                        mDDPref.sSetTimeTablealert(mDDPref.sGetChildId(), "0");
                        timetable = 0;
                        startActivity(new Intent(HomeActivity.this, TimeTableActivity.class));
                        break;
                    case R.drawable.ic_dd_home_nav_clubs:
                        mDDPref.sSetClubsalert(mDDPref.sGetChildId(), "0");
                        clubs = 0;
                        startActivity(new Intent(HomeActivity.this, ClubsActvity.class));
                        break;
                    case R.drawable.ic_dd_home_nav_photos:
                        mDDPref.sSetPhotoalert(mDDPref.sGetChildId(), "0");
                        photos = 0;
                        startActivity(new Intent(HomeActivity.this, PhotosActivity.class));
                        break;
                    case R.drawable.ic_dd_home_nav_documents:
                        mDDPref.sSetDocumentalert(mDDPref.sGetChildId(), "0");
                        documents = 0;
                        startActivity(new Intent(HomeActivity.this, DocumentsActivity.class));
                        break;
                    // The enabled Fees icon opens the fee screen only while the flag is still set.
                    case R.drawable.ic_dd_nav_fees:
                        if (isFeeModuleActivated) {
                            startActivity(new Intent(HomeActivity.this, FeeModuleActivity.class));
                            Log.e("Executed", "true");
                        }

                        break;
                    case R.drawable.ic_dd_home_nav_extras:
                        mDDPref.sSetExtrasalert(mDDPref.sGetChildId(), "0");
                        extras = 0;
                        startActivity(new Intent(HomeActivity.this, ExtrasScreen.class));
                        break;
                    case R.drawable.ic_dd_home_nav_contacts:
                        contact = 0;
                        mDDPref.sSetContactalert(mDDPref.sGetChildId(), "0");
                        startActivity(new Intent(HomeActivity.this, ContactsActivity.class));
                        break;
                    // The disabled Fees icon only shows a toast and opens nothing.
                    case R.drawable.ic_dd_nav_fees_disabled:
                        if (!isFeeModuleActivated) {
                            Toast.makeText(HomeActivity.this, "Fee module has not been enabled for this school", Toast.LENGTH_SHORT).show();
                            Log.e("Executed", "true");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the app's auto start settings screen on devices that have one.
     */
    private void addAutoStartup() {

        // Points the intent at an auto-start settings screen for a few manufacturers named by
        // Build.MANUFACTURER; other devices get an intent with no component.
        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                Log.e("Oppo", "yes");
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            // The screen is started only when the package manager resolves at least one activity
            // for the intent, so a device without that package gets no launch; any exception is
            // only logged.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }

    /**
     * Requests the show report status for the current child.
     */
    private void getShowreportStatus() {


        Log.e("ServiceForRfidStatus", "ServiceForRfidStatus");
        // Does nothing without a network. Otherwise it shows the progress dialog and posts
        // schoolId, today's date, class and section; MyAsyncTask answers through processFinish
        // with the key "showReportStatus".
        if (mNetworkStatus.isNetworkAvailable()) {

            jsonShowReportStatus = new JSONObject();
            try {
                mDialog.show();
                // The date is formatted as year-month-day in the device's default time zone.
                String date = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault()).format(new Date());
                Log.e("schoolId", mChild.getSchoolId());
                Log.e("class", mChild.getChildClass());
                Log.e("section", mChild.getChildSection());
                Log.e("Date", date);
                jsonShowReportStatus.put("schoolId", mChild.getSchoolId());
                jsonShowReportStatus.put("date", date);
                jsonShowReportStatus.put("class", mChild.getChildClass());
                jsonShowReportStatus.put("section", mChild.getChildSection());
                // The key passed here is the one processFinish checks before it dismisses the
                // dialog.
                MyAsyncTask myAsyncTask = new MyAsyncTask(HomeActivity.this, jsonShowReportStatus, StaticUtils.SHOW_REPORT_URL, "showReportStatus");
                myAsyncTask.execute();

            } catch (JSONException e) {

                e.printStackTrace();
            }


        }

    }

    /**
     * Clicking Listener to Drawer Menu layout
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the list of child entries inside the drawer.
            case R.id.xRelLayChild:
                if (nav_child_item.getVisibility() == View.GONE)
                    nav_child_item.setVisibility(View.VISIBLE);
                else
                    nav_child_item.setVisibility(View.GONE);
                break;
            case R.id.xRelLayHome:
                // Home just closes the drawer, since this activity is already the home screen.
                if (mDrawer.isDrawerOpen(GravityCompat.START))
                    mDrawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.xRelLaySettings:
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                break;
            case R.id.xRelLayLogout:
                // Confirmation dialog for logout; it cannot be dismissed from outside, so only its
                // two buttons close or act on it.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.popup_logout_option);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // set the custom dialog components - text and buttons
                TextView txtMessage = (TextView) dialog.findViewById(R.id.xTvmessage);
                TextView txtOK = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

                /**
                 * Ok click Listener to Dialog.
                 */
                txtOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // logout needs a network; with one it posts the logout and clears the
                        // session only on a "501" response.
                        logout();

                    }
                });

                /**
                 * Cancel click Listener to Dialog
                 */
                txtCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // The drawer is closed after the dialog is shown, so the dialog is what stays on
                // screen.
                if (mDrawer.isDrawerOpen(GravityCompat.START))
                    mDrawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.xRelLayMenu:
                if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else {
                    mDrawer.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.xRelRayHomeSwitch:
                // Reads swiDirect again at click time, so a preference changed elsewhere since
                // onResume is honoured.
                SharedPreferences sharedPreferences = getSharedPreferences("SwichingDirect", Context.MODE_PRIVATE);
                swiDirect = sharedPreferences.getString("swiDirect", "");

                if (swiDirect.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(HomeActivity.this, Admin_Home.class);
                    intent.putExtra("switch", "1");
                    startActivity(intent);
                }

                break;
            case R.id.xRelSwitch:

                // This row toggles the drawer and, in the same click, starts an admin screen.
                if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);

                } else {
                    mDrawer.openDrawer(GravityCompat.START);

                }


                SharedPreferences sharedPreferences1 = getSharedPreferences("SwichingDirect", Context.MODE_PRIVATE);
                swiDirect = sharedPreferences1.getString("swiDirect", "");

                // With swiDirect "1" the user goes straight to Admin_Home; otherwise AdminLogin
                // opens with switch "1" and changesBack "0".
                if (swiDirect.equalsIgnoreCase("1")) {


                Intent intent = new Intent(HomeActivity.this, Admin_Home.class);
                intent.putExtra("switch", "1");
                startActivity(intent);

            }else {
                    Intent intent = new Intent(HomeActivity.this, AdminLogin.class);
                    intent.putExtra("switch", "1");
                    intent.putExtra("changesBack", "0");
                    startActivity(intent);
                }
                break;
        }
    }

    private void clearPref() {
        // Clears the login flag, the selected child and the show-report status. It then empties
        // the PREFS file, opens LoginScreen and finishes this activity, so Back does not return
        // here.
        mDDPref.sSetLoginstatus(false);
        mDDPref.sSetChildId("");
        mDDPref.sSetShowReportStatus("");
        // clear() and commit() on the shared editor remove every key in the PREFS file, including
        // any changes staged earlier on this editor.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(HomeActivity.this, LoginScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * @Logout from application
     */
    private void logout() {
        // Without a network a "NoNw" dialog with isTrue false is shown, so its left button does
        // not finish the activity; its right button does nothing for this case.
        if (mNetworkStatus.isNetworkAvailable()) {

            addJsonLogoutValues();

        } else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                    DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true,
                    false);

        }
    }

    /**
     * @Logout json Object
     */
    private void addJsonLogoutValues() {

        // Sends the parent id and the stored push token, then Logoutapp posts them and clears the
        // session on success.
        jsonObjLogout = new JSONObject();
        try {

            jsonObjLogout.put("parentId", mDDPref.sGetParentId());
            jsonObjLogout.put("deviceToken", mDDPref.sGetGCMToken());
            Logoutapp mLoginStatus = new Logoutapp();
            mLoginStatus.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the show report status request for the given school, class and section.
     */
    private void addJsonShowReportValues(String school_id, String childClass, String childSection) {

        // Body for GetShowReportStatus, built from the given school, class and section and today's
        // date; that task shows the shared progress dialog while it runs.
        jsonShowReportStatus = new JSONObject();
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date());
            // The log lines read mChild and not the parameters, so mChild must already be set when
            // this runs.
            Log.e("schoolId_IR", mChild.getSchoolId());
            Log.e("date_IR", date);
            Log.e("class_IR", mChild.getChildClass());
            Log.e("section_IR", mChild.getChildSection());
            jsonShowReportStatus.put("schoolId", school_id);
            jsonShowReportStatus.put("date", date);
            jsonShowReportStatus.put("class", childClass);
            jsonShowReportStatus.put("section", childSection);
            GetShowReportStatus mget = new GetShowReportStatus();
            mget.execute();
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows the selected child's school and refreshes the alert counts.
     *
     * @param child_details
     * @param pos
     * @throws IOException
     */
    private void selected_child(ChildDetails child_details, int pos) throws IOException {
        // Updates the header and stores the ids for the chosen child; pos must be its index in
        // mAllChilds, which is also its spinner position.
        mTvParentName.setText(mparent.getpName());
        mSchoolName.setText(child_details.getSchoolName().trim());
        mSchoolAddress.setText(child_details.getSchoolAddress());
        mGetimage(child_details.getSchoolImage(), mSchoolImg);
        // Passing false moves the spinner without animation.
        mSpinner_View_Child.setSelection(pos, false);
        mDDPref.sSetParentId(mparent.getpId());
        mDDPref.sSetChildId(child_details.getChildId());
        mDDPref.sSetSchoolId(child_details.getSchoolId());
        // Unlike child_view, this also stores the school name and address.
        mDDPref.sSetSchoolName(child_details.getSchoolName());
        mDDPref.sSetSchoolAddress(child_details.getSchoolAddress());
        Log.e("CHILD_SEC", child_details.getChildSection());

        // Badges are recomputed for the newly stored child id. Each of the nine set*Alert calls
        // after the notification count can call setUpGridView with the current mModuleList, which
        // can mean up to nine fee-status requests.
        setUnreadNotificationCount();
        setPhotosAlert();
        setClubsAlert();
        setCompetionsIntraAlert();
        setCompetionsInterAlert();
        setTimeTableAlert();
        setCalenderAlert();
        setDocumentsAlert();
        setExtrasAlert();
        setContactAlert();

        // Today's show-report status is requested for the newly selected child.
        addJsonShowReportValues(child_details.getSchoolId(), child_details.getChildClass(), child_details.getChildSection());
        // Runs last: it clears mModuleList and its response rebuilds the grid from the new
        // school's modules.
        getAvailableModulesForSchool();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the chosen name back to a child by name, ignoring case; if two children share a
        // name both are selected in turn and the last one wins.
        String choose = parent.getItemAtPosition(position).toString();
        // The view at index 0 is the spinner's displayed item; its text is made white.
        TextView selectedText = (TextView) parent.getChildAt(0);
        if (selectedText != null) {
            selectedText.setTextColor(Color.WHITE);
        }
        for (int i = 0; i < mAllChilds.size(); i++) {
            if (choose.equalsIgnoreCase(mAllChilds.get(i).getChildName())) {
                try {
                    selected_child(mAllChilds.get(i), i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds a drawer entry for a child.
     *
     * @param txt child name
     * @param viewId view id
     * @return the entry layout
     */
    private RelativeLayout add_nav_childs(String txt, int viewId) {
        // Builds one drawer row. The caller's index + 1 becomes the id of both the row and its
        // text, and the child's name becomes the row's tag, which btnClickListener reads.
        RelativeLayout relayout = new RelativeLayout(HomeActivity.this);
        // Row height comes from the nav_item_vw_ht dimension; width fills the drawer.
        int dimen = (int) getResources().getDimension(R.dimen.nav_item_vw_ht);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dimen);
        relayout.setLayoutParams(rlp);
        relayout.setId(viewId);
        relayout.setTag(txt);
        relayout.setOnClickListener(btnClickListener);
        relayout.setGravity(Gravity.CENTER);
        TvRobortoMedium textView = new TvRobortoMedium(HomeActivity.this);
        textView.setId(viewId);
        textView.setTextColor(getResources().getColor(R.color.app_black_87));
        textView.setTextSize(14);
        ViewGroup.LayoutParams textlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textlp);
        textView.setText(txt);
        relayout.addView(textView);
        return relayout;
    }

    /**
     * Selects the child whose drawer entry was tapped.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Log.e("btnClickListener", "" + v.getTag());
            for (int i = 0; i < mAllChilds.size(); i++) {
                if (v.getTag().toString().equalsIgnoreCase(mAllChilds.get(i).getChildName())) {
                    try {
                        selected_child(mAllChilds.get(i), i);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mDrawer.isDrawerOpen(GravityCompat.START))
                mDrawer.closeDrawer(GravityCompat.START);
        }
    };

    /**
     * Button listener to dialog
     *
     * @param dialogType
     * @param tag
     * @param isTrue
     */
    @Override
    public void onDialogLeftBtnClicked(int dialogType, String tag, boolean isTrue) {
        // Only the no-network dialog shown with isTrue set, the one from mgetAllChildData, closes
        // the activity; the logout one passes false.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw") && isTrue) {
            finish();
        }
    }

    /**
     * Button listener to dialog
     *
     * @param dialogType
     * @param tag
     * @param isTrue
     */
    @Override
    public void onDialogRightBtnClicked(int dialogType, String tag, boolean isTrue) {
        // The right button of that same no-network dialog opens the system Settings screen.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw") && isTrue) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("Storage")) {
        }

    }

    /**
     * Shows a dialog that logs the user out when the login status is "0".
     *
     * @param loginStatus login status
     */
    private void mLogOutApp(final String loginStatus) {
        // Only a loginStatus of exactly "0", ignoring case, shows the dialog; any other value
        // leaves the user signed in.
        if (loginStatus.equalsIgnoreCase("0")) {

            final Dialog mdialog = new Dialog(HomeActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            mdialog.setContentView(R.layout.logoutdialog);

            // layout components
            TextView xTvLogoutSubject = (TextView) mdialog.findViewById(R.id.xTvLogoutSubject);
            TextView xTvLogoutHeading = (TextView) mdialog.findViewById(R.id.xTvLogoutHeading);
            TextView xTvLogin = (TextView) mdialog.findViewById(R.id.xTvLogin);

            xTvLogoutSubject.setText(getString(R.string.app_name));
            xTvLogoutHeading.setText(getString(R.string.home_logout_subject));

            // The dialog cannot be cancelled, so its single button, which calls clearPref, is the
            // only way out.
            mdialog.show();
            mdialog.setCancelable(false);

            Window window = mdialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            xTvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mdialog.dismiss();

                    clearPref();
                }
            });

        }

    }

    /**
     * Sums the general, class and personal notification counts and shows the total.
     */
    private void setUnreadNotificationCount() {
        // Each stored count must be an integer string: parseInt throws NumberFormatException
        // otherwise, and this method does not catch it. Example: general "2", class "1" and
        // personal "0" give a badge of 3.
        int generalCount = Integer.parseInt(mDDPref.sGeneralCountNotif(mDDPref.sGetChildId()));
        int classCount = Integer.parseInt(mDDPref.sClassCountNotif(mDDPref.sGetChildId()));
        int personalCount = Integer.parseInt(mDDPref.sPersonalCountNotif(mDDPref.sGetChildId()));
        int totalCount = generalCount + classCount + personalCount;
        String totalCounts = String.valueOf(totalCount);
        Log.e("totalsCounts", "" + totalCounts);
        // On devices whose manufacturer string differs from the one tested here, any positive
        // total also removes the launcher icon badge through ShortcutBadger; its errors are only
        // logged.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (totalCount > 0) {
                try {
                    ShortcutBadger.removeCount(HomeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!totalCounts.isEmpty()) {
            int value = Integer.parseInt(totalCounts);
            // A total of 0 hides the badge view; any other total shows the number.
            if (value == 0) {
                mTvnotifyCount.setVisibility(View.GONE);

            } else {
                mTvnotifyCount.setVisibility(View.VISIBLE);
                mTvnotifyCount.setText(String.valueOf(value));
            }
        } else {
            mTvnotifyCount.setVisibility(View.GONE);
        }
    }

    /**
     * cal count alerts.  time Table count
     */
    private void setTimeTableAlert() {
        // An empty stored value leaves the field as it was. Otherwise the count is parsed, stored
        // and the grid rebuilt; both branches below do the same, so 0 and non-zero counts are
        // handled alike.
        String total_count = mDDPref.sGetTimeTableAlert(mDDPref.sGetChildId());
        Log.e("child", "" + mDDPref.sGetChildId());
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                timetable = valueCount;
                setUpGridView(mModuleList);
            } else {
                timetable = valueCount;
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * cal count alerts.  calender count
     */
    private void setCalenderAlert() {
        // Same pattern as the time table: non-empty stored text is parsed into calender and the
        // grid rebuilt.
        String total_count = mDDPref.sGetCalenderAlert(mDDPref.sGetChildId());
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                calender = valueCount;
                Log.e("cxalender", "" + calender);

                setUpGridView(mModuleList);
            } else {
                calender = valueCount;
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * cal count alerts.  competitions Intra count
     */
    private void setCompetionsIntraAlert() {
        // Adds the stored inter and intra alerts and assigns the sum to competitionsIntra.
        // Example: inter "1" and intra "2" give 3. Both stored values must be integer strings;
        // there is no empty check here, so an empty one throws NumberFormatException.
        int compettionsInter = Integer.parseInt(mDDPref.sGetCompInterAlert(mDDPref.sGetChildId()));
        int compettionsIntraTOT = compettionsInter + Integer.parseInt(mDDPref.sGetCompIntraAlert(mDDPref.sGetChildId()));

        Log.e("totalsCounts", "" + compettionsIntraTOT);
        // All three branches store the sum and rebuild the grid, so the value does not change what
        // happens.
        if (compettionsIntraTOT == 0) {
            competitionsIntra = compettionsIntraTOT;
            setUpGridView(mModuleList);
        } else if (compettionsIntraTOT >= 2) {
            competitionsIntra = compettionsIntraTOT;
            setUpGridView(mModuleList);
        } else {
            competitionsIntra = compettionsIntraTOT;
            setUpGridView(mModuleList);
        }
    }

    /**
     * cal count alerts.  competitions Inter count
     */
    private void setCompetionsInterAlert() {
        // Computes the same inter plus intra sum as the method above and stores it in
        // competitionsInter.
        int compettionsInter = Integer.parseInt(mDDPref.sGetCompInterAlert(mDDPref.sGetChildId()));
        int compettionsInterTOT = compettionsInter + Integer.parseInt(mDDPref.sGetCompIntraAlert(mDDPref.sGetChildId()));
        Log.e("totalsCounts", "" + compettionsInterTOT);
        if (compettionsInterTOT == 0) {
            competitionsInter = compettionsInterTOT;
            setUpGridView(mModuleList);
        } else if (compettionsInterTOT == 2) {
            competitionsInter = compettionsInterTOT;
            setUpGridView(mModuleList);
        } else {
            competitionsInter = compettionsInterTOT;
            setUpGridView(mModuleList);
        }
    }

    /**
     * cal count alerts.  Contact count
     */
    private void setContactAlert() {
        // Contacts badge: a non-empty stored value is parsed into contact and the grid rebuilt.
        String total_count = mDDPref.sGetContactAlert(mDDPref.sGetChildId());
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                contact = valueCount;
                Log.e("contact", "" + contact);

                setUpGridView(mModuleList);
            } else {
                contact = valueCount;
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * cal count alerts.  Extras count
     */
    private void setExtrasAlert() {
        // Extras badge: a non-empty stored value is parsed into extras and the grid rebuilt.
        String total_count = mDDPref.sGetExtrasAlert(mDDPref.sGetChildId());
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                extras = valueCount;
                setUpGridView(mModuleList);
            } else {
                extras = valueCount;
                Log.e("count_photos2", "" + valueCount);
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * cal count alerts.  Photo count
     */
    private void setPhotosAlert() {
        // Photo badge: the stored value is read twice, once for the check and once for logging; a
        // non-empty value is parsed into photos and the grid rebuilt.
        String total_count = mDDPref.sGetPhotoAlert(mDDPref.sGetChildId());
        String total_photos = mDDPref.sGetPhotoAlert(mDDPref.sGetChildId());
        Log.e("photo 2 alert", "" + total_photos);
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                photos = valueCount;
                Log.e("count_photos1", "" + valueCount);
                setUpGridView(mModuleList);
            } else {
                photos = valueCount;
                Log.e("count_photos2", "" + valueCount);
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * cal count alerts.  Document count
     */
    private void setDocumentsAlert() {
        // Documents badge: a non-empty stored value is parsed into documents and the grid rebuilt.
        String total_docs = mDDPref.sGetDocumentAlert(mDDPref.sGetChildId());
        if (!total_docs.isEmpty()) {
            int mDocsCount = Integer.parseInt(total_docs);
            if (mDocsCount == 0) {
                documents = mDocsCount;
                Log.e("count_photos1", "" + mDocsCount);
                setUpGridView(mModuleList);
            } else {
                documents = mDocsCount;
                Log.e("count_photos2", "" + mDocsCount);
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    /**
     * Destroying the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A single unregister removes the receiver from all eleven actions it was registered for
        // in initWidgets.
        if (mBroadCstRcvr != null)
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(mBroadCstRcvr);
    }

    /**
     * Closes the drawer if it is open, otherwise goes back.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second Back leaves the activity.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Parent Details
    private void mGetParentDetails() {
        // The session JSON must contain a parentDetail object with parentId, parentName,
        // parentContact and parentEmail. Bad JSON or a missing key is swallowed, leaving mparent
        // with only the fields set before the failure.
        String mSession = mDDPref.sGetChildObj();
        mparent = new ParentDetails();
        try {
            JSONObject obj = new JSONObject(mSession);
            JSONObject parentDetail = obj.getJSONObject("parentDetail");

            String parentId = parentDetail.getString("parentId");
            String parentName = parentDetail.getString("parentName");
            String parentContact = parentDetail.getString("parentContact");
            String parentEmail = parentDetail.getString("parentEmail");

            mparent.setpId(parentId);
            mparent.setpName(parentName);
            mparent.setpContact(parentContact);
            mparent.setpEmail(parentEmail);

            // Also copies the parent id and name into the mVerificarion preferences under
            // parrentId and parrentName.
            SharedPreferences.Editor edit = getSharedPreferences("mVerificarion", Context.MODE_PRIVATE).edit();
            edit.putString("parrentId", parentId);
            edit.putString("parrentName", parentName);
            edit.commit();


        } catch (Exception e) {

        }
    }

    /**
     * Parses the child list and shows the selected child.
     *
     * @throws IOException
     */
    private void mGetChildDetails(JSONArray jarr) throws IOException {
        // Appends each parsed child to mAllChilds and counts them in total. If any entry lacks a
        // key, the catch stops parsing and total stays below the array length; for example, a
        // failure on the second of three entries leaves total at 1, and no child is then selected.
        int total = 0;
        try {

            for (int i = 0; i < jarr.length(); i++) {
                // A new ChildDetails per entry, so mChild ends up as the last parsed child.
                mChild = new ChildDetails();

                JSONObject childObj = jarr.getJSONObject(i);
                String childId = childObj.getString("childId");
                String childName = childObj.getString("childName");
                String childParentName = childObj.getString("childParentName");
                String childLastName = childObj.getString("childLastName");
                String childClass = childObj.getString("childClass");
                String childSection = childObj.getString("childSection");
                String childContact1 = childObj.getString("childContact1");
                String childContact2 = childObj.getString("childContact2");
                String childEmail = childObj.getString("childEmail");
                String childBirthDate = childObj.getString("childBirthDate");
                String childAddress = childObj.getString("childAddress");
                String childAdmissionYear = childObj.getString("childAdmissionYear");
                String schoolId = childObj.getString("schoolId");
                String schoolName = childObj.getString("schoolName");
                String schoolImage = childObj.getString("schoolImage");
                String schoolAddress = childObj.getString("schoolAddress");
                String schoolContact = childObj.getString("schoolContact");

                Log.d("child data", childId + childName + childParentName + childLastName + childClass +
                        childSection + childContact1 + childContact2);

                Log.d("child email", childEmail + childBirthDate + childAddress + childAdmissionYear +
                        schoolId + schoolName + schoolImage + schoolAddress + schoolContact);

                mChild.setChildId(childObj.getString("childId"));
                mChild.setChildName(childObj.getString("childName"));
                mChild.setChildParentName(childObj.getString("childParentName"));
                mChild.setChildLastName(childObj.getString("childLastName"));
                mChild.setChildClass(childObj.getString("childClass"));
                mChild.setChildSection(childObj.getString("childSection"));
                mChild.setChildContact1(childObj.getString("childContact1"));
                mChild.setChildContact2(childObj.getString("childContact2"));
                mChild.setChildEmail(childObj.getString("childEmail"));
                mChild.setChildBirthDate(childObj.getString("childBirthDate"));
                mChild.setChildAddress(childObj.getString("childAddress"));
                mChild.setChildAdmissionYear(childObj.getString("childAdmissionYear"));

                mChild.setSchoolId(childObj.getString("schoolId"));
                mChild.setSchoolName(childObj.getString("schoolName"));
                mChild.setSchoolImage(childObj.getString("schoolImage"));
                mChild.setSchoolAddress(childObj.getString("schoolAddress"));
                mChild.setSchoolContact(childObj.getString("schoolContact"));


                mAllChilds.add(mChild);

                total = total + 1;
            }


            // Badges are refreshed here with the child id still stored from before, since no child
            // has been selected yet in this method.
            setUnreadNotificationCount();
            setPhotosAlert();
            setClubsAlert();
            setCompetionsIntraAlert();
            setCompetionsInterAlert();
            setTimeTableAlert();
            setCalenderAlert();
            setDocumentsAlert();
            setExtrasAlert();
            setContactAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selection runs only when every entry parsed.
        if (total == jarr.length()) {
            // Without a student_id extra the first child is shown through child_view and the
            // drawer rows are rebuilt; with one, the matching child is shown through both
            // child_view and selected_child.
            if (mAllChilds.size() != 0&&studnt==null) {
                Log.d("home1",""+studnt);

                mChild = mAllChilds.get(0);
                try {
                    child_view(mChild);
                    LinearLayout lnLayParent = (LinearLayout) findViewById(R.id.xlinLayChilds);
                    lnLayParent.removeAllViews();
                    for (int i = 0; i < mAllChilds.size(); i++) {
                        lnLayParent.addView(add_nav_childs(mAllChilds.get(i).getChildName(), i + 1));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                Log.d("home2",""+studnt);
                for (int i = 0; i < mAllChilds.size(); i++) {
                    // If no child id matches the extra, nothing is selected and the drawer rows
                    // are not built.
                    if (mAllChilds.get(i).getChildId().equalsIgnoreCase(studnt)) {
                        mChild = mAllChilds.get(i);
                        try {
                            child_view(mChild);
                            selected_child(mChild, i);
                            LinearLayout lnLayParent = (LinearLayout) findViewById(R.id.xlinLayChilds);
                            lnLayParent.removeAllViews();
                            for (int j = 0; j < mAllChilds.size(); j++) {
                                lnLayParent.addView(add_nav_childs(mAllChilds.get(j).getChildName(), j + 1));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

    }


    /**
     * <p>Class to get the device token status</p>
     */
    private class DeviceTokenGenerationCheck extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The body is sent as a ContentValues with one "json" entry, passed on as its
                // string form.
                ContentValues cv = new ContentValues();
                cv.put("json", String.valueOf(jsonObjectCheckToken));
                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.UdateDeviceTokenCheck, String.valueOf(cv));
                Log.e("UdateDeviceToken", "" + myres);
                Log.e("UdateDeviceToken", StaticUtils.UdateDeviceTokenCheck + cv);
                return myres;

            } catch (Exception e) {

                e.printStackTrace();
            }
            // Any exception yields "ERROR", which fails JSON parsing in onPostExecute; that
            // JSONException is logged and nothing more happens.
            return "ERROR";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("errorCode");
                // An errorCode of "empty", ignoring case, starts push registration and token
                // upload; any other code only logs.
                if (msg.equalsIgnoreCase("empty")) {
                    CallingWebservice();
                } else {
                    Log.e("SuccesfullyGenerated", "Generated");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * <p>Class to generate device token</p>
     */
    private class DeviceTokenGeneration extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentValues cv = new ContentValues();
                // Posts the body built by addJsonValueForDeviceToken; the field must be set before
                // execute().
                cv.put("json", String.valueOf(jsonObjToken));
                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.UdateDeviceToken, String.valueOf(cv));
                Log.e("UdateDeviceToken", "" + myres);
                Log.e("UdateDeviceToken", StaticUtils.UdateDeviceToken + cv);
                return myres;

            } catch (Exception e) {

                e.printStackTrace();
            }
            return "ERROR";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("errorCode");
                // An errorCode of "500" starts CallingWebservice again, which registers and
                // uploads once more; each further "500" repeats that cycle.
                if (msg.equalsIgnoreCase("500")) {
                    CallingWebservice();
                } else {
                    Log.e("SuccesfullyGenerated", "Generated");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>Class to exceute the Service to get the show report and Rfid Status</p>
     */
    private class GetShowReportStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared dialog is shown before the request and dismissed in onPostExecute.
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentValues cv = new ContentValues();
                cv.put("json", String.valueOf(jsonShowReportStatus));
                Log.e("Report status", cv.toString());

                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.SHOW_REPORT_URL, String.valueOf(cv));

                Log.e("GetShowReportRES", "" + myres);

                return myres;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "Error" fallback is not null, so it goes through the parse branch below, and the
            // exception there is caught; the "Server not found" dialog appears only for a null
            // result.
            return "Error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mDialog.dismiss();
            Log.e("GetShowReportStatus", "" + s);

            if (s != null) {
                Log.e("GetShowReportStatus12", "" + s);
                try {
                    Log.e("GetShowReportStatus123", "" + s);
                    JSONObject obj = new JSONObject(s);
                    Log.e("REPORTflag", String.valueOf(obj));
                    String msg = obj.getString("msg");
                    String flg = obj.getString("success");

                    Log.e("MSG FLAG", msg + " " + flg);
                    // Flags are written only when success is "true" and msg is "success".
                    if (flg.equals("true") && msg.equals("success")) {
                        Log.e("REPORTmsg", msg);
                        JSONObject showReportData = obj.getJSONObject("showReportData");
                        Log.e("showReportData", String.valueOf(showReportData));
                        String rfidStatus = obj.getString("rfidStatus");
                        Log.e("rfidStatus", rfidStatus);
                        String reportStatus = showReportData.getString("status");
                        Log.e("REPORTstatus", reportStatus);

                        // showReport becomes "true" only for a status of "1"; any other status
                        // stores "false".
                        if (reportStatus.equals("1")) {
                            Log.e("ShowREPORT", "1");
                            editor.putString("showReport", "true");
                            editor.commit();
                        } else {

                            editor.putString("showReport", "false");
                            editor.commit();
                        }
                        // rfidStatus is written only for exactly "true" or "false"; any other
                        // value keeps the previously stored flag.
                        if (rfidStatus.equals("true")) {
                            editor.putString("rfidStatus", "true");
                        } else if (rfidStatus.equals("false")) {
                            editor.putString("rfidStatus", "false");
                        }
                        editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                        "Server not found", null, null, "OK", "RB", false, false);
            }

        }
    }


    /**
     * <p>Class to fetch the updated child details</p>
     */
    private class callingChildWebservice extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentValues cv = new ContentValues();
                // Posts the parentId body built by updatechildDetails.
                cv.put("json", String.valueOf(jsonObjAllChildData));
                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.UPDATE_CHILD_DETAIL, String.valueOf(cv));
                Log.e("MchildStatus", "" + myres);
                Log.e("MchildStatus", StaticUtils.UPDATE_CHILD_DETAIL + cv);
                return myres;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "ERROR";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            mDialog.dismiss();
            try {

                // The "ERROR" fallback is not empty, so it reaches the JSON parse and the
                // exception is only logged, with no dialog.
                if (!TextUtils.isEmpty(s)) {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.getString("msg");
                    String errorFlag = obj.getString("errorFlg");

                    // Only errorFlg "501" parses the parentDetail array into children; any other
                    // flag shows the server's msg in a dialog.
                    if (errorFlag.equalsIgnoreCase("501")) {
                        JSONArray array = obj.getJSONArray("parentDetail");
                        if (array.length() > 0) {
                            mGetChildDetails(array);
                        } else {
                            // An empty child array shows a dialog with only the title filled in.
                            CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common("Dgdiary", "", "", "", "", "", false, false);
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                                msg, null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                            "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>Class to check the login status and the notice counts</p>
     */
    private class LoginStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentValues cv = new ContentValues();
                cv.put("json", String.valueOf(jsonObjLoginStatus));
                Log.e("Login_STATUS", "" + cv);
                Log.e("Login__STATUS_URL", "" + StaticUtils.LOGIN_STATUS_URL);

                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.LOGIN_STATUS_URL, String.valueOf(cv));
                Log.e("Login_STATUS_RESPONSE", "" + myres);

                return myres;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("Login_STATUS_RES", "" + s);

            try {
                // Both a null result and the "Error" fallback lead to the "Server not found"
                // dialog.
                if (s != null && !s.equalsIgnoreCase("Error")) {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.getString("msg");
                    String errorFlag = obj.getString("errorFlg");
                    if (errorFlag.equalsIgnoreCase("501")) {
                        String loginStatus = obj.getString("loginStatus");
                        String lastSyncTime = obj.getString("lastSyncTime");
                        // optString returns "" when emailExists is missing, so only an explicit
                        // "false" shows the toast.
                        String emailExists = obj.optString("emailExists");

                        if (emailExists.equals("false"))
                            Toast.makeText(HomeActivity.this,"Please Update Your Profile And Provide Email",Toast.LENGTH_LONG).show();

                        SharedPreferences.Editor edit = HomeActivity.this.getSharedPreferences("TimeStore", Context.MODE_PRIVATE).edit();
                        // Saves the server's lastSyncTime; the next addJsonValues call sends it
                        // back.
                        edit.putString("dateTime", lastSyncTime);
                        edit.commit();

                        JSONArray jsonArray = obj.getJSONArray("noticeCount");
                        if (jsonArray.length() > 0) {
                            // Each entry overwrites childId and totalId, so only the last entry's
                            // values remain; the other counts are only logged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                childId = jsonObj.getString("childId");
                                String general = jsonObj.getString("general");
                                String childClass = jsonObj.getString("class");
                                String personal = jsonObj.getString("personal");
                                totalId = jsonObj.getString("total");

                                Log.d("Login", "two" + childId + general + childClass + personal + totalId);
                            }
                        }
                        Log.d("Login", msg + errorFlag + loginStatus + lastSyncTime);
                        // Runs only in the "501" branch; a loginStatus of "0" opens the
                        // forced-logout dialog.
                        mLogOutApp(loginStatus);

                    } else {
                        CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                                msg, null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                            "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * <p>Class to exceute the Service to get Logout Status from Server</p>
     */
    private class Logoutapp extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                ContentValues cv = new ContentValues();
                // Posts the parentId and device token body built by addJsonLogoutValues.
                cv.put("json", String.valueOf(jsonObjLogout));
                Log.e("Logout params", "" + cv);
                Log.e("Logout__STATUS_URL", "" + StaticUtils.LOGOUT_URL);

                DdiaryUrlconnection mycon = new DdiaryUrlconnection();
                String myres = mycon.mEstablishConnectionJSON(StaticUtils.LOGOUT_URL, String.valueOf(cv));
                Log.e("Logout_STATUS_RESPONSE", "" + myres);

                return myres;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mDialog.dismiss();
            Log.d("Logout_STATUS_RES", "" + s);

            try {
                if (s != null && !s.equalsIgnoreCase("Error")) {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.getString("msg");
                    String errorFlag = obj.getString("errorFlg");
                    // Only errorFlg "501" clears the session and returns to the login screen; any
                    // other flag shows msg and the user stays signed in.
                    if (errorFlag.equalsIgnoreCase("501")) {
                        Log.d("Login", msg + errorFlag);
                        clearPref();

                    } else {
                        CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                                msg, null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(HomeActivity.this, HomeActivity.this).sShowDialog_Common(getString(R.string.app_name),
                            "Server not found", null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * broadcast receiver to handle push Notification.
     */
    public class BroadCstRcvr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action refreshes only its own badge. The checks are separate ifs, so an action
            // string matching more than one of them, ignoring case, would run each matching
            // refresh.
            if (intent.getAction().equalsIgnoreCase("NOTIFICATION_RECEIVED")) {

                setUnreadNotificationCount();
            }
            if (intent.getAction().equalsIgnoreCase("PHOTO_ALERT")) {
                Log.e("photo ", "alert");
                setPhotosAlert();
            }
            if (intent.getAction().equalsIgnoreCase("CLUBS_ALERT")) {
                Log.e("clubs ", "alert");
                setClubsAlert();
            }
            if (intent.getAction().equalsIgnoreCase("competitionsInter_ALERT")) {
                Log.e("competitions ", "alert");
                setCompetionsInterAlert();
            }
            if (intent.getAction().equalsIgnoreCase("competitionsIntra_ALERT")) {
                Log.e("competitions ", "alert");
                setCompetionsIntraAlert();
            }
            if (intent.getAction().equalsIgnoreCase("DOCUMENTS_ALERT")) {
                Log.e("documents ", "alert");
                setDocumentsAlert();
            }
            if (intent.getAction().equalsIgnoreCase("EXTRAS_ALERT")) {
                Log.e("extras ", "alert");
                setExtrasAlert();
            }
            if (intent.getAction().equalsIgnoreCase("TIMETABLE_ALERT")) {
                Log.e("timeTable ", "alert");
                setTimeTableAlert();
            }
            if (intent.getAction().equalsIgnoreCase("CALENDER_ALERT")) {
                Log.e("calender ", "alert");
                setCalenderAlert();
            }
            if (intent.getAction().equalsIgnoreCase("CONTACT_ALERT")) {
                Log.e("contact ", "alert");
                setContactAlert();
            }
        }
    }

    private void setClubsAlert() {
        // Clubs badge: a non-empty stored value is parsed into clubs and the grid rebuilt.
        String total_count = mDDPref.sGetClubsAlert(mDDPref.sGetChildId());
        if (!total_count.isEmpty()) {
            int valueCount = Integer.parseInt(total_count);
            if (valueCount == 0) {
                clubs = valueCount;
                setUpGridView(mModuleList);
            } else {
                clubs = valueCount;
                setUpGridView(mModuleList);
            }
        } else {
            Log.e("count_photos3", "" + count_photos);
        }
    }

    private void showStoragePermissionImportanceDialog() {
        // Shown when read-storage access is refused; its button reports back with the "Storage"
        // tag.
        CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common("Permission Required", DDMessages.STORAGE_PERMISSION,
                DDMessages.STORAGE_PERMISSION_BODY, null, "OK", "Storage", false, true);
    }

    @Override
    public void processFinish(String output, String key) {
        Log.e("HomeActivity", output + " " + key);
        // Only a non-null output for the "showReportStatus" key dismisses the dialog; it then
        // stores "true" as the show-report status, whatever the output contains.
        if (output != null && key.equals("showReportStatus")) {
            mDialog.dismiss();
            Ddiarypreference pref = new Ddiarypreference(this);
            pref.sSetShowReportStatus(String.valueOf(true));
        }
    }

    @Override
    public void onPermissionRequest(String permission, boolean showPermissionImportance, int requestId) {
        // Both branches make the same request, so showPermissionImportance does not change what is
        // asked.
        if (showPermissionImportance) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestId);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionManager.PERMISSION_READ_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is handled the same as a
            // denial and shows the importance dialog.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionImportanceDialog();
            }
        }
    }

    /**
     * Callback for getFeeModuleStatus; setUpGridView installs a new implementation before each
     * request.
     */
    interface GetFeeModuleStatusListener {
        void onGettingFeeModuleStatus(String value);
    }

    /**
     * Callback for the modules response; onResume's implementation forwards the list to
     * setUpGridView.
     */
    interface GetDataFromApi {
        void onGettingData(List<String> moduleList);
    }

    private void getFeeModuleStatus() {
        try {
            // Uses the school id stored by the last child selection, so the selection must run
            // before this.
            mFeeModuleStatus.put("schoolId", mDDPref.sGetSchoolId());

            Log.e("PARAMS:", mFeeModuleStatus.toString());
            // The request JSON is appended as text after "json=" to the GET URL.
            StringRequest mReq = new StringRequest(Request.Method.GET, StaticUtils.GET_SCHOOL_PAYMENT_DETAILS + "json=" + mFeeModuleStatus.toString()
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing, so it also closes when parsing
                    // fails.
                    if (mDialog.isShowing()) mDialog.dismiss();
                    try {
                        JSONObject mobj = new JSONObject(response);
                        Log.e("PGateway", mobj.toString());
                        // msg "Success" passes the school's fee_module_status and "No Data Found"
                        // passes "0"; any other msg calls no listener, so the grid is not rebuilt.
                        if (mobj.getString("msg").equals("Success")) {

                            JSONObject paymentDetails = mobj.getJSONObject("paymentDetails");
                            // The listener is read at response time, so if setUpGridView ran again
                            // meanwhile, the newest listener handles this answer.
                            mModuleStatusListener.onGettingFeeModuleStatus(paymentDetails.getString("fee_module_status"));
                        } else if (mobj.getString("msg").equals("No Data Found")) {
                            mModuleStatusListener.onGettingFeeModuleStatus("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only dismisses the dialog; the grid keeps its current tiles.
                    if (mDialog.isShowing()) mDialog.dismiss();
                }
            });
            VolleySingleton.getInstance(this).addToRequestQueue(mReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAvailableModulesForSchool() {
        // Cleared before the request, so set*Alert calls made before the response rebuild the grid
        // from an empty list.
        mModuleList.clear();
        try {
            moduleparams.put("schoolId", mDDPref.sGetSchoolId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("module res:", moduleparams.toString());
        StringRequest mReq = new StringRequest(Request.Method.GET, StaticUtils.GET_SCHOOL_ENABLED_MODULES + "json=" + moduleparams.toString()
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("MODULE MANAGEMENT:", jObj.toString());
                    // Only a msg of exactly "Data Found." fills the list from modulehiddeninfo ids
                    // and hands it to getDataFromApi; other answers leave the list empty and the
                    // grid as it was.
                    if (!jObj.getString("msg").equals("Success") && jObj.getString("msg").equals("Data Found.")) {
                        JSONArray mArr = jObj.getJSONArray("modulehiddeninfo");
                        // Each entry's "id" is kept as a string; setUpGridView compares these
                        // strings with its module-id literals.
                        for (int i = 0; i < mArr.length(); i++) {
                            JSONObject mObj = mArr.getJSONObject(i);
                            mModuleList.add(mObj.getString("id"));
                        }
                        getDataFromApi.onGettingData(mModuleList);
                        Log.e("module list size:", String.valueOf(mArr.length()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception:", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            // Request errors are ignored; the grid stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(mReq);
    }

    /**
     * Maps the module id strings to tiles as listed below; unrecognised ids add nothing. Example:
     * ["5", "8", "16"] gives notifications, photos and Fees. A non-empty map then fetches the fee
     * status, and the listener marks the module active for any value other than "0" before
     * loadGridItems.
     */
    private void setUpGridView(List<String> moduleList) {
        mGridItems.clear();
        for (int i = 0; i < moduleList.size(); i++) {
            if (moduleList.get(i).equals("5"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_notificaton_title(), R.drawable.ic_dd_home_nav_notifications);
            if (moduleList.get(i).equals("12"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_calender_title(), R.drawable.ic_dd_home_nav_calendar);
            if (moduleList.get(i).equals("6"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_competitions_title(), R.drawable.ic_dd_home_nav_competitions);
            if (moduleList.get(i).equals("17"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_table_title(), R.drawable.ic_dd_home_nav_time_table);
            if (moduleList.get(i).equals("7"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_club_title(), R.drawable.ic_dd_home_nav_clubs);
            if (moduleList.get(i).equals("8"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_photos_title(), R.drawable.ic_dd_home_nav_photos);
            if (moduleList.get(i).equals("3"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_document_title(), R.drawable.ic_dd_home_nav_documents);
            if (moduleList.get(i).equals("9"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_contacts_title(), R.drawable.ic_dd_home_nav_contacts);
            if (moduleList.get(i).equals("15"))
                mGridItems.put(StaticUtils.mlang_menu.getHome_extras_title(), R.drawable.ic_dd_home_nav_extras);
            // Id "16" adds the Fees tile after first removing any entry keyed by the extras title
            // from getExtras_title.
            if (moduleList.get(i).equals("16")) {
                if (mGridItems.containsKey(StaticUtils.mlang_menu.getExtras_title()))
                    mGridItems.remove(StaticUtils.mlang_menu.getExtras_title());
                mGridItems.put("Fees", R.drawable.ic_dd_nav_fees);
            }
        }
        Log.e("Module list size:", String.valueOf(moduleList.size()));
        Log.e("grid item list", mGridItems.toString());
        // A non-empty map waits for the fee status before the grid is drawn; an empty map falls
        // back to a default set of nine tiles.
        if (mGridItems.size() > 0) {
            mModuleStatusListener = new GetFeeModuleStatusListener() {
                @Override
                public void onGettingFeeModuleStatus(String value) {
                    Log.e("Status11", value);
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                    if (value.equals("0"))
                        isFeeModuleActivated = false;
                    else
                        isFeeModuleActivated = true;
                    loadGridItems(mGridItems);
                }
            };
            // The dialog is dismissed by the listener or by the request's error handler.
            mDialog.show();
            getFeeModuleStatus();
        } else {
            try {
                // Default tiles used when no module ids are known; extras is not among them.
                mGridItems.put(StaticUtils.mlang_menu.getHome_notificaton_title(), R.drawable.ic_dd_home_nav_notifications);
                mGridItems.put(StaticUtils.mlang_menu.getHome_calender_title(), R.drawable.ic_dd_home_nav_calendar);
                mGridItems.put(StaticUtils.mlang_menu.getHome_competitions_title(), R.drawable.ic_dd_home_nav_competitions);
                mGridItems.put(StaticUtils.mlang_menu.getHome_table_title(), R.drawable.ic_dd_home_nav_time_table);
                mGridItems.put(StaticUtils.mlang_menu.getHome_club_title(), R.drawable.ic_dd_home_nav_clubs);
                mGridItems.put(StaticUtils.mlang_menu.getHome_photos_title(), R.drawable.ic_dd_home_nav_photos);
                mGridItems.put(StaticUtils.mlang_menu.getHome_document_title(), R.drawable.ic_dd_home_nav_documents);
                mGridItems.put("Fees", R.drawable.ic_dd_nav_fees);
                mGridItems.put(StaticUtils.mlang_menu.getHome_contacts_title(), R.drawable.ic_dd_home_nav_contacts);
                mModuleStatusListener = new GetFeeModuleStatusListener() {
                    @Override
                    public void onGettingFeeModuleStatus(String value) {
                        Log.e("Status", value);
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                        // Here only "1" activates and only "0" deactivates; any other value leaves
                        // the flag as it was. A "0" also stores the disabled icon, though
                        // loadGridItems picks the icon from the flag anyway.
                        if (value.equals("1"))
                            isFeeModuleActivated = true;
                        else if (value.equals("0")) {
                            isFeeModuleActivated = false;
                            mGridItems.put("Fees", R.drawable.ic_dd_nav_fees_disabled);
                        }
                        loadGridItems(mGridItems);
                    }
                };
                // The grid is drawn right away with the current flag, then drawn again when the
                // fee status arrives.
                mDialog.show();
                getFeeModuleStatus();
                loadGridItems(mGridItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
