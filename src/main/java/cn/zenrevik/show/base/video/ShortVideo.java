/*
 * Extends ArticleDetail with a short video's id, cover picture URL, media path, play count,
 * duration and a second read count. Title, date, comments, praise counts and author are inherited
 * and set through the parent's setters.
 */
package cn.zenrevik.show.base.video;

import cn.zenrevik.show.base.article.ArticleDetail;

public class ShortVideo extends ArticleDetail {

    private String id;
    private String coverUrl;
    private String path;
    private int playCount;
    private long duration;
    /**
     * Separate from the inherited read count that CommunityListResult and ShortVideoDetailResult
     * fill through setReadCount; neither of them sets readCount2.
     */
    private int readCount2;

    public int getReadCount2() {
        return readCount2;
    }

    public void setReadCount2(int readCount2) {
        this.readCount2 = readCount2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // The viewer's like (1) or none (0) and the video's like count, as the video list updates them
    // after a 赞 or its cancel (the row shows getCurrentPraise and getPraiseCount).
    public int getFollowState() {
        return getCurrentPraise();
    }

    /**
     * Writing either alias changes the inherited value, so setFollowState(1) is seen by
     * getCurrentPraise and setFansCount(n) by getPraiseCount.
     */
    public void setFollowState(int followState) {
        setCurrentPraise(followState);
    }

    public int getFansCount() {
        return getPraiseCount();
    }

    public void setFansCount(int fansCount) {
        setPraiseCount(fansCount);
    }
}
