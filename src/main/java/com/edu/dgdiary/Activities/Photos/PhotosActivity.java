/*
 * Shows a screen of school event photos for the stored child. onCreate calls initWidgets and then
 * mGetPhotos, which sends childId, parentId and schoolId through MyAsyncTask. The reply comes back
 * in processFinish, which parses it into mPhotoGrid and calls addGrid once per event to add a
 * heading and a three-column photo grid. A grid's adapter asks for storage permission through a
 * listener; checkPermission requests it, and onRequestPermissionsResult passes "0" or "1" back to
 * that adapter. Static helpers show photos in a full-screen pager and download one photo to
 * storage, then media-scan it.
 */
package com.edu.dgdiary.Activities.Photos;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.dgdiary.Adapters.Adapterphotosgrid;
import com.edu.dgdiary.Adapters.FullScreenImageAdapter;
import com.edu.dgdiary.HomeActivity;
import com.edu.dgdiary.Listeners.OnCustomDialogsListener;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Photodetails;
import com.edu.dgdiary.models.Photogrid;
import com.edu.dgdiary.services.MyAsyncTask;
import com.edu.dgdiary.utils.DDMessages;
import com.edu.dgdiary.utils.DdiaryUrlconnection;
import com.edu.dgdiary.utils.Ddiarypreference;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;
import com.edu.dgdiary.widgets.CustomDialogs;
import com.edu.dgdiary.widgets.ExpandGrid;
import com.edu.dgdiary.widgets.TvRobortoMedium;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for three things: the custom dialog buttons, the back button click, and the
 * async server reply in processFinish.
 */
public class PhotosActivity extends AppCompatActivity implements OnCustomDialogsListener,View.OnClickListener, MyAsyncTask.AsyncResponse {
    TextView mPageTitle;
    private NetworkStatus mNetworkStatus;
    private ProgressDialog mDialog;
    private Ddiarypreference mDDPref;
    /**
     * Holds one entry per event, appended in processFinish and never cleared, so it lists events
     * in the order the server sent them.
     */
    private ArrayList<Photogrid> mPhotoGrid;
    /**
     * Holds the adapter of the most recently built grid. The permission callback replaces it with
     * the adapter of the grid that asked, so onRequestPermissionsResult reports back to that grid.
     */
    Adapterphotosgrid adapt;
    private LinearLayout mlinlaygrid;
    private RelativeLayout mRelLayBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        // Must run before mGetPhotos, which relies on mNetworkStatus, mDialog, mDDPref and
        // mPhotoGrid being created here.
        initWidgets();
        mGetPhotos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initWidgets() {
        mPageTitle = (TextView)findViewById(R.id.xTvPhotosPageTitle);
        mlinlaygrid=(LinearLayout)findViewById(R.id.xlinlaPhotosygrid);
        mRelLayBack=(RelativeLayout)findViewById(R.id.xRelLayPhotosBack);
        mRelLayBack.setOnClickListener(this);
        mNetworkStatus=new NetworkStatus(PhotosActivity.this);
        // Non-cancelable progress dialog shown while the photo request runs and dismissed first
        // thing in processFinish.
        mDialog = new ProgressDialog(PhotosActivity.this);
        mDialog.setCancelable(false);
        mDialog.setMessage(StaticUtils.COLLECTING_UPDATES);
        mDDPref = Ddiarypreference.GET_INSTANCE(PhotosActivity.this);
        mPageTitle.setText(StaticUtils.mlang_menu.getPhotos_title());
        // Created before the request so processFinish can append to it.
        mPhotoGrid=new ArrayList<>();
    }

    private void mGetPhotos() {
        // Without a network the request is never sent and a dialog tagged "NoNw" is shown instead.
        if(mNetworkStatus.isNetworkAvailable()){
            addJsonValues();
        }else {
            mShowNetworkConnectionLostError();
        }
    }

    private void addJsonValues() {
        JSONObject jsonobject=new JSONObject();
        try {
            // Shown before the request is built; if put throws, the dialog stays up because
            // processFinish is never reached.
            mDialog.show();
            // childId and parentId are trimmed before sending; schoolId is sent as stored.
            jsonobject.put("childId", mDDPref.sGetChildId().trim());
            jsonobject.put("parentId", mDDPref.sGetParentId().trim());
            jsonobject.put("schoolId", mDDPref.sGetSchoolId());
            // "Photos" is the task label; the response is delivered to processFinish, which this
            // activity implements from MyAsyncTask.AsyncResponse.
            new MyAsyncTask(PhotosActivity.this, jsonobject, StaticUtils.PHOTOS_URL, "Photos").execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xRelLayPhotosBack:
                finish();
                break;
        }

    }
    @Override
    public void processFinish(String output, String task) {
        // Dismissed before parsing so the dialog closes even when the reply can't be parsed.
        mDialog.dismiss();
        Log.d("PHOTOS", "" + output);
        try {
            // Expects msg, errorFlg and, on success, photoMenu: an array of events, each with
            // eventName and a photos array of photoId, photo and photoThumbnail. Any missing key
            // throws and is caught below.
            JSONObject userObj = new JSONObject(output);
            String msg = userObj.getString("msg");
            String flag = userObj.getString("errorFlg");
            // Only errorFlg "501" leads to photo parsing.
            if (flag.equalsIgnoreCase("501")) {
                JSONArray photmenu = userObj.getJSONArray("photoMenu");
                for (int i = 0; i < photmenu.length(); i++) {
                    Photogrid mPhotogrid = new Photogrid();
                    JSONObject eventJson=photmenu.getJSONObject(i);
                    mPhotogrid.setEventName(eventJson.getString("eventName"));
                    ArrayList<Photodetails> mPhotodetailses =new ArrayList<>();
                    JSONArray photo=eventJson.getJSONArray("photos");
                    for(int j=0;j<photo.length();j++){
                        Photodetails mPhotodetails=new Photodetails();
                        JSONObject obj_photo=photo.getJSONObject(j);
                        mPhotodetails.setPhotoid(obj_photo.getString("photoId"));
                        mPhotodetails.setPhotourl(obj_photo.getString("photo"));
                        mPhotodetails.setPhotothumb_url(obj_photo.getString("photoThumbnail"));
                        mPhotodetailses.add(mPhotodetails);
                    }
                    // The whole event is parsed before it's added, so an event with a bad photo
                    // entry is never added.
                    mPhotogrid.setEventphotos(mPhotodetailses);
                    mPhotoGrid.add(mPhotogrid);
                }
                Log.e("photosAct", photmenu.length() + "  " + mPhotoGrid.size());
                // All events are parsed before any view is built, so a parse failure adds no
                // grids; an empty photoMenu also adds nothing.
                if (mPhotoGrid.size() != 0) {
                    for (int j = 0; j < mPhotoGrid.size(); j++) {
                        // The list index becomes eventpos, which sets the view ids inside addGrid.
                        addGrid((mPhotoGrid.get(j)).getEventName(), (mPhotoGrid.get(j)).getEventphotos(), j, mlinlaygrid);
                    }
                }
            }
            else if (flag.equalsIgnoreCase("502")) {
                Log.d("notification log out", "" + flag);
                // errorFlg "502" hands the server message to StaticUtils to log the user out.
                StaticUtils.mLogOutAppcontext(PhotosActivity.this, msg, mDDPref, HomeActivity.homeActivity);
            }
            else {
                // Any other flag shows the server message in a dialog tagged "RB" and also as a
                // toast.
                CustomDialogs.CREATE_DIALOG(PhotosActivity.this, PhotosActivity.this).sShowDialog_Common(
                        getResources().getString(R.string.app_name),
                        msg,
                        null,
                        null, "OK", "RB", false, false);
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGrid(String eventname, ArrayList<Photodetails> photodetailses, final int eventpos, LinearLayout mLinLayMainContainer) {
        int leftMargin=0;
        int photosize=0;
        // The heading gets the horizontal margin on the left, 30 px on top and the
        // photo_txt_space_8 size below; that same size is used as the grid's row and column
        // spacing.
        int topMargin=30;
        photosize= (int) getResources().getDimension(R.dimen.photo_txt_space_8);
        leftMargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        LinearLayout.LayoutParams xLinLayoutParamsHeading = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams xLinLayoutParamsGrid = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams xRelLayoutParamsGrid = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        xLinLayoutParamsHeading.setMargins(leftMargin, topMargin, 0, photosize);
        xLinLayoutParamsGrid.setMargins(0, 0, 0, 0);
        xRelLayoutParamsGrid.setMargins(0, 0, 0, 0);
        //To Create DynamicView
        TvRobortoMedium xTvHeading = new TvRobortoMedium(this);
        xTvHeading.setTag(eventname);
        xTvHeading.setText(eventname);
        // The heading, wrapper and grid all get id eventpos+1, so the first event's views get 1
        // and the third event's get 3.
        xTvHeading.setId(eventpos+1);
        xTvHeading.setTextColor(getResources().getColor(R.color.app_black_87));
        xTvHeading.setTextSize(16);
        xTvHeading.setLayoutParams(xLinLayoutParamsHeading);
        RelativeLayout xRelGridMain=new RelativeLayout(this);
        xRelGridMain.setLayoutParams(xRelLayoutParamsGrid);
        xRelGridMain.setId(eventpos+1);
        xRelGridMain.setTag(eventname);
        //Dynamic GridView
        final ExpandGrid xGridPhotos = new ExpandGrid(this);
        xGridPhotos.setId(eventpos+1);
        xGridPhotos.setTag(eventname);
        xGridPhotos.setLayoutParams(xLinLayoutParamsGrid);
        // Three columns stretched to share the full width.
        xGridPhotos.setNumColumns(3);
        xGridPhotos.setVerticalSpacing(photosize);
        xGridPhotos.setScrollContainer(true);
        xGridPhotos.setHorizontalSpacing(photosize);
        xGridPhotos.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        xGridPhotos.setExpanded(true);
        // A new adapter is built for each event's photo list; its listener reports
        // "PermissionCheck" when a grid item needs storage permission.
        adapt=new Adapterphotosgrid(PhotosActivity.this, photodetailses, new Adapterphotosgrid.PermissionListeners() {
            @Override
            public void getPermissionStatus(String status) {
                if(status.equals("PermissionCheck")){
                    // Reassigns the field to this grid's adapter, since later calls to addGrid
                    // overwrote it with another grid's adapter.
                    adapt = (Adapterphotosgrid) xGridPhotos.getAdapter();
                    checkPermission();
                }
            }
        });
        xGridPhotos.setAdapter(adapt);
        xRelGridMain.addView(xGridPhotos);
        Log.d("eventName", "" + eventname);
        // Add heading and Grid
        mLinLayMainContainer.addView(xTvHeading);
        mLinLayMainContainer.addView(xRelGridMain);
    }
    /**
     * Returns 0 when storage permission is already granted or the device is below API 23.
     * Otherwise it starts the system request and returns the storage request code; the answer
     * arrives in onRequestPermissionsResult.
     */
    public int checkPermission() {

        int PERMISSION_CODE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(PhotosActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                PERMISSION_CODE = PermissionManager.PERMISSION_STORAGE_REQUEST_CODE;
                ActivityCompat.requestPermissions(PhotosActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            }
        }
        return PERMISSION_CODE;

    }

    /**
     * Tagged "NoNw"; the button callbacks below use this tag to pick their action.
     */
    public void mShowNetworkConnectionLostError(){
        CustomDialogs.CREATE_DIALOG(PhotosActivity.this, PhotosActivity.this).sShowDialog_Common(
                DDMessages.NO_INTERNET_SUBJECT,
                DDMessages.NO_INTERNET_HEADING,
                DDMessages.NO_INTERNET_BODY,
                "NO", "YES", "NoNw", true, false);
    }

    @Override
    public void onDialogLeftBtnClicked(int DialogType, String Tag, boolean isAgree) {
        // On the no-network dialog, the left button closes the screen only when isAgree is true.
        if (DialogType == CustomDialogs.D_TYPE_COMMON && Tag.equalsIgnoreCase("NoNw")) {
            if(isAgree)
            {
                finish();
            }
        }
        // The left ("Return") button on the storage permission dialog closes the screen.
        if (DialogType == CustomDialogs.D_TYPE_COMMON  && Tag.equalsIgnoreCase("Storage")){
            finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked(int DialogType, String Tag, boolean isAgree) {
        if(DialogType == CustomDialogs.D_TYPE_COMMON && Tag.equalsIgnoreCase("NoNw"))
        {
            // The right button on the no-network dialog opens the device settings.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (DialogType == CustomDialogs.D_TYPE_COMMON  && Tag.equalsIgnoreCase("Storage")){

        }
    }
//Shows the photos full screen, starting at the given position
    public static  void  mFullScreenImgDialog(Context mContext, ArrayList<Photodetails> fullimages, int position){
        // A translucent, title-less full-screen dialog hosts the pager, so the photos cover the
        // screen.
        final Dialog mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mDialog.setContentView(R.layout.activity_fullscreen_photos);
        Log.d("poss", "" + position);
        ViewPager xVWImgslide = (ViewPager) mDialog.findViewById(R.id.xVWImgSlide);
        // The adapter receives the dialog as well as the photo list.
        FullScreenImageAdapter adp = new FullScreenImageAdapter(mContext, fullimages, mDialog);
        xVWImgslide.setAdapter(adp);
        // Set after the adapter is attached so the pager can move to the tapped photo's index.
        xVWImgslide.setCurrentItem(position);
        mDialog.show();
        mDialog.setCancelable(true);
    }

    /**
     * Static so it can be called with any context. The target file is Dir/photo_name.Ext, so name
     * "p1" with Ext "jpg" gives ".../p1.jpg".
     */
    public static void mDownldPhotoFile(final Context mContext, final String photo_url, final File Dir, final String photo_name,final String Ext) {
        try {
            new AsyncTask<String, Void, String>() {
                ProgressDialog mdialog;

                @Override
                protected void onPreExecute() {
                    mdialog = new ProgressDialog(mContext);
                    mdialog.setCancelable(false);
                    mdialog.setMessage(StaticUtils.COLLECTING_UPDATES);
                    // Non-cancelable while the download runs; dismissed in onPostExecute.
                    mdialog.show();
                }

                @Override
                protected String doInBackground(String... params) {
                    try {
                        Log.e("PHOTOS_URL", "" + photo_url);
                        // Runs off the main thread and returns the path string that
                        // DdiaryUrlconnection.downloadFile gives back.
                        String path = DdiaryUrlconnection.downloadFile(photo_url,new File(Dir.getAbsolutePath() + "/" + photo_name + "."+Ext));
                        Log.e("PHOTOS_URL_RESPONSE", "" + path);
                        return path;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure becomes the string "Error", which onPostExecute checks
                        // instead of a path.
                        return "Error";
                    }
                }


                @Override
                protected void onPostExecute(String s) {
                    mdialog.dismiss();
                    Log.d("REG_RES", "" + s);
                    // On "Error" the user sees a toast and no scan or follow-up is done.
                    if (s.equals("Error")) {
                        Toast.makeText(mContext, DDMessages.ERROR_OCCURED, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(s));
                    // Media-scans the saved file so the media store knows about it; the callback
                    // only logs the result.
                    MediaScannerConnection.scanFile(mContext, new String[] { s }, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                    Toast.makeText(mContext, StaticUtils.mlang_menu.getDownload_comnpleted(), Toast.LENGTH_LONG).show();
                    // Passes the saved path to StaticUtils.getPhotoDownload after the completion
                    // toast.
                    StaticUtils.getPhotoDownload(s,mContext);

                }

            }.execute();

        } catch (Exception e) {
            // Only exceptions thrown while starting the task land here; failures inside
            // doInBackground are already turned into "Error".
            e.printStackTrace();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the storage request code that checkPermission uses.
        if(requestCode == PermissionManager.PERMISSION_STORAGE_REQUEST_CODE){
            // Granted sends "0" to the adapter; a denial, or an empty result when the request is
            // interrupted, sends "1" and shows a dialog explaining why the permission is needed.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                adapt.setPermissionResult("0");
            }else{
                adapt.setPermissionResult("1");
                showStoragePermissionImportanceDialog();
            }
        }
    }
    private void showStoragePermissionImportanceDialog() {

            // Tagged "Storage", with "Return" as the left button, which closes the screen, and
            // "Ok" as the right button.
            CustomDialogs.CREATE_DIALOG(PhotosActivity.this, PhotosActivity.this).sShowDialog_Common("Permission Required", DDMessages.STORAGE_PERMISSION, DDMessages.STORAGE_PERMISSION_BODY, "Return", "Ok", "Storage", false, true);

    }
}
