/*
 * Grid adapter that pairs each label in the first array with the drawable id at the same index in
 * the second. It inflates activity_home_admin_adapter for new cells and reuses recycled ones.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.R;

public class HomeAdminAdapter extends BaseAdapter {


    Context mContext;
    String[] mGridViewAdmin;
    int mgrid_image_admin[];

    public HomeAdminAdapter(Context context, String[] web, int[] Imageid) {
        mContext = context;
        mGridViewAdmin = web;
        mgrid_image_admin = Imageid;


    }

    /**
     * Leaves both arrays null; getCount and getView need the three-argument constructor.
     */
    public HomeAdminAdapter() {


    }


    @Override
    public int getCount() {
        return mGridViewAdmin.length;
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
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.activity_home_admin_adapter, null);
        } else {
            grid = convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.grid_admin_text);
        ImageView imageView = (ImageView) grid.findViewById(R.id.grid_admin_image);
        textView.setText(mGridViewAdmin[position]);

        // The image array must be at least as long as the label array, because getCount is taken
        // from the labels alone.
        imageView.setImageResource(mgrid_image_admin[position]);
        return grid;
    }


}
