// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): the content of a message.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    protected ContentType contentType;

    public ContentType getContentType() {
        return contentType;
    }
}
