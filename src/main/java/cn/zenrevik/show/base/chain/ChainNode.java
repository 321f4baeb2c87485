/*
 * A Source whose openSource method returns another Source.
 */
package cn.zenrevik.show.base.chain;

import cn.zenrevik.show.base.socket.Source;

public interface ChainNode extends Source {
    Source openSource() ;
}
