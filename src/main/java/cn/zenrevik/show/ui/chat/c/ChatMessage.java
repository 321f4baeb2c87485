/*
 * Holds one chat line: its URL-decoded text and a sender built from the first element of the
 * "user" array.
 */
package cn.zenrevik.show.ui.chat.c;

import cn.zenrevik.show.ui.chat.gift.ChatUser;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessage {
    protected ChatUser user;
    private String word;

    public String getWord() {
        return word;
    }

    public ChatUser getUser() {
        return user;
    }

    /**
     * Returns false on any exception, such as a missing key or an empty user array. The word may
     * already be set when the user part fails.
     */
    public boolean parse(JSONObject jsonCmd) {
        try {
            word = URLDecoder.decode(jsonCmd.getString("word"),"utf-8");
            JSONArray userArr = jsonCmd.getJSONArray("user");
            JSONObject jsonUser = userArr.getJSONObject(0);
            this.user = new ChatUser(jsonUser);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
