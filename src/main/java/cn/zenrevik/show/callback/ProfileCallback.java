/*
 * Declares fourteen callbacks delivering MusicInfo, SongDetail, ShowResult, Comment, VideoRecord
 * or SongInfo data; each opens with a boolean and many carry a String.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.content.Comment;
import cn.zenrevik.show.base.content.SongDetail;
import cn.zenrevik.show.base.content.ShowResult;
import cn.zenrevik.show.base.content.SongInfo;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public interface ProfileCallback extends Observer2 {
    /**
     * Here the String comes after the MusicInfo, while onShowDetail and onShowResult put it before
     * the payload.
     */
    void onMusicLoaded(boolean isEnabled, MusicInfo musicInfo, String data);

    void onStatus(boolean isEnabled, String data);

    void onShowDetail(boolean isEnabled, String data, SongDetail showDetail);

    void onShowResult(boolean isEnabled, String data, ShowResult showResult);

    void onPair(boolean isEnabled, String data, String callback);

    /**
     * Unlike LevelCallback.onComments, takes two Strings and a List of Comment instead of an int
     * count and a CommentItem list.
     */
    void onComments(boolean isEnabled, String data, String callback, List<Comment> listcomment);

    void onVideoRecords(boolean isEnabled, String data, ArrayList<VideoRecord> videoRecord);

    /**
     * Like onComments, takes a List; the other list callbacks here require ArrayList.
     */
    void onSongDetails(boolean isEnabled, String data, List<SongDetail> songDetail);

    void onSongInfos(boolean isEnabled, ArrayList<SongInfo> songinfo);

    void onUpdate(boolean isEnabled, String data, String callback);

    /**
     * onMusicList, onMusicUpdated and onMusicRefreshed share one signature, so only the name
     * separates them.
     */
    void onMusicList(boolean isEnabled, ArrayList<MusicInfo> musicInfo);

    void onMusicUpdated(boolean isEnabled, ArrayList<MusicInfo> musicInfo);

    void onSongInfoUpdated(boolean isEnabled, ArrayList<SongInfo> songinfo);

    void onMusicRefreshed(boolean isEnabled, ArrayList<MusicInfo> musicInfo);
}
