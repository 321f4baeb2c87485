/*
 * Plain summary record for a room; version starts as "1", and the nested constants give yes, no
 * and unknown as 1, 0 and -1.
 */
package cn.zenrevik.show.base.roomdata;

public class RoomSummary {
    public String title;

    public String subtitle;

    public String cover;

    public String owner;

    public int kind;

    public int count;

    public String version = "1";

    public int level;

    public String region;

    public String language;

    public interface Visibility {
        int YES = 1;
        int NO = 0;
        int UNKNOWN = -1;
    }
}
