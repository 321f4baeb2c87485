// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): key/value content.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    private final Map<String, String> values = new HashMap<>();

    public CustomContent() {
        this.contentType = ContentType.custom;
    }

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> getAllStringValues() {
        return new HashMap<>(values);
    }
}
