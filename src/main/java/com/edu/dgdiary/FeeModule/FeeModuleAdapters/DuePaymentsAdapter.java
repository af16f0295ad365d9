/*
 * Binds a list of due fee records to RecyclerView cards. Each card shows the amount with the
 * stored currency symbol and the fee name, plus the installment name when flagged. It also shows
 * either a paid-on date or a due date, tinted red once that date has passed. Tapping a card's
 * checkbox area flips the record's checked flag and reports the amount, new state and assigned fee
 * id to the DueFeeCheckedListner, so the host screen can track a selection; records with payment
 * status "2" refuse the toggle and show a wait message instead. Tapping read more opens
 * DuePaymentsDescription with the record and its fee description list. Overdue status comes from
 * dateComparision, which compares the due date with today by calendar day.
 */
package com.edu.dgdiary.FeeModule.FeeModuleAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.FeeModule.DuePaymentsDescription;
import com.edu.dgdiary.FeeModule.FeeModuleInterface.DueFeeCheckedListner;
import com.edu.dgdiary.FeeModule.FeeModuleInterface.DueFeeSeenListner;
import com.edu.dgdiary.FeeModule.FeeModuleModels.DuePaymentModel;
import com.edu.dgdiary.FeeModule.FeeModuleModels.FeeDescModel;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DuePaymentsAdapter extends RecyclerView.Adapter<DuePaymentsAdapter.DuePaymentVH> {

    /**
     * Read by position when binding and sized by getItemCount. Each model's checked flag is
     * changed in place here, so the selection lives in this list rather than in the views.
     */
    private ArrayList<DuePaymentModel> mDuePaymentModelList;
    private Context mContext;
    DueFeeCheckedListner feeCheckedListner;
    DueFeeSeenListner dueFeeSeenListner;

    private Ddiarypreference mDDPref;
    public DuePaymentsAdapter(ArrayList<DuePaymentModel> mDuePaymentModelList, Context mContext, DueFeeCheckedListner feeCheckedListner, DueFeeSeenListner dueFeeSeenListner) {
        this.mDuePaymentModelList = mDuePaymentModelList;
        this.mContext = mContext;
        this.feeCheckedListner = feeCheckedListner;
        this.dueFeeSeenListner = dueFeeSeenListner;
        // Preference singleton that supplies the currency symbol prefixed to every amount on the
        // card.
        mDDPref = Ddiarypreference.GET_INSTANCE(mContext);
    }

    @Override
    public DuePaymentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.due_payments_card, parent, false);
        return new DuePaymentVH(view);
    }

    @Override
    public void onBindViewHolder(DuePaymentVH holder, int position) {
        DuePaymentModel duePaymentModel = mDuePaymentModelList.get(position);
        ArrayList<FeeDescModel> feeDescModelList = duePaymentModel.getFeeDescModelList();
        String feeAmt = duePaymentModel.getFeeAmount();
        String feeName = duePaymentModel.getFeeName();
        String dueDate = duePaymentModel.getDueDate();

       dateComparision(dueDate);

        String installmentFlag = duePaymentModel.getInstallmentFlag();
        String paymentStatus = duePaymentModel.getPaymentStatus();

        holder.mFeeAmount.setText(mDDPref.sGetCurrencySymbol() + feeAmt);


        // Status "2" marks a record whose transaction is still settling. The pending label is
        // shown, the date line switches to the transaction date, and the checkbox refuses to
        // toggle.
        if (paymentStatus.equals("2")) {
            holder.mPending.setVisibility(View.VISIBLE);
        }

        if (installmentFlag.equals("1")) {
            holder.mFeeName.setText(feeName + " (" + duePaymentModel.getInstallmentName() + ")");
        } else {
            holder.mFeeName.setText(feeName);
        }
        if (paymentStatus.equals("2")) {
            holder.mFeeDueDate.setText("Paid on "+duePaymentModel.getTransactionDate());
        } else if (dateComparision(dueDate)) {
            holder.mFeeDueDate.setTextColor(mContext.getResources().getColor(R.color.holo_red_light));
            holder.mFeeDueDate.setText("Due date is on "+dueDate);
        } else {
            holder.mFeeDueDate.setText("Due date is on "+dueDate);
        }

        Log.e("FEEAMT", feeAmt);


        //check box action
        holder.mCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the model's flag and reports the change. The amount goes through
                // Integer.parseInt, so it must be a plain integer string, e.g. "1500" is sent as
                // 1500.
                if (!paymentStatus.equals("2")) {
                    if (!duePaymentModel.isChecked()) {
                        holder.mCheckBox.setImageResource(R.drawable.fee_module_checked_checkbox);
                        duePaymentModel.setChecked(true);
                        feeCheckedListner.onChecked(Integer.parseInt(feeAmt), true, duePaymentModel.getAssignedFeeId());
                    } else {
                        holder.mCheckBox.setImageResource(R.drawable.fee_module_unchecked_checkbox);
                        duePaymentModel.setChecked(false);
                        feeCheckedListner.onChecked(Integer.parseInt(feeAmt), false, duePaymentModel.getAssignedFeeId());
                    }
                } else {
                    Toast.makeText(mContext, "Please wait for the transaction status to get updated", Toast.LENGTH_LONG).show();
                }

            }
        });

        // DuePaymentsDescription receives the record under "data" and its fee description list
        // under "feeDesc".
        holder.mReadMore.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DuePaymentsDescription.class);
            intent.putExtra("data", duePaymentModel);
            intent.putExtra("feeDesc", feeDescModelList);
            mContext.startActivity(intent);
        });
    }

    /**
     * Parses the yyyy-MM-dd due date and returns true only when it is strictly before today. A due
     * date of today compares as 0 and is not overdue; yesterday compares below 0 and is. On a
     * ParseException the stack trace is printed and false is returned, so an unreadable date shows
     * as not overdue.
     */
    private boolean dateComparision(String dueDate) {
        String pattern = "yyyy-MM-dd";
        boolean isOverdue = false;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date date1 = simpleDateFormat.parse(dueDate);

            int result = date1.compareTo(getCurrentDate());
            if (result < 0) {
                isOverdue = true;
                Log.e("OUTDATED", String.valueOf(date1));
            } else {
                isOverdue = false;
            }
            Log.e("STRDATE", String.valueOf(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("DUEDATE", "" + dueDate.replace("-", "/"));
        return isOverdue;
    }

    /**
     * Formats the current time as yyyy-MM-dd and parses it back. This drops the time of day and
     * yields midnight today, so dateComparision compares calendar days alone.
     */
    private static Date getCurrentDate() throws ParseException {

        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateStr = sdf.format(currentDate);
        Date date2 = sdf.parse(currentDateStr);
        Log.e("CURRENTDATE", String.valueOf(date2));
        return date2;
    }

    @Override
    public int getItemCount() {
        return mDuePaymentModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the card's child views once per inflated card so binding does not repeat
     * findViewById.
     */
    public class DuePaymentVH extends RecyclerView.ViewHolder {

        private ImageView mCheckBox;
        private TextView mFeeAmount, mFeeName, mFeeDueDate, mReadMore, mPending;
        private RelativeLayout mDetailsLayout, mCheckBoxLayout;

        public DuePaymentVH(View itemView) {
            super(itemView);

            mCheckBox = (ImageView) itemView.findViewById(R.id.xDuePaymentCardCheckbox);
            mFeeAmount = (TextView) itemView.findViewById(R.id.xDuePaymentCardAmount);
            mFeeName = (TextView) itemView.findViewById(R.id.xDuePaymentCardFeeName);
            mFeeDueDate = (TextView) itemView.findViewById(R.id.xDuePaymentCardFeeDueDate);
            mDetailsLayout = (RelativeLayout) itemView.findViewById(R.id.xDuePaymentCardDetailsLayout);
            mReadMore = (TextView) itemView.findViewById(R.id.xDuePaymentCardReadMore);
            mCheckBoxLayout = (RelativeLayout) itemView.findViewById(R.id.xDuePaymentCardCheckboxLayout);
            mPending = (TextView) itemView.findViewById(R.id.xDuePaymentCardPending);
        }
    }
}
