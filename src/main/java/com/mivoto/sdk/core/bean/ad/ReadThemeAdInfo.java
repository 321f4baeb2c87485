/*
 * Holds one ReadThemeInfo for each of four fixed reading themes as separate fields rather than a
 * list, so adding a theme means adding a field with its getter and setter. Each one is null until
 * set.
 */
package com.mivoto.sdk.core.bean.ad;

import java.io.Serializable;

public class ReadThemeAdInfo implements Serializable {
	private ReadThemeInfo readtheme1;
	private ReadThemeInfo readtheme2;
	private ReadThemeInfo readtheme3;
	private ReadThemeInfo readtheme4;
	
	public ReadThemeInfo getReadtheme1() {
		return readtheme1;
	}
	public void setReadtheme1(ReadThemeInfo readtheme1) {
		this.readtheme1 = readtheme1;
	}
	public ReadThemeInfo getReadtheme2() {
		return readtheme2;
	}
	public void setReadtheme2(ReadThemeInfo readtheme2) {
		this.readtheme2 = readtheme2;
	}
	public ReadThemeInfo getReadtheme3() {
		return readtheme3;
	}
	public void setReadtheme3(ReadThemeInfo readtheme3) {
		this.readtheme3 = readtheme3;
	}
	public ReadThemeInfo getReadtheme4() {
		return readtheme4;
	}
	public void setReadtheme4(ReadThemeInfo readtheme4) {
		this.readtheme4 = readtheme4;
	}
}
