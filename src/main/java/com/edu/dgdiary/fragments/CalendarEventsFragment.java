/*
 * Shows a list of calendar events in a RecyclerView, taking the list from the fragment arguments
 * each time it resumes and showing a centered label when the list is empty. A network path builds
 * a JSON request from stored child, parent, school, month and year values and posts it on a
 * background AsyncTask. On the main thread, the reply either refills the shared event list and
 * sets a new adapter, hands off to logout, or shows a message dialog, depending on its errorFlg
 * value. The label is found in onActivityCreated and the RecyclerView in onResume, so the display
 * methods expect those steps to have run.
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

import com.edu.dgdiary.Activities.Calendar.CalendarActivity;
import com.edu.dgdiary.Adapters.AdapterEvents;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.CalendarEventDetails;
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
 * fragment for displaying events
 */
public class CalendarEventsFragment extends Fragment implements OnCustomDialogsListener{

    private View mRootView;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mProgressDialog;
    /**
     * Shared list: onResume replaces it with the argument list, and the reply handler clears and
     * refills it in place.
     */
    private ArrayList<CalendarEventDetails> meventdetails;
    private Ddiarypreference mDDPref;
    private AdapterEvents mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mTvCenterLbl;
    /**
     * Request body built by addJsonValues and read by EventService on its worker thread, so it is
     * set before execute is called.
     */
    private JSONObject jsonObjevent;
    private RecyclerView mRvEventlist;

    /**
     * A public no-argument constructor lets the system re-create the fragment; data arrives
     * through getArguments instead.
     */
    public CalendarEventsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_calendar_eventlist,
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
        // Preference singleton that supplies the ids and the month and year for the request.
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());

    }

    @Override
    public void onPause() {
        // Each pause drops the adapter and the RecyclerView reference; onResume rebuilds both, so
        // every resume redraws from the arguments.
        super.onPause();
        mAdapter = null;
        mRvEventlist.setAdapter(null);
        mRvEventlist = null;
    }

    @Override
    public void onResume() {
        // The fragment must be created with arguments holding a serializable list under
        // CAL_EVENTS, since getArguments returns null when none were set.
        super.onResume();

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvEventlist= (RecyclerView) mRootView.findViewById(R.id.xRvEvents);
        mRvEventlist.setLayoutManager(mLayoutManager);
        meventdetails = new ArrayList<>();
        meventdetails  = (ArrayList<CalendarEventDetails>) getArguments().getSerializable("CAL_EVENTS");
        mshowEvents(meventdetails);
    }

    /**
     * The size is read from the field, which onResume sets to the same list it passes in; an empty
     * list leaves the view without an adapter and shows the label.
     */
    private void mshowEvents(ArrayList<CalendarEventDetails> mEventlist) {
        if (meventdetails.size() != 0) {
            mAdapter = new AdapterEvents(mEventlist,getActivity());
            mRvEventlist.setAdapter(mAdapter);
        } else {
            NodataFound();
        }
    }

    private void mGetEvents() {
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
     * The task starts only after every put succeeds; a JSONException skips the request and is only
     * printed.
     */
    private void addJsonValues() {
        jsonObjevent = new JSONObject();
        try {
            jsonObjevent.put("childId", mDDPref.sGetChildId());
            jsonObjevent.put("parentId", mDDPref.sGetParentId());
            jsonObjevent.put("schoolId", mDDPref.sGetSchoolId());
            jsonObjevent.put("month", mDDPref.sGetmonthdetails());
            jsonObjevent.put("year", mDDPref.sGetyeardetails());
            new EventService().execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the request off the main thread and hands the raw reply to onPostExecute, which runs on
     * the main thread where views may be changed.
     */
    private class EventService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... param) {
            try {
                ContentValues values = new ContentValues();
                // The JSON text is wrapped under the key json, and the ContentValues' string form
                // is what gets posted.
                values.put("json", String.valueOf(jsonObjevent));
                Log.e("EVENTS_URL", "" + values);
                String url = StaticUtils.CALENDAR_EVENTS_URL;
                Log.e("EVENTS_URL", "" + url);
                DdiaryUrlconnection eventUrlConnection = new DdiaryUrlconnection();
                String result = eventUrlConnection.mEstablishConnectionJSON(url, String.valueOf(values));
                Log.e("EVENTS_response", "" + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // The text Error is not valid JSON, so onPostExecute clears the list and then ends
                // in its catch block when parsing throws.
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("REG_RES", "" + result);
            JSONObject obj;
            try {
                if (!result.equalsIgnoreCase(null)) {
                    // Cleared before parsing so the reply's events replace, not add to, the ones
                    // taken from the arguments.
                    meventdetails.clear();
                    obj = new JSONObject(result);

                    String msg = obj.getString("msg");
                    String flgStatus = obj.getString("errorFlg");

                    // errorFlg 501 takes the list branch, 502 the logout branch, and any other
                    // value shows the label plus msg in a one-button OK dialog.
                    if (flgStatus.equalsIgnoreCase("501")) {

                        JSONArray jarr = obj.getJSONArray("events");
                        if (jarr.length() > 0) {
                            // Each element needs eventId, eventDate and eventDetails; getString
                            // throws on a missing key, which stops the loop before the adapter is
                            // set. A reply with two events yields two entries in array order.
                            for (int i = 0; i < jarr.length(); i++) {
                                CalendarEventDetails eventDetail = new CalendarEventDetails();
                                JSONObject eventObject = jarr.getJSONObject(i);
                                String eventid = eventObject.getString("eventId");
                                String eventdate = eventObject.getString("eventDate");
                                String eventdetails = eventObject.getString("eventDetails");
                                Log.d("response", "" + result);
                                eventDetail.setEventId(eventid);
                                eventDetail.setEventDate(eventdate);
                                eventDetail.setEventDetails(eventdetails);
                                meventdetails.add(eventDetail);
                                Log.d("events", msg + flgStatus);
                            }
                            // A fresh adapter over the refilled list replaces whatever the view
                            // showed.
                            mAdapter = new AdapterEvents(meventdetails, getActivity());
                            mRvEventlist.setAdapter(mAdapter);

                        } else {
                            NodataFound();
                        }
                    } else if (flgStatus.equalsIgnoreCase("502")) {
                        // LOG OUT
                        Log.d("notification log out", "" + flgStatus);
                        // Logout goes through StaticUtils with the server message, the preferences
                        // and the static home activity reference.
                        StaticUtils.mLogOutApp(getActivity(), msg, mDDPref, HomeActivity.homeActivity);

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
     * mTvCenterLbl must already be set by onActivityCreated; the text comes from a static field of
     * CalendarActivity.
     */
    private void NodataFound()
    {
        mTvCenterLbl.setText(CalendarActivity.mEventMessage);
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
