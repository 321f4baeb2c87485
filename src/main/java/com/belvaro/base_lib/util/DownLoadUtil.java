/*
 * Downloads a video file named by a VideoGson into the app's disk cache directory, shows a
 * progress dialog and reports start, progress, finish or error to a listener. downFile shows the
 * dialog and queues the request through the shared Retrofit service. On a successful response, a
 * FileDownloadRun on a new thread streams the body to disk through writeResponseBodyToDisk,
 * updating the listener and dialog as bytes arrive. The progress dialog and the current call are
 * instance fields, so the same instance that started a download is the one that can cancel it.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.listener.DownloadApkListener;
import com.belvaro.base_lib.weight.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownLoadUtil {
    private static final String TAG = "DownLoadUtil";

    /**
     * 根据url获取文件名
     */
    public static String getFileNameWithSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastSlash = url.lastIndexOf("/");
        if (lastSlash != -1) {
            return url.substring(lastSlash + 1);
        }
        return "";
    }

    /**
     * An inner class, not static, so it can reach the enclosing instance's progress dialog through
     * writeResponseBodyToDisk; it moves the blocking body read off the thread that runs Retrofit's
     * callback.
     */
    public class FileDownloadRun implements Runnable {
        DownloadApkListener mDownloadApkListener;
        Response<ResponseBody> mResponseBody;
        VideoGson videoGson;
        Context context;

        public FileDownloadRun(Context context, VideoGson videoGson, Response<ResponseBody> mResponseBody, DownloadApkListener mDownloadApkListener) {
            this.mResponseBody = mResponseBody;
            this.videoGson = videoGson;
            this.mDownloadApkListener = mDownloadApkListener;
            this.context = context;
        }

        @Override
        public void run() {
            writeResponseBodyToDisk(context, videoGson, mResponseBody, mDownloadApkListener);
        }
    }

    private ProgressDialog progressDialog;
    private Call<ResponseBody> responseBodyCall;

    /**
     * Cancels only the most recent call from downFile, since each download replaces the field;
     * Retrofit then reports the cancellation through onFailure.
     */
    public void cancelDownload() {
        if (responseBodyCall != null) {
            responseBodyCall.cancel();
        }
    }

    public void downFile(@NonNull Context context, @NonNull VideoGson videoGson, @NonNull DownloadApkListener downloadApkListener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        // Pressing cancel on the progress dialog both hides it and stops the network call.
        progressDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                cancelDownload();
            }
        });
        responseBodyCall = RetrofitUtils.getInstance().create().downloadFileUrl(videoGson.getVideo_download_url());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "onResponse: " + response.toString());
                // A non-2xx status still arrives in onResponse, so it is turned into an error here
                // instead of being written to disk.
                if (response.isSuccessful()) {
                    Log.d(TAG, "server contacted and has file");
                    // The body must be read on a worker thread; Retrofit on Android delivers this
                    // callback on the main thread.
                    new Thread(new FileDownloadRun(context, videoGson, response, downloadApkListener)).start();
                } else {
                    progressDialog.dismiss();
                    downloadApkListener.onError("服务器连接失败");
                    Log.d(TAG, "server contact failed///data/data/com.bratalin.moneybao/cache");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network failures and cancellations; the message of the throwable may be
                // null.
                downloadApkListener.onError(t.getMessage());
                progressDialog.dismiss();
                Log.e(TAG, "error");
            }
        });
    }

    /**
     * Formats the current device time as a zero-padded year, month and day joined by Chinese unit
     * characters, using the default locale and time zone.
     */
    public String getDateToString() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    private boolean writeResponseBodyToDisk(Context context, VideoGson videoGson, Response<ResponseBody> response,
                                            DownloadApkListener downloadApkListener) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // The listener is optional; every callback and most dialog dismissals below are guarded by
        // this same null check.
        if (downloadApkListener != null) {
            downloadApkListener.onStart();
        }

        try {
            try {
                // Ensures a dated folder under the removable storage app root exists before
                // writing.
                String parentPath = FileUtils.getAppRootOfSdCardRemovable(context) + "/哇咔搞笑/" + getDateToString();
                File parentFile = new File(parentPath);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // The target is the disk cache directory plus the file name taken from the
                // download url.
                File file = new File(String.format("%s/%s", FileUtils.getDiskCacheDir(context), getFileNameWithSuffix(videoGson.getVideo_download_url())));
                if (file.exists()) {
                    file.delete();
                }
                Log.i(TAG, "writeResponseBodyToDisk: " + file.getPath());
                // The body is copied in 4096-byte chunks until the stream returns -1.
                byte[] fileReader = new byte[4096];
                long fileSize = response.body().contentLength();
                long fileSizeDownloaded = 0;
                inputStream = response.body().byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    // End of stream: the listener receives the file path and the dialog is closed.
                    if (read == -1) {
                        if (downloadApkListener != null) {
                            downloadApkListener.onFinish(file.getPath());
                            progressDialog.dismiss();
                        }
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    if (downloadApkListener != null) {
                        // Multiplying the long count before dividing keeps precision; with
                        // 1,000,000 bytes total and 250,000 read, progress is 25.
                        int progress = (int) (fileSizeDownloaded * 100 / fileSize);
                        downloadApkListener.onProgress(progress);
                        progressDialog.setProgress(progress);
                    }
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                if (downloadApkListener != null) {
                    // Concatenating with an empty string turns a null exception message into the
                    // text "null".
                    downloadApkListener.onError("" + e.getMessage());
                    progressDialog.dismiss();
                }
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // closing the streams failed
            progressDialog.dismiss();
            return false;
        }
    }


}
