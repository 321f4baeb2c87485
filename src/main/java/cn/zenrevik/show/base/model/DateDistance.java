/*
 * Holds a month, a day and a distance read from JSON by parse.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

/**
 * 相隔日期模型
 */
public class DateDistance {

    public int month;
    public int day;
    public int distance;

    /**
     * Returns null for null input; any absent key leaves its field 0.
     */
    public static DateDistance parse(JSONObject json) {
        DateDistance entity = null;
        if (null != json) {
            entity = new DateDistance();
            entity.month = json.optInt("month");
            entity.day = json.optInt("day");
            entity.distance = json.optInt("distance");
        }
        return entity;
    }

}
