/*
 * Gives LevelCallback empty bodies so a listener class can extend it and override only the events
 * it cares about; any callback left alone does nothing. The three record events of the contract
 * are not handled here but handed on: onRecords calls onAnchorFollowed, onRecordsUpdated calls
 * onAnchorUnfollowed and onRecordsRemoved calls onAnchorRecommended, passing state and the list
 * through unchanged.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.media.model.CommentItem;
import cn.zenrevik.show.base.media.model.MvDetail;
import cn.zenrevik.show.base.media.model.SingerInfo;
import cn.zenrevik.show.base.media.model.VideoDetail;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.callback.LevelCallback;

import java.util.ArrayList;

public class AnchorCallbackAdapter implements LevelCallback {
    @Override
    public void onLevel(int level) {

    }

    @Override
    public void onComments(boolean state, int level, ArrayList<CommentItem> items) {

    }

    @Override
    public void onComment(boolean state, CommentItem item) {

    }

    @Override
    public void onVideoDetail(boolean state, VideoDetail detail) {

    }

    @Override
    public void onUserDetail(boolean state, VideoDetail detail) {

    }

    @Override
    public void onMessage(boolean state, String tips) {

    }

    @Override
    public void onPair(boolean state, String result, String roomNo) {

    }

    @Override
    public void onSingers(boolean state, ArrayList<SingerInfo> items) {

    }

    @Override
    public void onMvs(boolean state, ArrayList<MvDetail> items, int page) {

    }

    /**
     * Hook reached through onRecords with the same arguments; override this name, not onRecords,
     * to receive that event.
     */
    public void onAnchorFollowed(boolean state, ArrayList<VideoRecord> records) {

    }

    public void onAnchorUnfollowed(boolean state, ArrayList<VideoRecord> records) {

    }

    public void onAnchorRecommended(boolean state, ArrayList<VideoRecord> records) {

    }

    // The contract's names (LevelCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onRecords(boolean state, ArrayList<VideoRecord> records) {
        // A subclass that overrides onRecords without calling super stops onAnchorFollowed from
        // firing.
        onAnchorFollowed(state, records);
    }

    @Override
    public void onRecordsUpdated(boolean state, ArrayList<VideoRecord> records) {
        onAnchorUnfollowed(state, records);
    }

    @Override
    public void onRecordsRemoved(boolean state, ArrayList<VideoRecord> records) {
        onAnchorRecommended(state, records);
    }
}
