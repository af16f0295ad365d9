/*
 * Builds a three-tab pager screen. onCreate wires the back row, resets one stored notification
 * count for the current child, and hands fixed fragments and titles to an inline
 * FragmentPagerAdapter linked to the TabLayout. For the common "NoNw" dialog, the left button
 * closes the screen and the right button opens system Settings.
 */
package com.edu.dgdiary.Activities.Notificaions;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.fragments.NotificationFragments.NotificationClassFragment;
import com.edu.dgdiary.fragments.NotificationFragments.NotificationPersonalFragment;
import com.edu.dgdiary.fragments.NotificationFragments.NotificationSchoolFragment;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

/**
 * Notifications screen opened from the Home grid: School, Class and Personal tabs.
 * The School tab comes first: the Class fragment must not be the first visible page.
 */
public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, OnCustomDialogsListener {

    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private RelativeLayout mRelLayBack;
    private TextView mPageTitle;
    private Ddiarypreference mDDPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_screen);
        mPageTitle = (TextView) findViewById(R.id.xPageTitle);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mTablayout = (TabLayout) findViewById(R.id.xTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.xViewPager);
        mRelLayBack.setOnClickListener(this);
        mPageTitle.setText(StaticUtils.mlang_menu.getHome_notificaton_title());

        // the School tab is shown on opening; nothing else clears its count
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        // Only the general count is reset here, stored as the string "0" under the current child
        // id; no other count is touched in this class.
        mDDPref.sSetGeneralCountNotif(mDDPref.sGetChildId(), "0");

        final Fragment[] mTabs = {new NotificationSchoolFragment(), new NotificationClassFragment(), new NotificationPersonalFragment()};
        // Parallel to mTabs: getPageTitle reads this array by the position that getCount bounds
        // with mTabs.length, so both arrays need the same length and order.
        final String[] mTitles = {StaticUtils.mlang_menu.getGeneral_notification(), StaticUtils.mlang_menu.getClass_notifications(),
                StaticUtils.mlang_menu.getHome_notification_personal_title()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance made in onCreate; FragmentPagerAdapter calls this only when
                // its FragmentManager has no fragment for the position.
                return mTabs[position];
            }

            @Override
            public int getCount() {
                return mTabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Keeps up to two pages on each side alive. With pages 0 to 2, every page is within two of
        // any other, so all three fragments are created on opening and none is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(2);
        mTablayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xRelLayBack) {
            finish();
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogType, String tag, boolean isTrue) {
        // Acts only on a true flag for the "NoNw" tag, matched ignoring case; CustomDialogs
        // supplies the flag the caller set for this button.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw") && isTrue) {
            finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogType, String tag, boolean isTrue) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw") && isTrue) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
