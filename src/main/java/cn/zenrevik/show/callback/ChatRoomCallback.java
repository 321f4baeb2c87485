/*
 * Observer2 listener whose methods each carry one outcome: most pair a result object or list with
 * an error message string, and many lead with a boolean flag. There are no default methods, so
 * every implementing class must supply every body, and adding a method here breaks each
 * implementer until it does. The error message does not sit in the same position in every method,
 * so check the argument order for each method rather than assume it.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.roomdata.RoomConfig;
import cn.zenrevik.show.base.model.chatroom.RoomEntry;
import cn.zenrevik.show.base.model.chatroom.RoomSlot;
import cn.zenrevik.show.base.model.CategoryInfo;
import cn.zenrevik.show.base.model.ChannelInfo;
import cn.zenrevik.show.base.model.ConfigItem;
import cn.zenrevik.show.base.model.KeyValue;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomDetail2;
import cn.zenrevik.show.base.model.ShareConfig;
import cn.zenrevik.show.base.model.ShareInfo;
import cn.zenrevik.show.base.model.TitledList;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public interface ChatRoomCallback extends Observer2 {
    void onSetup();

    void onCategoryLoaded(TitledList titledList, String errorMsg);
    void onTagLoaded(CategoryInfo categoryInfo, String errorMsg);

    /**
     * Unlike its neighbours, this carries two plain strings after the ChannelInfo and has no
     * parameter named as an error message.
     */
    void onPairLoaded(ChannelInfo channelInfo, String first, String second);
    void onGiftLoaded(LiveUserInfo userInfo, String errorMsg);
    void onGiftDetailLoaded(LiveUserInfo userInfo, String first, String errorMsg);

    void onPlainItemLoaded(ConfigItem configItem, String errorMsg);
    void onNamePairLoaded(String name, String value);
    void onTripleStringLoaded(String first, String second, String third);

    /**
     * The list is a raw ArrayList, so its elements arrive as Object and any cast an implementer
     * makes is unchecked. The text string follows the error message.
     */
    void onRawListLoaded(ArrayList items, String errorMsg, String text);
    void onBoolStringResult(boolean flag, String errorMsg);
    /**
     * The int sits between the error message and the list. onEntryListWithTag has the same four
     * leading parameters and adds a trailing string.
     */
    void onEntryListLoaded(boolean flag, String errorMsg, int id, List<RoomEntry> roomEntryList);
    void onEntryListWithTag(boolean flag, String errorMsg, int id, List<RoomEntry> roomEntryList, String extra);
    void onGiftStatus(boolean flag, String errorMsg, LiveUserInfo userInfo, String extra);

    void onPackResult(boolean flag, String errorMsg, KeyValue keyValue);
    void onStringStatus(boolean flag, String errorMsg, String extra);
    void onStringStatusCode(boolean flag, String errorMsg, String extra, int statusCode);
    void onSlotListLoaded(boolean flag, String errorMsg, String info, int num, List<RoomSlot> roomSlots);
    void onDetailListLoaded(boolean flag, String errorMsg, List<RoomDetail2> roomDetailList);
    void onShareListLoaded(boolean flag, String errorMsg, List<ShareInfo> shareInfoList, String extra);

    void onGiftRemoved(LiveUserInfo userInfo, String errorMsg);
    void onPlainItemRemoved(ConfigItem configItem, String errorMsg);
    void onNamePairRemoved(String name, String value);
    void onTripleRemoved(String first, String second, String third);

    void onBoolStringRemoved(boolean flag, String errorMsg);
    void onStringListUpdated(boolean flag, String errorMsg, List<String> stringList);
    /**
     * Here the error message is the third argument, after first, while onStringStatus and most
     * others take it second. Swapping them still compiles because both are String.
     */
    void onStringPairUpdated(boolean flag, String first, String errorMsg);
    void onStringCodeUpdated(boolean flag, String errorMsg, String text, int statusCode);

    /**
     * Shares its parameter shape with onConfigListChanged and onConfigListDeleted, so only the
     * method name tells the three apart.
     */
    void onConfigListLoaded(boolean flag, String errorMsg, int num, List<RoomConfig> roomConfigList);
    void onConfigListWithTag(boolean flag, String errorMsg, int num, List<RoomConfig> roomConfigList, String extra);

    void onPlainItemChanged(ConfigItem configItem, String errorMsg);
    void onNamePairChanged(String name, String value);
    void onBoolStringChanged(boolean flag, String errorMsg);
    void onStringPairChanged(boolean flag, String first, String errorMsg);
    void onConfigListChanged(boolean flag, String errorMsg, int num, List<RoomConfig> roomConfigList);
    void onConfigListChangedWithTag(boolean flag, String errorMsg, int num, List<RoomConfig> roomConfigList, String extra);

    void onNamePairDeleted(String name, String value);
    void onConfigListDeleted(boolean flag, String errorMsg, int num, List<RoomConfig> roomConfigList);

    void onNamePairEnded(String name, String value);
    /**
     * The only method here that delivers ShareConfig items; onShareListLoaded carries ShareInfo, a
     * different type.
     */
    void onShareConfigListLoaded(boolean flag, String errorMsg, int num, List<ShareConfig> shareConfigList);
    void onNamePairFinished(String name, String value);
    void onNamePairGot(String name, String value);
}
