/*
 * Declares eight callbacks with int, float, String and boolean arguments; onEnabled and onReset
 * match same-signature methods in other callback interfaces.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface VolumeCallback extends Observer2 {
    void onShow();

    void onVolumeChanged(int volume);

    void onVolumeScaled(int OldVolume, float NewVolume);

    void onVolumeSet(int NewVolume, int BackVolume);

    void onVolumeLabel(int volFlag, String objectType);

    void onEnabled(boolean isFlag);

    void onReset();

    void onMuted(boolean isFlag);
}
