/*
 * Wraps one private SharedPreferences file with typed getters and setters for login flags,
 * identifiers, school details, payment settings and per-child or per-school alert counters. Every
 * setter writes through the single Editor created in the constructor and calls commit, so the
 * value is on disk before the setter returns. Getters read the same SharedPreferences object and
 * fall back to a default: empty string for most text, "0" for counters, false for the login flags,
 * true for notifications, and the current month or year for the calendar keys. Counter keys join a
 * fixed prefix with a child or school id, so each id keeps its own entry.
 */
package com.edu.dgdiary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class Ddiarypreference {
    /**
     * Shared instance returned by GET_INSTANCE; it is built on the first call and reused
     * afterwards, so the Context passed on later calls is not used.
     */
    private static Ddiarypreference mDdiaryPreference;
    private SharedPreferences mPref;
    /**
     * One editor serves every setter; each setter puts a single value and commits it straight
     * away.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * All keys below live in this one file, opened in private mode.
     */
    private String mFileName = "com.diary.preferences";

    /**
     * The constructor is public, so building an instance directly opens the same file but with its
     * own editor, separate from the shared instance.
     */
    public Ddiarypreference(Context mContext) {
        mPref = mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    /**
     * Creates the instance with the given context on the first call only; every later call returns
     * that same object.
     */
    public static Ddiarypreference GET_INSTANCE(Context mContext) {
        if (mDdiaryPreference == null)
            mDdiaryPreference = new Ddiarypreference(mContext);
        return mDdiaryPreference;
    }
    public void sSetRegisteredNum( String mRegisteredNum){
        // The key string must match the one in sGetRegisteredNum, since nothing else links the
        // two.
        mEditor.putString("prefRegisteredNum",mRegisteredNum);
        mEditor.commit();
    }
    public String sGetRegisteredNum(){
        // Returns an empty string until a number has been stored.
        return  mPref.getString("prefRegisteredNum","");
    }

    public String sGetNoticeId() {
        return mPref.getString("notice_id", "");
    }

    public void sSetNoticeid(String notice_id) {
        mEditor.putString("notice_id", notice_id);
        mEditor.commit();
    }

    public void sSetUserName(String username) {
        mEditor.putString("prefUserName", username);
        mEditor.commit();
    }

    public String sGetUserName() {
        return mPref.getString("prefUserName", "");
    }

    public void sSetUserProfilePic(String Pic) {
        mEditor.putString("prefUserProfilePic", Pic);
        mEditor.commit();
    }

    public void sSetShowReportStatus(String status) {
        mEditor.putString("showReportStatus", status);
        mEditor.commit();
    }

    public String sGetShowReportStatus() {
        return mPref.getString("showReportStatus", "");
    }

    public String sGetUserProfilePic() {
        return mPref.getString("prefUserProfilePic", "");
    }

    /**
     * The key is the prefix plus the child id, so child "12" stores under "prefNotifCount12"; a
     * null id is joined as the text "null" by Java string concatenation.
     */
    public void sSetNotifCount(String child_id, String strCount) {
        mEditor.putString("prefNotifCount" + child_id, strCount);
        mEditor.commit();
    }

    public String sGetNotifCount(String child_id) {
        // The default is "0" rather than empty, which keeps the stored value numeric for a child
        // that has no count yet.
        return mPref.getString("prefNotifCount" + child_id, "0");
    }

    public void sSetGCMToken(String GCMTOKEN) {
        // putString returns the editor, so commit is chained onto the same call.
        mEditor.putString("preGCMToken", GCMTOKEN).commit();
    }

    public String sGetGCMToken() {
        return mPref.getString("preGCMToken", "");
    }

    public void sSetDeviceId(String DEVICETOKEN) {
        mEditor.putString("preDeviceToken", DEVICETOKEN).commit();
    }

    public String sGetDeviceId() {
        return mPref.getString("preDeviceToken", "");
    }

    public void sSetadminLoginstatus(boolean status) {
        // Admin login is kept under its own key, apart from the ordinary login flag, so the two
        // can be true or false independently.
        mEditor.putBoolean("preadminLoginStatus", status).commit();
    }

    public boolean sGetadminLoginstatus() {
        // Defaults to false, so a fresh install reads as not logged in.
        return mPref.getBoolean("preadminLoginStatus", false);
    }

    public void sSetLoginstatus(boolean status) {
        mEditor.putBoolean("preLoginStatus", status).commit();
    }

    public boolean sGetLoginstatus() {
        return mPref.getBoolean("preLoginStatus", false);
    }

    public void sSetChildObj(String childObj) {
        // The key comes from StaticUtils; sGetChildObj reads the same constant, so both stay in
        // step if it changes.
        mEditor.putString(StaticUtils.HOME_CHILD_DETAILS, childObj).commit();
    }

    public String sGetChildObj() {
        return mPref.getString(StaticUtils.HOME_CHILD_DETAILS, "");
    }

    public void sSetChildId(String strChildId) {
        mEditor.putString(StaticUtils.PREF_CHILD_ID, strChildId).commit();
    }

    public String sGetChildId() {
        return mPref.getString(StaticUtils.PREF_CHILD_ID, "");
    }

    public void sSetParentId(String strParentId) {
        mEditor.putString(StaticUtils.PREF_PARENT_ID, strParentId).commit();
    }

    public String sGetParentId() {
        return mPref.getString(StaticUtils.PREF_PARENT_ID, "");
    }

    public void sSetSchoolId(String strSchoolId) {
        mEditor.putString(StaticUtils.PREF_SCHOOL_ID, strSchoolId).commit();
    }

    public String sGetSchoolId() {
        return mPref.getString(StaticUtils.PREF_SCHOOL_ID, "");
    }

    public void sSetSchoolName(String strSchoolName) {
        mEditor.putString(StaticUtils.PREF_SCHOOL_NAME, strSchoolName).commit();
    }

    public String sGetSchoolName() {
        return mPref.getString(StaticUtils.PREF_SCHOOL_NAME, "");
    }

    public void sSetSchoolAddress(String strSchoolAddress) {
        mEditor.putString(StaticUtils.PREF_SCHOOL_ADDRESS, strSchoolAddress).commit();
    }

    public String sGetSchoolAddress() {
        return mPref.getString(StaticUtils.PREF_SCHOOL_ADDRESS, "");
    }

    public void sSetAdmindetails(String adminobj) {
        mEditor.putString(StaticUtils.ADMIN_DETAILS, adminobj).commit();
    }

    public String sGetAdmindetails() {
        return mPref.getString(StaticUtils.ADMIN_DETAILS, "");
    }

    public void sSetmonthdetails(String monthobj) {
        // The month is stored as text; sGetmonthdetails returns it unchanged once set.
        mEditor.putString(StaticUtils.CAL_MONTH, monthobj).commit();
    }

    public String sGetmonthdetails() {
        // With nothing saved, returns the current month as 1 to 12: Calendar.MONTH counts from
        // zero, so March gives 2 + 1 = "3". The default is computed again on each call.
        return mPref.getString(StaticUtils.CAL_MONTH, String.valueOf((Calendar.getInstance().get(Calendar.MONTH) + 1)));
    }

    public void sSetyeardetails(String yearobj) {
        mEditor.putString(StaticUtils.CAL_YEAR, yearobj).commit();
    }

    public String sGetyeardetails() {
        // With nothing saved, returns the current year from Calendar as a string, computed on each
        // call.
        return mPref.getString(StaticUtils.CAL_YEAR, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    public void sSetNotificationOnOffStatus(boolean status) {
        mEditor.putBoolean(StaticUtils.PREF_NOTIFICATIONS, status).commit();
    }

    public boolean sGetNotificationOnOffStatus() {
        // Notifications default to on (true), unlike the login flags, which default to false.
        return mPref.getBoolean(StaticUtils.PREF_NOTIFICATIONS, true);
    }

    public void sSetPhotoalert(String school_id, String value) {
        // Photo alerts are keyed per school: prefix plus school_id.
        mEditor.putString("photo_alert" + school_id, value);
        mEditor.commit();
    }

    public String sGetPhotoAlert(String school_id) {
        // Unset alert counters read as "0", as do all the alert getters below.
        return mPref.getString("photo_alert" + school_id, "0");

    }

    public void sSetDocumentalert(String school_id, String value) {
        mEditor.putString("documents_alert" + school_id, value);
        mEditor.commit();
    }

    public String sGetDocumentAlert(String school_id) {
        return mPref.getString("documents_alert" + school_id, "0");

    }

    /**
     * Extras alerts are keyed per child rather than per school.
     */
    public void sSetExtrasalert(String child_id, String value) {
        mEditor.putString("extras_alert" + child_id, value);
        mEditor.commit();
    }

    public String sGetExtrasAlert(String child_id) {
        return mPref.getString("extras_alert" + child_id, "0");

    }

    public void sSetClubsalert(String school_id, String value) {
        mEditor.putString("clubs_alert" + school_id, value);
        mEditor.commit();
    }

    public String sGetClubsAlert(String school_id) {
        return mPref.getString("clubs_alert" + school_id, "0");

    }

    public void sSetCalenderalert(String school_id, String value) {
        mEditor.putString("calender_alert" + school_id, value);
        mEditor.commit();
    }

    public String sGetCalenderAlert(String school_id) {
        return mPref.getString("calender_alert" + school_id, "0");

    }

    public void sSetTimeTablealert(String child_id, String value) {
        mEditor.putString("timetable_alert" + child_id, value);
        mEditor.commit();
    }

    public String sGetTimeTableAlert(String child_id) {
        return mPref.getString("timetable_alert" + child_id, "0");

    }

    /**
     * The getter's name has no Get, but it reads the same "generalcountnotif" plus child id key
     * that sSetGeneralCountNotif writes.
     */
    public String sGeneralCountNotif(String child_id) {
        return mPref.getString("generalcountnotif" + child_id, "0");

    }

    public void sSetGeneralCountNotif(String child_id, String value) {
        mEditor.putString("generalcountnotif" + child_id, value);
        mEditor.commit();
    }

    /**
     * Reads the key that sSetClassCountNotif writes, with "0" when unset.
     */
    public String sClassCountNotif(String child_id) {
        return mPref.getString("classcountnotif" + child_id, "0");

    }

    public void sSetClassCountNotif(String child_id, String value) {
        mEditor.putString("classcountnotif" + child_id, value);
        mEditor.commit();
    }

    public String sPersonalCountNotif(String child_id) {
        return mPref.getString("personalcountnotif" + child_id, "0");

    }

    public void sSetPersonalCountNotif(String child_id, String value) {
        mEditor.putString("personalcountnotif" + child_id, value);
        mEditor.commit();
    }

    /**
     * Writes the key that sGetCompInterAlert reads; only the key strings tie the pair together.
     */
    public void sSetCompInterlert(String child_id, String value) {
        mEditor.putString("comp_inter_alert" + child_id, value);
        mEditor.commit();
    }

    public String sGetCompInterAlert(String child_id) {
        return mPref.getString("comp_inter_alert" + child_id, "0");

    }

    public void sSetCompIntraalert(String child_id, String value) {
        mEditor.putString("comp_intra_alert" + child_id, value);
        mEditor.commit();
    }

    public String sGetCompIntraAlert(String child_id) {
        return mPref.getString("comp_intra_alert" + child_id, "0");

    }

    public void sSetContactalert(String child_id, String value) {
        mEditor.putString("contact_alert" + child_id, value);
        mEditor.commit();
    }

    public String sGetContactAlert(String child_id) {
        return mPref.getString("contact_alert" + child_id, "0");

    }

    public void sSetMerchantId(String merchanId) {
        mEditor.putString("merchantId", merchanId);
        mEditor.commit();
    }

    public String sGetMerchantId() {
        return mPref.getString("merchantId", "");
    }

    public void sSetSecretKey(String secret_key) {
        // Stored under "secretket", the same key sGetSecretKey reads; both strings must stay
        // identical.
        mEditor.putString("secretket", secret_key);
        mEditor.commit();
    }

    public String sGetSecretKey() {
        return mPref.getString("secretket", "");
    }

    public void sSetCurrencyCode(String code) {
        mEditor.putString("currencyCode", code);
        mEditor.commit();
    }

    public String sGetCurrencyCode() {
        return mPref.getString("currencyCode", "");
    }

    /**
     * The setter and getter for the symbol are apart in the class but share the "currencySymbol"
     * key.
     */
    public void sSetCurrencySymbol(String Symbol) {
        mEditor.putString("currencySymbol", Symbol);
        mEditor.commit();
    }

    public void sSetOnlinePaymentStatus(String value) {
        mEditor.putString("onlinepaymentstatus", value);
        mEditor.commit();
    }

    public String sGetOnlinePaymentStatus() {
        // Returns an empty string until a status has been stored.
        return mPref.getString("onlinepaymentstatus", "");
    }

    public String sGetCurrencySymbol() {
        return mPref.getString("currencySymbol", "");
    }
}
