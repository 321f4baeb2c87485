/*
 * Plain holder for one banner's title, subtitle, image address and jump address. Unlike the media
 * models it has no JSON parsing, so whatever builds it must call the setters.
 */
package cn.zenrevik.show.base.show.model;

import java.io.Serializable;

/**
 * 楼播广告实体类
 */
public class ShowBanner implements Serializable {

	private String title;
	private String picUrl;
	private String jumpUrl;
	private String subtitle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
