package com.edu.dgdiary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.edu.dgdiary.R;
import com.squareup.picasso.Picasso;

/**
 * Loads an image from its url into an ImageView in the background, with the placeholder meanwhile.
 */
public class ImageLoader {

    private Context mContext;

    public ImageLoader(Context context) {
        mContext = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        Picasso.with(mContext).load(url).placeholder(R.drawable.img_dd_placeholder_image).into(imageView);
    }
}
