/*
 * Turns one headline gift message object into a plain holder of fields. Every field falls back to
 * a default when its key is absent, so a partial message still produces an object.
 */
package cn.zenrevik.show.ui.theheadlines;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 头条礼物消息解析出的字段（送礼人、收礼人、礼物、数量、房间等）。
 */
public class HeadlineInfo {
    public String notify;
    public int giftId;
    public String extName;
    public long fromId;
    public String fromName;
    public String fromPic;
    public int fromOnlineStatus;
    public long toId;
    public String toName;
    public int toOnlineStatus;
    public long count;
    public long roomId;
    public String notifyCoin;
    /** 服务器时间（秒） */
    public long time;

    public static HeadlineInfo fromJson(JSONObject json) {
        HeadlineInfo info = new HeadlineInfo();
        // Missing numbers read as 0 and missing strings as empty, except the two online statuses,
        // which default to 1.
        info.notify = json.optString("notify", "");
        info.giftId = json.optInt("gid", 0);
        info.extName = json.optString("extname", "");
        info.fromId = json.optLong("fid", 0);
        // Only the two names are URL-decoded; the other strings keep their raw form.
        info.fromName = decode(json.optString("fn", ""));
        info.fromPic = json.optString("fpic", "");
        info.fromOnlineStatus = json.optInt("fonlinestatus", 1);
        info.toId = json.optLong("tid", 0);
        info.toName = decode(json.optString("tn", ""));
        info.toOnlineStatus = json.optInt("tonlinestatus", 1);
        info.count = json.optLong("cnt", 0);
        info.roomId = json.optLong("rid", 0);
        info.notifyCoin = json.optString("coin", "");
        info.time = json.optLong("tm", 0);
        return info;
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns + into a space, so "a+b" becomes "a b". A malformed percent
            // sequence throws IllegalArgumentException, and the text is then returned as received.
            return URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
