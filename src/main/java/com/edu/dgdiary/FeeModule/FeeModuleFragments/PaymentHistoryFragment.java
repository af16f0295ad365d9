/*
 * Lists a student's past fee payments and shows the total amount collected. Each onResume binds
 * the views, shows a non-cancelable progress dialog, builds a schoolId/studentId JSON query and
 * sends it by GET. The response handler closes the dialog, turns each FeeDetails entry into a
 * PaymentHistoryModel, sums collected_fee with BigDecimal and gives the list to
 * PaymentHistoryAdapter. A "No Data Found" reply swaps the list for a placeholder text, and a
 * network error only closes the dialog.
 */
package com.edu.dgdiary.FeeModule.FeeModuleFragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.edu.dgdiary.FeeModule.FeeModuleAdapters.PaymentHistoryAdapter;
import com.edu.dgdiary.FeeModule.FeeModuleModels.FeeDescModel;
import com.edu.dgdiary.FeeModule.FeeModuleModels.PaymentHistoryModel;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.utils.VolleySingleton;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view: unlike the due-payment screen it registers no listeners and holds no selection
 * state.
 */
public class PaymentHistoryFragment extends Fragment {
    View mRootView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    JSONObject mGetPaymentHistoryJsonObj;
    private Ddiarypreference mDDPref;
    ProgressDialog mDialog;
    /**
     * Replaced by a fresh list on every parsed response.
     */
    ArrayList<PaymentHistoryModel> paymentHistoryList;
    TextView mTotalPaidAmt, mNoPayments;

    public PaymentHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment_history, container, false);
        return mRootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // iniObjs must run first because the following calls use mDDPref, mDialog and the bound
        // views; the history reloads on every resume.
        iniObjs();
        showProgressDialog();
        addJsonValues();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void setRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }
    /**
     * Not cancelable, so only the response or error callback removes it through
     * closeProgressDialog.
     */
    private void iniProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.PLEASE_WAIT);

    }
    private void showProgressDialog() {
        mDialog.show();
    }

    private void closeProgressDialog() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
    /**
     * mDialog is created once across resumes, while the layout manager is rebuilt every time.
     */
    private void iniObjs(){
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.xPaymentHistoryRecyclerView);
        mTotalPaidAmt = (TextView)mRootView.findViewById(R.id.xPaymentHistoryTtlAmtPaidTv);
        mNoPayments = (TextView)mRootView.findViewById(R.id.xPaymentHistoryNoPayment);
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());
        if (mDialog == null) iniProgressDialog();
        setRecyclerView();
    }

    private void addJsonValues() {
        // Produces {"schoolId":…,"studentId":…}; a JSONException from put is only logged.
        mGetPaymentHistoryJsonObj = new JSONObject();
        try {
            Log.e("STUDENT id -->", mDDPref.sGetChildId() + "SCHOOL id -->" + mDDPref.sGetSchoolId());
            mGetPaymentHistoryJsonObj.put("schoolId", mDDPref.sGetSchoolId());
            mGetPaymentHistoryJsonObj.put("studentId", mDDPref.sGetChildId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void getData(){
        // The JSON text is appended raw after "json=" with no encoding.
        StringRequest paymentHistoryRequest =new StringRequest(Request.Method.GET, StaticUtils.GET_PAYMENT_HISTORY + "json=" + mGetPaymentHistoryJsonObj.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing so the dialog disappears even if the body is malformed.
                closeProgressDialog();
                Log.e("PAYMENT HISTORY", response);
                try {
                    JSONObject mRootObject = new JSONObject(response);
                    paymentHistoryList = new ArrayList<>();
                    // A missing "msg" throws JSONException, which the catch only logs, leaving the
                    // screen unchanged.
                    if (mRootObject.getString("msg").equals("success")) {
                        JSONArray mFeeDetailsArray = mRootObject.getJSONArray("FeeDetails");
                        // BigDecimal sums the amount strings exactly, e.g. "1200.50" plus "300.25"
                        // gives "1500.75" with no binary floating-point rounding.
                        BigDecimal collectedFeeTemp = BigDecimal.ZERO;
                        // Every row must carry all the keys read below; one missing key throws
                        // JSONException and ends the whole parse, so neither the total nor the
                        // list is shown.
                        for (int i = 0; i < mFeeDetailsArray.length(); i++) {
                            Log.e("SETADAPTER", "true");
                            JSONObject mFeeDetailsObj = (JSONObject) mFeeDetailsArray.get(i);
                            Log.e("SETADAPTER1", mFeeDetailsObj.toString());
                            String assignFeeId = mFeeDetailsObj.getString("assignfee_id");
                            String feeName = mFeeDetailsObj.getString("fee_name");
                            String feeAmount = mFeeDetailsObj.getString("fee_amount");
                            String dueDate = mFeeDetailsObj.getString("due_date");
                            String summary = mFeeDetailsObj.getString("summary");
                            String installmentFlag = mFeeDetailsObj.getString("installment_flag");
                            String installmentName = mFeeDetailsObj.getString("installment_name");
                            String penaltyAmount = mFeeDetailsObj.getString("penalty_amount");
                            String feePaidDate = mFeeDetailsObj.getString("fee_paid_date");
                            String paymentMode = mFeeDetailsObj.getString("payment_mode");
                            String collectedFee = mFeeDetailsObj.getString("collected_fee");
                            String plandId = mFeeDetailsObj.getString("planId");
                            String actualFee = mFeeDetailsObj.getString("actualFee");
                            String paidPlanName = mFeeDetailsObj.getString("planName");
                            String paymentStatus = mFeeDetailsObj.getString("payment_status");
                            String transactionId = mFeeDetailsObj.getString("transaction_id");
                            // JSON keys are case-sensitive: this response is read with "Status"
                            // and "returnno".
                            String status = mFeeDetailsObj.getString("Status");
                            String responseMessage = mFeeDetailsObj.getString("message");
                            String mReturnNo = mFeeDetailsObj.getString("returnno");
                            String extraFeeAmount = mFeeDetailsObj.getString("extra_fee_amount");
                            String feeDescFlag = mFeeDetailsObj.getString("descriptionflag");
                            //processing the feeDescription
                            ArrayList<FeeDescModel> feeDescList = new ArrayList<>();
                            // The breakdown is parsed whenever feeDescription's string form is
                            // non-empty, not by checking descriptionflag; an empty string gives an
                            // empty list, and a non-empty value that is not an array throws at
                            // getJSONArray.
                            if (!mFeeDetailsObj.getString("feeDescription").isEmpty()) {
                                JSONArray mFeeDescArrray = mFeeDetailsObj.getJSONArray("feeDescription");
                                if (mFeeDescArrray.length() > 0) {
                                    Log.e("SETADAPTER2", "true");
                                    for (int j = 0; j < mFeeDescArrray.length(); j++) {
                                        JSONObject mFeeDescObj = mFeeDescArrray.getJSONObject(j);
                                        String feeDescName = mFeeDescObj.getString("fee_des_name");
                                        String feeDescAmt = mFeeDescObj.getString("fee_des_amount");
                                        FeeDescModel model = new FeeDescModel(feeDescName, feeDescAmt);
                                        feeDescList.add(model);
                                    }
                                }
                            }
                            // An empty collected_fee counts as 0, e.g. rows "500", "" and "250.50"
                            // total 750.50; text that is not a number makes the BigDecimal
                            // constructor throw NumberFormatException.
                            collectedFeeTemp = collectedFeeTemp.add(new BigDecimal(collectedFee.isEmpty() ? "0" : collectedFee));
                            PaymentHistoryModel model = new PaymentHistoryModel(assignFeeId, feeName, feeAmount, dueDate, summary, installmentFlag, installmentName, penaltyAmount,
                                    feePaidDate, paymentMode, collectedFee, plandId, actualFee, paidPlanName, feeDescFlag, paymentStatus, transactionId, status, responseMessage, mReturnNo, feeDescList, extraFeeAmount);
                            paymentHistoryList.add(model);
                        }
                        // toPlainString keeps the total free of exponent notation, and the scale
                        // follows the operands, so "500" plus "250.50" prints "750.50".
                        mTotalPaidAmt.setText("Total amount paid " + mDDPref.sGetCurrencySymbol() + collectedFeeTemp.toPlainString());
                        setRecyclerViewAdapter(paymentHistoryList);
                    } else if (mRootObject.getString("msg").equals("No Data Found")) {
                        // Only this exact message swaps in the placeholder; any other msg value
                        // leaves the views as they were.
                        mRecyclerView.setVisibility(View.GONE);
                        mNoPayments.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; no message is shown and the list is not
                // changed.
                closeProgressDialog();
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(paymentHistoryRequest);
    }
    private void setRecyclerViewAdapter(ArrayList<PaymentHistoryModel> listTemp) {
        // A new adapter is built for each load, replacing the one already on the RecyclerView.
        PaymentHistoryAdapter paymentHistoryAdapter = new PaymentHistoryAdapter(getContext(), listTemp);
        mRecyclerView.setAdapter(paymentHistoryAdapter);
    }
}
