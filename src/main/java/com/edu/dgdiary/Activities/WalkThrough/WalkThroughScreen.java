/*
 * Shows a three-page swipeable introduction and then walks the user through choosing a language
 * before opening the login screen. Tapping the skip label runs GetLanguageCode, which fills
 * StaticUtils.Language_codes and opens a ListDialog. The choice comes back through myListener,
 * which stores the language and runs GetMultiLingualMenu. That task saves the returned menu object
 * in preferences and hands it to Update_menu, which builds a LangMenu, publishes it in
 * StaticUtils.mlang_menu and starts LoginScreen. Both tasks share one progress dialog, and each
 * request step first checks connectivity, showing a "NoNw" dialog instead when offline.
 */
package com.edu.dgdiary.Activities.WalkThrough;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.LangMenu;
import com.edu.dgdiary.models.LanguagelistDetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.ListDialog;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkThroughScreen extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, OnCustomDialogsListener {
    /**
     * Created in onCreate and passed to the ListDialog built in GetLanguageCode.onPostExecute. The
     * dialog calls it back when the user picks a language.
     */
    public ListDialog.myOnClickListener myListener;
    ViewPager mVPWalkthrough;
    /**
     * Assigned only when the language list arrives, and dismissed from myListener after a choice.
     * A new dialog is created on each successful fetch.
     */
    ListDialog mlistdialog;
    private NetworkStatus mNetworkStatus;
    private TextView mTvSkip;
    /**
     * Shared by both background tasks. It is shown in onPreExecute and dismissed in onPostExecute.
     * Being non-cancelable, it stays up until the request returns.
     */
    private ProgressDialog mDialog;
    private CustomPagerAdapter mCustomPagerAdapter;
    /**
     * The image, title and body arrays are indexed by page position and must stay the same length.
     * getCount uses only mResources.length, so a shorter text array would throw in
     * instantiateItem.
     */
    private int[] mResources = {R.drawable.ic_help_screen_1, R.drawable.ic_help_screen_2,
            R.drawable.ic_help_screen_3};
    private int[] mTextname = {R.string.walk_through_help_screen_name1, R.string.walk_through_help_screen_name2,
            R.string.walk_through_help_screen_name3};
    private int[] mTextbody = {R.string.walk_through_help_screen_body1, R.string.walk_through_help_screen_body2,
            R.string.walk_through_help_screen_body3};
    private Ddiarylangpreference mDDlangPref;
    /**
     * Request body for the menu call. It is rebuilt on the UI thread in get_MultilingualMenu
     * before the task starts, then read in doInBackground.
     */
    private JSONObject jsonObjMultiLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through_screen);
        // The adapter must exist before mInItWidgets, which hands it to the pager with setAdapter.
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        mInItWidgets();
        // ListDialog passes the display name and the language code of the picked entry.
        myListener = new ListDialog.myOnClickListener() {
            @Override
            public void onButtonClick(String languageName, String mlang_code) {
                Log.d("walkthrough test", "lang code" + languageName + mlang_code);
                // The code is stored before get_MultilingualMenu runs, because that method reads
                // it back through sGetPreferedLanguage to build the request.
                mDDlangPref.sSetPreferedLanguage(mlang_code);
                mDDlangPref.sSetPreferedLanguageName(languageName);
                get_MultilingualMenu();
                // The list dialog is dismissed after the menu task has been started. The task runs
                // on even though its own dialog is closing.
                mlistdialog.dismiss();
            }
        };
    }

    /**
     * Binds the pager, indicator and skip label, and creates the helpers the later steps rely on:
     * network status, the progress dialog and the language preference store. mDDlangPref is only
     * read later, from the listener and the tasks.
     */
    private void mInItWidgets() {
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mVPWalkthrough = (ViewPager) findViewById(R.id.xVPWalkthrough);

        /* Animation of ViewPager scroll */
        mVPWalkthrough.setPageTransformer(true, new DepthPageTransformer());

        // Registering this activity lets onPageSelected swap the skip label text as pages change.
        mVPWalkthrough.addOnPageChangeListener(this);
        mVPWalkthrough.setAdapter(mCustomPagerAdapter);
        // The indicator is attached after setAdapter so it can read the pager's page count.
        indicator.setViewPager(mVPWalkthrough);
        mTvSkip = (TextView) findViewById(R.id.xTvSkip);
        mTvSkip.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        // With cancel disabled, the back key cannot hide the dialog while a request is in flight.
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Index 2 is the last of the three pages, where the label reads "next". Every other page shows
     * "skip". Either label runs the same onClick path.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            mTvSkip.setText(R.string.walk_through_screen_next);
        } else {
            mTvSkip.setText(R.string.walk_through_screen_skip);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each page by inflating layout_walk_through_items, loading that position's drawable
     * into the image, and setting the two text resources from the parallel arrays.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count comes from the image array, giving three pages.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root view as the page key, so a reference
            // comparison identifies the page. The cast expects that root to be a ScrollView.
            return view == ((ScrollView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below,
            // which PagerAdapter requires before returning the key.
            View itemView = mLayoutInflater.inflate(R.layout.layout_walk_through_items, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // Picasso loads the drawable asynchronously. The placeholder image is shown while
            // loading and also if loading fails.
            Picasso.with(mContext).load(mResources[position]).placeholder(R.drawable.img_dd_placeholder_image)
                    .error(R.drawable.img_dd_placeholder_image).into(imageView);
            TextView mname = (TextView) itemView.findViewById(R.id.WTtvname);
            TextView mbody = (TextView) itemView.findViewById(R.id.WTtvbody);
            mname.setText(mTextname[position]);
            mbody.setText(mTextbody[position]);

            // The same view is returned as the key object that isViewFromObject and destroyItem
            // later receive.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position, so the pager
            // does not accumulate page views.
            container.removeView((ScrollView) object);
        }
    }

    /**
     * Only the skip label is registered for clicks. A tap on any page starts the language fetch
     * rather than moving the pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xTvSkip:
                get_LanguageCode();
                break;
        }
    }

    /**
     * Sends the stored language code to the menu service. When offline, it shows the common dialog
     * tagged "NoNw" instead, whose buttons are handled in onDialogLeftBtnClicked and
     * onDialogRightBtnClicked.
     */
    public void get_MultilingualMenu() {
        if (mNetworkStatus.isNetworkAvailable()) {
            jsonObjMultiLang = new JSONObject();
            try {
                jsonObjMultiLang.put("lang", mDDlangPref.sGetPreferedLanguage());
                jsonObjMultiLang.put("deviceId", "");
                // The task starts only after both puts succeed. A JSONException skips the request
                // and leaves the user on this screen.
                new GetMultiLingualMenu().execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // "NO" is the left button and "YES" the right. The "NoNw" tag is what routes the
            // button clicks to the network handling below.
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    /**
     * Entry point from the skip label. It starts the language list request only when a network is
     * available, otherwise it shows the same "NoNw" dialog.
     */
    public void get_LanguageCode() {
        if (mNetworkStatus.isNetworkAvailable()) {
            new GetLanguageCode().execute();
        } else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int dialog_Type, String tag, boolean isCheckBoxStatus) {
        if (dialog_Type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw")) {
                if (isCheckBoxStatus) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialog_Type, String tag, boolean isCheckBoxStatus) {
        if (dialog_Type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw")) {
                Intent intentMobileInternet = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intentMobileInternet);
            }
        }
    }

    /**
     * POSTs the chosen language to MULTILINGUALCODE_URL and turns a successful reply into the
     * app-wide menu strings via Update_menu.
     */
    private class GetMultiLingualMenu extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // "Error" is the sentinel returned when the connection throws. onPostExecute treats it
            // and null as "Server not found".
            String url_respond = "Error";
            try {
                ContentValues contentValues = new ContentValues();
                // The JSON text is wrapped as the "json" entry of a ContentValues, and the
                // ContentValues' string form is what gets sent.
                contentValues.put("json", String.valueOf(jsonObjMultiLang));
                Log.e("MULTILANG_URL_REQUEST", "" + contentValues);
                Log.e("MULTILANG_REQUEST_URL", "" + StaticUtils.MULTILINGUALCODE_URL);
                url_respond = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.MULTILINGUALCODE_URL, String.valueOf(contentValues));

                Log.e("MULTILANG_URL_RESPONSE", "" + url_respond);
            } catch (Exception e) {
                /* Print Exception in Android Log Monitor */
                e.printStackTrace();
            }
            return url_respond;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);
            // Dismissed before parsing, so the progress dialog closes even if the reply cannot be
            // parsed.
            mDialog.dismiss();
            Log.e("MULTILANG_RES", "" + responseStr);
            try {
                // A missing or failed reply shows an OK dialog tagged "RB". Neither button handler
                // acts on that tag, so the user stays on the walkthrough.
                if (responseStr == null || responseStr.equalsIgnoreCase("Error")) {
                    CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                } else {
                    JSONObject mainJsonObject = new JSONObject(responseStr);
                    // msg, errorFlg and menuLang must all be present. A missing key throws
                    // JSONException, and the catch below silently ends processing.
                    String msg = mainJsonObject.getString("msg");
                    String errorFlg = mainJsonObject.getString("errorFlg");
                    mainJsonObject.getString("menuLang");
                    // Only errorFlg "501" proceeds to read "menu". Any other value shows the
                    // server's msg in an OK dialog.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        JSONObject mjsonPayload = mainJsonObject.getJSONObject("menu");
                        /*Save the Language Menu and use it when required*/
                        mDDlangPref.sSetLangMenu(mjsonPayload.toString());

                        if (mjsonPayload.length() > 0) {
                            // A non-empty menu is applied, which also moves the user on to the
                            // login screen.
                            Update_menu(mjsonPayload);
                        } else {
                            // With an empty menu nothing else happens: no navigation and no
                            // dialog.
                            Log.d("", "No data from server for get MULTILINGUALCODE_URL web service");
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    }
                }
            } catch (Exception e) {
                /* Print Exception in Android Log Monitor */
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the available languages from LANGUAGECODE_URL with a plain URL connection and shows
     * them in a ListDialog for the user to pick.
     */
    private class GetLanguageCode extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same "Error" sentinel as the menu task, kept when the URL or connection throws.
            String url_respond = "Error";
            try {
                URL mUrl = new URL(StaticUtils.LANGUAGECODE_URL);
                Log.d("Countrycode url:", "" + mUrl);
                Log.e("Countrycode_REQUEST_URL", "" + StaticUtils.LANGUAGECODE_URL);
                url_respond = new DdiaryUrlconnection().mEstablishConnection(mUrl);
                Log.e("Countrycode_RESPONSE", "" + url_respond);
            } catch (Exception e) {
                /* Print Exception in Android Log Monitor */
                e.printStackTrace();
            }
            return url_respond;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);
            mDialog.dismiss();
            Log.d("Countrycode_RES", "" + responseStr);
            try {
                if (responseStr == null || responseStr.equalsIgnoreCase("Error")) {
                    CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                } else {
                    JSONObject mainJsonObject = new JSONObject(responseStr);
                    String msg = mainJsonObject.getString("msg");
                    String errorFlg = mainJsonObject.getString("errorFlg");
                    if (errorFlg.equalsIgnoreCase("501")) {
                        // Each entry of newLang must carry langId, langName and langCode as
                        // strings.
                        JSONArray newLang = mainJsonObject.getJSONArray("newLang");
                        if (newLang.length() > 0) {
                            String mLang_id, mLang_name, mLang_code;
                            // The shared static list is cleared before refilling, so repeated taps
                            // replace the entries rather than appending duplicates. For example,
                            // two taps that each return three languages leave three entries, not
                            // six.
                            StaticUtils.Language_codes.clear();
                            for (int i = 0; i < newLang.length(); i++) {
                                JSONObject mjsonobj = newLang.getJSONObject(i);
                                mLang_id = mjsonobj.getString("langId");
                                mLang_name = mjsonobj.getString("langName");
                                mLang_code = mjsonobj.getString("langCode");
                                LanguagelistDetails mLanguagelistDetails = new LanguagelistDetails();
                                mLanguagelistDetails.setmLang_id(mLang_id);
                                mLanguagelistDetails.setmLang_name(mLang_name);
                                mLanguagelistDetails.setmLang_code(mLang_code);
                                // Entries are added in server order, which is the order ListDialog
                                // receives them.
                                StaticUtils.Language_codes.add(mLanguagelistDetails);
                            }
                            // The dialog gets the freshly filled list and myListener, whose
                            // onButtonClick continues the flow in this activity.
                            mlistdialog = new ListDialog(WalkThroughScreen.this, 0, StaticUtils.Language_codes, myListener, "2");
                            mlistdialog.show();
                        } else {
                            // An empty array shows no dialog, so the user stays on the walkthrough
                            // with nothing visible happening.
                            Log.d("", "Nodata from server for get language web service");
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    }
                }
            } catch (Exception e) {
                // If an entry lacks a key, getString throws partway through the loop.
                // Language_codes then keeps the entries read so far and no dialog is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each string from the menu object, looked up by numeric string keys, into the matching
     * LangMenu setter. It then publishes the result and opens LoginScreen. Every key read here
     * must be present; the first missing one throws JSONException, which leaves
     * StaticUtils.mlang_menu unchanged and keeps the user on this screen. Keys the code does not
     * read are ignored.
     */
    public void Update_menu(JSONObject jsonObject) {
        LangMenu langMenu = new LangMenu();
        try {
            /* Update language into static variables */
            langMenu.setWalk_title1(jsonObject.getString("1"));
            langMenu.setWalk_desc1(jsonObject.getString("2"));
            langMenu.setWalk_title2(jsonObject.getString("3"));
            langMenu.setWalk_desc2(jsonObject.getString("4"));
            langMenu.setWalk_title3(jsonObject.getString("5"));
            langMenu.setWalk_desc3(jsonObject.getString("6"));
            langMenu.setWalk_skip(jsonObject.getString("7"));
            langMenu.setWalk_next(jsonObject.getString("8"));
            langMenu.setWalk_done(jsonObject.getString("9"));
            langMenu.setLogin_title(jsonObject.getString("10"));
            langMenu.setLogin_mob_num(jsonObject.getString("11"));
            langMenu.setLogin_faculty(jsonObject.getString("12"));
            langMenu.setLogin_new_at_dgdiary(jsonObject.getString("14"));
            langMenu.setLogin_click_register(jsonObject.getString("13"));
            langMenu.setLogin_valid_mob_num_email(jsonObject.getString("15"));
            langMenu.setLogin_valid_num(jsonObject.getString("16"));
            langMenu.setLogin_valid_email(jsonObject.getString("17"));
            langMenu.setAdmin_login_user(jsonObject.getString("18"));
            langMenu.setAdmin_login_pass(jsonObject.getString("19"));
            langMenu.setAdmin_title(jsonObject.getString("20"));
            langMenu.setLogin_button_title(jsonObject.getString("21"));
            langMenu.setReg_parent_name(jsonObject.getString("22"));
            langMenu.setReg_email_id(jsonObject.getString("23"));
            langMenu.setReg_mob_num(jsonObject.getString("24"));
            langMenu.setReg_btn_title(jsonObject.getString("25"));
            langMenu.setVer_hint_otp(jsonObject.getString("26"));
            langMenu.setVer_continue(jsonObject.getString("27"));
            langMenu.setVer_screen_title(jsonObject.getString("28"));
            langMenu.setVer_enter_otp(jsonObject.getString("29"));
            langMenu.setVer_havenot_recieve(jsonObject.getString("30"));
            langMenu.setVer_we_just_sent(jsonObject.getString("31"));
            langMenu.setNav_home(jsonObject.getString("32"));
            langMenu.setNav_view_child(jsonObject.getString("33"));
            langMenu.setNav_settings(jsonObject.getString("34"));
            langMenu.setNav_logout(jsonObject.getString("35"));
            langMenu.setHome_notificaton_title(jsonObject.getString("36"));
            langMenu.setHome_calender_title(jsonObject.getString("37"));
            langMenu.setHome_competitions_title(jsonObject.getString("38"));
            langMenu.setHome_table_title(jsonObject.getString("39"));
            langMenu.setHome_club_title(jsonObject.getString("40"));
            langMenu.setHome_photos_title(jsonObject.getString("41"));
            langMenu.setHome_document_title(jsonObject.getString("42"));
            langMenu.setHome_extras_title(jsonObject.getString("43"));
            langMenu.setHome_contacts_title(jsonObject.getString("44"));
            langMenu.setCalender_events_month(jsonObject.getString("45"));
            langMenu.setCalender_holidays_year(jsonObject.getString("46"));
            langMenu.setCalender_no_holidays(jsonObject.getString("47"));
            langMenu.setCalender_no_events(jsonObject.getString("48"));
            langMenu.setComp_intra(jsonObject.getString("49"));
            langMenu.setComp_inter(jsonObject.getString("50"));
            langMenu.setComp_no_data(jsonObject.getString("51"));
            langMenu.setComp_about(jsonObject.getString("52"));
            langMenu.setComp_schedule(jsonObject.getString("53"));
            langMenu.setComp_contact_det(jsonObject.getString("54"));
            langMenu.setComp_venue(jsonObject.getString("55"));
            langMenu.setComp_map(jsonObject.getString("56"));
            langMenu.setTime_table_title(jsonObject.getString("57"));
            langMenu.setTime_table_no_data(jsonObject.getString("58"));
            langMenu.setClub_title(jsonObject.getString("59"));
            langMenu.setClub_no_data(jsonObject.getString("60"));
            langMenu.setPhotos_title(jsonObject.getString("61"));
            langMenu.setDownload_comnpleted(jsonObject.getString("62"));
            langMenu.setDocuments_title(jsonObject.getString("63"));
            langMenu.setDocuments_no_data(jsonObject.getString("64"));
            langMenu.setExtras_title(jsonObject.getString("65"));
            langMenu.setExtras_no_data(jsonObject.getString("66"));
            langMenu.setContacts_title(jsonObject.getString("67"));
            langMenu.setContacts_no_data(jsonObject.getString("68"));
            langMenu.setSettings_title(jsonObject.getString("69"));
            langMenu.setSettings_notif_on(jsonObject.getString("70"));
            langMenu.setSettings_notif_off(jsonObject.getString("71"));
            langMenu.setSettings_help(jsonObject.getString("72"));
            langMenu.setSettings_notification(jsonObject.getString("73"));
            langMenu.setPlease_select_gen_clas(jsonObject.getString("74"));
            langMenu.setSelect_class(jsonObject.getString("75"));
            langMenu.setGeneral_notification(jsonObject.getString("76"));
            langMenu.setFor_send_notif(jsonObject.getString("77"));
            langMenu.setClass_notifications(jsonObject.getString("78"));
            langMenu.setSections_notification(jsonObject.getString("79"));
            langMenu.setNotification_body(jsonObject.getString("80"));
            langMenu.setSend_notifications(jsonObject.getString("81"));
            langMenu.setSingle_student_title(jsonObject.getString("82"));
            langMenu.setAttendance_title(jsonObject.getString("83"));
            langMenu.setOk_global(jsonObject.getString("84"));
            langMenu.setCancel_global(jsonObject.getString("85"));
            langMenu.setSumbit_global(jsonObject.getString("86"));
            langMenu.setNotifications_sent(jsonObject.getString("87"));
            langMenu.setLogin_email_id(jsonObject.getString("88"));
            langMenu.setLogin_as(jsonObject.getString("89"));
            langMenu.setVer_resend_code(jsonObject.getString("90"));
            langMenu.setReg_title(jsonObject.getString("91"));
            langMenu.setReg_valid_mob_num(jsonObject.getString("92"));
            langMenu.setReg_valid_email(jsonObject.getString("93"));
            langMenu.setReg_valid_parent_name(jsonObject.getString("94"));
            langMenu.setAdmin_home_general_title(jsonObject.getString("95"));
            langMenu.setAdmin_home_class_title(jsonObject.getString("96"));
            langMenu.setAdmin_home_student_title(jsonObject.getString("97"));
            langMenu.setAdmin_gen_valid_notification(jsonObject.getString("98"));
            langMenu.setAdmin_gen_hint_notification(jsonObject.getString("99"));
            langMenu.setAdmin_gen_send_notification(jsonObject.getString("100"));
            langMenu.setAdmin_classes_valid_notification(jsonObject.getString("101"));
            langMenu.setAdmin_classes_hint_notification(jsonObject.getString("102"));
            langMenu.setAdmin_classes_send_notification(jsonObject.getString("103"));
            langMenu.setAdmin_classes_valid_section(jsonObject.getString("104"));
            langMenu.setAdmin_classes_valid_class(jsonObject.getString("105"));
            langMenu.setAdmin_student_valid_one_student(jsonObject.getString("106"));
            langMenu.setAdmin_student_next(jsonObject.getString("107"));
            langMenu.setAdmin_student_class(jsonObject.getString("109"));
            langMenu.setAdmin_student_section(jsonObject.getString("110"));
            langMenu.setAdmin_student_valid_section(jsonObject.getString("111"));
            langMenu.setAdmin_student_valid_class(jsonObject.getString("112"));
            langMenu.setAdmin_student_student_confirmation_title(jsonObject.getString("113"));
            langMenu.setAdmin_student_ok(jsonObject.getString("114"));
            langMenu.setAdmin_student_are_you_sure_send_notification(jsonObject.getString("115"));
            langMenu.setAdmin_student_hint_notification(jsonObject.getString("116"));
            langMenu.setAdmin_student_send_notification(jsonObject.getString("117"));
            langMenu.setAdmin_attend_class(jsonObject.getString("118"));
            langMenu.setAdmin_attend_section(jsonObject.getString("119"));
            langMenu.setAdmin_attend_valid_section(jsonObject.getString("120"));
            langMenu.setAdmin_attend_valid_class(jsonObject.getString("121"));
            langMenu.setAdmin_attend_submit(jsonObject.getString("122"));
            langMenu.setAdmin_attend_absent_student(jsonObject.getString("123"));
            langMenu.setAdmin_attend_are_you_sure_submit(jsonObject.getString("124"));
            langMenu.setAdmin_attend_ok(jsonObject.getString("125"));
            langMenu.setExtras_about(jsonObject.getString("126"));
            langMenu.setExtras_contact_det(jsonObject.getString("127"));
            langMenu.setExtras_venue(jsonObject.getString("128"));
            langMenu.setExtras_map(jsonObject.getString("129"));
            langMenu.setClub_about(jsonObject.getString("130"));
            langMenu.setClub_schedule(jsonObject.getString("131"));
            langMenu.setClub_contact_det(jsonObject.getString("132"));
            langMenu.setClub_venue(jsonObject.getString("133"));
            langMenu.setClub_map(jsonObject.getString("134"));
            langMenu.setSettings_select_language(jsonObject.getString("135"));
            langMenu.setGlobal_update_child_details(jsonObject.getString("137"));
            langMenu.setGlobal_are_you_sure_logout(jsonObject.getString("138"));
            langMenu.setGlobal_please_select(jsonObject.getString("139"));
            langMenu.setHome_notification_personal_title(jsonObject.getString("140"));
            langMenu.setNav_home_switch(jsonObject.getString("142"));
            langMenu.setAttendance_noSubjectforthisclass(jsonObject.getString("144"));
            langMenu.setGeneralUploadTv(jsonObject.getString("143"));
            langMenu.setUpdateEmailId(jsonObject.getString("145"));
            langMenu.setUpdate(jsonObject.getString("146"));

            // Published only after every key has been read, so other screens never see a partly
            // filled menu from this call.
            StaticUtils.mlang_menu = langMenu;

            /* Launch Login Screen */
            Intent newTask = new Intent(WalkThroughScreen.this, LoginScreen.class);
            startActivity(newTask);
            // Finishing removes the walkthrough from the back stack, so pressing back on the login
            // screen does not return here.
            finish();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unbind an imageView and release the bitmap if needed.
     */
    public void unloadBitmap(ImageView imageView) {
        // Setting a null bitmap replaces whatever the view was showing, and a null view is simply
        // ignored.
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Gives pages a depth effect while swiping. position is the page's offset from the centre: 0
     * is fully shown, -1 is one page width to the left and 1 is one page width to the right. Pages
     * leaving to the left slide normally. A page on the right stays in place, fading and
     * shrinking, while the current page slides off over it.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            // The page width is needed to cancel the pager's own horizontal slide in the (0,1]
            // branch.
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when
                // moving to the left page
                view.setAlpha(1);
                // Translation and scale are reset because the same view may earlier have passed
                // through the (0,1] branch, which changed them.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out
                view.setAlpha(1 - position);

                // Shifting by minus the offset cancels the pager's slide, so the page stays put
                // behind the one moving over it.
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = ((1 - MIN_SCALE) * (1 - Math.abs(position))) + MIN_SCALE;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right
                view.setAlpha(0);
            }
        }
    }
}
