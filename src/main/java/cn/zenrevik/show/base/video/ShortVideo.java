package cn.zenrevik.show.base.video;

import cn.zenrevik.show.base.article.ArticleDetail;

/**
 * Short video model that adds a cover, a media path, a play count and a duration to the article
 * fields it inherits. readCount2 is separate from any read count kept by the parent class.
 */
public class ShortVideo extends ArticleDetail {

    private String id;
    private String coverUrl;
    private String path;
    private int playCount;
    private long duration;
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

    // Whether the viewer follows the video's author (1) or not (0), and the author's fan count,
    // as the video page updates them after a follow.
    private int followState;
    private int fansCount;

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
