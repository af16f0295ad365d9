/*
 * Backs a photo grid. Each cell loads a thumbnail through ImageLoader, opens a full-screen viewer
 * on tap, and offers a download icon that saves the full image into the public Downloads folder.
 * Each cell's two image views carry the photo id and the full URL as tags, and the click handlers
 * read them back. Downloading is gated by the status field, which the download click sets to "0"
 * once write-storage permission is granted, or which the host sets through setPermissionResult.
 * checkPermission lets a caller request that permission on Android M and later.
 */
package com.edu.dgdiary.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.edu.dgdiary.Activities.Photos.PhotosActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Photodetails;
import com.edu.dgdiary.models.Photogrid;
import com.edu.dgdiary.utils.ImageLoader;
import com.edu.dgdiary.utils.PermissionManager;
import com.edu.dgdiary.utils.StaticUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class Adapterphotosgrid extends BaseAdapter {

    Context context;
    LayoutInflater mInflater;

    ArrayList<Photodetails> mArray_Photo;
    Photogrid photo_grid;

    PermissionManager permissionManager;
    /**
     * Shared by every cell. "0" allows downloads, while "1" or null skips them, and once set to
     * "0" it stays so unless setPermissionResult changes it.
     */
    String status;

    ImageLoader imageLoader;

    /**
     * Host callback that receives "PermissionCheck" on each download tap, before the adapter
     * checks the permission itself.
     */
    PermissionListeners mPermissionListener;

    public interface PermissionListeners
    {
        void getPermissionStatus(String permission);
    }


    public Adapterphotosgrid(Context context, ArrayList<Photodetails> Array_photo, PermissionListeners mPermissionListener) {
        this.context = context;
        this.mArray_Photo = Array_photo;
        this.mInflater = LayoutInflater.from(context);

        imageLoader = new ImageLoader(this.context);

        this.mPermissionListener = mPermissionListener;
    }

    @Override
    public int getCount() {
        return mArray_Photo.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, and getItemId always 0, so callers read mArray_Photo directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call, and the recycled view argument is not reused.
        View root = mInflater.inflate(R.layout.adapterphotogrid, null);

        final ImageView mIvdwn = root.findViewById(R.id.xIvdwn);
        final ImageView mIvgrid = root.findViewById(R.id.xIvgrid);


        // The grid image carries the photo id and the download icon carries the full-size URL, so
        // both click handlers can rebuild the file name and source.
        mIvgrid.setTag(mArray_Photo.get(position).getPhotoid());

        mIvdwn.setTag(mArray_Photo.get(position).getPhotourl());

        imageLoader.DisplayImage(mArray_Photo.get(position).getPhotothumb_url(),mIvgrid);

        mIvgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Image",""+mIvgrid.getTag().toString());
                Log.d("img_url",""+mIvdwn.getTag().toString());


                // Passes the whole list and the position so the viewer can show the tapped photo;
                // getLargeImg does not use the URL argument.
                getLargeImg(mIvdwn.getTag().toString(),position);
            }
        });

        mIvdwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionListener.getPermissionStatus("PermissionCheck");
                // Only a granted permission moves status to "0" here; a denial leaves whatever
                // value it already held.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) status = "0";

                if(status!=null)
                {
                    if(status.equals("0"))
                    {
                        Log.d("download img",""+mIvgrid.getTag().toString());
                        Log.d("downld_img_url",""+mIvdwn.getTag().toString());
                        // The Downloads directory is created if missing, and free space is only
                        // logged. For id 42 and a URL ending in "p.png", the file is named "Img42"
                        // with extension "png".
                        String filedirectory = Environment.DIRECTORY_DOWNLOADS;
                        File downloadFolder = Environment.getExternalStoragePublicDirectory(filedirectory);
                        long freeSpace = downloadFolder.getFreeSpace();
                        Log.d("storage space",StaticUtils.readableFileSize(freeSpace));
                        File directory = new File(downloadFolder.getAbsolutePath());
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        PhotosActivity.mDownldPhotoFile(context, mIvdwn.getTag().toString(), directory, "Img" + mIvgrid.getTag().toString(), getFileExt(mIvdwn.getTag().toString()));

                    }
                    else if(status.equals("1"))
                    {
                    }

                }

            }
        });

        return root;
    }




    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        String tagName;

        public DownloadImageTask(ImageView bmImage, String tagName) {
            this.bmImage = bmImage;
            this.tagName = tagName;

        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                BitmapFactory.Options options=new BitmapFactory.Options();
                // A sample size of 4 decodes at a quarter of the width and height, one sixteenth
                // of the pixels. On any exception the result stays null, and onPostExecute then
                // sets a null bitmap, clearing the image.
                options.inSampleSize = 4;
                mIcon11 = BitmapFactory.decodeStream(in,null,options);
            } catch (Exception e) {
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);

        }
    }

    public static String getFileExt(String url) {
        // Takes everything after the last dot: "dir/photo.jpg" gives "jpg". With no dot,
        // lastIndexOf returns -1, so the substring starts at 0 and the whole URL is returned.
        int dot = url.lastIndexOf(".");
        return url.substring(dot + 1, url.length());
    }


    public void getLargeImg(String img_url, int position) {

        PhotosActivity.mFullScreenImgDialog(context, mArray_Photo, position);
    }

    public void setPermissionResult(String status)
    {
        // Lets the host pass in the permission outcome; "0" enables downloads from the next tap.
        this.status=status;

    }

    /**
     * Returns 0 when no request is made, either below M or when permission is already granted;
     * otherwise it asks and returns the storage request code. The context must be an Activity for
     * the cast, and the answer arrives in that Activity's onRequestPermissionsResult.
     */
    public int checkPermission() {
        int mValue=0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                mValue=PermissionManager.PERMISSION_STORAGE_REQUEST_CODE;

                ActivityCompat.requestPermissions((Activity) this.context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionManager.PERMISSION_STORAGE_REQUEST_CODE);

            }

        }
        return mValue;
    }


}
