package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.callback.AnchorCallback;

import java.util.ArrayList;

/**
 * This class implements AnchorCallback, and every method is a no-op for subclasses to override.
 */
public class MessageCallbackAdapter implements AnchorCallback {
    @Override
    public void onVideos(boolean status, String tips, ArrayList<ShortVideo> videos) {

    }

    @Override
    public void onMessageText(boolean status, String message, String tips) {

    }

    @Override
    public void onTriple(boolean status, String message, String tips, String result) {

    }

    @Override
    public void onVideoLoaded(boolean status, String message, ShortVideo result) {

    }

    /**
     * The index argument is ignored, so no range check happens here.
     */
    @Override
    public void onVideo(boolean status, ShortVideo result, int index) {

    }

    @Override
    public void onMessageRead(boolean status, String message, String tips) {

    }

    @Override
    public void onMessageDelete(boolean flag, String message, String reason) {

    }

    @Override
    public void onMessageSent(boolean flag, String message, String reason) {

    }
}
