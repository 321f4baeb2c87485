package cn.zenrevik.host;

/**
 * Stand-in for the host music app's player (see HostApp): told when a live room is entered and left, so that it
 * can pause and resume its own music.
 */
public interface HostPlayer {
    void onEnterLive();

    void onExitLive();
}
