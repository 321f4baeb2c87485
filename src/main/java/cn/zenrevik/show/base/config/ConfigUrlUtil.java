/*
 * Builds the server configuration request URL from device and app identity. The plain parameter
 * string is "deviceId;versionTag,apkName" with an optional ",type" suffix; it is encoded with
 * Base64Codec under ENCRYPT_KEY, and the URL carries the plain string's byte length as m= followed
 * by ';' and the encoded text.
 */
package cn.zenrevik.show.base.config;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

public class ConfigUrlUtil {

    public static String buildUpdateUrl() {
        return buildUrl("update");
    }

    public static String buildDefaultUrl() {
        return buildUrl(null);
    }

    private static String buildUrl(String type) {
        StringBuilder params = new StringBuilder(200);
        params.append(DeviceInfo.getDeviceId2());
        params.append(";");
        params.append(AppInfo.getVersionTag());
        params.append(",");
        params.append(AppInfo.getApkName());
        if (!TextUtils.isEmpty(type)) {
            params.append(",");
            params.append(type); // request type
        }
        
		LogMgr.d(LOG_TAG, String.format("params:%s", params));
		
        String strParam = Base64Codec.encode(params.toString(), "utf-8", ENCRYPT_KEY);
        
        byte[] buff = StringUtils.strToByte(params.toString());

        // The m value counts the unencoded bytes, not strParam; a 40-byte parameter string yields
        // "m=40;" before the encoded text.
        StringBuilder urlSb = new StringBuilder(params.length() + buff.length + 50);

        urlSb.append(CONFIG_URL_BASE);
        urlSb.append("m=");
        urlSb.append(buff.length);
        urlSb.append(';');
        urlSb.append(strParam);

        return urlSb.toString();
    }

    public final static String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

    private static final String LOG_TAG = "config-url-util";
    private static final String CONFIG_URL_BASE = "http://config.musicapp.example/ud/s?";

}
