/*
 * Routes UI navigation through static jump methods that check whether the target screen is already
 * on top of the FragmentControl stack, reuse a fragment registered under a tag or build a new one,
 * fill it with the caller's data, and show it with or without enter and exit animations. Behaviour
 * often branches on FeatureFlags.getAppType(). For app type 1, many calls are handed to the single
 * static ActionCallback registered through setListener. Other types show fragments directly or
 * fall back to a login with a stored union id. Room-entry methods ignore repeated taps, can warn
 * with a KwDialog when not on Wi-Fi, and refuse to open a second live room. The jumpToWebMall
 * overloads funnel into one builder that reads flags from markers in the page URL.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioConnectionFragment;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioLivePlayFragment;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.SdkPlugInFragment;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.liveroom.LiveRoomFragment;
import cn.zenrevik.show.ui.main.community.ShowCommunityAddFragment;
import cn.zenrevik.show.ui.main.community.ShowCommunityDetailFragment;
import cn.zenrevik.show.ui.main.community.ShowOverallFragment;
import cn.zenrevik.show.ui.main.community.ShowPhotoSelectFragment;
import cn.zenrevik.show.ui.main.community.shortvideo.ShowShortVideoDetailFragment;
import cn.zenrevik.show.ui.pklive.fragment.PkLiveFragment;
import cn.zenrevik.show.ui.pklive.widget.PKContributionTabFragment;
import cn.zenrevik.show.ui.popwindow.LoginPopupWindow;
import cn.zenrevik.show.ui.room.fragment.AudienceFullFragment;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;
import cn.zenrevik.show.ui.room.fragment.FamilyContributionTabFragment;
import cn.zenrevik.show.ui.room.fragment.FamilyFullAudienceFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxFriendsThisWeekFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxSelectSongFragment;
import cn.zenrevik.show.ui.room.fragment.LiveLabelFragment;
import cn.zenrevik.show.ui.room.fragment.MobAudienceFragment;
import cn.zenrevik.show.ui.room.fragment.OneHourRankFragment;
import cn.zenrevik.show.ui.room.fragment.PersonalPageFragment;
import cn.zenrevik.show.ui.room.fragment.RoomFragment;
import cn.zenrevik.show.ui.room.fragment.RoomHalfCommunityFragment;
import cn.zenrevik.show.ui.roomlandscape.fragment.ArtistLivePlayFragment;
import cn.zenrevik.show.ui.roomlandscape.fragment.ArtistRoomFragment;
import cn.zenrevik.show.ui.show.feedback.FeedbackFragment;
import cn.zenrevik.show.ui.show.follow.FollowMainLiveFragment;
import cn.zenrevik.show.ui.show.mvback.BackListFragment;
import cn.zenrevik.show.ui.show.ranking.AudioRankingFragment;
import cn.zenrevik.show.ui.show.ranking.RankMainFrangment;
import cn.zenrevik.show.ui.show.ranking.RankMainLiveShowFrangment;
import cn.zenrevik.show.ui.show.ranking.RankingListFragment;
import cn.zenrevik.show.ui.show.ranking.RankingListLiveShowFragment;
import cn.zenrevik.show.ui.show.search.KwjxAudioSearchFragment;
import cn.zenrevik.show.ui.show.web.WebMallFragment;
import cn.zenrevik.show.ui.truevoice.PlayTrueVoiceFragment;
import cn.zenrevik.show.ui.user.myinfo.DredgeDefendFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxActivityIncomeFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxAnchorInfoFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxConsumeFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxParentalControlFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxParentalPasswordFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxTsMobileLoginFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxTsMobileValidFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxTsPolicyFragment;
import cn.zenrevik.show.ui.user.myinfo.MountFragment;
import cn.zenrevik.show.ui.user.myinfo.MyFansFragment;
import cn.zenrevik.show.ui.user.myinfo.MyInfoPageFragment;
import cn.zenrevik.show.ui.user.myinfo.MyInfoTwoFragment;
import cn.zenrevik.show.ui.user.myinfo.MyMVWorksFragment;
import cn.zenrevik.show.ui.user.myinfo.MyManageFragment;
import cn.zenrevik.show.ui.user.myinfo.MyPhotoFragment;
import cn.zenrevik.show.ui.user.myinfo.NewNameFragment;
import cn.zenrevik.show.ui.user.myinfo.PageFansFragment;
import cn.zenrevik.show.ui.user.myinfo.PageGuardFragment;
import cn.zenrevik.show.ui.user.myinfo.diamondexchange.ChangeSerenaFragment;
import cn.zenrevik.show.ui.user.myinfo.diamondexchange.DiamondRecordsFragment;
import cn.zenrevik.show.ui.user.myinfo.diamondexchange.ExchangeSerenaFragment;
import cn.zenrevik.show.ui.user.myinfo.diamondexchange.SetExchangePwFragment;
import cn.zenrevik.show.ui.user.myinfo.mynews.MyNewsFragment;
import cn.zenrevik.show.ui.user.payxc.PayDetailFragment;
import cn.zenrevik.show.ui.user.payxc.WebPayFragment;
import cn.zenrevik.show.ui.user.photo.BigPhotoFragment;
import cn.zenrevik.show.ui.user.setting.SettingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, so its one piece of mutable state, listener, is shared by every
 * caller in the process.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    /**
     * The single host callback. It is null until setListener runs, and every method that uses it
     * checks for null first, so calls routed to it before registration are silently dropped.
     */
    private static cn.zenrevik.show.ui.utils.ActionCallback listener;

    /**
     * Replaces any earlier callback. Passing null turns off every listener-routed path, including
     * the type-1 branches of jumpToLive, jumpToSetting, jumpToMyInfoTwo and the three pay-detail
     * methods.
     */
    public static void setListener(cn.zenrevik.show.ui.utils.ActionCallback callback) {
        listener = callback;
    }

    /**
     * Picks one of three paths by app type. Type 601 shows the login popup, type 1 forwards
     * isChangeHome to listener.onToggle, and any other type tries a login with the stored union
     * id. isChangeHome only matters on the type-1 path. Example: type 2 with no stored union id
     * ends in ReportTrigger.notifyNotLogin(true) rather than a login call.
     */
    public static void jumpToLive(boolean isChangeHome) {
        if (601 == FeatureFlags.getAppType()) {
            showMainRootPopup();
        } else if (1 != FeatureFlags.getAppType()) {
            // A missing "login_unionid" entry yields the supplied default, which TextUtils.isEmpty
            // treats as absent, so it takes the not-logged-in branch.
            String unionId = ConfigFacade.getString("", "login_unionid", "");
            if (TextUtils.isEmpty(unionId)) {
                ReportTrigger.notifyNotLogin(true);
            } else {
                Modules.getLiveModule().loginByUnionId(unionId);
            }
        } else if (listener != null) {
            listener.onToggle(isChangeHome);
        }
    }

    /**
     * Acts only for app type 1 with a registered listener. On every other type, or with no
     * listener, the call does nothing.
     */
    public static void jumpToHomeTab() {
        if (1 == FeatureFlags.getAppType() && listener != null) {
            listener.onFinish();
        }
    }

    /**
     * For type 1 the view is handed to listener.onBind. Type 1 without a listener does nothing,
     * because the else branch also requires a type other than 1. Other types run the same union-id
     * login fallback as jumpToLive, and context and view are not used there.
     */
    public static void jumpToView(Context context, View view) {
        if (1 == FeatureFlags.getAppType() && listener != null) {
            listener.onBind(context, view);
        } else if (1 != FeatureFlags.getAppType()) {
            String unionId = ConfigFacade.getString("", "login_unionid", "");
            if (TextUtils.isEmpty(unionId)) {
                ReportTrigger.notifyNotLogin(true);
            } else {
                Modules.getLiveModule().loginByUnionId(unionId);
            }
        }
    }

    /**
     * Shows the shared LoginPopupWindow anchored on the main root view. It does nothing when
     * MainActivity has no current instance or when R.id.MainRootView is not found in that
     * activity.
     */
    public static void showMainRootPopup() {
        if (MainActivity.getInstance() != null) {
            FragmentActivity activity = MainActivity.getInstance();
            View view = MainActivity.getInstance().findViewById(R.id.MainRootView);
            if (view != null && activity != null) {
                LoginPopupWindow popupWindow = LoginPopupWindow.getInstance();
                // setClippingEnabled(false) lets the popup window extend past the screen bounds
                // instead of being kept inside them.
                popupWindow.setClippingEnabled(false);
                popupWindow.show(view);
            }
        }
    }

    /**
     * Follows the reuse pattern shared by many methods here. If this screen is already on top,
     * nothing happens. Otherwise the instance registered under the class's full name is reused, or
     * a new one is created, and it is shown with the card open and close animations. The tag given
     * to showMainFragmentWithAnim is the same name findFragment searches, which is what lets a
     * later call find and reuse it.
     */
    public static void jumpToKwjxTsMobileLogin() {
        KwjxTsMobileLoginFragment mf;
        Fragment tMobileFragment = FragmentControl.getInstance().getTopFragment();
        if (tMobileFragment == null || !(tMobileFragment instanceof KwjxTsMobileLoginFragment)) {
            KwjxTsMobileLoginFragment mobileLoginFragment = (KwjxTsMobileLoginFragment) FragmentControl.getInstance()
                .findFragment(KwjxTsMobileLoginFragment.class.getName());
            if (mobileLoginFragment == null) {
                mf = new KwjxTsMobileLoginFragment();
            } else {
                mf = mobileLoginFragment;
            }
            LogMgr.e(TAG, "jumpToKwjxTsMobileLoginFragment");
            FragmentControl.getInstance().showMainFragmentWithAnim(mf, KwjxTsMobileLoginFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * phone and type are written on every call, whether the instance is new or reused, so a second
     * call with another number replaces the old values before the screen is shown.
     */
    public static void jumpToTsPhoneValid(String phone, String type) {
        KwjxTsMobileValidFragment mf;
        Fragment tMobileFragment = FragmentControl.getInstance().getTopFragment();
        if (tMobileFragment == null || !(tMobileFragment instanceof KwjxTsMobileValidFragment)) {
            KwjxTsMobileValidFragment mobileLoginFragment = (KwjxTsMobileValidFragment) FragmentControl.getInstance()
                .findFragment(KwjxTsMobileValidFragment.class.getName());
            if (mobileLoginFragment == null) {
                mf = new KwjxTsMobileValidFragment();
            } else {
                mf = mobileLoginFragment;
            }
            mf.setPhone(phone);
            mf.setSource(type);
            LogMgr.e(TAG, "jumpToTsPhoneValidFragment");
            FragmentControl.getInstance().showMainFragmentWithAnim(mf, KwjxTsMobileValidFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * policyType is set after the reuse lookup, so a reused policy screen still switches to the
     * requested type.
     */
    public static void jumpToTsPolicy(int policyType) {
        KwjxTsPolicyFragment mf;
        Fragment tMobileFragment = FragmentControl.getInstance().getTopFragment();
        if (tMobileFragment == null || !(tMobileFragment instanceof KwjxTsPolicyFragment)) {
            KwjxTsPolicyFragment policyFragment = (KwjxTsPolicyFragment) FragmentControl.getInstance()
                .findFragment(KwjxTsPolicyFragment.class.getName());
            if (policyFragment == null) {
                mf = new KwjxTsPolicyFragment();
            } else {
                mf = policyFragment;
            }
            mf.setPolicyType(policyType);
            LogMgr.e(TAG, "KwjxTsPolicyFragment");
            FragmentControl.getInstance().showMainFragmentWithAnim(mf, KwjxTsPolicyFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * info must be non-null, because info.getId() is read for the log line before setUserInfo. A
     * reused PersonalPageFragment receives the new info before it is shown again.
     */
    public static void jumpToPersonalPage(LiveUserInfo info) {
        PersonalPageFragment mf;
        Fragment pageFragment = FragmentControl.getInstance().getTopFragment();
        if (pageFragment == null || !(pageFragment instanceof PersonalPageFragment)) {
            PersonalPageFragment personalPageFragment = (PersonalPageFragment) FragmentControl.getInstance()
                .findFragment(PersonalPageFragment.class.getName());
            if (personalPageFragment == null) {
                mf = new PersonalPageFragment();
            } else {
                mf = personalPageFragment;
            }
            LogMgr.e(TAG, "jumpToPersonalPageFragment userInfo.getId():" + info.getId());
            mf.setUserInfo(info);
            FragmentControl.getInstance().showMainFragmentWithAnim(mf, PersonalPageFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * Unlike the one-argument overload, this also sets the user id from info.getId() and passes
     * isFromRoom to setReadOnly. It writes no log line.
     */
    public static void jumpToPersonalPage(LiveUserInfo info, boolean isFromRoom) {
        PersonalPageFragment mf;
        Fragment pageFragment = FragmentControl.getInstance().getTopFragment();
        if (pageFragment == null || !(pageFragment instanceof PersonalPageFragment)) {
            PersonalPageFragment personalPageFragment = (PersonalPageFragment) FragmentControl.getInstance()
                .findFragment(PersonalPageFragment.class.getName());
            if (personalPageFragment == null) {
                mf = new PersonalPageFragment();
            } else {
                mf = personalPageFragment;
            }
            mf.setUserId(info.getId());
            mf.setUserInfo(info);
            mf.setReadOnly(isFromRoom);
            FragmentControl.getInstance().showMainFragmentWithAnim(mf, PersonalPageFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * kid goes to setCategory only inside the creation branch, that is when no
     * KwjxSelectSongFragment is registered under its full class name.
     */
    public static void jumpToSelectSong(int kid) {
        KwjxSelectSongFragment selectSongFragment;
        Fragment pageFragment = FragmentControl.getInstance().getTopFragment();
        if (pageFragment == null || !(pageFragment instanceof KwjxSelectSongFragment)) {
            KwjxSelectSongFragment kwjxSelectSongFragment = (KwjxSelectSongFragment) FragmentControl.getInstance()
                .findFragment(KwjxSelectSongFragment.class.getName());
            if (kwjxSelectSongFragment == null) {
                selectSongFragment = new KwjxSelectSongFragment();
                selectSongFragment.setCategory(kid);
            } else {
                selectSongFragment = kwjxSelectSongFragment;
            }
            FragmentControl.getInstance().showMainFragmentWithAnim(selectSongFragment,
                KwjxSelectSongFragment.class.getName(), R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * Enters a room identified by url through the seat module, with the device id as the second
     * argument. The call is dropped when UiUtils.isRepeatedClick(800) reports a repeated tap. It
     * also returns early when FragmentControl already has a live room open, so a room is never
     * stacked on top of another one from here.
     */
    public static void jumpToLiveByUrl(final String url, boolean isNetTip) {
        if (!UiUtils.isRepeatedClick(800)) {
            // Goes straight in when no network tip is wanted, when on Wi-Fi, or when
            // AppConfig2.wifiTipsFlag is non-zero. Example: isNetTip true, mobile data and flag 0
            // make all three tests fail, so the confirmation dialog below is shown instead.
            if (!isNetTip || NetworkStateUtil.isWifi() || AppConfig2.wifiTipsFlag != 0) {
                if (FragmentControl.getInstance().isLiveRoomOpen()) {
                    return;
                }
                Modules.getSeatModule().enterRoom(url, AppInfo.getDeviceId());
                return;
            }
            // Warn before playing over a mobile network
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
            dialog.setMessage((CharSequence) "请注意，您正在使用2G/3G/4G网络，可能会产生额外流量消费，建议您在Wi-Fi下观看。");
            // With a null listener, no code of this class runs when cancel is pressed.
            dialog.setCancelButton("取消", (View.OnClickListener) null);
            dialog.setOkButton("继续", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The open-room check is repeated inside the click handler because a room can
                    // be opened by another path while the dialog is waiting for an answer.
                    if (FragmentControl.getInstance().isLiveRoomOpen()) {
                        return;
                    }
                    Modules.getSeatModule().enterRoom(url, AppInfo.getDeviceId());
                }
            });
            dialog.show();
        }
    }

    /**
     * Enters with wheat 0, through the same debounce, network-tip and open-room rules.
     */
    public static void jumpToLive(LiveRoom room, boolean isNetTip) {
        jumpToLiveWithIndex(room, isNetTip, 0);
    }

    /**
     * Works like jumpToLiveByUrl but enters by the room's numeric id, with wheat forwarded to the
     * three-argument enterRoom. room must be non-null, since its fields are read before any check
     * other than the debounce.
     */
    public static void jumpToLiveWithIndex(final LiveRoom room, boolean isNetTip, final int wheat) {
        LogMgr.i(TAG, "JumpLiveFragment");
        if (!UiUtils.isRepeatedClick(800)) {
            // The three entries are put before the network decision, so they are written even if
            // the user later cancels the dialog. They are the display type under "positionInList",
            // pageSize under "homeTabCategoryType", and the id under "id", all as strings.
            HashMap<String, String> params = Modules.getRoomModule().getRoomParams();
            params.put("positionInList", String.valueOf(room.getDisplayType()));
            params.put("homeTabCategoryType", String.valueOf(room.pageSize));
            params.put("id", String.valueOf(room.getId()));
            if (!isNetTip || NetworkStateUtil.isWifi() || AppConfig2.wifiTipsFlag != 0) {
                if (FragmentControl.getInstance().isLiveRoomOpen()) {
                    return;
                }
                Modules.getSeatModule().enterRoom(String.valueOf(room.getId()), AppInfo.getDeviceId(), wheat);
                return;
            }
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
            dialog.setMessage((CharSequence) "请注意，您正在使用2G/3G/4G网络，可能会产生额外流量消费，建议您在Wi-Fi下观看。");
            // Cancel finishes MainActivity when FragmentControl has no top fragment and the
            // activity instance exists. Otherwise cancel leaves everything as it is.
            dialog.setCancelButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FragmentControl.getInstance().getTopFragment() == null && MainActivity.getInstance() != null) {
                        MainActivity.getInstance().finish();
                    }
                }
            });
            dialog.setOkButton("继续", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FragmentControl.getInstance().isLiveRoomOpen()) {
                        return;
                    }
                    Modules.getSeatModule().enterRoom(String.valueOf(room.getId()), AppInfo.getDeviceId(), wheat);
                }
            });
            dialog.show();
        }
    }

    /**
     * Uses the same debounce and network-tip rule as the other entry methods, but never consults
     * isLiveRoomOpen, in either the direct path or the dialog path. isAudio selects the enterRoom
     * overload that takes a boolean third argument.
     */
    public static void jumpToLiveNoFragment(final LiveRoom room, boolean isNetTip, final boolean isAudio) {
        LogMgr.i(TAG, "JumpLiveFragment");
        if (!UiUtils.isRepeatedClick(800)) {
            if (!isNetTip || NetworkStateUtil.isWifi() || AppConfig2.wifiTipsFlag != 0) {
                Modules.getSeatModule().enterRoom(String.valueOf(room.getId()), AppInfo.getDeviceId(), isAudio);
                return;
            }
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
            dialog.setMessage((CharSequence) "请注意，您正在使用2G/3G/4G网络，可能会产生额外流量消费，建议您在Wi-Fi下观看。");
            dialog.setCancelButton("取消", (View.OnClickListener) null);
            dialog.setOkButton("继续", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Modules.getSeatModule().enterRoom(String.valueOf(room.getId()), AppInfo.getDeviceId(), isAudio);
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows RoomFragment for a room whose play result has already been fetched, and returns at
     * once if a live room is open. livePlayResult may be null; this method only logs whether it
     * is, then stores it as given.
     */
    public static void jumpToRoom(LiveRoom currentLiveRoom, LivePlayResult livePlayResult, boolean isFullScreen) {
        LogMgr.i(TAG, "livePlayResult " + (livePlayResult == null ? " is null" : "not is null"));
        if (FragmentControl.getInstance().isLiveRoomOpen()) {
            return;
        }
        // tag starts as null, so the isEmpty test always holds and the source tag is always the
        // device id.
        String tag = null;
        if (TextUtils.isEmpty(tag)) {
            tag = AppInfo.getDeviceId();
        }
        // Looks up RoomFragment by its full class name, which is also the tag used to show it
        // below, so a second entry reuses the same instance.
        RoomFragment roomFragment = (RoomFragment) FragmentControl.getInstance()
            .findFragment(RoomFragment.class.getName());
        if (roomFragment == null) {
            roomFragment = new RoomFragment();
        }
        roomFragment.setSource(tag);
        roomFragment.currentRoom = currentLiveRoom;
        roomFragment.autoPlay = isFullScreen;
        roomFragment.playResult = livePlayResult;
        // The source, room, autoPlay and play result are all assigned before initData(true) is
        // called and before the fragment is shown.
        roomFragment.initData(true);
        // App type 1 slides the room in from the right and the previous screen out to the left.
        // Other types fade in with exit animation 0.
        if (1 == FeatureFlags.getAppType()) {
            FragmentControl.getInstance().showMainFragmentWithAnim(roomFragment, RoomFragment.class.getName(),
                R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            FragmentControl.getInstance().showMainFragmentWithAnim(roomFragment, RoomFragment.class.getName(),
                R.anim.fade_in, 0);
        }
        // Among the room methods here, only jumpToAudioLivePlay stores true. The video room, live
        // room, live play and PK paths store false after showing.
        DeviceInfo.setStoredFlag(false);
    }

    /**
     * Same shape as jumpToRoom but for LiveRoomFragment. It marks the fragment started with
     * setStarted(true) instead of calling initData, and non-type-1 apps show it through
     * showMainFragment with no animation.
     */
    public static void jumpToLiveRoom(LiveRoom currentLiveRoom, LivePlayResult livePlayResult) {
        LogMgr.i(TAG, "livePlayResult " + (livePlayResult == null ? " is null" : "not is null"));
        if (FragmentControl.getInstance().isLiveRoomOpen()) {
            return;
        }
        String tag = null;
        if (TextUtils.isEmpty(tag)) {
            tag = AppInfo.getDeviceId();
        }
        LiveRoomFragment roomFragment = (LiveRoomFragment) FragmentControl.getInstance()
            .findFragment(LiveRoomFragment.class.getName());
        if (roomFragment == null) {
            roomFragment = new LiveRoomFragment();
        }
        roomFragment.setSourceTag(tag);
        roomFragment.liveRoom = currentLiveRoom;
        roomFragment.playResult = livePlayResult;
        roomFragment.setStarted(true);
        if (1 == FeatureFlags.getAppType()) {
            FragmentControl.getInstance().showMainFragmentWithAnim(roomFragment, LiveRoomFragment.class.getName(),
                R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            FragmentControl.getInstance().showMainFragment(roomFragment, LiveRoomFragment.class.getName());
        }
        DeviceInfo.setStoredFlag(false);
    }

    /**
     * Reuses or creates LivePlayFragment, sets the device id as source tag, and attaches the room
     * and play result. Animation choice matches jumpToRoom: slide for type 1, fade-in otherwise.
     */
    public static void jumpToLivePlay(LiveRoom currentLiveRoom, LivePlayResult livePlayResult) {
        if (FragmentControl.getInstance().isLiveRoomOpen()) {
            return;
        }
        LivePlayFragment playFragment = (LivePlayFragment) FragmentControl.getInstance()
            .findFragment(LivePlayFragment.class.getName());
        if (playFragment == null) {
            playFragment = new LivePlayFragment();
        }
        playFragment.setSourceTag(AppInfo.getDeviceId());
        playFragment.liveInfo = currentLiveRoom;
        playFragment.liveRoomInfo = livePlayResult;
        if (1 == FeatureFlags.getAppType()) {
            FragmentControl.getInstance().showMainFragmentWithAnim(playFragment, LivePlayFragment.class.getName(),
                R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            FragmentControl.getInstance().showMainFragmentWithAnim(playFragment, LivePlayFragment.class.getName(),
                R.anim.fade_in, 0);
        }
        DeviceInfo.setStoredFlag(false);
    }

    /**
     * Opens the audio room with pageState 0.
     */
    public static void jumpToAudioLive(LiveRoom currentLiveRoom, LivePlayResult livePlayResult) {
        jumpToAudioLivePlay(currentLiveRoom, livePlayResult, 0);
    }

    /**
     * Returns without effect when a live room is already open. pageState is copied to the fragment
     * unchanged. Non-type-1 apps show it without animation, and the stored flag is set to true
     * after showing.
     */
    public static void jumpToAudioLivePlay(LiveRoom liveRoom, LivePlayResult enterInfo, int pageState) {
        if (FragmentControl.getInstance().isLiveRoomOpen()) {
            return;
        }
        AudioLivePlayFragment playFragment = (AudioLivePlayFragment) FragmentControl.getInstance()
            .findFragment(AudioLivePlayFragment.class.getName());
        if (playFragment == null) {
            playFragment = new AudioLivePlayFragment();
        }
        playFragment.setFromTag(AppInfo.getDeviceId());
        playFragment.liveRoom = liveRoom;
        playFragment.enterInfo = enterInfo;
        playFragment.pageState = pageState;
        if (1 == FeatureFlags.getAppType()) {
            FragmentControl.getInstance().showMainFragmentWithAnim(playFragment, AudioLivePlayFragment.class.getName(),
                R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            FragmentControl.getInstance().showMainFragment(playFragment, AudioLivePlayFragment.class.getName());
        }
        DeviceInfo.setStoredFlag(true);
    }

    /**
     * The field names cross over: currentSinger receives the LiveRoom while singerInfo receives
     * the LivePlayResult. The fragment is flagged ready before being shown, with the same
     * animation rule as jumpToRoom.
     */
    public static void jumpToPkLive(LiveRoom singerInfo, LivePlayResult singerRoomInfo, boolean isPKLive) {
        if (FragmentControl.getInstance().isLiveRoomOpen()) {
            return;
        }
        String tag = null;
        if (TextUtils.isEmpty(tag)) {
            tag = AppInfo.getDeviceId();
        }
        PkLiveFragment pkLiveFragment = (PkLiveFragment) FragmentControl.getInstance()
            .findFragment(PkLiveFragment.class.getName());
        if (pkLiveFragment == null) {
            pkLiveFragment = new PkLiveFragment();
        }
        pkLiveFragment.setSourceTag(tag);
        pkLiveFragment.currentSinger = singerInfo;
        pkLiveFragment.singerInfo = singerRoomInfo;
        pkLiveFragment.setReady(true);
        if (1 == FeatureFlags.getAppType()) {
            FragmentControl.getInstance().showMainFragmentWithAnim(pkLiveFragment, PkLiveFragment.class.getName(),
                R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            FragmentControl.getInstance().showMainFragmentWithAnim(pkLiveFragment, PkLiveFragment.class.getName(),
                R.anim.fade_in, 0);
        }
        DeviceInfo.setStoredFlag(false);
    }

    /**
     * Type 1 hands type to listener.onInput. Other types show a fresh MyInfoTwoFragment unless one
     * is already on top, and type is not used on that path. Type 1 with no listener does nothing.
     */
    public static void jumpToMyInfoTwo(String type) {
        if (1 == FeatureFlags.getAppType() && listener != null) {
            listener.onInput(type);
        } else if (1 != FeatureFlags.getAppType()) {
            Fragment topFragment = FragmentControl.getInstance().getTopFragment();
            if (topFragment == null || !(topFragment instanceof MyInfoTwoFragment)) {
                FragmentControl.getInstance().showMainFragment(MyInfoTwoFragment.newInstance(),
                    MyInfoTwoFragment.class.getName());
                // The login check runs only after the profile screen has been shown. Type 601
                // returns without any prompt. Every other type starts the login path of
                // jumpToLive(false). Example: type 2, logged out, goes through the stored union id
                // or notifyNotLogin.
                if (!Modules.getLiveModule().isLoggedIn()) {
                    if (601 == FeatureFlags.getAppType()) {
                        return;
                    }
                    jumpToLive(false);
                }
            }
        }
    }

    /**
     * Always builds a new FollowMainLiveFragment from isLiving, with no lookup for an existing
     * one. When followLabel is 0, FragmentControl.onRelease() is called right after it is shown.
     */
    public static void jumpToFollowLive(int isLiving, int followLabel, int liveTag) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof FollowMainLiveFragment)) {
            FollowMainLiveFragment followMainLiveFragment = FollowMainLiveFragment.newInstance(isLiving);
            FragmentControl.getInstance().showMainFragment(followMainLiveFragment,
                FollowMainLiveFragment.class.getName());
            if (followLabel == 0) {
                FragmentControl.getInstance().onRelease();
            }
        }
    }

    /**
     * Extended form: liveTag becomes the page index, and title and tip become the title and
     * subtitle, all set before the fragment is shown. The followLabel rule is the same as in the
     * shorter overload.
     */
    public static void jumpToFollowLive(int isLiving, int followLabel, int liveTag, String title, String tip) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof FollowMainLiveFragment)) {
            FollowMainLiveFragment followMainLiveFragment = FollowMainLiveFragment.newInstance(isLiving);
            followMainLiveFragment.setPageIndex(liveTag);
            followMainLiveFragment.setTitle(title);
            followMainLiveFragment.setSubtitle(tip);
            FragmentControl.getInstance().showMainFragment(followMainLiveFragment,
                FollowMainLiveFragment.class.getName());
            if (followLabel == 0) {
                FragmentControl.getInstance().onRelease();
            }
        }
    }

    /**
     * Reuses a RankingListFragment registered under its full name, or else creates one through
     * newInstance(fromType), and shows it without animation.
     */
    public static void jumpToRankingList(int fromType) {
        RankingListFragment rankingListFragment;
        Fragment rankingFragment = FragmentControl.getInstance().getTopFragment();
        if (rankingFragment == null || !(rankingFragment instanceof RankingListFragment)) {
            RankingListFragment listFragment = (RankingListFragment) FragmentControl.getInstance()
                .findFragment(RankingListFragment.class.getName());
            if (listFragment == null) {
                rankingListFragment = RankingListFragment.newInstance(fromType);
            } else {
                rankingListFragment = listFragment;
            }
            FragmentControl.getInstance().showMainFragment(rankingListFragment, RankingListFragment.class.getName());
        }
    }

    /**
     * Same reuse pattern as jumpToRankingList, with rankType passed to newInstance only when a new
     * fragment is created.
     */
    public static void jumpToRankingLiveShow(int rankType) {
        RankingListLiveShowFragment rankingListFragment;
        Fragment rankingFragment = FragmentControl.getInstance().getTopFragment();
        if (rankingFragment == null || !(rankingFragment instanceof RankingListLiveShowFragment)) {
            RankingListLiveShowFragment listFragment = (RankingListLiveShowFragment) FragmentControl.getInstance()
                .findFragment(RankingListLiveShowFragment.class.getName());
            if (listFragment == null) {
                rankingListFragment = RankingListLiveShowFragment.newInstance(rankType);
            } else {
                rankingListFragment = listFragment;
            }
            FragmentControl.getInstance().showMainFragment(rankingListFragment,
                RankingListLiveShowFragment.class.getName());
        }
    }

    /**
     * Reuses or creates the main ranking screen under its full class name. It takes no arguments,
     * so a reused instance is shown as it was left.
     */
    public static void jumpToRankMain() {
        RankMainFrangment rankMainFrangment;
        Fragment rankingFragment = FragmentControl.getInstance().getTopFragment();
        if (rankingFragment == null || !(rankingFragment instanceof RankMainFrangment)) {
            RankMainFrangment existingFragment = (RankMainFrangment) FragmentControl.getInstance()
                .findFragment(RankMainFrangment.class.getName());
            if (existingFragment == null) {
                rankMainFrangment = RankMainFrangment.newInstance();
            } else {
                rankMainFrangment = existingFragment;
            }
            FragmentControl.getInstance().showMainFragment(rankMainFrangment, RankMainFrangment.class.getName());
        }
    }

    /**
     * Reuses or creates the live-show ranking screen under its full class name, following the same
     * pattern as jumpToRankMain.
     */
    public static void jumpToRankMainLiveShow() {
        RankMainLiveShowFrangment rankingListFragment;
        Fragment rankingFragment = FragmentControl.getInstance().getTopFragment();
        if (rankingFragment == null || !(rankingFragment instanceof RankMainLiveShowFrangment)) {
            RankMainLiveShowFrangment liveShowFrangment = (RankMainLiveShowFrangment) FragmentControl.getInstance()
                .findFragment(RankMainLiveShowFrangment.class.getName());
            if (liveShowFrangment == null) {
                rankingListFragment = RankMainLiveShowFrangment.newInstance();
            } else {
                rankingListFragment = liveShowFrangment;
            }
            FragmentControl.getInstance().showMainFragment(rankingListFragment,
                RankMainLiveShowFrangment.class.getName());
        }
    }

    /**
     * Always shows a fresh FeedbackFragment when it is not already on top. There is no lookup for
     * an earlier instance.
     */
    public static void jumpToFeedback() {
        Fragment feedbackFragment = FragmentControl.getInstance().getTopFragment();
        if (feedbackFragment == null || !(feedbackFragment instanceof FeedbackFragment)) {
            FragmentControl.getInstance().showMainFragment(FeedbackFragment.newInstance(),
                FeedbackFragment.class.getName());
        }
    }

    /**
     * Opens the anchor application page as a web page with the title bar shown and an opaque
     * background. The URL is built from the user's display picture, display name and nickname.
     * Nothing happens when the live module has no current user.
     */
    public static void jumpToApplyAnchor() {
        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo != null) {
            jumpToWebMallNoBar(
                LiveUrls.getApplySingerPageUrl(userInfo.getDisplayPic(), userInfo.getDisplayName(),
                    userInfo.getNickname()), "申请主播", Boolean.valueOf(true), false);
        }
    }

    /**
     * Reuses or creates NewNameFragment under its full class name, shown without animation.
     */
    public static void jumpToNewName() {
        NewNameFragment mf;
        Fragment nameFragmnet = FragmentControl.getInstance().getTopFragment();
        if (nameFragmnet == null || !(nameFragmnet instanceof NewNameFragment)) {
            NewNameFragment newNameFragment = (NewNameFragment) FragmentControl.getInstance()
                .findFragment(NewNameFragment.class.getName());
            if (newNameFragment == null) {
                mf = new NewNameFragment();
            } else {
                mf = newNameFragment;
            }
            FragmentControl.getInstance().showMainFragment(mf, NewNameFragment.class.getName());
        }
    }

    /**
     * Type 1 forwards mode to listener.onProgress. Other types stop when
     * AlertDialogs.showPopupIfEnabled() returns true. Types 501 and 801 then open the web pay page
     * with card type 0, and the rest show PayDetailFragment in the given mode. Example: type 801
     * with no popup runs jumpToWebPay(0), and mode is not used.
     */
    public static void jumpToPayDetail(int mode) {
        if (1 == FeatureFlags.getAppType()) {
            if (listener != null) {
                listener.onProgress(mode);
            }
        } else if (!AlertDialogs.showPopupIfEnabled()) {
            if (501 == FeatureFlags.getAppType() || 801 == FeatureFlags.getAppType()) {
                jumpToWebPay(0);
                return;
            }
            Fragment recharge = FragmentControl.getInstance().getTopFragment();
            if (recharge == null || !(recharge instanceof PayDetailFragment)) {
                PayDetailFragment detailFragment = (PayDetailFragment) FragmentControl.getInstance()
                    .findFragment(PayDetailFragment.class.getName());
                if (detailFragment == null) {
                    detailFragment = new PayDetailFragment();
                }
                // setPayMode runs on reused instances too, so the mode of the latest call is the
                // one the screen uses.
                detailFragment.setPayMode(mode);
                FragmentControl.getInstance().showMainFragment(detailFragment, PayDetailFragment.class.getName());
            }
        }
    }

    /**
     * Same routing as jumpToPayDetail. The difference is that type 1 calls listener.onTabChange,
     * web-pay types receive payType as the card type, and the native screen is always put in pay
     * mode 3 with payType as its initial money.
     */
    public static void jumpToPayDetailByType(int payType) {
        if (1 == FeatureFlags.getAppType()) {
            if (listener != null) {
                listener.onTabChange(payType);
            }
        } else if (!AlertDialogs.showPopupIfEnabled()) {
            if (501 == FeatureFlags.getAppType() || 801 == FeatureFlags.getAppType()) {
                jumpToWebPay(payType);
                return;
            }
            Fragment recharge = FragmentControl.getInstance().getTopFragment();
            if (recharge == null || !(recharge instanceof PayDetailFragment)) {
                PayDetailFragment detailFragment = (PayDetailFragment) FragmentControl.getInstance()
                    .findFragment(PayDetailFragment.class.getName());
                if (detailFragment == null) {
                    detailFragment = new PayDetailFragment();
                }
                detailFragment.setPayMode(3);
                detailFragment.setInitialMoney(payType);
                FragmentControl.getInstance().showMainFragment(detailFragment, PayDetailFragment.class.getName());
            }
        }
    }

    /**
     * Builds the shop URL from the live module's uid, token, and the current user's picture and
     * coin, plus cardType. A current user must exist, because getCurrentUser() is dereferenced
     * twice without a check.
     */
    public static void jumpToWebPay(int cardType) {
        String url = LiveUrls.buildLiveShopUrl(Modules.getLiveModule().getUid(),
            Modules.getLiveModule().getToken(), Modules.getLiveModule().getCurrentUser().getPicUrl(),
            Modules.getLiveModule().getCurrentUser().getCoin(), cardType);
        // A new WebPayFragment is made on every call and shown under its class name. Reload,
        // navigation and back flags are off, the title bar stays visible, the background is
        // opaque, and payment is enabled.
        WebPayFragment fragment = new WebPayFragment();
        fragment.needReload = false;
        fragment.isNavEnabled = false;
        fragment.isBackEnabled = false;
        fragment.setUrl(url);
        fragment.setTitleBarHidden(false);
        fragment.setPageTitle("充值");
        fragment.setTransparent(false);
        fragment.setPayEnabled(true);
        FragmentControl.getInstance().showMainFragment(fragment, fragment.getClass().getName());
    }

    /**
     * The tag depends on whether a live room is open: "KwjxAnchorInfoFragment" inside a room and
     * "KwjxAnchorInfoFragmentoutroom" outside. closeAnchorInfo picks its tag by the same rule, so
     * it only finds this page if the room state has not changed since the page was opened.
     */
    public static void jumpToAnchorInfo(String uid, int from) {
        Fragment anchorFragment = FragmentControl.getInstance().getTopFragment();
        if (anchorFragment == null || !(anchorFragment instanceof KwjxAnchorInfoFragment)) {
            KwjxAnchorInfoFragment kwjxAnchorInfoFragment = KwjxAnchorInfoFragment.newInstance();
            kwjxAnchorInfoFragment.setAnchorId(uid);
            kwjxAnchorInfoFragment.setInitialTab(from);
            String tag = FragmentControl.getInstance().isLiveRoomOpen() ? "KwjxAnchorInfoFragment"
                : "KwjxAnchorInfoFragmentoutroom";
            FragmentControl.getInstance().showMainFragment(kwjxAnchorInfoFragment, tag);
        }
    }

    /**
     * Closes the page through closeFragmentUp only when a fragment with the chosen tag is
     * registered, so calling it with nothing open has no effect.
     */
    public static void closeAnchorInfo() {
        String tag = "KwjxAnchorInfoFragment";
        if (!FragmentControl.getInstance().isLiveRoomOpen()) {
            tag = "KwjxAnchorInfoFragmentoutroom";
        }
        if (FragmentControl.getInstance().findFragment(tag) != null) {
            FragmentControl.getInstance().closeFragmentUp(tag);
        }
    }

    /**
     * Always creates a new viewer under the literal tag "BigPhotoFragment". The start position is
     * set before the photo list is added, and haveTitle is passed to setLoadAll.
     */
    public static void jumpToBigPhoto(List<ConfigItem> imageList, int position, boolean haveTitle) {
        Fragment titleBarFragment = FragmentControl.getInstance().getTopFragment();
        if (titleBarFragment == null || !(titleBarFragment instanceof BigPhotoFragment)) {
            BigPhotoFragment bigPhotoFragment = new BigPhotoFragment();
            bigPhotoFragment.setPosition(position);
            bigPhotoFragment.addPhotos(imageList);
            bigPhotoFragment.setLoadAll(haveTitle);
            FragmentControl.getInstance().showMainFragment(bigPhotoFragment, "BigPhotoFragment");
        }
    }

    /**
     * Shows a new consumption screen under the literal tag "KwjxConsumeFragment" unless that
     * screen is already on top.
     */
    public static void jumpToConsume() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof KwjxConsumeFragment)) {
            FragmentControl.getInstance().showMainFragment(KwjxConsumeFragment.newInstance(),
                "KwjxConsumeFragment");
        }
    }

    /**
     * Shows a new activity-income screen under its literal name unless that screen is already on
     * top.
     */
    public static void jumpToActivityIncome() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof KwjxActivityIncomeFragment)) {
            FragmentControl.getInstance().showMainFragment(KwjxActivityIncomeFragment.newInstance(),
                "KwjxActivityIncomeFragment");
        }
    }

    /**
     * Passes userInfo to setDefendTarget on a fresh DredgeDefendFragment before showing it under a
     * literal tag.
     */
    public static void jumpToDredgeDefend(UserInfo3 userInfo) {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof DredgeDefendFragment)) {
            DredgeDefendFragment dredgeDefendFragment = DredgeDefendFragment.newInstance();
            dredgeDefendFragment.setDefendTarget(userInfo);
            FragmentControl.getInstance().showMainFragment(dredgeDefendFragment, "DredgeDefendFragment");
        }
    }

    /**
     * Opens the store page from LiveUrls.getStoreUrl() unless AlertDialogs.showPopupIfEnabled()
     * intercepts it. Unlike the overloads with parameters, it uses the plain class name as tag
     * rather than a counter-suffixed one, and it sets "show" as the page source.
     */
    public static void jumpToWebMall() {
        if (!AlertDialogs.showPopupIfEnabled()) {
            WebMallFragment fragment = new WebMallFragment();
            fragment.resumeReload = true;
            fragment.visibleOnStart = false;
            fragment.backListenerDisabled = true;
            fragment.setPageUrl(LiveUrls.getStoreUrl());
            fragment.setFallbackTitle("商城");
            fragment.setPsrc("show");
            FragmentControl.getInstance().showMainFragment(fragment, fragment.getClass().getName());
        }
    }

    /**
     * Three-argument form: useSubFragment defaults to true, so the page is shown through
     * showSubFragment.
     */
    public static void jumpToWebMall(String url, String title, String pageSource) {
        jumpToWebMall(url, title, pageSource, true);
    }

    /**
     * Policy form: the page goes through showPolicyFragment with the title bar visible and an
     * opaque background. Policy routing takes priority over the sub-fragment choice in the full
     * builder.
     */
    public static void jumpToWebMallAsPolicy(String url, String title, String pageSource) {
        jumpToWebMall(url, title, pageSource, false, false, true, true);
    }

    /**
     * Fills in isTransparent as false and isTitleBarVisible as true.
     */
    public static void jumpToWebMall(String url, String title, String pageSource, boolean useSubFragment) {
        jumpToWebMall(url, title, pageSource, useSubFragment, false, true);
    }

    /**
     * Fills in isPolicyFragment as false.
     */
    public static void jumpToWebMall(String url, String title, String pageSource, boolean useSubFragment,
        boolean isTransparent, boolean isTitleBarVisible) {
        jumpToWebMall(url, title, pageSource, useSubFragment, isTransparent, isTitleBarVisible, false);
    }

    /**
     * Full builder that every overload with parameters funnels into. A null url becomes an empty
     * page URL. Two markers adjust the page: "MBOX_WEBCLOSE=1" turns on closeMode and
     * dismissOnLoad, and "MBOX_NOLOADING=1" turns the loading indicator off. The display call is
     * chosen by priority: policy first, then sub-fragment, then the main stack.
     */
    public static void jumpToWebMall(String url, String title, String pageSource, boolean useSubFragment,
        boolean isTransparent, boolean isTitleBarVisible, boolean isPolicyFragment) {
        String pageUrl;
        WebMallFragment fragment = new WebMallFragment();
        fragment.resumeReload = true;
        if (url == null) {
            pageUrl = "";
        } else {
            pageUrl = url;
        }
        boolean isShowCloseButton = false;
        // indexOf must return a position above 0, so the marker counts when other text comes
        // before it. For example, in "page?MBOX_WEBCLOSE=1" it sits at index 5.
        if (pageUrl.indexOf("MBOX_WEBCLOSE=1") > 0) {
            isShowCloseButton = true;
        }
        boolean isHiddenLoading = false;
        if (pageUrl.indexOf("MBOX_NOLOADING=1") > 0) {
            isHiddenLoading = true;
        }
        fragment.setPageUrl(pageUrl);
        fragment.setFallbackTitle(title);
        fragment.setPsrc(pageSource);
        fragment.closeMode = isShowCloseButton;
        // loadingEnabled is the inverse of the no-loading marker: with "MBOX_NOLOADING=1" present
        // it becomes false, and without it, true.
        fragment.loadingEnabled = !isHiddenLoading;
        fragment.dismissOnLoad = isShowCloseButton;
        // The title bar and transparency are only ever switched on here and never explicitly
        // switched off, so false arguments leave the fragment's own defaults in place.
        if (!isTitleBarVisible) {
            fragment.setHideTitleBar(true);
        }
        if (isTransparent) {
            fragment.setTransparentBg(true);
        }
        // Each page gets a unique tag so several web pages can be stacked
        String tagPrefix = "" + WebMallFragment.class.getName();
        // Example: with counter at 3, the tag is the class's full name followed by 3, and the next
        // call gets 4. The counter is incremented even for policy and sub-fragment pages.
        String fragmentTag = tagPrefix + WebMallFragment.counter;
        WebMallFragment.counter++;
        if (isPolicyFragment) {
            FragmentControl.getInstance().showPolicyFragment(fragment, fragmentTag);
        } else if (useSubFragment) {
            FragmentControl.getInstance().showSubFragment(fragment, fragmentTag);
        } else {
            // Only main-stack pages get backListenerDisabled and visibleOnStart=false, the same
            // settings the no-argument jumpToWebMall and the no-bar methods apply.
            fragment.backListenerDisabled = true;
            fragment.visibleOnStart = false;
            FragmentControl.getInstance().showMainFragment(fragment, fragmentTag);
        }
    }

    /**
     * Shows a web page on the main stack under the plain class name, with no reload on resume.
     * isTitle is unboxed, so it must not be null; true keeps the title bar and false hides it.
     */
    public static void jumpToWebMallNoBar(String url, String title, Boolean isTitle, boolean isTransparent) {
        WebMallFragment fragment = new WebMallFragment();
        fragment.resumeReload = false;
        fragment.visibleOnStart = false;
        fragment.backListenerDisabled = true;
        fragment.setPageUrl(url);
        fragment.setHideTitleBar(!isTitle.booleanValue());
        fragment.setFallbackTitle(title);
        fragment.setTransparentBg(isTransparent);
        FragmentControl.getInstance().showMainFragment(fragment, fragment.getClass().getName());
    }

    /**
     * Same as the four-argument form, with share settings added: isShare is stored as shareMode,
     * and when it is true liveShareMode is switched on as well.
     */
    public static void jumpToWebMallNoBar(String url, String title, Boolean isTitle, boolean isTransparent,
        boolean isShare) {
        WebMallFragment fragment = new WebMallFragment();
        fragment.shareMode = isShare;
        fragment.resumeReload = false;
        fragment.visibleOnStart = false;
        fragment.backListenerDisabled = true;
        if (isShare) {
            fragment.liveShareMode = true;
        }
        fragment.setPageUrl(url);
        fragment.setHideTitleBar(!isTitle.booleanValue());
        fragment.setFallbackTitle(title);
        fragment.setTransparentBg(isTransparent);
        FragmentControl.getInstance().showMainFragment(fragment, fragment.getClass().getName());
    }

    /**
     * Forwards to listener.onStart whenever a listener is set, whatever the app type.
     */
    public static void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Needs a current user with a non-empty display name and display picture; otherwise nothing
     * opens. The sign-in URL is built from those two values, the remaining-seconds value as text,
     * and from as a string. It is then shown on the main stack, because useSubFragment is false,
     * with no page source.
     */
    public static void jumpToSignIn(int from) {
        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo == null) {
            return;
        }
        // The sign parameter is the server time in seconds (the tm that LiveUrls signs with uid and
        // sid); concatenating with "" means signParam is never null, so the null test below always passes.
        String signParam = "" + Modules.getLiveModule().getCurrentUser().getRemainingSeconds();
        if (userInfo != null && signParam != null && StringUtils.isNotEmpty(userInfo.getDisplayName())
            && StringUtils.isNotEmpty(userInfo.getDisplayPic())) {
            jumpToWebMall(LiveUrls.getSignInUrl(userInfo.getDisplayName(), userInfo.getDisplayPic(), signParam, String.valueOf(from)),
                "签到", null, false);
        }
    }

    /**
     * Shows a fresh MountFragment under the literal tag "MountFragment" unless it is already on
     * top.
     */
    public static void jumpToMount() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof MountFragment)) {
            FragmentControl.getInstance().showMainFragment(MountFragment.newInstance(), "MountFragment");
        }
    }

    /**
     * Forwards to listener.onStop when a listener is set, regardless of app type.
     */
    public static void notifyStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Passes type through to listener.onSelect when a listener is set, regardless of app type.
     */
    public static void notifySelect(int type) {
        if (listener != null) {
            listener.onSelect(type);
        }
    }

    /**
     * Shows a fresh MyNewsFragment unless one is already on top, using the literal tag passed
     * below.
     */
    public static void jumpToMyNews() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof MyNewsFragment)) {
            FragmentControl.getInstance().showMainFragment(MyNewsFragment.newInstance(), "MountFragment");
        }
    }

    /**
     * Shows a fresh fans list under the literal tag "MyFansFragment" unless that screen is already
     * on top.
     */
    public static void jumpToMyFans() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof MyFansFragment)) {
            FragmentControl.getInstance().showMainFragment(MyFansFragment.newInstance(), "MyFansFragment");
        }
    }

    /**
     * Shows a fresh management screen under the literal tag "MyManageFragment" unless that screen
     * is already on top.
     */
    public static void jumpToMyManage() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof MyManageFragment)) {
            FragmentControl.getInstance().showMainFragment(MyManageFragment.newInstance(), "MyManageFragment");
        }
    }

    /**
     * Reuses or creates MyPhotoFragment under its full class name. flag is applied to reused
     * instances as well as new ones, so the latest caller's type wins.
     */
    public static void jumpToMyPhoto(int flag) {
        MyPhotoFragment myPhotoFragment;
        Fragment myManageFragment = FragmentControl.getInstance().getTopFragment();
        if (myManageFragment == null || !(myManageFragment instanceof MyPhotoFragment)) {
            MyPhotoFragment photoFragment = (MyPhotoFragment) FragmentControl.getInstance()
                .findFragment(MyPhotoFragment.class.getName());
            if (photoFragment == null) {
                myPhotoFragment = new MyPhotoFragment();
            } else {
                myPhotoFragment = photoFragment;
            }
            myPhotoFragment.setFromType(flag);
            FragmentControl.getInstance().showMainFragment(myPhotoFragment, MyPhotoFragment.class.getName());
        }
    }

    /**
     * Shows a fresh info page under the literal tag "MyInfoPageFragment" unless that page is
     * already on top.
     */
    public static void jumpToMyInfoPage() {
        Fragment infoPageFragment = FragmentControl.getInstance().getTopFragment();
        if (infoPageFragment == null || !(infoPageFragment instanceof MyInfoPageFragment)) {
            FragmentControl.getInstance().showMainFragment(MyInfoPageFragment.newInstance(), "MyInfoPageFragment");
        }
    }

    /**
     * Shows a fresh ChangeSerenaFragment under its literal name when it is not already the top
     * screen.
     */
    public static void jumpToChangeSerena() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof ChangeSerenaFragment)) {
            FragmentControl.getInstance().showMainFragment(ChangeSerenaFragment.newInstance(),
                "ChangeSerenaFragment");
        }
    }

    /**
     * Shows a fresh ExchangeSerenaFragment under its literal name when it is not already the top
     * screen.
     */
    public static void jumpToExchangeSerena() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof ExchangeSerenaFragment)) {
            FragmentControl.getInstance().showMainFragment(ExchangeSerenaFragment.newInstance(),
                "ExchangeSerenaFragment");
        }
    }

    /**
     * fromType reaches the new fragment only through newInstance. The screen is registered under a
     * literal tag.
     */
    public static void jumpToSetExchangePw(int fromType) {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof SetExchangePwFragment)) {
            FragmentControl.getInstance().showMainFragment(SetExchangePwFragment.newInstance(fromType),
                "SetExchangePwFragment");
        }
    }

    /**
     * Shows a fresh DiamondRecordsFragment under its literal name unless it is already on top.
     */
    public static void jumpToDiamondRecords() {
        Fragment consumeFragment = FragmentControl.getInstance().getTopFragment();
        if (consumeFragment == null || !(consumeFragment instanceof DiamondRecordsFragment)) {
            FragmentControl.getInstance().showMainFragment(DiamondRecordsFragment.newInstance(),
                "DiamondRecordsFragment");
        }
    }

    /**
     * Registered under the simple class name, unlike the reuse-based methods, which register under
     * the full name for findFragment.
     */
    public static void jumpToBackList() {
        Fragment backListFragment = FragmentControl.getInstance().getTopFragment();
        if (backListFragment == null || !(backListFragment instanceof BackListFragment)) {
            FragmentControl.getInstance().showMainFragment(BackListFragment.newInstance(),
                BackListFragment.class.getSimpleName());
        }
    }

    /**
     * Type 1 with a listener calls listener.onReset, and type 1 without one does nothing. Other
     * types show a fresh SettingFragment unless it is already on top.
     */
    public static void jumpToSetting() {
        if (1 == FeatureFlags.getAppType() && listener != null) {
            listener.onReset();
        } else if (1 != FeatureFlags.getAppType()) {
            Fragment settingFragment = FragmentControl.getInstance().getTopFragment();
            if (settingFragment == null || !(settingFragment instanceof SettingFragment)) {
                FragmentControl.getInstance().showMainFragment(SettingFragment.newInstance(),
                    "SettingFragment");
            }
        }
    }

    /**
     * Hands the context and extras directly to listener.onLaunch. With no listener the call is
     * dropped, whatever the app type.
     */
    public static void jumpToLiveFromBundle(Context context, Bundle extras) {
        if (listener != null) {
            listener.onLaunch(context, extras);
        }
    }

    /**
     * Reuses or creates MyMVWorksFragment under its full class name, shown without animation.
     */
    public static void jumpToMyMVWorks() {
        MyMVWorksFragment myMVWorksFragment;
        Fragment mvBackFragment = FragmentControl.getInstance().getTopFragment();
        if (mvBackFragment == null || !(mvBackFragment instanceof MyMVWorksFragment)) {
            MyMVWorksFragment mvWorksFragment = (MyMVWorksFragment) FragmentControl.getInstance()
                .findFragment(MyMVWorksFragment.class.getName());
            if (mvWorksFragment == null) {
                myMVWorksFragment = new MyMVWorksFragment();
            } else {
                myMVWorksFragment = mvWorksFragment;
            }
            FragmentControl.getInstance().showMainFragment(myMVWorksFragment, MyMVWorksFragment.class.getName());
        }
    }

    /**
     * viewPagerFlag selects the second tab and familyFlag switches on family mode on a new
     * fragment. It slides up from the bottom, slides back down on exit, and is registered under
     * the simple class name.
     */
    public static void jumpToContributionTabFull(boolean beginMarquee, boolean contriFlag, boolean viewPagerFlag,
        boolean familyFlag) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ContributionTabFullFragment)) {
            ContributionTabFullFragment tabFullFragment = new ContributionTabFullFragment();
            tabFullFragment.setSelectSecondTab(viewPagerFlag);
            tabFullFragment.setFamilyMode(familyFlag);
            FragmentControl.getInstance().showMainFragmentWithAnim(tabFullFragment,
                ContributionTabFullFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Shows a new family contribution panel with the bottom slide animations unless one is already
     * on top.
     */
    public static void jumpToFamilyContributionTab() {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof FamilyContributionTabFragment)) {
            FamilyContributionTabFragment tabFullFragment = new FamilyContributionTabFragment();
            FragmentControl.getInstance().showMainFragmentWithAnim(tabFullFragment,
                FamilyContributionTabFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Shows a new PK contribution panel with the bottom slide animations unless one is already on
     * top.
     */
    public static void jumpToPKContributionTab() {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof PKContributionTabFragment)) {
            PKContributionTabFragment pkContributionTabFragment = new PKContributionTabFragment();
            FragmentControl.getInstance().showMainFragmentWithAnim(pkContributionTabFragment,
                PKContributionTabFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * num is passed through as text to setOnlineCount on a new full-audience panel that slides up
     * from the bottom.
     */
    public static void jumpToAudienceFull(String num) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof AudienceFullFragment)) {
            AudienceFullFragment audienceFullFragment = new AudienceFullFragment();
            audienceFullFragment.setOnlineCount(num);
            FragmentControl.getInstance().showMainFragmentWithAnim(audienceFullFragment,
                AudienceFullFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * num goes to setAudienceCount on a new family audience panel, with the same bottom slide
     * animations.
     */
    public static void jumpToFamilyFullAudience(String num) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof FamilyFullAudienceFragment)) {
            FamilyFullAudienceFragment mobAudienceFragment = new FamilyFullAudienceFragment();
            mobAudienceFragment.setAudienceCount(num);
            FragmentControl.getInstance().showMainFragmentWithAnim(mobAudienceFragment,
                FamilyFullAudienceFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Same as jumpToFamilyFullAudience, but for the MobAudienceFragment panel.
     */
    public static void jumpToMobAudience(String num) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof MobAudienceFragment)) {
            MobAudienceFragment mobAudienceFragment = new MobAudienceFragment();
            mobAudienceFragment.setAudienceCount(num);
            FragmentControl.getInstance().showMainFragmentWithAnim(mobAudienceFragment,
                MobAudienceFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Shows a new audio connection screen, without animation, under the simple class name unless
     * it is already on top.
     */
    public static void jumpToAudioConnection() {
        Fragment audioConnectionFragment = FragmentControl.getInstance().getTopFragment();
        if (audioConnectionFragment == null || !(audioConnectionFragment instanceof AudioConnectionFragment)) {
            FragmentControl.getInstance().showMainFragment(new AudioConnectionFragment(),
                AudioConnectionFragment.class.getSimpleName());
        }
    }

    /**
     * data becomes the page host and bool goes to setMine, both set before the guard page is
     * shown.
     */
    public static void jumpToPageGuard(UserInfo3 data, boolean bool) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof PageGuardFragment)) {
            PageGuardFragment pageGuardFragment = new PageGuardFragment();
            pageGuardFragment.setHost(data);
            pageGuardFragment.setMine(bool);
            FragmentControl.getInstance().showMainFragment(pageGuardFragment, PageGuardFragment.class.getSimpleName());
        }
    }

    /**
     * uid and bool are set as the user id and the mine flag on a new fans page before it is shown.
     */
    public static void jumpToPageFans(String uid, boolean bool) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof PageFansFragment)) {
            PageFansFragment fansFragment = new PageFansFragment();
            fansFragment.setUserId(uid);
            fansFragment.setMine(bool);
            FragmentControl.getInstance().showMainFragment(fansFragment, PageFansFragment.class.getSimpleName());
        }
    }

    /**
     * id is used as the rank type and isHot as the show-rank flag on a new audio ranking screen.
     */
    public static void jumpToAudioRanking(int id, boolean isHot) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof AudioRankingFragment)) {
            AudioRankingFragment rankingFragment = new AudioRankingFragment();
            rankingFragment.setRankType(id);
            rankingFragment.setShowRankFlag(isHot);
            FragmentControl.getInstance().showMainFragment(rankingFragment, AudioRankingFragment.class.getSimpleName());
        }
    }

    /**
     * Never checks the top fragment, so each call shows a new viewer with the given URLs and
     * starting position.
     */
    public static void jumpToOverall(ArrayList<String> urls, int postion) {
        ShowOverallFragment fragment = new ShowOverallFragment();
        fragment.setPhotos(urls, postion);
        FragmentControl.getInstance().showMainFragment(fragment, ShowOverallFragment.class.getSimpleName());
    }

    /**
     * A null or empty name falls back to a fixed label title before newInstance builds the
     * fragment.
     */
    public static void jumpToLiveLabel(String id, String name) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof LiveLabelFragment)) {
            LiveLabelFragment fragment = LiveLabelFragment.newInstance(id, TextUtils.isEmpty(name) ? "标签" : name);
            FragmentControl.getInstance().showMainFragment(fragment, LiveLabelFragment.class.getSimpleName());
        }
    }

    /**
     * id is stored as singerId and isSlide as isHalfCommunity on a new panel that slides up from
     * the bottom.
     */
    public static void jumpToRoomHalfCommunity(String id, boolean isSlide) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof RoomHalfCommunityFragment)) {
            RoomHalfCommunityFragment roomHalfCommunityFragment = new RoomHalfCommunityFragment();
            roomHalfCommunityFragment.singerId = id;
            roomHalfCommunityFragment.isHalfCommunity = isSlide;
            FragmentControl.getInstance().showMainFragmentWithAnim(roomHalfCommunityFragment,
                RoomHalfCommunityFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Shows a new one-hour rank panel with the bottom slide animations unless one is already on
     * top.
     */
    public static void jumpToOneHourRank() {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof OneHourRankFragment)) {
            OneHourRankFragment hourRankFragment = new OneHourRankFragment();
            FragmentControl.getInstance().showMainFragmentWithAnim(hourRankFragment,
                OneHourRankFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * detail is handed to setEditInfo on a new compose screen that slides up from the bottom.
     */
    public static void jumpToCommunityAdd(ArticleDetail detail) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ShowCommunityAddFragment)) {
            ShowCommunityAddFragment communityAddFragment = new ShowCommunityAddFragment();
            communityAddFragment.setEditInfo(detail);
            FragmentControl.getInstance().showMainFragmentWithAnim(communityAddFragment,
                ShowCommunityAddFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * des fills the detail screen and keyboard decides whether the keyboard is requested. The
     * screen slides in from the right and back out to the right.
     */
    public static void jumpToCommunityDetail(ArticleDetail des, boolean keyboard) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ShowCommunityDetailFragment)) {
            ShowCommunityDetailFragment fragment = new ShowCommunityDetailFragment();
            fragment.updateDetail(des);
            fragment.setShouldShowKeyboard(keyboard);
            FragmentControl.getInstance().showMainFragmentWithAnim(fragment,
                ShowCommunityDetailFragment.class.getSimpleName(),
                R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * video and isShowKeyboard are set on a new short-video detail screen, which uses the same
     * right-side slide animations.
     */
    public static void jumpToShortVideoDetail(ShortVideo video, boolean isShowKeyboard) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ShowShortVideoDetailFragment)) {
            ShowShortVideoDetailFragment detailFragment = new ShowShortVideoDetailFragment();
            detailFragment.setVideoInfo(video);
            detailFragment.setShowKeyboard(isShowKeyboard);
            FragmentControl.getInstance().showMainFragmentWithAnim(detailFragment,
                ShowShortVideoDetailFragment.class.getSimpleName(),
                R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * count is the selection limit passed to setMaxCount on a new photo picker that slides up from
     * the bottom.
     */
    public static void jumpToPhotoSelect(int count) {
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ShowPhotoSelectFragment)) {
            ShowPhotoSelectFragment showPhotoSelectFragment = new ShowPhotoSelectFragment();
            showPhotoSelectFragment.setMaxCount(count);
            FragmentControl.getInstance().showMainFragmentWithAnim(showPhotoSelectFragment,
                ShowPhotoSelectFragment.class.getSimpleName(),
                R.anim.show_from_bottom_glgift, R.anim.hide_to_bottom_glgift);
        }
    }

    /**
     * Shows a new parental control screen under the simple class name unless it is already on top.
     */
    public static void jumpToParentalControl() {
        Fragment parentalControlTop = FragmentControl.getInstance().getTopFragment();
        if (parentalControlTop == null || !(parentalControlTop instanceof KwjxParentalControlFragment)) {
            KwjxParentalControlFragment controlFragment = new KwjxParentalControlFragment();
            FragmentControl.getInstance().showMainFragment(controlFragment,
                KwjxParentalControlFragment.class.getSimpleName());
        }
    }

    /**
     * Shows a new parental password screen under the simple class name unless it is already on
     * top.
     */
    public static void jumpToParentalPassword() {
        Fragment parenPasswordFragment = FragmentControl.getInstance().getTopFragment();
        if (parenPasswordFragment == null || !(parenPasswordFragment instanceof KwjxParentalPasswordFragment)) {
            KwjxParentalPasswordFragment passwordFragment = new KwjxParentalPasswordFragment();
            FragmentControl.getInstance().showMainFragment(passwordFragment,
                KwjxParentalPasswordFragment.class.getSimpleName());
        }
    }

    /**
     * TaskNotifier.notifyClear() runs only when the screen is about to be shown. The screen slides
     * in from the bottom and has no exit animation.
     */
    public static void jumpToTrueVoice() {
        Fragment trueVoiceFragment = FragmentControl.getInstance().getTopFragment();
        if (trueVoiceFragment == null || !(trueVoiceFragment instanceof PlayTrueVoiceFragment)) {
            TaskNotifier.notifyClear();
            PlayTrueVoiceFragment playTrueVoiceFragment = new PlayTrueVoiceFragment();
            FragmentControl.getInstance().showMainFragmentWithAnim(playTrueVoiceFragment,
                PlayTrueVoiceFragment.class.getName(), R.anim.slide_in_from_bottom, 0);
        }
    }

    /**
     * Type 1 forwards tag to listener.onError. Other types, unless AlertDialogs intercepts, show
     * PayDetailFragment in pay mode 3. This method has no 501/801 web-pay branch, unlike the other
     * pay methods.
     */
    public static void jumpToPayDetailByString(String tag) {
        if (1 == FeatureFlags.getAppType()) {
            if (listener != null) {
                listener.onError(tag);
            }
        } else if (!AlertDialogs.showPopupIfEnabled()) {
            Fragment recharge = FragmentControl.getInstance().getTopFragment();
            if (recharge == null || !(recharge instanceof PayDetailFragment)) {
                PayDetailFragment detailFragment = (PayDetailFragment) FragmentControl.getInstance()
                    .findFragment(PayDetailFragment.class.getName());
                if (detailFragment == null) {
                    detailFragment = new PayDetailFragment();
                }
                detailFragment.setPayMode(3);
                FragmentControl.getInstance().showMainFragment(detailFragment, PayDetailFragment.class.getName());
            }
        }
    }

    /**
     * notifyClear runs before the top check, so it also happens when the artist room is already on
     * top. The source tag is always the device id, and the room is set as current on the room
     * module before the fragment is shown.
     */
    public static void jumpToArtistRoom(LiveRoom liveInfo, LivePlayResult roomInfo) {
        TaskNotifier.notifyClear();
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ArtistRoomFragment)) {
            String tag = null;
            if (TextUtils.isEmpty(tag)) {
                tag = AppInfo.getDeviceId();
            }
            ArtistRoomFragment artistRoomFragment = (ArtistRoomFragment) FragmentControl.getInstance()
                .findFragment(ArtistRoomFragment.class.getName());
            if (artistRoomFragment == null) {
                artistRoomFragment = new ArtistRoomFragment();
            }
            artistRoomFragment.setSourceTag(tag);
            artistRoomFragment.liveRoom = liveInfo;
            artistRoomFragment.playResult = roomInfo;
            Modules.getRoomModule().setCurrentRoom(liveInfo);
            FragmentControl.getInstance().showMainFragment(artistRoomFragment, ArtistRoomFragment.class.getName());
        }
    }

    /**
     * Same steps as jumpToArtistRoom for the artist live-play screen: notifyClear first, then
     * reuse or create under the full class name, record the current room, and show without
     * animation.
     */
    public static void jumpToArtistLivePlay(LiveRoom liveInfo, LivePlayResult roomInfo) {
        TaskNotifier.notifyClear();
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof ArtistLivePlayFragment)) {
            String tag = null;
            if (TextUtils.isEmpty(tag)) {
                tag = AppInfo.getDeviceId();
            }
            ArtistLivePlayFragment playFragment = (ArtistLivePlayFragment) FragmentControl.getInstance()
                .findFragment(ArtistLivePlayFragment.class.getName());
            if (playFragment == null) {
                playFragment = new ArtistLivePlayFragment();
            }
            playFragment.setSourceTag(tag);
            playFragment.liveRoom = liveInfo;
            playFragment.livePlayResult = roomInfo;
            Modules.getRoomModule().setCurrentRoom(liveInfo);
            FragmentControl.getInstance().showMainFragment(playFragment, ArtistLivePlayFragment.class.getName());
        }
    }

    /**
     * Reuses or creates KwjxFriendsThisWeekFragment under its full class name and shows it with
     * the card open and close animations.
     */
    public static void jumpToFriendsThisWeek() {
        KwjxFriendsThisWeekFragment fragment;
        Fragment topFragment = FragmentControl.getInstance().getTopFragment();
        if (topFragment == null || !(topFragment instanceof KwjxFriendsThisWeekFragment)) {
            KwjxFriendsThisWeekFragment kwjxFriendsThisWeekFragment = (KwjxFriendsThisWeekFragment) FragmentControl
                .getInstance().findFragment(KwjxFriendsThisWeekFragment.class.getName());
            if (kwjxFriendsThisWeekFragment == null) {
                fragment = new KwjxFriendsThisWeekFragment();
            } else {
                fragment = kwjxFriendsThisWeekFragment;
            }
            FragmentControl.getInstance().showMainFragmentWithAnim(fragment, KwjxFriendsThisWeekFragment.class.getName(),
                R.anim.card_open_fagment, R.anim.card_close_fagment);
        }
    }

    /**
     * Shows a new audio search screen under the simple class name unless it is already on top.
     */
    public static void jumpToAudioSearch() {
        Fragment fragment = FragmentControl.getInstance().getTopFragment();
        if (fragment == null || !(fragment instanceof KwjxAudioSearchFragment)) {
            KwjxAudioSearchFragment searchFragment = new KwjxAudioSearchFragment();
            FragmentControl.getInstance().showMainFragment(searchFragment,
                KwjxAudioSearchFragment.class.getSimpleName());
        }
    }

    /**
     * title and pluginName are set on a new plug-in host fragment before it is shown under the
     * simple class name.
     */
    public static void jumpToSdkPlugIn(String title, String pluginName) {
        Fragment fragment = FragmentControl.getInstance().getTopFragment();
        if (fragment == null || !(fragment instanceof SdkPlugInFragment)) {
            SdkPlugInFragment sdkPlugInFragment = new SdkPlugInFragment();
            sdkPlugInFragment.setTitle(title);
            sdkPlugInFragment.setPluginName(pluginName);
            FragmentControl.getInstance().showMainFragment(sdkPlugInFragment, SdkPlugInFragment.class.getSimpleName());
        }
    }
}
