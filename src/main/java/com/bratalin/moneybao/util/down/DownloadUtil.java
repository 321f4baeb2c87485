/*
 * Forwards a download to the static helper in the download package, joining the directory and file
 * name into one target path; instances come from a lazily created singleton.
 */
package com.bratalin.moneybao.util.down;

import com.bratalin.moneybao.download.DownloadListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * 文件下载：下载到 目录/文件名（由 {@link com.bratalin.moneybao.download.DownloadUtil} 完成）
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    /**
     * synchronized so two threads calling get at the same moment cannot each create an instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String saveDir, String fileName, DownloadListener listener) {
        try {
            // Example: saveDir "dir" and fileName "v.mp4" give "dir/v.mp4" on Android. A malformed
            // or unresolvable address is reported through onFail instead of being thrown.
            com.bratalin.moneybao.download.DownloadUtil.download(url, saveDir + File.separator + fileName, listener);
        } catch (MalformedURLException | UnknownHostException e) {
            listener.onFail("下载地址错误：" + url);
        }
    }
}
