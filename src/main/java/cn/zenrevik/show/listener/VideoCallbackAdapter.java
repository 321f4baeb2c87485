package cn.zenrevik.show.listener;

import android.view.SurfaceView;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.VideoCallback;
import cn.zenrevik.show.mod.stream.StreamInfo;
import cn.zenrevik.show.mod.stream.VideoConfig;

/**
 * Every VideoCallback event is an empty default, including attachSurface.
 */
public class VideoCallbackAdapter implements VideoCallback {
    @Override
    public void onVideoStart() {

    }

    @Override
    public void onSpeed(float ratio) {

    }

    /**
     * No surface is attached here, so a subclass that needs rendering must override this method.
     */
    @Override
    public void attachSurface(SurfaceView view, int id) {

    }

    /**
     * This uses the raw Response2 type, so the type of the payload is not checked.
     */
    @Override
    public void onResponse(Response2 result) {

    }

    @Override
    public void onVideoConfig(VideoConfig config) {

    }

    /**
     * onVideoFrame and onVideoFrameUpdate are separate methods, so overriding one does not cover
     * the other.
     */
    @Override
    public void onVideoFrame(StreamInfo info) {

    }

    @Override
    public void onVideoMessage(String result) {

    }

    @Override
    public void onStatus(boolean success, int code) {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoFrameUpdate(StreamInfo info) {

    }

    @Override
    public void onVideoUrl(String url) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoTitle(String title) {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onVideoReset() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoBuffer() {

    }

    @Override
    public void onVideoSeek() {

    }

    @Override
    public void onVideoRelease() {

    }
}
