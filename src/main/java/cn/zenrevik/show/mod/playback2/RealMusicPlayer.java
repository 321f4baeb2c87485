/*
 * Plays one music stream at a time and keeps the seat module's music-playing flag and the
 * follow-music observers in step with it. play stops any earlier stream, then sets a new source
 * and prepares it asynchronously. getPlayer creates the player lazily and stop throws it away, so
 * each play gets a fresh player. Player callbacks stop playback on completion or error and then
 * notify observers, and an attach event on OBSERVER_SHORTVIDEOPLAY pauses active music. start and
 * release add and remove that listener as part of the module lifecycle.
 */
package cn.zenrevik.show.mod.playback2;

import android.net.Uri;

import cn.zenrevik.sdk.LiveSdk;
import cn.zenrevik.sdk.ShowProvider;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.listener.LoginListenerAdapter;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.player.IjkPlayer;
import cn.zenrevik.show.player.PlayerApi;
import cn.zenrevik.show.player.PlayerListener;

import java.io.IOException;

public class RealMusicPlayer implements ModuleLifecycle {
    private static final String TAG = "PlayRealMusicImpl";

    /**
     * Created on demand by getPlayer and set back to null by stop; null means no stream is loaded.
     */
    private PlayerApi player = null;
    /**
     * True at construction and after stop, false after a successful play. isActive uses it to
     * count a stream that is still preparing as active.
     */
    private boolean stopped = true;
    /**
     * Only meaningful while active; isPaused reports false otherwise.
     */
    private boolean paused = false;

    /**
     * When short video playback attaches, active music is paused, not stopped, so resume can
     * continue it.
     */
    private AttachCallback listener = new LoginListenerAdapter() {
        @Override
        public void onAttach() {
            if (RealMusicPlayer.this.isActive())
                RealMusicPlayer.this.pause();
        }
    };

    @Override
    public void start() {
        ObserverManager.attach(ObserverType.OBSERVER_SHORTVIDEOPLAY, listener);
    }

    @Override
    public void release() {
        ObserverManager.detach(ObserverType.OBSERVER_SHORTVIDEOPLAY, listener);
    }

    /**
     * For app type 601 the player comes from the host ShowProvider. If that provider gives no
     * player, an IjkPlayer is used instead.
     */
    private synchronized PlayerApi getPlayer() {
        if (player == null) {
            // app type 601 takes its player from the host SDK
            if (601 == FeatureFlags.getAppType()) {
                ShowProvider showProvider = LiveSdk.getInstance().getShowProvider();
                if (showProvider != null) {
                    player = showProvider.getLiveService();
                }
            } else {
                player = new IjkPlayer();
            }
            if (player == null) {
                player = new IjkPlayer();
            }
            // Each new player gets its own listener, because a new player is built after every
            // stop.
            player.setListener(new PlayerEvents());
        }
        return player;
    }

    private class PlayerEvents implements PlayerListener {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onCompletion() {
            LogMgr.i(TAG, "onPlayerStopped");
            // Stopping first means isActive is already false when observers are notified.
            stop();
            FollowMusicNotifier.notifyMusicStopped();
        }

        @Override
        public void onVideoRenderingStart() {

        }

        @Override
        public void onAudioRenderingStart() {
            FollowMusicNotifier.notifyMusicStarted();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sar_num,
                                       int sar_den) {
        }

        @Override
        public void onBufferingUpdate(float mCachePercent) {
        }

        @Override
        public void onBufferingPercent(int percent) {
        }

        @Override
        public void onLiveEnd() {

        }

        @Override
        public void onError() {
            LogMgr.i(TAG, "onEncounteredError");
            stop();
            FollowMusicNotifier.notifyMusicError();
        }
    }

    public boolean play(String uri) {
        // Releases any earlier stream, so the source below goes to a newly built player.
        stop();
        Uri httpUri = Uri.parse(uri);
        try {
            getPlayer().setDataSource(httpUri);
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.report(false, e);
            // On a bad source the state stays as stop left it: stopped, not paused, and the music
            // flag false.
            return false;
        }
        getPlayer().prepareAsync(true);
        // Cleared before preparation finishes, so isActive reports true while the stream prepares.
        stopped = false;
        paused = false;
        Modules.getSeatModule().setMusicPlaying(true);
        return true;
    }

    public boolean isActive() {
        // A null player gives false without building one.
        if (player == null) {
            return false;
        }
        if (getPlayer().isPlaying()) {
            return true;
        }
        // Example: right after play and before preparation ends, isPlaying is false but stopped is
        // false, so the result is true.
        return !stopped;
    }

    public void stop() {
        // These calls go through getPlayer, so stop with nothing loaded builds a player and then
        // releases it.
        getPlayer().stop();
        getPlayer().release();
        player = null;

        stopped = true;
        paused = false;
        Modules.getSeatModule().setMusicPlaying(false);
    }

    public void pause() {
        // Unlike stop, this keeps the player and leaves stopped unchanged, so isActive stays true
        // and isPaused returns true.
        paused = true;
        getPlayer().pause();
        Modules.getSeatModule().setMusicPlaying(false);
        FollowMusicNotifier.notifyMusicPaused();

    }

    public void resume() {
        getPlayer().start();
        Modules.getSeatModule().setMusicPlaying(true);
        paused = false;
        FollowMusicNotifier.notifyMusicResumed();
    }

    public boolean isPaused() {
        // Example: after an error, stop has run and the player is null, so this returns false.
        if (isActive()) {
            return paused;
        } else {
            return false;
        }
    }

    public void seekTo(int pos) {
        getPlayer().seekTo(pos);
    }

    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    public long getDuration() {
        return getPlayer().getDuration();
    }

    /**
     * Asks the field first, so that asking does not create a player.
     */
    public boolean isPlaying() {
        return player != null && getPlayer().isPlaying();
    }

    // Other names the callers use for the same calls

    public boolean isShowing() {
        return isActive();
    }

    public void dismiss() {
        stop();
    }

    public void setVolume(float volume) {
        // Sets the same volume on the left and right channels.
        getPlayer().setVolume(volume, volume);
    }
}
