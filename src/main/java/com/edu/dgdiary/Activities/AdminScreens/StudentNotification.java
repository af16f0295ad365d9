/*
 * Lets an admin pick a class and section, load that class's students from the server, pick
 * students and confirm, then opens GeneralActivity with the class and section. On each resume,
 * AddValuesForClasssAndSection fetches the classes and fills the class spinner. Picking an entry
 * stores its class and section, the done button runs AdminClassService to fill the alphabetic
 * list, and the next button opens a confirmation dialog built from AlphabeticListViewAdapter's
 * static selection lists. Every request posts a JSON string under the "json" key, shows the shared
 * progress dialog, and treats errorFlg "501" as the success branch. A separate path posts absent
 * and tardy student ids with today's date.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterStudentName;
import com.edu.dgdiary.Adapters.AlphabeticListViewAdapter;
import com.edu.dgdiary.Adapters.FastScrollRecyclerViewItemDecoration;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.Listeners.OnPermissionRequestListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Admindetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, as the listener for CustomDialogs buttons, and as the callback
 * PermissionManager uses to raise system permission requests.
 */
public class StudentNotification extends AppCompatActivity implements View.OnClickListener, OnCustomDialogsListener, OnPermissionRequestListener {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced with a new adapter each time a student fetch finishes, so it always reflects the
     * last class loaded.
     */
    private AlphabeticListViewAdapter mAdapter;
    private PopupWindow mPopupWindow;
    TextView mButtonDone;
    /********************
     * Class and Section
     ********************/
    private ArrayList<String> mClass_array;
    private ArrayList<String> mSection_array;
    private Spinner mSpinnerAdminClass;
    private Spinner mSpinnerAdminSection;
    /**
     * Kept parallel to mClass_array: index i in all three lists describes the same class entry,
     * which is what lets the spinner position pick the class and section.
     */
    ArrayList<String> mClass_Array_Sub;
    ArrayList<String> mSectionArray_sub;
    String mClassName;
    String mSectionName;
    private ArrayList<String> studentList;
    TextView mTvAdminClass;
    TextView mTvAdminSection;
    /*******************
     * JsonObjects
     ******************/
    private Ddiarypreference mDDPref;
    private JSONObject jsonObjclasssection;
    private JSONObject jsonObjAttendence;
    private JSONObject jsonObjAttendence_save;
    private JSONArray jsonObjAttendence_save_array;
    private JSONArray jsonObjTardy_array;
    Admindetails admindetails;
    private ProgressDialog mDialog;
    private RelativeLayout mRelativeLayout;
    TextView mTv_class_save;
    PermissionManager mPermissionmanager;
    private NetworkStatus mNetworkStatus;
    TextView Tv_class_save, mDialogTitleTextView;
    boolean isImportanceDialogEnabled = false;
    TextView textViewTittle;
    ImageView img_View;
    List<String> Headings;
    HashMap<String, List<String>> ChildList;
    RecyclerView recyclerView_dialog;
    RelativeLayout mDialogClose;
    AdapterStudentName adapterStudentName;
    Context mContext;
    RecyclerView.LayoutManager mLayoutManager_dialog;
    TextView TVAdmin_school_name_semiTitle, mTVAdmin_school_name_semiTitle;
    // Create a FastScrollRecyclerViewItemDecoration.
    FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(this);
    String[] heading_item, l1;
    List<String> L1;
    /**
     * msg holds the last "msg" string from AdminClassService. The next-button handler reads it to
     * decide whether any students exist.
     */
    String spinnerValue, msg;
    ArrayList<String> arrayList = new ArrayList<>();
    ExpandableListView expandableListView;
    /**
     * Passed unchanged to every AlphabeticListViewAdapter this screen creates.
     */
    int studentOffvalue=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screeen);
        // The selection lists are static and outlive this activity, so they are emptied here so
        // picks made on an earlier screen are not sent from this one.
        AlphabeticListViewAdapter.student_name.clear();
        AlphabeticListViewAdapter.student_id.clear();
        mContext = this;
        mNetworkStatus = new NetworkStatus(this);
        Toolbar Mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        Mtoolbar.setTitle(StaticUtils.mlang_menu.getSingle_student_title());
        setSupportActionBar(Mtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra is only logged; nothing else in this class reads spinnerValue.
        spinnerValue=getIntent().getStringExtra("spinnerValue");
        Log.e("spinner Value","" +spinnerValue);
        mInitWidgets();
    }

    private void mInitWidgets() {
        mButtonDone = (TextView) findViewById(R.id.xbuttonDone);
        mButtonDone.setOnClickListener(this);
        mTvAdminClass = (TextView) findViewById(R.id.xTvAdminClass);
        mTvAdminSection = (TextView) findViewById(R.id.xTvAdminSection);
        mTv_class_save = (TextView) findViewById(R.id.xTv_class_save);
        mTv_class_save.setOnClickListener(this);
        mDDPref=Ddiarypreference.GET_INSTANCE(this);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // ProgressDialog
        mDialog = new ProgressDialog(this);
        // One non-cancelable progress dialog is shared by all three AsyncTasks. Each task shows it
        // in onPreExecute and dismisses it in onPostExecute.
        mDialog.setCancelable(false);
        mDialog.setMessage("Please Wait...");
        mSpinnerAdminClass = (Spinner) findViewById(R.id.xSpinnerAdminClass);
        mSpinnerAdminSection = (Spinner) findViewById(R.id.xSpinnerAdminSection);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    /*********************************
     * Recycler View
     **********************************/
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.content_main);
        /*****************************
         * Admin Preferences
         *****************************/
        mGetAdmindetailsFromPref();
        // mGetAdmindetailsFromPref has already run at this point, and every request payload built
        // later reads the admin id and role it set.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The first adapter is built from the fruits_array resource. The list stays hidden until
        // AdminClassService swaps in the real students and makes it visible.
        ArrayList<String> arrayList = new ArrayList<>();
        String[] char_list = getResources().getStringArray(R.array.fruits_array);
        for (int i = 0; i <= char_list.length - 1; i++) {
            arrayList.add(char_list[i]);
        }
        HashMap<String, Integer> mapIndex = calculateIndexesForName(arrayList);
        Log.e("size", "" + mapIndex);
        ArrayList<String> arraylistid = new ArrayList<>();
        mAdapter = new AlphabeticListViewAdapter(arrayList, mapIndex, arraylistid, studentOffvalue, true);
        mRecyclerView.setAdapter(mAdapter);
        // Add the fast-scroll decoration
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.GONE);
        //Storage Permission Manager
        mPermissionmanager = new PermissionManager(this, this);
        // Selecting a class discards any students picked for the previous class before recording
        // the new class and section.
        mSpinnerAdminClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AlphabeticListViewAdapter.student_name.clear();
                AlphabeticListViewAdapter.student_id.clear();
                // The spinner shows the combined "class  section" strings, but the same position
                // indexes the two separate lists that AddValuesForClasssAndSection filled in the
                // same order.
                mClassName = mClass_Array_Sub.get(position);
                mSectionName = mSectionArray_sub.get(position);
                Log.e("lang 2", "  " + mSectionName + "    " + mClassName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Replaces the static labels with strings from the current language menu.
        UpdateScreen_Menu();
    }

    private void UpdateScreen_Menu() {
        mTvAdminClass.setText(StaticUtils.mlang_menu.getAdmin_student_class());
        mTvAdminSection.setText(StaticUtils.mlang_menu.getAdmin_student_section());
        mTv_class_save.setText(StaticUtils.mlang_menu.getAdmin_student_next());
        mButtonDone.setText(StaticUtils.mlang_menu.getOk_global());
    }

    /**
     * Reads the stored admin JSON and keeps only "id" and "role". If the text cannot be parsed,
     * the exception is only printed, so admindetails may stay null or be left with only the id
     * set.
     */
    private void mGetAdmindetailsFromPref() {

        String response = mDDPref.sGetAdmindetails();
        try {
            JSONObject jsonObject = new JSONObject(response);
            admindetails = new Admindetails();
            admindetails.setId(jsonObject.getString("id"));
            admindetails.setRole(jsonObject.getString("role"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task is started before the lists below are created. This still works because
        // onPostExecute runs on the main thread, which cannot happen until this method returns, so
        // the results always go into the fresh lists. Refetching on each resume with new lists
        // keeps spinner entries from being duplicated.
        GetClassandsection();
        /*******************************************
         * ArrayList
         *******************************************/
        mClass_array = new ArrayList<>();
        mSection_array = new ArrayList<>();
        mClass_Array_Sub = new ArrayList<>();
        mSectionArray_sub = new ArrayList<>();
        Log.e("isimportant value", String.valueOf(isImportanceDialogEnabled));
    }

    private void GetClassandsection() {
        // Without a network, the common dialog tagged "NoNw" is shown instead; its button
        // callbacks either finish the screen or open system settings.
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValuesClassandSection();
        } else {
            CustomDialogs.CREATE_DIALOG(this, this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    /**
     * The request carries only the admin id and role; the server decides which classes to return.
     */
    private void addJsonValuesClassandSection() {
        jsonObjclasssection = new JSONObject();
        try {
            jsonObjclasssection.put("adminId", admindetails.getId());
            jsonObjclasssection.put("role", admindetails.getRole());
            AddValuesForClasssAndSection addValuesForClasssAndSection = new AddValuesForClasssAndSection();
            addValuesForClasssAndSection.execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the display list and the unused section list are reset here. The parallel sub-lists
        // are recreated in onResume.
        mClass_array = new ArrayList<>();
        mSection_array = new ArrayList<>();
    }

    /*******************************
     * StoragePermission
     *********************************/
    private int checkStoragePermission() {
        // Requests storage permission only when it is not yet granted. It returns the storage
        // request code when a request was made, and 0 when the permission is already held.
        if (!mPermissionmanager.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPermissionmanager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionManager.PERMISSION_STORAGE_REQUEST_CODE);
            return PermissionManager.PERMISSION_STORAGE_REQUEST_CODE;
        }
        return 0;
    }

    @Override
    public void onDialogLeftBtnClicked(int dialogTypeId, String dCtag, boolean b) {
        // Leaving the no-network dialog finishes the screen only when the flag passed back by
        // CustomDialogs is true.
        if (dialogTypeId == CustomDialogs.D_TYPE_COMMON && dCtag.equalsIgnoreCase("NoNw")) {
            if (b) {
                finish();
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int dialogTypeId, String tag, boolean b) {
        // "NoNw" sends the user to system settings to enable a connection. "Storage" comes from
        // the permission-importance dialog and asks for the permission again, so a denial keeps
        // leading back to that dialog until the permission is granted.
        if (dialogTypeId == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("NoNw")) {
            Intent _intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(_intent);
        } else if (dialogTypeId == CustomDialogs.D_TYPE_COMMON && tag.equalsIgnoreCase("Storage")) {
            isImportanceDialogEnabled = false;
            checkStoragePermission();
            Log.e("Executed", "true");
        }
    }

    @Override
    public void onPermissionRequest(String permission, boolean showRational, int requestCode) {
        // Both branches make the same request, so the rationale flag does not change the outcome.
        if (showRational) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    private void mDisplayclassandsectionSpinner() {
        // Only the display strings go to the spinner. The class and section parts stay in the
        // parallel lists for lookup by position.
        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mClass_array);
        adapter.setDropDownViewResource(R.layout.spinner_text_change);
        mSpinnerAdminClass.setAdapter(adapter);
    }

    private void AttendenceChecking() {
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValuesForAttendence();
        } else {
            CustomDialogs.CREATE_DIALOG(this, this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    /**
     * Sends the selected class and section along with the admin identity. The response's student
     * list drives the recycler.
     */
    private void addJsonValuesForAttendence() {
        jsonObjAttendence = new JSONObject();
        try {
            jsonObjAttendence.put("class", mClassName);
            jsonObjAttendence.put("section", mSectionName);
            jsonObjAttendence.put("adminId", admindetails.getId());
            jsonObjAttendence.put("role", admindetails.getRole());
            AdminClassService service = new AdminClassService();
            service.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The next button builds a full-screen confirmation dialog listing the picked names, but
        // shows it only when the last fetch found students and at least one is picked.
        if (v == mTv_class_save) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_student_list);
            RecyclerView mTardyRecyclerView = (RecyclerView) dialog.findViewById(R.id.xStudent_tardy_List);
            mTardyRecyclerView.setVisibility(View.GONE);
            TextView mAbsenteesTV = (TextView) dialog.findViewById(R.id.xAbsenteesTV);
            TextView mTardyTV = (TextView) dialog.findViewById(R.id.xTardyListTV);
            mAbsenteesTV.setVisibility(View.GONE);
            mTardyTV.setVisibility(View.GONE);
            mDialogTitleTextView = (TextView) dialog.findViewById(R.id.textTittle);
            mTVAdmin_school_name_semiTitle = (TextView) dialog.findViewById(R.id.xTVAdmin_school_name_semiTitle);
            recyclerView_dialog = (RecyclerView) dialog.findViewById(R.id.xStudent_List);
            mDialogClose = (RelativeLayout) dialog.findViewById(R.id.xRelLayclose);
            mDialogClose.setVisibility(View.VISIBLE);
            img_View = (ImageView) dialog.findViewById(R.id.xTvCamLogoClose);
            img_View.setVisibility(View.GONE);
            textViewTittle = (TextView) dialog.findViewById(R.id.textTittle);
            TVAdmin_school_name_semiTitle = (TextView) dialog.findViewById(R.id.xTVAdmin_school_name_semiTitle);
            TVAdmin_school_name_semiTitle.setText("Are you Sure want to send Notification?");
            textViewTittle.setText("Send Notification Students List");
            Tv_class_save = (TextView) dialog.findViewById(R.id.xTv_class_save_next);
            // This is the static list itself, not a copy, so the dialog adapter shows exactly the
            // names currently picked.
            arrayList = AlphabeticListViewAdapter.student_name;
            Log.e("string ", "size" + arrayList);
            mDialogTitleTextView.setText(StaticUtils.mlang_menu.getAdmin_student_student_confirmation_title());
            mTVAdmin_school_name_semiTitle.setText(StaticUtils.mlang_menu.getAdmin_student_are_you_sure_send_notification());
            Tv_class_save.setText(StaticUtils.mlang_menu.getAdmin_student_ok());
            adapterStudentName = new AdapterStudentName(mContext, arrayList);
            mLayoutManager_dialog = new LinearLayoutManager(this);
            recyclerView_dialog.setLayoutManager(mLayoutManager_dialog);
            recyclerView_dialog.setItemAnimator(new DefaultItemAnimator());
            recyclerView_dialog.setAdapter(adapterStudentName);
            // The no-students message from the last AdminClassService response is checked first.
            // msg is only set once that task has returned a parsable reply.
            if (msg.equalsIgnoreCase("Students have not been added to this class.")) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            } else if (arrayList.size() == 0) {
                Toast.makeText(mContext, "Please select alteast one student", Toast.LENGTH_SHORT).show();
            } else {
                // Confirming passes the class and section on with notice "3" and classname
                // "studentAct", then dismisses the dialog and closes this screen so going back
                // skips it.
                Tv_class_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(), GeneralActivity.class);
                        intent.putExtra("class", "" + mClassName);
                        intent.putExtra("section", "" + mSectionName);
                        intent.putExtra("studentName", "" + mSectionName);
                        intent.putExtra("studentId", "" + mSectionName);
                        intent.putExtra("notice", "3");
                        intent.putExtra("spinVis", "0");
                        intent.putExtra("classname", "studentAct");
                        Log.e("event", mClassName + mSectionName);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
                mDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Window window = dialog.getWindow();
                // The layout is applied after show() so the dialog window fills the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // The done button clears prior picks and loads students only when a real class is
        // selected. A null selection covers the case where the class list never loaded.
        if (v == mButtonDone) {
            AlphabeticListViewAdapter.student_name.clear();
            AlphabeticListViewAdapter.student_id.clear();
            if (mSpinnerAdminClass.getSelectedItem() == null || mSpinnerAdminClass.getSelectedItem().toString().trim().equalsIgnoreCase("Select class")) {
                Toast.makeText(mContext, "Please Select Class and Section", Toast.LENGTH_SHORT).show();
            } else {
                AttendenceChecking();
            }
        }
    }

    /**
     * Maps each uppercased first letter to the position of the first name starting with it, for
     * the fast-scroll index. For example, ["apple", "Avocado", "banana"] gives {A=0, B=2}.
     * LinkedHashMap keeps letters in the order first seen, so the input should already be sorted
     * for the index to read alphabetically.
     */
    private HashMap<String, Integer> calculateIndexesForName(ArrayList<String> items) {
        HashMap<String, Integer> mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i);
            // An empty name makes substring(0, 1) throw StringIndexOutOfBoundsException.
            String index = name.substring(0, 1);
            index = index.toUpperCase();
            // Later names with the same letter keep the earlier position, so each letter points to
            // the start of its block.
            if (!mapIndex.containsKey(index)) {
                mapIndex.put(index, i);
            }
        }
        return mapIndex;
    }

    /**
     * Same network gate as the other requests, leading to the attendance-saving post.
     */
    public void SendingAttendenceList() {
        if (mNetworkStatus.isNetworkAvailable()) {
            addJsonValuesForAttendenceSending();
        } else {
            CustomDialogs.CREATE_DIALOG(this, this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT, DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw", true, false);
        }
    }

    private void addJsonValuesForAttendenceSending() {
        Calendar c = Calendar.getInstance();
        // The date is taken from the device clock and formatted as yyyy-MM-dd with an English
        // locale so the digits are ASCII, for example 2024-03-07.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        Log.e("date", "" + formattedDate);
        Log.e("size", "" + AlphabeticListViewAdapter.student_id.size());
        for (int i = 0; i < AlphabeticListViewAdapter.student_id.size(); i++) {
            System.out.println(AlphabeticListViewAdapter.student_id.get(i));
            Log.e("testing 23 ", AlphabeticListViewAdapter.student_id.size() + " " + AlphabeticListViewAdapter.student_id);
        }
        jsonObjAttendence_save = new JSONObject();
        jsonObjAttendence_save_array = new JSONArray();
        jsonObjTardy_array = new JSONArray();
        try {
            jsonObjAttendence_save.put("class", mClassName);
            jsonObjAttendence_save.put("section", mSectionName);
            jsonObjAttendence_save.put("adminId", admindetails.getId());
            jsonObjAttendence_save.put("role", admindetails.getRole());
            // This inner try lets a failure while building either array still fall through to
            // adding the date and sending whatever was built.
            try {
                for (int i = 0; i < AlphabeticListViewAdapter.student_id.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    // Each absent student becomes {"studentId": id}, and each tardy student
                    // becomes {"studentId_tardy": id} in a separate array.
                    jsonObject.put("studentId", "" + String.valueOf(AlphabeticListViewAdapter.student_id.get(i)));
                    jsonObjAttendence_save_array.put(jsonObject);
                }
                Log.e("message", "256" + AlphabeticListViewAdapter.student_name);
                jsonObjAttendence_save.put("studentArr", jsonObjAttendence_save_array);
                for (int i = 0; i < AlphabeticListViewAdapter.tardy_student_id.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("studentId_tardy", "" + String.valueOf(AlphabeticListViewAdapter.tardy_student_id.get(i)));
                    jsonObjTardy_array.put(jsonObject);
                }
                Log.e("message_tardy", "257" + AlphabeticListViewAdapter.tardy_student_name);
                jsonObjAttendence_save.put("tardyArray", jsonObjTardy_array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObjAttendence_save.put("date", formattedDate);
            SendingAttendenceReport sendingAttendenceReport = new SendingAttendenceReport();
            sendingAttendenceReport.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a denial, as does an explicit refusal. Both show the
        // importance dialog, whose button asks again.
        if (requestCode == PermissionManager.PERMISSION_STORAGE_REQUEST_CODE) {
            if (!(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showStoragePermissionImportanceDialog();
            }
        }
    }

    /**
     * The dialog has no left button and is tagged "Storage", so onDialogRightBtnClicked can tell
     * it apart from the no-network dialog.
     */
    private void showStoragePermissionImportanceDialog() {
        CustomDialogs.CREATE_DIALOG(this, this)
                .sShowDialog_Common(
                        "Permission Required",
                        DDMessages.STORAGE_PERMISSION,
                        DDMessages.STORAGE_PERMISSION_BODY,
                        null,
                        "OK",
                        "Storage", false,
                        true);
    }

    /**
     * Posts the attendance payload built by addJsonValuesForAttendenceSending and reports the
     * server's msg in a dialog.
     */
    private class SendingAttendenceReport extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ContentValues values = new ContentValues();
                // The payload is sent as the string form of the ContentValues holding the JSON
                // under the "json" key.
                values.put("json", String.valueOf(jsonObjAttendence_save));
                Log.e("ATTENDENCE_SAVING", "" + values);
                Log.e("ATTENDENCE_SAVING_URl", StaticUtils.ATTENDENCE_SAVING + values);
                DdiaryUrlconnection connection = new DdiaryUrlconnection();
                String response = connection.mEstablishConnectionNotify(StaticUtils.ATTENDENCE_SAVING,
                        String.valueOf(values));
                Log.e("ATTENDENCE_RESPONSE", "" + response);
                // The picked ids are cleared on the background thread once any response arrives.
                // On an exception this line is skipped and the ids stay.
                AlphabeticListViewAdapter.student_id.clear();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error", "testing" + e);
                // "Error" marks a transport failure; onPostExecute turns it, or a null response,
                // into a "Server not found" dialog.
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mDialog.dismiss();
            Log.d("Login_RES", "" + response);
            try {
                if (response != null && !response.equalsIgnoreCase("Error")) {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");
                    // On either errorFlg branch the server's msg is shown in the same dialog, so
                    // the user always sees the server's wording.
                    if (errorFlg.equalsIgnoreCase("501")) {
                        if (!jsonObject.has("")) {
                            CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                    .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                            null, null, "OK", "RB", false, false);
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                        null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name), "Server not found",
                                    null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the students of the chosen class, then rebuilds the alphabetic list from them.
     */
    private class AdminClassService extends AsyncTask<String, Void, String> {
        /**
         * Names and ids are collected in two parallel lists owned by this task, so a new fetch
         * never mixes with an earlier one.
         */
        ArrayList<String> saving_name = new ArrayList<>();
        ArrayList<String> saving_id = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ContentValues values = new ContentValues();
                values.put("json", String.valueOf(jsonObjAttendence));
                Log.e("CLASSSECTION_URL", "" + values);
                Log.e("CLASSSECTION_URL", StaticUtils.ATTENDENCE + values);
                DdiaryUrlconnection connection = new DdiaryUrlconnection();
                String response = connection.mEstablishConnectionNotify(StaticUtils.ATTENDENCE, String.valueOf(values));
                Log.e("CLASSSECTION_RESPONSE", "" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error", "testing" + e);
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mDialog.dismiss();
            Log.e("Login_RES", "" + response);
            try {
                if (response != null && !response.equalsIgnoreCase("Error")) {
                    JSONObject jsonObject = new JSONObject(response);
                    // Stored in the field, not a local, because the next-button handler later
                    // compares it with the no-students message.
                    msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");
                    if (errorFlg.equalsIgnoreCase("501")) {
                        if (jsonObject.has("studentList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("studentList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.e("print", "value" + i + object.getString("studentName"));
                                saving_name.add(object.getString("studentName"));
                                saving_id.add(object.getString("studentId"));
                                Log.e("print", "value" + i + object.getString("studentName"));
                                // The next button appears only when the list has at least one
                                // entry. A non-501 reply hides it again.
                                mTv_class_save.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                    .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                            null, null, "OK", "RB", false, false);
                            Log.e("message", "" + msg);
                        }
                    } else {
                        // Any errorFlg other than "501" shows the server's msg and leaves the
                        // student lists empty.
                        CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                        null, null, "OK", "RB", false, false);
                        Log.e("message 2", "" + msg);
                        mTv_class_save.setVisibility(View.GONE);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name), "Server not found",
                                    null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try block even when the fetch or parsing failed. In that case
            // the recycler is still made visible with an empty adapter, which clears the previous
            // class's students.
            HashMap<String, Integer> mapIndex = calculateIndexesForName(saving_name);
            Log.e("size", "saving_name" + saving_name.size() + mapIndex);
            mAdapter = new AlphabeticListViewAdapter(saving_name, mapIndex, saving_id, studentOffvalue, true);
            mRecyclerView.setAdapter(mAdapter);
            // Add the fast-scroll decoration
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the classes the admin may use and fills the class spinner plus its two parallel
     * lookup lists.
     */
    private class AddValuesForClasssAndSection extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ContentValues values = new ContentValues();
                values.put("json", String.valueOf(jsonObjclasssection));
                Log.e("CLASSSECTION_URL", "" + values);
                Log.e("CLASSSECTION_URL", "" + StaticUtils.CLASSANDSECTIONCOMBINENEW);
                DdiaryUrlconnection connection = new DdiaryUrlconnection();
                String response = connection.mEstablishConnectionNotify(StaticUtils.CLASSANDSECTIONCOMBINENEW, String.valueOf(values));
                Log.e("CLASSSECTION_RESPONSE", "" + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mDialog.dismiss();
            Log.d("Login_RES", "" + response);
            try {
                if (response != null && !response.equalsIgnoreCase("Error")) {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    String errorFlg = jsonObject.getString("errorFlg");
                    if (errorFlg.equalsIgnoreCase("501")) {
                        if (jsonObject.has("classes")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("classes");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject ClassObject = jsonArray.getJSONObject(i);
                                    // These locals hide the activity fields of the same names, so
                                    // loading the list does not change the current selection.
                                    String mClassName = ClassObject.getString("class");
                                    String mSectionName = ClassObject.getString("section");
                                    ClassObject.getString("classId");
                                    // The display text joins class and section with two spaces.
                                    // For example, class "5" and section "A" show as "5  A".
                                    mClass_array.add(mClassName + "  " + mSectionName);
                                    mClass_Array_Sub.add(mClassName);
                                    mSectionArray_sub.add(mSectionName);
                                }
                            }
                            // Called even when the classes array is empty, in which case the
                            // spinner gets an empty adapter.
                            mDisplayclassandsectionSpinner();
                        } else {
                            CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                    .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                            null, null, "OK", "RB", false, false);
                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name), msg,
                                        null, null, "OK", "RB", false, false);
                    }
                } else {
                    // A null response or the "Error" marker from doInBackground ends up here as a
                    // "Server not found" dialog.
                    CustomDialogs.CREATE_DIALOG(StudentNotification.this, StudentNotification.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name), "Server not found",
                                    null, null, "OK", "RB", false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
