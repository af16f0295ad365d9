/*
 * Grid adapter that shows one label per entry of the array passed in, using the grid_single
 * layout. Cells carry no data object or stable id, so getItem returns null and getItemId returns
 * 0.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.R;

public class Customgrid extends BaseAdapter {
    private Context mContext;
    private final String[] web;

    public Customgrid(HomeActivity homectivity, String[] web) {
        mContext = homectivity;
        this.web = web;
    }


    @Override
    public int getCount() {
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is; only a fresh one is inflated, with no parent, and
        // both paths get their label reset.
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_single, null);
        }
        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
        textView.setText(web[position]);
        return grid;

    }
}
