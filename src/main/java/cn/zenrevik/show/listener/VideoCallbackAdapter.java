/*
 * Gives VideoCallback empty defaults. onSpeed, attachSurface, onResponse and onStatus are
 * overridden directly. Sixteen contract methods forward unchanged to onVideo hooks, one each, with
 * pairings that follow this class's own scheme: for example onReady reaches onVideoStart, onResume
 * onVideoStop, onStop onVideoPause, onStart onVideoResume, onSeek onVideoReady and onComplete
 * onVideoRelease, so check the forwarding method before overriding a hook.
 */
package cn.zenrevik.show.listener;

import android.view.SurfaceView;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.VideoCallback;
import cn.zenrevik.show.mod.stream.StreamInfo;
import cn.zenrevik.show.mod.stream.StreamSource;

public class VideoCallbackAdapter implements VideoCallback {
    public void onVideoStart() {

    }

    @Override
    public void onSpeed(float ratio) {

    }

    /**
     * Receives the SurfaceView and id but keeps neither, so nothing is attached unless a subclass
     * does it.
     */
    @Override
    public void attachSurface(SurfaceView view, int id) {

    }

    @Override
    public void onResponse(Response2 result) {

    }

    public void onVideoConfig(StreamSource config) {

    }

    /**
     * Gets StreamInfo from onStreamChanged; onVideoFrameUpdate gets it from onStreamUpdated.
     */
    public void onVideoFrame(StreamInfo info) {

    }

    /**
     * Gets the string onUrl receives, while onVideoUrl gets the one from onPlayUrl.
     */
    public void onVideoMessage(String result) {

    }

    @Override
    public void onStatus(boolean success, int code) {

    }

    public void onVideoStop() {

    }

    public void onVideoFrameUpdate(StreamInfo info) {

    }

    public void onVideoUrl(String url) {

    }

    public void onVideoPause() {

    }

    public void onVideoTitle(String title) {

    }

    public void onVideoResume() {

    }

    public void onVideoEnd() {

    }

    /**
     * Reached from onBuffer; onVideoBuffer comes from onRetry and onVideoSeek from onRelease.
     */
    public void onVideoReset() {

    }

    public void onVideoReady() {

    }

    public void onVideoBuffer() {

    }

    public void onVideoSeek() {

    }

    public void onVideoRelease() {

    }

    // The contract's names (VideoCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onReady() {
        onVideoStart();
    }

    @Override
    public void onSourceChanged(StreamSource config) {
        onVideoConfig(config);
    }

    @Override
    public void onStreamChanged(StreamInfo info) {
        onVideoFrame(info);
    }

    @Override
    public void onUrl(String result) {
        onVideoMessage(result);
    }

    @Override
    public void onResume() {
        onVideoStop();
    }

    @Override
    public void onStreamUpdated(StreamInfo info) {
        onVideoFrameUpdate(info);
    }

    @Override
    public void onPlayUrl(String url) {
        onVideoUrl(url);
    }

    @Override
    public void onStop() {
        onVideoPause();
    }

    @Override
    public void onTitle(String title) {
        onVideoTitle(title);
    }

    @Override
    public void onStart() {
        onVideoResume();
    }

    @Override
    public void onEnd() {
        onVideoEnd();
    }

    @Override
    public void onBuffer() {
        onVideoReset();
    }

    @Override
    public void onSeek() {
        onVideoReady();
    }

    @Override
    public void onRetry() {
        onVideoBuffer();
    }

    @Override
    public void onRelease() {
        onVideoSeek();
    }

    @Override
    public void onComplete() {
        onVideoRelease();
    }
}
