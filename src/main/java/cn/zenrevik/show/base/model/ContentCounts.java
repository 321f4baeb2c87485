/*
 * Holds seven content counters for a user's page as strings, filled from a JSON reply by fromJson
 * and read through plain getters or the four alias getters at the end. Each counter stays null
 * unless fromJson found its key, so callers must handle null as well as text.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class ContentCounts{
    /**
     * Counters are kept as the text optString renders, so a numeric JSON value 12 becomes "12";
     * nothing here parses or checks them.
     */
    String mvCount;
    String showCount;
    String photoCount;
    String circleImgCount;
    String shortVideoCount;
    String circleCount;
    String trueVoiceMusicCount;

    public String getTrueVoiceMusicCount() {
        return trueVoiceMusicCount;
    }

    public void setTrueVoiceMusicCount(String count) {
        this.trueVoiceMusicCount = count;
    }

    public String getCircleImgCount() {
        return circleImgCount;
    }

    public void setCircleImgCount(String count) {
        this.circleImgCount = count;
    }

    public String getShortVideoCount() {
        return shortVideoCount;
    }

    public void setShortVideoCount(String count) {
        this.shortVideoCount = count;
    }

    public String getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(String count) {
        this.circleCount = count;
    }

    public String getMvCount() {
        return mvCount;
    }

    public void setMvCount(String count) {
        this.mvCount = count;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String count) {
        this.photoCount = count;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String count) {
        this.showCount = count;
    }

    /**
     * Builds a fresh object and checks each key with has before reading it, so a missing key
     * leaves its field null rather than the empty default given to optString. The json argument
     * must not be null.
     */
    public static ContentCounts fromJson(JSONObject json) {
        ContentCounts contentCounts = new ContentCounts();
        if (json.has("MVCnt")){
            contentCounts.setMvCount(json.optString("MVCnt", ""));
        }
        if(json.has("PhotoCnt")){
            contentCounts.setPhotoCount(json.optString("PhotoCnt", ""));
        }
        if(json.has("ShowCnt")){
            contentCounts.setShowCount(json.optString("ShowCnt", ""));

        }
        if(json.has("CircleCnt")){
            contentCounts.setCircleCount(json.optString("CircleCnt", ""));

        }
        if(json.has("CircleImgCnt")){
            contentCounts.setCircleImgCount(json.optString("CircleImgCnt", ""));

        }
        if(json.has("ShortVideoCnt")){
            contentCounts.setShortVideoCount(json.optString("ShortVideoCnt", ""));

        }
        // This key is spelled in lower camel case, unlike the other six; JSON keys are
        // case-sensitive.
        if(json.has("trueVoiceMusicCnt")){
            contentCounts.setTrueVoiceMusicCount(json.optString("trueVoiceMusicCnt", ""));

        }

        return contentCounts;
    }

    // The names the personal page reads the counts under.
    public String getFansCount() {
        // Fans reads CircleCnt, star reads ShowCnt, play reads ShortVideoCnt and live star reads
        // trueVoiceMusicCnt, so each alias is null whenever its source key was absent.
        return getCircleCount();
    }

    public String getStarCount() {
        return getShowCount();
    }

    public String getPlayCount() {
        return getShortVideoCount();
    }

    public String getLiveStarCount() {
        return getTrueVoiceMusicCount();
    }
}
