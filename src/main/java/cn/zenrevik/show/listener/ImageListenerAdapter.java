package cn.zenrevik.show.listener;

import android.widget.PopupWindow;

import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.CountdownInfo;
import cn.zenrevik.show.base.model.RankUser;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.StringPair2;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.roomdetail.SeatLabel;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.callback.RoomCallback;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomEnums.RankPeriod;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomEnums.TimeRange;
import cn.zenrevik.show.mod.response.RoomEnums.UserRole;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.theheadlines.HeadlineOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ImageListenerAdapter implements RoomCallback {
    @Override
    public void onClose() {
    }

    @Override
    public void onTabSelected(int i) {
    }

    @Override
    public void onTabTitleChanged(int i, String str) {
    }

    @Override
    public void onDurationChanged(long j) {
    }

    @Override
    public void onConfigLoaded(BannerListResponse bannerListResponse) {
    }

    @Override
    public void onUserInfoLoaded(LiveRoom liveRoom) {
    }

    @Override
    public void onGiftSent(LiveUserInfo liveUserInfo, String str) {
    }

    @Override
    public void onBadgeChanged(ArticleDetail articleDetail, boolean z) {
    }

    @Override
    public void onRoomInfoLoaded(ProgramSchedule programSchedule) {
    }

    /**
     * This is separate from onStatusChanged(boolean); overriding one does not cover the other.
     */
    @Override
    public void onTopListLoaded(RetryInfo retryInfo) {
    }

    @Override
    public void onResultLoaded(Response2<HomeData> response2) {
    }

    @Override
    public void onRoomEntered(ResultCode resultCode) {
    }

    @Override
    public void onGiftsReceived(ResultCode resultCode, int i, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onAnchorUpdated(ResultCode resultCode, UserWealth userWealth) {
    }

    @Override
    public void onAudienceUpdated(ResultCode resultCode, BannerInfo2 bannerInfo2) {
    }

    @Override
    public void onFansUpdated(ResultCode resultCode, FocusPic focusPic) {
    }

    @Override
    public void onGiftListUpdated(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onGiftListsMerged(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> arrayList, ArrayList<LiveUserInfo> arrayList2) {
    }

    @Override
    public void onSeatGiftsUpdated(ResultCode resultCode, UserRole userRole, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onMicGiftsUpdated(ResultCode resultCode, RankPeriod rankPeriod, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onRoomNameChanged(ResultCode resultCode, String str) {
    }

    @Override
    public void onRoomStatusChanged(ResultCode resultCode, String str, int i, int i2, int i3, String str2) {
    }

    @Override
    public void onRoomTagChanged(ResultCode resultCode, String str, int i, String str2) {
    }

    @Override
    public void onRoomTitleChanged(ResultCode resultCode, String str, String str2) {
    }

    @Override
    public void onRoomGiftsChanged(ResultCode resultCode, String str, ArrayList<LiveUserInfo> arrayList, ArrayList<LiveUserInfo> arrayList2) {
    }

    @Override
    public void onRoomListLoaded(ResultCode resultCode, ArrayList<LoginTicket> arrayList) {
    }

    @Override
    public void onRankListLoaded(ResultCode resultCode, ArrayList<GiftInfo> arrayList, int i) {
    }

    @Override
    public void onTimedListLoaded(ResultCode resultCode, ArrayList<FansProfile> arrayList, long j) {
    }

    @Override
    public void onBadgeMapLoaded(ResultCode resultCode, HashMap<String, BadgeInfo> hashMap) {
    }

    @Override
    public void onPanelDataLoaded(ResultCode resultCode, HashMap<Integer, ArrayList<GiftInfo>> hashMap, GiftItem[] giftItemArr, ArrayList<String> arrayList, boolean z, boolean z2) {
    }

    @Override
    public void onMemberListLoaded(ResultCode resultCode, List<ShowItem> list) {
    }

    @Override
    public void onRoomFlagChanged(ResultCode resultCode, boolean z) {
    }

    @Override
    public void onRoomFlagsChanged(ResultCode resultCode, boolean z, boolean z2) {
    }

    @Override
    public void onHeadlineLoaded(HeadlineOrder headlineOrder) {
    }

    @Override
    public void onStringPairLoaded(String str, String str2) {
    }

    @Override
    public void onJsonReceived(String str, JSONObject jSONObject) {
    }

    @Override
    public void onTagsLoaded(ArrayList<RoomSettings> arrayList) {
    }

    /**
     * This is separate from onStatusChanged2(RetryInfo); a subclass must override the one that is
     * actually called.
     */
    @Override
    public void onStatusChanged(boolean z) {
    }

    @Override
    public void onActionResult(boolean z, int i, String str, String str2) {
    }

    @Override
    public void onUserActionResult(boolean z, LiveRoom liveRoom, String str) {
    }

    @Override
    public void onOperationResult(boolean z, LandscapeRoomConfigResult landscapeRoomConfigResult) {
    }

    @Override
    public void onItemResult(boolean z, RoomSettings roomSettings) {
    }

    @Override
    public void onDetailResult(boolean z, StringPair2 stringPair2) {
    }

    @Override
    public void onItemResult(boolean z, BattleInfo battleInfo) {
    }

    @Override
    public void onPopupShown(boolean z, GiftInfo giftInfo, PopupWindow popupWindow) {
    }

    @Override
    public void onGuardResult(boolean z, LivePlayResult livePlayResult) {
    }

    @Override
    public void onMessageResult(boolean z, String str) {
    }

    @Override
    public void onCodeResult(boolean z, String str, int i) {
    }

    @Override
    public void onUserMessageResult(boolean z, String str, LiveRoom liveRoom) {
    }

    @Override
    public void onTextResult(boolean z, String str, String str2) {
    }

    @Override
    public void onFlagResult(boolean z, String str, boolean z2) {
    }

    @Override
    public void onGiftResult(boolean z, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onBoolResult(boolean z, boolean z2) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onIndexSelected(int i) {
    }

    @Override
    public void onLabelChanged(int i, String str) {
    }

    @Override
    public void onUserListLoaded(Response2<ArrayList<LiveRoom>> response2) {
    }

    @Override
    public void onRoomStateChanged(ResultCode resultCode, String str) {
    }

    @Override
    public void onRoomInfoUpdated(ResultCode resultCode, String str, String str2) {
    }

    @Override
    public void onRoomUsersLoaded(ResultCode resultCode, ArrayList<LiveRoom> arrayList) {
    }

    @Override
    public void onRoomExtrasLoaded(ResultCode resultCode, HashMap<String, String> hashMap) {
    }

    @Override
    public void onRoomToggled(ResultCode resultCode, boolean z) {
    }

    @Override
    public void onRoomTogglesChanged(ResultCode resultCode, boolean z, boolean z2) {
    }

    /**
     * This is a distinct method from onEnableChanged(boolean), whose name differs only in the
     * missing "d".
     */
    @Override
    public void onEnabledChanged2(boolean z) {
    }

    @Override
    public void onResultItem(boolean z, LandscapeRoomConfigResult landscapeRoomConfigResult) {
    }

    @Override
    public void onMessage(boolean z, String str) {
    }

    @Override
    public void onMessageCode(boolean z, String str, int i) {
    }

    @Override
    public void onItemsResult(boolean z, ArrayList<SeatLabel> arrayList) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCountChanged(int i) {
    }

    @Override
    public void onRoomChanged(ResultCode resultCode, String str, String str2) {
    }

    @Override
    public void onRoomUsersChanged(ResultCode resultCode, ArrayList<LiveRoom> arrayList) {
    }

    @Override
    public void onLoadingChanged(boolean z) {
    }

    @Override
    public void onLoadingMessage(boolean z, String str) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onProgressChanged(int i) {
    }

    @Override
    public void onRoomGiftsLoaded(ResultCode resultCode, ArrayList<LiveUserInfo> arrayList) {
    }

    @Override
    public void onSelectedChanged(boolean z) {
    }

    @Override
    public void onSelectedMessage(boolean z, String str) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHidden(boolean z) {
    }

    @Override
    public void onHiddenMessage(boolean z, String str) {
    }

    @Override
    public void onRoomRanksLoaded(ResultCode resultCode, ArrayList<GiftInfo> arrayList) {
    }

    @Override
    public void onRefreshed() {
    }

    @Override
    public void onVisible(boolean z) {
    }

    @Override
    public void onVisibleMessage(boolean z, String str) {
    }

    @Override
    public void onRoomTagsLoaded(ResultCode resultCode, ArrayList<String> arrayList) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * The name differs from onEnabledChanged2 by one letter. Overriding the wrong one compiles but
     * receives nothing.
     */
    @Override
    public void onEnableChanged(boolean z) {
    }

    @Override
    public void onEnableMessage(boolean z, String str) {
    }

    @Override
    public void onRoomListChanged(ResultCode resultCode, ArrayList<CountdownInfo> arrayList) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onReadyMessage(boolean z, String str) {
    }

    @Override
    public void onRoomRoomsLoaded(ResultCode resultCode, ArrayList<ProgramSchedule> arrayList) {
    }

    @Override
    public void onRefreshMessage(boolean z, String str) {
    }

    @Override
    public void onRoomsChanged(ResultCode resultCode, ArrayList<ProgramSchedule> arrayList) {
    }

    @Override
    public void onRoomsExtraLoaded(ResultCode resultCode, ArrayList<RankUser> arrayList) {
    }
}
