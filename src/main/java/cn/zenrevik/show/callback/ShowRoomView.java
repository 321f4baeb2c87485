package cn.zenrevik.show.callback;

import android.graphics.Bitmap;

import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.base.model.ActivityInfo;
import cn.zenrevik.show.base.model.ConsumeRecord;
import cn.zenrevik.show.base.model.ContentCounts;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.ItemTexts;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.RecordItem;
import cn.zenrevik.show.base.model.RoomPage;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.model.ExpiringTicket;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.mod.response2.SizeType;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares more than eighty abstract callbacks and no defaults, so any implementer must supply a
 * body for each. Most open with a boolean and carry one of the imported model types, often
 * followed by a String. Some names are overloaded by argument count. Several no-argument methods
 * share signatures with other callback interfaces, so one body serves both in a class implementing
 * them together.
 */
public interface ShowRoomView  extends Observer2 {

    void onSuccess();

    void onFailure();

    void setCount(int count);

    void setGiftInfo(GiftInfo gift);

    void setKeyValues(ArrayList<KeyValueHolder> values);

    /**
     * Overloads the onStateChanged of LiveCallback (int) and StateCallback (no arguments); a class
     * implementing more than one needs a body for each signature.
     */
    void onStateChanged(boolean enabled);

    void onStatusChanged(boolean loading, int result);

    void onStatusError(boolean disabled, int code, String message);

    /**
     * onImageLoaded and onImageSaved share the (boolean, Bitmap, String, String) shape, so only
     * the method called separates a load from a save.
     */
    void onImageLoaded(boolean isFlag, Bitmap bitmap, String key, String url);

    /**
     * Overloaded by arity with the next line; a two-argument call reaches this one and a
     * three-argument call the other, and both must be implemented. onUserSavedMsg and
     * onUserChanged take the same three types.
     */
    void onUserLoaded(boolean isFlag, UserInfo2 userInfo);

    void onUserLoaded(boolean isFlag, UserInfo2 userInfo, String cnt);

    void onCountsLoaded(boolean isFlag, ContentCounts contentCounts, String cnt);

    void onUserInfoLoaded(boolean isFlag, UserInfo3 userInfo, String cnt);

    void onMediaLoaded(boolean isFlag, MediaCard mediaCard, String cnt);

    void onMessageLoaded(boolean isFlag, SystemMessage sysmsg, String cnt);

    void onConfigLoaded(boolean isFlag, ConfigItem configItem);

    /**
     * body is typed Object, so the implementation has to check or cast it before use.
     */
    void onBody(boolean isFlag, Object body);

    /**
     * Same signature as onMessage in FansCallback, LevelCallback and ImageCallback.
     */
    void onMessage(boolean isFlag, String message);

    /**
     * Overloaded with the next line, which adds a trailing callback String; a four-argument call
     * reaches this one.
     */
    void onResult(boolean isFlag, String data, int result, String message);

    void onResult(boolean isFlag, String data, int result, String message, String callback);

    void onPageLoaded(boolean isFlag, String data, RoomPage roomPage);

    void onIdLoaded(boolean isFlag, String data, String uid);

    void onDetailLoaded(boolean isFlag, String data, String did, String message);

    void onActivityLoaded(boolean isFlag, String data, List<ActivityInfo> activityInfo);

    void onRoomsLoaded(boolean isFlag, ArrayList<LiveRoom> rooms);

    void onShowsLoaded(boolean isFlag, ArrayList<ShowInfo> showinfo, String message);

    /**
     * The map is String to String, and the parameter requires a HashMap rather than any Map.
     */
    void onMapLoaded(boolean isFlag, HashMap<String, String> mapinfo, String cnt);

    void onItemsLoaded(boolean isFlag, List<ItemTexts> itemstext, String cnt);

    /**
     * The only method here that takes a SizeType.
     */
    void onConfigsLoaded(boolean isFlag, List<ConfigItem> configinfo, String message, SizeType sizetype);

    /**
     * This two-boolean overload does not clash with ToggleCallback2.onToggled(boolean) in a class
     * implementing both.
     */
    void onToggled(boolean isFlag, boolean data);

    void onToggleResult(boolean isFlag, boolean data, int result, String message);

    void onToggleMessage(boolean isFlag, boolean data, String message);

    /**
     * Takes no arguments, unlike MessageCallback.onCleared(boolean, String).
     */
    void onCleared();

    void onVisibilityChanged(boolean visible);

    /**
     * Same (boolean, int) signature as ChatCallback.onIndexChanged.
     */
    void onIndexChanged(boolean isFlag, int index);

    void onIndexError(boolean isFlag, int index, String message);

    void onImageSaved(boolean isFlag, Bitmap bitmap, String key, String url);

    void onUserSaved(boolean isFlag, UserInfo2 userInfo);

    void onUserSavedMsg(boolean isFlag, UserInfo2 userInfo, String cnt);

    void onMessageSaved(boolean isFlag, SystemMessage sysmsg, String cnt);

    void onTextSaved(boolean enabled, String text);

    void onTextResult(boolean flag, String text, int result, String message);

    void onTextPair(boolean flag, String text, String second);

    void onMediaListSaved(boolean isFlag, List<MediaCard> media, String message);

    void onFlagResult(boolean isFlag, boolean flag, int result, String message);

    void onFlagMessage(boolean isFlag, boolean flag, String message);

    /**
     * onReset() also appears in LiveCallback and VolumeCallback.
     */
    void onReset();

    void onUserChanged(boolean isFlag, UserInfo2 userInfo, String cnt);

    void onNameChanged(boolean isFlag, String name);

    void onNamePair(boolean isFlag, String name, String other);

    void onRecordsLoaded(boolean isFlag, List<RecordItem> items, String message);

    /**
     * Differs from LevelCallback's default onCheckResult(boolean, String, String), so a class
     * implementing both keeps two methods and that default still forwards to onPair.
     */
    void onCheckResult(boolean enabled, boolean status, int result, String message);

    void onCheckMessage(boolean enabled, boolean status, String message);

    /**
     * Same no-argument onRefresh as RefreshCallback and SeatCallback.
     */
    void onRefresh();

    void onTitleChanged(boolean flag, String text);

    void onTitlePair(boolean flag, String text, String second);

    void onTicketsLoaded(boolean isFlag, List<ExpiringTicket> ticket, String cnt);

    void onDeleteResult(boolean isFlag, boolean result, String message);

    /**
     * onStart and onStop also appear with no arguments in LiveCallback and VideoCallback.
     */
    void onStart();

    void onAddressChanged(boolean isFlag, String flag);

    void onAddressPair(boolean isFlag, String flag, String title);

    /**
     * onMessagesLoaded and onMessagesAppended share one signature; onMessageLoaded and
     * onMessageSaved take a single SystemMessage instead.
     */
    void onMessagesLoaded(boolean enabled, List<SystemMessage> messages, String message);

    void onEnableResult(boolean isFlag, boolean result, String message);

    void onStop();

    /**
     * (boolean, String) here, unlike LiveCallback.onLabelChanged(int, String).
     */
    void onLabelChanged(boolean isFlag, String name);

    void onLabelPair(boolean isFlag, String name, String other);

    void onMessagesAppended(boolean isFlag, List<SystemMessage> messages, String message);

    void onEditResult(boolean isFlag, boolean result, String message);

    /**
     * onPause, onResume and onDestroy match LifecycleCallback2; onResume also matches
     * VideoCallback.
     */
    void onPause();

    void onSubtitleChanged(boolean enabled, String text);

    void onSubtitlePair(boolean enabled, String first, String second);

    void onConsumeLoaded(boolean isFlag, List<ConsumeRecord> items, String cnt);

    void onSwitchResult(boolean isFlag, boolean result, String message);

    void onResume();

    /**
     * onDataPair, onInfoPair and onTagPair have the (boolean, String, String) shape of onPair
     * elsewhere, but as different names they are separate methods.
     */
    void onDataPair(boolean isFlag, String data, String callback);

    /**
     * onRecordsLoaded, onRecordsPaged and onRecordsAppended all take (boolean, List<RecordItem>,
     * String), so only the name tells them apart.
     */
    void onRecordsPaged(boolean isFlag, List<RecordItem> items, String cnt);

    void onDestroy();

    void onInfoPair(boolean isFlag, String data, String callback);

    void onRecordsAppended(boolean isFlag, List<RecordItem> items, String cnt);

    void onCodePair(boolean isFlag, String code, String uid);

    void onTagPair(boolean isFlag, String data, String callback);

    void onExtraPair(boolean isFlag, String extra, String callback);
}
