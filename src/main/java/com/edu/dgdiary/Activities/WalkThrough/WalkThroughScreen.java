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
    public ListDialog.myOnClickListener myListener;
    ViewPager mVPWalkthrough;
    ListDialog mlistdialog;
    private NetworkStatus mNetworkStatus;
    private TextView mIvSkip;
    private ProgressDialog mDialog;
    private CustomPagerAdapter mCustomPagerAdapter;
    private int[] mResources = {R.drawable.ic_help_screen_1, R.drawable.ic_help_screen_2,
            R.drawable.ic_help_screen_3};
    private int[] mTextname = {R.string.walk_through_help_screen_name1, R.string.walk_through_help_screen_name2,
            R.string.walk_through_help_screen_name3};
    private int[] mTextbody = {R.string.walk_through_help_screen_body1, R.string.walk_through_help_screen_body2,
            R.string.walk_through_help_screen_body3};
    private Ddiarylangpreference mDDlangPref;
    private JSONObject jsonObjMultiLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through_screen);
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        mInItWidgets();
        myListener = new ListDialog.myOnClickListener() {
            @Override
            public void onButtonClick(String s, String mlang_code) {
                Log.d("walkthrough test", "lang code" + s + mlang_code);
                mDDlangPref.sSetPreferedLanguage(mlang_code);
                mDDlangPref.sSetPreferedLanguageName(s);
                get_MultilingualMenu();
                mlistdialog.dismiss();
            }
        };
    }

    private void mInItWidgets() {
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mVPWalkthrough = (ViewPager) findViewById(R.id.xVPWalkthrough);

        /* Animation of ViewPager scroll */
        mVPWalkthrough.setPageTransformer(true, new DepthPageTransformer());

        mVPWalkthrough.addOnPageChangeListener(this);
        mVPWalkthrough.setAdapter(mCustomPagerAdapter);
        indicator.setViewPager(mVPWalkthrough);
        mIvSkip = (TextView) findViewById(R.id.xTvSkip);
        mIvSkip.setOnClickListener(this);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            mIvSkip.setText(R.string.walk_through_screen_next);
        } else {
            mIvSkip.setText(R.string.walk_through_screen_skip);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ScrollView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_walk_through_items, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            Picasso.with(mContext).load(mResources[position]).placeholder(R.drawable.img_dd_placeholder_image)
                    .error(R.drawable.img_dd_placeholder_image).into(imageView);
            TextView mname = (TextView) itemView.findViewById(R.id.WTtvname);
            TextView mbody = (TextView) itemView.findViewById(R.id.WTtvbody);
            mname.setText(mTextname[position]);
            mbody.setText(mTextbody[position]);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ScrollView) object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xTvSkip:
                get_LanguageCode();
                break;
        }
    }

    public void get_MultilingualMenu() {
        if (mNetworkStatus.isNetworkAvailable()) {
            jsonObjMultiLang = new JSONObject();
            try {
                jsonObjMultiLang.put("lang", mDDlangPref.sGetPreferedLanguage());
                jsonObjMultiLang.put("deviceId", "");
                new GetMultiLingualMenu().execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CustomDialogs.CREATE_DIALOG(this, this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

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

    private class GetMultiLingualMenu extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url_respond = "Error";
            try {
                ContentValues contentValues = new ContentValues();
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
            mDialog.dismiss();
            Log.e("MULTILANG_RES", "" + responseStr);
            try {
                if (responseStr == null || responseStr.equalsIgnoreCase("Error")) {
                    CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), "Server not found", null, null, "OK", "RB", false, false);
                } else {
                    JSONObject mainJsonObject = new JSONObject(responseStr);
                    String msg = mainJsonObject.getString("msg");
                    String errorFlg = mainJsonObject.getString("errorFlg");
                    mainJsonObject.getString("menuLang");
                    if (errorFlg.equalsIgnoreCase("501")) {
                        JSONObject mjsonPayload = mainJsonObject.getJSONObject("menu");
                        /*Save the Language Menu and use it when required*/
                        mDDlangPref.sSetLangMenu(mjsonPayload.toString());

                        if (mjsonPayload.length() > 0) {
                            Update_menu(mjsonPayload);
                        } else {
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

    private class GetLanguageCode extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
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
                        JSONArray newLang = mainJsonObject.getJSONArray("newLang");
                        if (newLang.length() > 0) {
                            String mLang_id, mLang_name, mLang_code;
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
                                StaticUtils.Language_codes.add(mLanguagelistDetails);
                            }
                            mlistdialog = new ListDialog(WalkThroughScreen.this, 0, StaticUtils.Language_codes, myListener, "2");
                            mlistdialog.show();
                        } else {
                            Log.d("", "Nodata from server for get language web service");
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(WalkThroughScreen.this, WalkThroughScreen.this).sShowDialog_Common(getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void Update_menu(JSONObject object) {
        LangMenu ln = new LangMenu();
        try {
            /* Update language into static variables */
            ln.setWalk_title1(object.getString("1"));
            ln.setWalk_desc1(object.getString("2"));
            ln.setWalk_title2(object.getString("3"));
            ln.setWalk_desc2(object.getString("4"));
            ln.setWalk_title3(object.getString("5"));
            ln.setWalk_desc3(object.getString("6"));
            ln.setWalk_skip(object.getString("7"));
            ln.setWalk_next(object.getString("8"));
            ln.setWalk_done(object.getString("9"));
            ln.setLogin_title(object.getString("10"));
            ln.setLogin_mob_num(object.getString("11"));
            ln.setLogin_faculty(object.getString("12"));
            ln.setLogin_new_at_dgdiary(object.getString("14"));
            ln.setLogin_click_register(object.getString("13"));
            ln.setLogin_valid_mob_num_email(object.getString("15"));
            ln.setLogin_valid_num(object.getString("16"));
            ln.setLogin_valid_email(object.getString("17"));
            ln.setAdmin_login_user(object.getString("18"));
            ln.setAdmin_login_pass(object.getString("19"));
            ln.setAdmin_title(object.getString("20"));
            ln.setLogin_button_title(object.getString("21"));
            ln.setReg_parent_name(object.getString("22"));
            ln.setReg_email_id(object.getString("23"));
            ln.setReg_mob_num(object.getString("24"));
            ln.setReg_btn_title(object.getString("25"));
            ln.setVer_hint_otp(object.getString("26"));
            ln.setVer_continue(object.getString("27"));
            ln.setVer_screen_title(object.getString("28"));
            ln.setVer_enter_otp(object.getString("29"));
            ln.setVer_havenot_recieve(object.getString("30"));
            ln.setVer_we_just_sent(object.getString("31"));
            ln.setNav_home(object.getString("32"));
            ln.setNav_view_child(object.getString("33"));
            ln.setNav_settings(object.getString("34"));
            ln.setNav_logout(object.getString("35"));
            ln.setHome_notificaton_title(object.getString("36"));
            ln.setHome_calender_title(object.getString("37"));
            ln.setHome_competitions_title(object.getString("38"));
            ln.setHome_table_title(object.getString("39"));
            ln.setHome_club_title(object.getString("40"));
            ln.setHome_photos_title(object.getString("41"));
            ln.setHome_document_title(object.getString("42"));
            ln.setHome_extras_title(object.getString("43"));
            ln.setHome_contacts_title(object.getString("44"));
            ln.setCalender_events_month(object.getString("45"));
            ln.setCalender_holidays_year(object.getString("46"));
            ln.setCalender_no_holidays(object.getString("47"));
            ln.setCalender_no_events(object.getString("48"));
            ln.setComp_intra(object.getString("49"));
            ln.setComp_inter(object.getString("50"));
            ln.setComp_no_data(object.getString("51"));
            ln.setComp_about(object.getString("52"));
            ln.setComp_schedule(object.getString("53"));
            ln.setComp_contact_det(object.getString("54"));
            ln.setComp_venue(object.getString("55"));
            ln.setComp_map(object.getString("56"));
            ln.setTime_table_title(object.getString("57"));
            ln.setTime_table_no_data(object.getString("58"));
            ln.setClub_title(object.getString("59"));
            ln.setClub_no_data(object.getString("60"));
            ln.setPhotos_title(object.getString("61"));
            ln.setDownload_comnpleted(object.getString("62"));
            ln.setDocuments_title(object.getString("63"));
            ln.setDocuments_no_data(object.getString("64"));
            ln.setExtras_title(object.getString("65"));
            ln.setExtras_no_data(object.getString("66"));
            ln.setContacts_title(object.getString("67"));
            ln.setContacts_no_data(object.getString("68"));
            ln.setSettings_title(object.getString("69"));
            ln.setSettings_notif_on(object.getString("70"));
            ln.setSettings_notif_off(object.getString("71"));
            ln.setSettings_help(object.getString("72"));
            ln.setSettings_notification(object.getString("73"));
            ln.setPlease_select_gen_clas(object.getString("74"));
            ln.setSelect_class(object.getString("75"));
            ln.setGeneral_notification(object.getString("76"));
            ln.setFor_send_notif(object.getString("77"));
            ln.setClass_notifications(object.getString("78"));
            ln.setSections_notification(object.getString("79"));
            ln.setNotification_body(object.getString("80"));
            ln.setSend_notifications(object.getString("81"));
            ln.setSingle_student_title(object.getString("82"));
            ln.setAttendance_title(object.getString("83"));
            ln.setOk_global(object.getString("84"));
            ln.setCancel_global(object.getString("85"));
            ln.setSumbit_global(object.getString("86"));
            ln.setNotifications_sent(object.getString("87"));
            ln.setLogin_email_id(object.getString("88"));
            ln.setLogin_as(object.getString("89"));
            ln.setVer_resend_code(object.getString("90"));
            ln.setReg_title(object.getString("91"));
            ln.setReg_valid_mob_num(object.getString("92"));
            ln.setReg_valid_email(object.getString("93"));
            ln.setReg_valid_parent_name(object.getString("94"));
            ln.setAdmin_home_general_title(object.getString("95"));
            ln.setAdmin_home_class_title(object.getString("96"));
            ln.setAdmin_home_student_title(object.getString("97"));
            ln.setAdmin_gen_valid_notification(object.getString("98"));
            ln.setAdmin_gen_hint_notification(object.getString("99"));
            ln.setAdmin_gen_send_notification(object.getString("100"));
            ln.setAdmin_classes_valid_notification(object.getString("101"));
            ln.setAdmin_classes_hint_notification(object.getString("102"));
            ln.setAdmin_classes_send_notification(object.getString("103"));
            ln.setAdmin_classes_valid_section(object.getString("104"));
            ln.setAdmin_classes_valid_class(object.getString("105"));
            ln.setAdmin_student_valid_one_student(object.getString("106"));
            ln.setAdmin_student_next(object.getString("107"));
            ln.setAdmin_student_class(object.getString("109"));
            ln.setAdmin_student_section(object.getString("110"));
            ln.setAdmin_student_valid_section(object.getString("111"));
            ln.setAdmin_student_valid_class(object.getString("112"));
            ln.setAdmin_student_student_confirmation_title(object.getString("113"));
            ln.setAdmin_student_ok(object.getString("114"));
            ln.setAdmin_student_are_you_sure_send_notification(object.getString("115"));
            ln.setAdmin_student_hint_notification(object.getString("116"));
            ln.setAdmin_student_send_notification(object.getString("117"));
            ln.setAdmin_attend_class(object.getString("118"));
            ln.setAdmin_attend_section(object.getString("119"));
            ln.setAdmin_attend_valid_section(object.getString("120"));
            ln.setAdmin_attend_valid_class(object.getString("121"));
            ln.setAdmin_attend_submit(object.getString("122"));
            ln.setAdmin_attend_absent_student(object.getString("123"));
            ln.setAdmin_attend_are_you_sure_submit(object.getString("124"));
            ln.setAdmin_attend_ok(object.getString("125"));
            ln.setExtras_about(object.getString("126"));
            ln.setExtras_contact_det(object.getString("127"));
            ln.setExtras_venue(object.getString("128"));
            ln.setExtras_map(object.getString("129"));
            ln.setClub_about(object.getString("130"));
            ln.setClub_schedule(object.getString("131"));
            ln.setClub_contact_det(object.getString("132"));
            ln.setClub_venue(object.getString("133"));
            ln.setClub_map(object.getString("134"));
            ln.setSettings_select_language(object.getString("135"));
            ln.setGlobal_update_child_details(object.getString("137"));
            ln.setGlobal_are_you_sure_logout(object.getString("138"));
            ln.setGlobal_please_select(object.getString("139"));
            ln.setHome_notification_personal_title(object.getString("140"));
            ln.setNav_home_switch(object.getString("142"));
            ln.setAttendance_noSubjectforthisclass(object.getString("144"));
            ln.setGeneralUploadTv(object.getString("143"));
            ln.setUpdateEmailId(object.getString("145"));
            ln.setUpdate(object.getString("146"));

            StaticUtils.mlang_menu = ln;

            /* Launch Login Screen */
            Intent newTask = new Intent(WalkThroughScreen.this, LoginScreen.class);
            startActivity(newTask);
            finish();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unbind an imageView and release the bitmap if needed.
     */
    public void unloadBitmap(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when
                // moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out
                view.setAlpha(1 - position);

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
