/*
 * Downloads one URL to a local file with OkHttp. The address is checked up front, and a bad scheme
 * is reported through onFail. The transfer runs asynchronously, writing the body in 8 KB chunks
 * and reporting percent progress when the size is known. Every outcome ends in exactly one
 * onFinish or onFail call.
 */
package com.bratalin.moneybao.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到指定路径；onStart 在调用线程上，其余回调在下载线程上
 */
public class DownloadUtil {

    /**
     * One static client serves every download, so connections and threads are reused between
     * calls.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * @throws MalformedURLException 地址不是 URL
     * @throws UnknownHostException  地址里没有主机
     */
    public static void download(String url, final String localPath, final DownloadListener listener)
            throws MalformedURLException, UnknownHostException {
        // new URL rejects malformed text and unknown protocols with MalformedURLException before
        // any listener call.
        URL address = new URL(url);
        if (address.getHost() == null || address.getHost().isEmpty()) {
            throw new UnknownHostException(url);
        }
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a non-web scheme such as ftp.
            request = new Request.Builder().url(address).build();
        } catch (IllegalArgumentException e) {
            // okhttp 只下载 http/https
            listener.onFail("下载地址错误：" + url);
            // In that case onFail runs on the calling thread and onStart never runs.
            return;
        }
        // onStart fires only once the request is known to be valid, and always before any other
        // callback from the download thread.
        listener.onStart();
        // enqueue returns at once, and the callbacks below run on OkHttp's dispatcher threads, not
        // on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // For example, a 404 reports "下载失败：404". Closing the response frees its connection
                // for reuse.
                if (!response.isSuccessful() || body == null) {
                    listener.onFail("下载失败：" + response.code());
                    response.close();
                    return;
                }
                File file = new File(localPath);
                File dir = file.getParentFile();
                // A missing parent folder is created; failing to create it ends the download
                // before any file is opened.
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    listener.onFail("无法创建目录：" + dir);
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                long total = body.contentLength();
                byte[] buf = new byte[8192];
                // Try-with-resources closes both streams on every exit, and closing the body
                // stream also releases the response.
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Long arithmetic avoids overflow on big files; for example, 4,096 of
                            // 16,384 bytes gives 25. Each chunk reports, so the same percent can
                            // repeat.
                            listener.onProgress((int) (sum * 100 / total));
                        }
                    }
                    os.flush();
                    // onFinish comes only after the whole body is written and flushed, and it
                    // carries the absolute path.
                    listener.onFinish(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onFail(e.getMessage());
                }
            }
        });
    }
}
