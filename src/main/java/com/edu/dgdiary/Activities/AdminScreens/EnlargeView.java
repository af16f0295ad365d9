/*
 * Plays a video whose address arrives in the "array" intent extra, and lets the user download the
 * same file. onCreate binds the views in initWidgets before getValue reads the extra and hands it
 * to playingvideo, so videoView must be bound before playback is set up. Nothing in this class
 * starts playback except a tap on the video. The download icon reads the "array" and "getNotice"
 * extras again and passes them, with the public Downloads folder and the extension taken from the
 * URL, to AdapterClassNotification.mDownldFileS.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.edu.dgdiary.Adapters.NotificationsAdapter.AdapterClassNotification;
import com.edu.dgdiary.R;
import com.edu.dgdiary.utils.NetworkStatus;
import com.edu.dgdiary.utils.StaticUtils;

import java.io.File;

public class EnlargeView extends AppCompatActivity implements View.OnClickListener{
    VideoView videoView;
    private RelativeLayout mRelLayBack;
    ImageView mIvdownloadid;
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_view);
        initWidgets();
        getValue();
    }

    private void getValue() {

        // A missing extra yields null here, and that null goes on to playingvideo and Uri.parse
        // unchanged.
        String url = getIntent().getStringExtra("array");
        Log.e("url", ""+ url);
        playingvideo(url);

    }

    private void playingvideo(String vedeo) {

        Uri uri = Uri.parse(vedeo);
        // The parsed Uri is turned back into text, so setVideoPath receives the address as a
        // string, as it came in the extra.
        videoView.setVideoPath(String.valueOf(uri));
        videoView.requestFocus();
        MediaController mediaController = new MediaController(this);
        // Anchoring to videoView places the play and seek controls over the video itself.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Duration is known only once the source is prepared, so it is read in this callback
        // rather than right after setVideoPath.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = videoView.getDuration();
                Log.i("DataMap", "Duration = " + duration);
            }
        });


        // Playback waits for this click; start() is the only call in the class that begins it.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.start();
            }
        });
    }


    public void initWidgets() {
        mRelLayBack = (RelativeLayout) findViewById(R.id.xRelLayBack);
        mRelLayBack.setOnClickListener(this);

        mNetworkStatus = new NetworkStatus(EnlargeView.this);
        mDialog = new ProgressDialog(EnlargeView.this);
        mDialog.setCancelable(false);
        mDialog.setMessage("Collecting latest update…");
        videoView =findViewById(R.id.xVideoView);

        mIvdownloadid =    findViewById(R.id.xIvdownloadid);
        mIvdownloadid.setOnClickListener(this);
        Toast.makeText(this,"Double Tap to play the video",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View v) {
        // Handles only the two views registered with this listener in initWidgets: the back layout
        // and the download icon.
        switch (v.getId()){
            case R.id.xRelLayBack:
                finish();
                break;

            case R.id.xIvdownloadid:
                    download();
                break;

        }
    }

    private void download() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("array");
        String notice = intent.getStringExtra("getNotice");
        Log.e("url", ""+ url);
        // This is the shared Downloads directory on external storage; its total size is only
        // logged, in readable form.
        File rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Log.d("storage space", StaticUtils.readableFileSize(rootPath.getTotalSpace()));

        File dir = new File(rootPath.getAbsolutePath());

        if(!dir.exists()) {
            // mkdirs also creates any missing parent folders, so the target exists before the
            // download helper writes into it.
            dir.mkdirs();
        }

        // The extension argument comes from getFileExts on the same URL, so the file name and the
        // link stay consistent.
        AdapterClassNotification.mDownldFileS(EnlargeView.this,url,dir, notice, AdapterClassNotification.getFileExts(url));

    }
}
