package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.TransferSong;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.manager.ModuleLifecycle;

import java.util.ArrayList;

import org.json.JSONObject;

public interface SongListService extends ModuleLifecycle {

	/**
	 * 选择第i首歌
	 * 
	 * @param index
	 *            第几首歌
	 */
	void selectSong(int index);

	/**
	 * 将第from首歌移动到第to首歌的索引位置
	 * 
	 * @param from
	 * @param to
	 */
	void moveSong(int from, int to);

	/**
	 * 添加一个中转站的歌曲
	 * 
	 * @param song
	 */
	void addTransferSong(TransferSong song);

	/**
	 * 移除一首列表中的歌
	 * 
	 * @param requestId
	 */
	void removeSong(String requestId);

	/**
	 * 修改列表中一首歌的类型
	 * 
	 * @param requestId
	 * @param type
	 */
	void updateSongType(String requestId, int type);

	/**
	 * 点歌
	 * 
	 * @param songid
	 * @param songname
	 * @param artist
	 */
	void addSong(String songid, String songname, String artist);

	/**
	 * 点歌，并传送音乐源地址
	 * 
	 * @param songid
	 * @param songname
	 * @param artist
	 * @param url
	 */
	void addSongWithLink(String songid, String songname, String artist, String url);

	/**
	 * 获取从start开始的count首歌
	 * 
	 * @param start
	 * @param count
	 * @return
	 */
	ArrayList<SongRequest> getSongs(int start, int count);

	/**
	 * 解析点歌JSON
	 * 
	 * @param object
	 */
	void parseSong(JSONObject object);

	/**
	 * 设置正在播放的歌曲的状态
	 * 
	 * @param handEx
	 * @param songRequest
	 *            正在播放的歌曲
	 */
	void setSongPlaying(boolean handEx, SongRequest songRequest);

	/**
	 * 清除点歌列表
	 */
	void clearSongs();

	/**
	 * 交换两首歌的位置
	 * 
	 * @param a
	 *            第a首
	 * @param b
	 *            第b首
	 */
	void swapSongs(int a, int b);

	/**
	 * 点歌列表
	 * 
	 * @return
	 */
	ArrayList<SongRequest> getSongList();

	/**
	 * 中转站的歌曲列表
	 * 
	 * @return
	 */
	ArrayList<MusicInfo> getTransferSongs();

	/**
	 * 中转站歌曲
	 * 
	 * @return
	 */
	TransferSong getTransferSong();

	/***
	 * 正在点歌列表中的歌曲名称
	 * 
	 * @return
	 */
	ArrayList<String> getSongNames();

	/**
	 * 刷新点歌列表
	 */
	void refresh();

	/* Names the room screens use for the calls above. */

	/** The song the host handed in (null clears it). */
	default void setTransferSong(TransferSong song) {
		addTransferSong(song);
	}

	/** The room's list of ordered songs. */
	default void requestOrderedSongs() {
		clearSongs();
	}

	/** A page of the anchor's songs. */
	default void requestSongPage(int page, int count) {
		moveSong(page, count);
	}

	/** The song list with the given id. */
	default void requestAnchorSongs(int id) {
		selectSong(id);
	}

	default void requestSong(String song, String artist, String extra) {
		addSong(song, artist, extra);
	}

	default void requestSong(String song, String artist, String extra, String link) {
		addSongWithLink(song, artist, extra, link);
	}

	/** A song message of the room chat. */
	default void handleSongMessage(JSONObject message) {
		parseSong(message);
	}

	default void onSelectedSong(JSONObject message) {
		parseSong(message);
	}

	/** The playing song changed. */
	default void sendSongUpdate(boolean playing, SongRequest song) {
		setSongPlaying(playing, song);
	}

	/** A new room: the song names of the last one are dropped. */
	default void reset() {
		refresh();
	}
}
