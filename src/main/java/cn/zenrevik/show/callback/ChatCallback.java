/*
 * Declares twelve abstract callbacks and two default methods that route photo-upload outcomes into
 * them. An implementer must write all twelve; the defaults work without overriding.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.roomdata.ImageSet;
import cn.zenrevik.show.base.roomdata.Member;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdata.ShareTarget;
import cn.zenrevik.show.observer.Observer2;

import java.util.List;

public interface ChatCallback extends Observer2 {
    void onLoaded();

    void setRoomData(RoomState roomData);

    void setImageSet(ImageSet imageSet);

    void setShareTarget(ShareTarget shareTarget);

    void onCountChanged(String chatKey, int newCount);

    void onIndexChanged(boolean put, int chatId);

    void onTextChanged(boolean put, String serverUrl);

    void onPairChanged(boolean put, String host, String version);

    void onListLoaded(boolean put, String host, String serverUrl, List<String> filePaths);

    void onMembersLoaded(boolean put, String host, String[] versions, String[] serverUrls, List<Member> members);

    void onCountUpdated(String chatKey, int addCount);

    void onBlockResult(boolean block, String host, String version);

    // The singer-photo upload (OBSERVER_APPLY_SINGER) reports under these names: the uploaded
    // picture with the caller's id, or the failure.
    default void onApplySingerPhotoUploaded(String pic, int id) {
        // pic becomes chatKey and id becomes newCount: onApplySingerPhotoUploaded("p", 7) reaches
        // onCountChanged("p", 7), indistinguishable from a direct count change unless overridden.
        onCountChanged(pic, id);
    }

    default void onApplySingerPhotoFailed() {
        // Failure arrives as a plain onLoaded(), so overriding this is the only way to treat it
        // apart from a normal load.
        onLoaded();
    }
}
