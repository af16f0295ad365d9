/*
 * Lists clubs in a RecyclerView, binding each Clubdetails entry to a row with its name,
 * description, date range, venue and image. Picasso loads the image into the row, with a
 * placeholder while loading and on error. Tapping a row starts ClubDetailsActivity with that entry
 * serialized in the extras under the key "CLUBS". Helper methods show an enlarged image or web
 * document through EnlargeImageDialog and extract a file extension; none of them is called from
 * binding in this file.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Clubs.ClubDetailsActivity;
import com.edu.dgdiary.Activities.Clubs.ClubsActvity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Clubdetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.EnlargeImageDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterClubs extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object, stored without copying, so later changes to it show up after the
     * adapter is notified.
     */
    private ArrayList<Clubdetails> arrayClub;
    /**
     * Set from the ClubsActvity passed in; Picasso and the details-activity start both use it.
     */
    private Context mContext;
    private Ddiarypreference mDDPref;

    public AdapterClubs(ArrayList<Clubdetails> arrayClubs, ClubsActvity context) {

        mContext = context;
        arrayClub = arrayClubs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clubadapter, parent, false);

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
        viewHolderCompetitionlist.getmTvCompName().setText(arrayClub.get(position).getClubName());

        viewHolderCompetitionlist.getmTvCompabout().setText(arrayClub.get(position).getClubAbout());

        // getClubFrom must not be null, since equalsIgnoreCase is called on it. An empty start
        // value hides the date block with INVISIBLE, which keeps its space in the layout; a
        // recycled row keeps its old date text, but it stays hidden.
        if (arrayClub.get(position).getClubFrom().equalsIgnoreCase("")) {
            viewHolderCompetitionlist.getmClub_main().setVisibility(View.INVISIBLE);
        } else {
            viewHolderCompetitionlist.getmClub_main().setVisibility(View.VISIBLE);
            // Joins start and end with a spaced dash, so "A" and "B" show as "A - B".
            viewHolderCompetitionlist.getmTvcompdate().setText(arrayClub.get(position).getClubFrom() + " - " + arrayClub.get(position).getClubTo());
        }

        viewHolderCompetitionlist.getmTvcompAddress().setText(arrayClub.get(position).getClubVenue());


        // Loads asynchronously into the row's image view; the same placeholder drawable appears
        // while loading and if loading fails.
        Picasso.with(mContext)
                .load(arrayClub.get(position).getClubImage())
                .placeholder(R.drawable.img_dd_placeholder_image)
                .error(R.drawable.img_dd_placeholder_image)
                .into(viewHolderCompetitionlist.getmIvCompImg());

        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("", "" + position);
                // Reads the entry at the position captured when the row was bound.
                Clubdetails item = arrayClub.get(position);
                Intent mIntent = new Intent(mContext, ClubDetailsActivity.class);
                Bundle mBundle = new Bundle();
                // putSerializable needs Clubdetails to be Serializable; the receiving activity
                // must read it under the same "CLUBS" key.
                mBundle.putSerializable("CLUBS", item);
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);

            }
        });

    }

    /**
     * Opens the shared enlarge dialog in image mode for the given path.
     */
    public void getLargeImg(String mPath) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mPath).sShowEnlargeImageDialog();
    }

    /**
     * Returns the text after the last dot, so "notes.pdf" gives "pdf" and "a.tar.gz" gives "gz". A
     * name with no dot gives lastIndexOf -1, so substring(0) returns the whole name. A null name
     * throws a NullPointerException.
     */
    public static String getFileExt(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Opens the same enlarge dialog factory in web mode for the given URL.
     */
    public void getDocWeb(String mWebUrl) {

        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mWebUrl).sShowEnlargewebDialog();
    }


    @Override
    public int getItemCount() {
        return arrayClub.size();
    }

    /**
     * Row holder that looks up all views in the constructor; getters and setters expose them, and
     * only some are used in binding here.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {

        private ImageView mIvCompImg;
        private ImageView mIvdate;
        private ImageView mIvmap;
        private TextView mTvCompName;
        private TextView mTvCompAbout;
        private TextView mTvcompdate;
        private TextView mTvcompAddress;
        private LinearLayout mLinlayVwHolder;
        private LinearLayout mClub_main;

        public LinearLayout getmClub_main() {
            return mClub_main;
        }

        public void setmClub_main(LinearLayout mClub_main) {
            this.mClub_main = mClub_main;
        }

        public void setmIvCompImg(ImageView mIvCompImg) {
            this.mIvCompImg = mIvCompImg;
        }

        public void setmIvdate(ImageView mIvdate) {
            this.mIvdate = mIvdate;
        }

        public void setmIvmap(ImageView mIvmap) {
            this.mIvmap = mIvmap;
        }

        public void setmLinlayVwHolder(LinearLayout mLinlayVwHolder) {
            this.mLinlayVwHolder = mLinlayVwHolder;
        }

        public void setmTvCompName(TextView mTvCompName) {
            this.mTvCompName = mTvCompName;
        }

        public void setmTvCompAbout(TextView mTvCompAbout) {
            this.mTvCompAbout = mTvCompAbout;
        }

        public void setmTvcompdate(TextView mTvcompdate) {
            this.mTvcompdate = mTvcompdate;
        }

        public void setmTvcompAddress(TextView mTvcompAddress) {
            this.mTvcompAddress = mTvcompAddress;
        }


        public ImageView getmIvCompImg() {
            return mIvCompImg;
        }

        public ImageView getmIvdate() {
            return mIvdate;
        }

        public ImageView getmIvmap() {
            return mIvmap;
        }

        public LinearLayout getmLinlayVwHolder() {
            return mLinlayVwHolder;
        }

        public TextView getmTvCompName() {
            return mTvCompName;
        }

        public TextView getmTvCompabout() {
            return mTvCompAbout;
        }

        public TextView getmTvcompdate() {
            return mTvcompdate;
        }

        public TextView getmTvcompAddress() {
            return mTvcompAddress;
        }

        /**
         * Each id must exist in the clubadapter layout; a missing id leaves its field null, and
         * binding fails when it uses that field.
         */
        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);

            mIvCompImg = (ImageView) itemView.findViewById(R.id.xIvCompImg);
            mIvdate = (ImageView) itemView.findViewById(R.id.xIvdate);
            mIvmap = (ImageView) itemView.findViewById(R.id.xIvmap);
            mTvCompName = (TextView) itemView.findViewById(R.id.xTvCompName);
            mTvCompAbout = (TextView) itemView.findViewById(R.id.xTvCompBody);
            mTvcompdate = (TextView) itemView.findViewById(R.id.xTvcompdate);
            mTvcompAddress = (TextView) itemView.findViewById(R.id.xTvcompAddress);
            mLinlayVwHolder = (LinearLayout) itemView.findViewById(R.id.xLinLayItem);
            mClub_main = (LinearLayout) itemView.findViewById(R.id.xClub_main);
        }
    }
}
