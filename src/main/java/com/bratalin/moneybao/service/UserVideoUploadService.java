/*
 * Uploads a video file to OSS on a background thread and reports the public URL or an error
 * through a listener. The file path arrives as the "url" extra of the start intent. A client binds
 * to get the service instance and registers the listener. When started, the service checks the
 * path, builds a random object key, starts the upload and, once progress reaches 100, combines the
 * bucket URL with that key.
 */
package com.bratalin.moneybao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.util.ToastUtil;
import com.bratalin.moneybao.util.FileUtils;

import java.util.UUID;

public class UserVideoUploadService extends Service {

    private static final String TAG = "UserVideoUploadService";
    /**
     * Holds the path from the latest start command; the worker thread reads this field rather than
     * a local copy.
     */
    private String data;
    private UploadVideoListener mUploadVideoListener;
    private Thread videoThread;

    public interface UploadVideoListener {
        void onUpload(String url);
        void onError(String mess);
    }
    public void setUploadVideoListener(UploadVideoListener mUploadVideoListener) {
        this.mUploadVideoListener = mUploadVideoListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /**
     * Lets a bound client reach the running service instance, for example to call
     * setUploadVideoListener.
     */
    public class Binder extends android.os.Binder {
        public UserVideoUploadService getService() {
            return UserVideoUploadService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        data = intent != null ? intent.getStringExtra("url") : null;
        if (data != null) {
            videoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (data.isEmpty()) {
                        mUploadVideoListener.onError("文件不存在");
                        return;
                    }
                    if (FileUtils.isVideoFile(data)) {
                        OssService ossService = new OssService(UserVideoUploadService.this, "user-self-upload-video");
                        ossService.initOSSClient();
                        // The extension keeps its dot, so "/sdcard/a.mp4" gives ".mp4" and the key
                        // "video/<uuid>.mp4".
                        String extension = data.substring(data.lastIndexOf("."));
                        String objectKey = String.format("video/%s%s", UUID.randomUUID().toString(), extension);
                        ossService.beginUpload(UserVideoUploadService.this, objectKey, data);
                        ossService.setProgressCallback(new OssService.ProgressCallback() {
                            @Override
                            public void onProgressCallback(double progress) {
                                // Only an exact progress of 100 reports success; the URL is
                                // AppConfig.OSS_BUCKET_URL formatted with the bucket name, plus
                                // the object key.
                                if (progress == 100) {
                                    if (mUploadVideoListener != null) {
                                        mUploadVideoListener.onUpload(String.format(AppConfig.OSS_BUCKET_URL, "user-self-upload-video") + objectKey);
                                    }
                                }
                            }
                        });
                    } else {
                        mUploadVideoListener.onError("这个文件不是视频哦！");
                    }
                }
            });
            videoThread.start();
        } else {
            ToastUtil.showToast(this, "没有选择视频哦！");
        }

        // Returns the default restart behaviour from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoThread != null) {
            videoThread = null;
        }
    }

}
