/*
 * Copies bundled assets into the app cache and registers recorded videos with the device media
 * store. saveVideoInAlbum picks a path by API level. On Android Q and later it hands the file to
 * SingleMediaScanner, which connects to the scanner service and disconnects once the scan
 * completes. Earlier versions insert a row built by getVideoContentValues and then fire three
 * separate scan requests. isVideoFile classifies a path by the MIME type that getMimeType derives
 * from its file name.
 */
package com.bratalin.moneybao.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class FileUtils {
    private static final String PREFIX_VIDEO = "video/";

    /**
     * Overwrites the cache copy on every call, reading 1 KB at a time. If the asset cannot be
     * opened or copied, the trace is printed and the cache path is returned anyway, so the caller
     * may get a path to a missing or partial file.
     */
    public static String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    private static String getMimeType(String url) {
        // The default file name map goes by the name's extension and yields null for extensions it
        // does not know.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(url);
    }

    /**
     * 将录制的视频保存到相册
     */
    public static void saveVideoInAlbum(final Context context, final File mVideoFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new SingleMediaScanner(context, mVideoFile);
            return;
        }
        // Any exception from the insert or the scans is swallowed, so the caller gets no signal of
        // failure.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            long currentTime = System.currentTimeMillis();
            ContentValues values = getVideoContentValues(context, mVideoFile, currentTime);
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            String[] paths = {mVideoFile.getAbsolutePath()};
            MediaScannerConnection.scanFile(context, paths, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mVideoFile)));
            com.belvaro.base_lib.util.FileUtils.broadCasFile(context, mVideoFile.getAbsolutePath());
        } catch (Exception e) {
        }
    }

    public static ContentValues getVideoContentValues(Context context, File paramFile, long paramLong) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // All three date columns get the same caller-supplied value; saveVideoInAlbum passes
        // System.currentTimeMillis().
        values.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong);
        values.put(MediaStore.Video.Media.DATE_ADDED, paramLong);
        values.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        // File.length() is 0 when the file does not exist, so the row is still built for a missing
        // file.
        values.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return values;
    }


    public static boolean isVideoFile(String url) {
        if (url == null) {
            return false;
        }
        String mimeType = getMimeType(url);
        // getContentTypeFor may return null, which TextUtils.isEmpty treats as empty, so unknown
        // extensions give false rather than an exception.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mimeType)
                && mimeType.contains(PREFIX_VIDEO)) {
            return true;
        }
        return false;
    }

    public static class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMs;
        private File mFile;
        private Context context;

        public SingleMediaScanner(Context context, File f) {
            this.context = context;
            this.mFile = f;
            // The connection uses the application context, and scanning starts only once
            // onMediaScannerConnected is called back.
            mMs = new MediaScannerConnection(context.getApplicationContext(), this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The MIME type is fixed to video/mp4 whatever the file's actual format.
            mMs.scanFile(mFile.getAbsolutePath(), "video/mp4");
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }
}
