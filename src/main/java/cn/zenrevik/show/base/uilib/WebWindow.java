/*
 * Implementers must supply the four abstract methods. The default methods do nothing, so a window
 * that does not override them silently ignores those events.
 */
package cn.zenrevik.show.base.uilib;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 承载H5页面的窗口：KwJavaScriptInterface 通过它拿到页面所在的 Activity 和 WebView，并转达页面的请求。
 * 后四个是可选事件，窗口不关心时不必实现。
 */
public interface WebWindow {

    Activity getActivity_WebWindow();

    WebView getWebView_WebWindow();

    void setTitle_WebWindow(String title);

    /**
     * 页面要求回到前台时是否重新加载
     */
    void setResume_Reload(boolean reload);

    default void setUrl_WebWindow(String url) {
    }

    default void reload_WebWindow() {
    }

    default void onLoadError() {
    }

    default void onWebCommand(String command) {
    }
}
