/*
 * Checks that an emoji-list reply carries a non-empty "data" array. If it does, the whole JSON
 * text goes to RoomNotifier.notifyEmojiListLoaded and is cached under "show_all_emoji". Every
 * failure path reports ResultCode.FAILED with an empty string. onResponse only converts the bytes
 * and hands them to parseEmojiList.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiListResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyEmojiListLoaded(ResultCode.FAILED, "");
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyEmojiListLoaded(ResultCode.FAILED, "");
            return;
        }

        // The -1 or 1 result of parseEmojiList is ignored here, because each failure has already
        // been reported inside it.
        parseEmojiList(json);
    }

    public int parseEmojiList(String json) {
        JSONArray emoji_list_data;
        try {
            JSONObject jobj = new JSONObject(json);
            emoji_list_data = jobj.optJSONArray("data");
            if (emoji_list_data == null || emoji_list_data.length() <= 0) {
                RoomNotifier.notifyEmojiListLoaded(ResultCode.FAILED, "");
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyEmojiListLoaded(ResultCode.FAILED, "");
            return -1;
        }

        // Listeners receive the full reply text, not the extracted array, and the cache is written
        // only after the success notification.
        RoomNotifier.notifyEmojiListLoaded(ResultCode.SUCCESS, json);
        CacheUtil.putString("SHOW_CACHE", 86400, 1, "show_all_emoji", json);
        return 1;
    }

    @Override
    protected void reset() {
    }

}
