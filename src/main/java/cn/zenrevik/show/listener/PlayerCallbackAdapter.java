/*
 * Gives VolumeCallback empty defaults. The four volume callbacks are overridden directly, while
 * onShow, onEnabled, onReset and onMuted forward to onPlayerStart, onPlayerMute, onPlayerStop and
 * onPlayerPause in that order, passing the boolean flag through where there is one.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.VolumeCallback;

public class PlayerCallbackAdapter implements VolumeCallback {
    public void onPlayerStart() {

    }

    /**
     * Gets the flag from onEnabled, not from onMuted.
     */
    public void onPlayerMute(boolean flag) {

    }

    @Override
    public void onVolumeChanged(int state) {

    }

    @Override
    public void onVolumeLabel(int code, String error) {

    }

    @Override
    public void onVolumeScaled(int type, float rate) {

    }

    @Override
    public void onVolumeSet(int current, int duration) {

    }

    public void onPlayerStop() {

    }

    public void onPlayerPause(boolean flag) {

    }

    // The contract's names (VolumeCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onShow() {
        onPlayerStart();
    }

    @Override
    public void onEnabled(boolean flag) {
        onPlayerMute(flag);
    }

    @Override
    public void onReset() {
        onPlayerStop();
    }

    @Override
    public void onMuted(boolean flag) {
        onPlayerPause(flag);
    }
}
