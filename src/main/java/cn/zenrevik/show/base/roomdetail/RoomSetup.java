/*
 * Builds a room's setup from a JSON object: permission, background and type numbers, a URL-decoded
 * topic, rule and background URL, and a seat list. fromJson reads the flat fields first, then
 * walks userlist. It turns each entry into a SeatUser through SeatUser.fromJson and adds a mic bit
 * from seatstatus and a score from point. The trailing getters expose the same fields under other
 * names.
 */
package cn.zenrevik.show.base.roomdetail;

import java.net.URLDecoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomSetup {
    private int type;
    private String bgUrl;
    private int allow;

    private int bg;

    private String topic;

    private String rule;

    private LinkedList<SeatUser> seats;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getAllow() {
        return allow;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public LinkedList<SeatUser> getSeats() {
        return seats;
    }

    public void setSeats(LinkedList<SeatUser> seats) {
        this.seats = seats;
    }

    /**
     * True only when the key exists and is not JSON null, so an absent or null field leaves the
     * int at 0.
     */
    public static boolean hasValue(JSONObject jo, String name) {
        return jo.has(name) && !jo.isNull(name);
    }

    public static RoomSetup fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        RoomSetup out = new RoomSetup();

        if (hasValue(object, "allow")) {
            out.setAllow(object.optInt("allow", 0));
        }

        if (hasValue(object, "bg")) {
            out.setBg(object.optInt("bg", 0));
        }

        // URLDecoder.decode throws IllegalArgumentException on a malformed percent sequence, and
        // that exception escapes fromJson.
        out.setTopic(URLDecoder.decode(object.optString("topic")));
        out.setRule(URLDecoder.decode(object.optString("rule")));
        out.setBgUrl(URLDecoder.decode(object.optString("bgurl")));

        if (hasValue(object, "type")) {
            out.setType(object.optInt("type", 0));
        }

        JSONArray ja = object.optJSONArray("userlist");
        JSONArray points = object.optJSONArray("point");
        // With seatstatus 160, binary 10100000, seats 1 and 3 get micState 1 and seat 2 gets 0;
        // the shift assumes seats numbered 1 to 8.
        int seatStatus = object.optInt("seatstatus");

        // An empty or missing userlist leaves seats null, not an empty list.
        if (ja != null && ja.length() > 0) {
            LinkedList<SeatUser> seats = new LinkedList<SeatUser>();
            for (int i = 0; i < ja.length(); i++) {
                SeatUser seatUser = SeatUser.fromJson(ja.optJSONObject(i));
                // Entries that are not JSON objects give null and are skipped.
                if (seatUser == null) {
                    continue;
                }
                // Overwrites whatever role SeatUser.fromJson mapped from type, so every parsed
                // seat ends up as ROLE_ROBOT.
                seatUser.seatType = SeatUser.SeatRole.ROLE_ROBOT;
                // one bit of seatstatus per seat, seat 1 in bit 7
                seatUser.micState = ((seatStatus >> (8 - seatUser.seat)) & 1);
                if (points != null) {
                    // Scores are indexed from zero, so seat 3 reads point[2]; an array that is too
                    // short gives 0.
                    seatUser.score = points.optInt(seatUser.seat - 1);
                }
                seats.add(seatUser);
            }
            out.setSeats(seats);
        }
        return out;
    }

    // Names the audio room reads the setup under: bg 1 is the local "do not disturb" background,
    // otherwise bgurl is the skin; the topic is the room's title on its share card.
    public int getNoDisturb() {
        return bg;
    }

    public String getSkinBackground() {
        return bgUrl;
    }

    /**
     * Returns the same field as getSkinBackground.
     */
    public String getPic() {
        return bgUrl;
    }

    public String getTitle() {
        return topic;
    }
}
