/*
 * Shows a school's clubs in a vertical list fetched from the server. onCreate wires the views and
 * then calls getClubs. With a network, addJsonValues builds the request from the stored child,
 * parent and school ids and starts ClubsService. Without one, a dialog offers to close the screen
 * or open the system settings. ClubsService posts the request off the main thread, then parses the
 * reply into Clubdetails objects with their schedules and hands them to AdapterClubs, or shows the
 * empty-state label instead. jsonObjClubs and mArrayClubs are the state the activity shares with
 * the task.
 */
package com.edu.dgdiary.Activities.Clubs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterClubs;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Clubdetails;
import com.edu.dgdiary.models.ScheduleDetails;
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

/** The school's clubs, loaded from CLUBS_URL; a tap on a club opens ClubDetailsActivity. */
public class ClubsActvity extends Activity implements View.OnClickListener, OnCustomDialogsListener {
    private TextView mPageTitle;
    private RelativeLayout mRelLayBack;
    private RecyclerView mListClubs;
    private TextView mTvCenterLbl;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private Ddiarypreference mDDPref;

    /**
     * Request body built by addJsonValues and read by doInBackground, so it must be assigned
     * before execute() is called.
     */
    private JSONObject jsonObjClubs;
    /**
     * Created once in onCreate; each successful response appends to this same list before the
     * adapter is built from it.
     */
    private ArrayList<Clubdetails> mArrayClubs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clubs);
        initWidgets();
        // Created after initWidgets and before getClubs, so onPostExecute always finds a list to
        // fill.
        mArrayClubs = new ArrayList<>();
        getClubs();
    }

    public void initWidgets() {
        mPageTitle = (TextView) findViewById(R.id.xPageTitle);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListClubs = (RecyclerView) findViewById(R.id.xListClubs);
        mListClubs.setLayoutManager(layoutManager);
        mTvCenterLbl = (TextView) findViewById(R.id.xTvCenterLbl);
        mNetworkStatus = new NetworkStatus(this);
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.COLLECTING_UPDATES);
        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mPageTitle.setText(StaticUtils.mlang_menu.getClub_title());
    }

    private void getClubs() {
        // The request is sent only when a network is available. Otherwise the common dialog is
        // shown, and its tag "NoNw" is what both dialog callbacks below match on.
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
        } else {
            CustomDialogs.CREATE_DIALOG(ClubsActvity.this, ClubsActvity.this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
        }
    }

    /**
     * execute() sits inside the try, so if any put throws JSONException the task never starts. The
     * screen then stays blank, with no dialog and no empty-state text.
     */
    private void addJsonValues() {
        jsonObjClubs = new JSONObject();
        try {
            jsonObjClubs.put("childId", mDDPref.sGetChildId());
            jsonObjClubs.put("parentId", mDDPref.sGetParentId());
            jsonObjClubs.put("schoolId", mDDPref.sGetSchoolId());
            new ClubsService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the localized empty-state text in the centre label. It is reached for an empty club
     * array, for an error flag other than 501 or 502, and for any exception while parsing.
     */
    private void NodataFound() {
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getClub_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xRelLayBack:
                finish();
                break;
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        // Left button of the no-network dialog closes the screen, but only when the flag passed
        // back is true. The "RB" server-message dialog never matches this check.
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        // Opens the system settings while this activity stays underneath. getClubs runs only from
        // onCreate, so coming back does not retry the request.
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * onPreExecute shows the non-cancelable progress dialog, doInBackground does the network call
     * off the main thread, and onPostExecute dismisses the dialog and builds the list.
     */
    private class ClubsService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ContentValues cv = new ContentValues();
                // The whole JSON text travels under the single key "json". String.valueOf(cv)
                // gives the ContentValues text form, e.g.
                // json={"childId":"4","parentId":"12","schoolId":"3"}, and that text is what the
                // connection helper receives.
                cv.put("json", String.valueOf(jsonObjClubs));
                Log.e("CLUBS_URL_REQUEST", "" + cv);
                String items = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.CLUBS_URL, String.valueOf(cv));
                Log.e("CLUBS_URL_RESPONSE", "" + items);
                return items;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes the literal "Error". That is not JSON, so parsing it in
                // onPostExecute throws and ends at the empty-state label.
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String content) {
            // Dismissed before parsing, so the dialog closes on every path, including exceptions.
            mDialog.dismiss();
            try {
                JSONObject mJson = new JSONObject(content);
                String msg = mJson.getString("msg");
                String errorFlg = mJson.getString("errorFlg");
                // Flag "501" means clubs follow. Flag "502" passes the server message to
                // StaticUtils.mLogOutAppcontext along with HomeActivity.homeActivity. Any other
                // flag shows the message in a dialog and a toast over the empty state.
                if (errorFlg.equalsIgnoreCase("501")) {
                    JSONArray clubs = mJson.getJSONArray("clubs");
                    if (clubs.length() > 0) {
                        for (int i = 0; i < clubs.length(); i++) {
                            // Every club field is read with getString, so one missing key throws.
                            // The adapter is then never set, even though clubs parsed earlier
                            // already sit in mArrayClubs.
                            JSONObject clubObj = clubs.getJSONObject(i);
                            Clubdetails club = new Clubdetails();
                            club.setClubId(clubObj.getString("clubId"));
                            club.setClubName(clubObj.getString("clubName"));
                            club.setClubTitle(clubObj.getString("clubTitle"));
                            club.setClubAbout(clubObj.getString("clubAbout"));
                            club.setClubImage(clubObj.getString("clubImage"));
                            club.setClubVenue(clubObj.getString("clubVenue"));
                            club.setClubFrom(clubObj.getString("clubFrom"));
                            club.setClubTo(clubObj.getString("clubTo"));
                            club.setClubContactPerson(clubObj.getString("clubContactPerson"));
                            club.setClubContactNumber(clubObj.getString("clubContactNumber"));
                            club.setClubContactNumber2(clubObj.getString("clubContactNumber2"));
                            club.setClubSchoolId(clubObj.getString("clubSchoolId"));

                            // Each club must carry a "schedules" array. An empty array gives the
                            // club an empty schedule list rather than an error.
                            JSONArray schedules = clubObj.getJSONArray("schedules");
                            ArrayList<ScheduleDetails> mScheduleList = new ArrayList<>();
                            for (int j = 0; j < schedules.length(); j++) {
                                JSONObject scheduleObj = schedules.getJSONObject(j);
                                ScheduleDetails schedule = new ScheduleDetails();
                                schedule.setScheduleId(scheduleObj.getString("scheduleId"));
                                schedule.setScheduleDate(scheduleObj.getString("scheduleDate"));
                                schedule.setScheduleTimings(scheduleObj.getString("scheduleTimings"));
                                mScheduleList.add(schedule);
                            }
                            club.setSchedules(mScheduleList);
                            mArrayClubs.add(club);
                        }
                        // The adapter is set once, after every club has parsed. For example, three
                        // clubs in the reply give three rows.
                        mListClubs.setAdapter(new AdapterClubs(mArrayClubs, ClubsActvity.this));
                    } else {
                        NodataFound();
                    }
                } else if (errorFlg.equalsIgnoreCase("502")) {
                    StaticUtils.mLogOutAppcontext(ClubsActvity.this, msg, mDDPref, HomeActivity.homeActivity);
                } else {
                    NodataFound();
                    // The dialog uses tag "RB", which neither dialog callback matches, so its OK
                    // button triggers no action here.
                    CustomDialogs.CREATE_DIALOG(ClubsActvity.this, ClubsActvity.this).sShowDialog_Common(getResources().getString(R.string.app_name), msg, null, null, "OK", "RB", false, false);
                    Toast.makeText(ClubsActvity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                NodataFound();
            }
        }
    }
}
