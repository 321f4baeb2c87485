/*
 * ChatConnectionManager posts every call to it onto the main thread.
 */
package cn.zenrevik.show.base.socket.callback;

/**
 * 结束回调：连接关闭、或一次写入完成；正常结束时 ex 为 null
 */
public interface CompletedCallback {
    void onCompleted(Exception ex);
}
