package com.edu.dgdiary.Activities.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.edu.dgdiary.utils.StaticUtils;

import java.util.HashMap;
import java.util.Map;

/* Finds the file of a picture returned by the camera or the gallery; a camera thumbnail is saved first. */
public class GalleryHelperClass {

    public static Map<String, Object> GET_IMAGE_FILE_PATH(int requestCode, Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null) {
            uri = StaticUtils.getImageUri(context, (Bitmap) data.getExtras().get("data"));
        }
        Map<String, Object> values = new HashMap<>();
        values.put("keyImagePath", StaticUtils.getPath(uri, context));
        return values;
    }
}
