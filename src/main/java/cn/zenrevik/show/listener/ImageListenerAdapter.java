/*
 * Implements RoomCallback with every method shown given an empty body, so a listener can extend it
 * and override only the room events it handles. The class declares no fields, so it keeps no state
 * and needs no call order between these methods. Many callbacks share identical parameter lists
 * under different names, and several names are overloaded. A subclass therefore has to match the
 * exact method a caller invokes, or its code never runs.
 */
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

/**
 * The class is not abstract, so it can be used directly as a listener that ignores every event.
 * Any new abstract method in RoomCallback needs a body here too, or compilation fails.
 */
public class ImageListenerAdapter implements RoomCallback {
    @Override
    public void onClose() {
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabTitleChanged(int position, String title) {
    }

    @Override
    public void onDurationChanged(long duration) {
    }

    @Override
    public void onConfigLoaded(BannerListResponse bannerListResponse) {
    }

    @Override
    public void onUserInfoLoaded(LiveRoom liveRoom) {
    }

    @Override
    public void onGiftSent(LiveUserInfo liveUserInfo, String message) {
    }

    @Override
    public void onBadgeChanged(ArticleDetail articleDetail, boolean isShowBadge) {
    }

    @Override
    public void onRoomInfoLoaded(ProgramSchedule programSchedule) {
    }

    @Override
    public void onTopListLoaded(RetryInfo retryInfo) {
    }

    @Override
    public void onResultLoaded(Response2<HomeData> response2) {
    }

    /**
     * Most room callbacks from here on lead with a ResultCode. The empty bodies never branch on
     * it, so an override that must tell outcomes apart has to inspect it itself.
     */
    @Override
    public void onRoomEntered(ResultCode resultCode) {
    }

    @Override
    public void onGiftsReceived(ResultCode resultCode, int giftCount, ArrayList<LiveUserInfo> gifts) {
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

    /**
     * onGiftListUpdated passes one list, and onGiftListsMerged below passes two lists under the
     * same TimeRange. Each is a separate override.
     */
    @Override
    public void onGiftListUpdated(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> giftList) {
    }

    @Override
    public void onGiftListsMerged(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> gifts1, ArrayList<LiveUserInfo> gifts2) {
    }

    @Override
    public void onSeatGiftsUpdated(ResultCode resultCode, UserRole userRole, ArrayList<LiveUserInfo> userInfoList) {
    }

    @Override
    public void onMicGiftsUpdated(ResultCode resultCode, RankPeriod rankPeriod, ArrayList<LiveUserInfo> userList) {
    }

    @Override
    public void onRoomNameChanged(ResultCode resultCode, String name) {
    }

    @Override
    public void onRoomStatusChanged(ResultCode resultCode, String status, int chatMode, int pkMode, int giftMode, String rankMode) {
    }

    @Override
    public void onRoomTagChanged(ResultCode resultCode, String name, int level, String tag) {
    }

    @Override
    public void onRoomTitleChanged(ResultCode resultCode, String title, String description) {
    }

    @Override
    public void onRoomGiftsChanged(ResultCode resultCode, String tab, ArrayList<LiveUserInfo> giftList, ArrayList<LiveUserInfo> topGifts) {
    }

    @Override
    public void onRoomListLoaded(ResultCode resultCode, ArrayList<LoginTicket> ticketList) {
    }

    @Override
    public void onRankListLoaded(ResultCode resultCode, ArrayList<GiftInfo> giftList, int rankType) {
    }

    @Override
    public void onTimedListLoaded(ResultCode resultCode, ArrayList<FansProfile> fansList, long timestamp) {
    }

    /**
     * BadgeInfo comes from the jx.chat entity package, not from the show model packages used by
     * the other callbacks.
     */
    @Override
    public void onBadgeMapLoaded(ResultCode resultCode, HashMap<String, BadgeInfo> badgeMap) {
    }

    /**
     * giftItemArr is a plain array, so any change an override makes to its elements is seen by
     * whoever else holds that array. Nothing here checks that the map, array and category list
     * line up.
     */
    @Override
    public void onPanelDataLoaded(ResultCode resultCode, HashMap<Integer, ArrayList<GiftInfo>> giftMap, GiftItem[] giftItemArr, ArrayList<String> categories, boolean isTab1, boolean isTab2) {
    }

    @Override
    public void onMemberListLoaded(ResultCode resultCode, List<ShowItem> showItemList) {
    }

    @Override
    public void onRoomFlagChanged(ResultCode resultCode, boolean z) {
    }

    @Override
    public void onRoomFlagsChanged(ResultCode resultCode, boolean isInPK, boolean isInBattle) {
    }

    @Override
    public void onHeadlineLoaded(HeadlineOrder headlineOrder) {
    }

    @Override
    public void onStringPairLoaded(String key, String value) {
    }

    /**
     * Reading an absent key through an org.json get method throws JSONException, while the opt
     * methods return a default. With this empty body neither happens.
     */
    @Override
    public void onJsonReceived(String key, JSONObject jsonObject) {
    }

    @Override
    public void onTagsLoaded(ArrayList<RoomSettings> settingPairs) {
    }

    @Override
    public void onStatusChanged(boolean success) {
    }

    @Override
    public void onActionResult(boolean success, int statusCode, String message, String oprType) {
    }

    /**
     * onUserMessageResult takes the same types in a different order (String before LiveRoom). Code
     * copied between the two overrides must swap its parameters.
     */
    @Override
    public void onUserActionResult(boolean success, LiveRoom liveRoom, String errorMsg) {
    }

    /**
     * onOperationResult and onResultItem share the same parameter list, so an override on one does
     * not see calls to the other.
     */
    @Override
    public void onOperationResult(boolean success, LandscapeRoomConfigResult landscapeRoomConfigResult) {
    }

    /**
     * Overloaded with the BattleInfo onItemResult below. A caller that passes a null literal as
     * the second argument gets an ambiguous-call compile error unless it casts.
     */
    @Override
    public void onItemResult(boolean success, RoomSettings roomSettings) {
    }

    @Override
    public void onDetailResult(boolean success, StringPair2 stringPair2) {
    }

    @Override
    public void onItemResult(boolean success, BattleInfo battleInfo) {
    }

    /**
     * An override that keeps the PopupWindow reference after returning keeps the window and its
     * content reachable.
     */
    @Override
    public void onPopupShown(boolean success, GiftInfo giftInfo, PopupWindow popupWindow) {
    }

    @Override
    public void onGuardResult(boolean success, LivePlayResult livePlayResult) {
    }

    /**
     * onMessageResult and onMessage share (boolean, String), and onCodeResult and onMessageCode
     * share (boolean, String, int). Each name needs its own override.
     */
    @Override
    public void onMessageResult(boolean success, String message) {
    }

    @Override
    public void onCodeResult(boolean success, String message, int statusCode) {
    }

    @Override
    public void onUserMessageResult(boolean success, String errorMsg, LiveRoom liveRoom) {
    }

    @Override
    public void onTextResult(boolean success, String errorMsg, String text) {
    }

    @Override
    public void onFlagResult(boolean success, String errorMsg, boolean z2) {
    }

    @Override
    public void onGiftResult(boolean success, ArrayList<LiveUserInfo> giftList) {
    }

    @Override
    public void onBoolResult(boolean success, boolean z2) {
    }

    /**
     * onResume, onPause, onStop and onDestroy are only room callbacks with empty bodies. Nothing
     * here ties them to an Android lifecycle; they run when the RoomCallback caller invokes them.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onLabelChanged(int index, String label) {
    }

    @Override
    public void onUserListLoaded(Response2<ArrayList<LiveRoom>> response2) {
    }

    @Override
    public void onRoomStateChanged(ResultCode resultCode, String state) {
    }

    @Override
    public void onRoomInfoUpdated(ResultCode resultCode, String roomName, String processName) {
    }

    /**
     * onRoomUsersLoaded and onRoomUsersChanged take the same list of LiveRoom, so reacting to both
     * needs two overrides.
     */
    @Override
    public void onRoomUsersLoaded(ResultCode resultCode, ArrayList<LiveRoom> userList) {
    }

    @Override
    public void onRoomExtrasLoaded(ResultCode resultCode, HashMap<String, String> extraInfoMap) {
    }

    @Override
    public void onRoomToggled(ResultCode resultCode, boolean z) {
    }

    @Override
    public void onRoomTogglesChanged(ResultCode resultCode, boolean flag1, boolean flag2) {
    }

    /**
     * onEnabledChanged2, onEnableChanged, onStatusChanged, onLoadingChanged, onSelectedChanged,
     * onHidden and onVisible all take a single boolean. Each is distinct, so nothing here links
     * them.
     */
    @Override
    public void onEnabledChanged2(boolean enabled) {
    }

    @Override
    public void onResultItem(boolean success, LandscapeRoomConfigResult landscapeRoomConfigResult) {
    }

    @Override
    public void onMessage(boolean success, String message) {
    }

    @Override
    public void onMessageCode(boolean success, String message, int statusCode) {
    }

    @Override
    public void onItemsResult(boolean success, ArrayList<SeatLabel> seatLabels) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onRoomChanged(ResultCode resultCode, String roomId, String roomName) {
    }

    @Override
    public void onRoomUsersChanged(ResultCode resultCode, ArrayList<LiveRoom> userList) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * onLoadingMessage, onSelectedMessage, onHiddenMessage, onVisibleMessage, onEnableMessage,
     * onReadyMessage and onRefreshMessage all take (boolean, String), the same as onMessageResult
     * and onMessage.
     */
    @Override
    public void onLoadingMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onRoomGiftsLoaded(ResultCode resultCode, ArrayList<LiveUserInfo> giftList) {
    }

    @Override
    public void onSelectedChanged(boolean hasSelection) {
    }

    @Override
    public void onSelectedMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHidden(boolean hidden) {
    }

    @Override
    public void onHiddenMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onRoomRanksLoaded(ResultCode resultCode, ArrayList<GiftInfo> rankList) {
    }

    @Override
    public void onRefreshed() {
    }

    @Override
    public void onVisible(boolean visible) {
    }

    @Override
    public void onVisibleMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onRoomTagsLoaded(ResultCode resultCode, ArrayList<String> tagList) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onEnableChanged(boolean enabled) {
    }

    @Override
    public void onEnableMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onRoomListChanged(ResultCode resultCode, ArrayList<CountdownInfo> countdownList) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onReadyMessage(boolean success, String errorMsg) {
    }

    /**
     * onRoomRoomsLoaded and onRoomsChanged share the same ProgramSchedule list parameter.
     */
    @Override
    public void onRoomRoomsLoaded(ResultCode resultCode, ArrayList<ProgramSchedule> programList) {
    }

    @Override
    public void onRefreshMessage(boolean success, String errorMsg) {
    }

    @Override
    public void onRoomsChanged(ResultCode resultCode, ArrayList<ProgramSchedule> programList) {
    }

    /**
     * This RankUser is imported from base.model, not from the base.rank RankUser used by
     * PagedCallback. The two list types are not interchangeable.
     */
    @Override
    public void onRoomsExtraLoaded(ResultCode resultCode, ArrayList<RankUser> entryList) {
    }
}
