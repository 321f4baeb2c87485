/*
 * Top of the ad settings tree. The int settings sit here, vendor values sit in adprovider
 * (AdProviderInfo, with RateInfo and RateDetailInfo below it), and vendor codes sit in adcode
 * (AdCodeInfo, then AdConfigInfo, then ReadThemeAdInfo, then ReadThemeInfo). No method holds
 * logic; every method only reads or writes a field. Every class in the tree implements
 * Serializable, which Java serialization of this root requires.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class XsyAdInfo implements Serializable{
	/**
	 * All the int settings default to 0 when not set, and nothing in this class checks their range
	 * or how they relate to each other.
	 */
	private int showad;
	private int chapterturntype;
	private int chapterturninterval;
	private int chapterturnseconds;
	private int flowinterval;
	private int chapterbannerrefreshtype;
	private int showreadbanner;
	private int showbookshelfbanner;
	private int showflow;
	private int showchapterturn;
	private int showchapterend;
	/**
	 * Both nested objects are null until set. Reading a rate or a code therefore needs a null
	 * check at each level, for example getAdprovider().getRatedetail().getSplashrate().
	 */
	private AdProviderInfo adprovider; 		//广告厂商方面的配置
	private AdCodeInfo adcode;				//广告代码，厂商ID等信息
	
	public int getShowad() {
		return showad;
	}
	public void setShowad(int showad) {
		this.showad = showad;
	}
	public int getChapterturntype() {
		return chapterturntype;
	}
	public void setChapterturntype(int chapterturntype) {
		this.chapterturntype = chapterturntype;
	}
	public int getChapterturninterval() {
		return chapterturninterval;
	}
	public void setChapterturninterval(int chapterturninterval) {
		this.chapterturninterval = chapterturninterval;
	}
	public int getFlowinterval() {
		return flowinterval;
	}
	public void setFlowinterval(int flowinterval) {
		this.flowinterval = flowinterval;
	}
	public int getChapterbannerrefreshtype() {
		return chapterbannerrefreshtype;
	}
	public void setChapterbannerrefreshtype(int chapterbannerrefreshtype) {
		this.chapterbannerrefreshtype = chapterbannerrefreshtype;
	}
	public int getShowreadbanner() {
		return showreadbanner;
	}
	public void setShowreadbanner(int showreadbanner) {
		this.showreadbanner = showreadbanner;
	}
	public int getShowbookshelfbanner() {
		return showbookshelfbanner;
	}
	public void setShowbookshelfbanner(int showbookshelfbanner) {
		this.showbookshelfbanner = showbookshelfbanner;
	}
	public int getShowflow() {
		return showflow;
	}
	public void setShowflow(int showflow) {
		this.showflow = showflow;
	}
	public int getShowchapterend() {
		return showchapterend;
	}
	public void setShowchapterend(int showchapterend) {
		this.showchapterend = showchapterend;
	}
	public AdProviderInfo getAdprovider() {
		return adprovider;
	}
	public void setAdprovider(AdProviderInfo adprovider) {
		this.adprovider = adprovider;
	}
	public AdCodeInfo getAdcode() {
		return adcode;
	}
	public void setAdcode(AdCodeInfo adcode) {
		this.adcode = adcode;
	}
	/**
	 * The accessors for chapterturnseconds and showchapterturn come after the others, apart from
	 * where their fields are declared; this order has no effect on behaviour.
	 */
	public int getChapterturnseconds() {
		return chapterturnseconds;
	}
	public void setChapterturnseconds(int chapterturnseconds) {
		this.chapterturnseconds = chapterturnseconds;
	}
	public int getShowchapterturn() {
		return showchapterturn;
	}
	public void setShowchapterturn(int showchapterturn) {
		this.showchapterturn = showchapterturn;
	}
}
