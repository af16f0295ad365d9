/*
 * Binds ContactDetails entries into contact rows: the name and address always show, while the
 * phone, second phone, fax, email and department rows appear only when their text is non-empty.
 * Tapping a phone row dials that number with ACTION_CALL once CALL_PHONE is granted. Without the
 * permission it asks for it through the hosting ContactsActivity and returns without dialing.
 * Tapping the email row hands the address to a mail app. The constructor accepts only a
 * ContactsActivity, and the permission request later casts the context back to that type.
 */
package com.edu.dgdiary.Adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Activities.Contacts.ContactsActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ContactDetails;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.PermissionManager;

import java.util.ArrayList;

public class AdapterContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{	
	/**
	 * Backing list, read by position on every bind and on every click.
	 */
	private ArrayList<ContactDetails> arraycontacts;
	
	private Context mContext;	
	private Ddiarypreference mDDPref;
	/**
	 * Taking a ContactsActivity rather than any Context is what lets the click handlers cast
	 * mContext back to it when requesting permission.
	 */
	public AdapterContacts(ArrayList<ContactDetails> mArraycontacts, ContactsActivity contactsActivity){
		
		mContext = contactsActivity;
		arraycontacts = mArraycontacts;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptercontacts, parent, false);
		// Creates the inner holder declared below, which looks up the views of the adaptercontacts
		// row.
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

		  // The Paint only carries the app_blue colour resolved from resources; nothing is drawn
		  // with it.
		  Paint paint = new Paint();
		  paint.setColor(mContext.getResources ().getColor (R.color.app_blue));
		  
		viewHolderCompetitionlist.getmTvcontactname().setText(arraycontacts.get(position).getContactName());
		// Each optional row sets visibility in both branches because holders are recycled; without
		// the else, a row could stay visible with the previous contact's number. The number is
		// shown in app_blue and underlined, and the whole row carries the click listener set
		// below.
		if(!arraycontacts.get(position).getContactNumber().isEmpty())
		{

			viewHolderCompetitionlist.getmLinlayphone().setVisibility(View.VISIBLE);
			viewHolderCompetitionlist.getmTvphonenum().setText(arraycontacts.get(position).getContactNumber());
			viewHolderCompetitionlist.getmTvphonenum().setTextColor(paint.getColor());
			viewHolderCompetitionlist.getmTvphonenum().setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		else{

			viewHolderCompetitionlist.getmLinlayphone().setVisibility(View.GONE);
		}
		// The fax row gets no click listener, so it only displays the number.
		if(!arraycontacts.get(position).getContactFax().isEmpty())
		{

			viewHolderCompetitionlist.getmLinlayfax().setVisibility(View.VISIBLE);
			viewHolderCompetitionlist.getmTvfaxnum().setText(arraycontacts.get(position).getContactFax());
		}
		else{

			viewHolderCompetitionlist.getmLinlayfax().setVisibility(View.GONE);
		}
		if(!arraycontacts.get(position).getContactEmail().isEmpty()){


			viewHolderCompetitionlist.getmLinlayemail().setVisibility(View.VISIBLE);
            viewHolderCompetitionlist.getmTvemailId().setText(arraycontacts.get(position).getContactEmail());
            viewHolderCompetitionlist.getmTvemailId().setPaintFlags(paint.getColor());
            viewHolderCompetitionlist.getmTvemailId().setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		}else{

		viewHolderCompetitionlist.getmLinlayemail().setVisibility(View.GONE);
		}
		
		// The address is set with no emptiness check, so an empty value leaves a blank line rather
		// than hiding a row.
		viewHolderCompetitionlist.getmTvaddress().setText(arraycontacts.get(position).getContactAddress());
		
		if(!arraycontacts.get(position).getContactNumber2().isEmpty())
		{
			viewHolderCompetitionlist.getmLinlayphone2().setVisibility(View.VISIBLE);
			viewHolderCompetitionlist.getmTvphonenum2().setText(arraycontacts.get(position).getContactNumber2());
			viewHolderCompetitionlist.getmTvphonenum2().setPaintFlags(paint.getColor());
			viewHolderCompetitionlist.getmTvphonenum2().setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		
		else{

			viewHolderCompetitionlist.getmLinlayphone2().setVisibility(View.GONE);
		}
		
		// The department text goes into the contact details row, which is hidden when the text is
		// empty.
		if(!arraycontacts.get(position).getContactDept().isEmpty()){
			
			viewHolderCompetitionlist.getmLinlayContactDet().setVisibility(View.VISIBLE);
			viewHolderCompetitionlist.getmTvContactDetails().setText(arraycontacts.get(position).getContactDept());
			
		}else{
			
			viewHolderCompetitionlist.getmLinlayContactDet().setVisibility(View.GONE);
		}

		// Listeners capture the bind-time position and read the list again on tap, so the number
		// dialed is whatever sits at that index when the row is tapped.
		viewHolderCompetitionlist.getmLinlayphone().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty number gives a short "No Data" toast instead of a call.
				if (arraycontacts.get(position).getContactNumber().length() == 0) {
					Toast toast = Toast.makeText(mContext, "No Data", Toast.LENGTH_SHORT);
					toast.show();
				} else {

					Intent ICall = new Intent(Intent.ACTION_CALL);
					// Builds a tel URI from the raw number, so "0441234" becomes tel:0441234.
					ICall.setData(Uri.parse("tel:" + arraycontacts.get(position).getContactNumber()));

					// ACTION_CALL places the call directly and needs CALL_PHONE at run time.
					// Without it the code requests the permission with PermissionManager's request
					// code, and the result goes to ContactsActivity's onRequestPermissionsResult.
					// It then returns, so this tap places no call.
					if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((ContactsActivity) mContext, new String[]{Manifest.permission.CALL_PHONE}, PermissionManager.PERMISSION_PHONE_REQUEST_CODE);
						return;
					}
					mContext.startActivity(ICall);
				}
			}
		});

		viewHolderCompetitionlist.getmLinlayemail().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (arraycontacts.get(position).getContactEmail().length() == 0) {
					Toast toast = Toast.makeText(mContext, "No Data", Toast.LENGTH_SHORT);
					toast.show();

				} else {
					// ACTION_SEND carries the address in EXTRA_EMAIL as a one-element array, and
					// the message/rfc822 type asks for apps that handle email messages.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { arraycontacts.get(position).getContactEmail() });

					emailIntent.setType("message/rfc822");

					mContext.startActivity(emailIntent);
				}
			}
		});

		// The second number goes through the same empty check, permission request and call as the
		// first phone row.
		viewHolderCompetitionlist.getmLinlayphone2().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (arraycontacts.get(position).getContactNumber2().length() == 0) {
					Toast toast = Toast.makeText(mContext, "No Data", Toast.LENGTH_SHORT);
					toast.show();
				} else {

					Intent ICall1 = new Intent(Intent.ACTION_CALL);
					ICall1.setData(Uri.parse("tel:" + arraycontacts.get(position).getContactNumber2()));
					if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions((ContactsActivity) mContext, new String[]{Manifest.permission.CALL_PHONE}, PermissionManager.PERMISSION_PHONE_REQUEST_CODE);
						return;
					}
					mContext.startActivity(ICall1);
				}
			}
		});

	}

	/**
	 * Caches the contact row's views, found once per inflated row, so each bind only sets values.
	 */
	public class ViewHolderCompetitionlist extends RecyclerView.ViewHolder
	{
		private TextView mTvcontactname;
		private TextView mTvphonenum;
		private TextView mTvfaxnum;
		private TextView mTvemailId;
		private TextView mTvaddress;
		private LinearLayout mLinlayphone;
		private LinearLayout mLinlayemail;
		private LinearLayout mLinlayfax;
        private LinearLayout mLinlayphone2;
        private TextView mTvphonenum2;
        private TextView mTvContactDetails;
        private LinearLayout mLinlayContactDet;
        
		
		public LinearLayout getmLinlayfax() {
			return mLinlayfax;
		}
		

		public TextView getmTvContactDetails() {
			return mTvContactDetails;
		}

		public void setmTvContactDetails(TextView mTvContactDetails) {
			this.mTvContactDetails = mTvContactDetails;
		}

		public LinearLayout getmLinlayContactDet() {
			return mLinlayContactDet;
		}

		public void setmLinlayContactDet(LinearLayout mLinlayContactDet) {
			this.mLinlayContactDet = mLinlayContactDet;
		}

		public void setmLinlayfax(LinearLayout mLinlayfax) {
			this.mLinlayfax = mLinlayfax;
		}

		public TextView getmTvaddress() {
			return mTvaddress;
		}

		public void setmTvaddress(TextView mTvaddress) {
			this.mTvaddress = mTvaddress;
		}

	    public LinearLayout getmLinlayphone() {
			return mLinlayphone;
		}


		public void setmLinlayphone(LinearLayout mLinlayphone) {
			this.mLinlayphone = mLinlayphone;
		}


		public LinearLayout getmLinlayemail() {
			return mLinlayemail;
		}

		public void setmLinlayemail(LinearLayout mLinlayemail) {
			this.mLinlayemail = mLinlayemail;
		}

		public TextView getmTvcontactname() {
			return mTvcontactname;
		}

		public void setmTvcontactname(TextView mTvcontactname) {
			this.mTvcontactname = mTvcontactname;
		}

		public TextView getmTvphonenum() {
			return mTvphonenum;
		}

		public void setmTvphonenum(TextView mTvphonenum) {
			this.mTvphonenum = mTvphonenum;
		}

		public TextView getmTvfaxnum() {
			return mTvfaxnum;
		}

		public void setmTvfaxnum(TextView mTvfaxnum) {
			this.mTvfaxnum = mTvfaxnum;
		}

		public TextView getmTvemailId() {
			return mTvemailId;
		}

		public void setmTvemailId(TextView mTvemailId) {
			this.mTvemailId = mTvemailId;
		}

		public TextView getmTvphonenum2() {
			return mTvphonenum2;
		}

		public void setmTvphonenum2(TextView mTvphonenum2) {
			this.mTvphonenum2 = mTvphonenum2;
		}

		public LinearLayout getmLinlayphone2() {
			return mLinlayphone2;
		}

		public void setmLinlayphone2(LinearLayout mLinlayphone2) {
			this.mLinlayphone2 = mLinlayphone2;
		}

		public ViewHolderCompetitionlist(View v) {
			super(v);
			
			mTvcontactname = (TextView) v.findViewById(R.id.xTvcontactname);
			mTvphonenum = (TextView) v.findViewById(R.id.xTvphonenum);
			mTvfaxnum = (TextView) v.findViewById(R.id.xTvfaxnum);
			mTvemailId = (TextView) v.findViewById(R.id.xTvemailId);
			mTvaddress = (TextView) v.findViewById(R.id.xTvaddress);
			mLinlayphone = (LinearLayout) v.findViewById(R.id.xlinlayphone);
			mLinlayemail = (LinearLayout) v.findViewById(R.id.xlinlayemail);
			mLinlayfax = (LinearLayout) v.findViewById(R.id.xlinlayfax);
			mLinlayphone2 = (LinearLayout) v.findViewById(R.id.xlinlayphone2);
			mTvphonenum2 = (TextView) v.findViewById(R.id.xTvphonenum2);
			mTvContactDetails = (TextView) v.findViewById(R.id.xTvContactDetails);
			mLinlayContactDet = (LinearLayout) v.findViewById(R.id.XLinLayContactDept);
		
		}
	}
	
	@Override
	public int getItemCount() {
		return arraycontacts.size();
	}
	
}
