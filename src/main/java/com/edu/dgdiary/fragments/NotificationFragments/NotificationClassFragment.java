/*
 * Shows the current child's class notices in a list, fetched again each time the fragment resumes.
 * onResume rebuilds the RecyclerView and an empty list, then mGetClassNotifications posts the
 * child, parent and school ids, the language and notice type "2" through MyAsyncTask, which hands
 * the reply to processFinish under the tag "ClassNotifications". processFinish turns each notice
 * into a NotificationDetails, moves its date and time to local time, and binds a new adapter.
 * onPause drops the adapter and list again. Without a network, a dialog tagged "NoNw" is shown
 * instead. Becoming visible resets the stored unread class-notice count.
 */
package com.edu.dgdiary.fragments.NotificationFragments;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Toast;

import com.edu.dgdiary.Adapters.NotificationsAdapter.AdapterClassNotification;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClassFragment extends Fragment implements OnCustomDialogsListener,MyAsyncTask.AsyncResponse{

    public NotificationClassFragment() {
        // Required empty public constructor
    }


    /**
     * Root view inflated in onCreateView; onActivityCreated and onResume look up child views
     * through it, so both depend on onCreateView having run first.
     */
    private View mRootView;
    private RecyclerView mRvClassNotifications;
    private AdapterClassNotification mAdapter;
    private Ddiarypreference mDDPref;
    private NetworkStatus mNetworkStatus;
    private Ddiarylangpreference mDDlangPref;
    private LinearLayoutManager mLayoutManager;
    private ProgressDialog mProgressDialog;
    private TextView mTvCenterLbl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView =inflater.inflate(R.layout.fragment_class_notification, container, false);


        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Helpers are created here, after the view exists, because mTvCenterLbl is looked up in
        // mRootView and the preference singletons need the activity as context.
        mNetworkStatus = new NetworkStatus(getActivity());
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Collecting latest update\u2026");
        mProgressDialog.setCancelable(false);
        mTvCenterLbl = (TextView) mRootView.findViewById(R.id.xTvCenterLbl);
        mDDlangPref = Ddiarylangpreference.GET_INSTANCE(getActivity());
        mDDPref = Ddiarypreference.GET_INSTANCE(getActivity());




    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the adapter, the RecyclerView reference and the list content pairs with
        // onResume, which rebuilds all three and fetches again. Each return to the screen
        // therefore shows a fresh download rather than adding to the old rows.
        mAdapter=null;
        mRvClassNotifications.setAdapter(null);
        mRvClassNotifications=null;
        mNotificationDetails.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the tab becomes visible, the class-notice counter stored for the current child id
        // is set to "0"; the catch branch repeats the same write and log.
        if (isVisibleToUser) {
            try{
                mDDPref.sSetClassCountNotif(mDDPref.sGetChildId(),"0");
                Log.e("generalCount2",""+mDDPref.sClassCountNotif(mDDPref.sGetChildId()));

            }catch (Exception e){
                mDDPref.sSetClassCountNotif(mDDPref.sGetChildId(),"0");
                Log.e("generalCount2",""+mDDPref.sClassCountNotif(mDDPref.sGetChildId()));
            }

            }
        }


    @Override
    public void onResume() {
        super.onResume();

        // The layout manager, the RecyclerView lookup and a new empty mNotificationDetails must be
        // in place before mGetClassNotifications, because processFinish appends to that list and
        // sets the adapter on that view.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvClassNotifications = (RecyclerView) mRootView.findViewById(R.id.xRvclassnotifications);
        mRvClassNotifications.setLayoutManager(mLayoutManager);
        mNotificationDetails = new ArrayList<>();



        mGetClassNotifications();
    }



    /**
     * Starts the request only when NetworkStatus reports a connection; a JSONException while
     * building the body is printed and no request is sent.
     */
    private void mGetClassNotifications()
    {
        if (mNetworkStatus.isNetworkAvailable()){
            JSONObject obj = new JSONObject();

            try {
                obj.put("childId", mDDPref.sGetChildId());
                obj.put("parentId", mDDPref.sGetParentId());
                obj.put("schoolId", mDDPref.sGetSchoolId());
                obj.put("deviceLang", mDDlangPref.sGetPreferedLanguage());
                // The fixed notice type "2" goes with the classNotifications array that
                // processFinish reads back.
                obj.put("noticeType", "2");



                MyAsyncTask asyncTask = new MyAsyncTask(this,obj, StaticUtils.NOTIFICATION_URL,"ClassNotifications");
                asyncTask.execute();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // The dialog's button callbacks go to the hosting activity cast to
            // OnCustomDialogsListener, so that cast throws ClassCastException if the activity does
            // not implement it. The tag "NoNw" identifies this dialog in the handlers below.
            CustomDialogs.CREATE_DIALOG(getActivity(), (OnCustomDialogsListener) getActivity()).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY,
                    "NO", "YES", "NoNw", true, true);
        }
    }
    /**
     * Notices of the current load: replaced in onResume, filled by processFinish, cleared in
     * onPause, and handed to the adapter by reference.
     */
    private ArrayList<NotificationDetails> mNotificationDetails;
    /**
     * Only makes the centre label visible; the list and adapter are left as they are.
     */
    private void NodataFound(){
        mTvCenterLbl.setVisibility(View.VISIBLE);

    }
    @Override
    public void onDialogLeftBtnClicked(int iDialogType, String sTag, boolean isButtonExist) {

        // Finishes the hosting activity for the "NoNw" dialog when the dialog reports that buttons
        // exist; other dialogs are ignored.
        if(iDialogType==CustomDialogs.D_TYPE_COMMON&&sTag.equalsIgnoreCase("NoNw")&&isButtonExist)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int iDialogType, String sTag, boolean isButtonExist)
    {
        // For the same "NoNw" dialog, opens the system Settings screen. Nothing is refetched here;
        // the request runs again only on the next onResume.
        if(iDialogType==CustomDialogs.D_TYPE_COMMON&&sTag.equalsIgnoreCase("NoNw")&&isButtonExist)
        {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Receives the MyAsyncTask reply. errorFlg "501" carries the notice array. "502" logs the user
     * out through StaticUtils.mLogOutApp with the server msg. Any other flag, or an empty array,
     * shows the no-data label. An exception while parsing, such as a missing key, is only printed,
     * and notices already appended stay in the list without an adapter.
     */
    @Override
    public void processFinish(String output,String tag)
    {
        mProgressDialog.dismiss();
        Log.d("REG_RES", "" + output);
        try
        {
            if (!output.equalsIgnoreCase(null))
            {
                JSONObject reader = new JSONObject(output);
                String msg = reader.getString("msg");
                String errorFlg = reader.getString("errorFlg");

                if (errorFlg.equalsIgnoreCase("501")){
                    JSONArray jsonArray = reader.getJSONArray("classNotifications");
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            NotificationDetails details = new NotificationDetails();
                            JSONObject json = jsonArray.getJSONObject(i);
                            String noticeId = json.getString("noticeId");
                            String notices = json.getString("notices");
                            String noticeDate = json.getString("noticeDate");
                            String noticeTime = json.getString("noticeTime");
                            String noticeAttachment = json.getString("noticeAttachment");
                            String noticeSenderName = json.getString("noticeSenderName");
                            Log.d("response", "" + output);
                            String time = noticeDate + " " + noticeTime;
                            try {
                                String localTime = ConvertingTime.UtcToLocalTime(time);
                                if (localTime != "") {
                                    // The converted string is split on runs of whitespace. The
                                    // first three tokens form the date and tokens four and five
                                    // form the time, so a value such as "12 Mar 2020 10:30 AM"
                                    // gives "12 Mar 2020" and "10:30 AM". Fewer than five tokens
                                    // throws; the catch turns that into a toast and keeps the
                                    // unconverted values.
                                    String[] separated = localTime.split("\\s+");
                                    String mdate = separated[0] + " " + separated[1] + " " + separated[2];
                                    String mtime = separated[3] + " " + separated[4];

                                    noticeDate = mdate;
                                    noticeTime = mtime;
                                }


                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Time stamp is giving error", Toast.LENGTH_SHORT).show();
                            }


                            details.setNoticeId(noticeId);
                            details.setNotices(notices);
                            details.setNoticeDate(noticeDate);
                            details.setNoticeTime(noticeTime);
                            details.setNoticeAttachment(noticeAttachment);
                            details.setSenderby(noticeSenderName);


                            // Notices are appended in response order; the adapter is built only
                            // once, after the loop.
                            mNotificationDetails.add(details);



                            Log.d("Registration", msg + errorFlg);
                        }

                        mAdapter = new AdapterClassNotification(mNotificationDetails, getActivity());
                        mRvClassNotifications.setAdapter(mAdapter);
                    } else {
                        NodataFound();
                    }


                }
                else if(errorFlg.equalsIgnoreCase("502")){
                    StaticUtils.mLogOutApp(getActivity(), msg, mDDPref, HomeActivity.homeActivity);
                    Log.d("notification log out",""+errorFlg);
                }

                else{
                    NodataFound();
                }
            }else{
                NodataFound();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
