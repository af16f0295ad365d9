/*
 * Lets an administrator write a notice in up to three languages, optionally attach a photo or
 * file, and post it together with a class and section and the student ids held by
 * AlphabeticListViewAdapter. Start-up runs two independent server calls. One loads the language
 * list that fills the three language spinners. The other loads the admin's classes and then asks
 * for the school's SMS settings, which decide how the first message box counts or limits
 * characters. Camera, gallery and file-picker results record the upload path, name and size in
 * shared fields, and pressing send validates the boxes and posts a multipart body in the
 * background, with replies shown through the shared dialog helper whose button callbacks return
 * here.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.dgdiary.Activities.helper.GalleryHelperClass;
import com.edu.dgdiary.Activities.helper.TrimVideoUtils;
import com.edu.dgdiary.Adapters.AlphabeticListViewAdapter;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.Listeners.OnPermissionRequestListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Admindetails;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.FileUtils;
import com.edu.dgdiary.utils.MultipartUrlConnection;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler for every button and icon. It also receives the shared dialog's
 * left and right button callbacks, routed by the method-type tag given when each dialog was
 * created, and acts as PermissionManager's callback when a permission must be requested.
 */
public class GeneralActivity extends AppCompatActivity implements View.OnClickListener,
        OnCustomDialogsListener, OnPermissionRequestListener {
    /**
     * Created in onCreate with this activity as both context and listener, so its permission
     * requests come back through onPermissionRequest.
     */
    PermissionManager mPermissionManager;
    /**
     * Request code 1. requestCameraPermission also passes the literal 1, so a denied camera
     * request and the storage request made from "Take Photo" both end in the photo-permission
     * dialog.
     */
    private static final int REQUEST_EXTERNAL_STOARGE_RESULT = 1;
    ProgressDialog progressDialog;
    /**
     * Taken from the "notice" intent extra and sent unchanged as noticeType.
     */
    String noticeType;
    LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3;
    Spinner spinnerlang1, spinnerlang2, spinnerlang3;
    TextView textViewlang1, textViewlang2, textViewlang3;
    TextView mButtonDone,mUploadTv,mCharacterslimit,mCharacterslimit1,mCharacterslimit2;
    EditText editTextlang1, editTextlang2, editTextlang3;
    private Ddiarypreference mDDPref;
    ImageView imgClose2, imgClose3,mIvIconImage,mIvIconAttach,mIv_close,mIvAttachment;
    TextView mTvSendButton,mTv_Attachment;
    LinearLayout mLinLaySpin,mLinLin3,mLinLay_attachment_icon;
    /*for displaying the selected languages*/
    Set<String> selectedNames1 = new HashSet<String>();
    Set<String> selectedNames2 = new HashSet<String>();
    Set<String> selectedNames3 = new HashSet<String>();
    /*codes of the selected languages*/
    Set<String> selectedCodes1 = new HashSet<String>();
    Set<String> selectedCodes2 = new HashSet<String>();
    /**
     * Filled from the stored admin JSON during mInitWidgets. Its id, role, multiAdminId and
     * schoolId go into the requests this screen makes, so it must be loaded before any network
     * call starts.
     */
    Admindetails admindetails;
    /**
     * Number of message boxes in use, starting at 1. Adding the second box raises it and each
     * close button lowers it; checkingCondition and addValuetoJson branch on its value.
     */
    int count = 1;
    private ArrayList<String> mSection_array;
    /**
     * Display labels of the class spinner, each built as class and section joined by two spaces.
     */
    private ArrayList<String> mClass_array;
    private Spinner mSpinnerAdminClass, mSpinnerAdminSection;
    TextView mTvAdminClass, mTvAdminSection;
    String class_Single, section_Single,spinViss;
    JSONObject jsonObjclasssection,jsonObjSmsApiStatus;
    /**
     * mClass_Array_Sub and mSectionArray_sub run parallel to the spinner labels: position i of the
     * class spinner gives the class at index i of one list and the section at index i of the
     * other.
     */
    ArrayList<String> mClass_Array_Sub;
    ArrayList<String> mSectionArray_sub;
    String mSectionName;
    JSONObject jsonObjSendNotif;
    NetworkStatus networkStatus;
    String mClassName;
    /**
     * Language code and name chosen in each of the three spinners; code, code2 and code3 become
     * the noticeLang of the first, second and third notice entry.
     */
    String code, spin1, code2, spin2, spin3, code3;
    /**
     * langaugeSelector (names) and langaugeCode (codes) are parallel lists filled from the
     * language service, and a spinner position indexes both. Locking the first box removes its
     * pair from both lists, and closing the second box appends the pair back.
     */
    ArrayList<String> langaugeSelector;
    ArrayList<String> langagugeList;
    ArrayList<String> langaugeCode;
    ArrayList<String> mArrayList_image;
    JSONObject jsonObjectForLangauge;
    JSONArray newJsonArray,newJsonArrayLang;
    String editBox,editBox2,editBox3;
    static final String STATE_image = "image";
    Uri fileUri;
    String mResponse;
    String smsStatus;
    String countryCode;
    /**
     * Watcher currently attached to the first box by the SMS-status reply. It is removed before a
     * new one is added, so repeated status replies leave a single counter on that box.
     */
    TextWatcher mLimitWatcher;
    /**
     * The request codes 100, 200 and 300 tell onActivityResult whether a result came from the
     * camera, the gallery or the file picker.
     */
    private int REQUEST_CAMERA = 100;
    private int SELECT_FILE = 200;
    private int PICKFILE_RESULT_CODE = 300;
    String picturePath = "";
    /**
     * Path of the file to attach; an empty value means no attachment. onActivityResult records its
     * file name and size alongside it, and the size string is parsed as a byte count when the
     * notice is sent.
     */
    private String taskFileToUpload = "";
    private String taskFileToUploadFile_name = "";
    private String taskFileToUploadFile_size = "";
    String imgLogo;
    String mCurrentPhotoPath;
    int boxCount = 0;
    /**
     * Set to "1" when the preview's close icon is pressed and back to "0" when a new image or file
     * is chosen; while it is "1" addValuetoJson leaves the attachment out.
     */
    String mNoImage = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        mClass_array = new ArrayList<>();
        mSection_array = new ArrayList<>();
        langaugeSelector = new ArrayList<>();
        langagugeList = new ArrayList<>();
        langaugeCode = new ArrayList<>();
        mClass_Array_Sub = new ArrayList<>();
        mSectionArray_sub = new ArrayList<>();
        Log.e("GENERAL_", "Entered");

        // Replaces the main thread's policy with one that permits everything, so work such as
        // network access done on the main thread is not rejected by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mPermissionManager = new PermissionManager(this,this);

        //for toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // The "classname" extra only picks the toolbar title; a value other than the three
        // compared below leaves the layout's default title.
        String classname = getIntent().getStringExtra("classname");
        if (classname.equalsIgnoreCase("generalAct")) {
            mToolbar.setTitle(StaticUtils.mlang_menu.getAdmin_home_general_title());
        }else if (classname.equalsIgnoreCase("ClassAct")) {
            mToolbar.setTitle(StaticUtils.mlang_menu.getAdmin_home_class_title());
        }else if (classname.equalsIgnoreCase("studentAct")) {
            mToolbar.setTitle(StaticUtils.mlang_menu.getSingle_student_title());
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: mInitWidgets binds the views, creates networkStatus and loads
        // admindetails, and the intent handling and both start-up server calls read these.
        mInitWidgets();
        mGetDataIntent();
        // The language call and the class call run as separate AsyncTasks that share one progress
        // dialog, so their replies can arrive in either order.
        checkingConnection();
        GetClassandsection();
    }

    //getting the data from the intent
    private void mGetDataIntent() {
        // Reads the class, section, notice type and spinner-visibility flag passed by the caller;
        // class_Single and section_Single are used only when the class row is hidden.
        final Intent intent = getIntent();
        class_Single = intent.getStringExtra("class");
        section_Single = intent.getStringExtra("section");
        noticeType = intent.getStringExtra("notice");
        spinViss = intent.getStringExtra("spinVis");
        Log.e("intent1", " "+class_Single+" "+section_Single+" "+ AlphabeticListViewAdapter.student_name+" "+ AlphabeticListViewAdapter.student_id+" "+noticeType);
        Log.e("GENERAL_ACT", "true");
        // With spinVis "1" the class row is shown, and the send button then also requires a class
        // to be chosen from it.
        if (spinViss.equalsIgnoreCase("1")){
            mLinLaySpin.setVisibility(View.VISIBLE);
        }else {
            mLinLaySpin.setVisibility(View.GONE);
        }

    }


    /**
     * Parses the admin JSON saved in preferences into admindetails. If parsing fails the exception
     * is only logged, and admindetails may be null or only partly filled.
     */
    private void mGetAdmindetailsFromPref() {
        String admindetails_Sstring = mDDPref.sGetAdmindetails();
        try {
            JSONObject parser = new JSONObject(admindetails_Sstring);
            admindetails = new Admindetails();
            admindetails.setId(parser.getString("id"));
            admindetails.setRole(parser.getString("role"));
            admindetails.setMultiAdminId(parser.getString("multiAdminId"));
            admindetails.setSchoolId(parser.getString("schoolId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * checking for storage permission ID =70
     * */
    private int checkStoragePermission() {
        // Returns 0 only when write-storage access is already granted. Otherwise it starts the
        // request and returns the request code; callers open a picker only on 0, so after granting
        // the user has to tap again.
        if (!mPermissionManager.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPermissionManager.
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionManager.PERMISSION_STORAGE_REQUEST_CODE
                    );
            return PermissionManager.PERMISSION_STORAGE_REQUEST_CODE;
        } else {
            return 0;
        }
    }

    //get class and section details from server
    private void GetClassandsection() {
        // With no network a dialog tagged "NoNw" is shown instead. Its right button opens system
        // settings, and its left button closes the screen when the dialog reports its do-not-show
        // flag as set.
        if (networkStatus.isNetworkAvailable()) {
            addJsonValuesClassandSection();
        } else {
            CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this).
                    sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                            DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw",
                            true, false);
        }
    }

    //adding value to json - Class section
    private void addJsonValuesClassandSection() {
        // The request carries only adminId and role, and the reply lists the classes this admin
        // can address.
        jsonObjclasssection = new JSONObject();
        try {
            jsonObjclasssection.put("adminId", admindetails.getId());
            jsonObjclasssection.put("role", admindetails.getRole());
            //CLASS SECTION CALLING METHOD
            new AddValuesForClasssAndSection().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // checking for network connection
    private void checkingConnection() {
        // Same network check as the class call, but this one guards the language list request.
        if (networkStatus.isNetworkAvailable()) {
            addValuetoJsonForLangaguge();
        } else {
            CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this).
                    sShowDialog_Common(DDMessages.NO_INTERNET_SUBJECT,
                            DDMessages.NO_INTERNET_HEADING, DDMessages.NO_INTERNET_BODY, "NO", "YES", "NoNw",
                            true, false);
        }
    }

    //adding values for langauge selection
    private void addValuetoJsonForLangaguge() {
        jsonObjectForLangauge = new JSONObject();
        try {
            jsonObjectForLangauge.put("lastSyncTime", "");
            //LANGAUGE SERVICE CALLING METHOD
            new CallServiceMethod().execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPermissionRequest(String permission,boolean showRationale,int requestcode) {
        if (showRationale){
            ActivityCompat.requestPermissions(this, new String[]{
                    permission
            }, requestcode);
        }else {
            ActivityCompat.requestPermissions(this, new String[]{
                    permission
            }, requestcode);
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A missing or denied first result opens an explanation dialog. A grant needs no action
        // here because pickers open only on the user's next tap.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STOARGE_RESULT:
                if (grantResults.length<=0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED){
                    showPhotoPermissionImportanceDialog();
                }
                break;
            case PermissionManager.PERMISSION_STORAGE_REQUEST_CODE:
                if (grantResults.length<=0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED){
                    showStoragePermissionImportanceDialog();
                }
                break;
        }
    }

    /**
     * Tag "Storage": the right button runs checkStoragePermission again and the left button
     * finishes the activity.
     */
    private void showStoragePermissionImportanceDialog(){
        CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this).
                sShowDialog_Common("Permission Required",
                        DDMessages.STORAGE_PERMISSION,
                        DDMessages.STORAGE_PERMISSION_BODY,
                        "Return", "Ok", "Storage",
                        false, true);
    }

    /**
     * Tag "Photo": the right button asks for the camera permission again and the left button
     * finishes the activity.
     */
    private void showPhotoPermissionImportanceDialog(){
        CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this).
                sShowDialog_Common("Permission Required",
                        DDMessages.PHOTO_PERMISSION,
                        DDMessages.PHOTO_PERMISSION_BODY,
                        "Return", "Ok", "Photo",
                        false, true);
    }

    //display the languages using spinner
    private void mDisplayLangagugeSet() {
        // Runs once the language reply has been parsed. It builds three spinners over the same
        // langaugeSelector list, then attaches the class spinner's listener and its labels.
        if (langaugeSelector.size() > 0) {
            Log.e("langauge", langaugeSelector + "  " + langaugeCode + langaugeSelector.size());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langaugeSelector);
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        spinnerlang1.setAdapter(dataAdapter);
        spinnerlang1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("langauge", "" + langaugeCode);

                spin1 = (String) spinnerlang1.getSelectedItem();
                // The spinner position can index langaugeCode because names and codes were
                // appended to their lists pairwise in the same order.
                code = langaugeCode.get(position);
                Log.e("lang", " 23 " + code + spin1);
                // Each selection in the first spinner requeries SMS status, because the character
                // cap chosen in the reply depends on whether code is "en". This includes the
                // selection the spinner reports after its adapter is set.
                new GetSmsStatusApi().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langaugeSelector);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_text_change);
        spinnerlang2.setAdapter(dataAdapter1);
        spinnerlang2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin2 = (String) spinnerlang2.getSelectedItem();
                // Only records the choice; no request is made for the second box.
                code2 = langaugeCode.get(position);
                Log.e("lang 2", "  " + code2 + spin2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langaugeSelector);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerlang3.setAdapter(dataAdapter2);
        spinnerlang3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin3 = (String) spinnerlang3.getSelectedItem();
                code3 = langaugeCode.get(position);
                Log.e("lang 3", "  " + code3 + spin3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSpinnerAdminClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Class and section are read from the parallel lists by position rather than by
                // splitting the two-space label.
                mClassName = mClass_Array_Sub.get(pos);
                mSectionName = mSectionArray_sub.get(pos);
                Log.e("lang 2", "  " + mSectionName + "    " + mClassName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Labels for the class row come from the localized menu texts held in StaticUtils.
        mTvAdminClass.setText(StaticUtils.mlang_menu.getAdmin_student_class());
        mTvAdminSection.setText(StaticUtils.mlang_menu.getAdmin_student_section());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds every view and click target and prepares the shared, non-cancelable progress dialog,
     * then loads admin details and the localized texts.
     */
    private void mInitWidgets() {
        mButtonDone = (TextView) findViewById(R.id.xbuttonDone);
        mUploadTv = (TextView) findViewById(R.id.xTvUpload);
        mButtonDone.setOnClickListener(GeneralActivity.this);

        mTvAdminClass = (TextView) findViewById(R.id.xTvAdminClass);
        mTvAdminSection = (TextView) findViewById(R.id.xTvAdminSection);

        progressDialog = new ProgressDialog(GeneralActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");

        networkStatus = new NetworkStatus(GeneralActivity.this);

        mLinearLayout1 = (LinearLayout) findViewById(R.id.linLin1);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.linLin2);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.linLin3);
        spinnerlang1 = (Spinner) findViewById(R.id.spinner1);
        spinnerlang2 = (Spinner) findViewById(R.id.spinner2);
        spinnerlang3 = (Spinner) findViewById(R.id.spinner3);
        editTextlang1 = (EditText) findViewById(R.id.editText1);
        editTextlang2 = (EditText) findViewById(R.id.editText2);
        editTextlang3 = (EditText) findViewById(R.id.editText3);
        textViewlang1 = (TextView) findViewById(R.id.textView1);
        textViewlang2 = (TextView) findViewById(R.id.textView2);
        textViewlang3 = (TextView) findViewById(R.id.textView3);
        imgClose2 = (ImageView) findViewById(R.id.xImg_closebutton2);
        imgClose3 = (ImageView) findViewById(R.id.xImg_closebutton3);
        mTvSendButton = (TextView) findViewById(R.id.xTv_send_notification);
        mCharacterslimit = (TextView) findViewById(R.id.characterslimitTV);
        mCharacterslimit1 = (TextView) findViewById(R.id.characterslimitTV1);
        mCharacterslimit2 = (TextView) findViewById(R.id.characterslimitTV2);

        mTvSendButton.setOnClickListener(this);
        imgClose2.setOnClickListener(this);
        imgClose3.setOnClickListener(this);
        textViewlang1.setOnClickListener(this);
        // The link for adding a third box is hidden from the start.
        textViewlang2.setVisibility(View.GONE);
        textViewlang3.setOnClickListener(this);
        mDDPref = Ddiarypreference.GET_INSTANCE(GeneralActivity.this);

        mLinLaySpin = (LinearLayout) findViewById(R.id.xLinLayclass);
        mSpinnerAdminClass = (Spinner) findViewById(R.id.xSpinnerAdminClass);
        mSpinnerAdminSection = (Spinner) findViewById(R.id.xSpinnerAdminSection);
        mIvIconImage = (ImageView) findViewById(R.id.xIvIconImage);
        mIvIconAttach = (ImageView) findViewById(R.id.xIvIconAttach);
        mIv_close = (ImageView) findViewById(R.id.xIv_close);
        mIvAttachment = (ImageView) findViewById(R.id.xIvAttachment);

        mLinLin3 = (LinearLayout) findViewById(R.id.xLinLin3);
        mLinLay_attachment_icon = (LinearLayout) findViewById(R.id.xLinLay_attachment_icon);
        mIv_attachment_image = (ImageView) findViewById(R.id.xIv_attachment_image);
        mTv_Attachment = (TextView) findViewById(R.id.xTv_Attachment);
        // The first box's counter stays hidden until the SMS-status reply decides which counter to
        // show.
        mCharacterslimit.setVisibility(View.GONE);
        mIvIconImage.setOnClickListener(GeneralActivity.this);
        mIvIconAttach.setOnClickListener(GeneralActivity.this);
        mIv_close.setOnClickListener(GeneralActivity.this);

        // Admin details are loaded here so they are in place before onCreate starts the server
        // calls.
        mGetAdmindetailsFromPref();

        UpdateScreen_Menu();
    }
    ImageView mIv_attachment_image;
    /**
     * Sets the localized hints on the three message boxes and the labels of the send and upload
     * controls.
     */
    private void UpdateScreen_Menu(){
        editTextlang1.setHint(StaticUtils.mlang_menu.getAdmin_gen_hint_notification());
        editTextlang2.setHint(StaticUtils.mlang_menu.getAdmin_gen_hint_notification());
        editTextlang3.setHint(StaticUtils.mlang_menu.getAdmin_gen_hint_notification());
        mTvSendButton.setText(StaticUtils.mlang_menu.getAdmin_gen_send_notification());
        mUploadTv.setText(StaticUtils.mlang_menu.getGeneralUploadTv()+" : ");
    }

    @Override
    public void onClick(View view) {
        // Adding the second box locks the first spinner on its current language. That language's
        // name and code move out of the shared lists into selectedNames1 and selectedCodes1 so
        // they are no longer offered, and then the second box is shown.
        if (view == textViewlang1) {

            spinnerlang1.setEnabled(false);
            spinnerlang1.setClickable(false);
            count++;
            Log.e("count1","values"+count);
            // List.remove(Object) drops the first matching entry from each list, which keeps names
            // and codes aligned by position.
            langaugeSelector.remove(spin1);
            selectedNames1.add(spin1);
            langaugeCode.remove(code);
            selectedCodes1.add(code);
            mLinearLayout2.setVisibility(View.VISIBLE);
            textViewlang1.setVisibility(View.INVISIBLE);

            boxCount = 1;
            // The second box's counter follows the country code and SMS status already fetched for
            // the first box. If that reply has not arrived yet both are null, and the non-"91"
            // branch with a plain character count is taken.
            if("91".equals(countryCode)){
                if("false".equals(smsStatus)){
                    mCharacterslimit1.setVisibility(View.VISIBLE);
                    mCharacterslimit1.setText("0,0 SMS message(s)");

                    editTextlang2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int length =  editTextlang2.getText().length();
                            // Counts 66-character SMS parts as ceil((length - 66) / 66) + 1. For
                            // 100 characters, 34/66 = 0.52 rounds up to 1, giving 2; 66 characters
                            // give 1; an empty box gives ceil(-1.0) + 1 = 0.
                            float div = (float) ((length - 66) / 66.0);
                            Log.e("DIV1",String.valueOf(div));
                            double doub =div;
                            String result = String.valueOf(Math.ceil(doub));
                            int sms =(int) (Math.ceil(doub)+1.0);
                            Log.e("DIV",String.valueOf(sms));
                            mCharacterslimit1.setText(String.valueOf(length)+","+sms+" SMS message(s)");

                        }
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                }else {
                    mCharacterslimit1.setVisibility(View.VISIBLE);
                    // With SMS active the second box is capped at 115 characters by an input
                    // filter, and the watcher shows how many remain.
                    editTextlang2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(115) });
                    mCharacterslimit1.setText("115 :characters limit");

                    editTextlang2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int length =  115 - editTextlang2.getText().length();
                            if (length >= 0) {
                                mCharacterslimit1.setText(String.valueOf(length) + " left");
                                // The alert appears each time an edit brings the text to exactly
                                // 115 characters, which is when the remaining count reaches 0.
                                if (length == 0) {
                                    new AlertDialog.Builder(GeneralActivity.this)
                                            .setTitle("Text limit reached")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });
                }

            }else {
                // Outside country code "91" no cap is set, and both status values just show a
                // running character count.
                if("false".equals(smsStatus)){

                    mCharacterslimit1.setVisibility(View.VISIBLE);
                    mCharacterslimit1.setText("0 characters");

                    editTextlang2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int length =  editTextlang2.getText().length();
                            mCharacterslimit1.setText(String.valueOf(length) + " characters");
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });

                }else {
                    mCharacterslimit1.setVisibility(View.VISIBLE);
                    mCharacterslimit1.setText("0 characters");

                    editTextlang2.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int length =  editTextlang2.getText().length();
                            mCharacterslimit1.setText(String.valueOf(length) + " characters");

                        }
                        @Override
                        public void afterTextChanged(Editable editable) {}
                    });


                }

            }

        }
        // Closing the second box clears its text, lowers count, shows the add link again and
        // appends the removed language name and code back to the shared lists.
        if(view==imgClose2){
            editTextlang2.setText("");
            count--;
            textViewlang1.setVisibility(View.VISIBLE);
            langaugeSelector.addAll(selectedNames1);
            langaugeCode.addAll(selectedCodes1);
            mLinearLayout2.setVisibility(View.GONE);
        }

        // Closing the third box re-enables the second spinner, lowers count and appends whatever
        // selectedNames2 and selectedCodes2 hold back to the shared lists.
        if(view==imgClose3){
            spinnerlang2.setEnabled(true);
            spinnerlang2.setClickable(true);
            count--;
            langaugeSelector.addAll(selectedNames2);
            langaugeCode.addAll(selectedCodes2);
            textViewlang2.setVisibility(View.VISIBLE);
            mLinearLayout3.setVisibility(View.GONE);
        }
        // When the class row is visible a class must be chosen first; the placeholder check
        // compares against "Select class" ignoring case and also rejects a spinner with no item.
        if(view== mTvSendButton){
            if(spinViss.equalsIgnoreCase("1")){
                if (mSpinnerAdminClass.getSelectedItem() == null || mSpinnerAdminClass.getSelectedItem().toString().trim().equalsIgnoreCase("Select class")) {
                    Toast.makeText(this, "Please Select Class and Section", Toast.LENGTH_SHORT).show();
                } else {
                    checkingCondition();
                }
            }else {
                checkingCondition();
            }


        }

        /*
        * opening of attachments
        * */

        if(view==mIvIconImage ) {
            // Opens the camera or gallery flow only when storage access is already granted. The
            // file-type card is hidden because an image shows in the preview instead.
            if(checkStoragePermission()==0) {
                selectImage();
                mLinLay_attachment_icon.setVisibility(View.GONE);
                mNoImage = "0";
            }

        }

        // Any file type can be picked. EXTRA_LOCAL_ONLY asks providers for files already on the
        // device, and the chooser lets the user pick the app.
        if(view==mIvIconAttach ) {
            if(checkStoragePermission()==0) {
                Intent chooseFile;
                Intent intent;
                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                chooseFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                intent = Intent.createChooser(chooseFile, "Choose a file");
                startActivityForResult(intent, PICKFILE_RESULT_CODE);
                mNoImage = "0";
            }

        }

        // Hides the preview and marks the attachment as removed. taskFileToUpload keeps its value,
        // but the "1" flag keeps it out of the send.
        if(view==mIv_close ) {
            mLinLin3.setVisibility(View.GONE);
            mNoImage="1";
        }
    }

    /* This method is used to show option dialog */
    private void selectImage() {

        // Without camera permission it only requests it; the options dialog appears on a later tap
        // once permission has been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();

        } else {

            takePicture();
        }

    }

    /*
    * request for camera permission
    * */

    private void requestCameraPermission() {
        // Uses request code 1, which onRequestPermissionsResult handles like the storage request
        // from "Take Photo" and answers with the photo dialog on denial.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.CAMERA
        }, 1);
    }
    /*
    * offering camera or gallery for the attachment
    * */

    private void takePicture() {
        // Options are matched by their label text below, so renaming a label means changing its
        // comparison too.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(GeneralActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    // If storage is not granted the request is started, but the camera intent is
                    // still launched right after without waiting for the answer.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {

                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(GeneralActivity.this, "External storage permission required to save",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STOARGE_RESULT);
                    }
                    // No output URI is passed to the capture intent; GalleryHelperClass works out
                    // the photo's path from the request code and the returned intent.
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                    Intent chooserIntent = Intent.createChooser(cameraIntent, "Select File");

                    startActivityForResult(chooserIntent, REQUEST_CAMERA);

                } else if (options[item].equals("Choose from Gallery")) {

                    // Opens the media store's image collection for picking; the result arrives
                    // with request code SELECT_FILE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Everything below sits in one try block, so an
        // error such as a null intent or an unresolved path is logged and processing stops where
        // it happened.
        super.onActivityResult(requestCode, resultCode, data);
        /*
        * When image is taken from internal camera
        * */
        if (resultCode == Activity.RESULT_OK) {

            try{
                if (requestCode == REQUEST_CAMERA) {

                    mLinLin3.setVisibility(View.VISIBLE);

                    // The helper returns a map, and its "keyImagePath" entry holds the captured
                    // photo's file path.
                    Map<String, Object> imageValues = GalleryHelperClass.GET_IMAGE_FILE_PATH(requestCode, data, GeneralActivity.this);

                    picturePath = imageValues.get("keyImagePath").toString();
                    Log.e("picturePath : ", picturePath);

                    // length()/1024 is whole kilobytes, so any photo of 3072 bytes or more is
                    // recompressed. The compressed copy is then both uploaded and previewed.
                    if((new File(picturePath)).length()/1024>2 ){
                        imgLogo = compressImage(picturePath);
                        taskFileToUpload=imgLogo;
                    }else {
                        imgLogo = picturePath;
                        taskFileToUpload=imgLogo;

                    }

                    // Name and size are taken from the original photo, not from the compressed
                    // copy, so the size check at send time uses the original byte count.
                    File file = new File(picturePath);
                    String fileSize = String.valueOf(file.length());
                    taskFileToUploadFile_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") +1, file.getAbsolutePath().length());
                    taskFileToUploadFile_size = fileSize;

                    Glide.with(GeneralActivity.this).load(taskFileToUpload).into(mIvAttachment);
                }
                /*
                * when image is taken from gallery
                * */
                if (requestCode == SELECT_FILE) {
                    mLinLin3.setVisibility(View.VISIBLE);
                    // StaticUtils.getPath resolves the picked content URI to a file path; if it
                    // throws NullPointerException, the URI's own path part is used instead.
                    Uri selectedImageUri = data.getData();

                    try{
                        picturePath = StaticUtils.getPath(selectedImageUri, GeneralActivity.
                                this);

                    } catch (NullPointerException e){
                        e.printStackTrace();
                        picturePath = selectedImageUri.getPath();
                        Log.d("test image", "" + picturePath);
                    }
                    try{
                        File file = new File(picturePath);
                        String fileSize = String.valueOf(file.length());
                        taskFileToUploadFile_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") +1, file.getAbsolutePath().length());
                        taskFileToUploadFile_size = fileSize;
                        // 3145728 bytes is 3 MiB. Larger images are recompressed, and their
                        // recorded name and size are replaced by those of the new file, so the
                        // send-time size check sees the compressed size.
                        if (Integer.parseInt(taskFileToUploadFile_size)>3145728)
                        {
                            taskFileToUpload=compressImage(file.getAbsolutePath());
                            File compressedFile = new File(taskFileToUpload);
                            taskFileToUploadFile_name = compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("/") +1, compressedFile.getAbsolutePath().length());
                            taskFileToUploadFile_size = String.valueOf(compressedFile.length());
                        }
                        else
                        {
                            taskFileToUpload= picturePath;
                        }

                        System.out.println("File 200 Path : "+file.getPath()+", File size : "+taskFileToUploadFile_size+"file Name :" + taskFileToUploadFile_name);
                    } catch (Exception e){
                        System.out.println("File not found : " + e.getMessage() + e);
                    }
                    Log.e("PICTURE_PATH_GALLERY", taskFileToUpload);
                    // The preview is scaled to fit within 600 by 200 pixels; this does not touch
                    // the file that will be uploaded.
                    Glide.with(GeneralActivity.this)
                            .load(taskFileToUpload)
                            .apply(new RequestOptions().fitCenter().override(600, 200))

                            .into(mIvAttachment);
                    Log.e("path",""+taskFileToUpload);


                }
                 /*
                * when a file is picked from storage
                * */

                if (requestCode == PICKFILE_RESULT_CODE) {
                    // A picked file may be of any type. Its path is resolved with FileUtils on
                    // KitKat and later, and with StaticUtils.getPath before that.
                    mLinLin3.setVisibility(View.VISIBLE);
                    if (data != null) {
                        final Uri uri = data.getData();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            Log.e("Uri data:",uri.toString());
                            String PathHolder =  FileUtils.getPath(this,uri);
                            // A null path means the URI could not be resolved to a file, so the
                            // user is told and the previous upload path stays in place.
                            if(PathHolder==null){
                                Toast.makeText(this, "Choosing file from SD card is not supported",
                                        Toast.LENGTH_LONG).show();
                            }else {
                                // Every "raw:" occurrence is stripped so the remainder can be
                                // opened as a plain file path.
                                if (PathHolder.contains("raw:"))
                                    PathHolder = PathHolder.replace("raw:", "");
                                Log.e("Raw:", PathHolder);
                                taskFileToUpload = PathHolder;
                                try {
                                    File file = new File(PathHolder);
                                    String fileSize = String.valueOf(file.length());
                                    taskFileToUploadFile_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") +1, file.getAbsolutePath().length());
                                    taskFileToUploadFile_size = fileSize;
                                    System.out.println("File 300 Path : "+file.getPath()+", File size : "+taskFileToUploadFile_size+"File Name :" + taskFileToUploadFile_name);
                                    Log.e("file Upload","  " +  taskFileToUpload);
                                } catch (Exception e){
                                    System.out.println("File not found : " + e.getMessage() + e);
                                }

                            }


                        }else {
                            String PathHolder;
                            try {
                                PathHolder = StaticUtils.getPath(uri, GeneralActivity.this);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                PathHolder = uri.getPath();
                            }
                            taskFileToUpload = PathHolder;
                            try {
                                File file = new File(PathHolder);
                                String fileSize = String.valueOf(file.length());
                                taskFileToUploadFile_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") +1, file.getAbsolutePath().length());
                                taskFileToUploadFile_size = fileSize;
                                System.out.println("File 301 Path : "+file.getPath()+", File size : "+taskFileToUploadFile_size+"File Name :" + taskFileToUploadFile_name);

                            } catch (Exception e){
                                System.out.println("File not found : " + e.getMessage() + e);
                            }
                        }
                        // After a file pick the image preview is hidden and a type card is shown
                        // instead, with the card's icon and label chosen from the path's ending.
                        mLinLay_attachment_icon.setVisibility(View.VISIBLE);
                        mLinLin3.setVisibility(View.GONE);
                        // Matching is case-sensitive on the end of the path; an ending not listed
                        // leaves the card's previous icon and label in place.
                        if(taskFileToUpload.endsWith(".pdf")){
                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_pdf);
                            mTv_Attachment.setText("PDF");
                            Log.e("Test1","pdf");
                        }else if((taskFileToUpload.endsWith(".jpg")) || ( taskFileToUpload.endsWith(".jpeg")) || (taskFileToUpload.endsWith(".png"))){
                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_image_new);
                            mTv_Attachment.setText("IMAGE");
                            Log.e("Test1","jpg");

                        }
                        else if((taskFileToUpload.endsWith(".doc")) || (taskFileToUpload.endsWith(".docx")) || (taskFileToUpload.endsWith(".txt"))){
                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_word);
                            mTv_Attachment.setText("DOCUMENT");
                            Log.e("Test1","doc");
                        } else if((taskFileToUpload.endsWith(".csv")) || (taskFileToUpload.endsWith(".xlsx")) || (taskFileToUpload.endsWith(".xls"))){
                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_xl);
                            mTv_Attachment.setText("DOCUMENT");
                            Log.e("Test1","xls");
                        }
                            else if((taskFileToUpload.endsWith(".mp4")) || (taskFileToUpload.endsWith(".mpeg4")) || (taskFileToUpload.endsWith(".3gp "))|| (taskFileToUpload.endsWith(".avi"))){
                            Log.e("Test1","mp4");
                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_video_new);
                            mTv_Attachment.setText("VIDEO");
                        }
                        else if((taskFileToUpload.endsWith(".gif"))){

                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_gif);
                            Log.e("Test1","gif");
                            mTv_Attachment.setText("GIF");
                        }
                        else if((taskFileToUpload.endsWith(".mp3"))){

                            mIv_attachment_image.setImageResource(R.drawable.ic_dd_audio);
                            Log.e("Test1","mp3");
                            mTv_Attachment.setText("MP3");
                        }

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("File error", e.getMessage());
            }
        }

    }
// picture compressing method
    public String compressImage(String imageUri) {

        // Resizes an image to fit within 612 by 816 pixels while keeping its aspect ratio, applies
        // EXIF rotation, writes it as JPEG at quality 80 to a new file from getFilename and
        // returns that path. The argument may be a plain path or a content URI string.
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // First pass decodes bounds only: outWidth and outHeight are filled in without allocating
        // pixels.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Only images larger than the box are shrunk, along their limiting side. For a 2000 by
            // 1000 image imgRatio is 2.0, above 0.75, so the width branch runs: 612/2000 = 0.306
            // gives a height of 306 and a width of 612.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // A blank target bitmap of exactly the computed size. The decoded image is drawn into
            // it scaled, so the output's size does not depend on the sample size used.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the sampled decode, outWidth and outHeight describe the decoded bitmap, so these
        // ratios scale it to the target. BitmapFactory rounds inSampleSize down to a power of two:
        // a 4000 by 3000 source targeted at 612 by 459 gets sample 7, decodes with 4 to 1000 by
        // 750, and both ratios are 0.612.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The scale matrix pivots on the target's centre and the bitmap is drawn centred on the
        // same point, so after scaling it fills the target exactly; FILTER_BITMAP_FLAG smooths the
        // resampling.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Only the 90, 180 and 270 degree orientations are applied. Any other tag value leaves
            // the matrix as identity and the bitmap is copied unrotated, while a 90 or 270 degree
            // rotation swaps the output's width and height.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The output always goes to a new timestamped file. If that file cannot be opened the
        // exception is only logged and the path is still returned, although nothing was written to
        // it.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//      write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }
    // building the output image filename
    public String getFilename() {
        // Creates the MyFolder/Images folder under external storage if it is missing and returns a
        // path in it named by the current time in milliseconds with a .jpg ending.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }
    //getting string url and return image full path
    private String getRealPathFromURI(String contentURI) {
        // Treats the string as a URI and asks the content resolver for it. A null cursor falls
        // back to the URI's path part, which for a plain file path is the path itself; otherwise
        // the first row's DATA column gives the file path.
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);

        }

    }
    //find the scaling ratio
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

//      raw height and width of image
        final int height = options.outHeight;
        // Picks how much to subsample when decoding, based on the raw size in options and the
        // requested target size.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Starts from the smaller of the rounded height and width ratios, so the side that needs
        // less reduction is not decoded smaller than its target.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//          inSampleSize decides the scaling ratio.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        final float totalPixels = width * height;
//Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // The sample then keeps rising until the decoded pixel count is at most twice the
        // target's. For 3000 by 4000 to 612 by 816 both ratios are 4.90 and round to 5; 12,000,000
        // / 25 = 480,000 is under the cap of 612 * 816 * 2 = 998,784, so 5 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
        {
            inSampleSize++;
        }
        return inSampleSize;

    }


// checking for un wanted conditions
    private void checkingCondition() {
        // Cleaned copies of the three texts: the first has every character outside printable ASCII
        // (0x20 to 0x7E) replaced with a space, and the other two have control characters replaced
        // with spaces.
        editBox = editTextlang1.getText().toString().trim();
        editBox = editBox.replaceAll("[^\\x20-\\x7e]", " ");
        editBox2=editTextlang2.getText().toString().trim();
        editBox2 = editBox2.replaceAll("\\p{Cntrl}", " ");
        editBox3=editTextlang3.getText().toString().trim();
        editBox3 = editBox3.replaceAll("\\p{Cntrl}", " ");
        // The first box must hold non-blank text. The second box is checked only when count is 2,
        // and the third only when count is 3.
        if ((editTextlang1.getText().toString().trim().equals("")) ) {
            Toast.makeText(GeneralActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
        } else {
            // editBox is reassigned here to the first box's raw text, so this untrimmed,
            // unfiltered text is what addValuetoJson sends for the first language.
            editBox = editTextlang1.getText().toString();
            Log.e("editBox",""+editBox);
            Log.e("editBox2",""+editBox2);
            Log.e("editBox3",""+editBox3);
            if (editTextlang2.getText().toString().trim().equals("") && count == 2) {
                Toast.makeText(GeneralActivity.this, "Please enter message ", Toast.LENGTH_SHORT).show();
            }else if (editBox3.equals("") && count == 3) {
                Toast.makeText(GeneralActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
            }else {
                addValuetoJson();
                Log.e("values", editBox + " " + spin1 + " ");
            }

        }

    }

    //adding values to json for sending notification
    private void addValuetoJson() {
        // Assembles the notice as a multipart body. A text part named json holds class, section,
        // admin ids, role, noticeType, the student id list, one notice entry per box in use, the
        // app's version name and device type, and a file part named attachment is added when there
        // is one. Validation failures return early with a toast or dialog, and then nothing is
        // sent.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        Log.e("COUNT", String.valueOf(count));
        jsonObjSendNotif = new JSONObject();
        newJsonArray = new JSONArray();
        newJsonArrayLang = new JSONArray();

        try {
            // The class row's choice is used when it is visible; otherwise the class and section
            // passed in the intent are sent.
            if(spinViss.equalsIgnoreCase("1")){
                jsonObjSendNotif.put("class", mClassName);
                jsonObjSendNotif.put("section", mSectionName);
            }else {
                jsonObjSendNotif.put("class", class_Single);
                jsonObjSendNotif.put("section", section_Single);
            }

            jsonObjSendNotif.put("adminId", admindetails.getId());
            jsonObjSendNotif.put("multiAdminId", admindetails.getMultiAdminId());
            Log.e("sucghsuibcuiscv", admindetails.getMultiAdminId() + "");
            jsonObjSendNotif.put("role", admindetails.getRole());
            jsonObjSendNotif.put("noticeType", noticeType);
            Log.e("Notice ","Type"+noticeType);
            // Each id in AlphabeticListViewAdapter.student_id becomes an object holding a string
            // studentId, so an empty list sends an empty studentArr.
            for (int i = 0; i < AlphabeticListViewAdapter.student_id.size(); i++) {
                JSONObject objStudentId = new JSONObject();
                objStudentId.put("studentId", "" + String.valueOf(AlphabeticListViewAdapter.student_id.get(i)));
                newJsonArray.put(objStudentId);
            }

            jsonObjSendNotif.put("studentArr",newJsonArray);
            // count decides how many notice entries go into noticeArr; any value outside 1 to 3
            // leaves noticeArr empty.
            switch (count) {
                case 1: {
                    try {
                        JSONObject notificationContentJsonObject = new JSONObject();
                        notificationContentJsonObject.put("noticeLang", code);
                        notificationContentJsonObject.put("notice", editBox);
                        Log.e("vsalue 0", notificationContentJsonObject+" "+editBox);
                        newJsonArrayLang.put(notificationContentJsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    try {
                        JSONObject notificationContentJsonObject = new JSONObject();

                        // A spinner still on the entry whose code is "sel" stops the send with a
                        // toast, and the return leaves before any request is started.
                        if (code.equalsIgnoreCase("sel") || code2.equalsIgnoreCase("sel")) {
                            Toast.makeText(this, "Please select language", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            notificationContentJsonObject.put("noticeLang", code);
                            notificationContentJsonObject.put("notice", editBox);

                            JSONObject notificationContentJsonObject2 = new JSONObject();
                            notificationContentJsonObject2.put("noticeLang", code2);
                            notificationContentJsonObject2.put("notice", editBox2);

                            Log.e("vsalue 1", notificationContentJsonObject+""+notificationContentJsonObject2+"   "+editBox+" "+editBox2+" "+code+" "+code2);
                            newJsonArrayLang.put(notificationContentJsonObject);
                            newJsonArrayLang.put(notificationContentJsonObject2);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    try {
                        if (code.equalsIgnoreCase("sel") || code2.equalsIgnoreCase("sel") || code3.equalsIgnoreCase("sel")) {
                            Toast.makeText(GeneralActivity.this, "Please select language", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            JSONObject notificationContentJsonObject = new JSONObject();
                            notificationContentJsonObject.put("noticeLang", code);
                            // In the three-box case each text is URL-encoded as UTF-8 before it
                            // goes into the JSON.
                            notificationContentJsonObject.put("notice", URLEncoder.encode(editBox, "UTF-8"));

                            JSONObject notificationContentJsonObject2 = new JSONObject();
                            notificationContentJsonObject2.put("noticeLang", code2);
                            notificationContentJsonObject2.put("notice", URLEncoder.encode(editBox2, "UTF-8"));

                            JSONObject notificationContentJsonObject3 = new JSONObject();
                            notificationContentJsonObject3.put("noticeLang", code3);
                            notificationContentJsonObject3.put("notice", URLEncoder.encode(editBox3, "UTF-8"));

                            Log.e("vsalue 1", notificationContentJsonObject+""+notificationContentJsonObject3+"  "+editBox+" "+editBox2+"  "+code+" "+code2);
                            newJsonArrayLang.put(notificationContentJsonObject);
                            newJsonArrayLang.put(notificationContentJsonObject2);
                            newJsonArrayLang.put(notificationContentJsonObject3);

                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            jsonObjSendNotif.put("noticeArr",newJsonArrayLang);

            // The installed app's version name is sent as notificationBuildKey; if it cannot be
            // read, an empty value is sent.
            String versionName = "";
            try {
                versionName = GeneralActivity.this.getPackageManager()
                        .getPackageInfo(GeneralActivity.this.getPackageName(), 0).versionName;
                Log.e("VERSION",""+ versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jsonObjSendNotif.put("notificationBuildKey",versionName);
            jsonObjSendNotif.put("notificationDeviceType","android");
            Log.e("datas",""+jsonObjSendNotif);

            // The whole JSON travels as one text/plain part in UTF-8 under the name json.
            builder.addPart("json", new StringBody(String.valueOf(jsonObjSendNotif), ContentType.create("text/plain", "UTF-8")));

            Log.e("datas2",""+taskFileToUpload);
            // An attachment is added only when a path was recorded and the preview was not closed
            // with the close icon.
            if((!taskFileToUpload.equalsIgnoreCase(""))&&(taskFileToUpload!=null)&&(mNoImage.equalsIgnoreCase("1")==false)) {
                File file_Path = new File(taskFileToUpload);
                // A file with one of these endings is first trimmed into a new file in the public
                // Movies directory, and the trimmed file's path replaces the upload path.
                if ((taskFileToUpload.endsWith(".mp4")) || (taskFileToUpload.endsWith(".mpeg4")) || (taskFileToUpload.endsWith(".3gp ")) || (taskFileToUpload.endsWith(".avi"))) {

                    File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    Log.d("storage space", StaticUtils.readableFileSize(moviesDir.getTotalSpace()));

                    File dir = new File(moviesDir.getAbsolutePath());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File moviefile = new File(dir.getAbsolutePath() + "DgDiary" + System.currentTimeMillis() + ".mp4");
                    try {
                        // If trimming throws, the exception is logged and the original path is
                        // kept.
                        taskFileToUpload = TrimVideoUtils.startTrim(file_Path, moviefile, 1000, 10000);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("path4",""+moviefile.getAbsolutePath());

                }
                // The attachment part is added here, and the size branches below add the same
                // FileBody again when the size is within its limit.
                FileBody attachment = new FileBody(new File(taskFileToUpload));
                Log.e("fileUpload",""+attachment);
                builder.addPart("attachment", attachment);
                // Limits use the recorded byte size: 10485760 bytes (10 MiB) when the extension
                // contains mp4, mpeg, mpg or mkv, and 5242880 bytes (5 MiB) for anything else. An
                // oversize file stops the send with a dialog.
                String attachmentExt = StaticUtils.getFileExt(taskFileToUploadFile_name);
                if ((attachmentExt.contains("mp4")) || (attachmentExt.contains("mpeg")) || (attachmentExt.contains("mpg")) || (attachmentExt.contains("mkv"))) {
                    if (Integer.parseInt(taskFileToUploadFile_size) > 10485760) {

                        CustomDialogs.CREATE_DIALOG(this, this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name),
                                        "Video should be less than 3 MB ",
                                        null, null, "OK", "RB", false, false);
                        return;

                    } else {
                        builder.addPart("attachment", attachment);
                    }
                }

                else {
                    if (Integer.parseInt(taskFileToUploadFile_size)>5242880) {
                        Log.e("file size",""+attachment+" "+taskFileToUploadFile_size);
                        CustomDialogs.CREATE_DIALOG(this, this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name),
                                        "File should be less than 3 MB ",
                                        null, null, "OK", "RB",false, false);
                        return;

                    } else{
                        builder.addPart("attachment", attachment);
                    }

                }

            }

            Log.e("datas",""+jsonObjSendNotif);

            // The built request goes to StaticUtils.LANGMULTI through a background task.
            URL url = new URL(StaticUtils.LANGMULTI);
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            Log.e("response",""+mResponse);
            new SendNotificationFromSingle(url,builder).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the school's SMS settings. It runs after the class list arrives, and each
     * first-spinner selection starts the same task using whatever jsonObjSmsApiStatus was built
     * last.
     */
    private void addJsonValuesForSmsStatus() {
        jsonObjSmsApiStatus = new JSONObject();
        try{
            Log.e("School_id",admindetails.getSchoolId());
            jsonObjSmsApiStatus.put("schoolId",admindetails.getSchoolId());
            new GetSmsStatusApi().execute();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches countryCode and smsApiStatus for the school, stores both for the second box, and
     * installs the first box's counter to match.
     */
    private class GetSmsStatusApi extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues contentValues = new ContentValues();
                // The JSON goes in as the "json" value of a ContentValues, and that object's
                // string form is what mEstablishConnectionNotify receives.
                contentValues.put("json", String.valueOf(jsonObjSmsApiStatus));
                Log.e("GetSmsStatusApi_VALUES",""+ contentValues);
                String jsonresponse = new DdiaryUrlconnection().mEstablishConnectionNotify(StaticUtils.SMS_API_STATUS, String.valueOf(contentValues));
                Log.e("GetSmsStatusApi_RES","" + jsonresponse);


                return jsonresponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure returns "Error", which onPostExecute reports as "Server not found".
            return "Error";
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            progressDialog.dismiss();
            Log.d("GetSmsStatusApi", "" + jsonResponse);
            try {
                if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("Error")) {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    String sucess = jsonObject.getString("success");
                    // Only success "true" together with msg "success" is accepted; any other reply
                    // shows the could-not-get-status dialog.
                    if (sucess.equals("true") && jsonObject.getString("msg").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        countryCode = data.getString("countryCode");
                        smsStatus = data.getString("smsApiStatus");
                        // The previous watcher is removed first, so only the newest counter
                        // updates the first box.
                        editTextlang1.removeTextChangedListener(mLimitWatcher);
                        if(countryCode.equals("91")){
                            if(smsStatus.equals("false")) {

                                    mCharacterslimit.setVisibility(View.VISIBLE);
                                    mCharacterslimit.setText("0,0 SMS message(s)");
                                    editTextlang1.addTextChangedListener(mLimitWatcher = new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            int length =  editTextlang1.getText().length();
                                            // Up to 160 characters counts as one message, and each
                                            // further 153 adds one: parts = ceil((length - 160) /
                                            // 153) + 1. For 200 characters, 40/153 = 0.26 rounds
                                            // up to 1, giving 2; for 314, 154/153 rounds up to 2,
                                            // giving 3.
                                            if(length<=160){
                                                mCharacterslimit.setText(String.valueOf(length)+",1 SMS message(s)");
                                            }else {
                                                float div = (float) ((length - 160) / 153.0);
                                                Log.e("DIV1",String.valueOf(div));
                                                double doub =div;
                                                String result = String.valueOf(Math.ceil(doub));
                                                int sms =(int) (Math.ceil(doub)+1.0);
                                                Log.e("DIV",String.valueOf(sms));
                                                mCharacterslimit.setText(String.valueOf(length)+","+sms+" SMS message(s)");

                                            }

                                        }
                                        @Override
                                        public void afterTextChanged(Editable editable) {}
                                    });

                            }else {
                                mCharacterslimit.setVisibility(View.VISIBLE);
                                int  myvalue = 0;
                                // With SMS enabled the first box is capped at 280 characters when
                                // the first language code is "en" and at 115 for any other code.
                                // The cap is set by an input filter, and the watcher shows how
                                // many characters remain.
                                if(!code.equals("en")){
                                    myvalue = 115;

                                }else {
                                    myvalue = 280;
                                }

                                    editTextlang1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(myvalue) });
                                    mCharacterslimit.setText(myvalue +":characters limit");
                                    // counter is effectively final so the anonymous watcher can
                                    // read the cap chosen above.
                                    int counter = myvalue;
                                    editTextlang1.addTextChangedListener(mLimitWatcher = new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            int length =  editTextlang1.getText().length();
                                            int left = counter - length;

                                            // left is 0 exactly when the text reaches the cap, and
                                            // that shows an alert naming the limit.
                                            if (left >= 0) {
                                                mCharacterslimit.setText(String.valueOf(left) + " left");
                                                if (left == 0) {
                                                    new AlertDialog.Builder(GeneralActivity.this)
                                                            .setTitle("Only "+counter+" characters"+" are allowed here")

                                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            }).show();
                                                }
                                            }
                                        }
                                        @Override
                                        public void afterTextChanged(Editable editable) {}
                                    });
                            }

                        }else {
                            // Outside country code "91" both status values install the same plain
                            // character counter.
                            if(smsStatus.equals("false")) {
                                mCharacterslimit.setVisibility(View.VISIBLE);
                                mCharacterslimit.setText("0 characters");
                                editTextlang1.addTextChangedListener(mLimitWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        int length =  editTextlang1.getText().length();
                                        mCharacterslimit.setText(String.valueOf(length) + " characters");
                                    }
                                    @Override
                                    public void afterTextChanged(Editable editable) {}
                                });
                            }
                            else {
                                mCharacterslimit.setVisibility(View.VISIBLE);
                                mCharacterslimit.setText("0 characters");
                                editTextlang1.addTextChangedListener(mLimitWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {    }
                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        int length =  editTextlang1.getText().length();
                                        mCharacterslimit.setText(String.valueOf(length) + " characters");
                                    }
                                    @Override
                                    public void afterTextChanged(Editable editable) {}
                                });
                            }

                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name),
                                        "Could'nt get sms status",
                                        null, null, "OK", "RB", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name),
                                    "Server not found",
                                    null, null, "OK", "RB", false, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Posts the prepared multipart builder to the given URL off the main thread.
     */
    private class SendNotificationFromSingle extends AsyncTask<String, Void, String> {

        URL mUrl;
        MultipartEntityBuilder builder;

        public SendNotificationFromSingle(URL url, MultipartEntityBuilder ebuilder) {
            mUrl = url;
        builder = ebuilder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The send button is greyed out and disabled until onPostExecute restores it, whatever
            // the outcome, so the notice cannot be posted twice while a request is running.
            mTvSendButton.setBackgroundColor(getResources().getColor(R.color.app_new_grey));
            mTvSendButton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                MultipartUrlConnection mu = new MultipartUrlConnection();
                // The reply is also kept in mResponse. An exception yields "Error", which fails
                // JSON parsing in onPostExecute and is only logged.
                mResponse = mu.mEstablishConnection(mUrl, builder);
                Log.e("Sending_RESPONSE", "" + mResponse);

                return mResponse;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error","testing"+e);
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            Log.e("response_out",""+jsonResponse);

            progressDialog.dismiss();
            mTvSendButton.setBackgroundColor(getResources().getColor(R.color.app_blue));
            mTvSendButton.setEnabled(true);
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                String msg = jsonObject.getString("msg");
                String errflg = jsonObject.getString("errorFlg");
                Log.e("error", "Flag" + errflg);

                // errorFlg "501" is the branch the code treats as sent. Any other flag shows msg
                // in a dialog tagged "RB"; no branch in the dialog callbacks matches that tag, so
                // the screen stays open for another try.
                if (errflg.equalsIgnoreCase("501")) {
                    // Only a reply carrying the exact key tested here gets the short toast. Any
                    // other reply on this branch shows the server's msg in a dialog tagged "MSG",
                    // whose right button finishes the activity.
                    if (jsonObject.has("")) {
                        Log.e("message", msg);
                        Toast.makeText(GeneralActivity.this, "Notification Sent", Toast.LENGTH_SHORT).show();

                    } else {
                        CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name),
                                        msg,
                                        null, null, "OK", "MSG", false, false);
                    }
                } else {
                    CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name),
                                    msg,
                                    null, null, "OK", "RB", false, false);
                }
            }catch (Exception e){
                Log.e("error", "Json" + e);
                e.printStackTrace();
            }
        }
    }


    //asynctask including class and section details
    private class AddValuesForClasssAndSection extends AsyncTask<String, Void, String> {

        /**
         * Posts adminId and role to the combined class-and-section endpoint and fills the class
         * spinner from the reply; only a reply that contains classes goes on to start the
         * SMS-status request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("json", String.valueOf(jsonObjclasssection));
                Log.e("CLASSSECTION_URL", ""+contentValues);
                Log.e("CLASSSECTION_URL", ""+StaticUtils.CLASSSECTION);
                Log.e("CLASSSECTION_URL1", ""+StaticUtils.CLASSANDSECTIONCOMBINENEW);
                String jsonresponse = new DdiaryUrlconnection().mEstablishConnectionNotify(StaticUtils.CLASSANDSECTIONCOMBINENEW, String.valueOf(contentValues));
                Log.e("CLASSSECTION_RESPONSE", "" + jsonresponse);


                return jsonresponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            progressDialog.dismiss();
            Log.d("Login_RES", "" + jsonResponse);
            try {
                // A null or "Error" reply shows "Server not found". An errorFlg other than "501",
                // or a reply without "classes", shows the server's msg instead.
                if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("Error")) {
                    JSONObject jsonObject = new JSONObject(jsonResponse);

                    String msg = jsonObject.getString("msg");


                    String errorfla = jsonObject.getString("errorFlg");
                    if (errorfla.equalsIgnoreCase("501")) {
                        if (jsonObject.has("classes")) {
                            JSONArray newJsonArray = jsonObject.getJSONArray("classes");
                            if (newJsonArray.length() > 0) {
                                for (int i = 0; i < newJsonArray.length(); i++) {
                                    JSONObject objSingleDetail = newJsonArray.getJSONObject(i);
                                    String mStudentClass = objSingleDetail.getString("class");
                                    String mSectionName = objSingleDetail.getString("section");
                                    String classid = objSingleDetail.getString("classId");
                                    // Each class appends to all three lists in the same step,
                                    // which keeps them aligned by position for the spinner
                                    // listener.
                                    mClass_array.add(mStudentClass + "  " + mSectionName);
                                    mClass_Array_Sub.add(mStudentClass);
                                    mSectionArray_sub.add(mSectionName);


                                }
                            }
                            // The spinner is filled even when the list is empty, and the
                            // SMS-status request follows in either case.
                            mDisplayclassandsectionSpinner();
                            addJsonValuesForSmsStatus();

                        } else {
                            CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                                    .sShowDialog_Common(getResources().getString(R.string.app_name),
                                            msg,
                                            null, null, "OK", "RB", false, false);

                        }
                    } else {
                        CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                                .sShowDialog_Common(getResources().getString(R.string.app_name),
                                        msg,
                                        null, null, "OK", "RB", false, false);

                    }

                } else {
                    CustomDialogs.CREATE_DIALOG(GeneralActivity.this, GeneralActivity.this)
                            .sShowDialog_Common(getResources().getString(R.string.app_name),
                                    "Server not found",
                                    null, null, "OK", "RB", false, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Adapter over the class labels; its selection listener is attached in mDisplayLangagugeSet
     * and reads the parallel class and section lists.
     */
    private void mDisplayclassandsectionSpinner() {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mClass_array);
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_change);
        mSpinnerAdminClass.setAdapter(dataAdapter);
    }

    //server call to get the list of languages
    private class CallServiceMethod extends AsyncTask<String, Void, String> {

        /**
         * Requests the language list. On errorFlg "501" with a "newLang" array it appends each
         * language's name and code and then builds the spinners.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("json", String.valueOf(jsonObjectForLangauge));
                Log.e("Langauge_Url", "" + contentValues);
                Log.e("Langauge_Url", "" + StaticUtils.CLASSSECTION_URL);
                return new DdiaryUrlconnection().mEstablishConnectionJSON(
                        StaticUtils.LANGAUGE, String.valueOf(contentValues));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // "ERROR" is not JSON, so a failed request ends in the JSONException catch below and
            // the spinners are never built.
            return "ERROR";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            Log.d("Login_RES", "" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);

                String msg = jsonObject.getString("msg");

                String errorfla = jsonObject.getString("errorFlg");
                if (errorfla.equalsIgnoreCase("501")) {

                    if (jsonObject.has("newLang")) {
                        JSONArray languages = jsonObject.getJSONArray("newLang");
                        if (languages.length() > 0) {
                            for (int i = 0; i < languages.length(); i++) {
                                JSONObject objSingleDetail = languages.getJSONObject(i);
                                String langName = objSingleDetail.getString("langName");
                                String langId = objSingleDetail.getString("langId");
                                String langCode = objSingleDetail.getString("langCode");
                                // Names and codes are appended as pairs, which is what lets a
                                // spinner position index langaugeCode.
                                langaugeSelector.add(langName);
                                langaugeCode.add(langCode);
                            }
                        }
                        // Spinners are built even when the array is empty; the first-spinner
                        // listener then never fires, so no SMS-status request comes from this
                        // path.
                        mDisplayLangagugeSet();


                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * The left button closes the screen for the "Storage" and "Photo" dialogs, and for "NoNw" only
     * when the do-not-show flag is set; other tags do nothing.
     */
    @Override
    public void onDialogLeftBtnClicked(int DIALOG_TYPE, String methodtype, boolean donotShowAgain) {
        if (DIALOG_TYPE == CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("NoNw") &&
                donotShowAgain) {
            finish();
        } else if (DIALOG_TYPE == CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("Storage")){
            finish();
        } else if (DIALOG_TYPE ==   CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("Photo")){
            finish();
        }

    }

    /**
     * The right button opens system settings for "NoNw", finishes after a "MSG" result, checks
     * storage again for "Storage" and asks for the camera again for "Photo"; any other tag, such
     * as "RB", just leaves the screen as it is.
     */
    @Override
    public void onDialogRightBtnClicked(int DIALOG_TYPE, String methodtype, boolean donotShowAgain) {
        if (DIALOG_TYPE == CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("NoNw")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (DIALOG_TYPE == CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("MSG")){

            finish();

        } else if (DIALOG_TYPE == CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("Storage")){
            checkStoragePermission();
        } else if (DIALOG_TYPE ==   CustomDialogs.D_TYPE_COMMON && methodtype.equalsIgnoreCase("Photo")){
            requestCameraPermission();
        }

    }



}
