/*
 * A lazily created singleton that forwards each call to the static LiveSdkManager.bridge field,
 * which LiveSdkManager.init sets. Every method reads the field at call time, so it always acts on
 * whatever bridge is current. While the field is null, the void methods do nothing and the boolean
 * queries return false.
 */
package cn.zenrevik.bridge;

public class LiveBridgeProxy {
    private static LiveBridgeProxy instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LiveBridgeProxy getInstance() {
        if (instance == null) {
            instance = new LiveBridgeProxy();
        }
        return instance;
    }

    public void stopLive() {
        if (LiveSdkManager.bridge != null) {
            LiveSdkManager.bridge.stop();
        }
    }

    public void send(Object msg) {
        if (LiveSdkManager.bridge != null) {
            LiveSdkManager.bridge.send(msg);
        }
    }

    public boolean isPlaying() {
        if (LiveSdkManager.bridge != null) {
            return LiveSdkManager.bridge.isPlaying();
        }
        return false;
    }

    public boolean isConnected() {
        if (LiveSdkManager.bridge != null) {
            return LiveSdkManager.bridge.isConnected();
        }
        return false;
    }

    public void setMute(boolean mute) {
        if (LiveSdkManager.bridge != null) {
            LiveSdkManager.bridge.setMute(mute);
        }
    }

    public void release() {
        if (LiveSdkManager.bridge != null) {
            LiveSdkManager.bridge.release();
        }
    }

    public boolean checkPermission(String permissionId) {
        if (LiveSdkManager.bridge != null) {
            return LiveSdkManager.bridge.checkPermission(permissionId);
        }
        return false;
    }

    public boolean isFeatureEnabled(String featureCode) {
        if (LiveSdkManager.bridge != null) {
            return LiveSdkManager.bridge.isFeatureEnabled(featureCode);
        }
        return false;
    }
}
