// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): the app keys of each platform.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> sConfigs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        sConfigs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        sConfigs.put("qq", new String[]{appId, appKey});
    }

    public static String[] getConfig(String platform) {
        return sConfigs.get(platform);
    }
}
