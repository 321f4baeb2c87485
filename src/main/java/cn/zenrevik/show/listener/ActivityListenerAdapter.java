/*
 * Gives ShowRoomView a concrete implementation in which every method shown has an empty body, so a
 * listener can extend it, often as an anonymous subclass, and override only the events it handles.
 * No fields are declared, so the adapter holds no state and needs no particular call order; a call
 * reaching a method that is not overridden has no effect. Every method carries @Override, so a
 * renamed or retyped interface method makes the matching declaration here fail to compile rather
 * than leave a stray method behind.
 */
package cn.zenrevik.show.listener;

import android.graphics.Bitmap;

import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.ContentCounts;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.ConsumeRecord;
import cn.zenrevik.show.base.model.ActivityInfo;
import cn.zenrevik.show.base.model.RoomPage;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.ItemTexts;
import cn.zenrevik.show.base.model.RecordItem;
import cn.zenrevik.show.base.model.ExpiringTicket;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.mod.response2.SizeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class is not abstract, so it can be instantiated as a listener that ignores everything. Any
 * abstract method later added to ShowRoomView needs a body here too, or this class stops
 * compiling.
 */
public class ActivityListenerAdapter implements ShowRoomView {
    @Override
    public void onSuccess() {
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void setGiftInfo(GiftInfo giftInfo) {
    }

    @Override
    public void setKeyValues(ArrayList<KeyValueHolder> values) {
    }

    @Override
    public void onStateChanged(boolean enabled) {
    }

    @Override
    public void onStatusChanged(boolean loading, int result) {
    }

    @Override
    public void onStatusError(boolean disabled, int code, String message) {
    }

    /**
     * Has the same parameter list as onImageSaved, so overriding one of them does nothing for
     * calls made to the other.
     */
    @Override
    public void onImageLoaded(boolean z, Bitmap bitmap, String key, String url) {
    }

    /**
     * Overloaded with the three-argument onUserLoaded below. Java picks the overload at the call
     * site by argument count, so a subclass that overrides only one form still ignores calls that
     * resolve to the other.
     */
    @Override
    public void onUserLoaded(boolean z, UserInfo2 userInfo2) {
    }

    @Override
    public void onUserLoaded(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onCountsLoaded(boolean z, ContentCounts contentCounts, String str) {
    }

    @Override
    public void onUserInfoLoaded(boolean z, UserInfo3 userInfo3, String str) {
    }

    @Override
    public void onMediaLoaded(boolean z, MediaCard mediaCard, String str) {
    }

    @Override
    public void onMessageLoaded(boolean z, SystemMessage systemMessage, String str) {
    }

    /**
     * Takes the ConfigItem from the base.settings package, a single item, while onConfigsLoaded
     * takes a list of the same type plus a SizeType. Each needs its own override.
     */
    @Override
    public void onConfigLoaded(boolean z, ConfigItem configEntry) {
    }

    /**
     * body is typed as Object, so an override must check and cast it before use. A wrong cast
     * throws ClassCastException at runtime instead of failing to compile.
     */
    @Override
    public void onBody(boolean z, Object body) {
    }

    @Override
    public void onMessage(boolean z, String message) {
    }

    /**
     * The four-argument and five-argument onResult are separate overloads, and only the form
     * matching the caller's argument count runs.
     */
    @Override
    public void onResult(boolean z, String str, int result, String message) {
    }

    @Override
    public void onResult(boolean z, String str, int result, String message, String callback) {
    }

    @Override
    public void onPageLoaded(boolean z, String str, RoomPage roomPage) {
    }

    @Override
    public void onIdLoaded(boolean z, String str, String uid) {
    }

    @Override
    public void onDetailLoaded(boolean z, String str, String str2, String message) {
    }

    @Override
    public void onActivityLoaded(boolean z, String str, List<ActivityInfo> activityInfo) {
    }

    @Override
    public void onRoomsLoaded(boolean z, ArrayList<LiveRoom> rooms) {
    }

    @Override
    public void onShowsLoaded(boolean z, ArrayList<ShowInfo> showinfo, String message) {
    }

    @Override
    public void onMapLoaded(boolean z, HashMap<String, String> mapinfo, String str) {
    }

    @Override
    public void onItemsLoaded(boolean z, List<ItemTexts> itemstext, String str) {
    }

    @Override
    public void onConfigsLoaded(boolean z, List<ConfigItem> configinfo, String message, SizeType sizeType) {
    }

    @Override
    public void onToggled(boolean z, boolean z2) {
    }

    @Override
    public void onToggleResult(boolean z, boolean z2, int result, String message) {
    }

    @Override
    public void onToggleMessage(boolean z, boolean z2, String message) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onIndexChanged(boolean z, int index) {
    }

    @Override
    public void onIndexError(boolean z, int index, String message) {
    }

    @Override
    public void onImageSaved(boolean z, Bitmap bitmap, String key, String url) {
    }

    @Override
    public void onUserSaved(boolean z, UserInfo2 userInfo2) {
    }

    @Override
    public void onUserSavedMsg(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onMessageSaved(boolean z, SystemMessage systemMessage, String str) {
    }

    @Override
    public void onTextSaved(boolean enabled, String text) {
    }

    @Override
    public void onTextResult(boolean z, String text, int result, String message) {
    }

    @Override
    public void onTextPair(boolean z, String text, String str2) {
    }

    @Override
    public void onMediaListSaved(boolean z, List<MediaCard> media, String message) {
    }

    @Override
    public void onFlagResult(boolean z, boolean z2, int result, String message) {
    }

    @Override
    public void onFlagMessage(boolean z, boolean z2, String message) {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onUserChanged(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onNameChanged(boolean z, String name) {
    }

    @Override
    public void onNamePair(boolean z, String name, String str2) {
    }

    /**
     * onRecordsLoaded, onRecordsPaged and onRecordsAppended share one parameter list. A subclass
     * meant to react to every record list must override all three.
     */
    @Override
    public void onRecordsLoaded(boolean z, List<RecordItem> items, String message) {
    }

    @Override
    public void onCheckResult(boolean enabled, boolean status, int result, String message) {
    }

    @Override
    public void onCheckMessage(boolean enabled, boolean status, String message) {
    }

    /**
     * onRefresh and the lifecycle-named methods below (onStart, onStop, onPause, onResume,
     * onDestroy) are plain interface callbacks with empty bodies here. They only run when the code
     * holding this ShowRoomView calls them.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onTitleChanged(boolean z, String text) {
    }

    @Override
    public void onTitlePair(boolean z, String text, String str2) {
    }

    @Override
    public void onTicketsLoaded(boolean z, List<ExpiringTicket> ticket, String str) {
    }

    @Override
    public void onDeleteResult(boolean z, boolean result, String message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onAddressChanged(boolean z, String str) {
    }

    @Override
    public void onAddressPair(boolean z, String str, String title) {
    }

    /**
     * onMessagesLoaded and onMessagesAppended take the same list of SystemMessage, so telling a
     * fresh list from an added one depends on which method the subclass overrides.
     */
    @Override
    public void onMessagesLoaded(boolean enabled, List<SystemMessage> messages, String message) {
    }

    @Override
    public void onEnableResult(boolean z, boolean result, String message) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLabelChanged(boolean z, String name) {
    }

    @Override
    public void onLabelPair(boolean z, String name, String str2) {
    }

    @Override
    public void onMessagesAppended(boolean z, List<SystemMessage> messages, String message) {
    }

    @Override
    public void onEditResult(boolean z, boolean result, String message) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSubtitleChanged(boolean enabled, String text) {
    }

    @Override
    public void onSubtitlePair(boolean enabled, String str, String str2) {
    }

    @Override
    public void onConsumeLoaded(boolean z, List<ConsumeRecord> items, String str) {
    }

    @Override
    public void onSwitchResult(boolean z, boolean result, String message) {
    }

    @Override
    public void onResume() {
    }

    /**
     * onDataPair, onInfoPair, onTagPair and onExtraPair all take (boolean, String, String), as do
     * onIdLoaded and onCodePair. The compiler cannot catch an override placed on the wrong one of
     * these.
     */
    @Override
    public void onDataPair(boolean z, String str, String callback) {
    }

    @Override
    public void onRecordsPaged(boolean z, List<RecordItem> items, String str) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInfoPair(boolean z, String str, String callback) {
    }

    @Override
    public void onRecordsAppended(boolean z, List<RecordItem> items, String str) {
    }

    @Override
    public void onCodePair(boolean z, String code, String uid) {
    }

    @Override
    public void onTagPair(boolean z, String str, String callback) {
    }

    @Override
    public void onExtraPair(boolean z, String extra, String callback) {
    }

    @Override
    public void onReset() {
    }
}
