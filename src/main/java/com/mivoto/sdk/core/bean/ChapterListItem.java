/*
 * One entry of a book's chapter table, holding its ID, title and a VIP flag as an int.
 */
package com.mivoto.sdk.core.bean;

import java.io.Serializable;

public class ChapterListItem implements Serializable {
	
	private String ChapterID;
	private String ChapterTitle;
	private int IsVip;
	
	public String getChapterID() {
		return ChapterID;
	}
	public void setChapterID(String chapterID) {
		ChapterID = chapterID;
	}
	public String getChapterTitle() {
		return ChapterTitle;
	}
	public void setChapterTitle(String chapterTitle) {
		ChapterTitle = chapterTitle;
	}
	public int getIsVip() {
		return IsVip;
	}
	public void setIsVip(int isVip) {
		IsVip = isVip;
	}
	public boolean isVip(){
		// Only IsVip exactly 1 counts as VIP; 0 and any other value give false.
		if(getIsVip() == 1)
			return true;
		return false;
	}
}
