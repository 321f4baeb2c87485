/*
 * Keeps the room's song-request state. Requests go to LiveUrls endpoints on KwThreadPool threads,
 * and the listener callbacks store the results in fields that the getters return as they are.
 * Several request kinds keep their task in a field. The starting method returns early while that
 * field is non-null, and the matching callback sets it back to null. Failed list loads retry while
 * the network is connected. start and release add and remove this object as an
 * OBSERVER_SELECT_SONG observer. onJsonResult applies pushed single-song updates to the stored
 * list and forwards them to the socket module.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.TransferSong;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.SearchKeyword;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.listener.ProfileListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongSelectModule extends ProfileListenerAdapter implements SongListService {

	/**
	 * Only addTransferSong writes this and only getTransferSong reads it.
	 */
	private TransferSong transferSong;
	/**
	 * Stays null until a load stores a list. getSongList hands out this same object, and
	 * onJsonResult appends to it in place.
	 */
	private ArrayList<SongRequest> songs = null;
	private ArrayList<SongRequest> recommendSongs = null;
	private ArrayList<MusicInfo> singers = null;
	/**
	 * Non-null while a clearSongs fetch is pending. onListResult2 resets it.
	 */
	SongRequestTask songRequest = null;
	/**
	 * Counts failures in a row for the clearSongs fetch. It goes back to 0 only on a successful
	 * result.
	 */
	int retryCount = 0;
	/**
	 * moveSong returns early while this is non-null. onListRefreshed sets it to null.
	 */
	SongRequestTask recommendRequest = null;
	int recommendRetryCount = 0;
	private ArrayList<String> songNames = null;
	
	@Override
	public void clearSongs() {
		// A pending fetch blocks a new one, and the stored list is left untouched in that case.
		if (songRequest != null) {
			return;
		}
		// Dropped before the fetch, so getSongList returns null until a result is stored.
		songs = null;
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState == null) {
			return;
		}
		String clearUrl = LiveUrls.getSelectedSongUrl(roomState.getAnchorId());
		// The task is stored before it runs, so calls made meanwhile see the request as pending.
		songRequest = new SongRequestTask(clearUrl, new SongListHandler(1));
		KwThreadPool.runThread(songRequest);
	}
	
	@Override
	public ArrayList<SongRequest> getSongList() {
		return songs;
	}
	
	@Override
	public ArrayList<MusicInfo> getTransferSongs() {
		return singers;
	}
	
	@Override
	public void moveSong(int pageNo, int pageSize) {
		if (recommendRequest != null) {
			return;
		}
		// getSongs returns null from here until a result is stored.
		recommendSongs = null;
		RoomState roomState = Modules.getRoomModule().getRoomState();
		// The URL needs the room id from the config, so no request is made without one.
		if (roomState != null && roomState.getConfig() != null) {
			String getSongsUrl = LiveUrls.getMySongsUrl(""+pageNo, roomState.getConfig().getRoomId(), ""+pageSize);
			KwThreadPool.runThread(new SongRequestTask(getSongsUrl, new SongListHandler(2)));
		}
	}
	
	@Override
	public ArrayList<SongRequest> getSongs(int pageNo, int pageSize) {
		return recommendSongs;
	}

	@Override
	public void addSong(String songId, String songname, String albumname) {
		// Continues only when AlertDialogs.showPopupIfEnabled() returns false.
		if(!AlertDialogs.showPopupIfEnabled()){
			RoomState nowState = Modules.getRoomModule().getRoomState();
			UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
			// Returns without a request while the room state or the user info is missing.
			if (nowState == null || userInfo == null) {
				return;
			}
			// The current server time from the room state is sent as a decimal string.
			String songUrl = LiveUrls.getSelectSongUrl(userInfo.getDisplayName(), userInfo.getDisplayPic(), songId, songname, albumname, nowState.getAnchorId(), String.valueOf(nowState.getCurrentServerTime()));
			LogMgr.d("show", "select song url=" + songUrl);
			KwThreadPool.runThread(new HandlerRequestTask(songUrl, new SelectSongHandler()));
		}
	}
	
	@Override
	public void addSongWithLink(String songId, String songname, String albumname, String link) {
		if(!AlertDialogs.showPopupIfEnabled()){
			RoomState nowState = Modules.getRoomModule().getRoomState();
			if (nowState == null) {
				return;
			}
			String anchorid = nowState.getAnchorId();
			if (anchorid == null || anchorid.isEmpty()) {
				return;
			}
			UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
			if (userInfo == null) {
				return;
			}
			String username = userInfo.getDisplayName();
			String userpic = userInfo.getDisplayPic();
			if (username == null || username.isEmpty()) {
				return;
			}
			if (userpic == null || userpic.isEmpty()) {
				return;
			}
			// Empty or null songId or songname ends the call silently. Only albumname gets a
			// default, the empty string.
			if (!StringUtils.isNotEmpty(songId)){
				return;
			}
			if (!StringUtils.isNotEmpty(songname)){
				return;
			}
			if (albumname == null) {
				albumname = "";
			}
			String songUrl = LiveUrls.getSelectSongWithResIdUrl(username, userpic, songId, songname, albumname, anchorid, String.valueOf(nowState.getCurrentServerTime()), link);
			LogMgr.d("show", "select song url=" + songUrl);
			KwThreadPool.runThread(new HandlerRequestTask(songUrl, new SelectSongHandler()));
		}
	}

	SongRequestTask singerRequest = null;
	@Override
	public void selectSong(int page) {
		// singerRequest stays set until onAltListResult clears it, so pages can't be requested in
		// parallel.
		if (singerRequest != null) {
			return;
		}
		String url = LiveUrls.getChooseSongListUrl(page);
		singerRequest = new SongRequestTask(url, new PlaylistHandler());
		KwThreadPool.runThread(singerRequest);
	}
	
	SongRequestTask urlRequest = null;
	@Override
	public void updateSongType(String requestId, int type) {
		// Returns while singerRequest is pending, just as selectSong does.
		if (singerRequest != null) {
			return;
		}
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if (userInfo == null) {
			return;
		}
		String username = userInfo.getDisplayName();
		String userpic = userInfo.getDisplayPic();
		String requser = userInfo.getRid();
		// Name, picture and rid must all be non-empty, or nothing is sent.
		if (userInfo != null && StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(userpic) && StringUtils.isNotEmpty(requser)) {
			String opSongUrl = LiveUrls.getOpSelectedSongUrl(username, userpic, requser, requestId, type);
			urlRequest = new SongRequestTask(opSongUrl, new ActionResultHandler(requestId, type));
			KwThreadPool.runThread(urlRequest);
		}
	}
	
	SongRequestTask recordRequest = null;
	@Override
	public void removeSong(String resid) {
		// Only one detail request at a time. onOtherListResult clears recordRequest.
		if (recordRequest != null) {
			return;
		}
		if (! StringUtils.isNotEmpty(resid)) {
			return;
		}
		// Requests the detail of the given resid, handled by a WordListHandler.
		String urlDetail = LiveUrls.getSongDetailUrl(resid);
		recordRequest = new SongRequestTask(urlDetail, new WordListHandler());
		KwThreadPool.runThread(recordRequest);
	}
	
	@Override
	public void parseSong(JSONObject content) {
		ChatEventDispatcher.notifySelectSong(content);
	}

	@Override
	public void setSongPlaying(boolean isplay, SongRequest request) {
		ChatEventDispatcher.notifySongChanged(isplay, request);
	}

	@Override
	public void start() {
		ObserverManager.register(ObserverType.OBSERVER_SELECT_SONG, this);
	}

	@Override
	public void release() {
		ObserverManager.unregister(ObserverType.OBSERVER_SELECT_SONG, this);
	}

	@Override
	public void onSingleResult(boolean bIsSuc, SongRequest songRequest) {
	}

	@Override
	public void onStatusMessage(boolean bIsSuc, String msg) {
	}

	@Override
	public void onListResult2(boolean bIsSuc, ArrayList<SongRequest> listReq, String msg) {
		// Cleared first because clearSongs returns early while songRequest is set, which would
		// block the retry.
		songRequest = null;
		if (!bIsSuc) {
			// Up to three retries: the count goes 0→1→2→3, and the fourth failure stops. A later
			// failure without a success in between won't retry again.
			if (retryCount < 3 && NetworkStateUtil.isConnected()) {
				retryCount ++;
				clearSongs();
			}
		} else {
			retryCount = 0;
			// A successful null list leaves songs as clearSongs left it, which is null.
			if (listReq != null) {
				songs = listReq;
			}
		}
	}

	@Override
	public void onListRefreshed(boolean bIsSuc, ArrayList<SongRequest> listReq, String msg) {
		recommendRequest = null;
		if (!bIsSuc) {
			// Retries always ask for page 1 with 50 items, whatever page failed.
			if (recommendRetryCount < 3 && NetworkStateUtil.isConnected()) {
				recommendRetryCount ++;
				moveSong(1, 50);
			}
		} else {
			recommendRetryCount = 0;
		}
		// A non-null list is stored even when the call failed.
		if (listReq != null) {
			recommendSongs = listReq;
		}
	}

	@Override
	public void onJsonResult(JSONObject content) {
		if (content == null) {
			return;
		}
		try {
			// Only the first entry of the "song" array is used.
			JSONArray array = content.optJSONArray("song");
			if (array == null || array.length() == 0) {
				return;
			}
			
			SongRequest song = SongRequest.parseRequestDetail(array.optJSONObject(0));
			if (song == null) {
				return;
			}
			
			// Status "1" appends the song. "2" and "3" only update a stored entry. Any other
			// status changes nothing locally but is still sent on.
			if ("1".equals(song.status)) {
				if (songs == null) {
					songs = new ArrayList<>();
				}
				songs.add(song);
			} else if ("3".equals(song.status)) {
				mergeSong(song);
			} else if ("2".equals(song.status)) {
				mergeSong(song);
			}
			Modules.getSocketModule().sendSongUpdate(true, song);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies only the status onto the first stored song with the same requestId. A song with no
	 * match is not added.
	 */
	private void mergeSong(SongRequest song) {
		if (songs != null && songs.size() > 0) {
			for (int i = 0; i < songs.size(); i++) {
				SongRequest local = songs.get(i);
				if (local.requestId.equals(song.requestId)) {
					local.status = song.status;
					return;
				}
			}
		}
	}

	@Override
	public void onAltListResult(boolean bIsSuc, ArrayList<MusicInfo> listSinger, String msg) {
		// Cleared whether or not the call succeeded. A null list keeps the previous singers.
		singerRequest = null;
		if (listSinger != null) {
			singers = listSinger;
		}
	}
	
	@Override
	public void onStatusDetail(boolean bIsSuc, String msg, int nice, String pic) {
		urlRequest = null;
	}
	
	@Override
	public void onOtherListResult(boolean bIsSuc, ArrayList<SearchKeyword> listSong, String msg) {
		recordRequest = null;
	}
	
	@Override
	public void onMoreListResult(boolean bIsSuc, ArrayList<SongRequest> listSong, String msg) {
		// Failure or an empty list keeps the old names. Otherwise the same list is refilled in
		// place, skipping empty names: three songs with one blank name give two entries.
		if (bIsSuc && listSong != null && listSong.size() > 0) {
			if (songNames == null) {
				songNames = new ArrayList<String>();
			} else if (songNames.size() > 0) {
				songNames.clear();
			}
			for (int i = 0; i < listSong.size(); i++) {
				SongRequest song = listSong.get(i);
				if (StringUtils.isNotEmpty(song.songName)) {
					songNames.add(song.songName);
				}
			}
		}
	}

	@Override
	public void swapSongs(int pageNo, int pageSize) {
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState != null && roomState.getConfig() != null) {
			String url = LiveUrls.getMradarSongStatUrl(roomState.getConfig().getRoomId(), "" + pageNo, "" + pageSize);
			KwThreadPool.runThread(new SongRequestTask(url, new SongStatHandler()));
		}
	}
	
	@Override
	public void addTransferSong(TransferSong song) {
		transferSong = song;
	}
	
	@Override
	public TransferSong getTransferSong() {
		return transferSong;
	}

	@Override
	public ArrayList<String> getSongNames() {
		return songNames;
	}

	@Override
	public void refresh() {
		// Empties the list in place, so a list already returned by getSongNames also becomes
		// empty.
		if (songNames != null && songNames.size() > 0) {
			songNames.clear();
		}
	}
	private void postChatEvent(final JSONObject object) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {

			@Override
			public void call() {
				observer.onJson(object);
			}
		});
	}
}
