/*
 * A ChainNode that is also a ChatConnection; openStore returns another ChatConnection.
 */
package cn.zenrevik.show.base.chain;

import cn.zenrevik.show.base.socket.ChatConnection;

public interface ChainLink extends ChainNode, ChatConnection {
    ChatConnection openStore() ;
}
