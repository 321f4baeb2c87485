/*
 * Runs on the main thread; the same ByteBufferList is passed on every call for one connection.
 */
package cn.zenrevik.show.base.socket.callback;

import cn.zenrevik.show.base.socket.ByteBufferList;
import cn.zenrevik.show.base.socket.Source;

/**
 * 收到数据：读完 data 里的字节（getAllBytes），未读的会随下一次一起交回
 */
public interface DataCallback {
    void onDataAvailable(Source emitter, ByteBufferList data);
}
