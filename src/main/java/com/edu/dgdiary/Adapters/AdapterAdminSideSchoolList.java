/*
 * Shows the admin's saved schools as a RecyclerView list and handles switching between them and
 * deleting them. Each row shows a school name. Tapping the name passes that school's name and
 * details data to the listener. Tapping the delete icon opens a confirmation dialog, and what
 * confirming does depends on the list size and on whether the row's admin id matches mCurrentId. A
 * confirmed delete removes the entry from the shared list, refreshes the adapter and deletes the
 * school's database records by its admin id and new admin id. Deleting the only remaining school
 * also clears the stored admin login and returns to LoginScreen.
 */
package com.edu.dgdiary.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Activities.Login_Registration_Activity.LoginScreen;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.AdminSchoolDetails;
import com.edu.dgdiary.models.DgDiaryAdminDataBase;
import com.edu.dgdiary.utils.Ddiarypreference;

import java.util.ArrayList;

public class AdapterAdminSideSchoolList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    View view;
    /**
     * Used to build dialogs, start activities and reach the database and preferences; the
     * last-school delete casts it to Activity, so it must be an Activity there.
     */
    Context mContext ;
    /**
     * Holds the caller's list object directly, not a copy, so removals made here also change the
     * caller's list.
     */
    ArrayList<AdminSchoolDetails> mAdminSchoolDetailses;
    /**
     * Receives a school's name and details data when a row is tapped, or when deleting the current
     * school switches to a neighbouring one.
     */
    Admin_Home.myOnClickListnerAdminSwitch mListener;
    /**
     * Admin id of the school now in use, compared case-insensitively with each row's admin id to
     * pick the delete dialog.
     */
    String mCurrentId;
    /**
     * Fetched only when the last remaining school is deleted.
     */
    private Ddiarypreference mDDPref;

    /**
     * The list arrives as a raw ArrayList, so an unchecked conversion assigns it to the typed
     * field, and the element type is not checked here.
     */
    public AdapterAdminSideSchoolList(Context mContext, ArrayList adminSchoolDetailses, String currentId,Admin_Home.myOnClickListnerAdminSwitch listener) {
        this.mAdminSchoolDetailses = adminSchoolDetailses;
        this.mContext = mContext;
        this.mCurrentId=currentId;
        this.mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_adapter_admin_school_list,parent,false);
        return new ViewADddDetails(view);

    }

    /**
     * Every listener set here captures the position from bind time and reads the list at that
     * index when clicked.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewADddDetails adminSchool=(ViewADddDetails)holder;
          // Final so the anonymous click listeners below can use this entry's ids.
          final AdminSchoolDetails mAdminDet=mAdminSchoolDetailses.get(position);

        adminSchool.getmTvSchoolName().setText(mAdminDet.getAdminSchoolName());
        adminSchool.getmIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("Adminihh",mAdminSchoolDetailses.get(position).getAdminId()+" "+mCurrentId);
                // With one entry or fewer, deleting would leave no school, so this branch logs the
                // admin out instead of switching to another school.
                if (mAdminSchoolDetailses.size()<=1){
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.popup_logout_option);
                    dialog.setCanceledOnTouchOutside(false);
                    // Wrap-content size and a transparent window background let the popup layout's
                    // own shape show, without the default dialog frame.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so the back key cannot close it; only the two buttons
                    // dismiss it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView mTextMessage = (TextView) dialog.findViewById(R.id.xTvmessage);
                    TextView mTextOk = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
                    TextView mTextNo = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

                    mTextOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the login flag and the stored admin details means the next
                            // start needs a fresh admin login.
                            mDDPref = Ddiarypreference.GET_INSTANCE(mContext);
                            mDDPref.sSetadminLoginstatus(false);
                            mDDPref.sSetAdmindetails("");
                            // Opens the login screen, then finishes the host activity so back
                            // navigation cannot return to the empty school list.
                            Intent mIntent = new Intent(mContext, LoginScreen.class);
                            mContext.startActivity(mIntent);
                            ((Activity)mContext).finish();
                            // The entry and its database rows are still removed after logout, so
                            // the deleted school is gone at the next login too.
                            mAdminSchoolDetailses.remove(position);
                            notifyDataSetChanged();
                            notifyItemRemoved(position);
                            // Removes the stored data tied to both ids of this school.
                            DgDiaryAdminDataBase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromAdminBasedonId(mAdminDet.getAdminId(),mAdminDet.getNewAdminId());
                            dialog.dismiss();
                        }
                    });
                    mTextNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }else {
                    // Deleting the school now in use needs a switch to another school first,
                    // handled in mDeleteSameSchoolDialogBox; any other school is simply removed.
                    if (mAdminSchoolDetailses.get(position).getAdminId().equalsIgnoreCase(mCurrentId)) {
                        mDeleteSameSchoolDialogBox(position, mAdminDet.getAdminId(),mAdminDet.getNewAdminId());
                    } else {
                        DeleteAlert(mAdminDet.getAdminId(), position,mAdminDet.getNewAdminId());
                    }
                }

            }
        });
        adminSchool.getmTvSchoolName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the list again by the captured position, so the listener gets the entry at
                // that index when the tap happens.
                mListener.onButtonClickAdmin(mAdminSchoolDetailses.get(position).getAdminSchoolName(),mAdminSchoolDetailses.get(position).getAdminDetailsData());

            }
        });

    }

    /**
     * Used only when at least two schools exist and the current one is being deleted. On confirm
     * it first switches the listener to a neighbour, then removes the entry. For example, with [A,
     * B, C] and A current at 0, it switches to B at index 1; with C current at 2, it switches to B
     * at index 1.
     */
    private void mDeleteSameSchoolDialogBox(final int position, final String adminId, final String newAdminId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.popup_logout_option);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView mTextMessage = (TextView) dialog.findViewById(R.id.xTvmessage);
        TextView mTextOk = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
        TextView mTextNo = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

        mTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 has no earlier entry, so the next one is used; the list is known to hold
                // at least two items in this path.
                if (position==0){
                    mListener.onButtonClickAdmin(mAdminSchoolDetailses.get(position+1).getAdminSchoolName(),mAdminSchoolDetailses.get(position + 1).getAdminDetailsData());
                    Log.e("position0",""+position);
                    // Removal comes after the listener call so that index position + 1 still
                    // points to the neighbour while it is read.
                    mAdminSchoolDetailses.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    DgDiaryAdminDataBase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromAdminBasedonId(adminId,newAdminId);
                }else {
                    mListener.onButtonClickAdmin(mAdminSchoolDetailses.get(position - 1).getAdminSchoolName(), mAdminSchoolDetailses.get(position - 1).getAdminDetailsData());
                    mAdminSchoolDetailses.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    DgDiaryAdminDataBase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromAdminBasedonId(adminId,newAdminId);
                    Log.e("position",""+position);
                }
                // The dialog closes in both branches, only after the list and database are
                // updated.
                dialog.dismiss();
            }
        });
        mTextNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms deleting a school that is not the current one, so no switch is needed: it removes
     * the row and its database records only.
     */
    private void DeleteAlert(final String adminid,final int position, final String newAdminId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.popup_logout_option);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView mTextMessage = (TextView) dialog.findViewById(R.id.xTvmessage);
        TextView mTextOk = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
        TextView mTextNo = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

        mTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdminSchoolDetailses.remove(position);
                notifyDataSetChanged();
                notifyItemRemoved(position);
                DgDiaryAdminDataBase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromAdminBasedonId(adminid,newAdminId);
                dialog.dismiss();
            }
        });
        mTextNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public int getItemCount() {
        // Reflects removals right away because it reads the same list the delete handlers change.
        return mAdminSchoolDetailses.size();
    }

    /**
     * Caches the name text and delete icon once per inflated row so binding does not look them up
     * again.
     */
    private class ViewADddDetails extends RecyclerView.ViewHolder{
        TextView mTvSchoolName;
        ImageView mIvDelete;

        public TextView getmTvSchoolName() {
            return mTvSchoolName;
        }

        public void setmTvSchoolName(TextView mTvSchoolName) {
            this.mTvSchoolName = mTvSchoolName;
        }

        public ImageView getmIvDelete() {
            return mIvDelete;
        }

        public void setmIvDelete(ImageView mIvDelete) {
            this.mIvDelete = mIvDelete;
        }

        public ViewADddDetails(View itemView) {
            super(itemView);
            // These ids must exist in activity_adapter_admin_school_list; if one is missing,
            // findViewById returns null and binding would fail with a NullPointerException.
            mTvSchoolName=(TextView) itemView.findViewById(R.id.xTv_school_name);
            mIvDelete=(ImageView) itemView.findViewById(R.id.xIvDelete);
        }
    }
}
