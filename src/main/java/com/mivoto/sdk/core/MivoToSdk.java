/*
 * Entry point that host apps call into this reader. init checks that the app key, secret and media
 * code from DeviceUtils are present. It then fires two background GETs, an init report and an
 * ad-config fetch whose data is cached, and registers a receiver for chapter-progress broadcasts.
 * load sends a URL either to a web view or, when it matches the reader pattern, splits its book
 * path into book and chapter ids and opens the reader; read opens the reader directly. Both store
 * the caller's listener in a static field, which the receiver later notifies, so progress is
 * reported only after init has registered the receiver.
 */
package com.mivoto.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.sdk.core.activity.MivoToActivity;
import com.mivoto.sdk.core.activity.XsyWebViewActivity;
import com.mivoto.sdk.core.listener.XsyListener;
import com.mivoto.sdk.core.util.DeviceIdUtil;
import com.mivoto.sdk.core.util.DeviceUtils;
import com.mivoto.sdk.core.util.RequestSigner;
import com.mivoto.sdk.core.util.cache.AdConfigSource;

import org.json.JSONObject;

/**
 * SDK对外主类
 */
public class MivoToSdk {

    /**
     * 阅读器服务器地址（以 / 结尾），各请求地址以它开头
     */
    public static String BASE_URL = "";

    /**
     * Shared by load, read and the receiver; each load or read call replaces it, so only the most
     * recent caller is notified.
     */
    private static XsyListener listener = null;

    /**
     * Last ids taken from a chapter-progress broadcast, kept in static fields so they persist
     * between broadcasts.
     */
    private static String bookId, chapterId;

    /**
     * Static receiver that init registers for the same action string; on a match it records both
     * extras and forwards them to the current listener, doing nothing more when no listener is
     * set.
     */
    private static BroadcastReceiver chapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("android.intent.action.read.chapterschedule.received")) {

                bookId = intent.getStringExtra("bookid");
                chapterId = intent.getStringExtra("chapterid");

                if(listener != null) {
                    listener.OnSchedule(bookId, chapterId);
                }
            }
        }
    };

    /**
     * 获取广告配置信息
     */
    private static void loadAdInfo(final Context context) {

        // 拼请求地址
        String adinfoRequestUrl = BASE_URL;
        // The signed path from RequestSigner is appended to BASE_URL, so BASE_URL must end with a
        // slash and be set before init runs; with its default empty value the request gets only
        // the relative path.
        adinfoRequestUrl += RequestSigner.buildRequestUrl(context, true, "getadinfo", null);

        final String requestUrl = adinfoRequestUrl;
        // doInBackground runs the GET off the main thread, and onPostExecute runs back on the main
        // thread to parse and cache the reply.
        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if(result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only a reply whose code field is the string 0 and that has a data field
                        // is cached; the data string is stored as-is and parsed later by readers
                        // of getCachedAdInfo.
                        if(json.getString("code").equalsIgnoreCase("0") && json.has("data")) {
                            String data = json.getString("data");
                            AdConfigSource.getInstance(context).saveAdInfo(data);
                        }
                    }
                    catch(Exception e) {
                        // A malformed reply or a missing code field throws from JSONObject and is
                        // only logged, and saveAdInfo is not called, so any earlier cached config
                        // stays.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... object) {
                return DeviceUtils.httpGet(requestUrl);
            }
        };
        task.execute();
    }

    /**
     * 打开WEBVIEW
     */
    private static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, XsyWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 打开阅读器
     */
    private static void openReader(Context context, String bookID, String chapterID) {

        // Without a book id nothing opens; a missing chapter id falls back to 0, which is passed
        // on as the chapter extra.
        if (TextUtils.isEmpty(bookID)) {
            return;
        }
        if (TextUtils.isEmpty(chapterID)) {
            chapterID = "0";
        }
        Intent intent = new Intent(context, MivoToActivity.class);
        intent.putExtra("bookid", bookID);
        intent.putExtra("chapterid", chapterID);
        context.startActivity(intent);
    }

    /**
     * 上报初始化
     */
    private static void reportInit(Context context) {

        // 获取设备信息
        String deviceId = "";
        // Appending to an empty string turns a null id into the text null rather than passing null
        // to the signer.
        deviceId += DeviceIdUtil.getDeviceUniqueId(context);

        // 拼请求地址
        final String requestUrl = BASE_URL + RequestSigner.buildRequestUrl(context, true, "sdkinit", deviceId);
        // The reply is fetched, but onPostExecute only calls the superclass and does nothing with
        // it.
        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }

            @Override
            protected String doInBackground(Object... object) {
                return DeviceUtils.httpGet(requestUrl);
            }
        };
        task.execute();
    }

    /**
     * SDK初始化接口
     */
    public static void init(Context context) {

        // Each required setting is checked in turn, and the first missing one is logged and ends
        // init, so no report, ad fetch or receiver registration happens.
        if (context == null) {
            Log.e("MivoToSdk", "Context is null, please check.");
            return;
        }
        if (TextUtils.isEmpty(DeviceUtils.getAppKey(context))) {
            Log.e("MivoToSdk", "XSY_APPKEY is null, please check.");
            return;
        }
        if (TextUtils.isEmpty(DeviceUtils.getAppSecret(context))) {
            Log.e("MivoToSdk", "XSY_APPSECRET is null, please check.");
            return;
        }
        if (TextUtils.isEmpty(DeviceUtils.getMediaCode(context))) {
            Log.e("MivoToSdk", "XSY_MEDIACODE is null, please check.");
            return;
        }

        // 上报初始化
        reportInit(context);

        // 获取广告信息
        loadAdInfo(context);

        // 注册监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.read.chapterschedule.received");
        // The overload that takes a flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(chapterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(chapterReceiver, filter);
        }
    }

    /**
     * SDK入口接口
     */
    public static void load(Context context, String url, XsyListener l) {

        if (context == null) {
            Log.e("MivoToSdk", "Context is null, please check.");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.e("MivoToSdk", "Url is null, please check.");
            return;
        }

        // 赋值
        listener = l;

        // H5链接
        if(!DeviceUtils.matches(url)) {
            // URLs that DeviceUtils.matches rejects are treated as web pages and opened in the web
            // view activity.
            openWebView(context, url);
        }

        // 阅读器链接
        else {
            String bid = "", cid = "";
            String bookpath = "";
            bookpath = DeviceUtils.extractBookPath(url);

            // Example: a book path of 123/45 gives book id 123 and chapter id 45, and one segment
            // gives only a book id; three or more segments leave both empty, so openReader returns
            // without opening anything.
            String[] ids = bookpath.split("/");
            if (ids != null && ids.length > 0) {
                if (ids.length == 1) {
                    bid = ids[0];
                }
                if (ids.length == 2) {
                    bid = ids[0];
                    cid = ids[1];
                }
                openReader(context, bid, cid);
            }
        }
    }

    /**
     * 打开阅读器
     */
    public static void read(Context context, String bookid, String chapterid, XsyListener l) {

        if (context == null) {
            Log.e("MivoToSdk", "Context is null, please check.");
            return;
        }

        // 赋值
        listener = l;

        // Unlike load, read does not check the ids itself; openReader drops an empty book id and
        // turns an empty chapter id into 0.
        openReader(context, bookid, chapterid);
    }
}
