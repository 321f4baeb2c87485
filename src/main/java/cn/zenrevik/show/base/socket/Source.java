/*
 * Lets a consumer register, replace or read back the DataCallback that receives incoming bytes.
 */
package cn.zenrevik.show.base.socket;

import cn.zenrevik.show.base.socket.callback.DataCallback;

/**
 * 数据来源：把收到的数据交给 DataCallback
 */
public interface Source {
    void setDataCallback(DataCallback callback);

    DataCallback getDataCallback();
}
