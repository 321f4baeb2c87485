/*
 * Fetches the app uid from a signed URL and persists it, limiting requests to one per day once a
 * valid uid exists. fetchUid first checks the last-fetch time in config and then starts an
 * asynchronous GET. The response handler stores the uid in config and in a uid.text file under the
 * settings directory.
 */
package cn.zenrevik.show.base.utils;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.http.RequestCallback;

import java.io.File;

/**
 * 获取appuid
 */
public class AppUidFetcher {

    private static final String TAG = "UidFetcher";

    /**
     * Holds the latest fetch result: null while a request is pending or when no URL was available,
     * empty after an unusable response, and otherwise the parsed uid.
     */
    private static String uid = "";

    /**
     * The one-day limit applies only to a uid that is non-empty and not 0. With the 86400000 ms
     * limit, a call one hour after the last fetch returns early, while an empty uid always
     * triggers a request.
     */
    public static void fetchUid(String appUid) {
        if (!TextUtils.isEmpty(appUid) && !appUid.equals("0")) {
            long lastGetTime = ConfigFacade.getLong("appconfig", "appuid_lastget", 0L);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastGetTime < 86400000) {
                LogMgr.d(TAG, "appUid last fetch less a day");
                return;
            }
        }
        uid = null;
        // A null URL ends the call with uid left null and no request made.
        String url = LiveUrls.getPicSignedUrl(appUid);

        if (url == null) {
            return;
        }
        new HttpSession().asyncGet(url, new RequestCallback() {
            @Override
            public void onStart(HttpSession httpSession, HttpResponse httpResponse) {
                // Any successful response with data records the fetch time, even when the text
                // lacks the ID= prefix, and this restarts the one-day wait.
                if (httpResponse.isSuccess() && httpResponse.data != null) {
                    // 返回"ID=123456"的文本，取出123456
                    ConfigFacade.setLong("appconfig", "appuid_lastget", System.currentTimeMillis(), false);
                    String responseText = httpResponse.getString();
                    if (responseText == null) {
                        uid = "";
                        return;
                    }
                    // The prefix check ignores case; replaceAll then removes every ID= in the
                    // text, so ID=123456 is stored as 123456.
                    if (responseText.toUpperCase().indexOf("ID=") == 0) {
                        uid = responseText.replaceAll("ID=", "");
                        LogMgr.d(TAG, "mUid=" + uid);
                        // 保存配置表中
                        ConfigFacade.setString("appconfig", "appuid", uid, false);
                        String path = KwDirs.getDir(KwDirs.SETTING);
                        if (path != null) {
                            KwFileUtils.fileWrite(path + File.separator + "uid.text", uid);
                        }
                    } else {
                        uid = "";
                        LogMgr.d(TAG, "result=" + responseText);
                    }
                }
            }

            // Only onStart handles the response; this callback and the remaining ones do nothing.
            @Override
            public void onFinish(HttpSession httpSession, HttpResponse httpResponse) {
            }

            @Override
            public void onProgress(HttpSession httpSession, int statusCode, int size, byte[] bytes, int len) {
            }

            @Override
            public void onResponse(HttpSession httpSession, int statusCode, HttpResponse httpResponse) {
            }
        });
    }
}
