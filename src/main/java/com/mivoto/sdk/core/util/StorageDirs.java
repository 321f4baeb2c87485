package com.mivoto.sdk.core.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Resolves the storage directory of the app.
 */

public class StorageDirs {

    /**
     * Returns the app's external files dir, a package-named dir on external storage,
     * or the root directory when external storage is not mounted.
     */
    public static String getStorageDir(Context context) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                dir = context.getExternalFilesDir(null);
            } else {

                String baseTemp = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/";
                dir = new File(baseTemp);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } else {
            dir = Environment.getRootDirectory();
        }
        return dir.toString();
    }

}
