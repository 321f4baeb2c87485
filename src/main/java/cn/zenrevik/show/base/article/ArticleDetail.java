/*
 * Holds one parsed article: its author, its text, its counters, its image URLs, and the comments
 * and praisers that came with it. ArticleDetailGetResult and CommunityListResult fill it field by
 * field. The get*Year/Month/Day helpers read fixed character positions from the formatted date
 * string. The list fields stay null until a parser sets them.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.show.base.model.LiveUserInfo;

import java.util.ArrayList;

public class ArticleDetail {
    private String title;
    private String content;
    private String date;
    private LiveUserInfo author;
    /**
     * Status and reason come from the article's "status" and "reason" keys.
     */
    private int status;
    private String reason;
    private int praiseCount;
    private int readCount;
    private int commentCount;
    /**
     * Taken from "currentPraise", with 0 when the key is absent.
     */
    private int currentPraise;
    /**
     * Only CommunityListResult sets this, from the author's "status" entry in the user map. It
     * defaults to 0.
     */
    private int authorStatus;
    private int sortOrder;
    /**
     * Stays null when the article's "pic" string is empty. Otherwise it holds one URL for each
     * "$"-separated part.
     */
    private ArrayList<String> images;
    /**
     * Stays null when the reply has no comment array for this article's id.
     */
    private ArrayList<ArticleComment> comments;
    /**
     * Set by ArticleDetailGetResult, and it is empty rather than null when the reply has no
     * "praises".
     */
    private ArrayList<LiveUserInfo> praisers;

    public LiveUserInfo getAuthor() {
        return author;
    }

    public void setAuthor(LiveUserInfo author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    /**
     * Parses characters 0 to 3 of the date, the yyyy part of the "yyyy-MM-dd ..." strings the
     * parsers produce. It throws when date is null, when it is shorter than 4 characters, or when
     * those characters are not digits.
     */
    public int getYear() {
        return Integer.parseInt(date.substring(0, 4));
    }

    /**
     * Parses characters 5 and 6, the MM part between the first two dashes of "yyyy-MM-dd".
     */
    public int getMonth() {
        return Integer.parseInt(date.substring(5, 7));
    }

    /**
     * Parses characters 8 and 9, the dd part. The string needs at least 10 characters.
     */
    public int getDay() {
        return Integer.parseInt(date.substring(8, 10));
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

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<ArticleComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ArticleComment> comments) {
        this.comments = comments;
    }

    public int getStatus() {
        return status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<LiveUserInfo> getPraisers() {
        return praisers;
    }

    public void setPraisers(ArrayList<LiveUserInfo> praisers) {
        this.praisers = praisers;
    }

    public void setCurrentPraise(int currentPraise) {
        this.currentPraise = currentPraise;
    }

    public int getCurrentPraise() {
        return currentPraise;
    }

    public int getAuthorStatus() {
        return authorStatus;
    }

    public void setAuthorStatus(int authorStatus) {
        this.authorStatus = authorStatus;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    // The parsers keep the article id in the title field.
    public String getId() {
        return title;
    }

    public void setId(String id) {
        this.title = id;
    }
}
