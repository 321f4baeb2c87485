/*
 * Holds a room's id, notice, cover, owner, seat limit, lock level and permission flags, next to
 * groups of int constants for access, on/off toggles, user roles and live status.
 */
package cn.zenrevik.show.base.roomdata;

public class RoomConfig {
    public interface Access {
        int PUBLIC = 0;
        int PRIVATE = 1;
    }

    public interface Toggle {
        int OFF = 0;
        int ON = 1;
    }

    public interface Role {
        int ROLE_NONE = 0;
        int ROLE_VIEWER = 1;
        int ROLE_SEAT = 2;
        int ROLE_HOST = 3;
    }

    public interface RoomStatus {
        int LIVE_ON = 1;
        int LIVE_PAUSED = 2;
        int LIVE_OFF = 3;
    }

    public String roomId;

    public String notice;

    public String cover;

    public String ownerId;

    public int maxSeats;

    public int lockLevel;

    /**
     * The permission flags are text, not ints: chat starts as "0", and gift and mic start as "1".
     */
    public String allowChat = "0";

    public String allowGift = "1";

    public String allowMic = "1";
}
