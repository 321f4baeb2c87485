/*
 * Implements ChatRoomCallback with every method shown left empty, so a subclass can override only
 * the chat-room events it handles. No fields are declared, so no state carries between calls. Many
 * callbacks repeat the same parameter list under different names, and an override only receives
 * calls made to its exact name. Two of them take raw collection types whose element types the
 * compiler does not check.
 */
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
 * The class is concrete, so it can serve directly as a listener that ignores every event. Any
 * abstract method added to ChatRoomCallback also needs a body here.
 */
public class MessageListenerAdapter implements ChatRoomCallback {
    @Override
    public void onSetup() {
    }

    @Override
    public void onCategoryLoaded(TitledList titledList, String errorMsg) {
    }

    @Override
    public void onTagLoaded(CategoryInfo categoryInfo, String errorMsg) {
    }

    @Override
    public void onPairLoaded(ChannelInfo channelInfo, String str, String str2) {
    }

    @Override
    public void onGiftLoaded(LiveUserInfo liveUserInfo, String errorMsg) {
    }

    @Override
    public void onGiftDetailLoaded(LiveUserInfo liveUserInfo, String str, String errorMsg) {
    }

    /**
     * ConfigItem here comes from base.model, not the base.settings ConfigItem used by
     * ShowRoomView. The two are different types.
     */
    @Override
    public void onPlainItemLoaded(ConfigItem configItem, String errorMsg) {
    }

    /**
     * onNamePairLoaded, onNamePairRemoved, onNamePairChanged, onNamePairDeleted, onNamePairEnded,
     * onNamePairFinished and onNamePairGot all take (String, String). Handling every one needs
     * seven overrides.
     */
    @Override
    public void onNamePairLoaded(String name, String value) {
    }

    @Override
    public void onTripleStringLoaded(String str, String str2, String str3) {
    }

    /**
     * items is a raw ArrayList, and onBoListLoaded below takes a raw List. Elements arrive as
     * Object and must be cast, and a wrong cast fails only at runtime.
     */
    @Override
    public void onRawListLoaded(ArrayList items, String errorMsg, String text) {
    }

    @Override
    public void onBoolStringResult(boolean z, String errorMsg) {
    }

    /**
     * onKListLoaded and onKListWithTag differ only by a trailing String, so they are separate
     * methods rather than one with an optional tag.
     */
    @Override
    public void onKListLoaded(boolean z, String str, int i, List<RoomItemInfo> list) {
    }

    @Override
    public void onKListWithTag(boolean z, String str, int i, List<RoomItemInfo> list, String str2) {
    }

    @Override
    public void onGiftStatus(boolean z, String errorMsg, LiveUserInfo liveUserInfo, String extra) {
    }

    @Override
    public void onPackResult(boolean z, String errorMsg, KeyValue keyValue) {
    }

    @Override
    public void onStringStatus(boolean z, String errorMsg, String extra) {
    }

    @Override
    public void onStringStatusCode(boolean z, String errorMsg, String extra, int statusCode) {
    }

    @Override
    public void onIListLoaded(boolean z, String str, String str2, int i, List<RoomKeyInfo> list) {
    }

    @Override
    public void onBoListLoaded(boolean z, String str, List list) {
    }

    @Override
    public void onShareListLoaded(boolean z, String errorMsg, List<ShareInfo> shareInfoList, String extra) {
    }

    @Override
    public void onGiftRemoved(LiveUserInfo liveUserInfo, String errorMsg) {
    }

    @Override
    public void onPlainItemRemoved(ConfigItem configItem, String errorMsg) {
    }

    @Override
    public void onNamePairRemoved(String name, String value) {
    }

    @Override
    public void onTripleRemoved(String str, String str2, String str3) {
    }

    @Override
    public void onBoolStringRemoved(boolean z, String errorMsg) {
    }

    /**
     * onHListLoaded, onHListChanged and onHListDeleted share one parameter list, and
     * onHListWithTag and onHListChangedWithTag share another.
     */
    @Override
    public void onHListLoaded(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onHListWithTag(boolean z, String str, int i, List<RoomConfig> list, String str2) {
    }

    @Override
    public void onStringPairUpdated(boolean z, String str, String errorMsg) {
    }

    @Override
    public void onStringCodeUpdated(boolean z, String errorMsg, String text, int statusCode) {
    }

    @Override
    public void onStringListUpdated(boolean z, String errorMsg, List<String> stringList) {
    }

    @Override
    public void onPlainItemChanged(ConfigItem configItem, String errorMsg) {
    }

    @Override
    public void onNamePairChanged(String name, String value) {
    }

    @Override
    public void onBoolStringChanged(boolean z, String errorMsg) {
    }

    @Override
    public void onHListChanged(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onHListChangedWithTag(boolean z, String str, int i, List<RoomConfig> list, String str2) {
    }

    @Override
    public void onStringPairChanged(boolean z, String str, String errorMsg) {
    }

    @Override
    public void onNamePairDeleted(String name, String value) {
    }

    @Override
    public void onHListDeleted(boolean z, String str, int i, List<RoomConfig> list) {
    }

    @Override
    public void onNamePairEnded(String name, String value) {
    }

    @Override
    public void onShareConfigListLoaded(boolean z, String errorMsg, int num, List<ShareConfig> shareConfigList) {
    }

    @Override
    public void onNamePairFinished(String name, String value) {
    }

    @Override
    public void onNamePairGot(String name, String value) {
    }
}
