/*
 * Gives LiveCallback empty defaults. Start, stop, JSON, URL, pair, triple, bounds, record,
 * enabled, label and range callbacks are overridden directly. Nine contract methods forward their
 * ints unchanged to onStream hooks: onStateChanged to onStreamState, onSizeChanged to
 * onStreamSize, onIndexChanged to onStreamPause, onRangeUpdated to onStreamResize, onReset to
 * onStreamEnd, onProgressChanged to onStreamRetry, onLoading to onStreamReady, onErrorCode to
 * onStreamBuffer and onValueChanged to onStreamClose.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.LiveCallback;

import org.json.JSONObject;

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
     * The x and y positions arrive as strings while width and height are ints; nothing is parsed
     * here.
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

    public void onStreamState(int state) {

    }

    @Override
    public void onLabelChanged(int from, String to) {

    }

    @Override
    public void onLabelCount(int type, String error, int code) {

    }

    public void onStreamSize(int width, int height) {

    }

    @Override
    public void onRangeChanged(int rate, int type, int duration) {

    }

    @Override
    public void onStop() {

    }

    /**
     * Gets the index from onIndexChanged.
     */
    public void onStreamPause(int index) {

    }

    public void onStreamResize(int width, int height) {

    }

    public void onStreamEnd() {

    }

    /**
     * Gets the count from onProgressChanged.
     */
    public void onStreamRetry(int count) {

    }

    public void onStreamReady() {

    }

    /**
     * Gets the index that onErrorCode receives.
     */
    public void onStreamBuffer(int index) {

    }

    public void onStreamClose(int code) {

    }

    // The contract's names (LiveCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onStateChanged(int state) {
        onStreamState(state);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        onStreamSize(width, height);
    }

    @Override
    public void onIndexChanged(int index) {
        // Overriding onIndexChanged without super keeps onStreamPause from being called.
        onStreamPause(index);
    }

    @Override
    public void onRangeUpdated(int width, int height) {
        onStreamResize(width, height);
    }

    @Override
    public void onReset() {
        onStreamEnd();
    }

    @Override
    public void onProgressChanged(int count) {
        onStreamRetry(count);
    }

    @Override
    public void onLoading() {
        onStreamReady();
    }

    @Override
    public void onErrorCode(int index) {
        onStreamBuffer(index);
    }

    @Override
    public void onValueChanged(int code) {
        onStreamClose(code);
    }
}
