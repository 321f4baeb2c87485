/*
 * Holds a book's name, image and update time together with its chapter table. It stores or loads
 * the whole table as one entry under the key "bookchapterlist", in the same "book" cache area that
 * BookChapter uses for the single chapters of that book. Loading returns null on a miss or on any
 * exception.
 */
package com.mivoto.sdk.core.bean;

import android.content.Context;

import com.mivoto.sdk.core.util.cache.JsonCache;

import java.io.Serializable;
import java.util.List;

public class BookChapterList implements Serializable {
	private String BookID = "";
	private String BookName = "";
	private String BookImg = "";
	private String UpdateTime;
	private List<ChapterListItem> ChapterList;
	
	//#region >>>>>>>>> 本地缓存书籍相关方法
	public static void CacheBookChapterList(Context con,String strBookID,BookChapterList info){
		// A null or empty list is not stored, so any list cached earlier for the book stays as it
		// was; a null info throws. The last argument is 1 here, where chapter caching passes 0.
		if(info.getChapterList() != null && info.getChapterList().size() > 0){
			JsonCache<BookChapterList> jsonCache = new JsonCache<BookChapterList>(con,"book");
			jsonCache.put(strBookID, "bookchapterlist", info, 1);
		}
	}
	
	public static BookChapterList GetBookChapterListFromCache(Context con,String strBookID){
		BookChapterList result = null;
		try{
			JsonCache<BookChapterList> jsonCache = new JsonCache<BookChapterList>(con,"book");
			result = jsonCache.get(strBookID, "bookchapterlist");
		}catch(Exception e){
		}
		return result;
	}
	//#endregion

	public String getBookID() {
		return BookID;
	}
	public void setBookID(String bookID) {
		BookID = bookID;
	}
	public String getBookName() {
		return BookName;
	}
	public void setBookName(String bookName) {
		BookName = bookName;
	}
	public String getBookImg() {
		return BookImg;
	}
	public void setBookImg(String bookImg) {
		BookImg = bookImg;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public List<ChapterListItem> getChapterList() {
		return ChapterList;
	}
	public void setChapterList(List<ChapterListItem> chapterList) {
		ChapterList = chapterList;
	}
}
