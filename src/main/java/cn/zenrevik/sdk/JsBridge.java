/*
 * Calls JavaScript by method name with string or JSON data, and relays activity results.
 */
package cn.zenrevik.sdk;

import android.content.Intent;

import org.json.JSONObject;

public interface JsBridge {
    void callJs(String method, String params, int flag);

    void callJsWithJson(String method, JSONObject data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getUserInfoJson();
}
