package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.media.model.SingerInfo;
import cn.zenrevik.show.base.media.model.CommentItem;
import cn.zenrevik.show.base.media.model.MvDetail;
import cn.zenrevik.show.base.media.model.UserDetail;
import cn.zenrevik.show.base.media.model.VideoDetail;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

/**
 * Despite its name, onRecords takes a list of VideoRecord in the parameter called userId.
 */
public interface LevelCallback extends Observer2 {
    void onLevel(int level);

    void onComments(boolean isFlag, int index, ArrayList<CommentItem> listcomment);

    void onComment(boolean isFlag, CommentItem commentItem);

    void onVideoDetail(boolean isFlag, VideoDetail detail);

    void onUserDetail(boolean isFlag, UserDetail userDetail);

    void onMessage(boolean isFlag, String data);

    void onPair(boolean isFlag, String data, String callback);

    void onSingers(boolean isFlag, ArrayList<SingerInfo> singers);

    /**
     * Here userId is an int passed alongside the MV list.
     */
    void onMvs(boolean isFlag, ArrayList<MvDetail> listMv, int userId);

    void onRecords(boolean isFlag, ArrayList<VideoRecord> userId);

    void onRecordsUpdated(boolean isFlag, ArrayList<VideoRecord> video);

    void onRecordsRemoved(boolean isFlag, ArrayList<VideoRecord> video);
}
