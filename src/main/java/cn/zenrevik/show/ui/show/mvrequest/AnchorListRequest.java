/*
 * Fetches paged follow lists on a background thread and passes the parsed result to every
 * OBSERVER_FOLLOW observer. Each request builds its URL, then runs HttpSession.get and
 * parseSingers on a KwThreadPool thread. It then notifies with a success flag that is simply
 * whether the list is non-null. In request the category picks the callback, while requestList and
 * requestListWithOption always report through onSingersAppended, so callers choose the method by
 * which callback their page listens to.
 */
package cn.zenrevik.show.ui.show.mvrequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.RoomListCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

/**
 * 分页请求"我的关注"列表（GetMyFocusForIndex），结果发给 OBSERVER_FOLLOW：
 * 主播（category 1）走 onSingers，普通用户（category 2）走 onSingersReplaced，
 * 全部关注页的请求走 onSingersAppended。失败或没有数据时列表为空。
 */
public class AnchorListRequest {
    public static final int CATEGORY_ANCHOR = 1;
    public static final int CATEGORY_CUSTOMER = 2;
    private static final int DEFAULT_PAGE_SIZE = 20;

    /** 关注的主播第一页（登录后预取） */
    public void request(String userId, String sessionId) {
        // Requests the first page of the anchor category at the default page size, with remind
        // set.
        request(CATEGORY_ANCHOR, userId, sessionId, 1, DEFAULT_PAGE_SIZE, true);
    }

    /**
     * 关注主播页和关注用户页的分页请求；两页传来的是所在的房间（roomId、streamId），问的是直播用户自己的关注，
     * 同全部关注页一样带它的 userId 和 sessionId。remind 原样带回给 onSingers。
     */
    public void request(final int category, String roomId, String streamId, int page, int pageSize, final boolean remind) {
        // The URL takes the user id and session id from the live module, not from the arguments.
        final String url = LiveUrls.getMyFocusForIndexPagedUrl(Modules.getLiveModule().getUserId(),
                Modules.getLiveModule().getSessionId(), category, page, pageSize);
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                // Network and parsing stay off the calling thread; the list is final so the
                // observer callback can capture it.
                final List<SingerInfo> list = parseSingers(HttpSession.get(url));
                ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW, new ObserverManager.ObserverCallback<RoomListCallback>() {
                    @Override
                    public void call() {
                        // Customer pages replace the shown list; every other category, anchor
                        // included, goes to onSingers together with remind.
                        if (category == CATEGORY_CUSTOMER) {
                            observer.onSingersReplaced(list != null, list);
                        } else {
                            observer.onSingers(list != null, list, remind);
                        }
                    }
                });
            }
        });
    }

    /** 全部关注页的请求 */
    public void requestList(int type, String userId, String sessionId, int page, int pageSize) {
        requestListWithOption(type, userId, sessionId, page, pageSize, true);
    }

    /**
     * 全部关注页的请求；withRemind 为 false 时不区分开播提醒。
     */
    public void requestListWithOption(int type, String userId, String sessionId, int page, int pageSize, boolean withRemind) {
        // When withRemind is true the built URL is left unchanged; when false, remind=0 is
        // appended as an extra parameter.
        final String url = LiveUrls.getMyFocusForIndexPagedUrl(userId, sessionId, type, page, pageSize)
                + (withRemind ? "" : "&remind=0");
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                final List<SingerInfo> list = parseSingers(HttpSession.get(url));
                ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW, new ObserverManager.ObserverCallback<RoomListCallback>() {
                    @Override
                    public void call() {
                        // A null list here means the request or the parse failed, while an empty
                        // list is a successful page with no items.
                        observer.onSingersAppended(list != null, list);
                    }
                });
            }
        });
    }

    /**
     * {"stat":1,"list":[...]} 里的每一项解析成 SingerInfo；请求失败或 stat 不为 1 时返回 null。
     */
    static List<SingerInfo> parseSingers(String response) {
        // A null response, invalid JSON, a missing stat or a stat other than 1, or any exception
        // from SingerInfo parsing all give null. A response of {"stat":1} with no list gives an
        // empty list.
        if (response == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(response);
            if (root.optInt("stat", 0) != 1) {
                return null;
            }
            List<SingerInfo> list = new ArrayList<SingerInfo>();
            JSONArray array = root.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than the array.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        list.add(new SingerInfo().parseJson(item));
                    }
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
