/*
 * FloatView calls all four methods on the main thread, and calls clickImg only with a non-empty
 * address.
 */
package com.belvaro.base_lib.lib.bxklib.interfaces;

/**
 * 悬浮组件的回调
 */
public interface IFloatViewListener {
    void loadSuccess();

    void loadFail(String code, String msg);

    void clickImg(String url);

    void closeFloatView();
}
