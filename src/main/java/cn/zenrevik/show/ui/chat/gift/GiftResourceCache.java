/*
 * Makes sure each paid gift has its resources in its own directory under the gift dir, and keeps a
 * pending, ready or failed state for each gift id. cacheGifts and downloadGift check the disk
 * first, then run a DownloadTask on a pool thread. The task either reuses a zip already recorded
 * for the URL or downloads one into the temp dir. It then copies the zip into the gift directory
 * and posts the outcome through ObserverManager.post. CacheResultHandler records that outcome in
 * cacheStates and notifies OBSERVER_BIG_GIFT observers with the gift, whatever the result.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.http.RequestCallback;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.FileCopyUtil;
import cn.zenrevik.show.callback.GiftCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class GiftResourceCache {
	private static final String TAG = "big-gift-data";

	/**
	 * These codes are also the result values passed to onCacheResult, so updateState stores them
	 * as they are.
	 */
	private final static int STATE_PENDING = 1;
	private final static int STATE_READY = 2;
	private final static int STATE_FAILED = 3;
	/**
	 * One handler serves every task this cache starts. Because it is an inner class, it writes
	 * into this instance's cacheStates.
	 */
	private CacheResultListener resultListener = new CacheResultHandler();
	/**
	 * Keyed by gift id. cacheGifts skips any id found here, even when its state is FAILED.
	 */
	private HashMap<String, CacheState> cacheStates = new HashMap<String, CacheState>();
	/**
	 * Chooses which module list receives paid ids in cacheGifts: the gift controller's names when
	 * true, the gift panel's ids when false.
	 */
	private final boolean isLiveRoom;

	public GiftResourceCache(boolean isLiveRoom) {
		this.isLiveRoom = isLiveRoom;
	}

	/**
	 * Free gifts are skipped. Every paid id is added to a pending-id list before the state check.
	 * An id already tracked is skipped, and the loop goes on to the later gifts in the array.
	 */
	public void cacheGifts(GiftItem[] gifts) {
		for (int i = 0; i < gifts.length; i++) {
			GiftItem gift = gifts[i];
			if (gift.isFreeGift()) {
				continue;
			}
			if (isLiveRoom) {
				Modules.getGiftController().getGiftNames().add(gift.getGiftId());
			} else {
				Modules.getGiftPanel().getGiftIds().add(gift.getGiftId());
			}
			if (cacheStates.containsKey(gift.getGiftId())) {
				continue;
			}
			// The fixed URL is set before the disk check, so any download for this id uses it
			// whatever URL the list carried.
			if ("864".equals(gift.getGiftId())) {
				gift.setDownloadUrl("http://img.example/live/gift/864_50.zip");
			}
			boolean giftCached = isGiftCached(gift.getGiftId(), gift.getPrecious());
			if (!giftCached) {
				downloadGift(gift);
			}
			// A gift found on disk starts as READY. Any other gift stays PENDING until its task's
			// result arrives through CacheResultHandler.
			int status = giftCached ? STATE_READY : STATE_PENDING;
			updateState(gift.getGiftId(), status);
		}
	}

	/**
	 * Does nothing when the files are already on disk or the id is PENDING. A READY or FAILED id
	 * is set back to PENDING before the new task starts. An untracked id gets a state only when
	 * cacheGifts records it or when the result arrives.
	 */
	public void downloadGift(GiftItem gift) {
		if (!isGiftCached(gift.getGiftId(), gift.getPrecious())) {
			if (cacheStates.containsKey(gift.getGiftId())) {
				CacheState cacheState = cacheStates.get(gift.getGiftId());
				if (cacheState.isPending()) {
					return;
				}
				cacheState.setState(STATE_PENDING);
			}
			KwThreadPool.runThread(new DownloadTask(gift, resultListener));
		}
	}

	private void updateState(String id, int status) {
		if (!cacheStates.containsKey(id)) {
			cacheStates.put(id, new CacheState(status));
		} else {
			CacheState s = cacheStates.get(id);
			s.setState(status);
		}
	}

	/**
	 * Every gift directory sits under KwDirs.GIFT and ends with a slash, so file names can be
	 * appended directly.
	 */
	public static String getGiftDir(String id) {
		return KwDirs.getDir(KwDirs.GIFT) + id + "/";
	}

	/**
	 * For id "20" with precious 1, the directory must exist and hold 20_1.png through 20_4.png.
	 * Any other precious value needs only the directory.
	 */
	public static boolean isGiftCached(String id, int precious) {
		String dir = getGiftDir(id);
		if (!KwFileUtils.isExist(dir)) {
			return false;
		}
		if (precious == 1) {
			for (int i = 0; i < 4; i++) {
				String path = String.format("%s" + id + "_%d.png", dir, i + 1);
				if (!KwFileUtils.isExist(path)) {
					return false;
				}
			}
		}
		return true;
	}

	private static class CacheState {
		private int state;

		public CacheState(int state) {
			this.state = state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public boolean isReady() {
			return STATE_READY == state;
		}

		public boolean isPending() {
			return STATE_PENDING == state;
		}

	}

	/**
	 * Runs on a pool thread. Each outcome it reports reaches the callback through
	 * ObserverManager.post, never by a direct call.
	 */
	private static class DownloadTask implements Runnable {
		private GiftItem gift;
		private CacheResultListener callback;

		public DownloadTask(GiftItem gift, CacheResultListener callback) {
			this.gift = gift;
			this.callback = callback;
		}

		@Override
		public void run() {
			final String url = gift.getDownloadUrl();
			final String giftId = gift.getGiftId();
			ErrorReporter.check(!TextUtils.isEmpty(giftId) || !TextUtils.isEmpty(url));
			// Both the gift directory and the temp file must resolve strictly inside their base
			// directories. An empty id fails because its directory resolves to the gift base
			// itself. An id such as ../x fails because it resolves outside the base.
			if (!isInsideDir(KwDirs.getDir(KwDirs.GIFT), getGiftDir(giftId))
					|| !isInsideDir(KwDirs.getDir(KwDirs.TEMP), KwDirs.getDir(KwDirs.TEMP) + "gift_" + giftId)) {
				LogMgr.w(TAG, "礼物路径无效：" + giftId);
				ObserverManager.post(new ObserverManager.Callback2() {
					@Override
					public void execute() {
						callback.onCacheResult(gift, STATE_FAILED);
					}
				});
				return;
			}
			// A zip saved earlier for the same URL is copied again without a new download.
			String filepath = CacheUtil.getString("GIFT_CACHE", url);
			if (KwFileUtils.isExist(filepath)) {
				saveZip(filepath);
				return;
			}
			// The temp name depends only on the gift id, so the download for id 12 always lands in
			// the temp dir as gift_12.
			final String zipFile = KwDirs.getDir(KwDirs.TEMP) + "gift_" + giftId;
			new HttpSession().asyncDownload(url, zipFile, new RequestCallback() {

				@Override
				public void onStart(HttpSession session, HttpResponse response) {
					// HttpSession calls onStart once the download has finished and succeeded
					// (NOTIFY_FINISH), and onFinish only when it failed (NOTIFY_FAILED).
					// The URL-to-file mapping is stored with a lifetime of 2592000 seconds, which
					// is 30 days.
					CacheUtil.putStringWithMeta("GIFT_CACHE", 2592000, 3, url, zipFile);
					// The mapping just stored is what the lookup at the start of run reads back,
					// so a later task for the same URL skips the network.
					saveZip(zipFile);
				}

				@Override
				public void onResponse(HttpSession session, int statusCode, HttpResponse response) {
				}

				@Override
				public void onProgress(HttpSession session, int bytesRead, int contentLength, byte[] buffer, int trunkSize) {
				}

				@Override
				public void onFinish(HttpSession session, HttpResponse response) {
					// Only a failed download reaches onFinish, so it reports FAILED and logs it.
					LogMgr.w(TAG, "下载大礼物失败：" + giftId);
					ObserverManager.post(new ObserverManager.Callback2() {
						@Override
						public void execute() {
							callback.onCacheResult(gift, STATE_FAILED);
						}
					});
				}

			});
		}

		/**
		 * Compares canonical paths, so .. segments and symbolic links are resolved first. The
		 * trailing separator makes a sibling directory such as gift2 beside gift fail. An
		 * IOException counts as outside.
		 */
		private static boolean isInsideDir(String base, String path) {
			try {
				String basePath = new File(base).getCanonicalPath();
				String targetPath = new File(path).getCanonicalPath();
				return targetPath.startsWith(basePath + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * Posts READY when the copy succeeds and FAILED on an IOException. The return value
		 * matches the state posted.
		 */
		private boolean saveZip(String zipFile) {
			String dir = getGiftDir(gift.getGiftId());
			try {
				FileCopyUtil.copy(zipFile, dir);
				ObserverManager.post(new ObserverManager.Callback2() {
					@Override
					public void execute() {
						callback.onCacheResult(gift, STATE_READY);
					}
				});
				return true;
			} catch (IOException e) {
				LogMgr.e(TAG, e);
				ObserverManager.post(new ObserverManager.Callback2() {
					@Override
					public void execute() {
						callback.onCacheResult(gift, STATE_FAILED);
					}
				});
			}
			return false;
		}

	}

	private interface CacheResultListener {
		void onCacheResult(GiftItem gift, int result);
	}

	private class CacheResultHandler implements CacheResultListener {

		@Override
		public void onCacheResult(final GiftItem gift, int result) {
			ErrorReporter.reportUnexpected();
			// result is STATE_READY or STATE_FAILED from the task and replaces the id's stored
			// state. That lets downloadGift start again later for a FAILED id.
			String id = gift.getGiftId();
			updateState(id, result);
			// Observers receive onGiftSelected with the gift for both outcomes, so they must look
			// at the cache state or the disk themselves.
			ObserverManager.notifyObservers(ObserverType.OBSERVER_BIG_GIFT, new ObserverManager.ObserverCallback<GiftCallback>() {
				@Override
				public void onNotify() {
					observer.onGiftSelected(gift);
				}
			});
		}

	}

}
