/*
 * Spinner adapter that shows each string in the list in its own text view, one row per entry.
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

public class AdapterSpinnerChild extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    ArrayList<String> mArray_Child;

    public AdapterSpinnerChild(Context context, ArrayList<String> mArray_Child) {
        this.context = context;
        this.mArray_Child = mArray_Child;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArray_Child.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0, so callers must read the chosen
        // value from the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and does not reuse convertView. With a null parent,
        // the layout_ attributes on the XML root are not applied.
        convertView = mInflater.inflate(R.layout.adapter_cal_spin, null);
        TextView mTvSpinmonth = (TextView) convertView.findViewById(R.id.xTvSpinmonth);
        mTvSpinmonth.setText(mArray_Child.get(position));
        return convertView;
    }
}
