/*
 * Lists the schools the admin has added, each row with a tappable name and a delete icon. Tapping
 * a name passes that school's name and details data to the Admin_Home listener. Tapping delete is
 * refused while one school or fewer remains. Otherwise it opens a confirmation dialog: one variant
 * for the row whose admin id equals mCurrentId, which first switches the listener to a
 * neighbouring school, and a plain one for other rows. Confirming removes the row from the list,
 * refreshes the adapter and deletes notification data for that admin through DgDiaryDatabase.
 */
package com.edu.dgdiary.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Activities.AdminScreens.Admin_Home;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.AdminSchoolDetails;
import com.edu.dgdiary.utils.DgDiaryDatabase;

import java.util.ArrayList;

public class AdapterAdminSchoolList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnCustomDialogsListener {
    /**
     * The same list object the caller passed in, not a copy, so removals made here also change the
     * caller's list.
     */
    ArrayList<AdminSchoolDetails> mAdminSchoolDetailses;
    Context mContext;
    /**
     * Overwritten on every onCreateViewHolder, so it only ever holds the most recently inflated
     * row.
     */
    View view;
    /**
     * Admin id of the school currently in use; deleting the row with this id goes through the
     * dialog that switches schools first.
     */
    String mCurrentId;
    Admin_Home.myOnClickListenerSwitch mListener;
    /**
     * Takes a raw ArrayList; its elements are assumed to be AdminSchoolDetails when get() results
     * are used.
     */
    public AdapterAdminSchoolList(Context mContext, ArrayList mAdminSchoolDetailses, String mCurrentId, Admin_Home.myOnClickListenerSwitch listener) {
        this.mAdminSchoolDetailses=mAdminSchoolDetailses;
        this.mContext=mContext;
        this.mCurrentId=mCurrentId;
        this.mListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view=LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_adapter_admin_school_list,parent,false);
        return new ViewADddDetails(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewADddDetails adddDetails=(ViewADddDetails)holder;
        // The listeners below capture this bound position. Every removal calls
        // notifyDataSetChanged, so the rows are rebound and later clicks see updated positions.
        final AdminSchoolDetails mAdminDet=mAdminSchoolDetailses.get(position);
        adddDetails.getmTvSchoolName().setText(mAdminDet.getAdminSchoolName());
        adddDetails.getmIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Adminihh",mAdminSchoolDetailses.get(position).getAdminId()+" "+mCurrentId);
                // Keeps at least one school, so the neighbour lookups in
                // mDeleteSameSchoolDialogBox always find a second entry.
                if(mAdminSchoolDetailses.size()<=1)
                {
                    Toast.makeText(mContext,"You are not able to delete this school",Toast.LENGTH_SHORT).show();
                }
                else if(mAdminSchoolDetailses.get(position).getAdminId().equalsIgnoreCase(mCurrentId)) {

                    // The active school is being removed, so another school must be selected
                    // before the row goes.
                    mDeleteSameSchoolDialogBox(position,mAdminDet.getAdminId(),mAdminDet.getNewAdminId());
                }else{
                    DeleteAlert(mAdminDet.getAdminId(),position,mAdminDet.getNewAdminId());
                }
            }
        });
        adddDetails.getmTvSchoolName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time, so it reports whatever now sits at the captured
                // position.
                mListener.onButtonClick(mAdminSchoolDetailses.get(position).getAdminSchoolName(),mAdminSchoolDetailses.get(position).getAdminDetailsData());
            }
        });
    }

    private class ViewADddDetails extends RecyclerView.ViewHolder {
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
            this.mTvSchoolName = (TextView) itemView.findViewById(R.id.xTv_school_name);
            mIvDelete = (ImageView) itemView.findViewById(R.id.xIvDelete);

        }
    }

    /**
     * this function is used to show dialog when delete the school from list of added schools
     */
    private void mDeleteSameSchoolDialogBox(final int position, final String adminId, final String newAdminId)
    {
        // Reuses the logout popup layout as a yes/no confirmation.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.popup_logout_option);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel flags off, only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView mTvmessage = (TextView) dialog.findViewById(R.id.xTvmessage);
        final TextView logoutBtn = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
        final TextView cancelBtn = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Index 0 switches to the entry after it and any other index switches to the one
               // before it. For example, deleting the active school at index 2 of 4 selects index
               // 1. The size check above guarantees the neighbour exists.
               if(position==0)
               {
                   // The listener is called before remove(), while the neighbour's index is still
                   // unshifted.
                   mListener.onButtonClick(mAdminSchoolDetailses.get(position+1).getAdminSchoolName(),mAdminSchoolDetailses.get(position+1).getAdminDetailsData());
                   Log.e("position0",position+"");
                   mAdminSchoolDetailses.remove(position);
                   notifyDataSetChanged();
                   notifyItemRemoved(position);
                   // Deletes notification data keyed by both the old and new admin id, on the
                   // click thread, after the in-memory list has changed.
                   DgDiaryDatabase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromNotificationBasedonId(adminId,newAdminId);
               }else
               {
                   mListener.onButtonClick(mAdminSchoolDetailses.get(position-1).getAdminSchoolName(),mAdminSchoolDetailses.get(position-1).getAdminDetailsData());
                   mAdminSchoolDetailses.remove(position);
                   notifyDataSetChanged();
                   notifyItemRemoved(position);
                   DgDiaryDatabase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromNotificationBasedonId(adminId,newAdminId);
                   Log.e("position",position+"");
               }

                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Confirmation for deleting a school that isn't the current one, so no other school is
     * selected first.
     */
    private void DeleteAlert(final String adminId, final int position, final String newAdminId)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.popup_logout_option);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView mTvmessage = (TextView) dialog.findViewById(R.id.xTvmessage);
        final TextView logoutBtn = (TextView) dialog.findViewById(R.id.xTv_popup_ok_button);
        final TextView cancelBtn = (TextView) dialog.findViewById(R.id.xTv_popup_cancel_button);

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches remove the row, refresh and delete the stored data the same way;
                // they differ only in the log tag.
                if(position==0)
                {
                    Log.e("position0",position+"");
                    mAdminSchoolDetailses.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    DgDiaryDatabase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromNotificationBasedonId(adminId,newAdminId);
                }else
                {
                    mAdminSchoolDetailses.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    DgDiaryDatabase.GET_DB_INSTANCE(mContext).mDeleteOldDataFromNotificationBasedonId(adminId,newAdminId);
                    Log.e("position",position+"");
                }

                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * Follows the live list, so each confirmed deletion shrinks the count by one.
     */
    @Override
    public int getItemCount() {
        return mAdminSchoolDetailses.size();
    }

    /**
     * Both dialog callbacks are empty; the dialogs in this adapter use their own button listeners
     * instead.
     */
    @Override
    public void onDialogLeftBtnClicked(int position, String tag, boolean isSimpleDialog) {

    }

    @Override
    public void onDialogRightBtnClicked(int position, String tag, boolean isSimpleDialog) {

    }
}
