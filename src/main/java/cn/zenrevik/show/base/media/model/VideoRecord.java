/*
 * Describes one MV record for list display. fromJson copies its JSON fields as strings, while
 * checked, type and remark are local state that only the setters change. The record links a sender
 * and a receiver through the fname/fuid and tname/tuid pairs.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * MV信息
 * 
 */
public class VideoRecord implements Serializable {

	/**
	 * Named state values 0 and 1. status is stored as a string, so comparing it with these needs a
	 * conversion first.
	 */
	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;

	private String id;
	private String mvName;
	private String playCnt;
	private String status;
	private String picPath;
	private String fromName;
	private String fromUserId;
	private String toName;
	private String toUserId;
	private String time;
	private String commentCnt;
	private String url;
	private String praiseCount;
	private String remark;
	/**
	 * Selection flag kept only in memory; it starts false and is never read from JSON.
	 */
	private boolean checked = false;
	/**
	 * Not touched by fromJson, so it stays 0 unless set.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(String commentCnt) {
		this.commentCnt = commentCnt;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMvName() {
		return mvName;
	}

	public void setMvName(String mvName) {
		this.mvName = mvName;
	}

	public String getPlayCnt() {
		return playCnt;
	}

	public void setPlayCnt(String playCnt) {
		this.playCnt = playCnt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void fromJson(JSONObject obj) {
		try {
			// optInt gives 0 for a missing or non-numeric id, stored as "0".
			this.id = obj.optInt("id", 0) + "";
			// The key is the upper-case MVName, and keys are case-sensitive, so mvname would not
			// match and mvName would stay empty.
			this.mvName = obj.optString("MVName", "");
			this.playCnt = obj.optString("playCnt", "");
			this.status = obj.optString("status", "");
			this.picPath = obj.optString("picPath", "");
			this.fromName = obj.optString("fname", "");
			this.fromUserId = obj.optString("fuid", "");
			this.toName = obj.optString("tname", "");
			this.toUserId = obj.optString("tuid", "");
			this.time = obj.optString("tm", "");
			this.commentCnt = obj.optString("commentCnt", "");
			this.url = obj.optString("url", "");
			// remark, checked and type are left as they were, so calling fromJson again on a
			// reused record keeps its local selection.
			this.praiseCount = obj.optString("praiseCount", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
