/*
 * Supplies month names to an adapter-backed widget such as a spinner. Each call to getView
 * inflates a new row from adapter_cal_spin and sets its text to the string at that index. getItem
 * returns null and getItemId returns 0, so callers must read the month from their own list by
 * position.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.dgdiary.R;

import java.util.ArrayList;

public class AdapterCalMonth extends BaseAdapter {
    Context context;
    ArrayList<String> mArray_Cal_Month;
    LayoutInflater mInflater;
    public AdapterCalMonth(final Context c, ArrayList<String> mMonth) {
        this.context = c;
        mArray_Cal_Month = mMonth;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {

        return mArray_Cal_Month.size() ;
    }

    @Override
    public Object getItem(int i) {
        // Because of this, Spinner.getSelectedItem returns null; the selected position is the only
        // usable result.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A passed-in view is never reused, and with a null parent the layout root's XML layout
        // params are not applied.
        View myView = mInflater.inflate(R.layout.adapter_cal_spin, null);
        TextView mTextMonth = (TextView) myView.findViewById(R.id.xTvSpinmonth);
        mTextMonth.setText(mArray_Cal_Month.get(i));

        return myView;
    }
}
