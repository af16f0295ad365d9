/*
 * Pages through a list of photos in full screen, each page loading its image from the photo URL
 * with Picasso. On each page, a close button dismisses the dialog handed to the constructor. A
 * download button passes the URL, the public Downloads directory and a name built from the photo
 * id to PhotosActivity.mDownldPhotoFile. instantiateItem returns the inflated page root as the
 * page key and destroyItem removes it, so the layout root must be a RelativeLayout for the casts
 * in isViewFromObject and destroyItem.
 */
package com.edu.dgdiary.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edu.dgdiary.Activities.Photos.PhotosActivity;
import com.edu.dgdiary.R;
import com.edu.dgdiary.models.Photodetails;
import com.edu.dgdiary.utils.StaticUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

	private Context _activity;
	private ArrayList<Photodetails> _imagePaths;
	private LayoutInflater inflater;
	private Dialog photo_dialog;

	// constructor
	public FullScreenImageAdapter(Context activity,
								  ArrayList<Photodetails> imagePaths, Dialog dialog) {
		this._activity = activity;
		this._imagePaths = imagePaths;
		this.photo_dialog=dialog;
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated unattached so the page itself is returned as the key; it is added to the pager
		// explicitly just before returning.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		ImageView imgDisplay = (ImageView) viewLayout
				.findViewById(R.id.imgDisplay);
		final Button close_btn = (Button) viewLayout.findViewById(R.id.btnClose);
		Button downloadbtn =(Button) viewLayout.findViewById(R.id.btnDownload);

	
		Picasso.with(_activity).load(_imagePaths.get(position).getPhotourl()).into(imgDisplay);
		
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 photo_dialog.dismiss();			
			}
		});
		
		downloadbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.d("full img id ",""+_imagePaths.get(position).getPhotoid());
				Log.d("full_img_url",""+_imagePaths.get(position).getPhotourl());
				
				File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// get the free space in the storage
				String availableStorageSpace = StaticUtils.readableFileSize(filePath.getFreeSpace());
				Log.d("storage space", availableStorageSpace);

				// Creates the Downloads directory if it does not exist yet, before the download is
				// started.
				File pathforphotos = new File(filePath.getAbsolutePath());
				if (!pathforphotos.exists()) {
					pathforphotos.mkdirs(); // create folder
				}
				// The saved name is "Img" plus the photo id, with the extension taken from the
				// URL; photo 42 at photo.jpg becomes Img42 with extension jpg.
				PhotosActivity.mDownldPhotoFile(_activity,_imagePaths.get(position).getPhotourl(),
						pathforphotos, "Img" + _imagePaths.get(position).getPhotoid(), getFileExt(_imagePaths.get(position).getPhotourl()));

			
				}
		});

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

		
	}
	 /**
	  * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole string
	  * comes back, and any query after the extension stays attached.
	  */
	 public static String getFileExt(String fileName) {
	        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());
	    }
  
}
