/*
 * Builds the slash-separated request path from the app version, media code, call name and
 * double-URL-encoded parameters. When isNeedToken is set, it also adds a fixed "0" segment, the
 * app key, the time in seconds and a digest token. The token mixes the same encoded parameters
 * with the media code, a time value and the app secret, so the secret is used only inside the
 * hash.
 */
package com.mivoto.sdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

public class RequestSigner {

    /**
     * Builds the request path; with a token the key, timestamp and signature are appended.
     */
    public static String buildRequestUrl(Context context,Boolean isNeedToken, String sign, String postParams) {
        String appVersion = DeviceUtils.getVersionName(context);
        String pid = DeviceUtils.getMediaCode(context);
        String ak = DeviceUtils.getAppKey(context);
        String as = DeviceUtils.getAppSecret(context);

        Long t = System.currentTimeMillis() / 1000;
        // Empty or null params are replaced by the literal "blank" before encoding, so the path
        // segment is never empty.
        String postEncodedstr = urlEncode(TextUtils.isEmpty(postParams) ? "blank" : postParams);

        String urlApi = "";
        if (isNeedToken){
            String token = signRequest(pid, sign, postEncodedstr, appVersion, t, as);

            urlApi = appVersion + "/" + pid + "/" + sign + "/" + postEncodedstr + "/0/" + ak + "/" + t.toString() + "/" + token;

        }else {
            urlApi = appVersion + "/" + pid+ "/" + sign + "/" + postEncodedstr ;
        }


        return urlApi;
    }

    /**
     * URL-encodes the string twice.
     */
    private static String urlEncode(String encodestr) {
        String result = "";

        try {
            // The second pass escapes the '%' signs made by the first, so '/' ends up as "%252F"
            // and ' ' as "%2B".
            result = URLEncoder.encode(URLEncoder.encode(encodestr, "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String signRequest(String pid, String sign, String postEncodedstr, String appVersion, long t, String as) {
        String token = "";

        try {
            // The token is the hex digest of: media code + digest(pid + sign + encoded params +
            // version) + digest(time minus 2 seconds) + secret.
            String tokenStr = pid + DeviceUtils.digestHex(pid + sign + postEncodedstr + appVersion)
                    + DeviceUtils.digestHex(String.valueOf(t - 2)) + as;
            token = DeviceUtils.digestHex(tokenStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

}
