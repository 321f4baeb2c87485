/*
 * Holds one chapter of a book, with its content, neighbour IDs, price and purchase flags. It
 * stores and loads the chapter through a JsonCache in the "book" area, keyed by book ID and
 * chapter ID. A second area, "lastcachechapterid", keeps one chapter ID per book.
 * GetLastCacheChapterId answers "0" when nothing is stored, and GetChapterInfoFromCache skips the
 * lookup for "0" and returns null, so the two calls chain without error for a book never cached.
 * CheckHasBuy and CheckChapterValid read only this object's fields and never touch a cache.
 */
package com.mivoto.sdk.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.sdk.core.util.cache.JsonCache;

import java.io.Serializable;

public class BookChapter implements Serializable {
	private Integer objectID = 0;
	private String BookName;
	private String BookImg;
	private String BookWordNum;
	private String ChapterID;
	private String ChapterTitle;
	private String ChapterContent;
	private String ChapterWordNum;
	private int ChapterMoney;
	private String PreChapterID;
	private String NextChapterID;
	private String PreURL = "";
	private String NextURL = "";
	private int ChangduSeconds = 0;
	private String ChangduURL = "";
	private int HasBuy;                        //该用户是否已经购买（当前用户）。0表示没有。1表示已购
	private int IsVIP;                         //是否vip章节，1表示vip章节，0表示不是vip章节
	private int ReadSex;
	
	//#region >>>>>>>>> 本地缓存书籍相关方法
	public static void CacheBookChapterInfo(Context con,String strBookID,String strBookChapterID,BookChapter info){
		// A null chapter is ignored without error. The two Changdu fields are cleared on the
		// caller's own object before storing, so the caller loses them as well, not only the
		// cached copy.
		if(info != null){
			info.setChangduSeconds(0);            //设置为0
			info.setChangduURL(null);             //设置为空
			JsonCache<BookChapter> jsonCache = new JsonCache<BookChapter>(con,"book");
			jsonCache.put(strBookID, strBookChapterID, info, 0);
		}
	}
	
	public static BookChapter GetChapterInfoFromCache(Context con,String strBookID,String strBookChapterID){
		BookChapter info = null;
		try{
			// A null chapter ID throws here, and the catch below turns that into a null result, as
			// it does for any failure inside JsonCache. Chapter ID "0" in any letter case skips
			// the cache entirely.
			if(!strBookChapterID.equalsIgnoreCase("0")){
				JsonCache<BookChapter> jsonCache = new JsonCache<BookChapter>(con,"book");
				info = jsonCache.get(strBookID, strBookChapterID);
			}
		}catch(Exception e){
		}
		return info;
	}
	
	public static void CacheLastChapterId(Context con,String strBookID,String strLastChapterId){
		JsonCache<String> jsonCache = new JsonCache<String>(con,"lastcachechapterid");
		jsonCache.put(strBookID, "lastcachechapterid", strLastChapterId, 0);
	}
	
	public static String GetLastCacheChapterId(Context con,String strBookID){
		JsonCache<String> jsonCache = new JsonCache<String>(con,"lastcachechapterid");
		String strBookChapterId = jsonCache.get(strBookID, "lastcachechapterid");
		// Both null and empty become "0", which is the value GetChapterInfoFromCache treats as no
		// chapter.
		if(TextUtils.isEmpty(strBookChapterId))
			strBookChapterId = "0";
		return strBookChapterId;
	}
	//#endregion

	public static Boolean CheckHasBuy(BookChapter info){
		Boolean blResult = true;
		// Only a VIP chapter that is not bought fails. IsVIP 1 with HasBuy 0 gives false, while
		// IsVIP 0 gives true whatever HasBuy holds. A null info throws.
		if(info.isVip() && !info.isHasBuy())
			blResult = false;
		return blResult;
	}
	
	//验证章节是否可用的基本内容1----章节的ID必须为正整数
	public boolean CheckChapterValid(){
		boolean blValid = false;
		// Needs a numeric ChapterID and non-null content, or parseInt or equalsIgnoreCase throws.
		// For example, ID "12" with content "abc" is valid, but ID "0", empty content or content
		// "未知" is not.
		if(Integer.parseInt(getChapterID()) > 0 && 
				!getChapterContent().equalsIgnoreCase("") && !getChapterContent().equalsIgnoreCase("未知")) {
			blValid = true;
		}
		
		return blValid;
	}
	
	public Boolean isHasBuy(){
		// Only exactly 1 means bought, so 0, 2 or -1 all give false. The result is a boxed
		// Boolean.
		if(getHasBuy() == 1)
			return true;
		return false;
	}
	
	public boolean isVip(){
		if(getIsVIP() == 1)
			return true;
		return false;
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
	public String getBookWordNum() {
		return BookWordNum;
	}
	public void setBookWordNum(String bookWordNum) {
		BookWordNum = bookWordNum;
	}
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
	public String getChapterContent() {
		return ChapterContent;
	}
	public void setChapterContent(String chapterContent) {
		ChapterContent = chapterContent;
	}
	public String getChapterWordNum() {
		return ChapterWordNum;
	}
	public void setChapterWordNum(String chapterWordNum) {
		ChapterWordNum = chapterWordNum;
	}
	public String getPreChapterID() {
		return PreChapterID;
	}
	public void setPreChapterID(String prevChapterID) {
		PreChapterID = prevChapterID;
	}
	public String getNextChapterID() {
		return NextChapterID;
	}
	public void setNextChapterID(String nextChapterID) {
		NextChapterID = nextChapterID;
	}
	public int getHasBuy() {
		return HasBuy;
	}
	public void setHasBuy(int hasBuy) {
		HasBuy = hasBuy;
	}
	public int getIsVIP() {
		return IsVIP;
	}
	public void setIsVIP(int isVIP) {
		IsVIP = isVIP;
	}
	public int getReadSex() {
		return ReadSex;
	}
	public void setReadSex(int readSex) {
		ReadSex = readSex;
	}
	public String getPreURL() {
		return PreURL;
	}
	public void setPreURL(String preURL) {
		PreURL = preURL;
	}
	public String getNextURL() {
		return NextURL;
	}
	public void setNextURL(String nextURL) {
		NextURL = nextURL;
	}
	public int getChangduSeconds() {
		return ChangduSeconds;
	}
	public void setChangduSeconds(int changduSeconds) {
		ChangduSeconds = changduSeconds;
	}
	public String getChangduURL() {
		return ChangduURL;
	}
	public void setChangduURL(String changduURL) {
		ChangduURL = changduURL;
	}
	public int getChapterMoney() {
		return ChapterMoney;
	}
	public void setChapterMoney(int chapterMoney) {
		ChapterMoney = chapterMoney;
	}
}
