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
import cn.zenrevik.show.base.model.entry.ConfigEntry;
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
    public void onToggled(boolean z) {
    }

    @Override
    public void onIntResult(boolean z, int i) {
    }

    @Override
    public void onIntStringResult(boolean z, int i, String str) {
    }

    @Override
    public void onBitmapResult(boolean z, Bitmap bitmap, String str, String str2) {
    }

    @Override
    public void onUserInfoResult(boolean z, UserInfo2 userInfo2) {
    }

    @Override
    public void onUserInfoMessage(boolean z, UserInfo2 userInfo2, String str) {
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
    public void onSystemMessageResult(boolean z, SystemMessage systemMessage, String str) {
    }

    @Override
    public void onConfigItemResult(boolean z, ConfigEntry configEntry) {
    }

    /**
     * The payload is a plain Object, so an override has to check and cast it itself.
     */
    @Override
    public void onBody(boolean z, Object obj) {
    }

    @Override
    public void onMessageResult(boolean z, String str) {
    }

    @Override
    public void onStringIntResult(boolean z, String str, int i, String str2) {
    }

    @Override
    public void onResult(boolean z, String str, int i, String str2, String str3) {
    }

    @Override
    public void onPageLoaded(boolean z, String str, RoomPage roomPage) {
    }

    @Override
    public void onStringPairResult(boolean z, String str, String str2) {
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
    public void onConfigListResult(boolean z, List<ConfigEntry> list, String str, SizeType sizeType) {
    }

    @Override
    public void onToggled(boolean z, boolean z2) {
    }

    @Override
    public void onFlagCodeResult(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onFlagTextResult(boolean z, boolean z2, String str) {
    }

    /**
     * This is separate from onSuccess; a subclass wanting both outcomes must override both
     * methods.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onStateToggled(boolean z) {
    }

    @Override
    public void onStateChanged(boolean z, int i) {
    }

    @Override
    public void onStateMessage(boolean z, int i, String str) {
    }

    @Override
    public void onBitmapUpdated(boolean z, Bitmap bitmap, String str, String str2) {
    }

    @Override
    public void onUserInfoUpdated(boolean z, UserInfo2 userInfo2) {
    }

    @Override
    public void onUserInfoUpdatedMessage(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onSystemMessageUpdated(boolean z, SystemMessage systemMessage, String str) {
    }

    @Override
    public void onTextChanged(boolean z, String str) {
    }

    @Override
    public void onTextCodeChanged(boolean z, String str, int i, String str2) {
    }

    @Override
    public void onTextPairChanged(boolean z, String str, String str2) {
    }

    @Override
    public void onMediaListSaved(boolean z, List<MediaCard> list, String str) {
    }

    @Override
    public void onFlagCodeChanged(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onFlagTextChanged(boolean z, boolean z2, String str) {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onUserInfoCleared(boolean z, UserInfo2 userInfo2, String str) {
    }

    @Override
    public void onTextCleared(boolean z, String str) {
    }

    @Override
    public void onTextPairCleared(boolean z, String str, String str2) {
    }

    @Override
    public void onRecordsCleared(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onFlagCodeCleared(boolean z, boolean z2, int i, String str) {
    }

    @Override
    public void onFlagTextCleared(boolean z, boolean z2, String str) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onHideResult(boolean z, String str) {
    }

    @Override
    public void onHidePairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onTicketsLoaded(boolean z, List<ExpiringTicket> list, String str) {
    }

    @Override
    public void onHideFlagResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStartResult(boolean z, String str) {
    }

    @Override
    public void onStartPairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onSystemMessagesResult(boolean z, List<SystemMessage> list, String str) {
    }

    @Override
    public void onStartFlagResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRetryResult(boolean z, String str) {
    }

    @Override
    public void onRetryPairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onRetryMessagesResult(boolean z, List<SystemMessage> list, String str) {
    }

    @Override
    public void onRetryFlagResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onResumeResult(boolean z, String str) {
    }

    @Override
    public void onResumePairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onConsumeLoaded(boolean z, List<ConsumeRecord> list, String str) {
    }

    @Override
    public void onResumeFlagResult(boolean z, boolean z2, String str) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFinishPairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onFinishRecordsResult(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefreshPairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onRefreshRecordsResult(boolean z, List<RecordItem> list, String str) {
    }

    @Override
    public void onUpdatePairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onDeletePairResult(boolean z, String str, String str2) {
    }

    @Override
    public void onRemovePairResult(boolean z, String str, String str2) {
    }
}
