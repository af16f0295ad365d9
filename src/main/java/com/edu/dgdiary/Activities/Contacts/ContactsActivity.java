/*
 * Shows the school contact list for the stored child, fetched from the contacts web service. On
 * every resume it rebuilds its widgets, starts a fresh list and, if the network is available,
 * builds a JSON body of child, parent and school ids for ContactService to post. Without a network
 * it shows a "NoNw" dialog whose left button finishes the activity and whose right button opens
 * system settings. ContactService parses the reply on the UI thread: flag "501" fills an
 * AdapterContacts, "502" hands off to the StaticUtils logout helper, and any other flag shows the
 * server message with the empty-state label. addJsonValues must set jsonObjcontacts before the
 * task starts, because doInBackground reads that field.
 */
package com.edu.dgdiary.Activities.Contacts;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterContacts;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.ContactDetails;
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

public class ContactsActivity extends Activity implements View.OnClickListener, OnCustomDialogsListener {
    private TextView mPageTitle;
    private RelativeLayout mRelLayBack;

    private LinearLayoutManager layoutManager;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private Ddiarypreference mDDPref;

    private InputMethodManager mInputManager;
    private TextView mTvCenterLbl;
    private TextView mTvconactSchoolName;

    private RecyclerView mListContacts;

    /**
     * Request body built by addJsonValues and read later by ContactService.doInBackground on the
     * worker thread.
     */
    private JSONObject jsonObjcontacts;
    private AdapterContacts adapterContacts;
    /**
     * Backing list for the adapter, replaced with an empty list on each resume so results from
     * earlier resumes do not pile up.
     */
    private ArrayList<ContactDetails> mArrayContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Widgets, the progress dialog, the preference helper and the network checker are rebuilt
        // on every resume; getContacts needs mDDPref and mNetworkStatus, so this call must come
        // first.
        initWidgets();
        mArrayContacts=new ArrayList<>();
        getContacts();
    }
    private void getContacts() {
        // The school name is set before the network check, so it shows even when offline.
        mTvconactSchoolName.setText(mDDPref.sGetSchoolName());
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValues();
        } else {
            // The "NoNw" tag with isRequired true is what both dialog callbacks match, so the left
            // button finishes the activity and the right one opens settings.
            CustomDialogs.CREATE_DIALOG(ContactsActivity.this, ContactsActivity.this).sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, true);
        }

    }
    private void addJsonValues() {
        jsonObjcontacts = new JSONObject();
        try {
            jsonObjcontacts.put("childId", mDDPref.sGetChildId());
            jsonObjcontacts.put("parentId", mDDPref.sGetParentId());
            jsonObjcontacts.put("schoolId", mDDPref.sGetSchoolId());
            // The task starts only after all three puts succeed; a JSONException skips the request
            // and leaves the screen empty with no message.
            new ContactService().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void initWidgets() {
        mPageTitle = (TextView) findViewById(R.id.xPageTitle);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListContacts = (RecyclerView) findViewById(R.id.xListContacts);
        mListContacts.setLayoutManager(layoutManager);
        mNetworkStatus = new NetworkStatus(this);

        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Collecting latest update…");
        mDDPref = Ddiarypreference.GET_INSTANCE(this);

        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTvCenterLbl = (TextView) findViewById(R.id.xTvCenterLbl);
        mTvconactSchoolName = (TextView) findViewById(R.id.xTvconactSchoolName);
        mPageTitle.setText(StaticUtils.mlang_menu.getContacts_title());
    }


    /**
     * Shows the localized empty-state label; nothing in this class hides it again.
     */
    private void NodataFound() {
        mTvCenterLbl.setText(StaticUtils.mlang_menu.getContacts_no_data());
        mTvCenterLbl.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.xRelLayBack:
                finish();
                break;
        }
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            finish();
        }

    }

    @Override
    public void onDialogRightBtnClicked(int dialogId, String dialogTag, boolean isRequired) {
        if (dialogId == CustomDialogs.D_TYPE_COMMON && dialogTag.equalsIgnoreCase("NoNw") && isRequired) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }

    }

    /**
     * Posts jsonObjcontacts off the UI thread and turns the reply into list rows. The progress
     * dialog is shown before the request and dismissed when the reply arrives.
     */
    private class ContactService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ContentValues cv = new ContentValues();
                // The whole JSON object is sent as the single "json" field, and the helper
                // receives the string form of the ContentValues.
                cv.put("json", jsonObjcontacts + "");
                Log.e("CONTACTS_URL_REQUEST",""+cv);
        Log.e("CONTACTS_URL",""+StaticUtils.CONTACTS_URL);
                String items = new DdiaryUrlconnection().mEstablishConnectionJSON(StaticUtils.CONTACTS_URL, (cv + ""));
                Log.e("CONTACTS_URL_RESPONSE", "" + items);
                return items;
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the literal "Error" is returned. onPostExecute then cannot
                // parse it as JSON, its catch absorbs that, and only the dialog dismissal takes
                // effect.
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String content) {
            mDialog.dismiss();
            Log.d("EXTRAS_URL_res", "" + content);
            try {
                // If "msg" or "errorFlg" is missing, a JSONException goes to the catch below and
                // the screen stays unchanged.
                JSONObject mJson = new JSONObject(content);
                String msg = mJson.getString("msg");
                String errorFlg = mJson.getString("errorFlg");
                // "501" is the success flag. For example, a "contacts" array of two objects yields
                // two ContactDetails rows and then one adapter.
                if (errorFlg.equalsIgnoreCase("501")) {
                    JSONArray contacts = mJson.getJSONArray("contacts");
                    if (contacts.length()>0) {

                        for (int i = 0; i < contacts.length(); i++) {
                            ContactDetails contactDetailsObj = new ContactDetails();
                            JSONObject contactObj = contacts.getJSONObject(i);
                            // getString throws if any of these eight keys is absent. That aborts
                            // the loop, so rows already added stay in mArrayContacts but no
                            // adapter is ever set.
                            String contactId = contactObj.getString("contactId");
                            String contactName = contactObj.getString("contactName");
                            String contactNumber = contactObj.getString("contactNumber");
                            String contactEmail = contactObj.getString("contactEmail");
                            String contactFax = contactObj.getString("contactFax");
                            String contactAddress = contactObj.getString("contactAddress");
                            String contactNumber2 = contactObj.getString("contactNumber2");
                            String contactDept = contactObj.getString("contactDept");

                            contactDetailsObj.setContactId(contactId);
                            contactDetailsObj.setContactName(contactName);
                            contactDetailsObj.setContactNumber(contactNumber);
                            contactDetailsObj.setContactEmail(contactEmail);
                            contactDetailsObj.setContactFax(contactFax);
                            contactDetailsObj.setContactAddress(contactAddress);
                            contactDetailsObj.setContactNumber2(contactNumber2);
                            contactDetailsObj.setContactDept(contactDept);

                            mArrayContacts.add(contactDetailsObj);
                            Log.d("extras", msg + errorFlg);

                        }
                        // The adapter is created once, after the loop, so the RecyclerView is
                        // bound once per reply.
                        adapterContacts = new AdapterContacts(mArrayContacts, ContactsActivity.this);
                        mListContacts.setAdapter(adapterContacts);

                    } else {
                        NodataFound();
                    }

                } else if (errorFlg.equalsIgnoreCase("502")) {
                    Log.d("notification log out",""+errorFlg);
                    // "502" passes the server message, the preferences and
                    // HomeActivity.homeActivity to the shared logout helper.
                    StaticUtils.mLogOutAppcontext(ContactsActivity.this,msg,mDDPref, HomeActivity.homeActivity);
                } else {
                    NodataFound();
                    // Any other flag shows the message twice, as a dialog and a toast. The dialog
                    // uses tag "RB" with isRequired false, which neither callback here acts on.
                    CustomDialogs.CREATE_DIALOG(ContactsActivity.this, ContactsActivity.this).sShowDialog_Common( getResources().getString(R.string.app_name),msg, null, null, "OK","RB",false, false);
                    Toast.makeText(ContactsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
