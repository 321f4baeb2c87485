/*
 * Reads a retry record from JSON: "trytimes" as a string, "status" as an int; null input gives
 * null.
 */
package cn.zenrevik.show.base.battle;

import org.json.JSONObject;

public class RetryInfo {
	public String tryTimes;
	public int status;

	public static RetryInfo parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		RetryInfo info = new RetryInfo();
		info.tryTimes = obj.optString("trytimes");
		info.status = obj.optInt("status");
		return info;
	}
}
