/*
 * Adds writing, closing and a close notification to Source; ChatConnectionManager supplies the
 * socket-backed implementation.
 */
package cn.zenrevik.show.base.socket;

import cn.zenrevik.show.base.socket.callback.CompletedCallback;

/**
 * 聊天服务器的一条 TCP 连接
 */
public interface ChatConnection extends Source {
    /**
     * Queues data for sending; callback (may be null) learns when it was written or failed.
     */
    void write(byte[] data, CompletedCallback callback);

    /**
     * Called once when the connection ends: ex is null after close(), the cause otherwise.
     */
    void setClosedCallback(CompletedCallback callback);

    CompletedCallback getClosedCallback();

    /**
     * False once close() has run or once the connection has ended on its own.
     */
    boolean isOpen();

    void close();
}
