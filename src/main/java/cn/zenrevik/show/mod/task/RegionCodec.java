/*
 * A static utility that percent-encodes a region name as UTF-8 for a request parameter; null stays
 * null, and if encoding throws, the name is returned unchanged.
 */
package cn.zenrevik.show.mod.task;

import java.net.URLEncoder;

/**
 * 地区名在请求参数里的编码（UTF-8 URL 编码）
 */
public final class RegionCodec {

    private RegionCodec() {
    }

    public static String encode(String region) {
        if (region == null) {
            return null;
        }
        try {
            return URLEncoder.encode(region, "utf-8");
        } catch (Exception e) {
            return region;
        }
    }
}
