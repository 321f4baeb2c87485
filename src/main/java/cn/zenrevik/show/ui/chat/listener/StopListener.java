/*
 * A single no-argument callback; the implementer decides what stopping does.
 */
package cn.zenrevik.show.ui.chat.listener;

/**
 * 头部视图请求停止（关闭）聊天面板时回调。
 */
public interface StopListener {
    void onStop();
}
