package com.bratalin.moneybao.util.down;

import com.bratalin.moneybao.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：下载到 目录/文件名，回调在下载线程上
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String saveDir, final String fileName, final DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onFail("下载地址错误：" + url);
            return;
        }
        listener.onStart();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFail("下载失败：" + response.code());
                    response.close();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists() && !dir.mkdirs()) {
                    listener.onFail("无法创建目录：" + saveDir);
                    response.close();
                    return;
                }
                File file = new File(dir, fileName);
                long total = body.contentLength();
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onProgress((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    listener.onFinish(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onFail(e.getMessage());
                }
            }
        });
    }
}
