/*
 * Gives MediaCallback empty defaults. onPick, onDuration, the three Uri callbacks, onPath and
 * onEnabled are overridden directly; onIndex, onWidth and onHeight forward their int to
 * onShareCode, onShareResult and onShareCancel in that order.
 */
package cn.zenrevik.show.listener;

import android.net.Uri;

import cn.zenrevik.show.callback.MediaCallback;

public class ShareCallbackAdapter implements MediaCallback {
    @Override
    public void onPick() {

    }

    /**
     * Reached from onIndex; onShareResult comes from onWidth and onShareCancel from onHeight.
     */
    public void onShareCode(int code) {

    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onUriSelected(Uri uri) {

    }

    @Override
    public void onUriNamed(Uri uri, String text) {

    }

    @Override
    public void onUriFlag(Uri uri, boolean flag) {

    }

    @Override
    public void onPath(String result) {

    }

    @Override
    public void onEnabled(boolean enabled) {

    }

    public void onShareResult(int code) {

    }

    public void onShareCancel(int code) {

    }

    // The contract's names (MediaCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onIndex(int code) {
        onShareCode(code);
    }

    @Override
    public void onWidth(int code) {
        onShareResult(code);
    }

    @Override
    public void onHeight(int code) {
        onShareCancel(code);
    }
}
