/*
 * Carries one int per vendor field, plus two rate sets: llnoadrate, a single RateInfo, and
 * ratedetail, a RateDetailInfo with one RateInfo per placement. The ints default to 0 and the
 * nested objects to null.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

//广告类型触发比例信息（大类型的）
public class AdProviderInfo implements Serializable {
	private int gdt;
	private int ll;
	private int csj;
	private RateInfo llnoadrate;                   //量子在其他厂商没有广告的时候才去显示的概率。
	private RateDetailInfo ratedetail;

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
	public RateInfo getLlnoadrate() {
		return llnoadrate;
	}
	public void setLlnoadrate(RateInfo llnoadrate) {
		this.llnoadrate = llnoadrate;
	}
	public RateDetailInfo getRatedetail() {
		return ratedetail;
	}
	public void setRatedetail(RateDetailInfo ratedetail) {
		this.ratedetail = ratedetail;
	}
}
