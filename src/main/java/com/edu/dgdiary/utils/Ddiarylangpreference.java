/*
 * Stores language choices and a device id in a private preference file, usually through a lazily
 * created shared instance. Each setter commits synchronously. Each getter falls back to a default
 * when the key is missing: "LANG", "en", "English" and an empty device id.
 */
package com.edu.dgdiary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Ddiarylangpreference {

    private static Ddiarylangpreference mDdiaryLangPreference;
    private SharedPreferences mlangpref;
    private SharedPreferences.Editor mlangEditor;
    private String mFileName = "com.diary.lang.preferences";

    /**
     * The constructor is public, so callers can build extra instances; all of them read and write
     * the same named preference file.
     */
    public Ddiarylangpreference(Context mContext) {

        mlangpref = mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
        // One editor is kept and reused; each setter commits right after its put, so no edit is
        // left pending.
        mlangEditor = mlangpref.edit();
    }

    public static Ddiarylangpreference GET_INSTANCE(Context mContext) {

        if (mDdiaryLangPreference == null) {

            mDdiaryLangPreference = new Ddiarylangpreference(mContext);
        }

        return mDdiaryLangPreference;
    }

    public void sSetLangMenu(String vLangMenu) {

        // commit writes to disk on the calling thread; its boolean success result is ignored here.
        mlangEditor.putString(StaticUtils.PREF_LANG_MENU, vLangMenu).commit();
    }

    public String sGetLangMenu() {

        return mlangpref.getString(StaticUtils.PREF_LANG_MENU, "LANG");
    }

    public void sSetPreferedLanguage(String vLang) {

        mlangEditor.putString(StaticUtils.PREF_LANG, vLang).commit();
    }

    public String sGetPreferedLanguage() {

        return mlangpref.getString(StaticUtils.PREF_LANG, "en");
    }

    public void sSetPreferedLanguageName(String vLangName) {

        mlangEditor.putString(StaticUtils.PREF_LANG_NAME, vLangName).commit();
    }

    public String sGetPreferedLanguageName() {

        return mlangpref.getString(StaticUtils.PREF_LANG_NAME, "English");
    }

    public void sSetDeviceId (String vDeviceId) {

        mlangEditor.putString(StaticUtils.PREF_DEVICE_ID, vDeviceId).commit();
    }

    public String sGetDeviceId () {

        return mlangpref.getString(StaticUtils.PREF_DEVICE_ID, "");
    }
}
