/*
 * Shows the school notifications for the current child, and once per activity creation posts the
 * child id to a status endpoint whose reply is only logged. Each onResume sets up a new layout
 * manager and an empty list. mGetSchoolNotofication then builds the request JSON from preferences
 * and hands it, with NOTIFICATION_URL, to MyAsyncTask, passing this fragment as its AsyncResponse.
 * processFinish parses the reply into NotificationDetails with converted date and time and sets a
 * new adapter. onPause drops the adapter, the RecyclerView reference and the list, and without a
 * network a "NoNw" dialog replaces the fetch.
 */
package com.edu.dgdiary.fragments.NotificationFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.NotificationsAdapter.AdapterSchoolNotification;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.NotificationDetails;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.ConvertingTime;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MyAsyncTask.AsyncResponse lets the fragment pass itself to the task, and
 * processFinish below takes the reply.
 */
public class NotificationSchoolFragment extends Fragment implements OnCustomDialogsListener, MyAsyncTask.AsyncResponse {
    private View mRootView;
    private RecyclerView mRvSchoolNotifications;
    private LinearLayoutManager mLayoutManager;
    private AdapterSchoolNotification mAdapter;
    private ArrayList<NotificationDetails> mNotificationDetails;
    private Ddiarypreference mDDPref;
    private Ddiarylangpreference mDDlangPref;
    private ProgressDialog mProgressDialog;
    private NetworkStatus mNetworkStatus;
    private TextView mTvCenterLbl;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_school_notification, container, false);
        mContext = container.getContext();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("entered", "2");
        mNetworkStatus = new NetworkStatus(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Collecting latest update…");
        mProgressDialog.setCancelable(false);
        mTvCenterLbl = mRootView.findViewById(R.id.xTvCenterLbl);
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(getActivity());
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());
        // Uses the same child-id preference that the list request sends as childId. senddata runs
        // once here, not on every resume.
        studentId = mDDPref.sGetChildId();
        senddata(studentId);

    }
    String studentId, noticeid;

    public void senddata(String studentId) {
        // Posts {"student_id": id} as an application/json body with the loopj AsyncHttpClient.
        // Both callbacks run asynchronously and only log, so nothing on screen depends on this
        // call.
        String url = StaticUtils.NOTIFICATIONSTATUS;
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            JSONObject json = new JSONObject();
            json.put("student_id", studentId);

            Log.e("postdata", json.toString());
            // StringEntity can throw UnsupportedEncodingException. That exception, or one from
            // getActivity() returning null, lands in the catch below, and no request is sent.
            StringEntity entity = new StringEntity(json.toString());
            Log.e("in", "yes");
            client.post(getActivity().getApplicationContext(), url, entity, "application/json",
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            // called when response HTTP status is "200 OK"
                            String responseText = null;
                            try {
                                // UTF-8 is a charset every Java platform must support, so this
                                // catch is not expected to run.
                                responseText = new String(response, "UTF-8");
                                Log.e("Status1", responseText);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            Log.e("Status2", String.valueOf(errorResponse));
                        }

                    });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The RecyclerView reference is dropped here and looked up again in onResume before the
        // next fetch.
        mAdapter = null;
        mRvSchoolNotifications.setAdapter(null);
        mRvSchoolNotifications = null;
        mNotificationDetails.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSchoolNotifications = mRootView.findViewById(R.id.xRvschoolnotifications);
        mRvSchoolNotifications.setLayoutManager(mLayoutManager);
        // A fresh list on each resume keeps items from an earlier fetch from appearing twice.
        mNotificationDetails = new ArrayList<>();
        mGetSchoolNotofication();


    }

    private void mGetSchoolNotofication() {
        if (mNetworkStatus.isNetworkAvailable()) {
            JSONObject jsonObjReg = new JSONObject();
            try {

                jsonObjReg.put("childId", mDDPref.sGetChildId());
                jsonObjReg.put("parentId", mDDPref.sGetParentId());
                jsonObjReg.put("schoolId", mDDPref.sGetSchoolId());
                jsonObjReg.put("deviceLang", mDDlangPref.sGetPreferedLanguage());
                // This fragment sends "1"; the personal list sends "3" to the same URL.
                jsonObjReg.put("noticeType", "1");
                // The tag "SchoollNotifications" goes to MyAsyncTask, but processFinish does not
                // check it, so any reply delivered here is parsed as a school list.
                new MyAsyncTask(this, jsonObjReg, StaticUtils.NOTIFICATION_URL, "SchoollNotifications").execute();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Clicks on this dialog go to the host activity cast to OnCustomDialogsListener, not
            // to this fragment; the cast throws if the activity does not implement it.
            CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity())
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
        }
    }

    @Override
    public void processFinish(String responseJsonReg, String tag) {

        mProgressDialog.dismiss();
        Log.d("REG_RES", "" + responseJsonReg);
        try {
            if (!responseJsonReg.equalsIgnoreCase(null)) {
                Log.e("SCHOOL_NOtifation", responseJsonReg);

                // A reply that is not a JSON object throws here, and the outer catch leaves both
                // the list and the empty label untouched.
                JSONObject jsonObj = new JSONObject(responseJsonReg);
                String msg = jsonObj.getString("msg");
                String errorFlg = jsonObj.getString("errorFlg");

                // "501" is the only flag on which the schoolNotifications array is read. "502"
                // logs the user out through StaticUtils.mLogOutApp with the server's msg, and any
                // other flag shows the empty label.
                if (errorFlg.equalsIgnoreCase("501")) {
                    JSONArray jsonArrayDetails = jsonObj.getJSONArray("schoolNotifications");
                    if (jsonArrayDetails.length() > 0) {
                        // getString throws if any of the six keys is missing in an element, which
                        // ends the loop in the outer catch, so no adapter is set even for elements
                        // already parsed.
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            NotificationDetails notificationDetails = new NotificationDetails();
                            JSONObject jsonObjectDetails = jsonArrayDetails.getJSONObject(i);
                            String noticeId = jsonObjectDetails.getString("noticeId");
                            String notices = jsonObjectDetails.getString("notices");
                            String noticeDate = jsonObjectDetails.getString("noticeDate");
                            String noticeTime = jsonObjectDetails.getString("noticeTime");
                            String noticeAttachment = jsonObjectDetails.getString("noticeAttachment");
                            String noticeSenderName = jsonObjectDetails.getString("noticeSenderName");

                            //Converting Date and Time
                            Log.d("response", "" + responseJsonReg);
                            // Date and time are joined with one space and converted together.
                            String localDateTime = noticeDate + " " + noticeTime;
                            try {
                                String[] dateTimeArr;
                                String localTime = ConvertingTime.UtcToLocalTime(localDateTime);
                                if (localTime != "") {
                                    // Split on runs of whitespace. A converted value with tokens a
                                    // b c d e gives the date "a b c" and the time "d e".
                                    dateTimeArr = localTime.split("\\s+");
                                    noticeDate = dateTimeArr[0] + " " + dateTimeArr[1] + " " + dateTimeArr[2];
                                    noticeTime = dateTimeArr[3] + " " + dateTimeArr[4];
                                }
                            } catch (Exception e) {
                                // With fewer than five tokens, the index error lands here and a
                                // toast is shown. The item keeps the server's time, and also the
                                // server's date if there were fewer than three tokens.
                                Toast.makeText(getActivity(), "Time stamp is giving error", Toast.LENGTH_SHORT).show();
                            }

                            notificationDetails.setNoticeId(noticeId);
                            notificationDetails.setNotices(notices);
                            notificationDetails.setNoticeDate(noticeDate);
                            notificationDetails.setNoticeTime(noticeTime);
                            notificationDetails.setNoticeAttachment(noticeAttachment);
                            notificationDetails.setSenderby(noticeSenderName);
                            mNotificationDetails.add(notificationDetails);
                            Log.d("Registration", msg + errorFlg);
                        }
                        // The adapter is built once, after every element has been parsed.
                        mAdapter = new AdapterSchoolNotification(mNotificationDetails, getActivity());
                        mRvSchoolNotifications.setAdapter(mAdapter);
                    } else {
                        NodataFound();
                    }
                } else if (errorFlg.equalsIgnoreCase("502")) {
                    StaticUtils.mLogOutApp(getActivity(), msg, mDDPref, HomeActivity.homeActivity);
                    Log.d("notification log out", "" + errorFlg);
                } else
                    NodataFound();
            } else {
                NodataFound();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for an empty array, an unknown flag or a null reply. Nothing here hides the label
     * again.
     */
    private void NodataFound() {
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogType, String from, boolean data) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON && from.equalsIgnoreCase("NoNw")) {
            // A true data value closes the host activity; false leaves the screen as it is.
            if (data) {
                getActivity().finish();
            }
        }
        // A dialog tagged "Storage" closes the host activity whatever the data value.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && from.equalsIgnoreCase("Storage")) {
            getActivity().finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogType, String from, boolean data) {
        if (dialogType == CustomDialogs.D_TYPE_COMMON && from.equalsIgnoreCase("NoNw")) {
            // Opens the system settings screen from the "NoNw" dialog's right button.
            getActivity().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }
}
