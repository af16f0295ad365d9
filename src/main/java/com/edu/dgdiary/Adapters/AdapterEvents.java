/*
 * Binds calendar event records to list rows, putting each event's date and detail text into two
 * text views; rows have no click handling. The helper methods for showing an image or web dialog
 * and for taking a URL's extension work the same way as in the document list adapter, and binding
 * uses none of them.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.dgdiary.R;
import com.edu.dgdiary.models.CalendarEventDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.EnlargeImageDialog;

import java.util.ArrayList;

public class AdapterEvents extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list held by reference; getItemCount and binding read it directly.
     */
    private ArrayList<CalendarEventDetails> arrayEventDetails;
    private Context mContext;
    private Ddiarypreference mDDPref;

    public AdapterEvents(ArrayList<CalendarEventDetails> arrayEventDetails, FragmentActivity context) {
        this.mContext = context;
        this.arrayEventDetails = arrayEventDetails;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eventlistadapter, parent, false);
        // Each row gets a holder that finds the date and detail views once.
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

        // Both texts are set on every bind, so a recycled row never shows stale event text.
        viewHolderCompetitionlist.getmTvEventDate().setText(arrayEventDetails.get(position).getEventDate());
        viewHolderCompetitionlist.getmTvEventDetail().setText(arrayEventDetails.get(position).getEventDetails());

    }

    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {
        private TextView mTvEventDate;
        private TextView mTvEventDetail;

        public TextView getmTvEventDate() {
            return mTvEventDate;
        }

        public void setmTvEventDate(TextView mTvEventDate) {
            this.mTvEventDate = mTvEventDate;
        }

        public TextView getmTvEventDetail() {
            return mTvEventDetail;
        }

        public void setmTvEventDetail(TextView mTvEventDetail) {
            this.mTvEventDetail = mTvEventDetail;
        }



        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);
            mTvEventDate = (TextView) itemView.findViewById(R.id.xTvEventdate);
            mTvEventDetail = (TextView) itemView.findViewById(R.id.xTvEventdetail);



        }
    }

    /**
     * Opens the URL in the image variant of EnlargeImageDialog.
     */
    public void getLargeImg(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargeImageDialog();

    }


    /**
     * Returns the text after the last dot, e.g. "plan.pdf" → "pdf"; a string with no dot is
     * returned whole.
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
        return arrayEventDetails.size();
    }
}
