/*
 * Application subclass that, when the process starts, keeps a static reference to itself for
 * getInstance and creates the two preference singletons. It then resets the StaticUtils country
 * and language lists to empty, stores the device's ANDROID_ID in preferences and installs a
 * StrictMode VM policy.
 */
package com.edu.dgdiary;

import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;

import java.util.ArrayList;

public class DgdiaryApp extends MultiDexApplication {

    private static DgdiaryApp DGDIARY_INSTANCE;
    Ddiarypreference mDiaryPref;
    Ddiarylangpreference mDDLangPref;

    @Override
    public void onCreate() {
        super.onCreate();
        DGDIARY_INSTANCE = this;

        mDiaryPref = Ddiarypreference.GET_INSTANCE(DGDIARY_INSTANCE);
        mDDLangPref = Ddiarylangpreference.GET_INSTANCE(DGDIARY_INSTANCE);
        StaticUtils.Country_names = new ArrayList<>();
        StaticUtils.Country_codes = new ArrayList<>();
        StaticUtils.Language_codes = new ArrayList<>();
        mGetDeviceId();
        // A VmPolicy built with no detect or penalty options replaces any earlier VM policy, so
        // none of its checks stay active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void mGetDeviceId() {
        String android_id = Settings.Secure.getString(DGDIARY_INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        mDiaryPref.sSetDeviceId(android_id);
    }

    public static synchronized DgdiaryApp getInstance() {
        return DGDIARY_INSTANCE;
    }
}
