/*
 * Holds the current gift list and keeps its resources cached on disk. start creates a
 * GiftResourceCache and registers a login observer and a room observer. After a successful user
 * load, loadGifts reads the list either from a cache file or over HTTP through GiftListHandler.
 * The room observer takes a fresh successful list, stores it in gifts and passes it to the cache,
 * which starts downloads. cache and giftIds stay null until start runs, so start must come before
 * cacheGift or any observer callback. release unregisters both observers.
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

@Deprecated
public class GiftDataManager implements ModuleLifecycle {

	private ArrayList<String> giftIds;
	private GiftItem[] gifts;
	private GiftResourceCache cache;

	private static final String TAG = "gift-data-mgr";

	public GiftItem[] getGifts() {
		return gifts;
	}

	public ArrayList<String> getGiftIds() {
		return giftIds;
	}

	/**
	 * Searches the list in order and skips null slots. It returns null when the list is not loaded
	 * yet, when the id is empty, or when no item matches.
	 */
	public synchronized GiftItem findGift(String id) {
		if (gifts == null || !StringUtils.isNotEmpty(id)) {
			return null;
		}
		for (GiftItem item : gifts) {
			if (item == null) {
				continue;
			}
			if (id.equals(item.getGiftId())) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void start() {
		long time = System.currentTimeMillis();
		// Built with isLiveRoom false, so the paid ids the cache sees go into
		// Modules.getGiftPanel().getGiftIds().
		cache = new GiftResourceCache(false);
		giftIds = new ArrayList<String>();
		ObserverManager.register(ObserverType.OBSERVER_USERINFO, loginListener);
		ObserverManager.register(ObserverType.OBSERVER_ROOM, listObserver);
		LogMgr.d(TAG, String.format("init elapse: %d", (System.currentTimeMillis() - time)));
	}

	@Override
	public void release() {
		ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, loginListener);
		ObserverManager.unregister(ObserverType.OBSERVER_ROOM, listObserver);
	}

	private class LoginStateObserver extends ActivityListenerAdapter {
		@Override
		public void onUserLoaded(boolean success, UserInfo2 me) {
			LogMgr.d(TAG, "onLoginFinish");
			if (success) {
				loadGifts(false);
			}
		}
	}

	private LoginStateObserver loginListener = new LoginStateObserver();
	/**
	 * Counts consecutive retried failures. SUCCESS sets it back to 0, so at most 3 retries follow
	 * one another.
	 */
	private int retryCount = 0;
	private ImageListenerAdapter listObserver = new ImageListenerAdapter() {

		@Override
		public void onPanelDataLoaded(RoomEnums.ResultCode resultCode, HashMap<Integer, ArrayList<GiftInfo>> mapGiftInfosHot,
				GiftItem[] gifts, ArrayList<String> giftUrlList, boolean success, boolean fromCache) {
			// Results that did not succeed, or that came from the cache, are ignored here. Only a
			// fresh result can replace gifts or start a retry.
			if (!success || fromCache) {
				return;
			}
			if (resultCode == RoomEnums.ResultCode.FAILED) {
				// 请求礼物列表失败后的处理
				if (retryCount < 3) {
					// A retry is sent only while the network is connected. A failure while offline
					// sends nothing and leaves the count as it was.
					if (NetworkStateUtil.isConnected()) {
						retryCount++;
						loadGifts(false);
					}
				}
			} else if (resultCode == RoomEnums.ResultCode.SUCCESS) {
				retryCount = 0;
				// The new array replaces the old one as a whole. cacheGifts then starts downloads
				// for paid gifts whose files are not on disk.
				GiftDataManager.this.gifts = gifts;
				cache.cacheGifts(GiftDataManager.this.gifts);
			}
		}

	};

	/**
	 * With now true, the list is always fetched over HTTP on a pool thread. Otherwise the cache
	 * file is parsed on the calling thread when the check below passes. HTTP is the fallback when
	 * that check fails or when parseMobGifts returns 0 or less.
	 */
	public void loadGifts(boolean now) {
		if (now) {
			KwThreadPool.runThread(new HttpTask(LiveUrls.getAloneGiftListUrl(), new GiftListHandler(true, false)));
		} else {
			String file = CacheUtil.getCacheFile("GIFT_LIST_CACHE", "show_all_gift_mob");
			boolean finished = !TextUtils.isEmpty(file) && !CacheUtil.exists("GIFT_LIST_CACHE", "show_all_gift_mob");
			if (finished) {
				// 从缓存文件加载礼物列表
				GiftListHandler giftListHandler = new GiftListHandler(true, false);
				int result = giftListHandler.parseMobGifts(file);
				if (result <= 0) {
					KwThreadPool.runThread(new HttpTask(LiveUrls.getAloneGiftListUrl(), new GiftListHandler(true, false)));
				}
			} else {
				KwThreadPool.runThread(new HttpTask(LiveUrls.getAloneGiftListUrl(), new GiftListHandler(true, false)));
			}
		}
	}

	/**
	 * The cache does nothing when this gift's files are on disk or its id is already pending.
	 */
	public void cacheGift(GiftItem gift) {
		cache.downloadGift(gift);
	}
}
