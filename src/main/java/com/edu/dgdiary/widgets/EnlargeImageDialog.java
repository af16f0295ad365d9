/*
 * Shows a full-screen dialog that displays one attachment either as a downloaded image, as a
 * document in a web view, or as a video with media controls, all inside the same inflated layout.
 * A caller gets an instance from CREATE_ENLARGE_IMAGE_DIALOG, which stores it and its Dialog in
 * static fields, and then calls one show method. That method inflates the layout, shows the
 * dialog, hides the views it does not use and wires the close button to dismiss. One
 * non-cancelable ProgressDialog created per instance is shown and dismissed by both the image
 * download task and the web view client.
 */
package com.edu.dgdiary.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.edu.dgdiary.Adapters.NotificationsAdapter.AdapterSchoolNotification;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.NotificationDetails;
import com.edu.dgdiary.utils.StaticUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class EnlargeImageDialog {
    /**
     * Latest instance made by CREATE_ENLARGE_IMAGE_DIALOG.
     */
    private static EnlargeImageDialog ENLARGE_IMAGE_DIALOG;
    /**
     * Static and reassigned by every constructor call, so close listeners that read DIALOG at
     * click time dismiss the most recently constructed dialog.
     */
    private static Dialog DIALOG;
    private String imageUrl;
    /**
     * Non-cancelable loading indicator shared by the image task and the web view client.
     */
    ProgressDialog progress;
    /**
     * Filled by the notification and video show methods; the download listeners index it with pos
     * when clicked.
     */
    ArrayList<NotificationDetails> allArrayList;

    public EnlargeImageDialog(Context context, String imageUrl) {

        // Black full-screen theme; the override makes the dialog itself take touches that its
        // child views do not handle.
        DIALOG = new Dialog(context,
                android.R.style.Theme_Black) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Consume every touch without closing the dialog.
                return true;
            }
        };
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage("Collecting latest update…");

        DIALOG.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close the dialog, so the close button listeners set by the show
        // methods are the way out.
        DIALOG.setCancelable(false);
        DIALOG.setCanceledOnTouchOutside(true);
        // Used as the image source in image mode and as the document address in web mode.
        this.imageUrl = imageUrl;

    }

    /**
     * return a new instance of the current class.
     *
     * @param context
     * @param imagePath
     * @return
     */
    public static EnlargeImageDialog CREATE_ENLARGE_IMAGE_DIALOG(Context context, String imagePath) {
        // Both statics end up pointing to the new instance, because the constructor reassigns
        // DIALOG as well; nothing here dismisses an earlier dialog.
        if (DIALOG != null) {
            DIALOG = null;
        }
        if (ENLARGE_IMAGE_DIALOG != null) {
            ENLARGE_IMAGE_DIALOG = null;
        }
        ENLARGE_IMAGE_DIALOG = new EnlargeImageDialog(context, imagePath);
        return ENLARGE_IMAGE_DIALOG;
    }

    /**
     * display the enlarged image
     */
    public void sShowEnlargeImageDialog() {

        // The layout must be set before the window lookups below; calling a show method again
        // inflates it afresh, replacing earlier views and listeners.
        DIALOG.setContentView(R.layout.layout_image_enlarge_dialog);
        DIALOG.show();
        final Window windows = DIALOG.getWindow();
        WebView webView = (WebView) windows.findViewById(R.id.xWeb);
        ImageView image = (ImageView) windows.findViewById(R.id.image);
        ProgressBar loading = (ProgressBar) windows.findViewById(R.id.loading);
        ImageView close = (ImageView) windows.findViewById(R.id.close);
        ImageView download = (ImageView) windows.findViewById(R.id.xdownload);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(root.getTotalSpace()));
                File file = new File(root.getAbsolutePath());
                if (!file.exists()) {
                    file.mkdirs();
                }


            }
        });

        // Image mode hides the web view and leaves the image view to receive the bitmap fetched
        // from imageUrl.
        webView.setVisibility(View.GONE);
        mDisplayImage(image, progress, DIALOG, close);

    }

    /**
     * Image display like sShowEnlargeImageDialog, but the download button is made visible and
     * saves the attachment of item pos.
     */
    public void sShowNotificationImageDialog(final Context mContext, final int pos, ArrayList<NotificationDetails> newsArrayLists) {

        DIALOG.setContentView(R.layout.layout_image_enlarge_dialog);
        DIALOG.show();
        // Kept in a field so that the download click reads the list when it fires, together with
        // the captured pos.
        allArrayList = newsArrayLists;
        final Window windows = DIALOG.getWindow();
        WebView webView = (WebView) windows.findViewById(R.id.xWeb);
        ImageView image = (ImageView) windows.findViewById(R.id.image);
        ProgressBar loading = (ProgressBar) windows.findViewById(R.id.loading);
        ImageView close = (ImageView) windows.findViewById(R.id.close);
        ImageView download = (ImageView) windows.findViewById(R.id.xdownload);
        download.setVisibility(View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(root.getTotalSpace()));
                File file = new File(root.getAbsolutePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Hands mDownldFileS the attachment URL, the Downloads directory, the item's
                // getNotices value and the extension that getFileExts takes from the same URL.
                AdapterSchoolNotification.mDownldFileS(mContext, allArrayList.get(pos).getNoticeAttachment(), file, allArrayList.get(pos).getNotices(), AdapterSchoolNotification.getFileExts(allArrayList.get(pos).getNoticeAttachment()));


            }
        });

        webView.setVisibility(View.GONE);
        // The picture shown comes from imageUrl given at creation, not from the list entry at pos.
        mDisplayImage(image, progress, DIALOG, close);


    }

    /**
     * display movie dialog
     */
    public void sShowVideoDialog(final Context mContext, final int pos, ArrayList<NotificationDetails> newsArrayLists) {

        DIALOG.setContentView(R.layout.layout_image_enlarge_dialog);
        DIALOG.show();
        allArrayList = newsArrayLists;
        final Window windows = DIALOG.getWindow();
        WebView webView = (WebView) windows.findViewById(R.id.xWeb);
        ImageView image = (ImageView) windows.findViewById(R.id.image);
        ProgressBar loading = (ProgressBar) windows.findViewById(R.id.loading);
        ImageView close = (ImageView) windows.findViewById(R.id.close);
        ImageView download = (ImageView) windows.findViewById(R.id.xdownload);
        // The video view lives in the same layout as the image and web views.
        final VideoView mVideoView = (VideoView) windows.findViewById(R.id.xVideo);
        download.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // Video mode shows this view and hides the web view.
        mVideoView.setVisibility(View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                Log.d("storage space", StaticUtils.readableFileSize(root.getTotalSpace()));
                File file = new File(root.getAbsolutePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                AdapterSchoolNotification.mDownldFileS(mContext, allArrayList.get(pos).getNoticeAttachment(), file, allArrayList.get(pos).getNotices(), AdapterSchoolNotification.getFileExts(allArrayList.get(pos).getNoticeAttachment()));


            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DIALOG.dismiss();
            }
        });

        // Parsing to a Uri and turning it back into a String gives the attachment text again,
        // which setVideoPath uses as the video source.
        mVideoView.setVideoPath(String.valueOf(Uri.parse(newsArrayLists.get(pos).getNoticeAttachment())));
        mVideoView.requestFocus();
// Create the Media Controller for the video view
        MediaController mc = new MediaController(mContext);

// Set the Media Controller on the view
        mc.setAnchorView(mVideoView);
        // The anchored MediaController supplies play, pause and seek controls over the video.
        mVideoView.setMediaController(mc);

        // Only logs the duration once the media is prepared; playback is not started here.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("DataMap", "Duration = " +
                        mVideoView.getDuration());
            }
        });

        // Playback starts when the video view is clicked.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoView.start();
            }
        });

    }

    private void mDisp_web2(WebView webView, ProgressDialog progress1, ImageView close, final int pos, ArrayList<NotificationDetails> newsArrayLists) {
        Log.d("weburl", "" + imageUrl);
        webView.setWebViewClient(new MyWebViewClient(progress1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl("https://files.example/dev/ddiary/documents/1498727663_moviesdgdiary1498727654778.mp4");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DIALOG.dismiss();
            }
        });
    }

    /**
     * display the attachment in a web view
     */
    public void sShowEnlargewebDialog() {

        // Web mode: the image view is hidden and imageUrl is shown through the web view instead.
        DIALOG.setContentView(R.layout.layout_image_enlarge_dialog);
        DIALOG.show();
        final Window windows = DIALOG.getWindow();
        WebView webView = (WebView) windows.findViewById(R.id.xWeb);
        ImageView image = (ImageView) windows.findViewById(R.id.image);
        ProgressBar loading = (ProgressBar) windows.findViewById(R.id.loading);
        ImageView close = (ImageView) windows.findViewById(R.id.close);
        image.setVisibility(View.GONE);
        mDisp_web(webView, progress, close);

    }

    private void mDisp_web(WebView webView, ProgressDialog progress1, ImageView close) {
        Log.d("weburl", "" + imageUrl);
        webView.setWebViewClient(new MyWebViewClient(progress1));
        webView.getSettings().setJavaScriptEnabled(true);
        // imageUrl becomes the url query parameter of an embedded document viewer page, which
        // renders the file inside the web view.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + imageUrl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DIALOG.dismiss();
            }
        });
    }

    /**
     * Keeps link navigation inside the web view and ties the loading indicator to page loads; the
     * callbacks use the outer progress field, not the constructor argument.
     */
    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient(ProgressDialog progress) {
        }

        /**
         * Loading the URL here and returning true keeps every followed link in this web view
         * instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Load the url in existing webview
            view.loadUrl(url);
            return true;
        }

        /**
         * Each finished page, redirects included, dismisses the shared indicator.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            progress.dismiss();
            super.onPageFinished(view, url);
        }

        /**
         * Each page start shows the indicator, so it stays up until the matching finish callback.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progress.show();
            super.onPageStarted(view, url, favicon);

        }
    }

    /**
     * Starts the background fetch of imageUrl into imageView and makes the close button dismiss
     * the given dialog.
     */
    private void mDisplayImage(ImageView imageView, ProgressDialog progress1, final Dialog dialog, ImageView close) {


        new DownloadImageTask(imageView, progress1)
                .execute(imageUrl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * onPreExecute shows the indicator on the UI thread, doInBackground opens and decodes the URL
     * off that thread, and onPostExecute dismisses the indicator and sets the bitmap on the UI
     * thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        ProgressDialog progress;
        Dialog dialog;

        public DownloadImageTask(ImageView bmImage, ProgressDialog progress) {
            this.bmImage = bmImage;
            this.progress = progress;
        }

        @Override
        protected void onPreExecute() {

            progress.setTitle("Collecting latest update…");
            progress.show();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // BitmapFactory treats any sample size of 1 or less as 1, so the image is decoded
                // at full resolution.
                options.inSampleSize = 0;
                mIcon11 = BitmapFactory.decodeStream(in, null, options);

            } catch (Exception e) {
                // Any failure, such as a malformed URL, a network error or an undecodable stream,
                // is only logged, and the result stays null.
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
            // Null when the fetch or the decode failed.
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the image view empty while still closing the indicator.
            progress.dismiss();
            bmImage.setImageBitmap(result);
        }
    }
}
