/*
 * Displays one payment history record, received as a Parcelable under the "data" extra, as a
 * vertical table of label and amount rows built at runtime. onCreate must run iniViews first,
 * because setData writes into the container and reads the currency symbol that iniViews sets up,
 * and getData must load the model before setData reads it. setData picks rows from two flags: the
 * description flag decides whether itemised fee lines are listed, and the installment flag decides
 * whether a total, extras and the installment amount appear or just the full fee. A transaction
 * section follows with date, mode and amount paid, plus transaction and reference ids for one
 * payment mode.
 */
package com.edu.dgdiary.FeeModule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.dgdiary.FeeModule.FeeModuleModels.FeeDescModel;
import com.edu.dgdiary.FeeModule.FeeModuleModels.PaymentHistoryModel;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.widgets.TvRobortoRegular;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PaymentHistoryDetails extends AppCompatActivity {
    /**
     * Filled by getData from the intent; setData assumes it is non-null.
     */
    PaymentHistoryModel paymentHistoryModel;
    private Ddiarypreference mDDPref;

    LinearLayout mTransactionDescLayout;
    TvRobortoRegular mTitle;
    /**
     * Scratch reference overwritten by every addView and addTabletitle call; after setData it
     * points at the last row added.
     */
    View mFeeDescInflaterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_details);

        iniViews();
        getData();
        setData();
    }

    private void setData() {
        //checks if installment is true then shows the installment name in the title

        if (paymentHistoryModel.getInstallmentFlag().equals("1")) {
            mTitle.setText(paymentHistoryModel.getFeeName() + "(" + paymentHistoryModel.getInstallmentName() + ")");
        } else {
            mTitle.setText(paymentHistoryModel.getFeeName());
        }

        //getting fee description list
        ArrayList<FeeDescModel> feeDescModelList = paymentHistoryModel.getFeeDescModelList();

        //if exact description is available then display it

        if (paymentHistoryModel.getDescriptionFlag().equals("1")) {
            // Itemised rows appear only with the description flag, each prefixed with the currency
            // symbol.
            addTabletitle("Fee details :");
            for (int i = 0; i < feeDescModelList.size(); i++) {
                addView(feeDescModelList.get(i).getFeeDescName(), feeDescModelList.get(i).getFeeDescAmt(), false, true);
            }

            //checks whether the fee is an installment or fully paid and displays the fees accordingly

            if (paymentHistoryModel.getInstallmentFlag().equals("1")) {
                //if extra payment is available

                if (!paymentHistoryModel.getExtrafees().equals("0")) {
                    addView("Extras", paymentHistoryModel.getExtrafees(), false, true);
                    // Adds actual fee and extras as BigDecimal to keep decimals exact, e.g. "1500"
                    // plus "250.50" gives "1750.50". Both strings must parse as numbers or
                    // BigDecimal throws NumberFormatException.
                    addView("Total fee", new BigDecimal(paymentHistoryModel.getActualFee()).add(new BigDecimal(paymentHistoryModel.getExtrafees())).toPlainString(), true, true);
                } else {
                    addView("Total fee", paymentHistoryModel.getActualFee(), true, true);
                }

                // Below the total, this row shows only the current installment's amount.
                addView(paymentHistoryModel.getInstallmentName(), paymentHistoryModel.getFeeAmount(), false, true);

            } else {
                // A fee paid in full shows its own amount as the total.
                addView("Total fee", paymentHistoryModel.getFeeAmount(), true, true);
            }
        }
        //if exact description is not available
        else {
            // Without itemised lines, the Fee details title is added only for installments, so a
            // plain fee shows a lone Total fee row.
            if (paymentHistoryModel.getInstallmentFlag().equals("1")) {
                addTabletitle("Fee details :");

                if (!paymentHistoryModel.getExtrafees().equals("0")) {
                    addView("Extras", paymentHistoryModel.getExtrafees(), false, true);
                    addView("Total fee", new BigDecimal(paymentHistoryModel.getActualFee()).add(new BigDecimal(paymentHistoryModel.getExtrafees())).toPlainString(), true, true);
                } else {
                    addView("Total fee", paymentHistoryModel.getActualFee(), true, true);
                }
                addView(paymentHistoryModel.getInstallmentName(), paymentHistoryModel.getFeeAmount(), false, true);

            } else {
                addView("Total fee", paymentHistoryModel.getFeeAmount(), true, true);
            }
        }


        addTabletitle("Transaction details :");
        addView("Paid on", paymentHistoryModel.getFeePaidDate(), false, false);
        addView("Payment mode", paymentHistoryModel.getPaymentMode(), false, false);
        // Only the amount paid carries the currency symbol; the date and mode rows pass isRupee
        // false.
        addView("Amount paid", paymentHistoryModel.getCollectedFee(), false, true);

        // The transaction and reference rows are shown only when the mode string matches exactly,
        // case included.
        if(paymentHistoryModel.getPaymentMode().equals("DragonPay")){
            addView("Transaction id", paymentHistoryModel.getTransactionId(), false, false);
            addView("ReferenceId", paymentHistoryModel.getMessage(), false, false);
        }

    }

    private void addTabletitle(String string) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 15 px bottom margin separates a section title from the rows beneath it.
        layoutParams.setMargins(0, 0, 0, 15);
        mFeeDescInflaterView = inflater.inflate(R.layout.fee_description_title_view, null);
        TextView title = (TextView) mFeeDescInflaterView.findViewById(R.id.xDueFeeDescTitleTV);
        title.setText(string);
        mTransactionDescLayout.addView(mFeeDescInflaterView, layoutParams);
    }

    private void iniViews() {
        mDDPref = Ddiarypreference.GET_INSTANCE(PaymentHistoryDetails.this);
        mTransactionDescLayout = findViewById(R.id.xPaymentHistoryDetailsTransDetailsLayout);
        mTitle = findViewById(R.id.xPageTitle);
    }

    private void getData() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the "data" extra, as PaymentHistoryAdapter does.
        paymentHistoryModel = getIntent().getExtras().getParcelable("data");
        Log.e("HISDetails", paymentHistoryModel.getFeeName());
    }

    private void addView(String label, String value, boolean isBold, boolean isRupee) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows are inset 30 px on both sides, unlike section titles.
        layoutParams.setMargins(30, 0, 30, 0);
        mFeeDescInflaterView = inflater.inflate(R.layout.fee_description_view, null);

        TextView desc = (TextView) mFeeDescInflaterView.findViewById(R.id.xFeeDescName);
        TextView amt = (TextView) mFeeDescInflaterView.findViewById(R.id.xFeeDescFee);
        desc.setText(label);
        // An empty value is shown as 0, with the currency symbol when isRupee is true, so a row
        // never shows a label without an amount.
        if (!value.equals("")) {

            if(isRupee) {
                amt.setText(mDDPref.sGetCurrencySymbol() + value);
            }
            else{
                amt.setText(value);
            }

        } else {
            if(isRupee) {
                amt.setText(mDDPref.sGetCurrencySymbol() + "0");
            }
            else{
                amt.setText("0");
            }
        }
        mTransactionDescLayout.addView(mFeeDescInflaterView, layoutParams);
    }
}
