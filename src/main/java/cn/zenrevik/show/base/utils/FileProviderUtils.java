/*
 * Builds a uri another app can open for a local file. From Android 7 it is a content uri from the
 * FileProvider whose authority is the package name plus AUTHORITY_SUFFIX; earlier versions get a
 * plain file uri. getUri only forwards to getUriForFile.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件分享地址：Android 7 起经由 KwjxFileProvider 给出 content:// 地址，之前直接用 file:// 地址
 */
public final class FileProviderUtils {
    /**
     * Suffix of the provider authority after the package name (see the manifest).
     */
    public static final String AUTHORITY_SUFFIX = ".kwjxfileprovider";

    private FileProviderUtils() {
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared in the manifest; for package
            // com.example.app it is com.example.app.kwjxfileprovider. FileProvider throws
            // IllegalArgumentException for a file outside its configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
