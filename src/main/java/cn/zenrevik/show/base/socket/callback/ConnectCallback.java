/*
 * ChatConnectionManager.connect calls it once per attempt, on the main thread, and starts reading
 * only after it returns.
 */
package cn.zenrevik.show.base.socket.callback;

import cn.zenrevik.show.base.socket.ChatConnection;

/**
 * 连接结果：成功时 ex 为 null；失败时 connection 为 null
 */
public interface ConnectCallback {
    void onConnectCompleted(Exception ex, ChatConnection connection);
}
