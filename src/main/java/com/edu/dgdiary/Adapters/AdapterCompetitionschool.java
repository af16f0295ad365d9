/*
 * Shows a list of school competitions in a RecyclerView: each row gets a name, a description, an
 * optional date range, a venue and an image loaded with Picasso. Tapping a row opens
 * CompetitionDetailActivity with the whole SchoolcompetitionDetails object in the intent extras.
 * The adapter keeps the list reference it was given, so changes to that list reach the screen only
 * after the caller notifies the adapter. Two helpers open EnlargeImageDialog on the stored
 * context, one for an image and one for a web link, and a static helper cuts the extension from a
 * path.
 */
package com.edu.dgdiary.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.dgdiary.Activities.Competitions.CompetitionDetailActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.SchoolcompetitionDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.EnlargeImageDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCompetitionschool extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private ArrayList<SchoolcompetitionDetails> arraySchoolComp;
	/**
	 * Used for Picasso, for starting the detail screen and for the dialogs; the constructor takes
	 * a FragmentActivity, so startActivity runs from an activity context.
	 */
	private Context mContext;	
	private Ddiarypreference mDDPref;
	
	public AdapterCompetitionschool(ArrayList<SchoolcompetitionDetails> mArraySchoolComp, FragmentActivity context){
		
		mContext = context;
		arraySchoolComp = mArraySchoolComp;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		// Inflates with attachToRoot false, because RecyclerView adds the row to the parent
		// itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schoolcompetitionadapter, parent, false);
		return new ViewHolderCompetitionlist(view);
	}


	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		
		super.onDetachedFromRecyclerView(recyclerView);
		
		recyclerView.invalidate();
	}

	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) 
	{
		ViewHolderCompetitionlist viewHolderCompetitionlist = (ViewHolderCompetitionlist) holder;

		viewHolderCompetitionlist.getmTvCompName().setText(arraySchoolComp.get(position).getCompName());
		viewHolderCompetitionlist.getmTvCompabout().setText(arraySchoolComp.get(position).getCompAbout());

		// The date row is hidden only when both ends are empty; if just one is set the dash still
		// shows, so a From value "X" with an empty To gives "X - ". INVISIBLE keeps the row's
		// space, and both branches set visibility because a recycled holder keeps the previous
		// item's state.
		if(arraySchoolComp.get(position).getCompFrom().equalsIgnoreCase("") && arraySchoolComp.get(position).getCompTo().equalsIgnoreCase("")){

			viewHolderCompetitionlist.getmLinLay_sch_date().setVisibility(View.INVISIBLE);
		}else{

			viewHolderCompetitionlist.getmLinLay_sch_date().setVisibility(View.VISIBLE);
			viewHolderCompetitionlist.getmTvcompdate().
					setText(arraySchoolComp.get(position).getCompFrom() + " - " +
					arraySchoolComp.get(position).getCompTo());
		}

		viewHolderCompetitionlist.getmTvcompAddress().setText(arraySchoolComp.get(position).getCompVenue());

		// The same placeholder shows while loading and on failure, so a recycled row does not go
		// on showing the previous item's picture.
		Picasso.with(mContext)
		.load(arraySchoolComp.get(position).getCompImage())
		.placeholder(R.drawable.img_dd_placeholder_image)
		.error(R.drawable.img_dd_placeholder_image)
		.into(viewHolderCompetitionlist.getmIvCompImg());
		
		viewHolderCompetitionlist.getmLinlayVwHolder().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("", ""+position);
				// Reads the item at the position captured when this row was bound.
				SchoolcompetitionDetails schoolcompetitionDetails=arraySchoolComp.get(position);
				  
				Intent intent =new Intent(mContext,CompetitionDetailActivity.class);
				Bundle args = new Bundle();
				// The whole item is passed as a Serializable under the key "SCHOOLCOMP", and the
				// receiving screen has to read it with that same key.
				args.putSerializable("SCHOOLCOMP",schoolcompetitionDetails);
				intent.putExtras(args);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated, so binding does not search
	 * the view tree again.
	 */
	public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder
	{
		private ImageView mIvCompImg;
		private ImageView mIvdate;
		private ImageView mIvmap;
		private LinearLayout mLinlayVwHolder;
		private TextView mTvCompName; 
		private TextView mTvCompAbout;
		private TextView mTvcompdate;
		private TextView mTvcompAddress;
		LinearLayout mLinLay_sch_date;
		
		
		public LinearLayout getmLinLay_sch_date() {
			return mLinLay_sch_date;
		}
		public void setmLinLay_sch_date(LinearLayout mLinLay_sch_date) {
			this.mLinLay_sch_date = mLinLay_sch_date;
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
		
		public ViewHolderCompetitionlist(View v) {
			super(v);
			// Get the Views from View
			
			mIvCompImg = (ImageView) v.findViewById(R.id.xIvCompImg);
			mIvdate = (ImageView) v.findViewById(R.id.xIvdate);
			mIvmap = (ImageView) v.findViewById(R.id.xIvmap);
			mTvCompName = (TextView) v.findViewById(R.id.xTvCompName);
			mTvCompAbout = (TextView) v.findViewById(R.id.xTvCompBody);
			mTvcompdate = (TextView) v.findViewById(R.id.xTvcompdate);
			mTvcompAddress = (TextView) v.findViewById(R.id.xTvcompAddress);
			mLinlayVwHolder = (LinearLayout) v.findViewById(R.id.xLinLayItem);
			mLinLay_sch_date = (LinearLayout)v.findViewById(R.id.xLinLay_sch_date);
		}
	}

	/**
	 * Builds an enlarge dialog for the given image path on the adapter's context and shows it at
	 * once.
	 */
	public void getLargeImg(String imgPath) {

		EnlargeImageDialog mLargeImage = EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, imgPath);
		mLargeImage.sShowEnlargeImageDialog();
	}
	/**
	 * Returns the text after the last dot, so "notes.v2.pdf" gives "pdf"; with no dot, lastIndexOf
	 * gives -1, the start becomes 0 and the whole value comes back.
	 */
	public static String getFileExt(String value)
	{
		return value.substring(value.lastIndexOf(".") + 1, value.length());
	}
	
	/**
	 * Uses the same dialog factory as getLargeImg but shows the web variant for the link.
	 */
	public void getDocWeb(String link) {

		EnlargeImageDialog mLargeImage =
        EnlargeImageDialog.CREATE_ENLARGE_IMAGE_DIALOG(mContext, link);
		mLargeImage.sShowEnlargewebDialog();
	}
	
	@Override
	public int getItemCount() {
		return arraySchoolComp.size();
	}
	
}
