// Stand-in for the Xiaomi push SDK (com.xiaomi, not served): the app's log sink.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
