/*
 * Binds extras items to list rows with a title, a description, an optional address block and an
 * image loaded by Picasso. Tapping a row starts ExtrasScreenDetailActivity with the whole
 * ExtrasDetails item in a Bundle under the key "EXTRAS". The context is the ExtrasScreen activity,
 * which both Picasso and the activity launch use.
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

import com.edu.dgdiary.Activities.Extras.ExtrasScreen;
import com.edu.dgdiary.Activities.Extras.ExtrasScreenDetailActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ExtrasDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.EnlargeImageDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterExtrasScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list held by reference; click handlers read it again at tap time using the bound
     * position.
     */
    private ArrayList<ExtrasDetails> arrayextras;
    private Context mContext;
    private Ddiarypreference mDDPref;

    public AdapterExtrasScreen(ArrayList<ExtrasDetails> arrayextras, ExtrasScreen context) {
        this.mContext = context;
        this.arrayextras = arrayextras;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extrasscreenadapter, parent, false);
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

        viewHolderCompetitionlist.getmTVextrasname().setText(arrayextras.get(position).getExtraTitle());
        viewHolderCompetitionlist.getmTvextrasAbout().setText(arrayextras.get(position).getExtraDescription());

        // An empty address hides the whole map location layout. Both branches set the visibility,
        // so a recycled row does not keep the state left by its previous item. The address must be
        // non-null, since it is compared directly.
        if (arrayextras.get(position).getExtraAddress().equalsIgnoreCase("")) {
            viewHolderCompetitionlist.mLinLayMapLoc.setVisibility(View.GONE);

        } else {
            viewHolderCompetitionlist.getmTvextrasaddress().setText(arrayextras.get(position).getExtraAddress());
            viewHolderCompetitionlist.mLinLayMapLoc.setVisibility(View.VISIBLE);
            // Logs each bound position with its address.
            Log.e("position", " " + position + "  " + arrayextras.get(position).getExtraAddress());
        }

        // An empty image URL is passed as null, which makes Picasso show the placeholder without
        // making a request; Picasso rejects an empty path string. Failed loads fall back to the
        // same placeholder.
        Picasso.with(mContext).load(arrayextras.get(position).getExtraImageurl().isEmpty() ? null : arrayextras.get(position).getExtraImageurl())
                .placeholder(R.drawable.img_dd_placeholder_image)
                .error(R.drawable.img_dd_placeholder_image)
                .into(viewHolderCompetitionlist.getmIvextras());

        viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("", "" + position);
                // The item is fetched from the list when the row is tapped, not when it is bound.
                ExtrasDetails mDetails = arrayextras.get(position);
                Intent mIntent = new Intent(mContext, ExtrasScreenDetailActivity.class);
                Bundle mBundle = new Bundle();
                // putSerializable means ExtrasDetails must implement Serializable for this to
                // compile; the detail screen reads it under the same key.
                mBundle.putSerializable("EXTRAS", mDetails);
                mIntent.putExtras(mBundle);
                // Starts the activity from the Activity context given to the constructor.
                mContext.startActivity(mIntent);
            }
        });

    }

    /**
     * Caches the row's image, texts, tappable container and map-location layout, found once in the
     * constructor.
     */
    public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder {
        private ImageView mIvextras;
        private TextView mTVextrasname;
        private TextView mTvextrasAbout;
        private TextView mTvextrasaddress;
        private LinearLayout mLinlayVwHolder, mLinLayMapLoc;

        public LinearLayout getmLinLayMapLoc() {
            return mLinLayMapLoc;
        }

        public void setmLinLayMapLoc(LinearLayout mLinLayMapLoc) {
            this.mLinLayMapLoc = mLinLayMapLoc;
        }

        public LinearLayout getmLinlayVwHolder() {
            return mLinlayVwHolder;
        }

        public void setmLinlayVwHolder(LinearLayout mLinlayVwHolder) {
            this.mLinlayVwHolder = mLinlayVwHolder;
        }

        public ImageView getmIvextras() {
            return mIvextras;
        }

        public void setmIvextras(ImageView mIvextras) {
            this.mIvextras = mIvextras;
        }

        public TextView getmTVextrasname() {
            return mTVextrasname;
        }

        public void setmTVextrasname(TextView mTVextrasname) {
            this.mTVextrasname = mTVextrasname;
        }

        public TextView getmTvextrasAbout() {
            return mTvextrasAbout;
        }

        public void setmTvextrasAbout(TextView mTvextrasAbout) {
            this.mTvextrasAbout = mTvextrasAbout;
        }

        public TextView getmTvextrasaddress() {
            return mTvextrasaddress;
        }

        public void setmTvextrasaddress(TextView mTvextrasaddress) {
            this.mTvextrasaddress = mTvextrasaddress;
        }


        /**
         * View ids come from the extrasscreenadapter layout inflated in onCreateViewHolder.
         */
        public ViewHolderCompetitionlist(View itemView) {
            super(itemView);
            mIvextras = (ImageView) itemView.findViewById(R.id.xIvextrasImg);
            mTVextrasname = (TextView) itemView.findViewById(R.id.xTvextrasName);
            mTvextrasAbout = (TextView) itemView.findViewById(R.id.xTvextrasBody);
            mTvextrasaddress = (TextView) itemView.findViewById(R.id.xTvextrasAddress);
            mLinlayVwHolder = (LinearLayout) itemView.findViewById(R.id.xLinLayItem);
            mLinLayMapLoc = (LinearLayout) itemView.findViewById(R.id.xLinLayMapLoc);


        }
    }

    /**
     * Opens the URL in the image variant of EnlargeImageDialog.
     */
    public void getLargeImg(String mUrl) {
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, mUrl).sShowEnlargeImageDialog();

    }


    /**
     * Takes the text after the last dot, e.g. "photo.png" → "png"; with no dot the whole string
     * comes back.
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
        return arrayextras.size();
    }
}
