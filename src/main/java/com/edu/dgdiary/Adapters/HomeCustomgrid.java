/*
 * Supplies the cells of a home-screen grid. Each position takes its label and image from two
 * parallel arrays at the same index, plus an alert icon shown only when the constructor flag tied
 * to that label is 1. The flags are fixed at construction, so changing an alert means building a
 * new adapter. Each getView call reuses a recycled cell when one is given, hides the icon, then
 * reapplies every flag check, so a recycled cell never keeps an icon from an earlier position.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.R;

public class HomeCustomgrid extends BaseAdapter {
    int competions;
    private Context mContext;
    private final String[] mGridnames;
    private int[] mgridimages;
    /**
     * Holds the icon of whichever cell getView handled last; every call overwrites it.
     */
    public ImageView mIvAlertIcon;
    /**
     * Each flag is compared with 1, so any other value leaves its cell's icon hidden, apart from
     * the combined Competitions check at the end of getView.
     */
    int photos,documents,extras,clubs,competitionsIntra,competitionsInter,timetable,calender,contact;

    /**
     * The parameter order differs from the field order: competitionsIntra and competitionsInter
     * come before clubs and extras, so callers must pass them in that order.
     */
    public HomeCustomgrid(HomeActivity activity, String[] gridsnames, int[] gridimages, int photos, int documents, int competitionsIntra, int competitionsInter, int clubs, int extras, int timetable, int calender, int contact) {
        this.mContext = activity;
        this.mGridnames = gridsnames;
        this.mgridimages = gridimages;
        this.photos = photos;
        this.documents = documents;
        this.extras = extras;
        this.clubs =clubs;
        this.competitionsIntra = competitionsIntra;
        this.competitionsInter = competitionsInter;
        this.timetable = timetable;
        this.calender = calender;
        this.contact = contact;
    }

    @Override
    public int getCount() {
        // The count follows the names array, and the same position indexes mgridimages, so the
        // images array must be at least as long.
        return mGridnames.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or distinct ids are exposed, so callers must identify a cell by its
        // position in the names array.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridone;

        // A new cell is inflated only when no recycled view is passed in.
        if (view == null) {

            gridone = new View(mContext);

            // get layout from grid_single.xml
            gridone = inflater.inflate(R.layout.grid_single, null);
        } else {
            gridone = view;
        }


        // set value into textview
        TextView textView = (TextView) gridone.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) gridone
                .findViewById(R.id.grid_image);
        mIvAlertIcon = (ImageView)gridone.findViewById(R.id.xIvAlertIcon);
        // The reset is needed because a recycled cell may still show VISIBLE from the position it
        // held before.
        mIvAlertIcon.setVisibility(View.GONE);

        if (mGridnames[position] != null) {
            textView.setText(mGridnames[position]);
        }
        else {
            // A null label is shown as the literal text "null".
            textView.setText("null");
        }


        // set image for this position
        imageView.setImageResource(mgridimages[position]);
        for (int i=0;i<mGridnames.length;i++){
            Log.e("print",""+mGridnames[i]);
        }

        // Labels are matched case-insensitively, so "photos" with photos == 1 also shows the icon.
        if(photos == 1 && mGridnames[position].equalsIgnoreCase("Photos")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        if(documents == 1 && mGridnames[position].equalsIgnoreCase("Documents")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        if(extras == 1 && mGridnames[position].equalsIgnoreCase("Extras")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        if(clubs == 1 && mGridnames[position].equalsIgnoreCase("Clubs")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        // Both competition flags target the same "Competitions" cell, so either one being 1 shows
        // its icon.
        if(competitionsIntra == 1 && mGridnames[position].equalsIgnoreCase("Competitions")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        if(competitionsInter == 1 && mGridnames[position].equalsIgnoreCase("Competitions")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        if(contact == 1 && mGridnames[position].equalsIgnoreCase("Contacts")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }

        if(timetable == 1 && mGridnames[position].equalsIgnoreCase("TimeTable")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }
        // Calendar matching sits in a try block; any exception is printed and the icon keeps
        // whatever state it already had.
        if(calender == 1){
            try {
                if (mGridnames[position].equalsIgnoreCase("Calendar")) {
                    mIvAlertIcon.setVisibility(View.VISIBLE);
                } else if(mGridnames[position].equalsIgnoreCase("Calendar")){
                    mIvAlertIcon.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
        Log.e("count",competitionsIntra+" "+competitionsInter);
        // The sum catches flag values other than 1. For example, intra = 2 and inter = 0 fail both
        // equality checks above, but 2 + 0 >= 2 shows the icon.
        if((competitionsIntra + competitionsInter)>= 2 && mGridnames[position].equalsIgnoreCase("Competitions")){
            mIvAlertIcon.setVisibility(View.VISIBLE);
        }

        return gridone;
    }
}
