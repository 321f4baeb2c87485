/*
 * Describes one song: its id, names, album, duration in both seconds and milliseconds, cover and
 * picture URLs, and list-display flags. Three parse methods fill it from differently keyed JSON
 * (search, recommendation and download results), and they URL-decode the text fields through
 * StringUtils.decodeUrlTry. getCachePath derives a download file path from the song id on its
 * first call and keeps that path. SONG_NAME_ORDER sorts songs by the pinyin of their names.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.PinyinUtil;
import cn.zenrevik.show.ui.utils.DataFilePath;

import java.io.File;
import java.net.URLDecoder;
import java.util.Comparator;

import org.json.JSONObject;

public class MusicInfo extends Object {
	protected static final String TMP_EXTENSION = ".tmp";
	protected static final String DAT_EXTENSION = ".dat";

	public int sortIndex;

	/**
	 * These text fields start as empty strings, so their getters return "" rather than null until
	 * set. picUrl, bgUrl, osUrl, status and cachePath start null.
	 */
	private String songId = "";
	private String songName = "";
	private String singerName = "";
	private String album = "";
	/**
	 * The two durations are stored separately. The parse methods set durationMs to durationSec *
	 * 1000 (215 gives 215000), but the setters don't keep the two in step.
	 */
	private long durationSec;
	private long durationMs;

	private String extra = "";
	private String cacheKey = "";
	private String cachePath;
	private String coverUrl = "";
	private boolean enabled = false;// 是否有效
	private boolean cached = false;// 是否被缓存
	private boolean selected = false;
	private boolean visible = true;
	private String picUrl;
	private String  bgUrl ;
	private String osUrl ;
	private String status ;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * @return the songId
	 */
	public String getSongId() {
		return songId;
	}

	/**
	 * @param songId
	 *            the songId to set; a "MUSIC_" prefix is stripped
	 */
	public void setSongId(String songId) {
		// Only the first underscore counts: "MUSIC_123" becomes "123" and "MUSIC_a_b" becomes
		// "a_b". An id without the prefix is kept unchanged.
		if(songId.startsWith("MUSIC_")){
		this.songId = songId.substring(songId.indexOf("_") + 1);
		} else{
			this.songId=songId;
		}
	}

	/**
	 * @return the songName
	 */
	public String getSongName() {
		return songName;
	}

	/**
	 * @param songName
	 *            the songName to set
	 */
	public void setSongName(String songName) {
		this.songName = songName;
	}

	/**
	 * @return the singerName
	 */
	public String getSingerName() {
		return singerName;
	}

	/**
	 * @param singerName
	 *            the singerName to set
	 */
	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	/**
	 * @return the album
	 */
	public String getAlbum() {
		return album;
	}

	/**
	 * @param album
	 *            the album to set
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * @return the duration in seconds
	 */
	public long getDurationSec() {
		return durationSec;
	}

	public void setDurationMs(long dname) {
		this.durationMs = dname;
	}
	public long getDurationMs() {
		return durationMs;
	}

	/**
	 * @param dname
	 *            the duration in seconds to set
	 */
	public void setDurationSec(long dname) {
		this.durationSec = dname;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String filepath) {
		this.cacheKey = filepath;
	}

	/**
	 * The path is built on the first call from the DOWN_MUSIC directory and the current song id
	 * with a ".tmp" suffix, and is then reused; a later setSongId does not change it. For id "42"
	 * the path is the directory plus "/42.tmp".
	 */
	public String getCachePath() {
		if (TextUtils.isEmpty(cachePath)) {
			cachePath = KwDirs.getDir(KwDirs.DOWN_MUSIC)
					+ File.separator + getSongId() + ".tmp";
		}
		return cachePath;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picurl) {
		this.picUrl = picurl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getOsUrl() {
		return osUrl;
	}

	public void setOsUrl(String osUrl) {
		this.osUrl = osUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Reads a search result. The id is assigned directly, so unlike setSongId it keeps any
	 * "MUSIC_" prefix. The cover uses "pic100" and falls back to "artistPic" when "pic100" is
	 * missing or empty. The cache key comes from DataFilePath for the song id.
	 */
	public void parseSearchJson(JSONObject json) {
		songId = json.optString("songId");
		setSongName(StringUtils.decodeUrlTry(json.optString("songName")));
		setSingerName(StringUtils.decodeUrlTry(json.optString("singerName")));
		if (json.optString("album").isEmpty()) {
			setAlbum(json.optString("歌单:酷我热门歌曲合辑"));
		} else {
			setAlbum(StringUtils.decodeUrlTry(json.optString("album")));
		}
		setDurationSec(json.optLong("duration"));
		setDurationMs(durationSec * 1000);
		setExtra(json.optString(""));
		if (json.optString("pic100").isEmpty()) {
			setCoverUrl(StringUtils.decodeUrlTry(json.optString("artistPic")));
		} else {
			setCoverUrl(StringUtils.decodeUrlTry(json.optString("pic100")));
		}
		setCacheKey(DataFilePath.getFilePath(getSongId()));
		setVisible(true);
	}

	/**
	 * Follows the same steps as parseSearchJson, but for recommendation JSON, where the id key is
	 * "id" and the singer key is "artist".
	 */
	public void parseRecommendJson(JSONObject json) {
		songId = json.optString("id");
		setSongName(StringUtils.decodeUrlTry(json.optString("songName")));
		setSingerName(StringUtils.decodeUrlTry(json.optString("artist")));
		if (json.optString("album").isEmpty()) {
			setAlbum(json.optString("歌单:酷我热门歌曲合辑"));
		} else {
			setAlbum(StringUtils.decodeUrlTry(json.optString("album")));
		}
		setDurationSec(json.optLong("duration"));
		setDurationMs(durationSec*1000);
		setExtra(json.optString(""));
		if (json.optString("pic100").isEmpty()) {
			setCoverUrl(StringUtils.decodeUrlTry(json.optString("artistPic")));
		} else {
			setCoverUrl(StringUtils.decodeUrlTry(json.optString("pic100")));
		}
		setCacheKey(DataFilePath.getFilePath(json.optString("id")));
		setVisible(true);
	}


	/**
	 * A null song sorts before any song, and two nulls compare equal. Otherwise the song names are
	 * compared through PinyinUtil.comparePinyin.
	 */
	public static final Comparator<MusicInfo> SONG_NAME_ORDER = new Comparator() {

		@Override
		public int compare(Object source, Object target) {
			return compareBySongName((MusicInfo) source, (MusicInfo) target);
		}

		public int compareBySongName(MusicInfo source, MusicInfo target) {
			if (source == null && target == null) {
				return 0;
			}
			if (source == null) {
				return -1;
			}
			if (target == null) {
				return 1;
			}

			return PinyinUtil.comparePinyin(source.songName, target.songName);
		}
	};

	/**
	 * Reads a download record. Missing text keys decode from empty strings, and picUrl comes from
	 * "pic100". The duration arrives as a string; if it does not parse as a long, the catch leaves
	 * both duration fields as they were.
	 */
	public void parseDownloadJson(JSONObject json) {
		songId = json.optString("songId");
		setSingerName(StringUtils.decodeUrlTry(json.optString("singerName","")));
		setSongName(StringUtils.decodeUrlTry(json.optString("songName","")));
		setPicUrl(StringUtils.decodeUrlTry(json.optString("pic100","")));
		setBgUrl(StringUtils.decodeUrlTry(json.optString("bgUrl","")));
		setOsUrl(StringUtils.decodeUrlTry(json.optString("osUrl","")));
		setStatus(json.optString("status"));
		try {
			setDurationSec(Long.parseLong(json.optString("duration")));
			setDurationMs(durationSec*1000);
		} catch (Throwable ex) {
		}
	}
}
