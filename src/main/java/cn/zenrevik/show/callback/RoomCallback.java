/*
 * The largest Observer2 listener in this package. Its methods fall into three argument shapes:
 * those that lead with a ResultCode from RoomEnums, those that lead with a boolean success flag,
 * often followed by a message and a status code, and bare no-argument or single-value
 * notifications. There are no default methods, so every implementing class must supply every body,
 * and adding or renaming a method forces changes in each implementer. Several methods share an
 * identical signature, so a caller must choose the method by name rather than by argument types.
 */
package cn.zenrevik.show.callback;

import android.widget.PopupWindow;

import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.model.CountdownInfo;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.RankUser;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.StringPair2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.roomdetail.SeatLabel;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomEnums.RankPeriod;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomEnums.TimeRange;
import cn.zenrevik.show.mod.response.RoomEnums.UserRole;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.theheadlines.HeadlineOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public interface RoomCallback extends Observer2 {
    void onClose();
    void onTabSelected(int position);
    void onTabTitleChanged(int position, String title);

    void onDurationChanged(long duration);
    void onConfigLoaded(BannerListResponse configList);

    void onUserInfoLoaded(LiveRoom userInfo);

    void onGiftSent(LiveUserInfo gift, String message);

    void onBadgeChanged(ArticleDetail article, boolean isShowBadge);

    void onRoomInfoLoaded(ProgramSchedule programSchedule);

    void onTopListLoaded(RetryInfo retryInfo);
    void onResultLoaded(Response2<HomeData> resultInfo);
    /**
     * ResultCode here is the RoomEnums type. ShowRoomCallback imports a different ResultCode from
     * HallConstants, so values cannot be passed from one listener to the other.
     */
    void onRoomEntered(ResultCode resultCode);

    /**
     * The int count travels separately from the list, and nothing in the signature ties it to
     * gifts.size(), so an implementer should not assume they match.
     */
    void onGiftsReceived(ResultCode resultCode, int giftCount, ArrayList<LiveUserInfo> gifts);

    void onAnchorUpdated(ResultCode resultCode, UserWealth userWealth);
    void onAudienceUpdated(ResultCode resultCode, BannerInfo2 bannerInfo);
    void onFansUpdated(ResultCode resultCode, FocusPic focusPic);
    void onGiftListUpdated(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> giftList);
    void onGiftListsMerged(ResultCode resultCode, TimeRange timeRange, ArrayList<LiveUserInfo> gifts1, ArrayList<LiveUserInfo> gifts2);
    void onSeatGiftsUpdated(ResultCode resultCode, UserRole userRole, ArrayList<LiveUserInfo> userInfoList);
    void onMicGiftsUpdated(ResultCode resultCode, RankPeriod rankPeriod, ArrayList<LiveUserInfo> userList);

    void onRoomNameChanged(ResultCode resultCode, String name);
    /**
     * Three int modes sit between two strings, so a call that swaps two of them still compiles.
     * Keep the order chatMode, pkMode, giftMode.
     */
    void onRoomStatusChanged(ResultCode resultCode, String status, int chatMode, int pkMode, int giftMode, String rankMode);
    void onRoomTagChanged(ResultCode resultCode, String name, int level, String tag);
    void onRoomTitleChanged(ResultCode resultCode, String title, String description);
    void onRoomGiftsChanged(ResultCode resultCode, String tab, ArrayList<LiveUserInfo> giftList, ArrayList<LiveUserInfo> topGifts);
    void onRoomListLoaded(ResultCode resultCode, ArrayList<LoginTicket> ticketList);
    void onRankListLoaded(ResultCode resultCode, ArrayList<GiftInfo> giftList, int rankType);
    void onTimedListLoaded(ResultCode resultCode, ArrayList<FansProfile> fansList, long timestamp);
    void onBadgeMapLoaded(ResultCode resultCode, HashMap<String, BadgeInfo> badgeMap);
    /**
     * Carries a map from Integer to gift lists, a GiftItem array, a category list and two
     * booleans. The two booleans are told apart only by position.
     */
    void onPanelDataLoaded(ResultCode resultCode, HashMap<Integer, ArrayList<GiftInfo>> giftMap, GiftItem[] giftItems, ArrayList<String> categories, boolean isTab1, boolean isTab2);

    void onMemberListLoaded(ResultCode resultCode, List<ShowItem> showItemList);
    void onRoomFlagChanged(ResultCode resultCode, boolean flag);

    /**
     * isInPK comes before isInBattle. As with onRoomTogglesChanged, only position distinguishes
     * the two booleans.
     */
    void onRoomFlagsChanged(ResultCode resultCode, boolean isInPK, boolean isInBattle);

    void onHeadlineLoaded(HeadlineOrder headlineOrder);

    void onStringPairLoaded(String key, String value);

    void onJsonReceived(String key, JSONObject jsonObject);

    void onTagsLoaded(ArrayList<RoomSettings> settingPairs);

    void onStatusChanged(boolean success);

    void onActionResult(boolean success, int statusCode, String message, String oprType);
    void onUserActionResult(boolean success, LiveRoom userInfo, String errorMsg);
    /**
     * onItemResult is overloaded on RoomSettings and BattleInfo, so a call with a null literal as
     * the second argument is ambiguous and needs a cast to pick one.
     */
    void onItemResult(boolean success, RoomSettings item);
    void onOperationResult(boolean success, LandscapeRoomConfigResult roomConfig);
    void onDetailResult(boolean success, StringPair2 pair);
    void onItemResult(boolean success, BattleInfo battleInfo);
    void onBoolResult(boolean success, boolean flag);
    void onGuardResult(boolean success, LivePlayResult playResult);
    void onPopupShown(boolean success, GiftInfo giftInfo, PopupWindow popupWindow);

    void onMessageResult(boolean success, String message);
    void onCodeResult(boolean success, String message, int statusCode);

    /**
     * onUserActionResult puts the LiveRoom before the error message, while this method puts it
     * after. The differing types keep a swapped call from compiling.
     */
    void onUserMessageResult(boolean success, String errorMsg, LiveRoom userInfo);
    void onTextResult(boolean success, String errorMsg, String text);
    void onFlagResult(boolean success, String errorMsg, boolean flag);
    void onGiftResult(boolean success, ArrayList<LiveUserInfo> giftList);
    /**
     * onResume, onPause, onStop and onDestroy are public and take no arguments. A class that also
     * extends an Android Activity would satisfy them with the same methods that override its
     * protected lifecycle hooks, so one body would serve both.
     */
    void onResume();
    void onIndexSelected(int index);
    void onLabelChanged(int index, String label);
    void onUserListLoaded(Response2<ArrayList<LiveRoom>> userInfoList);
    void onRoomInfoUpdated(ResultCode resultCode, String roomName, String processName);
    void onRoomStateChanged(ResultCode resultCode, String state);
    void onRoomUsersLoaded(ResultCode resultCode, ArrayList<LiveRoom> userList);
    void onRoomExtrasLoaded(ResultCode resultCode, HashMap<String, String> extraInfoMap);
    void onRoomToggled(ResultCode resultCode, boolean flag);
    void onRoomTogglesChanged(ResultCode resultCode, boolean flag1, boolean flag2);
    void onEnabledChanged2(boolean enabled);
    void onItemsResult(boolean success, ArrayList<SeatLabel> seatLabels);
    /**
     * onMessageResult and onMessage share the boolean-and-String shape, and onCodeResult and
     * onMessageCode share the one with a trailing int, so only the names separate each pair.
     */
    void onMessage(boolean success, String message);
    void onMessageCode(boolean success, String message, int statusCode);
    void onResultItem(boolean success, LandscapeRoomConfigResult roomConfig);
    void onPause();
    /**
     * onLoadingChanged, onSelectedChanged, onHidden, onVisible and onEnableChanged are each
     * followed directly by a companion method that takes a success flag and an error message
     * instead of a plain boolean.
     */
    void onLoadingChanged(boolean isLoading);
    void onLoadingMessage(boolean success, String errorMsg);
    void onRoomChanged(ResultCode resultCode, String roomId, String roomName);
    /**
     * Shares its exact signature with onRoomUsersLoaded; likewise, onRoomsChanged and
     * onRoomRoomsLoaded both take a ResultCode and a ProgramSchedule list.
     */
    void onRoomUsersChanged(ResultCode resultCode, ArrayList<LiveRoom> userList);
    void onCountChanged(int count);
    void onDestroy();
    void onProgressChanged(int progress);
    void onSelectedChanged(boolean hasSelection);
    void onSelectedMessage(boolean success, String errorMsg);
    void onRoomGiftsLoaded(ResultCode resultCode, ArrayList<LiveUserInfo> giftList);
    void onStop();
    void onRoomRanksLoaded(ResultCode resultCode, ArrayList<GiftInfo> rankList);
    void onHidden(boolean hidden);
    void onHiddenMessage(boolean success, String errorMsg);
    void onRefreshed();
    void onRoomTagsLoaded(ResultCode resultCode, ArrayList<String> tagList);
    void onVisible(boolean visible);
    void onVisibleMessage(boolean success, String errorMsg);
    void onFinished();
    void onRoomListChanged(ResultCode resultCode, ArrayList<CountdownInfo> countdownList);
    /**
     * Has the same signature as onEnabledChanged2, so the name alone decides which one an event
     * reaches.
     */
    void onEnableChanged(boolean enabled);
    void onEnableMessage(boolean success, String errorMsg);
    void onReady();
    void onRoomRoomsLoaded(ResultCode resultCode, ArrayList<ProgramSchedule> programList);
    void onReadyMessage(boolean success, String errorMsg);
    void onRoomsChanged(ResultCode resultCode, ArrayList<ProgramSchedule> programList);
    void onRefreshMessage(boolean success, String errorMsg);
    /**
     * RankUser here is cn.zenrevik.show.base.model.RankUser, not the base.rank type used by
     * PagedCallback, so lists of one cannot be passed as the other.
     */
    void onRoomsExtraLoaded(ResultCode resultCode, ArrayList<RankUser> entryList);
}
