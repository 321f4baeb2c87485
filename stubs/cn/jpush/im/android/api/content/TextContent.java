// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): text content.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
        this.contentType = ContentType.text;
    }

    public String getText() {
        return text;
    }
}
