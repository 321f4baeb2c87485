/*
 * Gathers a video's detail view from one nested JSON object. fromJson reads praise data from the
 * top level, most video fields from the videoInfo object, and the two related users from fuser and
 * tuser through UserItem and RoomUser. All values are kept as strings except isPraise. fromJson
 * returns the same object on success or null on any failure, so callers must check the result
 * rather than the object they called it on.
 */
package cn.zenrevik.show.base.media.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoDetail implements Serializable {

	private String praiseCnt;
	private String auditTm;
	private String commentCnt;
	private String deleteTm;
	private String description;
	private String duration;
	private String fid;
	private String ownerNickName;
	private String id;
	private String mvPlayUrl;
	private String name;
	private String picPath;
	private String reason;
	private String reason2;
	private String startTm;

	private String status;
	private String tid;
	private String toNickName;
	private String uploadTm;
	private String videoPath;
	private String playCnt;
	/**
	 * Package-visible with no setters. Only fromJson assigns fuser and tuser, so their getters
	 * return null until parsing gets that far.
	 */
	UserItem fuser;
	RoomUser tuser;
	/**
	 * Read with optInt, so an absent or non-numeric isPraise is 0.
	 */
	private int isPraise;
	private String content;
	private String fromNickname;
	private String fromUserId;
	private String fromUserPic;
	private String uploadTime;
	private boolean praised;

	public void setCommentCnt(String commentCnt) {
		this.commentCnt = commentCnt;
	}

	public String getPraiseCnt() {
		return praiseCnt;
	}

	public void setPraiseCnt(String praiseCnt) {
		this.praiseCnt = praiseCnt;
	}

	public UserItem getFuser() {
		return fuser;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public RoomUser getTuser() {
		return tuser;
	}

	public String getPlayCnt() {
		return playCnt;
	}

	public void setPlayCnt(String playCnt) {
		this.playCnt = playCnt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserPic(String fromUserPic) {
		this.fromUserPic = fromUserPic;
	}

	public String getFromUserPic() {
		return fromUserPic;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setAuditTm(String auditTm) {
		this.auditTm = auditTm;
	}

	public String getAuditTm() {
		return auditTm;
	}

	public void setDeleteTm(String deleteTm) {
		this.deleteTm = deleteTm;
	}

	public String getDeleteTm() {
		return deleteTm;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFid() {
		return fid;
	}

	public void setOwnerNickName(String ownerNickName) {
		this.ownerNickName = ownerNickName;
	}

	public String getOwnerNickName() {
		return ownerNickName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setMvPlayUrl(String mvPlayUrl) {
		this.mvPlayUrl = mvPlayUrl;
	}

	public String getMvPlayUrl() {
		return mvPlayUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public void setReason2(String reason2) {
		this.reason2 = reason2;
	}

	public String getReason2() {
		return reason2;
	}

	public void setStartTm(String startTm) {
		this.startTm = startTm;
	}

	public String getStartTm() {
		return startTm;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setUploadTm(String uploadTm) {
		this.uploadTm = uploadTm;
	}

	public String getUploadTm() {
		return uploadTm;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getCommentCnt() {
		return commentCnt;
	}

	public VideoDetail fromJson(JSONObject obj) {

		try {
			this.praiseCnt = obj.optString("praiseCnt", "");
			isPraise = obj.optInt("isPraise", 0);
			// getJSONObject, unlike the opt methods, throws when videoInfo is missing or not an
			// object. Control then goes to the catch and fromJson returns null.
			JSONObject videInfo = obj.getJSONObject("videoInfo");
			this.commentCnt = videInfo.optString("commentCnt", "");
			this.auditTm = videInfo.optString("auditTm", "");
			this.deleteTm = videInfo.optString("deleteTm", "");
			this.description = videInfo.optString("description", "");
			this.duration = videInfo.optString("duration", "");
			this.fid = videInfo.optString("fid", "");
			// JSON keys are case-sensitive: fnickName here feeds ownerNickName, while fnickname
			// further down feeds fromNickname, so the two can differ.
			this.ownerNickName = videInfo.optString("fnickName", "");
			this.id = videInfo.optString("id", "");
			this.mvPlayUrl = videInfo.optString("mvPlayUrl", "");
			this.name = videInfo.optString("name", "");
			this.picPath = videInfo.optString("picPath", "");
			this.reason = videInfo.optString("reason", "");
			this.reason2 = videInfo.optString("reason", "");
			this.startTm = videInfo.optString("starttm", "");
			this.status = videInfo.optString("status", "");
			this.tid = videInfo.optString("tid", "");
			this.toNickName = videInfo.optString("tnickName", "");
			this.uploadTm = videInfo.optString("uploadTm", "");
			this.videoPath = videInfo.optString("videoPath", "");
			// The UserItem is created before its source object is fetched. If fuser is missing,
			// getJSONObject throws and the method returns null, yet this object keeps the fields
			// already read plus an empty UserItem. Example: praiseCnt "3" and a full videoInfo but
			// no fuser leaves praiseCnt at "3" while the caller gets null.
			this.fuser = new UserItem();
			this.fuser.fromJson(obj.getJSONObject("fuser"));
			this.tuser = new RoomUser();
			// tuser is required in the same way; if it is absent, the method also returns null
			// after the earlier fields were set.
			this.tuser.fromJson(obj.getJSONObject("tuser"));
			// These comment-style fields also come from videoInfo, each falling back to an empty
			// string.
			this.content = videInfo.optString("content", "");
			this.fromNickname = videInfo.optString("fnickname", "");
			this.fromUserId = videInfo.optString("fromUserId", "");
			this.fromUserPic = videInfo.optString("fuserpic", "");
			this.uploadTime = videInfo.optString("uploadTm", "");
			// playCnt comes from videoInfo, not from the top level where praiseCnt is read.
			this.playCnt = videInfo.optString("playCnt", "");
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			// Failure is reported only by the stack trace and this null; the partly filled object
			// is not reset.
			return null;
		}
	}

}
