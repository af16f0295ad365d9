/*
 * Shows paid fees as RecyclerView cards. Each row gets the fee name, with the installment name in
 * parentheses unless the installment flag is "0", the paid-on date, and the amount prefixed with
 * the currency symbol from Ddiarypreference. Tapping view details starts PaymentHistoryDetails
 * with the whole PaymentHistoryModel under the "data" extra, which that screen reads back with
 * getParcelable.
 */
package com.edu.dgdiary.FeeModule.FeeModuleAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.dgdiary.FeeModule.FeeModuleModels.PaymentHistoryModel;
import com.edu.dgdiary.FeeModule.PaymentHistoryDetails;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryVH> {
    private Context mContext;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount. The list is kept as passed
     * in, so later changes to it need a notify call on the adapter to appear.
     */
    private ArrayList<PaymentHistoryModel> mPaymentHistoryList;
    private Ddiarypreference mDDPref;

    public PaymentHistoryAdapter(Context mContext, ArrayList<PaymentHistoryModel> mPaymentHistoryList) {
        this.mContext = mContext;
        this.mPaymentHistoryList = mPaymentHistoryList;
        mDDPref = Ddiarypreference.GET_INSTANCE(mContext);
    }

    @Override
    public PaymentHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_history_card, parent, false);
        return new PaymentHistoryVH(view);
    }

    @Override
    public void onBindViewHolder(PaymentHistoryVH holder, int position) {
        PaymentHistoryModel paymentHistoryModel = mPaymentHistoryList.get(position);

        Log.e("ADAPTER", paymentHistoryModel.getFeeAmount());
        // Any flag other than "0", not only "1", adds the installment name after the fee name.
        if(paymentHistoryModel.getInstallmentFlag().equals("0")){
            holder.mFeeName.setText(paymentHistoryModel.getFeeName());
        }
        else {
            holder.mFeeName.setText(paymentHistoryModel.getFeeName() + "(" + paymentHistoryModel.getInstallmentName() + ")");
        }
        holder.mPaidOn.setText("Paid on " + paymentHistoryModel.getFeePaidDate());
        // The amount is shown exactly as stored, with the currency symbol prepended and no number
        // formatting.
        holder.mFeeAmount.setText(mDDPref.sGetCurrencySymbol() + paymentHistoryModel.getFeeAmount());

        holder.mViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PaymentHistoryDetails.class);
                intent.putExtra("data", paymentHistoryModel);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaymentHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the card's views so each bind only sets text and the click listener.
     */
    public class PaymentHistoryVH extends RecyclerView.ViewHolder {
        private TextView mFeeName, mFeeAmount, mViewDetails, mPaidOn;
        RelativeLayout mCard;
        public PaymentHistoryVH(View itemView) {
            super(itemView);

            mFeeName = (TextView) itemView.findViewById(R.id.xPaymentHistoryCardFeeName);
            mFeeAmount = (TextView) itemView.findViewById(R.id.xPaymentHistoryCardFee);
            mViewDetails = (TextView) itemView.findViewById(R.id.xPaymentHistoryCardViewDetails);
            mPaidOn = (TextView) itemView.findViewById(R.id.xPaymentHistoryCardPaidOn);
            mCard = (RelativeLayout) itemView.findViewById(R.id.xCard);
        }
    }
}
