package cn.welmetix.hdvg.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a picked image's Uri.
 */
public class UriUtils {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * A file Uri gives its path. A content Uri gives the file path the provider records for it;
     * an image picked through the system document picker is looked up in the media store. Null
     * when no path can be found.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)
                && MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            // The document id is "type:id", for example "image:42".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if (parts.length == 2) {
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Long.parseLong(parts[1]));
                return queryDataColumn(context, imageUri);
            }
            return null;
        }
        return queryDataColumn(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
