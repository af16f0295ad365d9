/*
 * Runs an admin attendance screen in steps: it loads the admin's classes, then the attendance
 * parameters for a chosen class, then that class's student list, and finally posts the selected
 * and tardy student ids with today's date. Every server call goes through MyAsyncTask with a tag
 * and comes back to processFinish, which routes on that tag. Because of this, each step starts
 * only after the previous reply has been parsed. Class and subject choices are kept as spinner
 * positions that index parallel lists built from those replies. The student selections live in
 * static lists on AlphabeticListViewAdapter; this screen clears them before loading a list and
 * reads them when submitting. A school-level RFID status call, made right after the classes load,
 * sets a flag that decides whether per-student RFID statuses are fetched too.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.AdapterStudentName;
import com.edu.dgdiary.Adapters.AlphabeticListViewAdapter;
import com.edu.dgdiary.Adapters.FastScrollRecyclerViewItemDecoration;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Admindetails;
import com.edu.dgdiary.models.AttendanceRfidStatus;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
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
 * The activity is its own click, spinner, dialog-button and network-callback listener, so every
 * handler below works on the shared activity fields instead of passing state between objects.
 */
public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener,
        OnCustomDialogsListener, AdapterView.OnItemSelectedListener, MyAsyncTask.AsyncResponse {
    TextView mDialog_title, mSubjctOKbutton, mTvClassOKbutton, mTvAttendenceSubmit, mInOutTV, mDialog_Subtitle;
    RelativeLayout mDialogClose;
    private RelativeLayout mRelLayBack, mRelRaySubject, mRelLayTardyAttendanceTxt;
    private TextView mTitlePage, mTitleDate;
    Context mContext;
    String mParameterId, mParameterType;
    /**
     * Spinner positions of the current class and subject. 0 is treated as no choice; any other
     * value indexes allClassSectionsArray or allSubjectsListArray directly, so each list must stay
     * in step with its spinner entries.
     */
    int mSelectedClassPos, mSelectedSubjectPos;
    Dialog dialog;
    ImageView img_View;

    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private Ddiarypreference mDDPref;
    String spinnerValue;
    private Spinner mSpinnerAdminClass,mSpinnerAdminSubjects;
    RecyclerView recyclerView_dialog, recyclerView_tardy_dialog;
    RecyclerView.LayoutManager mLayoutManager_dialog;
    private RecyclerView.LayoutManager mLayoutManager_tardy_dialog;
    AdapterStudentName adapterStudentName, adapterStudentName_tardy;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    FastScrollRecyclerViewItemDecoration decoration;
    private AlphabeticListViewAdapter mAdapter;
    /**
     * False until the school-level RFID reply sets it, and set true again by the per-class RFID
     * reply. The StudentsList branch of processFinish reads it to decide whether the list waits
     * for per-student statuses.
     */
    boolean rfid_present;

    private JSONArray jsonArrayRfidStatus;

    /**
     * Holds the attendanceSubmitted value of the last student list reply; "1" keeps the list and
     * the submit button hidden.
     */
    String isAttendenceSubmit;
    private ArrayList<String> mSubject_array,mNoSubArray;
    /**
     * After a submit tap this refers to AlphabeticListViewAdapter.student_name itself, so the
     * dialog shows that shared list, not a snapshot of it.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    ArrayList<String> mSubject_array_parameterId, mSubject_array_parameterType;
    /**
     * Set to 1 once a subject spinner has been filled and to 0 when the class has no parameters.
     * It chooses whether submit checks the subject choice and whether parameterId and
     * parameterType are sent filled or blank.
     */
    int mSpin_Value;
    List<AttendanceRfidStatus> studentRfidStatusList;
    /**
     * Filled once from the class reply in the same order as the class spinner labels; position i
     * in the spinner maps to element i here.
     */
    private ArrayList<ClassAndSectionDict> allClassSectionsArray;
    private ArrayList<SubjectListDataDict> allSubjectsListArray;
    private ArrayList<StudentListDataDict> allStudentsListArray;
    /**
     * Keeps the whole student list reply until the per-class RFID reply arrives, because the RFID
     * branch of processFinish builds the list from it rather than from a new request.
     */
    private JSONObject jsonStudentList;
    private JSONObject jsonObjAttendence;
    /**
     * Save payload parts, rebuilt from scratch on each submit by
     * addJsonValuesForAttendenceSending.
     */
    private JSONObject jsonObjAttendence_save;
    private JSONArray jsonObjAttendence_save_array;
    private JSONArray jsonObjTardy_array;
    private JSONObject jsonObjRfidStatus;
    JSONObject responseObj;
    String strDate;
    Admindetails admindetails;
    /**
     * Last msg taken from a tag-routed reply; onClick compares it with the no-students text to
     * block submitting for an empty class.
     */
    String msg = "";
    String date = "";
    private String format="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_with_date_new);
        mContext = this;
        spinnerValue = getIntent().getStringExtra("spinnerValue");
        Log.e("spinner Value", "" + spinnerValue);

        // Order matters here. Widgets must exist before mInitObjts adds a decoration to the
        // recycler view, and admin details must be read before the class request uses their id and
        // role.
        mInitWidgets();
        mInitObjts();
        mGetAdmindetailsFromPref();
        UpdateMenu();
        CallServiceForClassAndSectionData();
    }


    private void checkRfid() {
        CallServiceForFacultyRFIDstatus();
    }

    /**
     * Looks up every view and wires the click and spinner listeners; the recycler view gets its
     * layout manager here so adapters set later can lay out at once.
     */
    private void mInitWidgets() {
        mSubjctOKbutton = (TextView) findViewById(R.id.xSubjctOKbutton);
        mSubjctOKbutton.setOnClickListener(this);
        mTvClassOKbutton = (TextView) findViewById(R.id.xTvClassOKbutton);
        mTvClassOKbutton.setOnClickListener(this);
        // The class OK button stays hidden until a class turns out to have no parameters. The
        // submit button and tardy heading appear only once a student list is shown.
        mTvClassOKbutton.setVisibility(View.GONE);
        mTvAttendenceSubmit = (TextView) findViewById(R.id.xTvAttendenceSubmit);
        mTvAttendenceSubmit.setOnClickListener(this);
        mTvAttendenceSubmit.setVisibility(View.GONE);
        mRelLayTardyAttendanceTxt = (RelativeLayout)findViewById(R.id.xRelLaytardy_attendance_txt);
        mRelLayTardyAttendanceTxt.setVisibility(View.GONE);
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);
        mRelRaySubject = (RelativeLayout) findViewById(R.id.xRelRaySubject);
        mRelRaySubject.setVisibility(View.GONE);
        mTitlePage = (TextView) findViewById(R.id.xAttendencePageTitle);
        mTitleDate =(TextView)findViewById(R.id.xAttendance_date);

        mDDPref = Ddiarypreference.GET_INSTANCE(this);
        mSpinnerAdminClass = (Spinner) findViewById(R.id.xSpinnerAdminClass);
        mSpinnerAdminClass.setOnItemSelectedListener(this);
        mSpinnerAdminSubjects = (Spinner) findViewById(R.id.xSpin_Subject);
        mSpinnerAdminSubjects.setOnItemSelectedListener(this);
        mSpinnerAdminSubjects.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mInOutTV=(TextView)findViewById(R.id.InOut_text);
    }



    /**
     * The progress dialog cannot be cancelled, so it stays up until processFinish or a JSON error
     * path dismisses it.
     */
    private void mInitObjts() {
        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.PLEASE_WAIT);
        mNetworkStatus = new NetworkStatus(this);
        FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(this);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVisibility(View.GONE);
        mSubject_array = new ArrayList<>();
        mNoSubArray = new ArrayList<>();
        studentRfidStatusList=new ArrayList<>();

        allClassSectionsArray = new ArrayList<>();
        allSubjectsListArray=new ArrayList<>();
        allStudentsListArray = new ArrayList<>();
        mSubject_array_parameterId=new ArrayList<>();
        mSubject_array_parameterType=new ArrayList<>();

        // Seeds the class spinner with a single placeholder so position 0 exists before the class
        // list arrives; the loaded list later replaces this adapter.
        ArrayList<String> list = new ArrayList<>();
        list.add("Select class");
        mDisplayclassandsectionSpinner(list);

    }

    /**
     * Labels come from the language menu held in StaticUtils, so they follow whatever language
     * that object was loaded with.
     */
    private void UpdateMenu() {
        mTitlePage.setText(StaticUtils.mlang_menu.getAttendance_title());
        mSubjctOKbutton.setText(StaticUtils.mlang_menu.getOk_global());
        mTvClassOKbutton.setText(StaticUtils.mlang_menu.getOk_global());
        mTvAttendenceSubmit.setText(StaticUtils.mlang_menu.getSumbit_global());

        Calendar c = Calendar.getInstance();
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language; the
        // header shows day, short month and four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        mTitleDate.setText(formattedDate);
    }

    /**
     * Reads id, role and schoolId from the stored admin JSON. Every request below takes its
     * adminId, role or schoolId from admindetails, so this must run before any of them.
     */
    private void mGetAdmindetailsFromPref() {
        String stAdmindetails = mDDPref.sGetAdmindetails();
        try {
            JSONObject jobj = new JSONObject(stAdmindetails);
            admindetails = new Admindetails();
            admindetails.setId(jobj.getString("id"));
            admindetails.setRole(jobj.getString("role"));
            admindetails.setSchoolId(jobj.getString("schoolId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each service method follows one pattern: show the progress dialog, build the JSON body,
     * start MyAsyncTask with a tag, and let processFinish dismiss the dialog. Without a network,
     * the no-internet dialog appears instead and nothing is sent.
     */
    private void CallServiceForClassAndSectionData() {
        if (mNetworkStatus.isNetworkAvailable()) {
            try {
                mDialog.show();
                JSONObject parameters = new JSONObject();
                parameters.put("adminId", admindetails.getId());
                parameters.put("role", admindetails.getRole());

                // The tag "ClassAndSection" is what processFinish switches on to pass the reply to
                // mClassAndSectionResponse and then start the RFID status call.
                MyAsyncTask mTask = new MyAsyncTask(this, parameters, StaticUtils.CLASSANDSECTIONCOMBINENEW,
                        "ClassAndSection");
                mTask.execute();

            } catch (JSONException e) {
                mDialog.dismiss();
                e.printStackTrace();
            }
        } else {
            mShowNetworkConnectionLostError();
        }
    }

    /**
     * School-level request keyed only by schoolId. Its reply only sets rfid_present, which later
     * decides whether a class's student list waits for a per-student RFID call.
     */
    private void CallServiceForFacultyRFIDstatus() {
        if (mNetworkStatus.isNetworkAvailable()) {
            try {
                mDialog.show();
                JSONObject parameters = new JSONObject();
                parameters.put("schoolId", admindetails.getSchoolId());
                MyAsyncTask mTask = new MyAsyncTask(this, parameters, StaticUtils.FACULTY_RFID_STATUS_URL,
                        "facultyRfidstatus");
                mTask.execute();
            } catch (JSONException e) {
                mDialog.dismiss();
                e.printStackTrace();
            }
        } else {
            mShowNetworkConnectionLostError();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.xSpinnerAdminClass:
                mSelectedClassPos = position;
                // Any class change hides the current student list. A real class also clears the
                // adapter's static name and id selections, so ticks made for the previous class
                // are not carried over.
                mRecyclerView.setVisibility(View.GONE);
                if (position != 0) {
                    AlphabeticListViewAdapter.student_name.clear();
                    AlphabeticListViewAdapter.student_id.clear();
                    mTvAttendenceSubmit.setVisibility(View.GONE);
                    mRelLayTardyAttendanceTxt.setVisibility(View.GONE);

                    // Loads the parameters for the class; the subject spinner or the class OK
                    // button appears only when that reply arrives.
                    CalServiceForSubjectList(position);
                } else {
                    mTvAttendenceSubmit.setVisibility(View.GONE);
                    mTvClassOKbutton.setVisibility(View.GONE);
                    mRelRaySubject.setVisibility(View.GONE);
                    mRelLayTardyAttendanceTxt.setVisibility(View.GONE);

                }
                break;

            case R.id.xSpin_Subject:
                mSelectedSubjectPos = position;
                // The submit button shows only when both a class and a subject are chosen and
                // students are already loaded. mSubjectListResponse empties allStudentsListArray,
                // so right after a class change the button stays hidden until an OK tap loads
                // students.
                if (position != 0) {
                    if (mSelectedClassPos != 0) {
                        if(allStudentsListArray.size() != 0) {
                            mTvAttendenceSubmit.setVisibility(View.VISIBLE);
                        } else {
                            mTvAttendenceSubmit.setVisibility(View.GONE);
                            mRelLayTardyAttendanceTxt.setVisibility(View.GONE);

                        }
                    } else {
                        mTvAttendenceSubmit.setVisibility(View.GONE);
                        mRelLayTardyAttendanceTxt.setVisibility(View.GONE);

                    }
                    // The position indexes allSubjectsListArray one to one with the spinner
                    // labels; the chosen parameter's id and type are cached here for the save
                    // request.
                    SubjectListDataDict mSubject_DAT = allSubjectsListArray.get(position);
                    mParameterId = mSubject_DAT.getParameterId();
                    mParameterType = mSubject_DAT.getParameterType();

                } else {
                    mTvAttendenceSubmit.setVisibility(View.GONE);
                    mRelLayTardyAttendanceTxt.setVisibility(View.GONE);

                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(this, "You selected nothing", Toast.LENGTH_LONG).show();
    }

    /**
     * pos picks the class and section to query. The class and section names, not an id, identify
     * the class to the server, together with the admin's id and role.
     */
    private void CalServiceForSubjectList(Integer pos) {
        if (mNetworkStatus.isNetworkAvailable()) {
            try {
                mDialog.show();
                ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(pos);
                JSONObject parameters = new JSONObject();

                parameters.put("class", mClassAndSection_DAT.getClassName());
                parameters.put("section", mClassAndSection_DAT.getSectionName());
                parameters.put("role", admindetails.getRole());
                parameters.put("adminId", admindetails.getId());
                Log.e("adminId", ": " + admindetails.getId());

                MyAsyncTask mTask = new MyAsyncTask(this, parameters, StaticUtils.ATTENDANCEPARAMETER,
                        "SubjectList");
                mTask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("Parameters error", ": ");
            }
        } else {
            mShowNetworkConnectionLostError();
        }
    }


    @Override
    public void processFinish(String response, String tag) {
        Log.e("STATUS_PROCESS_FINISH", tag);
        Log.d("Login_RES", "" + response);
        // Dismissed first, so the progress dialog closes whatever the reply holds or however
        // parsing ends.
        mDialog.dismiss();
        // The per-class RFID reply is handled apart because it is judged by its success field.
        // Every other tag needs an errorFlg of "501" before its handler runs; any other errorFlg
        // shows the server msg.
        if(!tag.equals("rfidstatus")){
            Log.e("no RFID","true");
        try {
            // A null response shows "Server not found". A JSON error in any handler falls to the
            // catch and is only logged, which leaves the screen as it was with the progress dialog
            // closed.
            if (response != null) {
                responseObj = new JSONObject(response);
                msg = responseObj.getString("msg");
                Log.e("MSG", msg);
                String responseCode = responseObj.getString("errorFlg");
                if (responseCode.equalsIgnoreCase("501")) {
                    switch (tag) {
                        case "ClassAndSection":
                            mDialog.dismiss();
                            mClassAndSectionResponse(responseObj);
                            // The school RFID request is chained here, so it only runs once the
                            // classes have loaded and been put in the spinner.
                            checkRfid();
                            break;
                        case "SubjectList":
                            mDialog.dismiss();
                            mSubjectListResponse(responseObj);
                            break;
                        case "StudentsList":
                            mDialog.dismiss();
                            Log.e("StudentsList", "StudentsList");
                            jsonStudentList = new JSONObject(response);
                            // Both are kept in fields so the later rfidstatus reply can build the
                            // list from this same response.
                            isAttendenceSubmit=jsonStudentList.getString("attendanceSubmitted");
                            // With RFID, the per-student statuses are fetched before the list is shown
                            if(rfid_present==true){
                                CallServiceForRfidStatus();
                            } else {
                                mStudentsListResponse(jsonStudentList, isAttendenceSubmit);
                                // Without RFID the list is shown at once with the tardy heading,
                                // and the in/out heading stays hidden.
                                mRelLayTardyAttendanceTxt.setVisibility(View.VISIBLE);
                                mInOutTV.setVisibility(View.GONE);
                            }

                            break;
                        case "AttendenceSave":
                            mDialog.dismiss();
                            mAttendenceResponse(responseObj, msg);
                            break;
                        case "facultyRfidstatus":
                            mDialog.dismiss();
                            Log.e("facultyRfidstatus", responseObj.toString());
                            // A success other than "true" shows the msg. An rfidStatus other than
                            // "true" or "false" leaves rfid_present as it was.
                            if (responseObj.getString("success").equals("true")) {
                               String rfidStatus = responseObj.getString("rfidStatus");
                                Log.e("rfid", rfidStatus);
                                if(rfidStatus.equals("true")){
                                    rfid_present = true;
                                }else if (rfidStatus.equals("false")) {
                                    rfid_present = false;
                                }
                            } else {
                                mShowCustomDialogueAlert(msg);
                            }
                            break;
                    }
                } else {
                    mShowCustomDialogueAlert(msg);
                }
            } else {
                mShowCustomDialogueAlert("Server not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        else if(tag.equals("rfidstatus"))
        {
            Log.e("no RFID","false");
            try {
                if (response != null) {
                    // The local msg here shadows the field, so the no-students check in onClick
                    // still sees the msg from the StudentsList reply.
                    JSONObject rfidResponseObj = new JSONObject(response);
                    String msg = rfidResponseObj.getString("msg");
                    Log.e("MSGno RFID", msg);
                    String success = rfidResponseObj.getString("success");
                    Log.e("success", success);
                    if (success.equalsIgnoreCase("true")) {
                        mDialog.dismiss();
                        Log.e("StudentsList", "StudentsList");
                        Log.e("RFID_STATUS_RESPONSE : ",rfidResponseObj.getString("rfidStatus"));
                        rfid_present = true;
                        // data arrives as a string holding a JSON array, so it is parsed a second
                        // time. Each element needs student_id and status; a missing key sends the
                        // whole reply to the catch and no list is shown.
                        JSONArray jsonArrayA=new JSONArray(rfidResponseObj.getString("data"));
                        Log.e("jsonArrayA",jsonArrayA.toString());
                        // Cleared first so statuses from an earlier class do not mix with this
                        // one.
                        studentRfidStatusList.clear();
                        for (int i = 0; i < jsonArrayA.length(); i++) {
                            JSONObject obj = jsonArrayA.getJSONObject(i);
                            AttendanceRfidStatus attendanceRfidStatus = new AttendanceRfidStatus(obj.getString("student_id"),obj.getString("status"));
                            studentRfidStatusList.add(attendanceRfidStatus);
                        }

                        // Uses jsonStudentList and isAttendenceSubmit saved by the StudentsList
                        // branch; that branch is the only place this request is started, so both
                        // are set by now.
                        mStudentsListResponseRfidStatus(jsonStudentList, isAttendenceSubmit, studentRfidStatusList, rfid_present);

                        mRelLayTardyAttendanceTxt.setVisibility(View.VISIBLE);

                    } else {
                        mShowCustomDialogueAlert(msg);
                    }
                } else {
                    mShowCustomDialogueAlert("Server not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void mAttendenceResponse(JSONObject responseObj, String msg) {
        if (!responseObj.has("")) {
            mShowCustomDialogueAlert(msg);
            mTvAttendenceSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the spinner labels and allClassSectionsArray together, so label i and element i
     * describe the same class. A label joins class and section with two spaces, so class "5" and
     * section "A" give "5  A". Without a classes key, the server msg is shown and the placeholder
     * spinner stays.
     */
    private void mClassAndSectionResponse(JSONObject responseObj) throws JSONException {

        if (responseObj.has("classes")) {
            ArrayList<String> list = new ArrayList<>();
            JSONArray jsonArray = responseObj.getJSONArray("classes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonAttendenceclassVOBJ = jsonArray.getJSONObject(i);

                String className = jsonAttendenceclassVOBJ.getString("class");
                String sectionName = jsonAttendenceclassVOBJ.getString("section");
                list.add(className + "  " + sectionName);

                ClassAndSectionDict obj = new ClassAndSectionDict();
                obj.setClassName(className);
                obj.setSectionName(sectionName);
                allClassSectionsArray.add(obj);

            }
            mDisplayclassandsectionSpinner(list);

        } else {
            mShowCustomDialogueAlert(msg);
        }
    }

    private void mDisplayclassandsectionSpinner(ArrayList<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        mSpinnerAdminClass.setAdapter(dataAdapter);

    }

    /**
     * Replaces allSubjectsListArray with the returned parameters, in the same order as the labels.
     * It resets the subject choice to 0 and empties the student list, so a count from the previous
     * class cannot show the submit button.
     */
    private void mSubjectListResponse(JSONObject responseObj) throws JSONException {
            JSONArray jsonArray = responseObj.getJSONArray("parameterArr");
            ArrayList<String> list = new ArrayList<>();
            allSubjectsListArray.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonAttendenceparameterVOBJ = jsonArray.getJSONObject(i);
                String parameterName = jsonAttendenceparameterVOBJ.getString("parameterName");
                String parameterId = jsonAttendenceparameterVOBJ.getString("parameterId");
                String parameterType = jsonAttendenceparameterVOBJ.getString("parameterType");
                list.add(parameterName);
                SubjectListDataDict obj = new SubjectListDataDict();
                obj.setParameterName(parameterName);
                obj.setParameterId(parameterId);
                obj.setParameterType(parameterType);
                allSubjectsListArray.add(obj);
            }
            mSelectedSubjectPos = 0;
            allStudentsListArray.removeAll(allStudentsListArray);
            // With parameters, the subject spinner and its OK button are used. With none,
            // mSpin_Value becomes 0 and the class OK button loads students, later saving with
            // blank parameterId and parameterType.
            if(list.size() > 0) {
                mRelRaySubject.setVisibility(View.VISIBLE);
                mTvClassOKbutton.setVisibility(View.GONE);
                mSubjectSpinner(list);
            } else {
                mRelRaySubject.setVisibility(View.GONE);
                mTvClassOKbutton.setVisibility(View.VISIBLE);
                mSpin_Value = 0;
            }
    }

    /**
     * Parses studentList into a name list and an id list kept at matching indexes, and appends
     * each student to allStudentsListArray. The non-RFID adapter gets an empty status list.
     */
    private void mStudentsListResponse(JSONObject responseObj,String isAttendenceSubmit) throws JSONException {
            JSONArray jsonArray = responseObj.getJSONArray("studentList");
            ArrayList<String> list = new ArrayList<>();
        ArrayList<String> student_id_array=new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonCategoryVOBJ = jsonArray.getJSONObject(i);
                String studentName = jsonCategoryVOBJ.getString("studentName");
                String studentId = jsonCategoryVOBJ.getString("studentId");
                list.add(studentName);
                student_id_array.add(studentId);

                StudentListDataDict obj = new StudentListDataDict();
                obj.setStudentName(studentName);
                obj.setStudentId(studentId);
                allStudentsListArray.add(obj);

                mTvAttendenceSubmit.setVisibility(View.VISIBLE);

            }
            // When attendanceSubmitted is "1" the list is never shown, so no new selection can be
            // made for today; any other value shows it.
            if(isAttendenceSubmit.equalsIgnoreCase("1")){
                Toast toast=Toast.makeText(mContext,"Attendance already submitted for this date",Toast.LENGTH_SHORT);toast.show();
                mRecyclerView.setVisibility(View.GONE);
                mTvAttendenceSubmit.setVisibility(View.GONE);
            } else {
                ArrayList<AttendanceRfidStatus> emptyList=new ArrayList<>();
                mTvAttendenceSubmit.setVisibility(View.VISIBLE);
            // The letter index maps each first letter to the position of the first name starting
            // with it, and is handed to the adapter with the names.
            HashMap<String, Integer> mapIndex = calculateIndexesForName(list);
            mAdapter = new AlphabeticListViewAdapter(list, mapIndex,student_id_array,rfid_present,emptyList);
            mRecyclerView.setAdapter(mAdapter);
            decoration = new FastScrollRecyclerViewItemDecoration(mContext);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same parsing as mStudentsListResponse, but it passes the RFID statuses to the adapter and
     * shows the in/out heading when rfid_present is true. The parameters shadow the fields of the
     * same names.
     */
    private void mStudentsListResponseRfidStatus(JSONObject responseObj, String isAttendenceSubmit, List<AttendanceRfidStatus> studentRfidStatusList,boolean rfid_present) throws JSONException {
        JSONArray jsonArray = responseObj.getJSONArray("studentList");
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> studentHashId = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonCategoryVOBJ = jsonArray.getJSONObject(i);
            String studentName = jsonCategoryVOBJ.getString("studentName");
            String studentId = jsonCategoryVOBJ.getString("studentId");
            list.add(studentName);
            studentHashId.add(studentId);

            StudentListDataDict obj = new StudentListDataDict();
            obj.setStudentName(studentName);
            obj.setStudentId(studentId);
            allStudentsListArray.add(obj);

            mTvAttendenceSubmit.setVisibility(View.VISIBLE);

        }
        if(isAttendenceSubmit.equalsIgnoreCase("1")){
            Toast toast=Toast.makeText(mContext,"Attendance already submitted for this date",Toast.LENGTH_SHORT);toast.show();
            mRecyclerView.setVisibility(View.GONE);
            mTvAttendenceSubmit.setVisibility(View.GONE);
        } else {
            if(rfid_present==true)
            {
                mInOutTV.setVisibility(View.VISIBLE);
            }

            mTvAttendenceSubmit.setVisibility(View.VISIBLE);
            HashMap<String, Integer> mapIndex = calculateIndexesForName(list);

            mAdapter = new AlphabeticListViewAdapter(list, mapIndex,studentHashId,rfid_present,studentRfidStatusList);
            mRecyclerView.setAdapter(mAdapter);
            decoration = new FastScrollRecyclerViewItemDecoration(mContext);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the stored class position only. The subject is not part of this request; it is sent
     * only with the save.
     */
    private void CallServiceForStudentsListData() {
        Log.e("ServiceStudentsListData","ServiceStudentsListData");
        if (mNetworkStatus.isNetworkAvailable()) {
            jsonObjAttendence = new JSONObject();
            try {
                mDialog.show();
                ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(mSelectedClassPos);
                jsonObjAttendence.put("class", mClassAndSection_DAT.getClassName());
                jsonObjAttendence.put("section", mClassAndSection_DAT.getSectionName());
                jsonObjAttendence.put("adminId", admindetails.getId());
                jsonObjAttendence.put("role", admindetails.getRole());
                MyAsyncTask mTask = new MyAsyncTask(this, jsonObjAttendence, StaticUtils.ATTENDENCE, "StudentsList");
                mTask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            mShowNetworkConnectionLostError();
        }
    }
    /**
     * Started only from the StudentsList branch when rfid_present is true. Its reply comes back
     * tagged "rfidstatus" and is handled by the separate branch of processFinish.
     */
    private void CallServiceForRfidStatus() {
        Log.e("ServiceForRfidStatus","ServiceForRfidStatus");
        if (mNetworkStatus.isNetworkAvailable()) {
            jsonObjRfidStatus = new JSONObject();
            try {
                mDialog.show();
                ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(mSelectedClassPos);
                Log.e("schoolId",admindetails.getSchoolId());
                Log.e("class",mClassAndSection_DAT.getClassName());
                Log.e("section",mClassAndSection_DAT.getSectionName());
                jsonObjRfidStatus.put("schoolId", admindetails.getSchoolId());
                jsonObjRfidStatus.put("class", mClassAndSection_DAT.getClassName());
                jsonObjRfidStatus.put("section", mClassAndSection_DAT.getSectionName());
                MyAsyncTask mTask = new MyAsyncTask(this, jsonObjRfidStatus, StaticUtils.RFID_STATUS_URL, "rfidstatus");
                mTask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mShowNetworkConnectionLostError();
        }
    }

    @Override
    public void onClick(View v) {
        // Submit builds a fresh confirmation dialog on every tap. Its two recycler views list the
        // adapter's selected names and its tardy names.
        if (v == mTvAttendenceSubmit) {

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_student_list);
            mDialogClose = (RelativeLayout) dialog.findViewById(R.id.xRelLayclose);

            mDialog_title = (TextView) dialog.findViewById(R.id.textTittle);
            mDialog_Subtitle = (TextView) dialog.findViewById(R.id.xTVAdmin_school_name_semiTitle);

            recyclerView_dialog = (RecyclerView) dialog.findViewById(R.id.xStudent_List);
            recyclerView_tardy_dialog = (RecyclerView) dialog.findViewById(R.id.xStudent_tardy_List);
            mDialogClose = (RelativeLayout) dialog.findViewById(R.id.xRelLayclose);
            mDialogClose.setVisibility(View.VISIBLE);
            img_View = (ImageView) dialog.findViewById(R.id.xTvCamLogoClose);
            img_View.setVisibility(View.GONE);

            TextView txt_save_next = (TextView) dialog.findViewById(R.id.xTv_class_save_next);

            arrayList = AlphabeticListViewAdapter.student_name;
            Log.e("string ", "size" + arrayList);
            Log.e("Tardy", String.valueOf(AlphabeticListViewAdapter.tardy_student_name));

            mDialog_title.setText(StaticUtils.mlang_menu.getAdmin_attend_absent_student());
            mDialog_Subtitle.setText(StaticUtils.mlang_menu.getAdmin_attend_are_you_sure_submit());
            txt_save_next.setText(StaticUtils.mlang_menu.getAdmin_attend_ok());

            adapterStudentName = new AdapterStudentName(mContext, arrayList);
            mLayoutManager_dialog = new LinearLayoutManager(this);
            recyclerView_dialog.setLayoutManager(mLayoutManager_dialog);
            recyclerView_dialog.setItemAnimator(new DefaultItemAnimator());
            recyclerView_dialog.setAdapter(adapterStudentName);

            adapterStudentName_tardy = new AdapterStudentName(mContext, AlphabeticListViewAdapter.tardy_student_name);
            mLayoutManager_tardy_dialog = new LinearLayoutManager(this);
            recyclerView_tardy_dialog.setLayoutManager(mLayoutManager_tardy_dialog);
            recyclerView_tardy_dialog.setItemAnimator(new DefaultItemAnimator());
            recyclerView_tardy_dialog.setAdapter(adapterStudentName_tardy);

            Log.e("printing", "testing" + mLayoutManager_dialog + " " + adapterStudentName + " " + recyclerView_dialog);

            // With a subject spinner in use, submitting is refused while the placeholder parameter
            // text is still selected.
            if (mSpin_Value == 1) {
                if (mSpinnerAdminSubjects.getSelectedItem().toString().equalsIgnoreCase("Select Parameter")) {
                    Toast toast = Toast.makeText(mContext, "Please Select Subject", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else  {

                    // The last server msg blocks submitting when the class has no students.
                    if (msg.equalsIgnoreCase("Students have not been added to this class.")) {
                        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if ((arrayList.size() == 0) && (AlphabeticListViewAdapter.tardy_student_id.size() == 0)) {
                        if (msg.equalsIgnoreCase("Students have not been added to this class.")) {
                            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            SendingAttendenceList();
                        }
                    } else {
                        // Otherwise the dialog's OK button sends the save and closes the dialog;
                        // the close button only dismisses it, leaving the selections in place.
                        txt_save_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                try {
                                    SendingAttendenceList();
                                    Log.e("pribnt", "1" + AlphabeticListViewAdapter.student_id + " " + AlphabeticListViewAdapter.student_name);

                                    Log.e("pribnt", "2" + AlphabeticListViewAdapter.student_id + " " + AlphabeticListViewAdapter.student_name);

                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mDialogClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            }
            else {
                // Without a subject spinner, the same checks run minus the subject test, and the
                // save goes out with blank parameter fields.
                if (msg.equalsIgnoreCase("Students have not been added to this class.")) {
                    Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if ((arrayList.size() == 0) && (AlphabeticListViewAdapter.tardy_student_id.size() == 0)) {
                    if (msg.equalsIgnoreCase("Students have not been added to this class.")) {
                        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        SendingAttendenceList();
                    }
                } else {
                    txt_save_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            try {
                                SendingAttendenceList();
                                Log.e("pribnt", "1" + AlphabeticListViewAdapter.student_id + " " + AlphabeticListViewAdapter.student_name);

                                Log.e("pribnt", "2" + AlphabeticListViewAdapter.student_id + " " + AlphabeticListViewAdapter.student_name);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mDialogClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        if (v == mRelLayBack) {
            finish();
        }

        // Both OK buttons clear all four static selection lists before a new student list is
        // fetched, so earlier selections are not sent with the new list. The class entry is read
        // before the position check, so allClassSectionsArray must already hold an element at
        // mSelectedClassPos.
        if (v == mSubjctOKbutton) {
            AlphabeticListViewAdapter.student_name.clear();
            AlphabeticListViewAdapter.tardy_student_name.clear();
            AlphabeticListViewAdapter.student_id.clear();
            AlphabeticListViewAdapter.tardy_student_id.clear();
            ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(mSelectedClassPos);
            if (mSelectedClassPos == 0) {
                Toast toast = Toast.makeText(mContext, "Please Select Class and Section", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                if (mSelectedSubjectPos == 0) {
                    Toast toast = Toast.makeText(mContext, "Please Select Subject", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    CallServiceForStudentsListData();
                }
            }
        }
        // Shown only when the class has no parameters, so only the class choice is checked before
        // loading students.
        if (v == mTvClassOKbutton) {
            AlphabeticListViewAdapter.student_name.clear();
            AlphabeticListViewAdapter.tardy_student_name.clear();
            AlphabeticListViewAdapter.student_id.clear();
            AlphabeticListViewAdapter.tardy_student_id.clear();
            ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(mSelectedClassPos);
            if (mSelectedClassPos == 0) {
                Toast toast = Toast.makeText(mContext, "Please Select Class and Section", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                    CallServiceForStudentsListData();
            }
        }
    }

    /**
     * Maps each upper-cased first letter to the index of the first name that has it, keeping
     * first-seen order through LinkedHashMap. For example, ["Anu", "Bala", "arun"] gives {A=0,
     * B=1}, because "arun" also yields A, which is already present. Each name must be non-empty,
     * since substring(0,1) throws on an empty string.
     */
    private HashMap<String, Integer> calculateIndexesForName(ArrayList<String> items) {
        HashMap<String, Integer> mapIndex = new LinkedHashMap<>();
        Log.e("DKG"," 1"+mapIndex+"  "+items);
        for (int i = 0; i < items.size(); i++) {
            String name =items.get(i).substring(0,1);
            name = name.toUpperCase();
            if (!mapIndex.containsKey(name)) {
                mapIndex.put(name, i);
                Log.e("Dkg", "hello"+mapIndex);

                Log.e("Dkg","hello"+mapIndex);
            }
        }
        return mapIndex;
    }

    public void SendingTardyList(){
        if(mNetworkStatus.isNetworkAvailable()){
            mDialog.show();
            addJsonValuesForTardySending();
        }
        else {
            CustomDialogs.CREATE_DIALOG(this, this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                            DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO",
                            "YES",
                            "NoNw", true, false);
        }
    }

    private void addJsonValuesForTardySending() {

    }


    /**
     * Shows the progress dialog, then builds and sends the save. Without a network it shows the
     * no-internet dialog, whose YES button opens system settings.
     */
    public void SendingAttendenceList(){
        if(mNetworkStatus.isNetworkAvailable()){
            mDialog.show();
            addJsonValuesForAttendenceSending();
        }
        else {
            CustomDialogs.CREATE_DIALOG(this, this)
                    .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                            DDMessages.NO_INTERNET_HEADING,
                            DDMessages.NO_INTERNET_BODY, "NO",
                            "YES",
                            "NoNw", true, false);
        }
    }


    /**
     * Builds the save body: class, section, admin id and role, parameter id and type (blank when
     * mSpin_Value is 0), and today's date as year-month-day. It adds a studentArr of studentId
     * objects and a tardyArray of studentId_tardy objects. With ids "7" and "9" selected and "4"
     * tardy, studentArr is [{"studentId":"7"},{"studentId":"9"}] and tardyArray is
     * [{"studentId_tardy":"4"}].
     */
    private void addJsonValuesForAttendenceSending() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        strDate = df.format(c.getTime());
        Log.e("date", "" + strDate);

        jsonObjAttendence_save = new JSONObject();
        jsonObjAttendence_save_array = new JSONArray();
        jsonObjTardy_array = new JSONArray();

        try {
            ClassAndSectionDict mClassAndSection_DAT = allClassSectionsArray.get(mSelectedClassPos);
            jsonObjAttendence_save.put("class", mClassAndSection_DAT.getClassName());
            jsonObjAttendence_save.put("section", mClassAndSection_DAT.getSectionName());
            jsonObjAttendence_save.put("adminId", admindetails.getId());
            jsonObjAttendence_save.put("role", admindetails.getRole());
            if (mSpin_Value == 0) {
                jsonObjAttendence_save.put("parameterId", "");
                jsonObjAttendence_save.put("parameterType", "");
            }
            else {
                jsonObjAttendence_save.put("parameterId", mParameterId);
                jsonObjAttendence_save.put("parameterType", mParameterType);
            }


            // An error while filling the arrays is only logged; the request is still sent with
            // whatever had been added.
            try {
                for (int i = 0; i < AlphabeticListViewAdapter.student_id.size(); i++) {
                    JSONObject jsonObjAttendence_save_obj = new JSONObject();
                    jsonObjAttendence_save_obj.put("studentId", "" + String.valueOf(AlphabeticListViewAdapter.student_id.get(i)));
                    jsonObjAttendence_save_array.put(jsonObjAttendence_save_obj);
                }
                Log.e("message", "256" + AlphabeticListViewAdapter.student_name);
                jsonObjAttendence_save.put("studentArr", jsonObjAttendence_save_array);

                for (int j = 0; j < AlphabeticListViewAdapter.tardy_student_id.size(); j++) {
                    JSONObject jsonObjAttendence_tardy_obj = new JSONObject();
                    jsonObjAttendence_tardy_obj.put("studentId_tardy", "" + String.valueOf(AlphabeticListViewAdapter.tardy_student_id.get(j)));
                    jsonObjTardy_array.put(jsonObjAttendence_tardy_obj);
                }
                Log.e("message_tardy", "257" + AlphabeticListViewAdapter.tardy_student_name);
                jsonObjAttendence_save.put("tardyArray", jsonObjTardy_array);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // student_id and both tardy lists are emptied right after being copied into the
            // payload, before the request is sent.
            AlphabeticListViewAdapter.student_id.clear();
            AlphabeticListViewAdapter.tardy_student_name.clear();
            AlphabeticListViewAdapter.tardy_student_id.clear();

            jsonObjAttendence_save.put("date", strDate);
            Log.e("json", "" + jsonObjAttendence_save);
            // The reply is tagged "AttendenceSave"; on an errorFlg of "501", processFinish shows
            // the msg and hides the submit button.
            MyAsyncTask mTask = new MyAsyncTask(this, jsonObjAttendence_save, StaticUtils.ATTENDENCE_SAVING, "AttendenceSave");
            mTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same adapter setup as the class spinner. It sets mSpin_Value to 1, which tells
     * submit and the save body that a parameter choice exists.
     */
    private void mSubjectSpinner(ArrayList<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        mSpinnerAdminSubjects.setAdapter(dataAdapter);
        mSpin_Value = 1;
    }



    /**
     * Common alert whose only labelled button is OK, tagged "RB". Since that tag is not "NoNw",
     * onDialogRightBtnClicked finishes the activity when it is pressed.
     */
    public void mShowCustomDialogueAlert(String msg) {
        CustomDialogs.CREATE_DIALOG(this, this)
                .sShowDialog_Common(getResources().getString(R.string.app_name), msg, null, null, "OK",
                        "RB", true, false);

    }

    /**
     * No-internet dialog tagged "NoNw"; the two button handlers below act on that tag.
     */
    public void mShowNetworkConnectionLostError() {
        CustomDialogs.CREATE_DIALOG(this, this)
                .sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                        DDMessages.NO_INTERNET_HEADING,
                        DDMessages.NO_INTERNET_BODY, "NO",
                        "YES",
                        "NoNw", true, false);
    }

    @Override
    public void onDialogLeftBtnClicked(int type, String tag, boolean isCheckBoxTicked) {
        if (type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw")) {
                if (isCheckBoxTicked) {
                    if (allClassSectionsArray.size() == 0 && allStudentsListArray.size() == 0 && allSubjectsListArray.size() == 0) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onDialogRightBtnClicked(int type, String tag, boolean isCheckBoxTicked) {
        if (type == CustomDialogs.D_TYPE_COMMON) {
            if (tag.equalsIgnoreCase("NoNw")) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);
                if (allClassSectionsArray.size() == 0 && allStudentsListArray.size() == 0 && allSubjectsListArray.size() == 0) {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
