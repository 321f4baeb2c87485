/*
 * Contract for a live-session backend that LiveSdkManager stores and LiveBridgeProxy forwards
 * calls to.
 */
package cn.zenrevik.bridge;

public interface LiveBridge {

    boolean isPlaying();

    boolean isConnected();

    void setMute(boolean mute);

    void send(Object message);

    void release();

    boolean checkPermission(String permissionId);

    boolean isFeatureEnabled(String featureCode);

    void stop();

}
