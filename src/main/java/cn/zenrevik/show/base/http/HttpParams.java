/*
 * Builds form-style request bodies and posts them through HttpSession, trying up to three times. A
 * parameter map, such as the one from buildCommonParams, goes to requestJson or requestRaw.
 * requestJson encrypts the query string and URL-decodes the reply, while requestRaw sends and
 * returns the text unchanged. Both return null when the map yields no query or every try fails.
 */
package cn.zenrevik.show.base.http;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.crypto.Encryptor;
import cn.zenrevik.show.manager.Modules;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpParams {
    private static final String TAG = HttpParams.class.getName();


    /**
     * 请求公共参数列表
     *
     * @return
     */
    public static Map<String, String> buildCommonParams() {
        Map<String, String> head = new HashMap<String, String>();
        head.put("uid", Modules.getLiveModule().getCurrentUserId());
        head.put("", Modules.getLiveModule().getCurrentUserSid());
        head.put("dev", DeviceInfo.getDeviceId2());
        head.put("", AppInfo.getVersionName());
        head.put("src", AppInfo.getApkName());
        head.put("plat", "");
        return head;
    }

    /**
     * 构建查询字符串
     *
     * @param params
     */
    private static String buildQuery(Map<String, String> params) {

        // Joins entries as key=value pairs separated by &, URL-encoding each value as UTF-8, so
        // {a:"x y"} gives "a=x+y". An entry with an empty value is written as its key and "=".
        // Pairs appear in HashMap iteration order, and a null or empty map gives an empty string.
        StringBuilder buf = new StringBuilder();

        if (params != null && params.size() != 0) {
            try {
                Iterator li = params.entrySet().iterator();
                while (li.hasNext()) {
                    Map.Entry entry = (Map.Entry) li.next();
                    buf.append(entry.getKey());
                    buf.append("=");
                    buf.append(StringUtils.isNotEmpty((String) entry.getValue()) ?
                            URLEncoder.encode((String) entry.getValue(), "utf-8") : "");
                    buf.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Drops the trailing & left by the last entry; this runs only when the map has at
            // least one entry.
            buf.deleteCharAt(buf.length() - 1);
        }

        return buf.toString();
    }


    /**
     * 网络请求
     *
     * @param url 请求地址
     * @return
     */
    public static String requestJson(String url, Map<String, String> params) {
        String strParams = buildQuery(params);
        LogMgr.e(TAG, "url " + url + " strParams " + strParams);
        String jsonStr = null;
        // An empty query sends nothing and returns null.
        if (StringUtils.isNotEmpty(strParams)) {
            for (int i = 1; i <= 3; i++) {
                HttpSession session = new HttpSession();
                session.setTimeout(8000);
                // Each try uses a new session with an 8-second timeout and sends the encrypted
                // query bytes.
                HttpResponse response = session.post(url, StringUtils.strToByte(new Encryptor().encrypt(strParams)));
                if (response != null && response.isSuccess()) {
                    try {
                        jsonStr = URLDecoder.decode(response.getString(), "UTF-8");
                        // A successful reply ends the loop. If decoding throws, the loop also ends
                        // and null is returned, because jsonStr was reset after the previous try
                        // or never set.
                        break;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    logResponse(response);
                }
                // Reached only after a failed response, so three failures leave null.
                jsonStr = null;
            }
        }

        if (jsonStr != null) {
            LogMgr.e(TAG, "url " + url + "\n jsonStr " + jsonStr);
        }
        return jsonStr;
    }


    /**
     * 网络请求  不加密数据
     *
     * @param url 请求地址
     * @return
     */
    public static String requestRaw(String url, Map<String, String> params) {
        String strParams = buildQuery(params);
        LogMgr.e(TAG, "url " + url + " strParams " + strParams);
        String jsonStr = null;
        if (StringUtils.isNotEmpty(strParams)) {
            for (int i = 1; i <= 3; i++) {
                HttpSession session = new HttpSession();
                session.setTimeout(8000);
                HttpResponse response = session.post(url, StringUtils.strToByte(strParams));

                // There is no success check here, but getString already returns null unless the
                // response succeeded and has data, so only such a reply stops the retries.
                jsonStr = response != null ? response.getString() : null;
                if (jsonStr != null) {
                    break;
                }
            }
        }

        if (jsonStr != null) {
            LogMgr.e(TAG, "url " + url + "\n jsonStr " + jsonStr);
        }
        return jsonStr;
    }

    public static void logResponse(HttpResponse response) {

    }
}
