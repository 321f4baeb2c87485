/*
 * Forwards result events to observers registered with ObserverManager. Each static method wraps
 * its final arguments in an anonymous ObserverManager.ObserverCallback and passes that to
 * ObserverManager.asyncNotify. The callback's call() hands the arguments unchanged and in order to
 * one method of the observer. Every method except notifySignResult uses the OBSERVER_USERINFO type
 * with a ShowRoomView callback. The class has no fields, so calls need no set order. The methods
 * after the "other names" comment only delegate to earlier ones, so several caller-facing names
 * reach the same observer method, and observers can tell them apart only by the arguments.
 */
package cn.zenrevik.show.mod.response2;

import android.graphics.Bitmap;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.model.ActivityInfo;
import cn.zenrevik.show.base.model.ConsumeRecord;
import cn.zenrevik.show.base.model.ContentCounts;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.jx.chat.entity.UserExtInfo;
import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.GiftPanelCallback;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.mod.response.RoomEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dispatches user info and sign results to the registered observers.
 */
public final class UserInfoNotifier {

    /**
     * The two-argument notifyUserInfoChanged and notifyLoginFinished both delegate here. Those two
     * names and this one therefore arrive at the same two-argument onUserLoaded, with nothing in
     * the call to tell them apart.
     */
    public static void notifyUserInfo(final boolean state, final cn.zenrevik.show.base.model.UserInfo2 info) {
        // The parameters are final so the anonymous callback can capture them. The callback holds
        // references to state's value and to the info object itself, so a caller that changes info
        // after this returns may change what the observer reads when call() runs.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                // observer is not declared in this class; it comes from ObserverCallback, typed by
                // the ShowRoomView argument. That typing is why onUserLoaded resolves without a
                // cast, and why changing the type argument breaks every call() below.
                observer.onUserLoaded(state, info);
            }
        });
    }

    /**
     * A single string travels with the success flag, and it reaches the observer as onMessage. No
     * other method here targets onMessage.
     */
    public static void notifyUserId(final boolean state, final String value) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMessage(state, value);
            }
        });
    }

    /**
     * This method takes the same three-argument shape as notifyUserInfoUpdate, but it reaches
     * onUserSavedMsg rather than onUserLoaded. A caller must pick the method by the observer
     * callback it needs, not by the arguments.
     */
    public static void notifyUserInfoWithTag(final boolean state, final cn.zenrevik.show.base.model.UserInfo2 info, final String tag) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onUserSavedMsg(state, info, tag);
            }
        });
    }

    public static void notifyUserInfoPair(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onIdLoaded(state, first, second);
            }
        });
    }

    /**
     * This reaches the three-argument onUserLoaded overload. notifyUserInfo reaches the
     * two-argument one, so a ShowRoomView has to implement both overloads to see both events.
     */
    public static void notifyUserInfoUpdate(final boolean state, final cn.zenrevik.show.base.model.UserInfo2 info, final String tag) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onUserLoaded(state, info, tag);
            }
        });
    }

    /**
     * notifyLogout delegates here, so a logout result and this notification both land in
     * onUserSaved with the same argument shape.
     */
    public static void notifyUserInfoLoaded(final boolean state, final cn.zenrevik.show.base.model.UserInfo2 info) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onUserSaved(state, info);
            }
        });
    }

    /**
     * This no-argument overload reaches onSuccess. The two-argument notifyUserInfoChanged near the
     * end goes through notifyUserInfo to onUserLoaded, so adding or dropping the arguments at a
     * call site changes which observer method fires.
     */
    public static void notifyUserInfoChanged() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onSuccess();
            }
        });
    }

    /**
     * Callers pass a tag along with the UserExtInfo. Observers receive it through onBody together
     * with the flag.
     */
    public static void notifyUserExtInfo(final boolean state, final UserExtInfo info, final String tag) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onBody(state, info);
            }
        });
    }

    /**
     * notifyCheckLogin and notifyPayFinished both delegate here. A check-login result and a pay
     * result therefore both arrive as onTextPair, distinguished only by the two strings.
     */
    public static void notifyUserRemoved(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTextPair(state, first, second);
            }
        });
    }

    public static void notifyUserAdded(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onNamePair(state, first, second);
            }
        });
    }

    /**
     * The string, int, string order of name, code and type is kept exactly in the onTextResult
     * call. Swapping the two string parameters at a call site compiles silently.
     */
    public static void notifyUserStatus(final boolean state, final String name, final int code, final String type) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTextResult(state, name, code, type);
            }
        });
    }

    /**
     * The same Bitmap object the caller passed reaches onImageLoaded. A caller that recycles or
     * reuses the bitmap before call() runs affects what the observer gets.
     */
    public static void notifyUserAvatar(final boolean state, final Bitmap bitmap, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onImageLoaded(state, bitmap, first, second);
            }
        });
    }

    /**
     * Five values pass straight through in the same order. flags is an int and the other three are
     * strings, so mixing up the uid, status or detail positions is not caught by the compiler.
     */
    public static void notifyUserDetail(final boolean state, final String uid, final int flags, final String status, final String detail) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onResult(state, uid, flags, status, detail);
            }
        });
    }

    public static void notifyUserBanned(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTitlePair(state, first, second);
            }
        });
    }

    public static void notifyUserUnbanned(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onAddressPair(state, first, second);
            }
        });
    }

    /**
     * Unlike most methods here, this one has no success flag. The GiftInfo alone is handed to
     * setGiftInfo, so the observer cannot tell a failed load from a successful one through this
     * path.
     */
    public static void notifyUserEvent(final GiftInfo info) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.setGiftInfo(info);
            }
        });
    }

    /**
     * The int and the uid reach onStatusError unchanged, so the observer gets whatever level the
     * caller computed.
     */
    public static void notifyUserLevel(final boolean state, final int level, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onStatusError(state, level, uid);
            }
        });
    }

    /**
     * The count is forwarded untouched, with no check of its range.
     */
    public static void notifyUserCount(final boolean state, final int count) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onStatusChanged(state, count);
            }
        });
    }

    /**
     * SizeType has no import and this class has no supertype besides Object, so it resolves from
     * this package. The list reference is shared with the observer, not copied.
     */
    public static void notifyUserList(final boolean state, final List<cn.zenrevik.show.base.settings.ConfigItem> list, final String uid, final SizeType size) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onConfigsLoaded(state, list, uid, size);
            }
        });
    }

    /**
     * The list and uid reach onItemsLoaded in the same order the caller passed them.
     */
    public static void notifyContactList(final boolean state, final List<cn.zenrevik.show.base.model.ItemTexts> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onItemsLoaded(state, list, uid);
            }
        });
    }

    /**
     * A whole MediaCard list is handed to onMediaListSaved, while notifyFollowItem carries a
     * single card. Callers choose between the two by payload.
     */
    public static void notifyFollowList(final boolean state, final List<MediaCard> list, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMediaListSaved(state, list, message);
            }
        });
    }

    /**
     * The single-card counterpart of notifyFollowList, which reaches onMediaLoaded instead.
     */
    public static void notifyFollowItem(final boolean state, final MediaCard card, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMediaLoaded(state, card, message);
            }
        });
    }

    /**
     * This method, notifyGiftUpdate and notifyGiftRemoved take identical RecordItem-list
     * arguments. They differ only in the observer method reached: onRecordsLoaded, onRecordsPaged
     * and onRecordsAppended respectively.
     */
    public static void notifyGiftList(final boolean state, final List<cn.zenrevik.show.base.model.RecordItem> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRecordsLoaded(state, list, uid);
            }
        });
    }

    /**
     * notifyDanmuResult delegates here, so its result also arrives as onLabelPair.
     */
    public static void notifyUserFollowed(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onLabelPair(state, first, second);
            }
        });
    }

    /**
     * This is the one method that notifies the OBSERVER_SIGN type, and its callback is typed
     * GiftPanelCallback instead of ShowRoomView. A ShowRoomView is never the target of
     * onGiftResult from this class.
     */
    public static void notifySignResult(final RoomEnums.ResultCode code, final AccountInfo account, final int level, final int exp) {
        // The type argument must be GiftPanelCallback so that observer exposes onGiftResult.
        // Changing it to ShowRoomView would fail to compile at the call below.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SIGN, new ObserverManager.ObserverCallback<GiftPanelCallback>() {
            @Override
            public void call() {
                observer.onGiftResult(code, account, level, exp);
            }
        });
    }

    /**
     * The ExpiringTicket list goes to onTicketsLoaded along with the caller's message string.
     */
    public static void notifyTaskList(final boolean state, final List<cn.zenrevik.show.base.model.ExpiringTicket> list, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTicketsLoaded(state, list, message);
            }
        });
    }

    /**
     * One of the many state-plus-two-strings methods here; each one reaches a different pair
     * callback, and this one reaches onSubtitlePair.
     */
    public static void notifyUserMuted(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onSubtitlePair(state, first, second);
            }
        });
    }

    /**
     * notifyMemberListUpdate has the same argument shape but reaches onMessagesAppended. An
     * observer distinguishes a first load from this call only by which of the two methods fires.
     */
    public static void notifyMemberList(final boolean state, final List<SystemMessage> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMessagesLoaded(state, list, uid);
            }
        });
    }

    /**
     * Both booleans pass through: state first, then flag, matching the order onToggleMessage
     * declares.
     */
    public static void notifyFlagChanged(final boolean state, final boolean flag, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onToggleMessage(state, flag, message);
            }
        });
    }

    /**
     * This method and notifyMemberRemoved share the exact same signature, but they reach
     * onMessageLoaded and onMessageSaved respectively.
     */
    public static void notifyMemberItem(final boolean state, final SystemMessage item, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMessageLoaded(state, item, message);
            }
        });
    }

    /**
     * The SystemMessage item and message are forwarded as given, and they reach onMessageSaved.
     */
    public static void notifyMemberRemoved(final boolean state, final SystemMessage item, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMessageSaved(state, item, message);
            }
        });
    }

    /**
     * Paired with notifyMemberList above, which takes the same arguments but reaches
     * onMessagesLoaded.
     */
    public static void notifyMemberListUpdate(final boolean state, final List<SystemMessage> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMessagesAppended(state, list, uid);
            }
        });
    }

    /**
     * This has the same shape as notifyFlagChanged, notifyFlagToggled and notifyAdminFinished, yet
     * each of them reaches a different observer method.
     */
    public static void notifyFlagCleared(final boolean state, final boolean flag, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onFlagMessage(state, flag, message);
            }
        });
    }

    /**
     * The int value sits between the flag and the message, matching onToggleResult's parameter
     * order.
     */
    public static void notifyFlagWithCode(final boolean state, final boolean flag, final int value, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onToggleResult(state, flag, value, message);
            }
        });
    }

    /**
     * The last argument is forwarded to onCheckMessage as given, alongside both booleans.
     */
    public static void notifyFlagUpdate(final boolean state, final boolean flag, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onCheckMessage(state, flag, uid);
            }
        });
    }

    /**
     * This shares its signature with notifyFlagWithCode but reaches onFlagResult instead of
     * onToggleResult.
     */
    public static void notifyFlagWithCodeCleared(final boolean state, final boolean flag, final int value, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onFlagResult(state, flag, value, message);
            }
        });
    }

    /**
     * The ConsumeRecord list reaches onConsumeLoaded as the same reference the caller passed.
     */
    public static void notifyRankList(final boolean state, final List<ConsumeRecord> list, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onConsumeLoaded(state, list, message);
            }
        });
    }

    /**
     * Although this is named as a toggle, it reaches onDeleteResult. Observers react according to
     * that method.
     */
    public static void notifyFlagToggled(final boolean state, final boolean flag, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onDeleteResult(state, flag, message);
            }
        });
    }

    /**
     * A single ContentCounts object is handed over, not a copy.
     */
    public static void notifyBadgeChanged(final boolean state, final ContentCounts badge, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onCountsLoaded(state, badge, message);
            }
        });
    }

    /**
     * The caller's HashMap itself reaches onMapLoaded. Later puts or removes by the caller are
     * visible to the observer.
     */
    public static void notifyAttributes(final boolean state, final HashMap<String, String> map, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onMapLoaded(state, map, message);
            }
        });
    }

    /**
     * One more state-plus-two-strings pair, which reaches onDataPair.
     */
    public static void notifyUserRoleChanged(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onDataPair(state, first, second);
            }
        });
    }

    /**
     * The pair reaches onInfoPair, which no other method here targets.
     */
    public static void notifyUserKicked(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onInfoPair(state, first, second);
            }
        });
    }

    /**
     * This shares its argument order with notifyFlagWithCode, but the trailing string reaches
     * onCheckResult.
     */
    public static void notifyFlagCodeUpdate(final boolean state, final boolean flag, final int value, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onCheckResult(state, flag, value, uid);
            }
        });
    }

    /**
     * notifyRoomAdminChange and notifyRoomAdminFlag have the same signature and the same logging.
     * They differ only in reaching onEditResult and onSwitchResult instead of onEnableResult.
     */
    public static void notifyAdminFinished(final boolean state, final boolean flag, final String message) {
        // This LogMgr.e call runs synchronously on the caller's thread, before the callback is
        // even built. Its tag and text match the two other admin methods exactly, so these log
        // lines cannot show which of the three ran.
        LogMgr.e("SendNotice", "SendNotice_OpRoomAdminFinish");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onEnableResult(state, flag, message);
            }
        });
    }

    /**
     * Unlike the other list methods, this one takes the uid before the list, and onActivityLoaded
     * receives them in that order.
     */
    public static void notifyActivityList(final boolean state, final String uid, final List<ActivityInfo> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onActivityLoaded(state, uid, list);
            }
        });
    }

    /**
     * notifyParentLock delegates here, so a parent-lock result also arrives as onCodePair.
     */
    public static void notifyUserBlocked(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onCodePair(state, first, second);
            }
        });
    }

    /**
     * Three strings reach onDetailLoaded in order. Transposing any two of them at a call site
     * compiles without error.
     */
    public static void notifyUserTriple(final boolean state, final String first, final String second, final String third) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onDetailLoaded(state, first, second, third);
            }
        });
    }

    /**
     * The parameter is typed ArrayList rather than List, so a caller holding only a List must
     * convert it first.
     */
    public static void notifyArrayList(final boolean state, final ArrayList<cn.zenrevik.show.base.model.ShowInfo> list, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onShowsLoaded(state, list, message);
            }
        });
    }

    /**
     * The pair reaches onTagPair, which no other method here targets.
     */
    public static void notifyUserUnblocked(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTagPair(state, first, second);
            }
        });
    }

    /**
     * A single ConfigItem is handed over here, while notifyUserList carries a list of them.
     */
    public static void notifyUserItem(final boolean state, final cn.zenrevik.show.base.settings.ConfigItem item) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onConfigLoaded(state, item);
            }
        });
    }

    /**
     * The int and message reach onIndexError unchanged.
     */
    public static void notifyUserCode(final boolean state, final int value, final String message) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onIndexError(state, value, message);
            }
        });
    }

    /**
     * The pair reaches onExtraPair, which no other method here targets.
     */
    public static void notifyUserLeft(final boolean state, final String first, final String second) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onExtraPair(state, first, second);
            }
        });
    }

    public static void notifyRoomAdminChange(final boolean state, final boolean flag, final String message) {
        // These are the same LogMgr.e arguments as in notifyAdminFinished and notifyRoomAdminFlag.
        LogMgr.e("SendNotice", "SendNotice_OpRoomAdminFinish");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onEditResult(state, flag, message);
            }
        });
    }

    /**
     * This is the third admin variant. It is identical to the two above apart from reaching
     * onSwitchResult.
     */
    public static void notifyRoomAdminFlag(final boolean state, final boolean flag, final String message) {
        // The logging is the same as the other two admin methods; it runs before the notification
        // is handed to ObserverManager.
        LogMgr.e("SendNotice", "SendNotice_OpRoomAdminFinish");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onSwitchResult(state, flag, message);
            }
        });
    }

    /**
     * notifyFirstPayState delegates here, passing its hasPack value as flag.
     */
    public static void notifyFlag(final boolean state, final boolean flag) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onToggled(state, flag);
            }
        });
    }

    /**
     * notifyAccountValidated delegates here, so its message arrives as onTextSaved's second
     * argument.
     */
    public static void notifyUserTag(final boolean state, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTextSaved(state, uid);
            }
        });
    }

    /**
     * Only the success flag is forwarded here, with no payload.
     */
    public static void notifyEnabled(final boolean state) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onStateChanged(state);
            }
        });
    }

    /**
     * This takes the same arguments as notifyGiftList but reaches onRecordsPaged.
     */
    public static void notifyGiftUpdate(final boolean state, final List<cn.zenrevik.show.base.model.RecordItem> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRecordsPaged(state, list, uid);
            }
        });
    }

    /**
     * This also takes notifyGiftList's arguments, but reaches onRecordsAppended.
     */
    public static void notifyGiftRemoved(final boolean state, final List<cn.zenrevik.show.base.model.RecordItem> list, final String uid) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRecordsAppended(state, list, uid);
            }
        });
    }

    /**
     * notifyChangePassword delegates here, so a password-change result also passes through the
     * LogMgr.e call below.
     */
    public static void notifyOperationCancelled(final boolean state, final String uid) {
        // This runs before asyncNotify and is shared by both notifyOperationCancelled and
        // notifyChangePassword.
        LogMgr.e("SendNotice", "SDKOperationCancel");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onNameChanged(state, uid);
            }
        });
    }

    /**
     * notifyUnionLoginBusy delegates here, so it also triggers this logging and reaches onFailure.
     */
    public static void notifyOAuthLogging() {
        // The fixed tag and text are passed to LogMgr.e first, and the argument-free notification
        // follows.
        LogMgr.e("SendNotice", "SDKIsOAuthLogging");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onFailure();
            }
        });
    }

    /**
     * notifyUnionLoginStart delegates here. A start-login event reaches onCleared after this
     * logging.
     */
    public static void notifyLoginStarted() {
        LogMgr.e("SendNotice", "SDKStartLogin");
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onCleared();
            }
        });
    }

    /**
     * This method, notifyStateReset, notifyStateCleared, notifyCleanup and notifyFinish all take
     * no arguments. They differ only in the observer method reached: onRefresh, onReset, onStart,
     * onStop and onPause respectively.
     */
    public static void notifyUserDataRefresh() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRefresh();
            }
        });
    }

    /**
     * This sends no payload and reaches onReset.
     */
    public static void notifyStateReset() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onReset();
            }
        });
    }

    /**
     * Despite its name, this reaches onStart, and observers respond according to that method.
     */
    public static void notifyStateCleared() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onStart();
            }
        });
    }

    /**
     * notifyUserNameChanged, notifyUserNameUpdated, notifyUserNameRemoved and notifyUserToken all
     * take a flag and one string. They reach onTitleChanged, onAddressChanged, onLabelChanged and
     * onSubtitleChanged respectively.
     */
    public static void notifyUserNameChanged(final boolean state, final String name) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onTitleChanged(state, name);
            }
        });
    }

    /**
     * notifyChatBlackList delegates here, so its userIds string arrives as onAddressChanged's
     * second argument.
     */
    public static void notifyUserNameUpdated(final boolean state, final String name) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onAddressChanged(state, name);
            }
        });
    }

    /**
     * This reaches onStop with no arguments.
     */
    public static void notifyCleanup() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onStop();
            }
        });
    }

    /**
     * notifyPrivateChatBlackList delegates here, so its user list reaches onRoomsLoaded as the
     * same ArrayList reference.
     */
    public static void notifyInfoList(final boolean state, final ArrayList<cn.zenrevik.show.base.model.LiveRoom> list) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onRoomsLoaded(state, list);
            }
        });
    }

    /**
     * notifyFirstPay delegates here, so its message reaches onLabelChanged.
     */
    public static void notifyUserNameRemoved(final boolean state, final String name) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onLabelChanged(state, name);
            }
        });
    }

    /**
     * notifyChatBlackListOp delegates here, passing its level as value.
     */
    public static void notifyCountChanged(final boolean state, final int value) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onIndexChanged(state, value);
            }
        });
    }

    /**
     * The id string reaches onSubtitleChanged unchanged.
     */
    public static void notifyUserToken(final boolean state, final String id) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onSubtitleChanged(state, id);
            }
        });
    }

    /**
     * This has no arguments and reaches onPause.
     */
    public static void notifyFinish() {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onPause();
            }
        });
    }

    // Other names the callers use for the same notifications

    public static void notifyRoomInfo(final boolean state, final cn.zenrevik.show.base.model.UserInfo3 info, final String message) {
        // This method carries a UserInfo3 rather than the UserInfo2 used by the other user-info
        // methods, and it reaches onUserInfoLoaded.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_USERINFO, new ObserverManager.ObserverCallback<ShowRoomView>() {
            @Override
            public void call() {
                observer.onUserInfoLoaded(state, info, message);
            }
        });
    }

    /** PostLoginHandle's login result: the same event as the other login handlers send. */
    public static void notifyUserInfoChanged(boolean state, cn.zenrevik.show.base.model.UserInfo2 info) {
        // This overload differs from the no-argument notifyUserInfoChanged. Passing state and info
        // routes through notifyUserInfo to the two-argument onUserLoaded instead of onSuccess.
        notifyUserInfo(state, info);
    }

    public static void notifyLoginFinished(boolean state, cn.zenrevik.show.base.model.UserInfo2 info) {
        // This is the same route as the two-argument notifyUserInfoChanged. A finished login and
        // that event cannot be told apart by the observer.
        notifyUserInfo(state, info);
    }

    public static void notifyLogout(boolean state, cn.zenrevik.show.base.model.UserInfo2 info) {
        // A logout goes through notifyUserInfoLoaded and therefore arrives at onUserSaved.
        notifyUserInfoLoaded(state, info);
    }

    public static void notifyDanmuResult(boolean state, String value, String message) {
        // value and message become first and second of notifyUserFollowed, and end up in
        // onLabelPair.
        notifyUserFollowed(state, value, message);
    }

    public static void notifyParentLock(boolean state, String code, String message) {
        // code and message keep their positions on the way to onCodePair.
        notifyUserBlocked(state, code, message);
    }

    public static void notifyCheckLogin(boolean state, String url, String message) {
        // This shares notifyUserRemoved with notifyPayFinished, so both arrive at onTextPair.
        notifyUserRemoved(state, url, message);
    }

    public static void notifyPayFinished(boolean state, String first, String second) {
        // This is the same target as notifyCheckLogin. Only the string contents separate a pay
        // result from a check-login result.
        notifyUserRemoved(state, first, second);
    }

    public static void notifyAccountValidated(boolean state, String message) {
        // The message passes through notifyUserTag, whose parameter is named uid, and reaches
        // onTextSaved.
        notifyUserTag(state, message);
    }

    public static void notifyChangePassword(boolean state, String message) {
        // Routing through notifyOperationCancelled means every password-change result also
        // produces its LogMgr.e call before reaching onNameChanged.
        notifyOperationCancelled(state, message);
    }

    public static void notifyChatBlackList(boolean state, String userIds) {
        // The userIds string reaches onAddressChanged via notifyUserNameUpdated.
        notifyUserNameUpdated(state, userIds);
    }

    public static void notifyFirstPay(boolean state, String message) {
        // The message reaches onLabelChanged via notifyUserNameRemoved.
        notifyUserNameRemoved(state, message);
    }

    public static void notifyChatBlackListOp(boolean state, int level) {
        // The level is passed as notifyCountChanged's value and reaches onIndexChanged.
        notifyCountChanged(state, level);
    }

    public static void notifyPrivateChatBlackList(boolean state, ArrayList<cn.zenrevik.show.base.model.LiveRoom> users) {
        // The list goes through notifyInfoList to onRoomsLoaded without copying.
        notifyInfoList(state, users);
    }

    public static void notifyFirstPayState(boolean state, boolean hasPack) {
        // hasPack becomes the flag argument of onToggled.
        notifyFlag(state, hasPack);
    }

    public static void notifyUnionLoginBusy() {
        // This goes through notifyOAuthLogging, so it produces that method's LogMgr.e call and
        // then reaches onFailure.
        notifyOAuthLogging();
    }

    public static void notifyUnionLoginStart() {
        // This goes through notifyLoginStarted, which produces its LogMgr.e call and then reaches
        // onCleared.
        notifyLoginStarted();
    }
}
