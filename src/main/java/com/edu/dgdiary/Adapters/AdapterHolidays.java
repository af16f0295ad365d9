/*
 * Binds school holiday records to list rows, putting each holiday's date and detail text into two
 * text views, with no click handling. The helpers for showing an image or web dialog and for
 * taking a URL's extension follow the same pattern as the other list adapters.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.HolidayDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.EnlargeImageDialog;

import java.util.ArrayList;

public class AdapterHolidays extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list held by reference; binding and getItemCount read it directly.
     */
    private ArrayList<HolidayDetails> arraySchoolHolidays;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Ddiarypreference mDDPref;

    public AdapterHolidays(ArrayList<HolidayDetails> arraySchoolHolidays, FragmentActivity context) {
        this.mContext = context;
        this.arraySchoolHolidays = arraySchoolHolidays;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holidayslistadapter, parent, false);
        return new ViewHolderCompetitionlist(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.invalidate();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderCompetitionlist viewHolderCompetitionlist = (ViewHolderCompetitionlist) holder;

        // Date and detail are both set on every bind, replacing whatever a recycled row held.
        viewHolderCompetitionlist.getmTvholidaydate().setText(arraySchoolHolidays.get(position).getHolidayDate());


        viewHolderCompetitionlist.getmTvholidaydetail().setText(arraySchoolHolidays.get(position).getHolidayDetails());

    }

    /**
     * Holds the date and detail text views and the holiday-name layout, all found once when the
     * row is created.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {
        private TextView mTvholidaydate;
        private TextView mTvholidaydetail;
        private LinearLayout mLinLayHolydayDetais;

        public LinearLayout getmLinLayHolydayDetais() {
            return mLinLayHolydayDetais;
        }

        public void setmLinLayHolydayDetais(LinearLayout mLinLayHolydayDetais) {
            this.mLinLayHolydayDetais = mLinLayHolydayDetais;
        }

        public TextView getmTvholidaydate() {
            return mTvholidaydate;
        }

        public void setmTvholidaydate(TextView mTvholidaydate) {
            this.mTvholidaydate = mTvholidaydate;
        }

        public TextView getmTvholidaydetail() {
            return mTvholidaydetail;
        }

        public void setmTvholidaydetail(TextView mTvholidaydetail) {
            this.mTvholidaydetail = mTvholidaydetail;
        }


        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);
            mTvholidaydate = (TextView) itemView.findViewById(R.id.xTvHolidaydate);
            mTvholidaydetail = (TextView) itemView.findViewById(R.id.xTvholidaydetail);
            // This layout is stored in the holder, but binding only writes the two text views.
            mLinLayHolydayDetais = (LinearLayout) itemView.findViewById(R.id.xLinLayHolidayName);


        }
    }

    /**
     * Opens the URL in the image variant of EnlargeImageDialog.
     */
    public void getLargeImg(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargeImageDialog();

    }


    /**
     * Returns the text after the last dot, e.g. "list.xlsx" → "xlsx"; input with no dot is
     * returned unchanged.
     */
    public static String getFileExt(String url) {
        String ext = url;
        int i = ext.lastIndexOf(".");
        ext = ext.substring(i + 1, ext.length());
        return ext;
    }


    /**
     * Opens the URL in the web variant of EnlargeImageDialog.
     */
    public void getDocWeb(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargewebDialog();

    }


    /**
     * Live size of the constructor's list.
     */
    @Override
    public int getItemCount() {
        return arraySchoolHolidays.size();
    }
}
