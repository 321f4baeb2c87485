/*
 * Callbacks marking the start and end of clearing the screen and of restoring it.
 */
package com.brirovio.clearscreenhelper;

/**
 * 清屏过程回调：开始清屏、清屏完成、开始恢复、恢复完成
 */
public interface IClearEvent {
    void onClearStart();

    void onClearEnd();

    void onRecoveryStart();

    void onRecovery();
}
