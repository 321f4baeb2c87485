/*
 * Implements ChatCallback with empty bodies and no forwarding. The three setters for room state,
 * image set and share target store nothing, so values handed to them are dropped unless a subclass
 * overrides them; the count, index, text, pair, list, member and block callbacks likewise do
 * nothing.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.roomdata.ImageSet;
import cn.zenrevik.show.base.roomdata.Member;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdata.ShareTarget;
import cn.zenrevik.show.callback.ChatCallback;

import java.util.List;

public class RoomCallbackAdapter implements ChatCallback {
    @Override
    public void onLoaded() {

    }

    @Override
    public void setRoomData(RoomState info) {

    }

    @Override
    public void setImageSet(ImageSet imageSet) {

    }

    @Override
    public void setShareTarget(ShareTarget shareTarget) {

    }

    @Override
    public void onCountChanged(String count, int value) {

    }

    @Override
    public void onIndexChanged(boolean result, int code) {

    }

    @Override
    public void onTextChanged(boolean flag, String message) {

    }

    @Override
    public void onPairChanged(boolean result, String roomId, String notice) {

    }

    @Override
    public void onListLoaded(boolean result, String roomId, String message, List<String> members) {

    }

    /**
     * Carries two String arrays and a Member list next to the result and code; all go unused here.
     */
    @Override
    public void onMembersLoaded(boolean result, String code, String[] strings, String[] strings1, List<Member> members) {

    }

    @Override
    public void onCountUpdated(String roomName, int code) {

    }

    @Override
    public void onBlockResult(boolean result, String oldName, String newName) {

    }

}
