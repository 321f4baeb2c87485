/*
 * Holds one comment on an article. It is filled by the article parsers, and several setters are
 * aliases that write the same fields.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.show.base.model.LiveUserInfo;

public class ArticleComment {
	private String id;
	private String content;
	private String date;
	private LiveUserInfo author;
	private int praiseCount;
	/**
	 * The parsers fill this from the comment's "currentPraise" key and use 0 when the key is
	 * absent.
	 */
	private int currentPraise;

	public LiveUserInfo getAuthor() {
		return author;
	}

	public void setAuthor(LiveUserInfo author) {
		this.author = author;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCurrentPraise() {
		return currentPraise;
	}

	public void setCurrentPraise(int currentPraise) {
		this.currentPraise = currentPraise;
	}

	/**
	 * Alias of getId: it reads the same id field, so the two getters always agree.
	 */
	public String getCommentId() {
		return id;
	}

	public void setCommentId(String commentId) {
		this.id = commentId;
	}

	/**
	 * Alias of setCurrentPraise: both setters write currentPraise.
	 */
	public void setPraiseStatus(int praiseStatus) {
		this.currentPraise = praiseStatus;
	}

	/**
	 * Alias of setAuthor: both setters write author.
	 */
	public void setUser(LiveUserInfo user) {
		this.author = user;
	}
}
