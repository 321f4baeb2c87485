/*
 * Uploads the file paths passed in the "url" string-list extra on a background thread and reports
 * the resulting public URLs to a listener. Clients bind to reach the instance through
 * Binder.getService, register an UploadVideoListener and then start the service with the paths.
 * The first path decides the mode. A video uploads alone through OssService.beginUpload and
 * reports flag 3; anything else uploads the whole list through beginUploadMul and reports flag 2;
 * an empty list reports flag 1 with no URLs.
 */
package com.bratalin.moneybao.service;

import com.belvaro.base_lib.config.AppConfig;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bratalin.moneybao.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadService extends Service {
    private static final String TAG = "UploadService";
    private Thread uploadThread;
    /**
     * Holds the list from the latest start command; the upload thread reads it when it runs.
     */
    private ArrayList<String> data;
    private UploadVideoListener mUploadVideoListener;
    /**
     * Returned from onBind so a bound client can reach this service instance directly.
     */
    public class Binder extends android.os.Binder{
        public  UploadService  getService(){
            return  UploadService.this;
        }
    }
    public  void  setUploadVideoListener(UploadVideoListener uploadVideoListener){
        mUploadVideoListener=uploadVideoListener;
    }
    /**
     * flag gives the outcome: 1 for an empty list, 2 for the non-video batch and 3 for a single
     * video.
     */
    public interface  UploadVideoListener{
         void   onUpload(List<String> url, int flag);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Binder, and every one of them points at the same service.
        return new UploadService.Binder();

    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: =========");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without the "url" extra uploads nothing.
        if (intent!=null && intent.getStringArrayListExtra("url")!=null){
            data = intent.getStringArrayListExtra("url");
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<String> videoUrlList = new ArrayList<>();
                    UploadService context=UploadService.this;
                    // Each start builds its own OssService and client, so its callbacks belong to
                    // this run only; images and videos both go to this bucket.
                    OssService oss = new OssService(context, "vin-video-upload");
                    oss.initOSSClient();
                    if (data.size()==0){
                        if (mUploadVideoListener!=null){
                            mUploadVideoListener.onUpload(videoUrlList,1);
                        }
                        return;
                    }
                    String localUrl = data.get(0);
                    // Only the first path is checked, and when it is a video the rest of the list
                    // is ignored.
                    if (FileUtils.isVideoFile(localUrl)){
                        String suffix = localUrl.substring(localUrl.lastIndexOf("."));
                        // For example, "/sdcard/v.mp4" becomes a key like "comment/<uuid>.mp4".
                        final  String objectKey =  String.format("comment/%s%s", UUID.randomUUID().toString(), suffix);
                        oss.beginUpload(context,objectKey, localUrl);
                        // The URL is reported from the progress callback once progress equals 100,
                        // which happens when currentSize equals totalSize, rather than from the
                        // upload's success callback.
                        oss.setProgressCallback(new OssService.ProgressCallback() {
                            @Override
                            public void onProgressCallback(double  progress) {
                                if (progress == 100) {
                                    if (mUploadVideoListener!=null) {
                                        videoUrlList.add(String.format(AppConfig.OSS_BUCKET_URL, "vin-video-upload") + objectKey);
                                        mUploadVideoListener.onUpload(videoUrlList,3);
                                    }
                                }
                                Log.i(TAG, "onProgressCallback: "+progress);
                            }
                        });
                    }else {
                        // The listener is set before beginUploadMul starts, so it is in place for
                        // every completion or failure the batch reports.
                        oss.setPictureProgressCallback(new OssService.PictureProgressCallback() {
                            @Override
                            public void onProgressCallback(List<String> urls) {
                                Log.i(TAG, "onProgressCallback: "+urls);
                                    if (mUploadVideoListener!=null){
                                        mUploadVideoListener.onUpload(urls,2);
                                    }
                            }
                        });
                        oss.beginUploadMul(UploadService.this,"comment",data);
                    }
                }
            });
            uploadThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference does not interrupt the thread, so uploads that have already
        // started keep running.
        if (uploadThread!=null)
            uploadThread = null;
    }
}
