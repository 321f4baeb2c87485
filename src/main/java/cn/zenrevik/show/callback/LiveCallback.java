/*
 * Declares twenty-one void callbacks with int, String, boolean or JSONObject arguments and no
 * defaults, so each implementer must supply all of them.
 */
package cn.zenrevik.show.callback;

import org.json.JSONObject;

import cn.zenrevik.show.observer.Observer2;

public interface LiveCallback extends Observer2 {
    void onStart();

    void onStop();

    void onStateChanged(int flag);

    void onSizeChanged(int index, int checkid);

    void onRangeChanged(int musicId, int id, int flagId);

    void onLabelChanged(int index, String bitrate);

    void onLabelCount(int index, String bitrate, int flag);

    void onUrl(String path);

    /**
     * Two Strings and no boolean, so this is a different overload from the three-argument onPair
     * in AnchorCallback and others.
     */
    void onPair(String path, String authFlag);

    void onBounds(String path, String authFlag, int width, int height);

    void onTriple(String path, String authFlag, String flag);

    void onRecord(String path, boolean isFlag, String authFlag, int width);

    /**
     * Same onJson(JSONObject) signature as JsonCallback.
     */
    void onJson(JSONObject json);

    /**
     * onEnabled(boolean) also appears in MediaCallback, SeatCallback, ShareCallback and
     * VolumeCallback.
     */
    void onEnabled(boolean isFlag);

    void onIndexChanged(int index);

    void onRangeUpdated(int start, int end);

    void onReset();

    void onLoading();

    void onProgressChanged(int start);

    void onErrorCode(int errorCode);

    void onValueChanged(int value);
}
