/*
 * A thin guard around ChatConnection.write for callers that may hold a missing or closed
 * connection.
 */
package cn.zenrevik.show.base.net;

import cn.zenrevik.show.base.socket.ChatConnection;
import cn.zenrevik.show.base.socket.callback.CompletedCallback;

/**
 * 往聊天连接上发一帧
 */
public final class NetSender {
    private NetSender() {
    }

    /**
     * Queues data on con; false when there is no open connection (callback then is not called).
     */
    public static boolean send(ChatConnection con, byte[] data, CompletedCallback callback) {
        // A null frame also returns false; true means only that the frame was queued.
        if (con == null || !con.isOpen() || data == null) {
            return false;
        }
        con.write(data, callback);
        return true;
    }
}
