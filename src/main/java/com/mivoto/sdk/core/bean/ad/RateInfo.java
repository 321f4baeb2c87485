/*
 * Three int values, one per vendor field, each 0 until set. Nothing here enforces a range or a
 * total.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class RateInfo implements Serializable {
	private int gdt;
	private int ll;
	private int csj;
	
	public int getGdt() {
		return gdt;
	}
	public void setGdt(int gdt) {
		this.gdt = gdt;
	}
	public int getLl() {
		return ll;
	}
	public void setLl(int ll) {
		this.ll = ll;
	}
	public int getCsj() {
		return csj;
	}
	public void setCsj(int csj) {
		this.csj = csj;
	}
}
