/*
 * Supplies year strings to an adapter-backed widget in CalendarActivity, and requires that
 * activity type in its constructor. It reuses the month row layout adapter_cal_spin and its
 * xTvSpinmonth text view. getView inflates a new row for each call, and getItem and getItemId
 * return the position itself, not the year string.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Calendar.CalendarActivity;
import com.edu.dgdiary.R;

import java.util.ArrayList;

public class AdapterCalYear extends BaseAdapter {
    Context context;
    ArrayList<String> mArray_Cal_Year;
    LayoutInflater mInflater;
    public AdapterCalYear(final CalendarActivity c, ArrayList<String> years) {
        this.context = c;
        mArray_Cal_Year = years;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {

        return mArray_Cal_Year.size() ;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed index, so selecting the third year gives 2; the year text must be read
        // from the caller's list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated each call, ignoring any passed-in view, with no parent, so the
        // root's XML layout params are not applied.
        View myView = mInflater.inflate(R.layout.adapter_cal_spin, null);
        TextView mTextYear = (TextView) myView.findViewById(R.id.xTvSpinmonth);
        mTextYear.setText(mArray_Cal_Year.get(i));
        return myView;
    }
}
