// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): a notification that was shown or opened.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
