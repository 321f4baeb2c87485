/*
 * Gives each ad placement its own RateInfo, so vendor values can differ from one placement to
 * another. Each field is null until set, so a call such as getVideorate().getGdt() needs a null
 * check first.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class RateDetailInfo implements Serializable{
	/**
	 * The same RateInfo shape is used for every placement and also for AdProviderInfo's
	 * llnoadrate.
	 */
	private RateInfo splashrate;				//开屏
	private RateInfo chapterturnrate;			//章节翻页
	private RateInfo bannerrate;				//横幅（阅读部分）
	private RateInfo flowrate;					//信息流
	private RateInfo videorate;
	
	public RateInfo getSplashrate() {
		return splashrate;
	}
	public void setSplashrate(RateInfo splashrate) {
		this.splashrate = splashrate;
	}
	public RateInfo getChapterturnrate() {
		return chapterturnrate;
	}
	public void setChapterturnrate(RateInfo chapterturnrate) {
		this.chapterturnrate = chapterturnrate;
	}
	public RateInfo getBannerrate() {
		return bannerrate;
	}
	public void setBannerrate(RateInfo bannerrate) {
		this.bannerrate = bannerrate;
	}
	public RateInfo getFlowrate() {
		return flowrate;
	}
	public void setFlowrate(RateInfo flowrate) {
		this.flowrate = flowrate;
	}
	public RateInfo getVideorate() {
		return videorate;
	}
	public void setVideorate(RateInfo videorate) {
		this.videorate = videorate;
	}	
}
