/*
 * Fetches the current child's personal notifications and lists them in a RecyclerView. Each
 * onResume sets up a new layout manager and an empty list. If a network is available,
 * addJsonValues fills the shared jsonObjReg from the stored child, parent, school and language
 * preferences and starts NotificationPersonalService, which posts the request in the background
 * and parses the reply on the main thread into NotificationDetails items with converted date and
 * time. onPause drops the adapter, the RecyclerView reference and the list, so every resume
 * fetches from scratch. Without a network, a common dialog tagged "NoNw" is shown instead of the
 * request.
 */
package com.edu.dgdiary.fragments.NotificationFragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.edu.dgdiary.Adapters.NotificationsAdapter.AdapterPersonalNotification;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.NotificationDetails;
import com.edu.dgdiary.utils.ConvertingTime;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarylangpreference;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPersonalFragment extends Fragment implements OnCustomDialogsListener {
    private View mRootView;
    private RecyclerView mRvPersonalNotifications;
    private LinearLayoutManager mLayoutManager;
    private AdapterPersonalNotification mAdapter;
    /**
     * Filled by onPostExecute and handed whole to the adapter; a new list is made on every resume
     * and the old one is cleared on pause.
     */
    private ArrayList<NotificationDetails> mNotificationDetails;
    private Ddiarypreference mDDPref;
    private Ddiarylangpreference mDDlangPref;
    private ProgressDialog mProgressDialog;
    /**
     * Built by addJsonValues on the main thread and read by doInBackground, so it must be filled
     * before the task is executed.
     */
    private JSONObject jsonObjReg;
    private NetworkStatus mNetworkStatus;
    private TextView mTvCenterLbl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_notification, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These are created here, before the first onResume, because the fetch path and the task
        // use the network check, dialog and preferences.
        mNetworkStatus = new NetworkStatus(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Collecting latest update…");
        mProgressDialog.setCancelable(false);
        // Only NodataFound changes this label, and only to VISIBLE, so once shown it stays shown
        // for the life of the view.
        mTvCenterLbl = mRootView.findViewById(R.id.xTvCenterLbl);
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(getActivity());
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // Resets this child's stored personal-notification count to "0" when the tab
                // becomes visible. mDDPref is only assigned in onActivityCreated, so if this runs
                // earlier the exception is swallowed and the count is left as it was.
                mDDPref.sSetPersonalCountNotif(mDDPref.sGetChildId(), "0");
                Log.e("generalCount2", "" + mDDPref.sPersonalCountNotif(mDDPref.sGetChildId()));
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The RecyclerView reference is dropped here and found again in onResume, which always
        // runs before the next fetch.
        mAdapter = null;
        mRvPersonalNotifications.setAdapter(null);
        mRvPersonalNotifications = null;
        mNotificationDetails.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPersonalNotifications = mRootView.findViewById(R.id.xRvschoolnotifications);
        mRvPersonalNotifications.setLayoutManager(mLayoutManager);
        // A fresh list on each resume, so items from an earlier fetch are not shown twice.
        mNotificationDetails = new ArrayList<>();
        mGetPersonalNotifications();
    }

    private void mGetPersonalNotifications() {
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
        } else {
            // Clicks on this dialog are reported to the host activity cast to
            // OnCustomDialogsListener, not to this fragment; the cast throws if the activity does
            // not implement it.
            CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity())
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
        }
    }

    private void addJsonValues() {
        jsonObjReg = new JSONObject();
        try {
            jsonObjReg.put("childId", mDDPref.sGetChildId());
            jsonObjReg.put("parentId", mDDPref.sGetParentId());
            jsonObjReg.put("schoolId", mDDPref.sGetSchoolId());
            jsonObjReg.put("deviceLang", mDDlangPref.sGetPreferedLanguage());
            // This fragment sends "3"; the school list sends "1" to the same NOTIFICATION_URL.
            jsonObjReg.put("noticeType", "3");
            // The task starts only if every put succeeded; a JSONException skips the request and
            // leaves the screen empty.
            new NotificationPersonalService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class NotificationPersonalService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so it blocks the screen until onPostExecute dismisses
            // it.
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "Error" if the connection throws; onPostExecute then fails to parse it as
            // JSON, and its outer catch leaves both the list and the empty label untouched.
            String responseJsonReg = "Error";
            try {
                ContentValues contentValues = new ContentValues();
                // The server receives the JSON text inside the string form of a ContentValues
                // under the key "json", not as a bare JSON body.
                contentValues.put("json", String.valueOf(jsonObjReg));
                Log.e("COMPETITION_URL", "" + contentValues);
                Log.e("COMPETITION_URL", "" + StaticUtils.NOTIFICATION_URL);
                responseJsonReg = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.NOTIFICATION_URL, String.valueOf(contentValues));
                Log.e("COMPETITION_response", "" + responseJsonReg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseJsonReg;
        }

        @Override
        protected void onPostExecute(final String result) {
            mProgressDialog.dismiss();
            Log.d("REG_RES", "" + result);
            try {
                if (!result.equalsIgnoreCase(null)) {
                    JSONObject jsonObj = new JSONObject(result);
                    String msg = jsonObj.getString("msg");
                    String errorFlg = jsonObj.getString("errorFlg");
                    // "501" is the only flag on which the personalNotifications array is read.
                    // "502" logs the user out through StaticUtils.mLogOutApp with the server's
                    // msg, and any other flag shows the empty label.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        JSONArray jsonArrayDetails = jsonObj.getJSONArray("personalNotifications");
                        if (jsonArrayDetails.length() > 0) {
                            // getString throws if any of the six keys is missing in an element,
                            // which ends the whole loop in the outer catch, so no adapter is set,
                            // even for elements already parsed.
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
                                Log.d("response", "" + result);
                                // Date and time are joined with one space so they can be converted
                                // together.
                                String localDateTime = noticeDate + " " + noticeTime;
                                try {
                                    String[] dateTimeArr;
                                    String localTime = ConvertingTime.UtcToLocalTime(localDateTime);
                                    if (localTime != "") {
                                        // The result is split on runs of whitespace. A converted
                                        // value with tokens a b c d e gives the date "a b c" and
                                        // the time "d e".
                                        dateTimeArr = localTime.split("\\s+");
                                        noticeDate = dateTimeArr[0] + " " + dateTimeArr[1] + " " + dateTimeArr[2];
                                        noticeTime = dateTimeArr[3] + " " + dateTimeArr[4];
                                    }
                                } catch (Exception e) {
                                    // With fewer than five tokens, the index error lands here and
                                    // a toast is shown. The item keeps the server's time, and also
                                    // the server's date if there were fewer than three tokens.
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
                            // The adapter is built once, after the loop, over the full list.
                            mAdapter = new AdapterPersonalNotification(mNotificationDetails, getActivity());
                            mRvPersonalNotifications.setAdapter(mAdapter);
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
    }

    /**
     * Used for an empty array, an unknown flag or a null result.
     */
    private void NodataFound() {
        mTvCenterLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogType, String from, boolean data) {
        // A true data value closes the host activity; false leaves the screen as it is.
        if (dialogType == CustomDialogs.D_TYPE_COMMON && from.equalsIgnoreCase("NoNw")) {
            if (data) {
                getActivity().finish();
            }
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
