/*
 * Gives ProfileCallback empty defaults. Music, status, show, comment, video-record and song-detail
 * callbacks are overridden directly. Seven contract methods forward unchanged to onUser hooks:
 * onPair to onUserName, onSongInfos to onUserList, onUpdate to onUserChange, onMusicList to
 * onUserAdded, onMusicUpdated to onUserRemoved, onSongInfoUpdated to onUserRanked and
 * onMusicRefreshed to onUserBlocked.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.content.Comment;
import cn.zenrevik.show.base.content.SongDetail;
import cn.zenrevik.show.base.content.ShowResult;
import cn.zenrevik.show.base.content.SongInfo;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.callback.ProfileCallback;

import java.util.ArrayList;
import java.util.List;

public class UserCallbackAdapter implements ProfileCallback {
    @Override
    public void onMusicLoaded(boolean state, MusicInfo info, String tips) {

    }

    @Override
    public void onStatus(boolean state, String tips) {

    }

    @Override
    public void onShowDetail(boolean state, String tips, SongDetail detail) {

    }

    @Override
    public void onShowResult(boolean state, String tips, ShowResult result) {

    }

    public void onUserName(boolean state, String tips, String name) {

    }

    /**
     * level and code arrive as strings; this body reads neither.
     */
    @Override
    public void onComments(boolean change, String level, String code, List<Comment> comments) {

    }

    @Override
    public void onVideoRecords(boolean state, String tips, ArrayList<VideoRecord> records) {

    }

    @Override
    public void onSongDetails(boolean state, String tips, List<SongDetail> songDetail) {

    }

    /**
     * Gets SongInfo items from onSongInfos.
     */
    public void onUserList(boolean state, ArrayList<SongInfo> items) {

    }

    public void onUserChange(boolean state, String notify, String tips) {

    }

    /**
     * Gets MusicInfo items from onMusicList; onUserRemoved gets them from onMusicUpdated and
     * onUserBlocked from onMusicRefreshed.
     */
    public void onUserAdded(boolean state, ArrayList<MusicInfo> items) {

    }

    public void onUserRemoved(boolean state, ArrayList<MusicInfo> items) {

    }

    /**
     * Gets the songs list from onSongInfoUpdated.
     */
    public void onUserRanked(boolean state, ArrayList<SongInfo> songs) {

    }

    public void onUserBlocked(boolean state, ArrayList<MusicInfo> items) {

    }

    // The contract's names (ProfileCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onPair(boolean state, String tips, String name) {
        // The three arguments keep their order, so name is the third string.
        onUserName(state, tips, name);
    }

    @Override
    public void onSongInfos(boolean state, ArrayList<SongInfo> items) {
        onUserList(state, items);
    }

    @Override
    public void onUpdate(boolean state, String notify, String tips) {
        onUserChange(state, notify, tips);
    }

    @Override
    public void onMusicList(boolean state, ArrayList<MusicInfo> items) {
        // A subclass overriding onMusicList without super never reaches onUserAdded.
        onUserAdded(state, items);
    }

    @Override
    public void onMusicUpdated(boolean state, ArrayList<MusicInfo> items) {
        onUserRemoved(state, items);
    }

    @Override
    public void onSongInfoUpdated(boolean state, ArrayList<SongInfo> songs) {
        onUserRanked(state, songs);
    }

    @Override
    public void onMusicRefreshed(boolean state, ArrayList<MusicInfo> items) {
        onUserBlocked(state, items);
    }
}
