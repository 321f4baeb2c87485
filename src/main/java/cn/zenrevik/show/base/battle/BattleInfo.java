/*
 * Builds battle state from JSON: parse makes a full snapshot with the opponent and, when one was
 * parsed, the opponent's live stream, while update refreshes only fighttm, customgids and endtm.
 * Missing numeric keys read as 0 through the opt accessors.
 */
package cn.zenrevik.show.base.battle;

import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleInfo {
	public LiveUserInfo enemy;
	public int ownerScore;
	public int compScore;
	public int role;
	public int step;
	public long fightTime;
	public String word;
	public String customGids;
	public int hasFav;
	public long endTime;
	public LiveStream liveInfo;

	public static BattleInfo parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		BattleInfo info = new BattleInfo();
		// The opponent may come as an object or as an array; only the first array element is used,
		// and an empty array leaves enemyObj null.
		JSONObject enemyObj = obj.optJSONObject("enemy");
		if (enemyObj == null) {
			JSONArray enemies = obj.optJSONArray("enemy");
			if (enemies != null) {
				enemyObj = enemies.optJSONObject(0);
			}
		}
		info.enemy = LiveUserInfo.fromJson(enemyObj);
		info.ownerScore = obj.optInt("ownerscore");
		info.compScore = obj.optInt("compscore");
		info.role = obj.optInt("role");
		info.step = obj.optInt("step");
		info.fightTime = obj.optLong("fighttm");
		info.word = obj.optString("word");
		// Defaults to "0" rather than an empty string when the key is absent.
		info.customGids = obj.optString("customgids", "0");
		info.hasFav = obj.optInt("hasfav");
		info.endTime = obj.optLong("endtm");
		// Depends on enemy being parsed first; left null when no enemy was parsed.
		if (info.enemy != null) {
			info.liveInfo = LiveStream.parse(obj.optJSONObject("live"), String.valueOf(info.enemy.getId()));
		}
		return info;
	}

	public static BattleInfo update(BattleInfo self, JSONObject obj) {
		if (obj == null) {
			return null;
		}
		JSONArray arr = obj.optJSONArray("enemy");
		// Unlike parse, only the array form is accepted; without a non-empty array null is
		// returned, even when self was given.
		if (arr == null || arr.length() == 0) {
			return null;
		}
		// An existing self keeps its enemy, scores and step; a new one gets only the first array
		// entry as enemy.
		if (self == null) {
			self = new BattleInfo();
			self.enemy = LiveUserInfo.fromJson(arr.optJSONObject(0));
		}
		self.fightTime = obj.optLong("fighttm");
		self.customGids = obj.optString("customgids", "0");
		self.endTime = obj.optLong("endtm");
		return self;
	}
}
