/*
 * Shows one month of a student's attendance report rows in a RecyclerView. onCreateView reads the
 * month and year saved in Ddiarypreference, and loadReport turns them into a "yyyy-MM" date. The
 * GetReports background task posts that date, with the student and school ids, to the RFID report
 * URL. On a successful reply, addReportList parses the "data" array into ReportModelClass rows,
 * joining each day's time-in and time-out entries, and binds a new Reportsadapter. reportList is
 * created in onAttach, refilled on each load and emptied in onDestroyView.
 */
package com.edu.dgdiary.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.Reportsadapter;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ReportModelClass;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.StaticUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReportsFragment extends Fragment {

    RecyclerView mReportsRecyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows shown by the adapter; cleared when a load starts and again when its reply is parsed.
     */
    ArrayList<ReportModelClass> reportList;
    ArrayList<ReportModelClass> reportListState;
    Reportsadapter reportsadapter;
    private Ddiarypreference mDDPref;

    TextView mNoReports;
    ProgressBar progressBar;

    int count = 5;
    int new_count = 0;

    boolean isLoading = false;
    /**
     * Joined punch times for the entry being built in addReportList. As fields, they keep their
     * last value between entries and between loads until they are overwritten.
     */
    String timeIn = "", timeOut = "";
    String nextDate;
    String dateStr,month,year;
    private Handler handler;



    public ReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.e("onCreateView", "onCreateView");
        // reportList is non-null here because onAttach, which creates it, runs before
        // onCreateView.
        Log.e("SIZE",String.valueOf(reportList.size()));

        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        mReportsRecyclerView = view.findViewById(R.id.xReportsRecyclerview);
        progressBar = view.findViewById(R.id.xReportProgressBar);

        mNoReports = view.findViewById(R.id.xReportNoReportTV);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReportsRecyclerView.setLayoutManager(linearLayoutManager);

        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());


        Log.e("YEAR AND MONTH", mDDPref.sGetmonthdetails() + " and " + mDDPref.sGetyeardetails());

        // Month and year come from preferences as strings; a value that is not a decimal integer
        // throws NumberFormatException here, and the view is never returned.
        int monthNumber = Integer.parseInt(mDDPref.sGetmonthdetails());
        int yearNumber = Integer.parseInt(mDDPref.sGetyeardetails());


        // The request starts every time the view is created, including a return from the back
        // stack, because onDestroyView emptied the list.
        loadReport(monthNumber, yearNumber);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        reportList = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("onDestroyView", "onDestroyView");
        // Clearing the list and notifying the adapter keeps the old adapter consistent with its
        // now-empty data while the view is gone.
        reportList.clear();
        if (reportsadapter != null) {
            reportsadapter.notifyDataSetChanged();
        }
        Log.e("SIZE",String.valueOf(reportList.size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onCreate", "onCreate");
    }

    /**
     * Pads months below 10 with a zero: month 3 of 2020 gives "2020-03", and month 11 gives
     * "2020-11". The month is not range-checked.
     */
    public void loadReport(int months, int year) {
        Log.e("loadReport", months + " and " + year);
        String date = "";

        // request date is formatted as yyyy-MM
        if (months < 10) {
            date = year + "-" + "0" + months;
        } else {
            date = year + "-" + months;
        }
        new GetReports().execute(date);
    }

    /**
     * The network call runs off the main thread, while onPreExecute and onPostExecute touch the
     * views on the main thread.
     */
    private class GetReports extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                Log.e("GETREPORT", "GETREPORT");
                Log.e("strings[0]", strings[0]);
                Log.e("STUDENT_ID", mDDPref.sGetChildId());
                Log.e("DATE", strings[0]);
                Log.e("SCHOOL_ID", mDDPref.sGetSchoolId());
                JSONObject obj = new JSONObject();
                obj.put("studentId", mDDPref.sGetChildId());
                obj.put("date", strings[0]);
                obj.put("schoolId", mDDPref.sGetSchoolId());

                // The JSON body is stored under the key "json" in a ContentValues, and the string
                // form of that ContentValues, not the JSON itself, is passed to
                // mEstablishConnectionJSON.
                ContentValues cv = new ContentValues();
                cv.put("json", String.valueOf(obj));

                return new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.RFID_REPORT_URL, String.valueOf(cv));
            } catch (Exception e) {
                Log.e("Reports_URL", "" + e.getMessage());
                // On failure, the exception message is returned as the response. onPostExecute
                // then either fails to parse it and shows the error toast, or does nothing further
                // if the message is null.
                return e.getMessage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            reportList.clear();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("Reports_Responsemonthly", "" + response);
            // Returns early once the fragment is detached, because the toasts and the adapter need
            // getActivity().
            if (getActivity() == null) return;
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                JSONObject Jobject;
                try {

                    Jobject = new JSONObject(response);

                    // Rows are added only when success is "true" and msg is "success". Either
                    // mismatch shows the same toast and leaves reportList empty, since
                    // onPreExecute already cleared it.
                    if (Jobject.getString("success").equals("true")) {
                        if (Jobject.getString("msg").equals("success")) {
                            addReportList(Jobject);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Some error occurred please try again after sometime", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Some error occurred please try again after sometime", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Some error occurred please try again after sometime", Toast.LENGTH_LONG).show();
                }

            }
        }


    }

    /**
     * Must run on the main thread because it swaps the adapter and changes view visibility. A
     * "data" value that is neither the fixed no-data sentence nor JSON array text throws
     * JSONException to onPostExecute, which shows the error toast.
     */
    public void addReportList(JSONObject jsonObject) throws JSONException {
        reportList.clear();
        mReportsRecyclerView.setAdapter(null);
        String body = jsonObject.getString("data");
        Log.e("addReportList", jsonObject.toString());
        // Only this exact server sentence counts as "no report for the month"; the comparison is
        // sensitive to case and spelling.
        if (!body.equals("This school information dosn't exits for this month")) {
            JSONArray childArray = new JSONArray(body);
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject data = childArray.getJSONObject(i);
                String date = data.getString("date");
                String dgDiaryStatus = "";
                String totalTardy = "", totalAttendance = "", totalVariance = "", attendance = "";
                ReportModelClass reportModelClass;
                // a nested "data" entry marks a day without diary records
                if (data.has("data")) {
                    dgDiaryStatus = "false";
                } else {

                    JSONArray time_in, time_out;
                    time_in = data.getJSONArray("time_in");
                    time_out = data.getJSONArray("time_out");

                    if (time_in.length() != 0) {
                        timeIn = "";
                        // Each time is followed by a newline, so ["08:00","12:30"] becomes
                        // "08:00\n12:30\n" with a trailing newline. An element that getString
                        // rejects is skipped after its error is printed.
                        for (int t = 0; t < time_in.length(); t++) {
                            try {
                                timeIn = timeIn + time_in.getString(t) + "\n";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        timeIn = "";
                    }
                    if (time_out.length() != 0) {
                        timeOut = "";
                        for (int t = 0; t < time_out.length(); t++) {
                            try {
                                timeOut = timeOut + time_out.getString(t) + "\n";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        timeOut = "";
                    }
                    // A day that has punch arrays must also carry all four totals. A missing one
                    // throws out of addReportList before the adapter is set, and the caller shows
                    // the error toast.
                    totalTardy = data.getString("totalTardy");
                    totalAttendance = data.getString("totalAttendance");
                    attendance = data.getString("attendance");
                    totalVariance = data.getString("totalVariance");
                    dgDiaryStatus = "true";
                }
                Log.e("dgDiaryStatus",dgDiaryStatus);
                reportModelClass = new ReportModelClass(date, totalTardy, totalAttendance, totalVariance,
                        attendance, timeIn, timeOut, dgDiaryStatus);
                // Duplicate filtering relies on ReportModelClass.equals; without an override,
                // every newly built object counts as new.
                if (!reportList.contains(reportModelClass)) {
                    reportList.add(reportModelClass);
                }

            }
            Log.e("SIZE_MONTHLY_REPORT", String.valueOf(reportList.size()));
            // A new adapter is made only after the whole array is read, so all rows appear at
            // once.
            reportsadapter = new Reportsadapter(reportList, getActivity());
            mReportsRecyclerView.setAdapter(reportsadapter);

            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            mNoReports.setVisibility(View.VISIBLE);
            mReportsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the product of the two counts, for example 6 and 4 give 24; int multiplication wraps
     * silently if the result exceeds Integer.MAX_VALUE.
     */
    public int getClassesPresent(int totalPeriods, int studentPresentPeriods) {
        return totalPeriods * studentPresentPeriods;
    }

}
