/*
 * Hosts the fee screens in two tabs, "Due payments" and "History", after fetching the school's
 * payment gateway settings. onCreate shows a blocking progress dialog, builds a JSON body holding
 * the school id and sends it to the server. The reply decides whether online payment is stored as
 * "true" or "false" in preferences. It also stores the merchant id, currency code and currency
 * symbol, which DuePaymentsDescription reads later. Tabs are built only from the response
 * callback, so a network error or an unrecognised reply leaves setupTabs uncalled.
 */
package com.edu.dgdiary.FeeModule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.edu.dgdiary.FeeModule.FeeModuleAdapters.FeeModuleTabsAdapter;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.utils.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class FeeModuleActivity extends AppCompatActivity implements View.OnClickListener {

    TabLayout mTablayout;
    ViewPager mViewPager;
    FeeModuleTabsAdapter tabsAdapter;
    ImageView mBackArrow;
    RelativeLayout mToolbar;
    ProgressDialog mDialog;
    /**
     * Request body built by addJsonValues; it must exist before getSchoolGatewayDetails reads it.
     */
    JSONObject mJsonObj;

    private Ddiarypreference mDDPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_module);
        // iniProgressDialog also assigns mDDPref, so it must run before addJsonValues reads the
        // school id from it.
        iniObjs();
        iniProgressDialog();
        showProgressDialog();
        addJsonValues();

        getSchoolGatewayDetails();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void iniProgressDialog() {
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.PLEASE_WAIT);
        // The preference wrapper is set up here rather than in iniObjs.
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
    }

    private void showProgressDialog() {
        mDialog.show();
    }

    private void closeProgressDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void addJsonValues() {
        mJsonObj = new JSONObject();
        try {
            mJsonObj.put("schoolId", mDDPref.sGetSchoolId());

            Log.e("JSONOBJ", mJsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a reply with "msg" set to "Success" or "No Data Found". Only the first stores
     * gateway values, and both end in setupTabs.
     */
    private void getSchoolGatewayDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, StaticUtils.GET_SCHOOL_PAYMENT_DETAILS + "json=" + mJsonObj.toString(),
                response -> {
                    closeProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("msg").equals("Success")){

                            JSONObject paymentDetailsJsonOBJ =  jsonObject.getJSONObject("paymentDetails");

                            String paymentDetailsText = paymentDetailsJsonOBJ.toString();

                            // A merchant id anywhere in the serialised details enables online
                            // payment and stores the gateway values; without one, online payment
                            // is stored as "false" but the tabs still load.
                            if (paymentDetailsText.contains("marchant_id")){

                                mDDPref.sSetMerchantId(paymentDetailsJsonOBJ.getString("marchant_id"));
                                mDDPref.sSetSecretKey(""); // the server signs each payment (digestkey): no merchant secret is kept here
                                mDDPref.sSetCurrencyCode(paymentDetailsJsonOBJ.getString("currency_code"));
                                // Html.fromHtml decodes HTML entities in the server's symbol
                                // string into plain characters before the symbol is stored.
                                String symbol = String.valueOf(Html.fromHtml(paymentDetailsJsonOBJ.getString("currency_symbol")));
                                Log.e("SYMBOL", symbol);
                                mDDPref.sSetCurrencySymbol(symbol);
                                mDDPref.sSetOnlinePaymentStatus("true");

                                setupTabs();

                            }else {
                                mDDPref.sSetOnlinePaymentStatus("false");

                                setupTabs();
                            }

                            // Runs after setupTabs, so if "fee_module_status" is absent the
                            // JSONException is caught below with the tabs already in place.
                            Log.e("Fee module status:", paymentDetailsJsonOBJ.getString("fee_module_status"));

                        }else if (jsonObject.getString("msg").equals("No Data Found")){

                            mDDPref.sSetOnlinePaymentStatus("false");

                            setupTabs();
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
     * removeAllTabs first means a repeat call rebuilds exactly two tabs instead of appending more.
     * Tab clicks move the pager, and pager swipes move the tab indicator through the page-change
     * listener.
     */
    private void setupTabs() {

        mTablayout.removeAllTabs();
        mTablayout.addTab(mTablayout.newTab().setText("Due payments"));
        mTablayout.addTab(mTablayout.newTab().setText("History"));

        mTablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter receives the tab count, which is 2 after the two addTab calls.
        tabsAdapter = new FeeModuleTabsAdapter(getSupportFragmentManager(), mTablayout.getTabCount());

        mViewPager.setAdapter(tabsAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTablayout));

        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void iniObjs() {
        mToolbar = findViewById(R.id.xRellayTop);
        mTablayout = findViewById(R.id.xFeeModuleTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.xFeeModuleViewPager);
        mBackArrow = (ImageView) findViewById(R.id.xBackArrow);
        mBackArrow.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so only that case exists.
        switch (view.getId()) {
            case R.id.xBackArrow:
                finish();
                break;
        }
    }
}
