/*
 * Builds a two-tab pager screen. onCreate wires the back row, resets both stored competition alert
 * counts for the current child, and hands a fixed pair of fragments and titles to an inline
 * FragmentPagerAdapter linked to the TabLayout. The dialog callbacks handle a "NoNw" common dialog
 * by closing the screen or opening system Settings.
 */
package com.edu.dgdiary.Activities.Competitions;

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
import com.edu.dgdiary.fragments.CompetitionOtherFragment;
import com.edu.dgdiary.fragments.CompetitionSchoolFragment;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

/**
 * Competitions screen opened from the Home grid: school (intra) and other (inter) tabs.
 */
public class CompetitionsActivity_new extends AppCompatActivity implements View.OnClickListener, OnCustomDialogsListener {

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
        mPageTitle.setText(StaticUtils.mlang_menu.getHome_competitions_title());

        // both lists load on opening, so the Home competition badge is seen
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        // Each count is stored as the string "0" under the current child id, before any tab is
        // built.
        mDDPref.sSetCompIntraalert(mDDPref.sGetChildId(), "0");
        mDDPref.sSetCompInterlert(mDDPref.sGetChildId(), "0");

        // ViewPager keeps one page on each side of the current one by default, so with these two
        // tabs both fragments are created at once.
        final Fragment[] mTabs = {new CompetitionSchoolFragment(), new CompetitionOtherFragment()};
        // Must match mTabs in length and order: getCount bounds positions with mTabs.length, and
        // getPageTitle reads this array by the same position.
        final String[] mTitles = {StaticUtils.mlang_menu.getComp_intra(), StaticUtils.mlang_menu.getComp_inter()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instance made in onCreate; FragmentPagerAdapter calls this only
                // when its FragmentManager holds no fragment for the position.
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
        // Matches the tag ignoring case and acts only on a true flag, which CustomDialogs passes
        // on from the leftFlag given when the dialog was shown.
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
