package cn.zenrevik.host;

/**
 * Stand-in for the host music app that embeds the live module (app type 601). This app is its own host and has
 * no music player of its own to pause, so no player is registered and getPlayer() answers null.
 */
public class HostApp {
    private static final HostApp INSTANCE = new HostApp();
    private HostPlayer player;

    public static HostApp getInstance() {
        return INSTANCE;
    }

    public HostPlayer getPlayer() {
        return player;
    }
}
