/*
 * Uploads local files to an OSS bucket through the Alibaba OSS SDK and reports the results through
 * two optional listeners. initOSSClient must run first, since it builds the client that both
 * upload methods use. beginUpload sends one file with a put request and turns byte counts into a
 * percentage for ProgressCallback. beginUploadMul starts one append request per path under a
 * random key and, once every file has succeeded, hands the collected public URLs to
 * PictureProgressCallback. The listeners are instance state read when SDK events arrive, so one
 * instance's listeners serve every upload started on it.
 */
package com.bratalin.moneybao.service;

import com.belvaro.base_lib.config.AppConfig;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belvaro.base_lib.util.ToastUtil;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OssService {
    private static final String TAG = "OssService";
    private OSS oss;
    private String bucketName;
    private Context context;
    private ProgressCallback progressCallback;
    private PictureProgressCallback mPictureProgressCallback;
    /**
     * Next append offset reported by the last successful append in beginUploadMul; each new object
     * itself is appended from position zero.
     */
    private long nextPosition = 0;

    /**
     * Receives the progress of beginUpload as a percentage from 0 to 100.
     */
    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }

    /**
     * onProgressCallback gets the URL list when every append of a beginUploadMul call has
     * succeeded; onUploadError does nothing unless overridden and runs once for each failed file,
     * so one batch can report several errors.
     */
    public interface PictureProgressCallback {
        void onProgressCallback(List<String> urls);
        default  void  onUploadError(String  msg){}
    }


    /**
     * Stores the bucket used for every object key and URL; no client exists until initOSSClient is
     * called.
     */
    public OssService(Context context, String bucketName) {
        this.context = context;
        this.bucketName = bucketName;
    }


    /**
     * Each call creates a new client and drops the previous one; both upload methods need it to
     * have run at least once.
     */
    public void initOSSClient() {
        // 在移动端建议使用STS的方式初始化OSSClient
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后重试次数
        // The endpoint and the returned URLs come from AppConfig (the accelerated host by
        // default).
        String endpoint = AppConfig.OSS_ENDPOINT;
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Starts every upload at once without waiting between them and returns right away, so results
     * come only through mPictureProgressCallback; an empty list only shows a toast.
     */
    public void beginUploadMul(Context context, String folder, final List<String> localMedia) {
        final List<String> urls = new ArrayList<>();
        if (localMedia.size() > 0) {
            for (int i = 0; i < localMedia.size(); i++) {
                String location = localMedia.get(i);
                // A null entry ends the loop: the files before it are already uploading, but the
                // URL count can no longer reach the list size, so the URL callback is not called.
                if (location == null) {
                    return;
                }
                Log.i(TAG, "beginUploadMul:==================== " + location);
                // The suffix keeps the dot, so "/sdcard/a.jpg" with folder "comment" gives ".jpg"
                // and a key like "comment/<uuid>.jpg"; a path with no dot makes substring(-1)
                // throw.
                String suffix = location.substring(location.lastIndexOf("."));
                final String objectKey = String.format("%s/%s%s", folder, UUID.randomUUID().toString(), suffix);
                // An append request on a new random key creates the object, and the metadata marks
                // its content as generic binary data.
                AppendObjectRequest appendObjectRequest = new AppendObjectRequest(bucketName,objectKey , location);

                ObjectMetadata meta = new ObjectMetadata();
                meta.setContentType("application/octet-stream");
                appendObjectRequest.setMetadata(meta);
                //设置文件的追加位置
                appendObjectRequest.setPosition(0);
                appendObjectRequest.setProgressCallback(new OSSProgressCallback<AppendObjectRequest>() {
                    @Override
                    public void onProgress(AppendObjectRequest request, long currentSize, long totalSize) {
                        Log.d("AppendObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                oss.asyncAppendObject(appendObjectRequest, new OSSCompletedCallback<AppendObjectRequest, AppendObjectResult>() {
                    @Override
                    public void onSuccess(AppendObjectRequest request, AppendObjectResult result) {
                        Log.d("AppendObject", "AppendSuccess");
                        nextPosition = result.getNextPosition();
                        Log.d("NextPosition", nextPosition + "");
                        // Completion is judged by count alone, so URLs arrive in completion order,
                        // not input order; the appends end on their own threads, so one at a time
                        // adds and counts (else both saw the full list and it was posted twice).
                        synchronized (urls) {
                            // The public URL is the bucket name formatted into
                            // AppConfig.OSS_BUCKET_URL, followed by the object key.
                            urls.add(String.format(AppConfig.OSS_BUCKET_URL, bucketName) + objectKey);
                            // Fires only on the success that brings the count up to the list size;
                            // if any file fails, the count stays short and only onUploadError is
                            // heard.
                            if (urls.size() == localMedia.size()) {
                                if (mPictureProgressCallback != null) {
                                    mPictureProgressCallback.onProgressCallback(urls);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(AppendObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 服务端错误时clientException为null
                        String message = clientException != null ? clientException.getMessage()
                                : serviceException != null ? serviceException.getRawMessage() : null;
                        Log.i(TAG, "onFailure:================ " + message);
                        // message stays null when neither exception is set, and the listener
                        // receives it as it is.
                        if (mPictureProgressCallback!=null){
                            mPictureProgressCallback.onUploadError(message);
                        }
                    }
                });
            }
        } else {
            ToastUtil.showToast(context, "图片数量为0");
        }
    }

    /**
     * Uploads one file under the key fileName, which must be non-null; an empty name shows a toast
     * and returns, and a null or empty filePath returns after only a log line. Success and failure
     * are reported by toasts, and progress goes to progressCallback, which is read at each
     * progress event.
     */
    public void beginUpload(Context context, String fileName, String filePath) {
        if (fileName.isEmpty()) {
            ToastUtils.s(context, "文件名为空！");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, fileName, filePath);
        if (filePath != null && !filePath.equals("")) {
            Log.d(TAG, "正在上传中....");
        } else {
            Log.d(TAG, "请选择图片....");
            return;
        }
        // 异步上传时设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Float division keeps the fraction: 512 of 2048 bytes gives 25.0 and equal sizes
                // give exactly 100.0, while a totalSize of 0 yields NaN or infinity instead of an
                // exception.
                double progress = currentSize * 1f / totalSize * 100f;
                Log.d(TAG, "onProgress: " + progress);
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(progress);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "UploadSuccess");
                ToastUtils.s(context, "上传成功");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // This toast always shows; a client exception adds a second toast and a stack
                // trace, and a service exception logs its code, request id, host id and raw
                // message.
                ToastUtil.showToast(context, "上传失败");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.e("UploadFailure", "：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                    ToastUtils.s(context, "上传失败");
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("UploadFailure", "：表示在OSS服务端发生错误");
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * Read at each progress event, so a replacement takes effect on an upload that is already
     * running.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Read when a batch completes or a file fails, not when beginUploadMul starts.
     */
    public void setPictureProgressCallback(PictureProgressCallback pictureProgressCallback) {
        mPictureProgressCallback = pictureProgressCallback;
    }

}
