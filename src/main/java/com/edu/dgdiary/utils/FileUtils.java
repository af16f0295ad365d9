/*
 * Turns a content, document or file Uri into a filesystem path, or null when it cannot. Document
 * Uris are handled by their authority: external storage ids become a path under the external
 * storage directory, and Downloads and media ids become rows to look up. Plain content Uris are
 * looked up directly and file Uris give their own path. Every lookup goes through getDataColumn,
 * which returns null when the query throws, yields no cursor, has no row or lacks the _data
 * column, so callers only need a null check.
 */
package com.edu.dgdiary.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file path (after aFileChooser's FileUtils.getPath); null when it cannot.
 * A Downloads document kept by its raw path comes back as "raw:/path".
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id has the form "type:rest". For example, "primary:DCIM/a.jpg" splits
            // into ["primary", "DCIM/a.jpg"].
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is resolved. With the id above the result is the
                    // external storage directory followed by "/DCIM/a.jpg", and any other volume
                    // gives null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    if (docId.startsWith("raw:")) {
                        return docId;
                    }
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // The type prefix picks the MediaStore table, and split[1] fills the "_id=?"
                    // argument, so "image:17" queries row 17 of the external images table. Any
                    // other prefix returns null.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document is queried as it stands, with no selection.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor;
        try {
            // Only the _data column is requested, and the catch covers providers that throw when
            // asked for it.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        } catch (RuntimeException e) {
            return null; // a provider without a _data column
        }
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result makes moveToFirst false and returns null. A cursor without _data
            // makes getColumnIndexOrThrow throw IllegalArgumentException, which also returns null.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Once a cursor exists it is closed on every path, whether a value is returned or an
            // exception is caught.
            cursor.close();
        }
    }
}
