package cn.zenrevik.show.base.chain;

import cn.zenrevik.show.base.io.ChatConnection;

public interface ChainLink extends ChainNode, ChatConnection {
    ChatConnection openStore() ;
}
