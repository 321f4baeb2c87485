package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.LiveCallback;

import org.json.JSONObject;

/**
 * This class implements LiveCallback, and every stream event, from onStart to onStop and
 * onStreamClose, is an empty default.
 */
public class StreamCallbackAdapter implements LiveCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onJson(JSONObject json) {

    }

    @Override
    public void onUrl(String url) {

    }

    @Override
    public void onPair(String key, String id) {

    }

    @Override
    public void onTriple(String url, String id, String result) {

    }

    /**
     * Here x and y arrive as strings while width and height are ints, and none of them is parsed
     * or checked.
     */
    @Override
    public void onBounds(String x, String y, int width, int height) {

    }

    @Override
    public void onRecord(String key, boolean enabled, String value, int type) {

    }

    @Override
    public void onEnabled(boolean value) {

    }

    @Override
    public void onStreamState(int state) {

    }

    @Override
    public void onLabelChanged(int from, String to) {

    }

    /**
     * Overriding onStreamError does not cover this three-argument variant, because it is a
     * separate method.
     */
    @Override
    public void onLabelCount(int type, String error, int code) {

    }

    @Override
    public void onStreamSize(int width, int height) {

    }

    @Override
    public void onRangeChanged(int rate, int type, int duration) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStreamPause(int index) {

    }

    @Override
    public void onStreamResize(int width, int height) {

    }

    @Override
    public void onStreamEnd() {

    }

    /**
     * The retry count is ignored, so no limit on retries is enforced here.
     */
    @Override
    public void onStreamRetry(int count) {

    }

    @Override
    public void onStreamReady() {

    }

    @Override
    public void onStreamBuffer(int index) {

    }

    @Override
    public void onStreamClose(int code) {

    }
}
