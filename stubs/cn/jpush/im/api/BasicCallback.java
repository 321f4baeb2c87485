// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): the result of an IM call; code 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
