/*
 * Wraps one MediaPlayer and reports each state change to a listener, together with the current
 * playback position. Completion and error reports come from the player's own callbacks, while
 * pause, resume and release report after they act. Once released, the player is gone and later
 * calls do nothing.
 */
package com.dalraria.gamelibrary.common;

import android.media.MediaPlayer;

/**
 * 背景音乐播放，持有一个 MediaPlayer，并把播放状态回调给监听
 */
public class MediaHelper {

    public enum MediaStatus {
        start, pause, resume, playComplete, error, release
    }

    public interface OnStatusListener {
        void onStatus(MediaStatus mediaStatus, int absPosition, String curMedia);
    }

    private MediaPlayer mediaPlayer;
    private final OnStatusListener listener;

    public MediaHelper(OnStatusListener listener) {
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyStatus(MediaStatus.playComplete);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyStatus(MediaStatus.error);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void pause() {
        // Only a playing player is paused, so repeated calls report pause once.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyStatus(MediaStatus.pause);
        }
    }

    public void resume() {
        // start throws IllegalStateException in states where playback cannot begin, and that case
        // is reported as an error.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                notifyStatus(MediaStatus.resume);
            } catch (IllegalStateException e) {
                // 尚未准备好的播放器无法恢复
                notifyStatus(MediaStatus.error);
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // The field is nulled before notifying, so the release report carries position 0 and
            // later calls skip the player.
            mediaPlayer = null;
            notifyStatus(MediaStatus.release);
        }
    }

    private void notifyStatus(MediaStatus status) {
        if (listener != null) {
            int position = 0;
            // getCurrentPosition can throw when the player is in an invalid state, and the
            // position then stays 0.
            try {
                position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
            } catch (IllegalStateException ignored) {
            }
            // This class always passes null as the media name.
            listener.onStatus(status, position, null);
        }
    }
}
