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

public class ActivityListenerAdapter implements ShowRoomView {
    @Override
    public void onSuccess() {
    }

    @Override
    public void setCount(int i) {
    }

    @Override
    public void setGiftInfo(GiftInfo giftInfo) {
    }

    @Override
    public void setKeyValues(ArrayList<KeyValueHolder> arrayList) {
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    @Override
    public void onStatusChanged(boolean z, int i) {
    }

    @Override
    public void onStatusError(boolean z, int i, String str) {
    }

    @Override
    public void onImageLoaded(boolean z, Bitmap bitmap, String str, String str2) {
    }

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

    @Override
    public void onConfigLoaded(boolean z, ConfigItem configEntry) {
    }

    /**
     * The payload is a plain Object, so an override has to check and cast it itself.
     */
    @Override
    public void onBody(boolean z, Object obj) {
    }

    @Override
    public void onMessage(boolean z, String str) {
    }

    @Override
    public void onResult(boolean z, String str, int i, String str2) {
    }

    @Override
    public void onResult(boolean z, String str, int i, String str2, String str3) {
    }

    @Override
    public void onPageLoaded(boolean z, String str, RoomPage roomPage) {
    }

    @Override
    public void onIdLoaded(boolean z, String str, String str2) {
    }

    @Override
    public void onDetailLoaded(boolean z, String str, String str2, String str3) {
    }

    @Override
    public void onActivityLoaded(boolean z, String str, List<ActivityInfo> list) {
    }

    @Override
    public void onRoomsLoaded(boolean z, ArrayList<LiveRoom> arrayList) {
    }

    @Override
    public void onShowsLoaded(boolean z, ArrayList<ShowInfo> arrayList, String str) {
    }

    @Override
    public void onMapLoaded(boolean z, HashMap<String, String> hashMap, String str) {
    }

    @Override
    public void onItemsLoaded(boolean z, List<ItemTexts> list, String str) {
    }

    @Override
    public void onConfigsLoaded(boolean z, List<ConfigItem> list, String str, SizeType sizeType) {
    }

    @Override
    public void onToggled(boolean z, boolean z2) {
    }

    @Override
    public void onToggleResult(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onToggleMessage(boolean z, boolean z2, String str) {
    }

    /**
     * This is separate from onSuccess; a subclass wanting both outcomes must override both
     * methods.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public void onIndexChanged(boolean z, int i) {
    }

    @Override
    public void onIndexError(boolean z, int i, String str) {
    }

    @Override
    public void onImageSaved(boolean z, Bitmap bitmap, String str, String str2) {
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
    public void onTextSaved(boolean z, String str) {
    }

    @Override
    public void onTextResult(boolean z, String str, int i, String str2) {
    }

    @Override
    public void onTextPair(boolean z, String str, String str2) {
    }

    @Override
    public void onMediaListSaved(boolean z, List<MediaCard> list, String str) {
    }

    @Override
    public void onFlagResult(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onFlagMessage(boolean z, boolean z2, String str) {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onUserChanged(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onNameChanged(boolean z, String str) {
    }

    @Override
    public void onNamePair(boolean z, String str, String str2) {
    }

    @Override
    public void onRecordsLoaded(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onCheckResult(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onCheckMessage(boolean z, boolean z2, String str) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onTitleChanged(boolean z, String str) {
    }

    @Override
    public void onTitlePair(boolean z, String str, String str2) {
    }

    @Override
    public void onTicketsLoaded(boolean z, List<ExpiringTicket> list, String str) {
    }

    @Override
    public void onDeleteResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onAddressChanged(boolean z, String str) {
    }

    @Override
    public void onAddressPair(boolean z, String str, String str2) {
    }

    @Override
    public void onMessagesLoaded(boolean z, List<SystemMessage> list, String str) {
    }

    @Override
    public void onEnableResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLabelChanged(boolean z, String str) {
    }

    @Override
    public void onLabelPair(boolean z, String str, String str2) {
    }

    @Override
    public void onMessagesAppended(boolean z, List<SystemMessage> list, String str) {
    }

    @Override
    public void onEditResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSubtitleChanged(boolean z, String str) {
    }

    @Override
    public void onSubtitlePair(boolean z, String str, String str2) {
    }

    @Override
    public void onConsumeLoaded(boolean z, List<ConsumeRecord> list, String str) {
    }

    @Override
    public void onSwitchResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDataPair(boolean z, String str, String str2) {
    }

    @Override
    public void onRecordsPaged(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInfoPair(boolean z, String str, String str2) {
    }

    @Override
    public void onRecordsAppended(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onCodePair(boolean z, String str, String str2) {
    }

    @Override
    public void onTagPair(boolean z, String str, String str2) {
    }

    @Override
    public void onExtraPair(boolean z, String str, String str2) {
    }

    @Override
    public void onReset() {
    }
}
