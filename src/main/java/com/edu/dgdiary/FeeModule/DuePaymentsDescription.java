/*
 * Shows the details of one due fee, which arrive through the launching Intent, and lets the parent
 * pay it or cancel a pending transaction. onCreate binds the views, reads the "data" model and the
 * "feeDesc" list from the extras, and fills the screen. It then tells the server the fee was seen
 * when its seen status is "0", and enables or greys out the pay button from the stored
 * online-payment flag. Pay asks the server for a digest key and opens DrogonPayWebViewActivity
 * with it; returning from that activity closes this screen. Cancel asks for confirmation first and
 * closes the screen when the server replies "Success". All requests share one progress dialog.
 */
package com.edu.dgdiary.FeeModule;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.edu.dgdiary.FeeModule.FeeModuleModels.DuePaymentModel;
import com.edu.dgdiary.FeeModule.FeeModuleModels.FeeDescModel;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.utils.VolleySingleton;
import com.edu.dgdiary.widgets.TvRobortoRegular;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles both the pay button and the back button, because iniViews registers this
 * activity as the listener for both.
 */
public class DuePaymentsDescription extends AppCompatActivity implements View.OnClickListener{

    LinearLayout mFeeDescLayout;
    TextView mDueAmt, mDueDate,  mComment, mExtraCharge,mGrossFee;
    TextView mTotalAmt, mActualInstallment, mPenaltyAmount;
    RelativeLayout mTotalAmountLayout, mExtraChargeLayout;
    /**
     * Set by getData from the "data" extra and read by almost every other method, so getData must
     * run before setData and before any network call.
     */
    DuePaymentModel duePaymentModel;
    /**
     * Only iterated when the description flag is "1".
     */
    ArrayList<FeeDescModel> mFeeDescList;
    /**
     * Scratch holder that addView and addTabletitle overwrite with each row they inflate; it only
     * ever points at the last row added.
     */
    View mFeeDescInflaterView;
    Button mPaybtn;
    /**
     * Created once in iniViews and made non-cancelable, so the user cannot dismiss it while a
     * request is in flight.
     */
    ProgressDialog mDialog;
    RelativeLayout mGrossFeeLayout;
    ImageView mBackButton;
    TvRobortoRegular mTitle;

    /**
     * Supplies the currency symbol, the online-payment flag and the school, child and parent ids,
     * all of which are written elsewhere in the fee module.
     */
    private Ddiarypreference mDDPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_payments_description);
        // iniViews must come first because it assigns mDDPref and the view fields that setData
        // writes into; getData must come before setData because setData reads the model.
        iniViews();
        getData();
        setData();

        // Requires a non-null seen status in the model.
        if (duePaymentModel.getSeenStatus().equals("0")){
            updateSeenStatus();
            Log.e("Executed", "true");
        }

        // Runs after setData, so it only changes enablement and colour; the button text chosen by
        // setData stays.
        checkIfOnlinePaymentIsEnabled();
    }

    /**
     * The flag is written as "true" or "false" by FeeModuleActivity; any other stored value leaves
     * the button as the layout defines it.
     */
    private void checkIfOnlinePaymentIsEnabled() {
        if (mDDPref.sGetOnlinePaymentStatus().equals("true")){
            mPaybtn.setEnabled(true);
            mPaybtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }else if (mDDPref.sGetOnlinePaymentStatus().equals("false")){
            mPaybtn.setBackgroundColor(getResources().getColor(R.color.app_grey));
            mPaybtn.setEnabled(false);
        }
    }

    /**
     * Sends the assigned fee id so the server can record that the fee was viewed; the reply is
     * only logged. No progress dialog is opened here, and closeProgressDialog does nothing unless
     * a dialog is showing.
     */
    private void updateSeenStatus() {

        JSONObject jsonObjct = new JSONObject();
        try {
            jsonObjct.put("assignFeeId", duePaymentModel.getAssignedFeeId());

            Log.e("JSONOBJ", jsonObjct.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fee id travels as a JSON string in the json query parameter of a GET request.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, StaticUtils.UPDATE_SEEN_STATUS + "json=" + jsonObjct.toString(),
                response -> {
                    closeProgressDialog();
                    Log.e("UPDATE_SEEN_STATUS", response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Both recognised replies lead to no further action on this screen.
                        if (jsonObj.getString("msg").equals("Success")) {


                        } else if (jsonObj.getString("msg").equals("No Data Found")) {

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("EXCEPTION", e.getMessage());
                    }
                }, error -> {

            closeProgressDialog();

        });
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Picks one of two layouts from the description flag. Flag "1" lists each fee item plus Extras
     * and Total rows in mFeeDescLayout. Any other flag shows the fixed total, extra-charge and
     * gross rows instead. Any exception, for example an unparsable amount, is caught at the bottom
     * and stops the method at that point, leaving later fields unset.
     */
    private void setData() {
        try {
            if (duePaymentModel.getDescriptionFlag().equals("1")) {

                mFeeDescLayout.setVisibility(View.VISIBLE);
                addTabletitle("Fee details :");
                for (int i = 0; i < mFeeDescList.size(); i++) {
                    addView(mFeeDescList.get(i).getFeeDescName(), mFeeDescList.get(i).getFeeDescAmt(), false, true);
                }

                // With a non-zero extra, Total is the exact decimal sum, e.g. total "1500.50" plus
                // extra "20" gives "1520.50"; toPlainString keeps the result free of exponent
                // notation.
                if (!duePaymentModel.getmExtraCharge().equals("0")){

                    addView("Extras", duePaymentModel.getmExtraCharge(), false, true);
                    addView("Total", new BigDecimal(duePaymentModel.getTotalFee())
                            .add(new BigDecimal(duePaymentModel.getmExtraCharge())).toPlainString(), false, true);

                }else {
                    addView("Total", duePaymentModel.getTotalFee(), false, true);
                }

                // Payment status "2" is shown as "Pending". Setting the button text to "Cancel
                // transaction" is what makes onClick take the cancel path instead of the pay path.
                if (duePaymentModel.getPaymentStatus().equals("2")){

                    mPaybtn.setText("Cancel transaction");

                    addTabletitle("Transaction details :");
                    addView("Payment status", "Pending", false, false);
                    addView("Transaction id", duePaymentModel.getTransactionId(), false, false);
                    addView("Transaction date", duePaymentModel.getTransactionDate(), false, false);
                    addView("Reference id", duePaymentModel.getMessage(), false, false);
                }
            } else {

                mTotalAmountLayout.setVisibility(View.VISIBLE);
                mExtraChargeLayout.setVisibility(View.VISIBLE);

                mExtraCharge.setVisibility(View.VISIBLE);
                mGrossFeeLayout.setVisibility(View.VISIBLE);

                Log.e("Extra charge", duePaymentModel.getmExtraCharge());
                mExtraCharge.setText(mDDPref.sGetCurrencySymbol() + duePaymentModel.getmExtraCharge());

                if (!duePaymentModel.getmExtraCharge().equals("0")){

                    // Whole-number parsing, e.g. "1500" + "20" gives 1520. A decimal string throws
                    // NumberFormatException, which the outer catch absorbs, skipping everything
                    // after this line.
                    int grossAmount = Integer.parseInt(duePaymentModel.getTotalFee()) + Integer.parseInt(duePaymentModel.getmExtraCharge());

                    mGrossFee.setText(mDDPref.sGetCurrencySymbol() + String.valueOf(grossAmount));
                }else {
                    mGrossFee.setText(mDDPref.sGetCurrencySymbol() + duePaymentModel.getTotalFee());
                }

                // For installments the total row shows the full fee; otherwise it shows the fee
                // amount itself.
                if (duePaymentModel.getInstallmentFlag().equals("1")) {
                    mTotalAmt.setText(mDDPref.sGetCurrencySymbol() + duePaymentModel.getTotalFee());
                } else {
                    mTotalAmt.setText(mDDPref.sGetCurrencySymbol() + duePaymentModel.getFeeAmount());
                }

                if (duePaymentModel.getPaymentStatus().equals("2")){

                    // iniViews hid this container, so it must be made visible here before the
                    // transaction rows are added to it.
                    mFeeDescLayout.setVisibility(View.VISIBLE);

                    mPaybtn.setText("Cancel transaction");
                    addTabletitle("Transaction details :");
                    addView("Payment status", "Pending", false, false);
                    addView("Transaction amount", duePaymentModel.getTransactionAmount(), false, true);
                    addView("Transaction id", duePaymentModel.getTransactionId(), false, false);
                    addView("Transaction date", duePaymentModel.getTransactionDate(), false, false);
                    addView("Reference id", duePaymentModel.getMessage(), false, false);
                }
            }

            mTitle.setText(duePaymentModel.getFeeName());
            mDueDate.setText(duePaymentModel.getDueDate());

            // Installment fees name the installment in the due label, e.g. "Due amount(Term 1) = "
            // followed by the symbol and amount.
            if (duePaymentModel.getInstallmentFlag().equals("1")) {
                mDueAmt.setText("Due amount(" + duePaymentModel.getInstallmentName() + ") = " +
                        mDDPref.sGetCurrencySymbol() + duePaymentModel.getFeeAmount());
            } else {
                mDueAmt.setText("Due amount = " + mDDPref.sGetCurrencySymbol() + duePaymentModel.getFeeAmount());
            }

            // Skipped for pending payments so the "Cancel transaction" text set above is not
            // overwritten.
            if (!duePaymentModel.getPaymentStatus().equals("2")){
                mPaybtn.setText("pay " + mDDPref.sGetCurrencySymbol() + duePaymentModel.getFeeAmount());
            }

            mComment.setText(duePaymentModel.getComment());

            // The fee amount here includes the penalty, so the actual installment is fee minus
            // penalty, rounded to a whole number. Example: fee "1050.75", penalty "50" gives
            // 1000.75, which rounds to "1001".
            if (!duePaymentModel.getPenalty().equals("0")){

                mActualInstallment.setVisibility(View.VISIBLE);
                mPenaltyAmount.setVisibility(View.VISIBLE);

                double doubleFeeAmount = Double.valueOf(duePaymentModel.getFeeAmount());
                double doublePenaltyAmount = Double.valueOf(duePaymentModel.getPenalty());

                double actualFeeAmount = doubleFeeAmount - doublePenaltyAmount;

                mActualInstallment.setText(String.format("Actual installment: %s%s", mDDPref.sGetCurrencySymbol(), String.valueOf(Math.round(actualFeeAmount))));
                mPenaltyAmount.setText(String.format("Penalty amount: %s%s", mDDPref.sGetCurrencySymbol(), duePaymentModel.getPenalty()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires the launching Intent to carry extras holding a Parcelable under "data". A missing
     * "feeDesc" list gives null, which is only touched when the description flag is "1", inside
     * setData's try block.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        duePaymentModel = bundle.getParcelable("data");
        Log.e("DETAILS", duePaymentModel.getTransactionDate() + " - " + duePaymentModel.getMessage());
        mFeeDescList = bundle.getParcelableArrayList("feeDesc");
    }

    /**
     * Inflates one label/value row and appends it to mFeeDescLayout. When isForRupee is set, the
     * value is prefixed with the stored currency symbol. An empty value is shown as "0", e.g.
     * ("Extras", "", …, true) shows the symbol followed by 0.
     */
    private void addView(String header, String value, boolean isRequried, boolean isForRupee) {
        LayoutInflater dynamicInflater = getLayoutInflater();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // setMargins takes raw pixels, so the 30 px side inset is not scaled for screen density.
        lp.setMargins(30, 0, 30, 0);

        // Inflated without a parent, so the row's sizing comes from lp when it is added below.
        mFeeDescInflaterView = dynamicInflater.inflate(R.layout.fee_description_view, null, false);

        TextView headerValue = (TextView) mFeeDescInflaterView.findViewById(R.id.xFeeDescName);

        TextView dueValue = (TextView) mFeeDescInflaterView.findViewById(R.id.xFeeDescFee);

        headerValue.setText(header);
        if (!value.equals("")) {
            if (isForRupee) {
                dueValue.setText(mDDPref.sGetCurrencySymbol() + value);
            } else {
                dueValue.setText(value);
            }
        } else {
            if (isForRupee) {
                dueValue.setText(mDDPref.sGetCurrencySymbol() + "0");
            } else {
                dueValue.setText("0");
            }
        }

        mFeeDescLayout.addView(mFeeDescInflaterView, lp);

    }

    /**
     * Appends a section heading row to mFeeDescLayout with a 15 px bottom gap; rows added
     * afterwards appear under it in call order.
     */
    private void addTabletitle(String name) {
        LayoutInflater dynamicInflater = getLayoutInflater();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, 0, 15);

        mFeeDescInflaterView = dynamicInflater.inflate(R.layout.fee_description_title_view, null, false);

        TextView headerValue = (TextView) mFeeDescInflaterView.findViewById(R.id.xDueFeeDescTitleTV);


        headerValue.setText(name);
        mFeeDescLayout.addView(mFeeDescInflaterView, lp);


    }

    /**
     * Must run before anything else in onCreate. It hides mFeeDescLayout so that only setData
     * decides whether it shows, and it creates the shared progress dialog.
     */
    private void iniViews() {

        mDDPref = Ddiarypreference.GET_INSTANCE(this);

        mFeeDescLayout = findViewById(R.id.xDuePaymentDescFeeDescLayout);

        mDueAmt = findViewById(R.id.xDueFeeDescDueAmount);
        mDueDate = findViewById(R.id.xDueFeeDescDueDate);
        mComment = findViewById(R.id.xDueFeeDescRemarks);

        mTotalAmountLayout = findViewById(R.id.xTotalFeeRelativeLayout);
        mTotalAmt = findViewById(R.id.xDueFeeDesctotalFee);

        mTitle = findViewById(R.id.xPageTitle);
        mFeeDescLayout.setVisibility(View.GONE);
        mPaybtn = findViewById(R.id.xFeeDescPayBtn);
        mExtraCharge = findViewById(R.id.xExtraChargeAmountTV);
        mExtraChargeLayout = findViewById(R.id.xExtraChargeFDescRelativeLayout);
        mPaybtn.setOnClickListener(this);
        mGrossFee = findViewById(R.id.xGrossAmountTV);
        mGrossFeeLayout = findViewById(R.id.xGrossFDescRelativeLayout);
        mActualInstallment = findViewById(R.id.xDueActualInstallmentFee);
        mPenaltyAmount = findViewById(R.id.xDuePenaltyFeeDescRemarks);
        mBackButton = findViewById(R.id.xPageBackButton);
        mBackButton.setOnClickListener(this);

        iniProgressDialog();
    }

    @Override
    public void onClick(View view) {

        // The pay button serves two actions; its current text, set by setData, decides which one
        // runs.
        if (view.getId() == R.id.xFeeDescPayBtn){

            if (mPaybtn.getText().equals("Cancel transaction")){

                // Yes/no dialog.

                showDialog();

            }else {

                // Opened before the request starts; both of getDigestKey's callbacks close it.
                showProgressDialog();
                //Will start payment process

                getDigestKey();
            }

        } else if (view.getId() == R.id.xPageBackButton){

            finish();
        }

    }

    /**
     * Confirmation step before cancelling: Yes calls cancelTransaction, No only dismisses the
     * dialog.
     */
    private void showDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Cancel payment")
                .setMessage("Are you sure you want to cancel this payment?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        cancelTransaction();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Sends the assigned fee id to the cancel endpoint with the progress dialog shown. Only a
     * "Success" reply closes the screen; any other reply, a parse failure or a network error just
     * closes the dialog and leaves the screen open.
     */
    private void cancelTransaction() {

        showProgressDialog();
        JSONObject jsonObjct = new JSONObject();

        try {
            jsonObjct.put("assignFeeId", duePaymentModel.getAssignedFeeId());

            Log.e("JSONOBJ", jsonObjct.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, StaticUtils.CANCEL_TRANSACTION + "json=" + jsonObjct.toString(),
                response -> {
                    closeProgressDialog();
                    Log.e("CANCEL_TRANSACTION", response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.getString("msg").equals("Success")) {

                            finish();

                        } else if (jsonObj.getString("msg").equals("No Data Found")) {

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("EXCEPTION", e.getMessage());
                    }
                }, error -> {

            closeProgressDialog();

        });
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);


    }

    /**
     * Builds the payment request from the stored ids and the model, asks the server for a digest
     * key and transaction id, and on "success" hands them to the payment web view.
     */
    private void getDigestKey(){

        JSONObject jsonObject = new JSONObject();


        String feeAmount = duePaymentModel.getFeeAmount();

        // Assumes a whole-number fee amount, e.g. "1500" becomes "1500.00"; the same string is
        // sent to the server and passed to the web view.
        String formatedFeeAmount = feeAmount + ".00";

        // The description is the fee name followed by " payment", e.g. "Tuition payment"; its
        // spaces are one reason the query below is URL-encoded.
        String description = duePaymentModel.getFeeName() + " payment";

        try {
            jsonObject.put("schoolId", mDDPref.sGetSchoolId());
            jsonObject.put("studentId", mDDPref.sGetChildId());
            jsonObject.put("assignfeeId", duePaymentModel.getAssignedFeeId());
            jsonObject.put("amount", formatedFeeAmount);
            jsonObject.put("parentId", mDDPref.sGetParentId());
            jsonObject.put("description", description);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("DATA", jsonObject.toString());

        // Unlike the other requests in this class, the JSON here goes through Uri.encode before
        // being added to the URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, StaticUtils.GET_DIGEST_KEY + "json=" + Uri.encode(jsonObject.toString()),
                response -> {
                    closeProgressDialog();
                    Log.e("GET_DIGEST_KEY --> ", response);
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);

                        // This endpoint's reply is compared with lowercase "success", unlike the
                        // "Success" checks in the other requests.
                        if (jsonObject1.getString("msg").equals("success")) {
                            String digestKey = jsonObject1.getString("digestkey");
                            String merchantTxnId = jsonObject1.getString("merchantTxnId");
                            String parentEmail = jsonObject1.getString("parentEmail");

                            // The web view activity reads these keys; "from" set to
                            // "singlePayment" marks this as a one-fee payment.
                            Intent intent = new Intent(this, DrogonPayWebViewActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("merchantTxnId", merchantTxnId);
                            bundle.putString("amount", formatedFeeAmount);
                            bundle.putString("description", description);
                            bundle.putString("digestkey", digestKey);
                            bundle.putString("from", "singlePayment");
                            bundle.putString("email", parentEmail);

                            intent.putExtras(bundle);
                            // Request code 2002 is the value onActivityResult checks for.
                            startActivityForResult(intent, 2002);

                        }else {
                            Toast.makeText(this, "Something went wrong try again later", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A malformed reply leaves the dialog already closed and shows no toast.
                        e.printStackTrace();

                    }

                }, error -> {

            closeProgressDialog();

            Toast.makeText(this, "Something went wrong try again later", Toast.LENGTH_SHORT).show();

        });
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 2002, success or not, closes this screen so the caller's list is
        // shown again.
        if (requestCode == 2002){

            finish();
        }
    }

    /**
     * Shared by the pay, cancel and seen-status flows; setCancelable(false) keeps it up until a
     * callback closes it.
     */
    private void iniProgressDialog() {
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.PLEASE_WAIT);
    }

    private void showProgressDialog() {
        mDialog.show();
    }

    private void closeProgressDialog() {
        // The isShowing guard lets response callbacks call this even when no dialog was opened, as
        // in updateSeenStatus.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
