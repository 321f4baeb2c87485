/*
 * Keeps the audio room's gift catalogue: the gift array and the map of gift lists used for lookups
 * by gift id or show id. start creates the resource cache and registers a user-info observer and a
 * room observer, and release unregisters both. Gift data enters only through the room observer's
 * panel callback, which stores successful results and reloads after failures. loadGifts either
 * requests the list over HTTP on a worker thread or first tries to parse a cached copy. addGift
 * needs start to have run, because giftLoader is created there.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.mod.response.GiftListHandler;
import cn.zenrevik.show.mod.response.HttpTask;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AudioGiftDataManager implements ModuleLifecycle {
    private static final String LOG_TAG = "audio_gift-data-mgr";
    private UserInfoObserver userInfoObserver = new UserInfoObserver();
    private GiftItem[] gifts;
    private ArrayList<String> giftNames;
    private GiftResourceCache giftLoader;
    /**
     * Gift lists grouped under integer keys as delivered with the panel data; findGiftById scans
     * every list in it.
     */
    HashMap<Integer, ArrayList<GiftInfo>> giftMap;
    /**
     * 当前礼物面板请求已经重试的次数
     */
    private int retryCount = 0;


    public GiftItem[] getGifts() {
        return gifts;
    }

    public ArrayList<String> getGiftNames() {
        return giftNames;
    }



    /**
     * Compares giftName with each item's gift id and returns the first match. A null or empty
     * argument, or no gifts loaded yet, gives null.
     */
    public synchronized GiftItem findGiftByName(String giftName) {
        if (gifts != null && StringUtils.isNotEmpty(giftName)) {
            for (GiftItem g : gifts) {
                if (g != null && giftName.equals(g.getGiftId()))
                    return g;
            }
        }
        return null;
    }

    @Override
    public void start() {

        long startTime = System.currentTimeMillis();

        // The success path of roomObserver and addGift both use this cache, so it must exist
        // before any panel data arrives.
        giftLoader = new GiftResourceCache(true);

        giftNames = new ArrayList<String>();

        ObserverManager.register(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.register(ObserverType.OBSERVER_ROOM, roomObserver);

        long elaspedTime = System.currentTimeMillis() - startTime;
        LogMgr.d(LOG_TAG, String.format("init elapse: %d", elaspedTime));
    }

    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onPanelDataLoaded(RoomEnums.ResultCode resultCode, HashMap<Integer, ArrayList<GiftInfo>> giftMap, GiftItem[] allGiftList, ArrayList<String> topGiftList, boolean isFirstLoad, boolean isOld) {
            // Only callbacks that are not a first load and are flagged old are handled; all others
            // are ignored. Example: a FAILED result with retryCount at 2 and the network connected
            // raises it to 3 and reloads once more. A later failure at 3 stops retrying.
            if (!isFirstLoad && isOld) {
                if (resultCode == RoomEnums.ResultCode.FAILED) {
                    if (retryCount < MAX_RETRY_TIMES && NetworkStateUtil.isConnected()) {
                        retryCount += 1;
                        loadGifts(false);
                    }
                } else if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                    // Resetting the counter gives later failures a full set of retries again. The
                    // array and map are then replaced as a whole, and the new array goes to the
                    // cache.
                    retryCount = 0;
                    gifts = allGiftList;
                    AudioGiftDataManager.this.giftMap = giftMap;
                    giftLoader.cacheGifts(gifts);
                }
            }
        }
    };

    @Override
    public void release() {

        ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, roomObserver);
    }


    public HashMap<Integer, ArrayList<GiftInfo>> getGiftMap() {
        return giftMap;
    }

    public void setGiftMap(HashMap<Integer, ArrayList<GiftInfo>> giftMap) {
        this.giftMap = giftMap;
    }

    /**
     * Scans every list, skipping null lists, and returns the first entry whose show id equals id.
     * If nothing matches, ids 60 and 91 still get a new GiftInfo with only a fixed name and the
     * show id set, so callers get a name for them. Any other id gives null.
     */
    public synchronized GiftInfo findGiftById(int id) {
        if (giftMap == null) return null;
        for (Map.Entry<Integer, ArrayList<GiftInfo>> entry : giftMap.entrySet()) {
            ArrayList<GiftInfo> giftsList = entry.getValue();
            if (giftsList == null) continue;
            for (GiftInfo gi : giftsList) {
                if (id == gi.getShowId()) {
                    return gi;
                }
            }
        }
        if (id == 60) {
            GiftInfo g = new GiftInfo();
            g.setName("羽毛");
            g.setShowId(60);
            return g;
        } else if (id == 91) {
            GiftInfo g = new GiftInfo();
            g.setName("金羽毛");
            g.setShowId(91);
            return g;
        }

        return null;
    }

    /**
     * Receives user-load callbacks but ignores them.
     */
    private class UserInfoObserver extends ActivityListenerAdapter {

        @Override
        public void onUserLoaded(boolean isOK, UserInfo2 user) {
        }
    }

    /**
     * 礼物请求最大重新次数
     */
    private static final int MAX_RETRY_TIMES = 3;

    /**
     * With load true, the list is always requested from the network. With false, the cache is
     * parsed only when its text is non-empty and CacheUtil.exists returns false for that entry;
     * otherwise the network is used. Results are handled by GiftListHandler, not returned here.
     */
    public void loadGifts(boolean load) {
        if (load) {
            KwThreadPool.runThread(new HttpTask(LiveUrls.getFmGiftListUrl(), new GiftListHandler(false, true)));
        } else {
            String cacheString = CacheUtil.getCacheFile("GIFT_LIST_CACHE", "show_all_gift_audio");
            if (!TextUtils.isEmpty(cacheString) && !CacheUtil.exists("GIFT_LIST_CACHE", "show_all_gift_audio")) {
                GiftListHandler giftListHandler = new GiftListHandler(false, true);

                // A parse that yields zero or fewer gifts falls back to the network request.
                if (giftListHandler.parseAudioGifts(cacheString) <= 0)
                    KwThreadPool.runThread(new HttpTask(LiveUrls.getFmGiftListUrl(), new GiftListHandler(false, true)));
            } else {
                KwThreadPool.runThread(new HttpTask(LiveUrls.getFmGiftListUrl(), new GiftListHandler(false, true)));
            }
        }


    }

    // The names the room core calls these under.
    public void requestGiftList(boolean load) {
        loadGifts(load);
    }

    public GiftInfo getGift(int id) {
        return findGiftById(id);
    }

    public GiftItem getGiftItem(String giftId) {
        return findGiftByName(giftId);
    }

    public void addGift(GiftItem item) {
        // Hands the item to the resource cache to download.
        giftLoader.downloadGift(item);
    }

}
