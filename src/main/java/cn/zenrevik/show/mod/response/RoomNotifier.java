/*
 * Routes room, H5/JavaScript, private-chat and user-info events to registered observers through
 * ObserverManager. Each notifier wraps its arguments in an anonymous
 * ObserverManager.ObserverCallback whose call() passes them, in order and unchanged, to a single
 * method on the inherited observer field. It then hands that callback to asyncNotify together with
 * an ObserverType; notifyJavaScriptDelayed uses asyncNotifyDelayed instead. The generic argument
 * picks the interface whose methods call() can reach: OBSERVER_ROOM goes with RoomCallback,
 * OBSERVER_JAVASCRIPT with LiveCallback, OBSERVER_PRI_CHAT with DataCallback and OBSERVER_USERINFO
 * with ShowRoomView. Some notifiers first write a log line, notifySingerFight also queues a task
 * that writes room-module state, and the methods after the room-flag group only delegate to
 * earlier notifiers under other names.
 */
package cn.zenrevik.show.mod.response;

import android.widget.PopupWindow;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.battle.RetryInfo;
import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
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
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.roomdetail.SeatLabel;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.callback.DataCallback;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.callback.RoomCallback;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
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
 * Keeps no state of its own; every member is static and returns nothing, so results reach
 * observers only through the queued callbacks. The observer method that gets called is the one
 * inside call(), and its name often doesn't follow the notifier's name (notifyFansRankLoaded
 * reaches onMicGiftsUpdated, notifyEmojiListLoaded reaches onRoomNameChanged). When tracing where
 * an event is handled, search for the called method and not for the notifier name.
 */
public final class RoomNotifier {

    /**
     * Logs the code's name, then queues RoomCallback.onRoomFlagChanged with the code and the sort
     * flag. code must not be null: code.name() throws NullPointerException before anything is
     * queued, so no observer hears the event. This holds for every notifier here that logs
     * code.name().
     */
    public static void notifyAudienceLoaded(final ResultCode code, final boolean sortEnabled) {
        LogMgr.i("room", "SendNotice_OnAudienceLoad " + code.name());
        // The anonymous callback captures code and sortEnabled as final locals. call() reads the
        // observer field inherited from ObserverCallback, and this class never assigns that field
        // itself.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomFlagChanged(code, sortEnabled);
            }
        });
    }

    /**
     * Forwards period and the user list to onMicGiftsUpdated. The ArrayList is captured by
     * reference and isn't copied in this method. If delivery happens after this returns, any later
     * change the caller makes to the list is what the observer reads.
     */
    public static void notifyFansRankLoaded(final ResultCode code, final RankPeriod period, final ArrayList<LiveUserInfo> infos) {
        LogMgr.i("room", "SendNotice_OnFansRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onMicGiftsUpdated(code, period, infos);
            }
        });
    }

    /**
     * Passes two lists of the same type, infos then infos2, to onRoomGiftsChanged. The compiler
     * can't catch a call site that swaps them, so their order is kept only by how callers pass
     * them. state is passed on as-is, null included.
     */
    public static void notifyFansRankMobLoaded(final ResultCode code, final String state, final ArrayList<LiveUserInfo> infos, final ArrayList<LiveUserInfo> infos2) {
        LogMgr.i("room", "SendNotice_OnFansRankMobLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomGiftsChanged(code, state, infos, infos2);
            }
        });
    }

    /**
     * Has the same shape as notifyFansRankMobLoaded, but with a TimeRange and onGiftListsMerged as
     * the target. infos and infos2 again share one type, so their order rests on the callers.
     */
    public static void notifyActiveRankLoaded(final ResultCode code, final TimeRange range, final ArrayList<LiveUserInfo> infos, final ArrayList<LiveUserInfo> infos2) {
        LogMgr.i("room", "SendNotice_OnActiveRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onGiftListsMerged(code, range, infos, infos2);
            }
        });
    }

    /**
     * Writes the same log text as notifyRecommendSingersRefreshed, so a log line alone can't tell
     * a load from a refresh. Only the callback differs: onRoomUsersLoaded here.
     */
    public static void notifyRecommendSingersLoaded(final ResultCode code, final ArrayList<LiveRoom> rooms) {
        LogMgr.i("room", "SendNotice_OnRecomendSingerLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomUsersLoaded(code, rooms);
            }
        });
    }

    /**
     * The refresh twin of notifyRecommendSingersLoaded; it reaches onRoomUsersChanged with the
     * same room list type.
     */
    public static void notifyRecommendSingersRefreshed(final ResultCode code, final ArrayList<LiveRoom> rooms) {
        LogMgr.i("room", "SendNotice_OnRecomendSingerLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomUsersChanged(code, rooms);
            }
        });
    }

    /**
     * Only code is dereferenced here, so a null banner is passed through to onAudienceUpdated
     * without failing in this method.
     */
    public static void notifyVideoH5Loaded(final ResultCode code, final BannerInfo2 banner) {
        LogMgr.i("room", "SendNotice_OnVideoH5Load " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onAudienceUpdated(code, banner);
            }
        });
    }

    /**
     * The UserRole isn't inspected, so any value, null included, reaches onSeatGiftsUpdated along
     * with the user list.
     */
    public static void notifyFamilyTopRankLoaded(final ResultCode code, final UserRole role, final ArrayList<LiveUserInfo> infos) {
        LogMgr.i("room", "SendNotice_OnFamilyTopRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onSeatGiftsUpdated(code, role, infos);
            }
        });
    }

    /**
     * Sends only the code and the user list, with no period or role, to onRoomGiftsLoaded.
     */
    public static void notifyFamilyCurrentSingerRankLoaded(final ResultCode code, final ArrayList<LiveUserInfo> infos) {
        LogMgr.i("room", "SendNotice_OnFamilyCurrentSingerRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomGiftsLoaded(code, infos);
            }
        });
    }

    /**
     * The list carries LoginTicket items, not user infos, and goes to onRoomListLoaded.
     */
    public static void notifySofaListLoaded(final ResultCode code, final ArrayList<LoginTicket> infos) {
        LogMgr.i("room", "SendNotice_OnSofaListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomListLoaded(code, infos);
            }
        });
    }

    /**
     * Carries the widest payload of any room notifier: a map from Integer keys to gift lists, a
     * GiftItem array, a string list and two booleans, all delivered to onPanelDataLoaded in this
     * order. mobile and audio sit next to each other with the same type, so mixing them up at a
     * call site still compiles.
     */
    public static void notifyGiftListLoaded(final ResultCode code, final HashMap<Integer, ArrayList<GiftInfo>> map, final GiftItem[] items, final ArrayList<String> strings, final boolean mobile, final boolean audio) {
        LogMgr.i("room", "SendNotice_OnGiftListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onPanelDataLoaded(code, map, items, strings, mobile, audio);
            }
        });
    }

    /**
     * The string-to-string map goes by reference to onRoomExtrasLoaded.
     */
    public static void notifyKeyWordListLoaded(final ResultCode code, final HashMap<String, String> map) {
        LogMgr.i("room", "SendNotice_OnKeyWordListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomExtrasLoaded(code, map);
            }
        });
    }

    /**
     * The BadgeInfo map is keyed by String and goes to onBadgeMapLoaded.
     */
    public static void notifyBadgeListLoaded(final ResultCode code, final HashMap<String, BadgeInfo> map) {
        LogMgr.i("room", "SendNotice_OnBadgeListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onBadgeMapLoaded(code, map);
            }
        });
    }

    /**
     * The single string goes as-is to onRoomNameChanged.
     */
    public static void notifyEmojiListLoaded(final ResultCode code, final String s) {
        LogMgr.i("room", "SendNotice_OnEmojiListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomNameChanged(code, s);
            }
        });
    }

    /**
     * The string list goes to onRoomTagsLoaded.
     */
    public static void notifyDatingWordsLoaded(final ResultCode code, final ArrayList<String> strings) {
        LogMgr.i("room", "SendNotice_OnDatingWordsLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomTagsLoaded(code, strings);
            }
        });
    }

    /**
     * CountdownInfo items go to onRoomListChanged.
     */
    public static void notifyTicketListLoaded(final ResultCode code, final ArrayList<CountdownInfo> infos) {
        LogMgr.i("room", "SendNotice_OnTicketListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomListChanged(code, infos);
            }
        });
    }

    /**
     * GiftInfo items go to onRoomRanksLoaded.
     */
    public static void notifyPkGiftListLoaded(final ResultCode code, final ArrayList<GiftInfo> infos) {
        LogMgr.i("room", "SendNotice_OnPkGiftListLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomRanksLoaded(code, infos);
            }
        });
    }

    /**
     * Logs the same SendNotice_OnFansRankLoad text as three other notifiers, so these can't be
     * told apart from the log. The int height rides along unchanged to onRankListLoaded.
     */
    public static void notifyFansGiftRankLoaded(final ResultCode code, final ArrayList<GiftInfo> infos, final int height) {
        LogMgr.i("room", "SendNotice_OnFansRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRankListLoaded(code, infos, height);
            }
        });
    }

    /**
     * Writes no log, so a null code doesn't fail in this method. s, n and s2 reach
     * onRoomTagChanged in that order.
     */
    public static void notifyRoomTextEvent(final ResultCode code, final String s, final int n, final String s2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomTagChanged(code, s, n, s2);
            }
        });
    }

    /**
     * Shares its log text and payload type with notifyFansRankEntriesRefreshed; this one reaches
     * onRoomRoomsLoaded.
     */
    public static void notifyFansRankEntriesLoaded(final ResultCode code, final ArrayList<ProgramSchedule> infos) {
        LogMgr.i("room", "SendNotice_OnFansRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomRoomsLoaded(code, infos);
            }
        });
    }

    /**
     * fansCount is a String, not a number, and onRoomStateChanged receives it as it is.
     */
    public static void notifyZhenaituanFansLoaded(final ResultCode code, final String fansCount) {
        LogMgr.i("room", "SendNotice_OnZhenaituanFansLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomStateChanged(code, fansCount);
            }
        });
    }

    /**
     * total is a long passed next to the FansProfile list to onTimedListLoaded. Nothing here
     * checks it against the list's size, so the two may differ.
     */
    public static void notifyZhenaituanFansRankLoaded(final ResultCode code, final ArrayList<FansProfile> infos, final long total) {
        // Reuses the log text of notifyZhenaituanFansLoaded.
        LogMgr.i("room", "SendNotice_OnZhenaituanFansLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTimedListLoaded(code, infos, total);
            }
        });
    }

    /**
     * Logs the page number rather than a code, so no argument here can throw while logging. page
     * goes to onTabSelected.
     */
    public static void notifyTrueLovePageShown(final int page) {
        LogMgr.i("room", "SendNotice_OnTrueLovePageShow " + page);
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTabSelected(page);
            }
        });
    }

    /**
     * The hiding counterpart writes no log and passes the same kind of int to onIndexSelected.
     */
    public static void notifyTrueLovePageHidden(final int page) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onIndexSelected(page);
            }
        });
    }

    /**
     * Takes no arguments; observers get a bare onRefreshed.
     */
    public static void notifyRoomRefreshRequested() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRefreshed();
            }
        });
    }

    /**
     * Refresh twin of notifyFansRankEntriesLoaded, reaching onRoomsChanged. It logs the same text,
     * so the log doesn't show which one ran.
     */
    public static void notifyFansRankEntriesRefreshed(final ResultCode code, final ArrayList<ProgramSchedule> infos) {
        LogMgr.i("room", "SendNotice_OnFansRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomsChanged(code, infos);
            }
        });
    }

    /**
     * value comes before message in both this signature and onRoomTitleChanged.
     */
    public static void notifyZhenaiTuanLoaded(final ResultCode code, final String value, final String message) {
        LogMgr.i("room", "SendNotice_OnZhenaiTuanLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomTitleChanged(code, value, message);
            }
        });
    }

    /**
     * Logs the same text as notifyZhenaiTuanLoaded. b and b2 map by position onto
     * onRoomTogglesChanged.
     */
    public static void notifyZhenaiTuanStateChanged(final ResultCode code, final boolean b, final boolean b2) {
        LogMgr.i("room", "SendNotice_OnZhenaiTuanLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomTogglesChanged(code, b, b2);
            }
        });
    }

    /**
     * RankUser items go to onRoomsExtraLoaded.
     */
    public static void notifyOneHourFansRankLoaded(final ResultCode code, final ArrayList<RankUser> infos) {
        LogMgr.i("room", "SendNotice_OnOneHourFansRankLoad " + code.name());
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomsExtraLoaded(code, infos);
            }
        });
    }

    /**
     * The log text carries no code suffix, and observers get onClose with no arguments.
     */
    public static void notifyOneHourFansRankClicked() {
        LogMgr.i("room", "SendNotice_OnOneHourFansRankClick ");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onClose();
            }
        });
    }

    /**
     * The log doesn't record b; only onSelectedChanged receives it.
     */
    public static void notifySendOneHourFansRankClicked(final boolean b) {
        LogMgr.i("room", "SendNotice_OnSendOneHourFansRankClick ");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onSelectedChanged(b);
            }
        });
    }

    /**
     * Shares its (int, String) signature with notifyRoomIdTextUpdated; this one reaches
     * onTabTitleChanged.
     */
    public static void notifyRoomIdTextChanged(final int status, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTabTitleChanged(status, message);
            }
        });
    }

    /**
     * Reaches RoomCallback.onLabelChanged. replaceH5Pendant calls a LiveCallback method with the
     * same name, which is a separate method on another interface and reaches a different set of
     * observers.
     */
    public static void notifyRoomIdTextUpdated(final int status, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onLabelChanged(status, message);
            }
        });
    }

    /**
     * The UserWealth object goes to onAnchorUpdated. There is no log, so code may be null here.
     */
    public static void notifyRoomAvEvent(final ResultCode code, final UserWealth userWealth) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onAnchorUpdated(code, userWealth);
            }
        });
    }

    /**
     * Carries only a ProgramSchedule and no result code, into onRoomInfoLoaded.
     */
    public static void notifyRoomI2Event(final ProgramSchedule item) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomInfoLoaded(item);
            }
        });
    }

    /**
     * Six arguments go positionally into onRoomStatusChanged. action, position and sourceType are
     * all ints, so their order is kept only by the callers.
     */
    public static void notifyRoomDetailsChanged(final ResultCode code, final String targetId, final int action, final int position, final int sourceType, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomStatusChanged(code, targetId, action, position, sourceType, message);
            }
        });
    }

    /**
     * One LiveRoom goes to onUserInfoLoaded.
     */
    public static void notifyRecommendSingerChanged(final LiveRoom singer) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onUserInfoLoaded(singer);
            }
        });
    }

    /**
     * Pairs a success flag with the LivePlayResult for onGuardResult; the result is passed even
     * when success is false.
     */
    public static void notifyLivePlayLoaded(final boolean success, final LivePlayResult result) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onGuardResult(success, result);
            }
        });
    }

    /**
     * The first JavaScript-side notifier: it uses OBSERVER_JAVASCRIPT and LiveCallback. The
     * JSONObject is handed over as the same instance, and org.json objects are mutable. If
     * delivery is deferred, edits the caller makes after this call change what onJson reads.
     */
    public static void notifyJavaScriptCalled(final JSONObject jsonObject) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onJson(jsonObject);
            }
        });
    }

    /**
     * s, b, s2 and n go positionally to onRecord.
     */
    public static void notifyJavaScriptParamsCalled(final String s, final boolean b, final String s2, final int n) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onRecord(s, b, s2, n);
            }
        });
    }

    /**
     * A bare onStart on LiveCallback observers.
     */
    public static void notifyJavaScriptCalledNoArgs() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onStart();
            }
        });
    }

    /**
     * LiveCallback.onStop is distinct from RoomCallback.onStop, which notifyRoomEventG reaches.
     * The ObserverType passed to asyncNotify decides which observers hear it.
     */
    public static void notifyJavaScriptCleared() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onStop();
            }
        });
    }

    /**
     * Reaches onRoomInfoUpdated and is also reached through notifyMediaUrl. Its signature matches
     * notifyRoomStringPairC, so the method name alone picks the callback.
     */
    public static void notifyRoomStringPairB(final ResultCode code, final String url, final String key) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomInfoUpdated(code, url, key);
            }
        });
    }

    /**
     * Reaches onRoomChanged and is reached through notifyRecordUrl.
     */
    public static void notifyRoomStringPairC(final ResultCode code, final String url, final String key) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomChanged(code, url, key);
            }
        });
    }

    /**
     * Wraps HomeData in a Response2 and passes the whole response to onResultLoaded, with no
     * separate result code.
     */
    public static void notifyRoomTopSingersLoaded(final Response2<HomeData> response2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onResultLoaded(response2);
            }
        });
    }

    /**
     * The FocusPic goes to onFansUpdated.
     */
    public static void notifyFocusPicLoaded(final ResultCode code, final FocusPic focusPic) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onFansUpdated(code, focusPic);
            }
        });
    }

    /**
     * Takes a List rather than an ArrayList, so any List implementation reaches
     * onMemberListLoaded.
     */
    public static void notifyShowItemsLoaded(final ResultCode code, final List<ShowItem> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onMemberListLoaded(code, list);
            }
        });
    }

    /**
     * Reached through notifyMissionUpdate. changed and notify go positionally to
     * onRoomFlagsChanged.
     */
    public static void notifyRoomBoolPairUpdated(final ResultCode code, final boolean changed, final boolean notify) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomFlagsChanged(code, changed, notify);
            }
        });
    }

    /**
     * Reached through notifyRestore and calls onResume.
     */
    public static void notifyRoomEventE() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onResume();
            }
        });
    }

    /**
     * Reached through notifyPause and calls onPause.
     */
    public static void notifyRoomEventF() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onPause();
            }
        });
    }

    /**
     * Reached through notifyGuideMessageClicked and calls RoomCallback.onStop.
     */
    public static void notifyRoomEventG() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onStop();
            }
        });
    }

    /**
     * Both navigateBack and cancelUser end here, so onDestroy observers can't tell which alias
     * fired.
     */
    public static void notifyRoomEventH() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onDestroy();
            }
        });
    }

    /**
     * The HeadlineOrder goes to onHeadlineLoaded.
     */
    public static void notifyHeadlinesChanged(final HeadlineOrder headlineOrder) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onHeadlineLoaded(headlineOrder);
            }
        });
    }

    /**
     * Reached through notifyHeadlineCountdown; remainingSeconds is passed to onCountChanged
     * without any range check.
     */
    public static void notifyRoomIntC(final int remainingSeconds) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onCountChanged(remainingSeconds);
            }
        });
    }

    /**
     * listType is an int selector passed with the user list to onGiftsReceived; this method
     * doesn't interpret it.
     */
    public static void notifyRoomIntListLoaded(final ResultCode code, final int listType, final ArrayList<LiveUserInfo> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onGiftsReceived(code, listType, list);
            }
        });
    }

    /**
     * The PopupWindow is passed as the same instance, so observers act on the caller's window,
     * together with the flag and the GiftInfo.
     */
    public static void notifyRoomGiftPopupShown(final boolean b, final GiftInfo giftInfo, final PopupWindow popupWindow) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onPopupShown(b, giftInfo, popupWindow);
            }
        });
    }

    /**
     * Like the other room-flag-text notifiers, this pairs a boolean with a string; this one
     * reaches onMessageResult.
     */
    public static void notifyRoomFlagTextChanged(final boolean b, final String s) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onMessageResult(b, s);
            }
        });
    }

    /**
     * Reached through openDialogH5; url and index go to onPair.
     */
    public static void notifyJavaScriptPairCalled(final String url, final String index) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onPair(url, index);
            }
        });
    }

    /**
     * Reached through closeDialogH5, which passes only the index to onUrl.
     */
    public static void notifyJavaScriptStringCalled(final String index) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onUrl(index);
            }
        });
    }

    /**
     * Reached through foldPendant, calling onSizeChanged.
     */
    public static void notifyJavaScriptIntPairCalled(final int id, final int height) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onSizeChanged(id, height);
            }
        });
    }

    /**
     * Reached through unfoldPendant, calling onRangeUpdated with the same id and height pair.
     */
    public static void notifyJavaScriptIntPairUpdated(final int id, final int height) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onRangeUpdated(id, height);
            }
        });
    }

    /**
     * Reached through setFlyScreen; status goes to onStateChanged.
     */
    public static void notifyJavaScriptIntCleared(final int status) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onStateChanged(status);
            }
        });
    }

    /**
     * The whole BannerListResponse goes to onConfigLoaded.
     */
    public static void notifyBannerListLoaded(final BannerListResponse bannerListResponse) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onConfigLoaded(bannerListResponse);
            }
        });
    }

    /**
     * Reached through closeRoomBanner; onReset takes no arguments.
     */
    public static void notifyJavaScriptRefreshed() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onReset();
            }
        });
    }

    /**
     * Reached through closeThis; id goes to onIndexChanged.
     */
    public static void notifyJavaScriptIntUpdated(final int id) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onIndexChanged(id);
            }
        });
    }

    /**
     * The code and the flag go to onRoomToggled.
     */
    public static void notifyRoomBoolChanged(final ResultCode code, final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomToggled(code, b);
            }
        });
    }

    /**
     * Reached through notifyPhotoSaved; pic reaches onMessage.
     */
    public static void notifyRoomFlagTextUpdated(final boolean success, final String pic) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onMessage(success, pic);
            }
        });
    }

    /**
     * The long goes to onDurationChanged.
     */
    public static void notifyRoomLongChanged(final long n) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onDurationChanged(n);
            }
        });
    }

    /**
     * Pairs a boolean and a string into onLoadingMessage.
     */
    public static void notifyRoomFlagTextSwitched(final boolean b, final String s) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onLoadingMessage(b, s);
            }
        });
    }

    /**
     * Calls RoomCallback.onProgressChanged. notifyJavaScriptIntG calls the method of the same name
     * on LiveCallback, which reaches other observers.
     */
    public static void notifyRoomIntF(final int n) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onProgressChanged(n);
            }
        });
    }

    /**
     * This and notifyRoomFlagTextAlt2 share a signature but reach different callbacks:
     * onSelectedMessage here, onHiddenMessage there.
     */
    public static void notifyRoomFlagTextAlt(final boolean success, final String content) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onSelectedMessage(success, content);
            }
        });
    }

    /**
     * Reaches onHiddenMessage.
     */
    public static void notifyRoomFlagTextAlt2(final boolean success, final String content) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onHiddenMessage(success, content);
            }
        });
    }

    /**
     * rank is an int and diff and lastName are strings; all go positionally to onActionResult.
     */
    public static void notifyRoomMixedEvent(final boolean success, final int rank, final String diff, final String lastName) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onActionResult(success, rank, diff, lastName);
            }
        });
    }

    /**
     * The user list goes with the success flag to onGiftResult.
     */
    public static void notifyRoomFlagList(final boolean success, final ArrayList<LiveUserInfo> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onGiftResult(success, list);
            }
        });
    }

    /**
     * Reached through notifyPauseLiveResult; msg goes to onVisibleMessage.
     */
    public static void notifyRoomFlagTextF(final boolean success, final String msg) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onVisibleMessage(success, msg);
            }
        });
    }

    /**
     * The SeatLabel list goes to onItemsResult.
     */
    public static void notifyLabelsLoaded(final boolean success, final ArrayList<SeatLabel> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onItemsResult(success, list);
            }
        });
    }

    /**
     * Pairs b and s into onEnableMessage.
     */
    public static void notifyRoomFlagTextG(final boolean b, final String s) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onEnableMessage(b, s);
            }
        });
    }

    /**
     * Reached through notifyDiamondChanged, whose heat and headline map onto s and s2 in that
     * order.
     */
    public static void notifyRoomFlagPair(final boolean success, final String s, final String s2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTextResult(success, s, s2);
            }
        });
    }

    /**
     * The message goes to onReadyMessage.
     */
    public static void notifyRoomFlagTextH(final boolean success, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onReadyMessage(success, message);
            }
        });
    }

    /**
     * The single flag goes to onStatusChanged.
     */
    public static void notifyRoomFlagToggled(final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onStatusChanged(b);
            }
        });
    }

    /**
     * statusDesc comes before the LiveRoom in onUserMessageResult.
     */
    public static void notifyRoomFlagSinger(final boolean success, final String statusDesc, final LiveRoom liveRoom) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onUserMessageResult(success, statusDesc, liveRoom);
            }
        });
    }

    /**
     * Has the same signature as notifyIndexedStatusResult; this one calls onCodeResult.
     */
    public static void notifyRoomFlagInt(final boolean success, final String statusDesc, final int index) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onCodeResult(success, statusDesc, index);
            }
        });
    }

    /**
     * Calls onMessageCode, so picking this notifier over notifyRoomFlagInt changes which handler
     * runs.
     */
    public static void notifyIndexedStatusResult(final boolean success, final String statusDesc, final int index) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onMessageCode(success, statusDesc, index);
            }
        });
    }

    /**
     * Carries only the result code into onRoomEntered. There is no log, so a null code is passed
     * through.
     */
    public static void notifyRoomEventOnly(final ResultCode code) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRoomEntered(code);
            }
        });
    }

    /**
     * Reached through notifySimpleStatusResult; msg goes to onRefreshMessage.
     */
    public static void notifyRoomFlagTextI(final boolean success, final String msg) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onRefreshMessage(success, msg);
            }
        });
    }

    /**
     * Reached through notifyUnfollowRequested and calls onEnabledChanged2.
     */
    public static void notifyRoomFlagToggledC(final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onEnabledChanged2(b);
            }
        });
    }

    /**
     * The RetryInfo goes to onTopListLoaded.
     */
    public static void notifyPkInfoLoaded(final RetryInfo retryInfo) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTopListLoaded(retryInfo);
            }
        });
    }

    /**
     * statusDesc and flag follow success into onFlagResult.
     */
    public static void notifyRoomFlagBool(final boolean success, final String statusDesc, final boolean flag) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onFlagResult(success, statusDesc, flag);
            }
        });
    }

    /**
     * Queues two separate pieces of work, a room-module update through asyncRun and then the
     * observer notification.
     */
    public static void notifySingerFight(final boolean success, final BattleInfo battleInfo) {
        // Store the fight info on the room module (or clear it) before notifying the observers.
        ObserverManager.asyncRun(new ObserverManager.Callback2() {
            @Override
            public void run() {
                // Stores the fight only when success is true and battleInfo is non-null; any other
                // case clears it to null. For example, success true with a null battleInfo stores
                // null, and success false with a real battleInfo also stores null. Both branches
                // write the same log text, so the log doesn't show which one ran.
                if (success && battleInfo != null) {
                    LogMgr.i("SendNotice", "ModMgr.getRoomMgr().setSingerFight");
                    Modules.getRoomModule().setSingerFight(battleInfo);
                } else {
                    LogMgr.i("SendNotice", "ModMgr.getRoomMgr().setSingerFight");
                    Modules.getRoomModule().setSingerFight(null);
                }
            }
        });
        // Observers get the raw arguments whatever was stored. In the success-false case above,
        // onItemResult still receives the non-null battleInfo, while the room module holds null.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onItemResult(success, battleInfo);
            }
        });
    }

    /**
     * The flag goes to onLoadingChanged.
     */
    public static void notifyRoomFlagToggledD(final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onLoadingChanged(b);
            }
        });
    }

    /**
     * The LiveRoom comes before msg here, the reverse of notifyRoomFlagSinger's order, and both go
     * to onUserActionResult.
     */
    public static void notifyRoomSingerText(final boolean success, final LiveRoom liveRoom, final String msg) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onUserActionResult(success, liveRoom, msg);
            }
        });
    }

    /**
     * Reached through onTagClicked; tag and name go to onStringPairLoaded.
     */
    public static void notifyRoomStringPairB2(final String tag, final String name) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onStringPairLoaded(tag, name);
            }
        });
    }

    /**
     * notifyAudienceChanged and notifyRoomChanged both end here, so onReady observers get no hint
     * of which one fired.
     */
    public static void notifyRoomEventJ() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onReady();
            }
        });
    }

    /**
     * The ArticleDetail and its flag go to onBadgeChanged.
     */
    public static void showArticleDetail(final ArticleDetail articleDetail, final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onBadgeChanged(articleDetail, b);
            }
        });
    }

    /**
     * notifyDjHeart, notifyDjStopped and notifyDjStop all land on this single onFinished call.
     */
    public static void notifyRoomEventK() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onFinished();
            }
        });
    }

    /**
     * type, url and dwellTime go positionally to onLabelCount on the JavaScript observers.
     */
    public static void applyH5Pendant(final int type, final String url, final int dwellTime) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onLabelCount(type, url, dwellTime);
            }
        });
    }

    /**
     * Reached through controlPk and calls LiveCallback.onProgressChanged.
     */
    public static void notifyJavaScriptIntG(final int type) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onProgressChanged(type);
            }
        });
    }

    /**
     * The singer list arrives wrapped in a Response2 and goes to onUserListLoaded.
     */
    public static void notifyRoomSingerListLoaded(final Response2<ArrayList<LiveRoom>> response2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onUserListLoaded(response2);
            }
        });
    }

    /**
     * The flag goes to LiveCallback.onEnabled.
     */
    public static void notifyJavaScriptBool(final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onEnabled(b);
            }
        });
    }

    /**
     * The RoomSettings list goes to onTagsLoaded.
     */
    public static void notifyRecommendListLoaded(final ArrayList<RoomSettings> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onTagsLoaded(list);
            }
        });
    }

    /**
     * Reached through notifyBannerDetailLoaded. It calls the onItemResult overload that takes
     * RoomSettings, while notifySingerFight calls the one that takes BattleInfo. Java picks the
     * overload by the static argument type.
     */
    public static void notifyRoomEbItem(final boolean success, final RoomSettings roomSettings) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onItemResult(success, roomSettings);
            }
        });
    }

    /**
     * b and b2 go to onBoolResult.
     */
    public static void notifyRoomBoolPair(final boolean b, final boolean b2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onBoolResult(b, b2);
            }
        });
    }

    /**
     * Goes to OBSERVER_PRI_CHAT, so only DataCallback observers get the ChatSession list, through
     * onItemsLoaded.
     */
    public static void notifyPriChatGaList(final ArrayList<ChatSession> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PRI_CHAT, new ObserverManager.ObserverCallback<DataCallback>() {
            @Override
            public void call() {
                observer.onItemsLoaded(list);
            }
        });
    }

    /**
     * peerId, the message list and hasNoMoreData reach onDataLoaded in that order.
     */
    public static void notifyPriChatGbList(final String peerId, final ArrayList<ChatMessage> list, final boolean hasNoMoreData) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_PRI_CHAT, new ObserverManager.ObserverCallback<DataCallback>() {
            @Override
            public void call() {
                observer.onDataLoaded(peerId, list, hasNoMoreData);
            }
        });
    }

    /**
     * topMargin and viewHeight follow url and index into onBounds.
     */
    public static void presentH5Page(final String url, final String index, final int topMargin, final int viewHeight) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onBounds(url, index, topMargin, viewHeight);
            }
        });
    }

    /**
     * Calls LiveCallback.onLabelChanged(type, url), which is separate from the room-side method of
     * the same name.
     */
    public static void replaceH5Pendant(final int type, final String url) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onLabelChanged(type, url);
            }
        });
    }

    /**
     * type, operate and id are three ints passed positionally to onRangeChanged.
     */
    public static void changeH5Pendant(final int type, final int operate, final int id) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onRangeChanged(type, operate, id);
            }
        });
    }

    /**
     * The int goes to onErrorCode.
     */
    public static void notifyJavaScriptIntH(final int n) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onErrorCode(n);
            }
        });
    }

    /**
     * Reached through closeH5Pendant and calls onValueChanged.
     */
    public static void notifyJavaScriptIntI(final int type) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onValueChanged(type);
            }
        });
    }

    /**
     * The only notifier for OBSERVER_USERINFO; it calls ShowRoomView.onRefresh with no arguments.
     */
    public static void notifyUserInfoRefreshed() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRefresh();
            }
        });
    }

    /**
     * Reached through notifyGiftAnimatorState; open goes to onHidden.
     */
    public static void notifyRoomFlagF(final boolean open) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onHidden(open);
            }
        });
    }

    /**
     * Reached through notifyLevelInfoLoaded, which passes its level info as the StringPair2 for
     * onDetailResult.
     */
    public static void notifyRoomM2(final boolean b, final StringPair2 stringPair2) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onDetailResult(b, stringPair2);
            }
        });
    }

    /**
     * Shares its signature with notifyRoomCJB; this one calls onOperationResult.
     */
    public static void notifyRoomCJ(final boolean b, final LandscapeRoomConfigResult landscapeRoomConfigResult) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onOperationResult(b, landscapeRoomConfigResult);
            }
        });
    }

    /**
     * Calls onResultItem with the same kind of LandscapeRoomConfigResult.
     */
    public static void notifyRoomCJB(final boolean b, final LandscapeRoomConfigResult landscapeRoomConfigResult) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onResultItem(b, landscapeRoomConfigResult);
            }
        });
    }

    /**
     * Reached through notifyKick, whose class name becomes str. The JSONObject is passed as the
     * same mutable instance.
     */
    public static void notifyRoomJsonEvent(final String str, final JSONObject json) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onJsonReceived(str, json);
            }
        });
    }

    /**
     * data, category and type are all strings passed positionally to onTriple.
     */
    public static void handleImageWithOperateType(final String data, final String category, final String type) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_JAVASCRIPT, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onTriple(data, category, type);
            }
        });
    }

    /**
     * The only delayed notifier: it passes 500 as the delay argument to asyncNotifyDelayed before
     * onLoading is called.
     */
    public static void notifyJavaScriptDelayed() {
        ObserverManager.asyncNotifyDelayed(ObserverType.OBSERVER_JAVASCRIPT, 500, new ObserverManager.ObserverCallback<LiveCallback>() {
            @Override
            public void call() {
                observer.onLoading();
            }
        });
    }

    /**
     * Logs without a code, so it can't throw while logging. liveUserInfo and s go to onGiftSent.
     */
    public static void notifyFansContributionRankLoaded(final LiveUserInfo liveUserInfo, final String s) {
        LogMgr.i("room", "SendNotice_OnFansContributionRankLoad ");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onGiftSent(liveUserInfo, s);
            }
        });
    }

    /**
     * Reached through notifyBadgeSet and calls onEnableChanged.
     */
    public static void notifyRoomFlagG(final boolean b) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM, new ObserverManager.ObserverCallback<RoomCallback>() {
            @Override
            public void call() {
                observer.onEnableChanged(b);
            }
        });
    }

    // Other names the callers use for the same notifications

    public static void notifyPhotoSaved(boolean success, String pic) {
        // Forwards to notifyRoomFlagTextUpdated, so observers see onMessage.
        notifyRoomFlagTextUpdated(success, pic);
    }

    public static void notifyMediaUrl(ResultCode code, String url, String key) {
        // Forwards to notifyRoomStringPairB, ending in onRoomInfoUpdated.
        notifyRoomStringPairB(code, url, key);
    }

    public static void notifyRecordUrl(ResultCode code, String url, String key) {
        // Forwards to notifyRoomStringPairC, ending in onRoomChanged.
        notifyRoomStringPairC(code, url, key);
    }

    public static void notifyPauseLiveResult(boolean success, String msg) {
        // Forwards to notifyRoomFlagTextF, ending in onVisibleMessage.
        notifyRoomFlagTextF(success, msg);
    }

    public static void notifySimpleStatusResult(boolean success, String msg) {
        // Forwards to notifyRoomFlagTextI, ending in onRefreshMessage.
        notifyRoomFlagTextI(success, msg);
    }

    public static void notifyLevelInfoLoaded(boolean b, StringPair2 levelInfo) {
        // Forwards to notifyRoomM2, ending in onDetailResult.
        notifyRoomM2(b, levelInfo);
    }

    public static void notifyUnfollowRequested(boolean b) {
        // Forwards to notifyRoomFlagToggledC, ending in onEnabledChanged2.
        notifyRoomFlagToggledC(b);
    }

    public static void notifyBadgeSet(boolean b) {
        // Forwards to notifyRoomFlagG, ending in onEnableChanged.
        notifyRoomFlagG(b);
    }

    /** The h5 mission / user mission command: the task list changed. */
    public static void notifyMissionUpdate(ResultCode code, boolean changed, boolean notify) {
        // Forwards unchanged to notifyRoomBoolPairUpdated, ending in onRoomFlagsChanged.
        notifyRoomBoolPairUpdated(code, changed, notify);
    }

    public static void notifyGiftAnimatorState(boolean open) {
        // Forwards to notifyRoomFlagF, ending in onHidden.
        notifyRoomFlagF(open);
    }

    public static void notifyBannerDetailLoaded(boolean success, RoomSettings banner) {
        // Forwards to notifyRoomEbItem, ending in the RoomSettings overload of onItemResult.
        notifyRoomEbItem(success, banner);
    }

    public static void notifyKick(String className, JSONObject json) {
        // Forwards to notifyRoomJsonEvent, ending in onJsonReceived.
        notifyRoomJsonEvent(className, json);
    }

    public static void notifyDiamondChanged(boolean success, String heat, String headline) {
        // Forwards to notifyRoomFlagPair, ending in onTextResult.
        notifyRoomFlagPair(success, heat, headline);
    }

    public static void notifyHeadlineCountdown(int remainingSeconds) {
        // Forwards to notifyRoomIntC, ending in onCountChanged.
        notifyRoomIntC(remainingSeconds);
    }

    public static void onTagClicked(String tag, String name) {
        // Forwards to notifyRoomStringPairB2, ending in onStringPairLoaded.
        notifyRoomStringPairB2(tag, name);
    }

    /** The audience list changed (enter, role change, audience command). */
    public static void notifyAudienceChanged() {
        // Ends in onReady, exactly as notifyRoomChanged does.
        notifyRoomEventJ();
    }

    public static void notifyRoomChanged() {
        // Same path as notifyAudienceChanged: notifyRoomEventJ and then onReady.
        notifyRoomEventJ();
    }

    /** The dj command of the chat line (heart shown / dj stopped). */
    public static void notifyDjHeart() {
        // All three dj aliases end in notifyRoomEventK and then onFinished.
        notifyRoomEventK();
    }

    public static void notifyDjStopped() {
        // Same path as notifyDjHeart.
        notifyRoomEventK();
    }

    public static void notifyDjStop() {
        // Same path as notifyDjHeart.
        notifyRoomEventK();
    }

    public static void notifyPause() {
        // Forwards to notifyRoomEventF, ending in onPause.
        notifyRoomEventF();
    }

    public static void notifyRestore() {
        // Forwards to notifyRoomEventE, ending in onResume.
        notifyRoomEventE();
    }

    public static void notifyGuideMessageClicked() {
        // Forwards to notifyRoomEventG, ending in RoomCallback.onStop.
        notifyRoomEventG();
    }

    public static void navigateBack() {
        // Forwards to notifyRoomEventH, ending in onDestroy, just as cancelUser does.
        notifyRoomEventH();
    }

    public static void cancelUser() {
        // Same path as navigateBack.
        notifyRoomEventH();
    }

    public static void openDialogH5(String url, String index) {
        // Forwards to notifyJavaScriptPairCalled, ending in onPair.
        notifyJavaScriptPairCalled(url, index);
    }

    public static void closeDialogH5(String index) {
        // Forwards to notifyJavaScriptStringCalled, ending in onUrl.
        notifyJavaScriptStringCalled(index);
    }

    public static void foldPendant(int id, int height) {
        // Forwards to notifyJavaScriptIntPairCalled, ending in onSizeChanged.
        notifyJavaScriptIntPairCalled(id, height);
    }

    public static void unfoldPendant(int id, int height) {
        // Forwards to notifyJavaScriptIntPairUpdated, ending in onRangeUpdated.
        notifyJavaScriptIntPairUpdated(id, height);
    }

    public static void setFlyScreen(int status) {
        // Forwards to notifyJavaScriptIntCleared, ending in onStateChanged.
        notifyJavaScriptIntCleared(status);
    }

    public static void closeThis(int id) {
        // Forwards to notifyJavaScriptIntUpdated, ending in onIndexChanged.
        notifyJavaScriptIntUpdated(id);
    }

    public static void closeH5Pendant(int type) {
        // Forwards to notifyJavaScriptIntI, ending in onValueChanged.
        notifyJavaScriptIntI(type);
    }

    public static void controlPk(int type) {
        // Forwards to notifyJavaScriptIntG, ending in LiveCallback.onProgressChanged.
        notifyJavaScriptIntG(type);
    }

    public static void closeRoomBanner() {
        // Forwards to notifyJavaScriptRefreshed, ending in onReset.
        notifyJavaScriptRefreshed();
    }
}
