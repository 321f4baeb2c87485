package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.TitledList;
import cn.zenrevik.show.base.model.CategoryInfo;
import cn.zenrevik.show.base.model.ChannelInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.ConfigItem;
import cn.zenrevik.show.base.model.KeyValue;
import cn.zenrevik.show.base.model.ShareConfig;
import cn.zenrevik.show.base.model.ShareInfo;
import cn.zenrevik.show.base.roomdata.RoomConfig;
import cn.zenrevik.show.base.model.chat.RoomItemInfo;
import cn.zenrevik.show.base.model.chat.RoomKeyInfo;
import cn.zenrevik.show.callback.ChatRoomCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stubs every ChatRoomCallback method as an empty body, so a subclass overrides only
 * the chat events it needs. The name-pair callbacks all take (String, String), namely Loaded,
 * Removed, Changed, Deleted, Ended, Finished and Got. Each is a separate event, and a subclass
 * catching one does not see the others.
 */
public class MessageListenerAdapter implements ChatRoomCallback {
    @Override
    public void onSetup() {
    }

    @Override
    public void onCategoryLoaded(TitledList titledList, String str) {
    }

    @Override
    public void onTagLoaded(CategoryInfo categoryInfo, String str) {
    }

    @Override
    public void onPairLoaded(ChannelInfo channelInfo, String str, String str2) {
    }

    @Override
    public void onGiftLoaded(LiveUserInfo liveUserInfo, String str) {
    }

    @Override
    public void onGiftDetailLoaded(LiveUserInfo liveUserInfo, String str, String str2) {
    }

    @Override
    public void onPlainItemLoaded(ConfigItem configItem, String str) {
    }

    @Override
    public void onNamePairLoaded(String str, String str2) {
    }

    @Override
    public void onTripleStringLoaded(String str, String str2, String str3) {
    }

    /**
     * The list is a raw ArrayList, so its element type is not checked when an override reads from
     * it.
     */
    @Override
    public void onRawListLoaded(ArrayList arrayList, String str, String str2) {
    }

    @Override
    public void onBoolStringResult(boolean z, String str) {
    }

    @Override
    public void onKListLoaded(boolean z, String str, int i, List<RoomItemInfo> list) {
    }

    @Override
    public void onKListWithTag(boolean z, String str, int i, List<RoomItemInfo> list, String str2) {
    }

    @Override
    public void onGiftStatus(boolean z, String str, LiveUserInfo liveUserInfo, String str2) {
    }

    @Override
    public void onPackResult(boolean z, String str, KeyValue keyValue) {
    }

    @Override
    public void onStringStatus(boolean z, String str, String str2) {
    }

    @Override
    public void onStringStatusCode(boolean z, String str, String str2, int i) {
    }

    @Override
    public void onIListLoaded(boolean z, String str, String str2, int i, List<RoomKeyInfo> list) {
    }

    /**
     * The list is a raw List, so an override must cast its elements itself.
     */
    @Override
    public void onBoListLoaded(boolean z, String str, List list) {
    }

    @Override
    public void onShareListLoaded(boolean z, String str, List<ShareInfo> list, String str2) {
    }

    @Override
    public void onGiftRemoved(LiveUserInfo liveUserInfo, String str) {
    }

    @Override
    public void onPlainItemRemoved(ConfigItem configItem, String str) {
    }

    @Override
    public void onNamePairRemoved(String str, String str2) {
    }

    @Override
    public void onTripleRemoved(String str, String str2, String str3) {
    }

    @Override
    public void onBoolStringRemoved(boolean z, String str) {
    }

    @Override
    public void onHListLoaded(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onHListWithTag(boolean z, String str, int i, List<RoomConfig> list, String str2) {
    }

    @Override
    public void onStringPairUpdated(boolean z, String str, String str2) {
    }

    @Override
    public void onStringCodeUpdated(boolean z, String str, String str2, int i) {
    }

    @Override
    public void onStringListUpdated(boolean z, String str, List<String> list) {
    }

    @Override
    public void onPlainItemChanged(ConfigItem configItem, String str) {
    }

    @Override
    public void onNamePairChanged(String str, String str2) {
    }

    @Override
    public void onBoolStringChanged(boolean z, String str) {
    }

    @Override
    public void onHListChanged(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onHListChangedWithTag(boolean z, String str, int i, List<RoomConfig> list, String str2) {
    }

    @Override
    public void onStringPairChanged(boolean z, String str, String str2) {
    }

    @Override
    public void onNamePairDeleted(String str, String str2) {
    }

    @Override
    public void onHListDeleted(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onNamePairEnded(String str, String str2) {
    }

    @Override
    public void onShareConfigListLoaded(boolean z, String str, int i, List<ShareConfig> list) {
    }

    @Override
    public void onNamePairFinished(String str, String str2) {
    }

    @Override
    public void onNamePairGot(String str, String str2) {
    }
}
