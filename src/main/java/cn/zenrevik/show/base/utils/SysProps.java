/*
 * Each check reads a build property through get, where a missing key yields the empty default. A
 * ROM counts as matched when its marker property is non-empty or, for isFeatureC, when the display
 * id contains the word in any letter case.
 */
package cn.zenrevik.show.base.utils;

/**
 * System properties of the ROM, read through DeviceInfo.getSystemProperty, and the ROM features
 * DeviceInfo caches from them.
 */
public class SysProps {

    public static String get(String key) {
        return DeviceInfo.getSystemProperty(key, "");
    }

    private static boolean has(String key) {
        String value = get(key);
        return value != null && value.length() > 0;
    }

    // MIUI
    public static boolean isFeatureA() {
        return has("ro.miui.ui.version.name");
    }

    // EMUI
    public static boolean isFeatureB() {
        return has("ro.build.version.emui");
    }

    // Flyme
    public static boolean isFeatureC() {
        String display = get("ro.build.display.id");
        return display != null && display.toLowerCase().contains("flyme");
    }
}
