/*
 * Builds a stable 32-character hex id for the device. It joins ANDROID_ID with the build brand,
 * model, manufacturer, device and hardware, then hashes the result into a name-based UUID.
 */
package com.mivoto.sdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 与设备型号信息得出的 32 位十六进制串（同一设备不变）
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder();
        // A null ANDROID_ID is replaced by an empty string, so the text "null" is not appended and
        // the id then depends on the build fields alone.
        sb.append(androidId == null ? "" : androidId)
                .append(Build.BRAND)
                .append(Build.MODEL)
                .append(Build.MANUFACTURER)
                .append(Build.DEVICE)
                .append(Build.HARDWARE);
        // nameUUIDFromBytes yields an MD5-based UUID, so the same input always gives the same id;
        // removing the four hyphens leaves 32 hex digits.
        return UUID.nameUUIDFromBytes(sb.toString().getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
