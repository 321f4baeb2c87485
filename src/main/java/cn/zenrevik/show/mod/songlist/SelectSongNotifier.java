/*
 * Broadcasts song-list results to every observer registered under OBSERVER_SELECT_SONG. Each
 * method wraps its arguments in an ObserverManager.ObserverCallback and hands it to
 * ObserverManager.dispatch. The callback's call() invokes one ResultCallback method on the
 * observer it is given. Each song-list handler uses its own method, so the observer method that
 * fires shows which request finished.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SearchKeyword;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.callback.ResultCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

public final class SelectSongNotifier {

	/**
	 * Fed by SongListHandler for TYPE_LIST replies. The arguments are final so the anonymous
	 * callback can capture them, and songs may be null on both success and failure.
	 */
	public static void notifySongList(final boolean success,
			final ArrayList<SongRequest> songs, final String errormsg) {
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onListResult2(success, songs, errormsg);
					}

				});
	}

	/**
	 * Reaches onListRefreshed; SongListHandler sends its TYPE_STAT replies here.
	 */
	public static void notifySongStats(final boolean success,
			final ArrayList<SongRequest> songs, final String errormsg) {
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onListRefreshed(success, songs, errormsg);
					}

				});
	}

	/**
	 * Fed by SelectSongHandler; errstr is empty except when that handler maps a status code to a
	 * message.
	 */
	public static void notifySelectResult(final boolean success, final String errstr) {
		LogMgr.d("show", "select song callback=" + success);
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onStatusMessage(success, errstr);
					}

				});
	}

	/**
	 * Logs the same text as notifySelectResult, so these log lines alone do not show which
	 * notification ran.
	 */
	public static void notifyPlayList(final boolean success,
			final ArrayList<MusicInfo> songs, final String errormsg) {
		LogMgr.d("show", "select song callback=" + success);
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onAltListResult(success, songs, errormsg);
					}

				});
	}

	/**
	 * 
	 * @param success
	 * @param playload
	 *            点歌回调需要
	 * @param type
	 * @param errormsg
	 */
	public static void notifyResultWithCode(final boolean success, final String playload,
			final int type, final String errormsg) {
		// playload and type are ActionResultHandler's stored values on success, and null and 0 on
		// failure.
		LogMgr.d("show", "select song callback=" + success);
		ObserverType otype = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(otype,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onStatusDetail(success, playload, type, errormsg);
					}

				});
	}

	/**
	 * Fed by WordListHandler with parsed SearchKeyword entries.
	 */
	public static void notifyWordList(final boolean success,
			final ArrayList<SearchKeyword> words, final String errormsg) {
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onOtherListResult(success, words, errormsg);
					}

				});
	}

	/**
	 * Fed by SongStatHandler; observers get the list through onMoreListResult.
	 */
	public static void notifyRecommendSongs(final boolean success,
			final ArrayList<SongRequest> songs, final String errormsg) {
		ObserverType type = ObserverType.OBSERVER_SELECT_SONG;
		ObserverManager.dispatch(type,
				new ObserverManager.ObserverCallback<ResultCallback>() {

					@Override
					public void call() {
						observer.onMoreListResult(success, songs, errormsg);
					}

				});
	}

}
