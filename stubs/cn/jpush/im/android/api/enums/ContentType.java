// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): kinds of message content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, eventNotification, custom, unknown, file, prompt
}
