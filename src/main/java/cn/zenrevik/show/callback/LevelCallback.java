/*
 * Declares twelve abstract callbacks, each but onLevel opening with a boolean, plus eleven default
 * methods that forward their arguments unchanged to them. An implementer writes only the twelve
 * abstract methods. Overriding a default reroutes just that event and leaves the others
 * forwarding.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.media.model.SingerInfo;
import cn.zenrevik.show.base.media.model.CommentItem;
import cn.zenrevik.show.base.media.model.MvDetail;
import cn.zenrevik.show.base.media.model.VideoDetail;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface LevelCallback extends Observer2 {
    void onLevel(int level);

    void onComments(boolean isFlag, int totalCount, ArrayList<CommentItem> listcomment);

    void onComment(boolean isFlag, CommentItem commentItem);

    void onVideoDetail(boolean isFlag, VideoDetail detail);

    /**
     * Takes the same VideoDetail type as onVideoDetail, so only the method called tells the two
     * apart.
     */
    void onUserDetail(boolean isFlag, VideoDetail userDetail);

    void onMessage(boolean isFlag, String data);

    void onPair(boolean isFlag, String data, String callback);

    void onSingers(boolean isFlag, ArrayList<SingerInfo> singers);

    void onMvs(boolean isFlag, ArrayList<MvDetail> listMv, int page);

    void onRecords(boolean isFlag, ArrayList<VideoRecord> records);

    void onRecordsUpdated(boolean isFlag, ArrayList<VideoRecord> video);

    void onRecordsRemoved(boolean isFlag, ArrayList<VideoRecord> video);

    // The names MvRequest notifies under, handed on to the events above: the three record lists
    // (types 1, 2, 3), the paged MV list, the MV detail, comments, singers and results.
    default void onMvListLoadedForType1(boolean isFlag, ArrayList<VideoRecord> list) {
        // Type-1 lists reach onRecords; overriding this default stops them from getting there.
        onRecords(isFlag, list);
    }

    default void onMvListLoadedForType2(boolean isFlag, ArrayList<VideoRecord> list) {
        // Type 2 lands in onRecordsUpdated, not onRecords, so code watching only onRecords never
        // sees it.
        onRecordsUpdated(isFlag, list);
    }

    default void onMvListLoadedForType3(boolean isFlag, ArrayList<VideoRecord> list) {
        // Type 3 lands in onRecordsRemoved.
        onRecordsRemoved(isFlag, list);
    }

    default void onMvRecordsLoaded(boolean isFlag, ArrayList<MvDetail> list, int page) {
        // page passes through untouched: a call with page 2 reaches onMvs with page 2.
        onMvs(isFlag, list, page);
    }

    default void onMvDetailLoaded(boolean isFlag, VideoDetail detail) {
        onVideoDetail(isFlag, detail);
    }

    default void onUserDetailLoaded(boolean isFlag, VideoDetail detail) {
        onUserDetail(isFlag, detail);
    }

    default void onCommentListLoaded(boolean isFlag, int totalCount, ArrayList<CommentItem> list) {
        onComments(isFlag, totalCount, list);
    }

    default void onCommentResult(boolean isFlag, CommentItem item) {
        onComment(isFlag, item);
    }

    default void onSingerListLoaded(boolean isFlag, ArrayList<SingerInfo> list) {
        onSingers(isFlag, list);
    }

    default void onActionResult(boolean isFlag, String msg) {
        // onActionResult(true, "ok") becomes onMessage(true, "ok").
        onMessage(isFlag, msg);
    }

    default void onCheckResult(boolean isFlag, String data, String callback) {
        // Routed to onPair, whose (boolean, String, String) signature other callback interfaces
        // here share.
        onPair(isFlag, data, callback);
    }
}
