/*
 * Holds string settings for one ad vendor: an appid, one code per placement field, and a
 * ReadThemeAdInfo with further banner and flow codes split over four reading themes. Every field
 * is null until set, and none has a default.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class AdConfigInfo implements Serializable {
	private String appid;
	private String ad_splash;
	private String ad_chapterbanner;
	private String ad_chapterturn;
	private String ad_chapterend;
	private String ad_bookshelfbanner;
	private String ad_flow;
	private String ad_video;
	/**
	 * The nested ReadThemeAdInfo holds ad_flow again at theme level. A caller must choose between
	 * this vendor-wide ad_flow and a per-theme one, since nothing here picks one.
	 */
	private ReadThemeAdInfo readthemead;

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAd_splash() {
		return ad_splash;
	}
	public void setAd_splash(String ad_splash) {
		this.ad_splash = ad_splash;
	}
	public String getAd_chapterbanner() {
		return ad_chapterbanner;
	}
	public void setAd_chapterbanner(String ad_chapterbanner) {
		this.ad_chapterbanner = ad_chapterbanner;
	}
	public String getAd_chapterturn() {
		return ad_chapterturn;
	}
	public void setAd_chapterturn(String ad_chapterturn) {
		this.ad_chapterturn = ad_chapterturn;
	}
	public String getAd_chapterend() {
		return ad_chapterend;
	}
	public void setAd_chapterend(String ad_chapterend) {
		this.ad_chapterend = ad_chapterend;
	}
	public String getAd_bookshelfbanner() {
		return ad_bookshelfbanner;
	}
	public void setAd_bookshelfbanner(String ad_bookshelfbanner) {
		this.ad_bookshelfbanner = ad_bookshelfbanner;
	}
	public String getAd_flow() {
		return ad_flow;
	}
	public void setAd_flow(String ad_flow) {
		this.ad_flow = ad_flow;
	}
	public String getAd_video() {
		return ad_video;
	}
	public void setAd_video(String ad_video) {
		this.ad_video = ad_video;
	}
	public ReadThemeAdInfo getReadthemead() {
		return readthemead;
	}
	public void setReadthemead(ReadThemeAdInfo readthemead) {
		this.readthemead = readthemead;
	}
}
