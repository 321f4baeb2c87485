/*
 * Static helpers that hand parser results to observers registered under
 * ObserverType.OBSERVER_ONLINELIST. Each method wraps its arguments in an anonymous
 * ObserverManager.ObserverCallback whose call() invokes one ShowRoomCallback method on observer,
 * so the parsers never touch observers directly. The parameters are final so the anonymous
 * callbacks can capture them. Method names do not always match the callback they reach:
 * notifyGiftList reaches onRankLoaded, and notifyRankList reaches onGiftsLoaded.
 */
package cn.zenrevik.show.mod.online.parse;

import android.text.Spanned;

import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.model.NamedLink;
import cn.zenrevik.show.base.model.Profile;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.result.SingerListResult;
import cn.zenrevik.show.callback.ShowRoomCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class OnlineListNotifier {
    /**
     * Sends the Profile list to onMessagesLoaded, together with the user id and page index exactly
     * as the caller gave them.
     */
    public static void notifyOnlineListResult(final HallConstants.ResultCode resultCode, final ArrayList<Profile> list,
                                               final String userid, final String pageindex){
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onMessagesLoaded(resultCode,list,userid,pageindex);
                    }
                });
    }

    /**
     * Passes the JSONArray to onJsonLoaded without converting it, along with the result code.
     */
    public static void notifyRawArray(final HallConstants.ResultCode resultCode, final JSONArray jsonArray) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onJsonLoaded(resultCode,jsonArray);
                    }
                });
    }

    /**
     * RoomSearchParser reports here, and the data goes on to onUsersLoaded. On FAILED the list is
     * null; on SUCCESS it is a list that may be empty.
     */
    public static void notifyRoomList(final HallConstants.ResultCode resultCode, final ArrayList<LiveRoom> list) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onUsersLoaded(resultCode, list);
                    }
                });
    }

    /**
     * UserListParser reports here, and the data goes on to onUsersUpdated. A SUCCESS carries a
     * null list when the reply had no users.
     */
    public static void notifyRoomPage(final HallConstants.ResultCode resultCode, final ArrayList<LiveRoom> list) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onUsersUpdated(resultCode,list);
                    }
                });
    }

    /**
     * The third argument goes to onRankLoaded as the user id. GiftListParser always passes null
     * there.
     */
    public static void notifyGiftList(final HallConstants.ResultCode resultCode, final ArrayList<MediaInfo> list,
                                            final String userid) {
        // The MediaInfo list is null on FAILED, and also on a SUCCESS whose reply had no gifts.
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onRankLoaded(resultCode,list,userid);
                    }
                });
    }

    /**
     * Sends the ShowInfo list to onGiftsLoaded, with the upper page number and page index passed
     * through unchanged.
     */
    public static void notifyRankList(final HallConstants.ResultCode resultCode, final ArrayList<ShowInfo> list,
                                            final int upperPage, final String pageindex) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onGiftsLoaded(resultCode, list, upperPage, pageindex);
                    }
                });
    }

    /**
     * RankListParser calls this with a null page index. onItemsUpdated receives a null list both
     * on FAILED and on a SUCCESS with no entries.
     */
    public static void notifyRankEntries(final HallConstants.ResultCode resultCode, final ArrayList<ItemInfo> list,
                                            final String pageindex) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onItemsUpdated(resultCode,list,pageindex);
                    }
                });
    }

    /**
     * Sends the status flag, the NamedLink list and the result message to onListResult.
     */
    public static void notifyStatusWithItems(final boolean status, final ArrayList<NamedLink> namedLinks,
                                       final String resultMessage) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onListResult(status,namedLinks,resultMessage);
                    }
                });
    }

    /**
     * Sends the ShowInfo list and user id to onGiftsAppended.
     */
    public static void notifyRankPage(final HallConstants.ResultCode resultCode, final ArrayList<ShowInfo> list,
                                            final String userid) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST, new ObserverManager.ObserverCallback<ShowRoomCallback>() {
            @Override
            public void call() {
                observer.onGiftsAppended(resultCode, list, userid);
            }
        });
    }

    /**
     * Sends the ShowInfo list and user id to onGiftsRemoved.
     */
    public static void notifyRankUpdate(final HallConstants.ResultCode resultCode, final ArrayList<ShowInfo> list,
                                              final String userid) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST, new ObserverManager.ObserverCallback<ShowRoomCallback>() {
            @Override
            public void call() {
                observer.onGiftsRemoved(resultCode,list,userid);
            }
        });
    }

    /**
     * IdListParser reports here, and its ids string travels in message. resultMessage holds
     * failure text only when the request or decoding failed.
     */
    public static void notifyStatusMessage(final boolean status, final String message, final String resultMessage) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onResultWithMessage(status,message,resultMessage);
                    }
                });
    }

    /**
     * StringListParser reports here. On success, idList is null when no non-empty id was found;
     * otherwise it holds at least one id.
     */
    public static void notifyIdList(final boolean status, final List<String> idList, final String resultMessage) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onStringListResult(status,idList,resultMessage);
                    }
                });
    }

    /**
     * Hands the Spanned list to onTextLoaded on its own, with no status or result code.
     */
    public static void notifyTextList(final List<Spanned> texts) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onTextLoaded(texts);
                    }
                });
    }

    /**
     * Passes message to onError, with no result code.
     */
    public static void notifyMessage(final String message) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onError(message);
                    }
                });
    }

    /**
     * RoomListParser reports here. roomList is null on failure, and also on a success whose "data"
     * array was empty or missing.
     */
    public static void notifyRoomListStatus(final boolean status, final List<LiveRoom> roomList,
                                                   final String resultMessage) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,
                new ObserverManager.ObserverCallback<ShowRoomCallback>() {
                    @Override
                    public void call() {
                        observer.onUserListUpdated(status,roomList,resultMessage);
                    }
                });
    }

    /**
     * Passes the SingerListResult and a boxed Boolean, which may be null, to onStateChanged.
     */
    public static void notifyFlag(final SingerListResult result, final Boolean flag) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_ONLINELIST,new ObserverManager.ObserverCallback<ShowRoomCallback>() {
            @Override
            public void call() {
                observer.onStateChanged(result, flag);
            }
        });
    }

}
