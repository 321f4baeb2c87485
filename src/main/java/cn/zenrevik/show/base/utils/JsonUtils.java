/*
 * Parses JSON text into a flat Map of string values or a List of strings with org.json. Null or
 * unparsable text returns an empty collection rather than throwing. Nested objects and arrays are
 * not expanded; they appear as their JSON text.
 */
package cn.zenrevik.show.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON 文本与 Map / List 互转
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * The top-level members of a JSON object, each value as its string form; empty for bad input.
     */
    public static Map<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text: for {"a":1,"b":{"c":2}} the map holds a as
                // 1 and b as {"c":2}.
                map.put(key, obj.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    /**
     * The items of a JSON array, each as its string form; empty for bad input.
     */
    public static ArrayList<String> toList(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                // Each item, whatever its JSON type, is stored as text; [1,"x",true] gives 1, x
                // and true.
                list.add(arr.optString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
