/*
 * Plain callback interface with no default methods, so implementers must handle all four events.
 */
package com.belvaro.base_lib.listener;

/**
 * 文件下载的进度回调：开始、进度（0-100）、完成（文件路径）、失败（原因）
 */
public interface DownloadApkListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onError(String msg);
}
