/*
 * Loads the competitions requested with compType "1" for the stored child, parent and school ids
 * and lists them in a vertical RecyclerView. onActivityCreated prepares the views and
 * mGetSchoolcompetitions checks the network. addJsonValues then fills jsonObjReg and starts
 * CompetitionschoolService, whose onPostExecute parses the reply on the main thread. An empty
 * competitions array here shows the no-data label rather than an empty adapter. mSchoolcompetition
 * collects the parsed entries and is handed to AdapterCompetitionschool after the loop completes.
 */
package com.edu.dgdiary.fragments;

import android.annotation.SuppressLint;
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

import com.edu.dgdiary.Adapters.AdapterCompetitionschool;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ScheduleDetails;
import com.edu.dgdiary.models.SchoolcompetitionDetails;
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
 * Implements OnCustomDialogsListener to react to the buttons of the no-network dialog.
 */
public class CompetitionSchoolFragment extends Fragment implements OnCustomDialogsListener {


    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRvSchoolcomp;
    /**
     * Filled in reply order by onPostExecute. A fresh list is created in each onActivityCreated
     * and is not cleared between appends.
     */
    private ArrayList<SchoolcompetitionDetails> mSchoolcompetition;
    private AdapterCompetitionschool mAdapter;
    private ProgressDialog mProgressDialog;
    private NetworkStatus mNetworkStatus;
    private Ddiarypreference mDDPref;
    private TextView mTvCenterLbl;
    /**
     * Written on the main thread before the task starts and read in doInBackground as the request
     * payload.
     */
    private JSONObject jsonObjReg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is stored because onActivityCreated, which runs later, finds the label and
        // the list through it.
        mRootView = inflater.inflate(R.layout.fragment_school_competition, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNetworkStatus = new NetworkStatus(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());

        mProgressDialog.setMessage("Collecting latest update…");
        // Cannot be cancelled by the user; onPostExecute is what dismisses it.
        mProgressDialog.setCancelable(false);
        mTvCenterLbl = (TextView) mRootView.findViewById(R.id.xTvCenterLbl);
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSchoolcomp = (RecyclerView) mRootView.findViewById(R.id.xRvschoolcompetitions);

        mRvSchoolcomp.setLayoutManager(mLayoutManager);
        mSchoolcompetition = new ArrayList<>();
        // Called last, after mDDPref and mProgressDialog exist, since building the request and the
        // task's onPreExecute use them.
        mGetSchoolcompetitions();
    }



    private void mGetSchoolcompetitions() {
        // Without a network the dialog tagged "NoNw" appears and nothing is requested. The host
        // activity is registered as listener through a cast, which throws ClassCastException if it
        // does not implement OnCustomDialogsListener.
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
        } else {
            CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity())
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);

        }
    }

    private void addJsonValues() {

        // Rebuilt each time so no keys linger from an earlier request.
        jsonObjReg = new JSONObject();
        try {
            jsonObjReg.put("childId", mDDPref.sGetChildId());
            jsonObjReg.put("parentId", mDDPref.sGetParentId());
            jsonObjReg.put("schoolId", mDDPref.sGetSchoolId());
            // Sends "1" as compType, the only field that differs from the request of
            // CompetitionOtherFragment.
            jsonObjReg.put("compType", "1");


            // Runs only when all puts succeeded. On JSONException nothing is sent and no progress
            // dialog shows.
            new CompetitionschoolService().execute();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }
    private void NodataFound() {

        // The text comes from the language data in StaticUtils.mlang_menu; the RecyclerView is not
        // hidden.
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getComp_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the school competitions and shows them in the list.
     */
    private class CompetitionschoolService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread; every exception collapses into the "Error" string that
            // onPostExecute tests for.
            try {
                String mResponse = "";
                ContentValues values = new ContentValues();
                values.put("json", String.valueOf(jsonObjReg));

                Log.e("COMPETITION_URL", ""+values);
                Log.e("COMPETITION_URL", ""+StaticUtils.COMPETITION_URL);

                // The posted body is the text form of the ContentValues, with the JSON stored
                // under the key "json", not the JSON alone.
                mResponse = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.COMPETITION_URL, String.valueOf(values));
                Log.e("COMPETITION_response", ""+mResponse);

                return mResponse;
            } catch (Exception e) {
                e.printStackTrace();

            }
            return "Error";
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            // Closed before any parsing so that it goes away even when parsing throws.
            mProgressDialog.dismiss();

            Log.d("REG_RES", "" + result);

            try {
                // A reply equal to "Error" in any letter case is treated as a failed request and
                // shows the no-data label.
                if (result != null && !result.equalsIgnoreCase("Error")) {

                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    // A missing "msg" or "errorFlg" throws into the outer catch, which only logs.
                    // The progress dialog is closed, but neither the list nor the label is shown.
                    String errorFlg = jsonObject.getString("errorFlg");

                    // Only the code "501" is parsed as a list; "502" triggers logout, and anything
                    // else shows the no-data label.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        JSONArray comp_info = jsonObject.getJSONArray("competitions");
                        // Example: a reply with "competitions": [] reaches the else branch and
                        // shows the no-data text, while one entry or more goes on to parsing.
                        if(comp_info.length()>0) {
                            for (int i = 0; i < comp_info.length(); i++) {

                                SchoolcompetitionDetails competitionDetails = new SchoolcompetitionDetails();

                                JSONObject comp_details = comp_info.getJSONObject(i);
                                // A missing key among these fields throws past the inner try into
                                // the outer catch, so nothing is shown. getString also turns
                                // numeric values into strings.
                                String compId = comp_details.getString("compId");
                                String compType = comp_details.getString("compType");
                                String compName = comp_details.getString("compName");

                                String compTitle = comp_details.getString("compTitle");
                                String compAbout = comp_details.getString("compAbout");
                                String compImage = comp_details.getString("compImage");
                                String compVenue = comp_details.getString("compVenue");

                                String compFrom = comp_details.getString("compFrom");
                                String compTo = comp_details.getString("compTo");
                                String compContactPerson = comp_details.getString("compContactPerson");
                                String compContactNumber = comp_details.getString("compContactNumber");


                                // The return in the catch leaves earlier parsed entries in
                                // mSchoolcompetition without setting an adapter. For example, with
                                // two entries where the second has no "schedules", one entry stays
                                // in the list but the screen shows neither list nor label.
                                try {
                                    String compContactNumber2 = comp_details.getString("compContactNumber2");
                                    String compSchoolId = comp_details.getString("compSchoolId");


                                    JSONArray comp_scheduleinfo = comp_details.getJSONArray("schedules");
                                    ArrayList<ScheduleDetails> mScheduleList = new ArrayList<>();

                                    // Schedules keep the order of the JSON array. An empty array
                                    // is accepted and yields an empty list.
                                    for (int j = 0; j < comp_scheduleinfo.length(); j++) {
                                        ScheduleDetails mScheduleInfo = new ScheduleDetails();


                                        JSONObject comp_sdetails = comp_scheduleinfo.getJSONObject(j);
                                        String scheduleId = comp_sdetails.getString("scheduleId");
                                        String scheduleDate = comp_sdetails.getString("scheduleDate");
                                        String scheduleTimings = comp_sdetails.getString("scheduleTimings");

                                        mScheduleInfo.setScheduleId(scheduleId);
                                        mScheduleInfo.setScheduleDate(scheduleDate);
                                        mScheduleInfo.setScheduleTimings(scheduleTimings);
                                        mScheduleList.add(mScheduleInfo);
                                    }

                                    Log.d("response",""+result);
                                    competitionDetails.setCompId(compId);
                                    competitionDetails.setCompType(compType);
                                    competitionDetails.setCompName(compName);
                                    competitionDetails.setCompTitle(compTitle);
                                    competitionDetails.setCompAbout(compAbout);
                                    competitionDetails.setCompImage(compImage);
                                    competitionDetails.setCompVenue(compVenue);
                                    competitionDetails.setCompFrom(compFrom);
                                    competitionDetails.setCompTo(compTo);
                                    competitionDetails.setCompContactPerson(compContactPerson);
                                    competitionDetails.setCompContactNumber2(compContactNumber2);
                                    competitionDetails.setCompContactNumber(compContactNumber);
                                    competitionDetails.setCompSchoolId(compSchoolId);
                                    competitionDetails.setSchedules(mScheduleList);


                                } catch (Exception e) {
                                    // An incomplete entry stops the whole list from being shown
                                    e.printStackTrace();
                                    return;
                                }


                                // Reached only after every field and schedule of this entry has
                                // parsed.
                                mSchoolcompetition.add(competitionDetails);
                                Log.d("Registration", msg + errorFlg);
                            }

                            // Set once after the loop, with a new adapter for each parsed reply.
                            mAdapter = new AdapterCompetitionschool(mSchoolcompetition, getActivity());
                            mRvSchoolcomp.setAdapter(mAdapter);
                        }else{
                            NodataFound();
                        }
                    } else if (errorFlg.equalsIgnoreCase("502")) {
                        // Hands the server message, the preferences and the static
                        // HomeActivity.homeActivity reference to the logout helper.
                        StaticUtils.mLogOutApp(getActivity(), msg, mDDPref, HomeActivity.homeActivity);
                        Log.d("notification log out", "" + errorFlg);

                    } else {
                        NodataFound();
                    }
                } else {
                    NodataFound();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes the host activity for the "NoNw" common dialog when isDataObtained is true. Any
     * other dialog type or tag is ignored.
     */
    @Override
    public void onDialogLeftBtnClicked(int dialogType, String tag, boolean isDataObtained) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw") && isDataObtained) {
                getActivity().finish();
            }
        }

    }

    /**
     * Opens the system settings for the same dialog, under the same conditions as the left button.
     */
    @Override
    public void onDialogRightBtnClicked(int dialogType, String tag, boolean isDataObtained) {

        if (dialogType == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw") && isDataObtained) {
                getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }
}
