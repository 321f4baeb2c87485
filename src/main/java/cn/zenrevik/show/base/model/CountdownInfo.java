/*
 * Carries a countdown's type, count and end time, filled only by parse from a JSON object; the
 * getters and setters just hold the values.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class CountdownInfo {
    private String type;
    private int count;
    private long endTime;

    public String getType() {
        return type;
    }

    public void setType(String _type) {
        type = _type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int _count) {
        count = _count;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long _endTime) {
        endTime = _endTime;
    }

    /**
     * Returns null for a null object; absent keys fall back to an empty type and a zero count and
     * end time.
     */
    public static CountdownInfo parse(JSONObject json) {
        if (json != null) {
            CountdownInfo info = new CountdownInfo();
            info.setType(json.optString("type", ""));
            info.setCount(json.optInt("cnt", 0));
            info.setEndTime(json.optLong("endtm", 0));
            return info;
        } else {
            return null;
        }
    }
}
