/*
 * Holds one row of a transaction record as strings (type, amount, title, time and count). Two
 * parsers fill these same fields from the keys of two different record kinds.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class RecordItem {

	String type;
	String amount;
	String title;
	String time;
	String count;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Takes the amount from "kudou", the title from "title" and the time from "time". Count and
	 * type are left null.
	 */
	public static RecordItem parseKudouRecord(JSONObject json) {
		RecordItem item = new RecordItem();
		item.setAmount(json.optString("kudou"));
		item.setTitle(json.optString("title"));
		item.setTime(json.optString("time"));

		return item;
	}

	/**
	 * Takes the amount from "shell", the title from "gidName", the time from "tmDisp" and the
	 * count from "probCnt". Type stays null.
	 */
	public static RecordItem parseShellRecord(JSONObject json) {
		RecordItem item = new RecordItem();
		item.setAmount(json.optString("shell"));
		item.setTitle(json.optString("gidName"));
		item.setTime(json.optString("tmDisp"));
		item.setCount(json.optString("probCnt"));
		return item;
	}

}
