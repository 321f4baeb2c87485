/*
 * Callbacks reporting a download's start, progress, finish with a local path, or failure message.
 */
package com.bratalin.moneybao.download;

public interface DownloadListener {

    void onStart();

    void onProgress(int prgress);

    void onFinish(String localPath);

    void onFail(String message);
}
