/*
 * Declares the video counterpart of AudioLiveController. Subclasses attach a SurfaceView to a room
 * and start live video or SquareBirthday playback into a ViewGroup with a cover View. They also
 * report playing and mute state.
 */
package cn.zenrevik.show.mod.liveplay;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.square.SquareBirthday;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.player.PlayerBase;

public abstract class VideoLiveController extends PlayerBase implements ModuleLifecycle {
    public abstract void setVideoSurface(LiveRoom room, SurfaceView view);

    public abstract void startVideoLive(LiveRoom room, String streamInfo, ViewGroup parent, View cover);

    public abstract void setVideoMute(boolean mute);

    /**
     * Playback takes the SquareBirthday plus the same stream info, container and cover arguments
     * as startVideoLive.
     */
    public abstract void startVideoPlayback(SquareBirthday birthday, String streamInfo, ViewGroup controller, View cover);

    public abstract boolean isPlaying();

    public abstract boolean isVideoMute();
}
