/*
 * Each call starts its own background thread that builds an OssUtil on the application instance
 * and uploads the file at path under the "video/" folder. The title is used only in the log lines,
 * and nothing is returned, so a caller cannot wait for the result, cancel the upload or see its
 * progress.
 */
package com.bratalin.moneybao.api;

import android.util.Log;

import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.OssUtil;

/**
 * 发布视频时把本地视频传到 OSS 的视频目录，结果只记日志
 */
public class OSSVideoUpload {
    private static final String TAG = "OSSVideoUpload";

    /**
     * Returns at once; the upload carries on even after the calling screen is gone.
     */
    public static void uploadVideoByPath(final String path, final String title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new OssUtil is created for every upload on the app instance, not on an
                // activity.
                new OssUtil().initUtil(MyApp.getInstance())
                        .uploadVideo(OssUtil.BucketName.VIDEOOSS, OssUtil.BucketName.VIN_VIDEO_URL, path, "video/", new OssUtil.OnUploadCallBack() {
                            @Override
                            public void uploadSuccess(String url) {
                                Log.i(TAG, "uploadSuccess: " + title + " " + url);
                            }

                            @Override
                            public void uploadFailed(String error) {
                                Log.e(TAG, "uploadFailed: " + title + " " + error);
                            }

                            // Progress is dropped.
                            @Override
                            public void uploadProgress(int progress) {
                            }
                        });
            }
        }).start();
    }
}
