/*
 * Tells uri kinds apart by scheme, ignoring case, and for content uris runs a one-column query
 * against the content resolver. The cursor is closed on every path out. Other schemes, such as
 * http, get null without any query.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's uri: a file uri's own path, or the media store's data
 * column of a content uri; null when neither gives one.
 */
public class PathUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Any RuntimeException from the query, including a SecurityException when the app
                // lacks read access, ends in null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing column gives index -1 and so null; the column's own value may
                    // still be null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
