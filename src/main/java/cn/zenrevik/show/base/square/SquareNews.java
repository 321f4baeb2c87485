/*
 * Plain holder for one square news item, filled by SquareNewsRequest from one element of the
 * response's data array. It keeps the id, source URL, pictures string, status, show type, top
 * flag, title, three timestamps as longs, and the LiveRoom list of the singers it refers to.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.show.base.model.LiveRoom;

import java.util.List;

public class SquareNews {
	private int id;
    private String originalUrl;
    /**
     * Kept as the raw string from the JSON, with no splitting or URL decoding.
     */
    private String pics;
    private int status;
    private int showType;
    /**
     * An int as sent; optInt gives 0 when the key is missing.
     */
    private int isTop;
    private String title;
    private long publishTm;
    private long updateTm;
    private long uploadTm;
    /**
     * SquareNewsRequest always sets a list here, empty when the item has no referSingers, so after
     * that parse the list is not null.
     */
    private List<LiveRoom> singers;
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOriginalUrl() {
		return originalUrl;
	}
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
	public String getPics() {
		return pics;
	}
	public void setPics(String pics) {
		this.pics = pics;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public int getIsTop() {
		return isTop;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getPublishTm() {
		return publishTm;
	}
	public void setPublishTm(long publishTm) {
		this.publishTm = publishTm;
	}
	public long getUpdateTm() {
		return updateTm;
	}
	public void setUpdateTm(long updateTm) {
		this.updateTm = updateTm;
	}
	public long getUploadTm() {
		return uploadTm;
	}
	public void setUploadTm(long uploadTm) {
		this.uploadTm = uploadTm;
	}
	public List<LiveRoom> getSingers() {
		return singers;
	}
	public void setSingers(List<LiveRoom> singers) {
		this.singers = singers;
	}
}
