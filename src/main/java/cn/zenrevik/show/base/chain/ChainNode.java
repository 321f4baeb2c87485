package cn.zenrevik.show.base.chain;

import cn.zenrevik.show.base.io.Source;

public interface ChainNode extends Source {
    Source openSource() ;
}
