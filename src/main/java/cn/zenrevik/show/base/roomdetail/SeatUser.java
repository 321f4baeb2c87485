/*
 * Models one occupant of a numbered seat: identity, decoded nickname and picture, role, mic state,
 * score and flags. fromJson fills identity, seat and role from a JSON object and leaves the other
 * fields for callers to set. Equality and hashing use userId alone.
 */
package cn.zenrevik.show.base.roomdetail;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SeatUser {
	public static final int SEAT_OFFSET_GUEST = 20000;
	public static final int SEAT_OFFSET_ROBOT = 40000;

    public interface SeatRole {
        int ROLE_NONE = 0;
        int ROLE_OWNER = 1;
        int ROLE_ADMIN = 2;
        int ROLE_MEMBER = 3;
        int ROLE_GUEST = 4;
        int ROLE_ROBOT = 5;
        int ROLE_VIP = 6;
        int ROLE_SPECIAL = 7;
        int ROLE_BANNED = 8;
    }

    public interface Sex {
        int FEMALE = 0;
        int MALE = 1;
    }

    /**
     * Result codes: success is positive, and each failure is a distinct negative number.
     */
    public interface Code {
        int CODE_OK = 1;
        int CODE_SEAT_TAKEN = -1;
        int CODE_SEAT_LOCKED = -2;
        int CODE_NOT_IN_ROOM = -3;
        int CODE_NO_PERMISSION = -4;
        int CODE_KICKED = -5;
        int CODE_BANNED = -6;
        int CODE_FULL = -7;
        int CODE_TIMEOUT = -8;
        int CODE_INVALID = -9;
        int CODE_CLOSED = -10;
        int CODE_UNKNOWN = -11;
    }

    public String userId;

    public int seatType;

    public int rank;

    public String pic;

    public String nickname;

    public int userLevel;

    public int seat;

    public int micState;

    public boolean locked;

    public int score;

    public boolean online;

    public long joinTime;

    public static SeatUser fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        SeatUser out = new SeatUser();
        // Defaults to empty, so hashCode and equals never meet a null userId on objects built
        // here.
        out.userId = jo.optString("id", "");
        out.nickname = URLDecoder.decode(jo.optString("nickname", ""));
        out.pic = URLDecoder.decode(jo.optString("pic", ""));
        out.seat = jo.optInt("seat");

        // Maps types 1 to 4 onto roles, for example type 3 becomes ROLE_VIP; any other or missing
        // type leaves seatType at 0, ROLE_NONE.
        int type = jo.optInt("type");
        if (1 == type) {
            out.seatType = SeatRole.ROLE_ROBOT;
        } else if (2 == type) {
            out.seatType = SeatRole.ROLE_BANNED;
        } else if (3 == type) {
            out.seatType = SeatRole.ROLE_VIP;
        } else if (4 == type) {
            out.seatType = SeatRole.ROLE_SPECIAL;
        }
        return out;
    }

    @Override
    public int hashCode() {
        // Two seats holding the same userId hash and compare equal even when their seat numbers
        // differ.
        return userId.hashCode();
    }

    /**
     * A null or non-SeatUser argument gives false; a null userId throws, so keep both sides built
     * by fromJson.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SeatUser)) {
            return false;
        }
        SeatUser other = (SeatUser)o;
        return userId.equals(other.userId);
    }

    // Whether the seat's user is speaking now; set by the audio room from the volume reports.
    public boolean speaking;
}
