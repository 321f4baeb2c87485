/*
 * Holds one activity entry decoded from a JSON object. parse is the builder shown here: it copies
 * keys into the public fields, runs the text and picture values through StringUtils.decodeUrlTry,
 * and turns second timestamps into milliseconds.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class ActivityInfo {
    public interface ActivityKind {
        int KIND_0 = 0;
        int KIND_1 = 1;
        int KIND_2 = 2;
        int KIND_3 = 3;
    }

    public interface ActivityFlag {
        int FLAG_0 = 0;
        int FLAG_1 = 1;
    }

    /**
     * kind
     */
    public int type;
    public int ext2;
    public int ext1;
    public String ext3;
    public String id;
    public String picUrl;
    public String title;
    public String address;
    /**
     * 开始时间
     */
    public long beginTime;
    /**
     * 结束时间
     */
    public long endTime;

    /**
     * obj must be non-null. A missing number key reads as 0 and a missing text key reads as the
     * empty string, so parse never fails on absent data.
     */
    public static ActivityInfo parse(JSONObject obj) {
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.id = obj.optString("id");
        activityInfo.title = StringUtils.decodeUrlTry(obj.optString("title"));
        activityInfo.address = StringUtils.decodeUrlTry(obj.optString("address"));
        // The server sends seconds and the fields hold milliseconds. For example, beginTm 60
        // becomes 60000, and a missing beginTm stays 0.
        activityInfo.beginTime = obj.optLong("beginTm") * 1000L;
        activityInfo.endTime = obj.optLong("endTm") * 1000L;
        activityInfo.picUrl = StringUtils.decodeUrlTry(obj.optString("pic"));
        activityInfo.type = obj.optInt("type");
        activityInfo.ext2 = obj.optInt("ext2");
        activityInfo.ext3 = StringUtils.decodeUrlTry(obj.optString("ext3"));
        return activityInfo;
    }
}
