/*
 * Parses a reply whose "data" array holds URL-encoded strings, decodes each as UTF-8 and reports
 * the list through RoomNotifier.notifyDatingWordsLoaded. onResponse only converts the bytes and
 * hands them to parseList. parseList returns 0 on success and -1 after reporting FAILED with null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringListResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyDatingWordsLoaded(ResultCode.FAILED, null);
            return;
        }

        try {

            String json = new String(response.data, "UTF-8");

            parseList(json);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyDatingWordsLoaded(ResultCode.FAILED, null);
            return;
        }
    }

    public int parseList(String json) {
        JSONArray words_data;
        ArrayList<String> list_words;
        try {
            JSONObject jobj = new JSONObject(json);
            words_data = jobj.optJSONArray("data");
            String status = jobj.optString("status");
            // The status check comes before the emptiness check. A reply whose status is not "1"
            // fails even if data has entries, and a missing status ("") fails too.
            if (!"1".equals(status)) {
                RoomNotifier.notifyDatingWordsLoaded(ResultCode.FAILED, null);
                return -1;
            }
            if (words_data == null || words_data.length() <= 0) {
                RoomNotifier.notifyDatingWordsLoaded(ResultCode.FAILED, null);
                return -1;
            }
            list_words = new ArrayList<String>();
            for (int i = 0; i < words_data.length(); i++) {
                // Inserting at index i is the same as appending, because entries are added in
                // order. A malformed escape throws, and the whole list fails through the catch
                // below.
                list_words.add(i, URLDecoder.decode(words_data.optString(i), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyDatingWordsLoaded(ResultCode.FAILED, null);
            return -1;
        }

        RoomNotifier.notifyDatingWordsLoaded(ResultCode.SUCCESS, list_words);
        return 0;
    }

    @Override
    protected void reset() {
    }

}
