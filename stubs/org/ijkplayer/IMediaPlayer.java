// Stand-in for the ijkplayer fork's IMediaPlayer (native player not available here): the
// listener interfaces the live module's IjkPlayer registers, and the video size its
// size listener reads back from the player.
package org.ijkplayer;

import java.io.IOException;

/**
 * Only two getters here; ijkplayer's IMediaPlayer also declares playback calls such as start,
 * pause and seekTo.
 */
public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra) throws IOException;
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra) throws IOException;
    }

    interface OnRecordErrorListener {
        void onError(int what);
    }
}
