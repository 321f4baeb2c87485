/*
 * Holds the banner and flow ad codes for one reading theme; both are null until set.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class ReadThemeInfo implements Serializable {
	private String ad_banner;
	private String ad_flow;
	
	public String getAd_banner() {
		return ad_banner;
	}
	public void setAd_banner(String ad_banner) {
		this.ad_banner = ad_banner;
	}
	public String getAd_flow() {
		return ad_flow;
	}
	public void setAd_flow(String ad_flow) {
		this.ad_flow = ad_flow;
	}
}
