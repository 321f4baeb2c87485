/*
 * Gives AnchorCallback empty defaults. onVideos and onVideo carry ShortVideo data and are
 * overridden directly; the other six contract methods forward unchanged to onMessage hooks: onPair
 * to onMessageText, onVideoUpdated to onMessageRead, onVideoRemoved to onMessageDelete,
 * onVideoReset to onMessageSent, onTriple to onMessageFull and onVideoLoaded to onMessageDetail.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.callback.AnchorCallback;

import java.util.ArrayList;

public class MessageCallbackAdapter implements AnchorCallback {
    @Override
    public void onVideos(boolean status, String tips, ArrayList<ShortVideo> videos) {

    }

    public void onMessageText(boolean status, String message, String tips) {

    }

    /**
     * Reached from onTriple, with the fourth string arriving as result.
     */
    public void onMessageFull(boolean status, String message, String tips, String result) {

    }

    /**
     * Reached from onVideoLoaded with the ShortVideo passed through as result.
     */
    public void onMessageDetail(boolean status, String message, ShortVideo result) {

    }

    @Override
    public void onVideo(boolean status, ShortVideo result, int index) {

    }

    public void onMessageRead(boolean status, String message, String tips) {

    }

    public void onMessageDelete(boolean flag, String message, String reason) {

    }

    /**
     * Reached from onVideoReset; a subclass overriding onVideoReset without super never gets here.
     */
    public void onMessageSent(boolean flag, String message, String reason) {

    }

    // The contract's names (AnchorCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onPair(boolean status, String message, String tips) {
        onMessageText(status, message, tips);
    }

    @Override
    public void onVideoUpdated(boolean status, String message, String tips) {
        onMessageRead(status, message, tips);
    }

    @Override
    public void onVideoRemoved(boolean flag, String message, String reason) {
        onMessageDelete(flag, message, reason);
    }

    @Override
    public void onVideoReset(boolean flag, String message, String reason) {
        onMessageSent(flag, message, reason);
    }

    @Override
    public void onTriple(boolean status, String message, String tips, String result) {
        onMessageFull(status, message, tips, result);
    }

    @Override
    public void onVideoLoaded(boolean status, String message, ShortVideo result) {
        onMessageDetail(status, message, result);
    }
}
