/*
 * Groups one AdConfigInfo per vendor field. Each of them is null until set, so callers must check
 * before reading its codes.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

//广告应用ID
public class AdCodeInfo implements Serializable {
	private AdConfigInfo gdt;			//GDT广告应用信息
	private AdConfigInfo csj;			//穿山甲广告应用信息
	private AdConfigInfo ll;			//量子广告应用信息

	public AdConfigInfo getGdt() {
		return gdt;
	}
	public void setGdt(AdConfigInfo gdt) {
		this.gdt = gdt;
	}
	public AdConfigInfo getCsj() {
		return csj;
	}
	public void setCsj(AdConfigInfo csj) {
		this.csj = csj;
	}
	public AdConfigInfo getLl() {
		return ll;
	}
	public void setLl(AdConfigInfo ll) {
		this.ll = ll;
	}
}
