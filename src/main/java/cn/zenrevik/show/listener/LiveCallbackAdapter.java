/*
 * Gives PlayerCallback2 empty defaults so a player listener overrides only what it needs.
 * Progress, seek, bounds, response, live-play, status and play-result callbacks are empty and
 * overridden under their contract names. The eight lifecycle events are forwarded unchanged to
 * onLive hooks, pairing by this class's own scheme: onPrepared reaches onLiveStart, onBuffering
 * onLiveStop, onError onLiveMessage, onStarted onLiveResume, onUrl onLiveUrl, onPaused
 * onLivePause, onCompleted onLiveEnd and onReleased onLiveReset.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.PlayerCallback2;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;

public class LiveCallbackAdapter implements PlayerCallback2 {
    public void onLiveStart() {

    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onSeek(int state) {

    }

    @Override
    public void onBounds(int top, int left, int width, int height) {

    }

    @Override
    public void onResponse(Response2 resp) {

    }

    @Override
    public void onLivePlay(LivePlayResult live) {

    }

    /**
     * Receives the error text from onError.
     */
    public void onLiveMessage(String result) {

    }

    @Override
    public void onStatus(boolean flag, String reason) {

    }

    @Override
    public void onPlayResult(boolean flag, String reason, String type, LivePlayResult result) {

    }

    public void onLiveStop() {

    }

    public void onLiveUrl(String url) {

    }

    public void onLivePause() {

    }

    public void onLiveResume() {

    }

    public void onLiveEnd() {

    }

    public void onLiveReset() {

    }

    // The contract's names (PlayerCallback2), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onPrepared() {
        onLiveStart();
    }

    @Override
    public void onUrl(String url) {
        onLiveUrl(url);
    }

    @Override
    public void onBuffering() {
        onLiveStop();
    }

    @Override
    public void onError(String result) {
        onLiveMessage(result);
    }

    @Override
    public void onStarted() {
        onLiveResume();
    }

    @Override
    public void onPaused() {
        onLivePause();
    }

    @Override
    public void onCompleted() {
        onLiveEnd();
    }

    @Override
    public void onReleased() {
        onLiveReset();
    }
}
