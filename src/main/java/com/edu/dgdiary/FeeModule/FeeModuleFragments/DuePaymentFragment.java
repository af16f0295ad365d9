/*
 * Shows a student's unpaid fees in a list and lets the parent select several to pay together
 * online. Each onResume binds the views, shows a blocking dialog, builds a schoolId/studentId JSON
 * query and sends it by GET, and the reply is parsed into DuePaymentModel rows for
 * DuePaymentsAdapter. The adapter reports checkbox changes through onChecked, which keeps
 * totalAmount and assignFeeIdList in step and sets the pay button's label and enabled state.
 * Tapping the button sends the total and joined ids to the digest-key endpoint and, on success,
 * opens the payment web view under request code 2002, while onStop greys the button and zeroes the
 * total.
 */
package com.edu.dgdiary.FeeModule.FeeModuleFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.edu.dgdiary.FeeModule.DrogonPayWebViewActivity;
import com.edu.dgdiary.FeeModule.FeeModuleAdapters.DuePaymentsAdapter;
import com.edu.dgdiary.FeeModule.FeeModuleInterface.DueFeeCheckedListner;
import com.edu.dgdiary.FeeModule.FeeModuleInterface.DueFeeSeenListner;
import com.edu.dgdiary.FeeModule.FeeModuleModels.DuePaymentModel;
import com.edu.dgdiary.FeeModule.FeeModuleModels.FeeDescModel;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.utils.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's checked and seen listener and as the pay button's click listener, so all
 * selection and payment state lives in this fragment's fields.
 */
public class DuePaymentFragment extends Fragment implements DueFeeCheckedListner, View.OnClickListener, DueFeeSeenListner {
    View mRootView;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    JSONObject mGetDuePaymentJsonObj;
    private Ddiarypreference mDDPref;
    Context mContext;
    ProgressDialog mDialog;
    /**
     * Replaced by a fresh list on every parsed response, so rows from an earlier load never
     * linger.
     */
    ArrayList<DuePaymentModel> duePaymentList;
    Button mPayButton;
    TextView mNoPayment;
    /**
     * Ids of the selected fees in the order they were checked; recreated in iniObjs on each resume
     * and joined with commas when the digest key is requested.
     */
    ArrayList<String> assignFeeIdList;
    /**
     * Running sum of the selected fee amounts in whole units; getDigestKey appends ".00" to it, so
     * it cannot carry fractions.
     */
    int totalAmount = 0;
    TextView mOnlineFeesText;
    ProgressDialog mSeenStatusDialog;
    /**
     * Grows with every onSeen call and is never cleared in this class, so an id reported twice is
     * held twice.
     */
    ArrayList<String> seenFeeIdList = new ArrayList<>();

    public DuePaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_due_payment, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // iniObjs must come first: it binds the views, loads mDDPref and creates mDialog, and the
        // next three calls dereference all of them. Since this runs on each resume, the list
        // reloads every time the screen returns, e.g. after the payment activity closes.
        iniObjs();
        showProgressDialog();
        addJsonValues();
        getData();
        if (mDDPref.sGetOnlinePaymentStatus() != null) {
            Log.e("fees online status", mDDPref.sGetOnlinePaymentStatus());
        }
        Log.e("my parent id", mDDPref.sGetParentId());
    }

    private void setRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * mDialog is built only once across resumes, whereas the status dialog, layout manager and
     * assignFeeIdList are rebuilt each time, which drops any ids selected before the last stop.
     */
    private void iniObjs() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.xDuePaymentRecyclerView);
        mPayButton = (Button) mRootView.findViewById(R.id.xDuePaymentPayButton);
        mNoPayment = (TextView) mRootView.findViewById(R.id.xDuePaymentNoPayment);
        mPayButton.setOnClickListener(this);
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());
        assignFeeIdList = new ArrayList<>();
        mOnlineFeesText = (TextView) mRootView.findViewById(R.id.xDuePaymentOnlineFeesText);
        if (mDialog == null) iniProgressDialog();
        initializeStatusDialog();
        setRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Not cancelable, so the user cannot dismiss it; only a response or error callback closes it
     * through closeProgressDialog.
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
        // The isShowing check lets callbacks call this even when the dialog is already gone.
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    private void addJsonValues() {
        // Produces {"schoolId":…,"studentId":…} from the stored preferences; a JSONException from
        // put is only logged and the request still goes out.
        mGetDuePaymentJsonObj = new JSONObject();
        try {
            Log.e("STUDENT id -->", mDDPref.sGetChildId() + "SCHOOL id -->" + mDDPref.sGetSchoolId());
            mGetDuePaymentJsonObj.put("schoolId", mDDPref.sGetSchoolId());
            mGetDuePaymentJsonObj.put("studentId", mDDPref.sGetChildId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // The JSON text is concatenated straight after the URL constant and "json=" without any
        // encoding and sent as a GET.
        StringRequest DuePaymentRequest = new StringRequest(Request.Method.GET, StaticUtils.GET_DUE_PAYMENTS + "json=" + mGetDuePaymentJsonObj.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing so the dialog goes away even when the body fails to parse.
                closeProgressDialog();
                Log.e("DUE PAYMENT RES --> ", response);
                try {
                    JSONObject mRootObject = new JSONObject(response);
                    duePaymentList = new ArrayList<>();
                    // A reply without "msg" makes getString throw; the catch below only logs it,
                    // so the list stays as it was.
                    if (mRootObject.getString("msg").equals("success")) {
                        JSONArray mFeeDetailsArray = mRootObject.getJSONArray("FeeDetails");
                        if (mFeeDetailsArray != null) {
                            for (int i = 0; i < mFeeDetailsArray.length(); i++) {
                                JSONObject mFeeDetailsObj = (JSONObject) mFeeDetailsArray.get(i);
                                String feeName = mFeeDetailsObj.getString("fee_name");
                                String feeAmount = mFeeDetailsObj.getString("fee_amount");
                                String dueDate = mFeeDetailsObj.getString("due_date");
                                String summary = mFeeDetailsObj.getString("summary");
                                String seenStatus = mFeeDetailsObj.getString("seen_status");
                                String installmentFlag = mFeeDetailsObj.getString("installment_flag");
                                String penaltyAmount = mFeeDetailsObj.getString("penalty_amount");
                                String assignFeeID = mFeeDetailsObj.getString("assignfee_id");
                                String actualFee = mFeeDetailsObj.getString("actualFee");
                                // extra_fee_amount must be plain integer text such as "50"; it is
                                // parsed here and turned back into a string for the model.
                                int extraFeeAmount = Integer.valueOf(mFeeDetailsObj.getString("extra_fee_amount"));
                                String planName = null, installmentName = null;
                                // Plan and installment names are read only for installment rows
                                // (flag "1"); other rows pass null for both.
                                if (installmentFlag.equals("1")) {
                                    planName = mFeeDetailsObj.getString("planName");
                                    installmentName = mFeeDetailsObj.getString("installment_name");
                                }
                                String feeDescFlag = mFeeDetailsObj.getString("descriptionflag");
                                // Reads feeDescription for every row, so the key must be present
                                // even when descriptionflag is not "1".
                                Log.e("FEE_DESC", mFeeDetailsObj.getString("feeDescription"));
                                //processing the feeDescription
                                ArrayList<FeeDescModel> feeDescList = new ArrayList<>();
                                // The breakdown is parsed only when descriptionflag is "1";
                                // otherwise the model gets an empty list, not null.
                                if (feeDescFlag.equals("1")) {
                                    JSONArray mFeeDescArrray = mFeeDetailsObj.getJSONArray("feeDescription");
                                    Log.e("FEENAME", feeName);
                                    Log.e("LEN", String.valueOf(mFeeDescArrray.length()));
                                    if (mFeeDescArrray.length() > 0) {
                                        for (int j = 0; j < mFeeDescArrray.length(); j++) {
                                            JSONObject mFeeDescObj = mFeeDescArrray.getJSONObject(j);
                                            String feeDescName = mFeeDescObj.getString("fee_des_name");
                                            String feeDescAmt = mFeeDescObj.getString("fee_des_amount");
                                            Log.e("DESCARR", feeDescName + " , " + feeDescAmt);
                                            FeeDescModel model = new FeeDescModel(feeDescName, feeDescAmt);
                                            feeDescList.add(model);
                                        }
                                    }
                                }
                                String paymentStatus = mFeeDetailsObj.getString("payment_status");
                                //payment status "2" carries the details of the online transaction
                                String transactionId = null;
                                String mStatus = null;
                                String responseMessage = null;
                                String mReturnNo = null;
                                String feePaidDate = null;
                                String collectedFee = null;
                                // For any other payment_status these six transaction fields stay
                                // null in the model.
                                if (paymentStatus.equals("2")) {
                                    transactionId = mFeeDetailsObj.getString("transaction_id");
                                    mStatus = mFeeDetailsObj.getString("status");
                                    mReturnNo = mFeeDetailsObj.getString("referenceno");
                                    responseMessage = mFeeDetailsObj.getString("message");
                                    feePaidDate = mFeeDetailsObj.getString("fee_paid_date");
                                    collectedFee = mFeeDetailsObj.getString("collected_fee");
                                }
                                Log.e("Extra charge111", String.valueOf(extraFeeAmount));
                                // Arguments are positional and must follow DuePaymentModel's
                                // constructor order; the extra fee goes back in as a string.
                                DuePaymentModel duePayment = new DuePaymentModel(feeName, feeAmount, dueDate, summary, installmentFlag, installmentName, planName, penaltyAmount, feeDescFlag, assignFeeID,
                                        actualFee, paymentStatus, transactionId, mStatus, responseMessage, mReturnNo, feePaidDate, collectedFee, seenStatus,
                                        feeDescList, false, String.valueOf(extraFeeAmount));
                                duePaymentList.add(duePayment);
                                Log.e("extra charge", duePayment.getmExtraCharge());

                            }
                            Log.e("SIZE", String.valueOf(duePaymentList.size()));
                            // A new adapter is built on each successful load, replacing the
                            // previous one on the RecyclerView.
                            setRecyclerViewAdapter(duePaymentList);
                        } else {
                            Log.e("Due_Fee_Array is ", "NULL");
                        }
                    } else if (mRootObject.getString("msg").equals("No Data Found")) {
                        mRecyclerView.setVisibility(View.GONE);
                        mNoPayment.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog: no message is shown and the list keeps
                // its previous contents.
                closeProgressDialog();
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(DuePaymentRequest);
    }

    private void setRecyclerViewAdapter(ArrayList<DuePaymentModel> listTemp) {
        // This fragment is passed for both listener parameters, so checkbox and seen callbacks
        // arrive at onChecked and onSeen.
        DuePaymentsAdapter duePaymentAdapter = new DuePaymentsAdapter(listTemp, getContext(), this, this);
        mRecyclerView.setAdapter(duePaymentAdapter);
        Log.e("Duepayment list size:", String.valueOf(listTemp.size()));
    }

    //on checkbox change update the total amount and the assign fee id list
    @Override
    public void onChecked(int amount, boolean isChecked, String assignFeeId) {
        Log.e("ASSIgnFeeId", assignFeeId);
        // Worked example: checking 500 from zero gives total 500 and "Pay " + symbol + "500";
        // checking 300 gives 800; unchecking 500 leaves 300; unchecking 300 returns to 0, relabels
        // "Select to pay" and disables the button. While the total is 0 this branch adds the
        // amount and records the id without looking at isChecked.
        if (totalAmount == 0) {
            totalAmount = totalAmount + amount;
            mPayButton.setEnabled(true);
            mPayButton.setBackgroundColor(getResources().getColor(R.color.app_blue));
            mPayButton.setText("Pay " + mDDPref.sGetCurrencySymbol() + totalAmount);
            assignFeeIdList.add(assignFeeId);

        } else if (isChecked == true) {
            totalAmount = totalAmount + amount;
            mPayButton.setBackgroundColor(getResources().getColor(R.color.app_blue));
            mPayButton.setText("Pay " + mDDPref.sGetCurrencySymbol() + totalAmount);
            assignFeeIdList.add(assignFeeId);
            Log.e("online text", "true");
        } else if (isChecked == false) {
            totalAmount = totalAmount - amount;
            // remove(Object) drops only the first matching id, so one uncheck undoes one check.
            assignFeeIdList.remove(assignFeeId);
            if (totalAmount != 0) {
                mPayButton.setText("Pay " + mDDPref.sGetCurrencySymbol() + totalAmount);
            } else {
                mPayButton.setText("Select to pay");
                mPayButton.setEnabled(false);
                mPayButton.setBackgroundColor(getResources().getColor(R.color.app_new_grey));
                mOnlineFeesText.setVisibility(View.GONE);
            }
        }

        //keep the pay button disabled when online payment is turned off
        if (mDDPref.sGetOnlinePaymentStatus().equals("false")) {
            // Runs after the branches above and overrides them: only the literal "false" disables
            // the button, any other value re-enables it on a check and leaves it as set on an
            // uncheck.
            mPayButton.setEnabled(false);
            mPayButton.setBackgroundColor(getResources().getColor(R.color.app_new_grey));
        } else if (isChecked == true) {
            Log.e("Executed", ".....false");
            mPayButton.setEnabled(true);
        }
    }

    //requests the digest key for the selected fees and opens the payment page
    private void getDigestKey() {
        JSONObject digestRequest = new JSONObject();
        // E.g. a total of 800 becomes "800.00"; the same string goes to the server and to the web
        // view extras.
        String amount = totalAmount + ".00";
        String assignFeeIdTemp = "";
        // Joins the ids with commas, e.g. ["12","15"] gives "12,15"; an empty list gives "".
        for (int i = 0; i < assignFeeIdList.size(); i++) {
            if (assignFeeIdTemp.equals("")) {
                assignFeeIdTemp = assignFeeIdList.get(i);
            } else {
                assignFeeIdTemp = assignFeeIdTemp + "," + assignFeeIdList.get(i);
            }
        }
        Log.e("ASSIGNFeeIdList", assignFeeIdTemp);
        try {
            digestRequest.put("schoolId", mDDPref.sGetSchoolId());
            digestRequest.put("studentId", mDDPref.sGetChildId());
            digestRequest.put("assignfeeId", assignFeeIdTemp);
            digestRequest.put("amount", amount);
            digestRequest.put("parentId", mDDPref.sGetParentId());
            digestRequest.put("description", "Multiple fee payment");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("DATA", digestRequest.toString());
        Log.e("parent Id", mDDPref.sGetParentId());
        StringRequest request = new StringRequest(Request.Method.GET, StaticUtils.GET_DIGEST_KEY_MULTIPLE_ASSIGN_FEE + "json=" + digestRequest.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressDialog();
                Log.e("GET_DIGEST_KEY --> ", response);
                try {
                    JSONObject Rootobj = new JSONObject(response);
                    if (Rootobj.getString("msg").equals("success")) {
                        String digestKey = Rootobj.getString("digestkey");
                        String merchantTxnId = Rootobj.getString("merchantTxnId");
                        // All three keys are required; if any is missing getString throws and the
                        // catch only logs it, so no toast and no web view appear.
                        String parentEmail = Rootobj.getString("parentEmail");
                        //make the pay button disable
                        mPayButton.setText("Pay " + mDDPref.sGetCurrencySymbol() + "0");
                        mPayButton.setEnabled(false);
                        mPayButton.setBackgroundColor(getResources().getColor(R.color.app_new_grey));
                        Intent openWebView = new Intent(getActivity(), DrogonPayWebViewActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("merchantTxnId", merchantTxnId);
                        extras.putString("amount", amount);
                        extras.putString("description", "Multiple fee payment");
                        extras.putString("digestkey", digestKey);
                        extras.putString("from", "multiplePayment");
                        extras.putString("email", parentEmail);
                        openWebView.putExtras(extras);
                        // Passes the same amount string and description that were sent for the
                        // digest key, so the payment page matches the request.
                        startActivityForResult(openWebView, 2002);
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong try again later", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                Toast.makeText(getActivity(), "Something went wrong try again later", Toast.LENGTH_SHORT).show();
            }
        });
        // This request goes through a newly built queue on the application context rather than
        // through VolleySingleton.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the pay button's id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.xDuePaymentPayButton:
                getDigestKey();
                break;

        }
    }

    //collects the assign fee ids the parent has seen
    @Override
    public void onSeen(String assignId) {
        // Duplicates are not filtered: the id is appended on every call.
        seenFeeIdList.add(assignId);
        Log.e("Seenn list:", seenFeeIdList.toString());
    }

    //reset the pay button and total when leaving the screen
    @Override
    public void onStop() {
        super.onStop();
        if (mPayButton != null) {
            mPayButton.setBackgroundColor(getResources().getColor(R.color.app_new_grey));
            mPayButton.setEnabled(false);
            mPayButton.setText("SELECT TO PAY");
            // assignFeeIdList is left as is here; iniObjs replaces it on the next resume, so no
            // selection survives a stop.
            if (totalAmount != 0) {
                totalAmount = 0;
            }
        }
        Log.e("leaving the screen", "true");
    }

    //updates the seen status of the due payment through the api
    private void updateSeenStatusOfDuePayment(final String assignFeeId) {
        Log.e("Assigned fee", assignFeeId);
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("assignFeeId", assignFeeId);
            StringRequest request = new StringRequest(Request.Method.GET, StaticUtils.UPDATE_SEEN_STATUS + "json=" + dataJsonObj.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject mRootObj = new JSONObject(response);
                        mRootObj.getString("success").equals("true");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleySingleton.getInstance(mContext).addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeStatusDialog() {
        mSeenStatusDialog = new ProgressDialog(getActivity());
        mSeenStatusDialog.setMessage("Updating status");
    }


}
