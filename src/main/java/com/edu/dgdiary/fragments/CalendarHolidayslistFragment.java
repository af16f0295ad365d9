/*
 * Shows a class holiday list in a RecyclerView, taking the list from the fragment arguments each
 * time it resumes and revealing a centered label when the list is empty. A network path builds a
 * JSON request from stored child, parent and school ids and posts it on a background AsyncTask. On
 * the main thread, the reply either refills the shared holiday list and sets a new adapter, hands
 * off to logout, or shows a message dialog, depending on its errorFlg value. The label is found in
 * onActivityCreated and the RecyclerView in onResume, so the display methods expect those steps to
 * have run.
 */
package com.edu.dgdiary.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.dgdiary.Adapters.AdapterHolidays;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.HolidayDetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment for class holidays list
 */
public class CalendarHolidayslistFragment extends Fragment implements OnCustomDialogsListener{

    private AdapterHolidays mAdapter;
    private LinearLayoutManager mLayoutManager;
    private View mRootView;
    /**
     * Request body built by addJsonValues and read by HolidayService on its worker thread, so it
     * is set before execute is called.
     */
    private JSONObject jsonObjholiday;
    private NetworkStatus mNetworkStatus;
    private TextView mTvCenterLbl;
    private ProgressDialog mProgressDialog;
    /**
     * Shared list: onResume replaces it with the argument list, and the reply handler clears and
     * refills it in place.
     */
    private ArrayList<HolidayDetails> mholidaydetails;
    private Ddiarypreference mDDPref;
    private RecyclerView mRvholidaylist;

    /**
     * A public no-argument constructor lets the system re-create the fragment; data arrives
     * through getArguments instead.
     */
    public CalendarHolidayslistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_calendar_holidaylist,
                container, false);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mRootView already exists when the center label is looked up.
        super.onActivityCreated(savedInstanceState);
        mNetworkStatus = new NetworkStatus(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);
        mTvCenterLbl = (TextView) mRootView.findViewById(R.id.xTvCenterLbl);
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());

    }

    @Override
    public void onPause() {
        // Each pause drops the adapter and the RecyclerView reference; onResume rebuilds both, so
        // every resume redraws from the arguments.
        super.onPause();
        mAdapter = null;
        mRvholidaylist.setAdapter(null);
        mRvholidaylist = null;
    }

    @Override
    public void onResume() {
        // The fragment must be created with arguments holding a serializable list under
        // CAL_HOLIDAYS, since getArguments returns null when none were set.
        super.onResume();

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvholidaylist= (RecyclerView) mRootView.findViewById(R.id.xRvclassholidays);
        mRvholidaylist.setLayoutManager(mLayoutManager);
        mholidaydetails = new ArrayList<HolidayDetails>();
        mholidaydetails  = (ArrayList<HolidayDetails>) getArguments().getSerializable("CAL_HOLIDAYS");
        mshowHolidays(mholidaydetails);
    }

    /**
     * An empty list leaves the view without an adapter and reveals the label; a list of three
     * holidays gets an adapter with three rows.
     */
    private void mshowHolidays(ArrayList<HolidayDetails> mHolidaylist) {
        if (mHolidaylist.size() != 0) {
            mAdapter = new AdapterHolidays(mHolidaylist,getActivity());
            mRvholidaylist.setAdapter(mAdapter);
        } else {
            NodataFound();
        }
    }

    private void mGetHolidaylist() {
        // Only fetches when a network is reported; otherwise the NoNw dialog's callbacks go to the
        // host activity cast to OnCustomDialogsListener, so that activity must implement it.
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
        } else {
            CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity()).sShowDialog_Common(
                    DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY,
                    "NO", "YES", "NoNw", true, true);
        }
    }

    /**
     * Unlike the events request, this one carries no month or year; the task starts only after
     * every put succeeds.
     */
    private void addJsonValues() {
        jsonObjholiday = new JSONObject();
        try {
            jsonObjholiday.put("childId", mDDPref.sGetChildId());
            jsonObjholiday.put("parentId", mDDPref.sGetParentId());
            jsonObjholiday.put("schoolId", mDDPref.sGetSchoolId());
            new HolidayService().execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the request off the main thread and hands the raw reply to onPostExecute, which runs on
     * the main thread.
     */
    private class HolidayService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... param) {
            try {
                ContentValues values = new ContentValues();
                // The JSON text is wrapped under the key json, and the ContentValues' string form
                // is what gets posted.
                values.put("json", String.valueOf(jsonObjholiday));
                Log.e("HOLIDAYS_URL", "" + values);

                String url = StaticUtils.HOLIDAYS_URL;
                Log.e("HOLIDAYS_URL", "" + url);
                DdiaryUrlconnection holidayURLConnection = new DdiaryUrlconnection();
                String result = holidayURLConnection.mEstablishConnectionJSON(url, String.valueOf(values));
                Log.e("HOLIDAYS_response", "" + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // The text Error is not valid JSON, so onPostExecute clears the list and then ends
                // in its catch block when parsing throws.
                return "Error";
            }
        }

        protected void onPostExecute(String result) {
            Log.d("REG_RES", "" + result);
            JSONObject obj;
            try {
                if (!result.equalsIgnoreCase(null)) {
                    // Cleared before parsing so the reply's holidays replace, not add to, the ones
                    // taken from the arguments.
                    mholidaydetails.clear();

                    obj = new JSONObject(result);

                    String msg = obj.getString("msg");
                    String flgStatus = obj.getString("errorFlg");

                    // errorFlg 501 takes the list branch, 502 the logout branch, and any other
                    // value shows the label plus msg in a one-button OK dialog.
                    if (flgStatus.equalsIgnoreCase("501")) {

                        JSONArray jarr = obj.getJSONArray("holidays");
                        if (jarr.length() > 0) {

                            // Each element needs holidayId, holidayDate and holidayDetails;
                            // getString throws on a missing key, which stops the loop before the
                            // adapter is set.
                            for (int i = 0; i < jarr.length(); i++) {
                                HolidayDetails holidayDetail = new HolidayDetails();
                                JSONObject holidayObject = jarr.getJSONObject(i);
                                String holidayid = holidayObject.getString("holidayId");
                                String holidaydate = holidayObject.getString("holidayDate");
                                String holidaydetails = holidayObject.getString("holidayDetails");
                                Log.d("response", "" + result);
                                holidayDetail.setHolidayId(holidayid);
                                holidayDetail.setHolidayDate(holidaydate);
                                holidayDetail.setHolidayDetails(holidaydetails);
                                mholidaydetails.add(holidayDetail);
                                Log.d("holidays", msg + flgStatus);
                            }

                            // A fresh adapter over the refilled list replaces whatever the view
                            // showed.
                            mAdapter = new AdapterHolidays(mholidaydetails, getActivity());
                            mRvholidaylist.setAdapter(mAdapter);

                        } else {
                            NodataFound();
                        }
                    } else if (flgStatus.equalsIgnoreCase("502")) {
                        // LOG OUT
                        Log.d("notification log out", "" + flgStatus);
                        // This logout uses StaticUtils.mLogOutAppcontext, with the server message,
                        // the preferences and the static home activity reference.
                        StaticUtils.mLogOutAppcontext(getActivity(), msg, mDDPref, HomeActivity.homeActivity);

                    } else {
                        NodataFound();
                        CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity()).sShowDialog_Common("Ddiary", msg, null,
                                null, "OK", "RB", false, false);
                    }
                } else {

                    NodataFound();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only changes visibility, so the label keeps whatever text the layout gave it; mTvCenterLbl
     * must already be set by onActivityCreated.
     */
    private void NodataFound()
    {
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogLeftBtnClicked(int dialog, String Type, boolean isAd) {
        // Only the NoNw dialog with a true flag finishes the host activity on the left button;
        // other types and tags are ignored.
        if (dialog == CustomDialogs.D_TYPE_COMMON) {
            if (Type.equalsIgnoreCase("NoNw") && isAd) {
                getActivity().finish();
            }

        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialog, String Type, boolean isAd) {
        // The right button of the NoNw dialog opens the system settings screen, under the same
        // type, tag and flag checks.
        if (dialog == CustomDialogs.D_TYPE_COMMON) {
            if (Type.equalsIgnoreCase("NoNw") && isAd) {
                getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }
}
