/*
 * Decodes a UTF-8 JSON reply and reports one outcome per call through
 * UserInfoNotifier.notifyUserTriple, tagged with the kind given at construction. onResponse checks
 * the transport result, decodes the bytes and hands the text to parseResponse. parseResponse
 * requires a status of "200" and then extracts either the cnt field or a comma-joined data array,
 * depending on kind.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountListHandler extends ResponseCallback {
    public static final String CNT_KEY = "cnt";
    public static final String LIST_KEY = "list";
    /**
     * Compared case-insensitively with CNT_KEY and LIST_KEY. Any other value gets a success call
     * carrying an empty string.
     */
    private String kind;

    public CountListHandler(String kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyUserTriple(false, null, this.kind,null);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyUserTriple(false, null,this.kind, null);
            e.printStackTrace();
            return;
        }

        parseResponse(data);
    }

    public void parseResponse(String data) {
        try {
            JSONObject root = new JSONObject(data);

            String status = root.optString("status", "");
            // The status is read as a string, so a numeric 200 in the JSON also matches through
            // optString. Any other value, including a missing field, reports failure.
            if (!"200".equals(status)) {
                UserInfoNotifier.notifyUserTriple(false, null,this.kind, null);
                return;
            }
            String result = "";

            if (StringUtils.equalsIgnoreCase(kind, CNT_KEY)) {
                result = root.optString("cnt", "");
            } else if (StringUtils.equalsIgnoreCase(kind, LIST_KEY)) {
                // getJSONArray throws when data is absent or not an array, and the catch below
                // reports that as failure.
                JSONArray array = root.getJSONArray("data");
                if (array != null && array.length() > 0) {
                    // join the entries with commas
                    for (int i = 0; i < array.length(); i++) {
                        // For entries 5, 7 and 9 the loop builds "5,7,9", because every element
                        // except the last is followed by a comma.
                        if (i == array.length() - 1) {
                            result += array.get(i);
                        } else {
                            result += array.get(i) + ",";
                        }
                    }
                } else {
                    UserInfoNotifier.notifyUserTriple(false, null,this.kind, null);
                }

            }

            UserInfoNotifier.notifyUserTriple(true, result, this.kind,null);

        } catch (JSONException e) {
            UserInfoNotifier.notifyUserTriple(false, null,this.kind, null);
            e.printStackTrace();
            return;
        }
    }

    @Override
    protected void onFinish() {
        // Reports failure for this kind whenever the base class calls onFinish.
        UserInfoNotifier.notifyUserTriple(false, null,this.kind, null);
    }
}
