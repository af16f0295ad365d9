/*
 * Pager adapter for the fee screen: getItem builds a new fragment on each call, and getCount
 * returns the tab count given at construction.
 */
package com.edu.dgdiary.FeeModule.FeeModuleAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.edu.dgdiary.FeeModule.FeeModuleFragments.DuePaymentFragment;
import com.edu.dgdiary.FeeModule.FeeModuleFragments.PaymentHistoryFragment;

/** The fee module's two tabs: due payments and payment history. */
public class FeeModuleTabsAdapter extends FragmentStatePagerAdapter {

    private int mTabCount;

    public FeeModuleTabsAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        mTabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets due payments; every other position, including any past 1 when tabCount
        // exceeds 2, gets payment history.
        if (position == 0) {
            return new DuePaymentFragment();
        }
        return new PaymentHistoryFragment();
    }

    @Override
    public int getCount() {
        return mTabCount;
    }
}
