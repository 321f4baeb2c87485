/*
 * Uploads files to Aliyun OSS through one OSS client created by initUtil, which must be called
 * before any upload. Each object name is the folder, then a random UUID, then the source's
 * extension. The address reported back is the caller's urlPrefix followed by that name. Videos
 * upload asynchronously with progress from the SDK, while picture batches upload one at a time on
 * the calling thread.
 */
package com.bratalin.moneybao.util;

import com.belvaro.base_lib.config.AppConfig;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 阿里云 OSS 上传：视频单个上传，评论图片批量上传；对象名为 目录 + UUID + 原后缀，
 * 成功后回调对象的访问地址
 */
public class OssUtil {
    private static final String TAG = "OssUtil";

    public static class BucketName {
        public static final String VIDEOOSS = "vin-video-upload";
        /**
         * Built once, when the class loads, by formatting the bucket name into
         * AppConfig.OSS_BUCKET_URL.
         */
        public static final String VIN_VIDEO_URL = String.format(AppConfig.OSS_BUCKET_URL, VIDEOOSS);
    }

    public interface OnUploadCallBack {
        void uploadSuccess(String path);

        void uploadFailed(String error);

        void uploadProgress(int progress);
    }

    public interface OnMultiplyUploadCallBack {
        void uploadSuccess(List<String> urls);

        void uploadFailed(String error);

        void uploadProgress(int progress);
    }

    /**
     * Null until initUtil runs; each call to initUtil replaces the client.
     */
    private OSS oss;

    public OssUtil initUtil(Context context) {
        // 在移动端建议使用STS的方式初始化OSSClient
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, so both are 15 seconds.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(context.getApplicationContext(), AppConfig.OSS_ENDPOINT, credentialProvider, conf);
        return this;
    }

    /**
     * 文件名（或地址）的后缀，不带点；没有后缀时返回空串
     */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return "";
        }
        // Takes the text after the last '/', then cuts off any query. "a/b/c.mp4?x=1" gives
        // "c.mp4" and then "mp4"; "a/b/file" gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static String objectKey(String folder, String path) {
        String suffix = getFileNameWithSuffix(path);
        // The folder is used as given, so it must end with its own separator. With no extension,
        // the name is just the folder plus the UUID.
        return folder + UUID.randomUUID().toString() + (suffix.isEmpty() ? "" : "." + suffix);
    }

    public void uploadVideo(String bucketName, final String urlPrefix, String path, String folder, final OnUploadCallBack callBack) {
        final String key = objectKey(folder, path);
        PutObjectRequest put = new PutObjectRequest(bucketName, key, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (totalSize > 0) {
                    // Skips the report while the total size is unknown or 0, which also avoids
                    // dividing by zero. The multiplication is done in long.
                    callBack.uploadProgress((int) (currentSize * 100 / totalSize));
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The reported address is urlPrefix plus key, so urlPrefix must point at the same
                // bucket as bucketName.
                callBack.uploadSuccess(urlPrefix + key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                callBack.uploadFailed(errorOf(clientException, serviceException));
            }
        });
    }

    /**
     * 依次上传全部图片，全部成功后按原顺序回调地址；任何一张失败即回调失败
     */
    public void uploadMultiplyPicture(String bucketName, String urlPrefix, List<LocalMedia> medias, String folder, OnMultiplyUploadCallBack callBack) {
        // Blocks the calling thread: putObject is the synchronous call, so each image finishes
        // before the next one starts. An empty list reports success with an empty list straight
        // away.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            LocalMedia media = medias.get(i);
            // A compressed image uploads its compressed copy instead of the original.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            // 相册地址（content://）没有后缀，按文件名取后缀，按 Uri 上传
            boolean content = PictureMimeType.isContent(path);
            String key = objectKey(folder, content ? media.getFileName() : path);
            try {
                oss.putObject(content ? new PutObjectRequest(bucketName, key, Uri.parse(path)) : new PutObjectRequest(bucketName, key, path));
                urls.add(urlPrefix + key);
                // Progress counts finished images: with 3 images it reports 33, 66 and 100.
                callBack.uploadProgress((i + 1) * 100 / medias.size());
            } catch (ClientException | ServiceException e) {
                Log.e(TAG, "uploadMultiplyPicture: " + e);
                callBack.uploadFailed(e.getMessage());
                // Stops at the first failure. Images already uploaded stay in the bucket, and
                // their addresses are not reported.
                return;
            }
        }
        callBack.uploadSuccess(urls);
    }

    /**
     * ClientException covers local and network errors, and ServiceException a rejection by OSS.
     * The client message wins, then the service error code, and otherwise the result is an empty
     * string.
     */
    private static String errorOf(ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            return clientException.getMessage();
        }
        if (serviceException != null) {
            return serviceException.getErrorCode();
        }
        return "";
    }
}
