/*
 * Holds one chat participant's identity, avatar URL, chat id and online status, built either from
 * explicit values or from a JSON object. Equality compares only userId, so two instances with
 * different nicknames or status still count as equal, and hashCode returns one constant for every
 * instance, which stays consistent with that equality. The text color is fixed at construction
 * from a resource looked up through the running MainActivity.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.text.TextUtils;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUser {

    private static final String KEY_ID = "id";
    private static final String KEY_CHAT_ID = "chatid";
    private static final String KEY_ONLINE_STATUS = "onlinestatus";

    private static final String KEY_UID = "uid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_PIC = "pic";
    private static final String KEY_SEX = "sex";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_CONSU_LEVEL = "consulevel";
    private static final String KEY_SCORE_COLOR = "scorecolor";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_ULOCATION = "ulocation";

    private String signature;
    private String userId;
    private String userName;
    private String nickname;
    private String picUrl;
    private int userLevel;
    /**
     * Evaluated for every new instance, so MainActivity.getInstance() must return a live activity
     * whenever a ChatUser is created.
     */
    private int textColor = MainActivity.getInstance().getResources().getColor(R.color.chat_msg_chat_private);

    public String chatId;

    public int onlineStatus = 1;

    public ChatUser(String id, String name, String nick, String signature, String pic, String chatId, int ol) {
        userId = id;
        userName = name;
        nickname = nick;
        this.signature = signature;
        picUrl = pic;
        this.chatId = chatId;
        onlineStatus = ol;
    }

    /**
     * Reads only id, nickname, pic, chatid and onlinestatus; username, signature and userLevel
     * keep their defaults of null, null and 0.
     */
    public ChatUser(JSONObject object) throws JSONException {
        userId = object.optString(KEY_ID);
        String nick = object.optString(KEY_NICKNAME);
        try {
            // URL-decodes the nickname, so "a%20b" or "a+b" becomes "a b"; if decoding throws, the
            // raw string is kept.
            nick = URLDecoder.decode(nick, "utf-8");
        } catch (Exception e) {
            nick = object.optString(KEY_NICKNAME);
            e.printStackTrace();
        }
        nickname = nick;
        picUrl = object.optString(KEY_PIC);
        chatId = object.optString(KEY_CHAT_ID);
        // optInt yields 0 when the key is missing, which replaces the field's default of 1.
        onlineStatus = object.optInt(KEY_ONLINE_STATUS);
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ChatUser))
            return false;
        ChatUser p = (ChatUser) obj;
        // The receiver's userId must not be null; the JSON constructor ensures this because
        // optString returns an empty string for a missing key.
        if (!userId.equals(p.userId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        assert false : "hashCode not designed";
        return 42; // any arbitrary constant will do
    }

}
